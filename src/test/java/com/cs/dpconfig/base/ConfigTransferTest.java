/*
 * Drives the main window's Save and Load through a file and through the device, each call run on
 * the event dispatch thread while the Dialogs rule answers and records every message. Each
 * round-trip test fills a Base with filledBase, saves it, loads it into a fresh Base and checks
 * every value with assertFilled. The device tests set csusb310.device to a temporary folder, wait
 * in waitForTheDevice until the waiting dialog closes, and clear the property in finally. Other
 * tests alter a saved file, overflow the service address slot, or name a folder that does not
 * exist.
 */
package com.cs.dpconfig.base;

import static com.cs.dpconfig.Dialogs.edt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cs.dpconfig.Dialogs;
import com.cs.dpconfig.bean.CompanyInfo;
import com.cs.dpconfig.util.CRC16;
import com.cs.dpconfig.util.FileToTBeanUtil;
import com.cs.dpconfig.util.NewWaitingDialog;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Save and Load, to and from a file and the device, through Base as its dialogs call it.
 */
public class ConfigTransferTest {

    @Rule
    public Dialogs dialogs = new Dialogs();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void saveToFileThenLoadFromFileGivesEveryValueBack() throws Exception {
        // The expected logo is the saving window's own logo bytes, because filledBase leaves the
        // logo as the new window loaded it.
        Base saved = filledBase();
        final File file = savedFile(saved);

        final Base loaded = edt(Base::new);
        edt(() -> loaded.readInfoFromFile(file));
        assertFilled(loaded, saved.logoP.getLogoBytes());
        // An empty message list means neither the save nor the load reported a problem.
        assertTrue(dialogs.messages.isEmpty());
    }

    @Test
    public void aFileWithAChangedHeaderIsRefused() throws Exception {
        final File file = savedFile(filledBase());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Raises one byte of the saved file, at offset 36, by one; the test expects this change to
        // fail the CRC16 check on load.
        bytes[36]++;
        Files.write(file.toPath(), bytes);

        final Base loaded = edt(Base::new);
        edt(() -> loaded.readInfoFromFile(file));
        assertEquals("[CRC16 check fail.]", dialogs.messages.toString());
        // Nothing was loaded, so the tester list is still the fresh window's single empty row.
        assertArrayEquals(new String[]{""}, loaded.testerP.getTesterName());
        // The file reader on its own also refuses the altered file and returns null.
        assertNull(FileToTBeanUtil.getDataFromFile(file));
    }

    @Test
    public void crcIsModbus() {
        assertEquals(0x4B37, new CRC16().caluCRC("123456789".getBytes()));
    }

    @Test
    public void saveToDeviceThenLoadFromDevice() throws Exception {
        // Sets csusb310.device to the temporary folder; the test expects the device save to write
        // there and the device load to read from it.
        System.setProperty("csusb310.device", folder.getRoot().getPath());
        // Snapshot of the Timer- threads taken before any device work, so the last check can
        // confirm that no timer thread started during this test is still alive.
        final Set<Thread> timers = timerThreads();
        try {
            final Base saved = filledBase();
            // Saving to the device returns before the work ends, so each device call is followed
            // by waitForTheDevice.
            edt(() -> saved.saveConfigToDevice());
            waitForTheDevice();

            final Base loaded = edt(Base::new);
            edt(() -> loaded.loadConfigFromDevice());
            waitForTheDevice();
            assertFilled(loaded, saved.logoP.getLogoBytes());
            assertTrue(dialogs.messages.isEmpty());
            // The timers of both waiting dialogs end with their tasks.
            assertTrue(Dialogs.waitFor(() -> timers.containsAll(timerThreads())));
        } finally {
            // Cleared in finally so that a failed assertion cannot leave the property set for
            // later tests.
            System.clearProperty("csusb310.device");
        }
    }

    @Test
    public void aServiceAddressLongerThanItsSlotIsCutToItInTheFileAndOnTheDevice() throws Exception {
        // Two lines of 31 three-byte characters: 187 bytes for a slot of 128.
        final String line = "\u5e02".repeat(31);
        final Base saved = filledBase();
        edt(() -> saved.serviceCP.construct("Service Ltd", line + "\n" + line, "help@service.com", "+49 123 4567"));
        final File file = savedFile(saved);
        final Base fromFile = edt(Base::new);
        edt(() -> fromFile.readInfoFromFile(file));
        // The address comes back cut at a whole character: the first line is 93 bytes, the line
        // break is 1 byte and 11 more characters are 33 bytes, for 127 bytes in all. A twelfth
        // character would make 130 bytes, which is past the 128-byte slot. The telephone stored
        // after the address is unaffected.
        assertEquals(line + "\n" + "\u5e02".repeat(11), fromFile.serviceCP.getServiceAddr());
        assertEquals("+49 123 4567", fromFile.serviceCP.getTelephone());

        System.setProperty("csusb310.device", folder.getRoot().getPath());
        try {
            edt(() -> saved.saveConfigToDevice());
            waitForTheDevice();
            final Base fromDevice = edt(Base::new);
            edt(() -> fromDevice.loadConfigFromDevice());
            waitForTheDevice();
            // The device copy is expected to be cut at exactly the same place as the file copy.
            assertEquals(fromFile.serviceCP.getServiceAddr(), fromDevice.serviceCP.getServiceAddr());
            assertEquals("help@service.com", fromDevice.serviceCP.getEmail());
        } finally {
            System.clearProperty("csusb310.device");
        }
    }

    @Test
    public void withoutADeviceNothingIsWritten() throws Exception {
        File absent = new File(folder.getRoot(), "absent");
        // A path inside the temporary folder that does not exist, so no device is found there.
        System.setProperty("csusb310.device", absent.getPath());
        try {
            final Base base = filledBase();
            edt(() -> base.saveConfigToDevice());
            waitForTheDevice();
            assertEquals("[No Device found from USB port.]", dialogs.messages.toString());
            // The failed save must not create the missing path.
            assertFalse(absent.exists());
        } finally {
            System.clearProperty("csusb310.device");
        }
    }

    /**
     * Builds a window with two testers, three locations, one company with a two-line address, a
     * service company and the dewpoint warning turned off, all on the event dispatch thread. The
     * logo is left as the new window set it.
     */
    private static Base filledBase() throws Exception {
        return edt(() -> {
            Base base = new Base();
            base.testerP.construct(new String[]{"Tester A", "Tester B"});
            base.locationP.construct(new String[]{"Hall 1", "Hall 2", "Roof"});
            base.companyInfoP.construct(new String[]{"Acme"}, new String[]{"Road 1\nTown"});
            base.serviceCP.construct("Service Ltd", "Street 2\nCity", "help@service.com", "+49 123 4567");
            base.calibrationExpiryP.setDewpointCalibrationExpiryWarning(false);
            return base;
        });
    }

    private File savedFile(final Base base) throws Exception {
        // The save and the load both use this one path in the temporary folder.
        final File file = new File(folder.getRoot(), "config.inf");
        edt(() -> base.saveConfigToFile(file));
        return file;
    }

    /**
     * Checks every value that filledBase sets, and compares the logo with the bytes the saving
     * window held.
     */
    private static void assertFilled(Base base, byte[] logo) {
        assertArrayEquals(new String[]{"Tester A", "Tester B"}, base.testerP.getTesterName());
        assertArrayEquals(new String[]{"Hall 1", "Hall 2", "Roof"}, base.locationP.getLocationName());
        List<CompanyInfo> companies = base.companyInfoP.getCompanyInfo();
        assertEquals(1, companies.size());
        assertEquals("Acme", companies.get(0).getCompanyName());
        assertEquals("Road 1\nTown", companies.get(0).getCompanyAddr());
        assertEquals("Service Ltd", base.serviceCP.getServiceName());
        assertEquals("Street 2\nCity", base.serviceCP.getServiceAddr());
        assertEquals("help@service.com", base.serviceCP.getEmail());
        assertEquals("+49 123 4567", base.serviceCP.getTelephone());
        assertFalse(base.calibrationExpiryP.isDewpointCalibrationExpiryWarning());
        assertArrayEquals(logo, base.logoP.getLogoBytes());
    }

    /**
     * Threads whose names start with Timer- carry the default names of java.util.Timer threads.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Save and Load to the device return at once and finish in a timer task. */
    private static void waitForTheDevice() throws Exception {
        // The work is finished when no NewWaitingDialog is showing. waitFor gives up after about
        // ten seconds, and the assertion then fails.
        assertTrue(Dialogs.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window window : Window.getWindows()) {
                    if (window instanceof NewWaitingDialog && window.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        }));
    }
}
