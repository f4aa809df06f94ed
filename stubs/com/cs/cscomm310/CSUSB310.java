/*
 * Stand-in for the USB communication library and the instrument, which can't be had here. The
 * instrument is the folder named by the system property csusb310.device: when that folder exists,
 * one device is found, else none. The configuration bytes and the control byte are kept in two
 * files there, and the getters answer what was last set. Restart and close do nothing more.
 */
package com.cs.cscomm310;

import com.cs.device.Device;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

public class CSUSB310 implements CSCOMMExtend {

    private static final String CONFIG_FILE = "LOGCFG.INF";
    private static final String CONTROL_FILE = "CONTROL.BIN";

    public ArrayList<Device> autoDiscoverDevice(ArrayList<Device> devices) {
        String folder = System.getProperty("csusb310.device");
        if (folder != null && new File(folder).isDirectory()) {
            devices.add(new Device(new File(folder)));
        }
        return devices;
    }

    public int setConfigFile(Device device, byte[] data) {
        return write(new File(device.getFolder(), CONFIG_FILE), data);
    }

    public int getConfigFileSize(Device device) {
        File file = new File(device.getFolder(), CONFIG_FILE);
        return file.isFile() ? (int) file.length() : -1;
    }

    public byte[] getConfigFile(Device device, int size) {
        byte[] data = read(new File(device.getFolder(), CONFIG_FILE));
        return data == null || data.length < size ? null : data;
    }

    public int setDeviceControl(Device device, byte control) {
        return write(new File(device.getFolder(), CONTROL_FILE), new byte[]{control});
    }

    public int getDeviceControl(Device device) {
        byte[] data = read(new File(device.getFolder(), CONTROL_FILE));
        return data == null || data.length < 1 ? -1 : data[0];
    }

    public int actRestart(Device device) {
        return device.getFolder().isDirectory() ? 0 : -1;
    }

    public void closeDevicePort(Device device) {
    }

    private static int write(File file, byte[] data) {
        try {
            Files.write(file.toPath(), data);
            return data.length;
        } catch (IOException ex) {
            return -1;
        }
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException ex) {
            return null;
        }
    }
}
