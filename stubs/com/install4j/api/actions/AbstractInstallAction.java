/*
 * Stand-in for install4j's AbstractInstallAction, which no registry serves: only the member that
 * PostInstallDriverAction implements.
 */
package com.install4j.api.actions;

import com.install4j.api.context.InstallerContext;

public abstract class AbstractInstallAction {

    public abstract boolean install(InstallerContext context);
}
