package com.cs.dpconfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.rules.ExternalResource;

/**
 * Test helper: while a test runs, answers every option pane that shows up with {@link #option} and
 * keeps its message, and every file chooser with {@link #chosen}, so that no test waits on a modal
 * dialog.
 */
public class Dialogs extends ExternalResource {

    public volatile Object option = JOptionPane.OK_OPTION;
    public final List<String> messages = new CopyOnWriteArrayList<String>();
    public volatile File chosen;
    private volatile boolean running;

    @Override
    protected void before() {
        running = true;
        Thread watcher = new Thread(new Runnable() {
            public void run() {
                Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
                while (running) {
                    for (Window window : Window.getWindows()) {
                        final JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, null) : null;
                        if (pane != null && answered.add(pane)) {
                            messages.add(String.valueOf(pane.getMessage()));
                            final Object value = option;
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    pane.setValue(value);
                                }
                            });
                        }
                        final JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class, null) : null;
                        if (chooser != null && answered.add(chooser)) {
                            final File file = chosen;
                            EventQueue.invokeLater(() -> {
                                chooser.setSelectedFile(file);
                                chooser.approveSelection();
                            });
                        }
                    }
                    pause(20);
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    @Override
    protected void after() {
        running = false;
    }

    /** Runs the code on the event dispatch thread, as a click would, and gives its result. */
    public static <T> T edt(final Callable<T> code) throws Exception {
        final Object[] result = new Object[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = code.call();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        return (T) result[0];
    }

    /** Code for {@link #edt(Action)}. */
    public interface Action {
        void run() throws Exception;
    }

    /** Runs the code on the event dispatch thread, as a click would. */
    public static void edt(final Action action) throws Exception {
        edt(new Callable<Object>() {
            public Object call() throws Exception {
                action.run();
                return null;
            }
        });
    }

    /** Clicks the button with this text inside the container, on the event dispatch thread. */
    public static void click(final Container container, final String text) throws Exception {
        edt(() -> find(container, AbstractButton.class, text).doClick());
    }

    /** Waits up to ten seconds for the condition. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            pause(20);
        }
        return condition.call();
    }

    /** The first component of this type, and with this text when text is not null. */
    public static <T> T find(Component component, Class<T> type, String text) {
        if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A private field of the program's forms. */
    public static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
