package com.cs.dpconfig.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.install4j.api.context.InstallerContext;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PostInstallDriverActionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void installRunsTheDriverScriptOfTheInstallationDirectoryAndReportsItsFailure() throws Exception {
        // A space in the directory, as the usual program files location has.
        final File installation = folder.newFolder("program files");
        File marker = new File(folder.getRoot(), "driver-installed");
        // On this machine the command is one file name that holds the backslashes, beside the
        // installation directory.
        File script = new File(folder.getRoot(), "program files\\driver\\install_64.bat");
        Files.write(script.toPath(), ("#!/bin/sh\ntouch '" + marker + "'\n").getBytes("UTF-8"));
        script.setExecutable(true);
        InstallerContext context = new InstallerContext() {
            public File getInstallationDirectory() {
                return installation;
            }
        };

        assertTrue(new PostInstallDriverAction().install(context));
        assertTrue(marker.exists());

        Files.write(script.toPath(), "#!/bin/sh\nexit 3\n".getBytes("UTF-8"));
        assertFalse(new PostInstallDriverAction().install(context));
    }
}
