/*
 * Stand-in for the instrument of the USB communication library, which no registry serves and
 * which can't be had here: a device is a folder that holds what the instrument would store.
 */
package com.cs.device;

import java.io.File;

public class Device {

    private File folder;

    public Device(File folder) {
        this.folder = folder;
    }

    public File getFolder() {
        return folder;
    }
}
