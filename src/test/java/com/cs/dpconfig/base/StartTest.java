/*
 * Starts the application as a user would, and also builds the main window directly for each logo
 * type, checking the title, header text, header icon, first panel and the default paper logo read
 * from the working directory. PropertyUtil.logoType is a static field that the tests set directly,
 * so it is reset after each test. The missing-logo test moves the logo file aside and moves it
 * back in finally.
 */
package com.cs.dpconfig.base;

import static com.cs.dpconfig.Dialogs.edt;
import static com.cs.dpconfig.Dialogs.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cs.dpconfig.Dialogs;
import com.cs.dpconfig.util.PropertyUtil;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

/**
 * The start: Base.main opens the window of the logo type in csc.properties, and the logo types
 * change its title and header text.
 */
public class StartTest {

    @Rule
    public Dialogs dialogs = new Dialogs();

    @After
    public void readLogoTypeAgain() {
        // Reset after each test so that a logo type set by one test does not carry into the next
        // window built.
        PropertyUtil.logoType = -1;
    }

    @Test
    public void mainOpensTheWindowOfTheConfiguredLogoType() throws Exception {
        // main returns before the window is shown, so the test polls until a Base is showing.
        Base.main(new String[0]);
        Dialogs.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shownBase() != null;
            }
        });
        Base base = shownBase();
        assertNotNull(base);
        assertEquals("S4C-Handheld 1.20", base.getTitle());
        assertEquals("DP 520 Configuration", ((JLabel) field(base, "jLabel1")).getText());
        assertNotNull(((JLabel) field(base, "jLabel2")).getIcon());
        assertSame(base.testerP, ((JPanel) field(base, "mainP")).getComponent(0));
        // The default logo must match the file in the working directory byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("bluetooth_paper_logo_cs.bmp")), base.logoP.getLogoBytes());
        base.dispose();
    }

    @Test
    public void logoTypesChangeTitleAndHeader() throws Exception {
        PropertyUtil.logoType = PropertyUtil.CS_ITECH_LOGO_TYPE;
        Base base = edt(Base::new);
        assertEquals("S4C-Handheld 1.20", base.getTitle());
        assertEquals("CS 502 Configuration", ((JLabel) field(base, "jLabel1")).getText());
        assertArrayEquals(Files.readAllBytes(Paths.get("bluetooth_paper_logo_csi.bmp")), base.logoP.getLogoBytes());

        PropertyUtil.logoType = PropertyUtil.SPX_LOGO_TYPE;
        base = edt(Base::new);
        assertEquals("SPC-505 1.20", base.getTitle());
        assertEquals("SP 505 Configuration", ((JLabel) field(base, "jLabel1")).getText());
    }

    @Test
    public void startsWithoutTheDefaultPaperLogo() throws Exception {
        Path logo = Paths.get("bluetooth_paper_logo_cs.bmp");
        Path aside = Paths.get("target", "bluetooth_paper_logo_cs.bmp");
        // The file is moved into target and always moved back, because other tests compare against
        // it.
        Files.move(logo, aside, StandardCopyOption.REPLACE_EXISTING);
        try {
            // Without the file the window still opens, with no logo bytes.
            assertNull(edt(Base::new).logoP.getLogoBytes());
        } finally {
            Files.move(aside, logo);
        }
    }

    @Test
    public void updateWithoutTheBootloaderSaysSo() throws Exception {
        Base base = edt(Base::new);
        Dialogs.click(base, "Update");
        // Without the bootloader program in the install directory, Update only reports that it is
        // missing.
        assertEquals("[Can not found DP_DSBootloader.exe in install directory.]", dialogs.messages.toString());
    }

    private static Base shownBase() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof Base && frame.isShowing()) {
                return (Base) frame;
            }
        }
        return null;
    }
}
