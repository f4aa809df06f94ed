/*
 * Exercises the list panels, the service company panel, the logo panel, and the main window's New
 * and Save buttons, clicking and typing as a user would and reading private fields by name through
 * Dialogs.field. The Dialogs rule answers each confirmation with dialogs.option and records every
 * message in order, so assertions compare either the whole recorded list or one message by its
 * index. The helpers at the end fetch a list's row panels, its count label, the panel the main
 * window shows, and a string of a given length.
 */
package com.cs.dpconfig.base;

import static com.cs.dpconfig.Dialogs.click;
import static com.cs.dpconfig.Dialogs.edt;
import static com.cs.dpconfig.Dialogs.field;
import static com.cs.dpconfig.Dialogs.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cs.dpconfig.Dialogs;
import com.cs.dpconfig.item.CompanyP;
import com.cs.dpconfig.item.TesterP;
import com.cs.dpconfig.ui.ServerCompanyP;
import com.cs.dpconfig.ui.TesterNameP;
import com.cs.dpconfig.util.BmpPaser;

import java.awt.KeyboardFocusManager;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The lists, the service company, New and the checks of Save, as the main window joins them.
 */
public class PanelsTest {

    @Rule
    public Dialogs dialogs = new Dialogs();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void testerNamesAddSelectAndDelete() throws Exception {
        Base base = edt(Base::new);
        final TesterNameP testers = base.testerP;
        assertAddStopsAt(testers, 10, "Only up to 10 Tester Name.");

        edt(() -> {
            testers.construct(new String[]{"A", "B", "C", "D", "E"});
            // With row 1 of five selected on its own, the label shows its position counted from 1
            // over the total: 2 / 5.
            row(testers, 1).setOneLineSelected();
        });
        assertEquals("2 / 5", label(testers));
        // Extending the selection to row 3 selects rows 1 to 3, three rows in all.
        edt(() -> row(testers, 3).setMutilSelected());
        assertEquals("total: 3", label(testers));
        edt(() -> {
            // Toggling row 4 on and row 3 off keeps the count at three: rows 1, 2 and 4.
            row(testers, 4).setMutilOneSelected();
            row(testers, 3).setMutilOneSelected();
        });
        assertEquals("total: 3", label(testers));

        // Answers yes to the delete confirmation, whose message is recorded at index 1, after the
        // Add refusal at index 0.
        dialogs.option = JOptionPane.YES_OPTION;
        click(testers, "Delete");
        assertEquals("Do you really want to delete?", dialogs.messages.get(1));
        assertArrayEquals(new String[]{"A", "D"}, testers.getTesterName());
        // The two remaining rows, A and D, are numbered again from 1, so D reports 2.
        assertEquals(2, row(testers, 1).getIndex());

        edt(() -> row(testers, 0).setMutilOneSelected());
        click(testers, "Delete");
        // The refusal is recorded straight after the earlier confirmation message, so no new
        // confirmation was asked for, and both rows stay.
        assertEquals("At least retain one item.", dialogs.messages.get(2));
        assertEquals(2, testers.getItemSize());
    }

    @Test
    public void locationsStopAt100AndTake127Bytes() throws Exception {
        Base base = edt(Base::new);
        TesterNameP locations = base.locationP;
        assertAddStopsAt(locations, 100, "Only up to 100 Location Name.");

        TesterP row = row(locations, 0);
        JTextField name = find(row, JTextField.class, null);
        // A 128-character ASCII name is 128 bytes; it is refused whole and the field stays empty.
        // A 127-byte name is accepted.
        name.setText(text(128));
        assertEquals("", row.getItemText());
        name.setText(text(127));
        assertEquals(text(127), row.getItemText());
    }

    @Test
    public void companiesStopAt100AndAnEmptyNameFailsTheCheck() throws Exception {
        Base base = edt(Base::new);
        final TesterNameP companies = base.companyInfoP;
        assertAddStopsAt(companies, 100, "Only up to 100 Company Information.");

        edt(() -> companies.construct(new String[]{"Acme", ""}, new String[]{"Road 1\nTown", "Street"}));
        // The empty second company name fails the check, and afterwards the failing row is
        // selected while the first row is not.
        assertFalse(edt(companies::checkInput));
        assertEquals("Please finish input.", dialogs.messages.get(1));
        CompanyP first = (CompanyP) columns(companies).getComponent(0);
        CompanyP second = (CompanyP) columns(companies).getComponent(1);
        assertFalse(first.isSelected());
        assertTrue(second.isSelected());
        // The address keeps its line break when read back through getCompanyInfo.
        assertEquals("Road 1\nTown", companies.getCompanyInfo().get(0).getCompanyAddr());
    }

    @Test
    public void serviceCompanyChecksItsFields() throws Exception {
        final ServerCompanyP service = edt(ServerCompanyP::new);
        // A fresh, empty panel fails the check with the first message, and an e-mail address
        // written as help at service adds the second.
        assertFalse(edt(service::checkInput));
        edt(() -> service.construct("Service Ltd", "Street 2", "help at service", "0123"));
        assertFalse(edt(service::checkInput));
        assertEquals("[Please finish input., Invalid E-mail address]", dialogs.messages.toString());

        // The telephone field accepts 19 characters; 20 characters are refused whole and the field
        // is left empty.
        edt(() -> service.construct("Service Ltd", "Street 2", "help@service.com", text(19)));
        assertEquals(text(19), service.getTelephone());
        assertTrue(edt(service::checkInput));
        // A passing check adds no message.
        assertEquals(2, dialogs.messages.size());
        edt(() -> service.construct("Service Ltd", "Street 2", "help@service.com", text(20)));
        assertEquals("", service.getTelephone());
    }

    @Test
    public void saveShowsTheFirstPanelThatFailsAndFocusesTheServiceCompanyField() throws Exception {
        final Base base = edt(Base::new);
        edt(() -> base.setVisible(true));
        // With every panel empty, Save stops at the first panel checked, the tester list, and
        // shows it.
        click(base, "Save");
        assertSame(base.testerP, shown(base));
        edt(() -> {
            base.testerP.construct(new String[]{"Tester A"});
            base.locationP.construct(new String[]{"Hall 1"});
            base.companyInfoP.construct(new String[]{"Acme"}, new String[]{"Road 1"});
        });
        // Once the three lists are filled, the service company panel fails next. Its first text
        // field receives keyboard focus, which can arrive after the click, so the test uses
        // waitFor.
        click(base, "Save");
        assertSame(base.serviceCP, shown(base));
        final Object name = field(base.serviceCP, "jTextField1");
        assertTrue(Dialogs.waitFor(() -> name == KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()));
        edt(() -> {
            base.serviceCP.construct("Service Ltd", "Street 2", "help@service.com", "0123");
            // Removing the logo makes the logo panel the one that fails.
            base.logoP.setLogoBytes(null);
        });
        click(base, "Save");
        assertSame(base.logoP, shown(base));
        // Each Save adds exactly one message, from the panel it stopped at.
        assertEquals("[Please finish input., Please finish input., Please choose a logo.]", dialogs.messages.toString());
        base.dispose();
    }

    @Test
    public void logoTakesAPictureAndKeepsItWhenTheNextCanNotBeUsed() throws Exception {
        Base base = edt(Base::new);
        File picture = folder.newFile("picture.bmp");
        // The test expects a 500 x 100 picture to come out 380 pixels wide, the width the logo
        // panel scales to.
        ImageIO.write(new BufferedImage(500, 100, BufferedImage.TYPE_3BYTE_BGR), "bmp", picture);
        dialogs.chosen = picture;
        click(base.logoP, "select picture");
        byte[] logo = base.logoP.getLogoBytes();
        assertEquals(380, BmpPaser.getPropreties(logo).Width);

        // A missing file and a text file named .bmp are each refused with a message, and the logo
        // keeps the very same byte array as before.
        dialogs.chosen = new File(folder.getRoot(), "missing.bmp");
        click(base.logoP, "select picture");
        dialogs.chosen = folder.newFile("text.bmp");
        Files.write(dialogs.chosen.toPath(), text(100).getBytes("UTF-8"));
        click(base.logoP, "select picture");
        assertEquals("[File Not Found!, Only BMP file can be used.]", dialogs.messages.toString());
        assertSame(logo, base.logoP.getLogoBytes());
    }

    @Test
    public void newAsksThenGivesFreshPanelsAndKeepsTheDeviceSetting() throws Exception {
        final Base base = edt(Base::new);
        final TesterNameP oldTesters = base.testerP;
        edt(() -> {
            oldTesters.construct(new String[]{"Tester A", "Tester B"});
            base.calibrationExpiryP.setDewpointCalibrationExpiryWarning(false);
        });
        // Answers yes to the New confirmation.
        dialogs.option = JOptionPane.YES_OPTION;
        click(base, "New");
        assertEquals("[Create new will lost information in user interface. Do you want to continue?]", dialogs.messages.toString());
        // New replaces the panels with new instances that hold one empty row each, while the
        // dewpoint warning setting stays off.
        assertNotSame(oldTesters, base.testerP);
        assertArrayEquals(new String[]{""}, base.testerP.getTesterName());
        assertArrayEquals(new String[]{""}, base.locationP.getLocationName());
        assertEquals(1, base.companyInfoP.getItemSize());
        assertFalse(base.calibrationExpiryP.isDewpointCalibrationExpiryWarning());
    }

    /** A list starts with one row, so the last of these clicks on Add is refused with the message. */
    private void assertAddStopsAt(TesterNameP list, int rows, String message) throws Exception {
        for (int i = 0; i < rows; i++) {
            click(list, "Add");
        }
        // A list starts with one row, so rows - 1 clicks add a row each and the list reaches rows.
        // The message list holds only the final refusal.
        assertEquals(rows, list.getItemSize());
        assertEquals("[" + message + "]", dialogs.messages.toString());
    }

    private static JPanel columns(TesterNameP list) throws Exception {
        // columnpanel holds one component per row, in order.
        return field(list, "columnpanel");
    }

    private static TesterP row(TesterNameP list, int i) throws Exception {
        return (TesterP) columns(list).getComponent(i);
    }

    private static String label(TesterNameP list) throws Exception {
        // numOfT is the label that shows either position / total or total: count.
        return ((JLabel) field(list, "numOfT")).getText();
    }

    private static Object shown(Base base) throws Exception {
        // The main window shows one panel at a time, as the first child of mainP.
        return ((JPanel) field(base, "mainP")).getComponent(0);
    }

    private static String text(int length) {
        // Every character is 'a', so the length in characters equals the length in UTF-8 bytes.
        char[] chars = new char[length];
        Arrays.fill(chars, 'a');
        return new String(chars);
    }
}
