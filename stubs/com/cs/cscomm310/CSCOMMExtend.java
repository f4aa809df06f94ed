/*
 * Stand-in for the USB communication library's interface, which no registry serves: only the
 * members that FileToTBeanUtil calls. A negative int, or null, means the call failed.
 */
package com.cs.cscomm310;

import com.cs.device.Device;

import java.util.ArrayList;

public interface CSCOMMExtend {

    ArrayList<Device> autoDiscoverDevice(ArrayList<Device> devices);

    int setConfigFile(Device device, byte[] data);

    int getConfigFileSize(Device device);

    byte[] getConfigFile(Device device, int size);

    int setDeviceControl(Device device, byte control);

    int getDeviceControl(Device device);

    int actRestart(Device device);

    void closeDevicePort(Device device);
}
