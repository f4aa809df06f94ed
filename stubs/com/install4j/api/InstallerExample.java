/*
 * Stand-in for the installer that loads PostInstallDriverAction: it plays the installer's part
 * after the files are copied, for the installation directory given as its argument.
 */
package com.install4j.api;

import com.cs.dpconfig.util.PostInstallDriverAction;
import com.install4j.api.context.InstallerContext;

import java.io.File;

public class InstallerExample {

    public static void main(String[] args) {
        final File installationDirectory = new File(args[0]).getAbsoluteFile();
        InstallerContext context = new InstallerContext() {
            public File getInstallationDirectory() {
                return installationDirectory;
            }
        };
        System.out.println(new PostInstallDriverAction().install(context));
    }
}
