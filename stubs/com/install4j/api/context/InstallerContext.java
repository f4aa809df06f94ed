/*
 * Stand-in for install4j's InstallerContext, which no registry serves: only the member that
 * PostInstallDriverAction calls.
 */
package com.install4j.api.context;

import java.io.File;

public interface InstallerContext {

    File getInstallationDirectory();
}
