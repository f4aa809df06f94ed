/*
 * Moves a ConfigBean between a flat binary file and a USB-attached device. saveDataToFile writes a
 * fixed sequence: the raw version and identifier bytes, 27 int header fields, fixed-width UTF-8
 * text slots, logo bytes, a 2-byte CRC, telephone, email and a warning flag. getDataFromFile reads
 * the same sequence back by position, checks every size against the file length through
 * checkedSize, and then runs the bean's CRC check. The device methods discover devices through
 * CSUSB310, use the first one, and report problems in dialogs whose text comes from the shared
 * bundle.
 */
package com.cs.dpconfig.util;

import com.cs.cscomm310.CSCOMMExtend;
import com.cs.cscomm310.CSUSB310;
import com.cs.device.Device;
import com.cs.dpconfig.bean.ConfigBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class FileToTBeanUtil
{

	/**
	 * The write order here must match getDataFromFile exactly, because the file has no field tags
	 * and the reader knows each field only by its position.
	 */
	public static void saveDataToFile(ConfigBean config, File outFile)
	{
		BufferedOutputStream out = null;

		try
		{
			out = new BufferedOutputStream(new FileOutputStream(outFile));

			int length = 4;
			byte[] content = null;

			// Version and FileIdentifier are written as stored. The reader takes back exactly 4
			// and 32 bytes, so any other length shifts every later field.
			content = config.Version;
			out.write(content);
			content = config.FileIdentifier;
			out.write(content);

			// Each header int is read back as 4 bytes. The 27 of them must stay in this order,
			// because the later slot loops get their slot sizes and counts from these values.
			content = ByteUtil.intToByteArray(config.getIndexOfSelectedLocationName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getIndexOfSelectedTesterName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getIndexOfSelectedCompanyNameAndAddr());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getIndexOfSelectedServiceCompanyNameAndAddr());
			out.write(content);

			content = ByteUtil.intToByteArray(config.getOffsetOfLocationName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getLengthOfEachLocationName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getNumberOfLocationName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getTotalNumberOfLocationName());
			out.write(content);

			content = ByteUtil.intToByteArray(config.getOffsetOfTesterName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getLengthOfEachTesterName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getNumberOfTesterName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getTotalNumberOfTesterName());
			out.write(content);

			content = ByteUtil.intToByteArray(config.getNumberOfCompanyInfo());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getTotalNumberOfCompanyInfo());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getOffsetOfCompanyName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getLengthOfEachCompanyName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getOffsetOfCompanyShortAddr());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getLengthOfCompanyShortAddr());
			out.write(content);

			content = ByteUtil.intToByteArray(config.getNumberOfServiceCompanyInfo());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getTotalNumberOfServiceCompanyInfo());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getOffsetOfServiceCompanyName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getLengthOfEachServiceCompanyName());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getOffsetOfServiceCompanyAddr());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getLengthOfServiceCompanyAddr());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getOffsetOfLogoData());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getLengthOfLogoData());
			out.write(content);
			content = ByteUtil.intToByteArray(config.getOffsetOfCRCCode());
			out.write(content);

			// Writes TotalNumber slots of LengthOfEach bytes each, and names beyond the array stay
			// zero-filled. For example, a total of 5 with 3 names and 32-byte slots gives 3 filled
			// slots and 2 zero slots, 160 bytes in all. Names past the total are dropped.
			length = config.getLengthOfEachLocationName();
			String[] names = config.getLocationNameArray();
			for (int i = 0; i < config.getTotalNumberOfLocationName(); i++)
			{
				if(i<names.length){
					content = new byte[length];
					byte[] name = names[i].getBytes("UTF-8");
					// A name whose UTF-8 form is longer than the slot is cut to the whole
					// characters that fit, here and in every slot below, so the file keeps its
					// layout.
					System.arraycopy(name, 0, content, 0, ByteUtil.fitUTF8Length(name, length));
				}else{
					content = new byte[length];
				}
				
				out.write(content);
			}

			length = config.getLengthOfEachTesterName();
			names = config.getTesterNameArray();
			for (int i = 0; i < config.getTotalNumberOfTesterName(); i++)
			{
				if(i<names.length){
					content = new byte[length];
					byte[] name = names[i].getBytes("UTF-8");
					System.arraycopy(name, 0, content, 0, ByteUtil.fitUTF8Length(name, length));
				}else{
					content = new byte[length];
				}
				
				out.write(content);
			}

			length = config.getLengthOfEachCompanyName();
			names = config.getCompanyNameArray();
			for (int i = 0; i < config.getTotalNumberOfCompanyInfo(); i++)
			{
				if(i<names.length){
					content = new byte[length];
					byte[] name = names[i].getBytes("UTF-8");
					System.arraycopy(name, 0, content, 0, ByteUtil.fitUTF8Length(name, length));
				}else{
					content = new byte[length];
				}
				
				out.write(content);
			}

			// Addresses reuse the company total count but have their own slot length, and the
			// reader follows the same pairing.
			length = config.getLengthOfCompanyShortAddr();
			String[] addrs = config.getCompanyShortAddrArray();
			for (int i = 0; i < config.getTotalNumberOfCompanyInfo(); i++)
			{
				if(i<addrs.length){
					content = new byte[length];
					byte[] name = addrs[i].getBytes("UTF-8");
					System.arraycopy(name, 0, content, 0, ByteUtil.fitUTF8Length(name, length));
				}else{
					content = new byte[length];
				}			
				out.write(content);
			}

			// The service company name and address are one string each, so each fills a single
			// slot.
			length = config.getLengthOfEachServiceCompanyName();
			String name = config.getServiceCompanyNameArray();
			content = new byte[length];
			byte[] bytes = name.getBytes("UTF-8");
			System.arraycopy(bytes, 0, content, 0, ByteUtil.fitUTF8Length(bytes, length));
			out.write(content);

			length = config.getLengthOfServiceCompanyAddr();
			String addr = config.getServiceCompanyShortAddrArray();
			content = new byte[length];
			bytes = addr.getBytes("UTF-8");
			System.arraycopy(bytes, 0, content, 0, ByteUtil.fitUTF8Length(bytes, length));
			out.write(content);

			// The reader takes exactly LengthOfLogoData bytes here, so the logo array must have
			// that length or the CRC and later fields are read from the wrong place.
			length = config.getLengthOfLogoData();
			content = config.getLogoData();
			out.write(content);

			// The CRC is written as the bean holds it and is not computed here. The reader checks
			// it with checkCRC after loading.
			content = ByteUtil.shortToByteArray(config.getCrcCode());
			out.write(content);
			
			// The reader takes back 20 bytes for the telephone and 64 for the email.
			content = ByteUtil.stringToByteArray(config.getTelephone(),20);
			out.write(content);
			
			content = ByteUtil.stringToByteArray(config.getEmail(),64);
			out.write(content);
			
			// The flag is stored as 1 or 0. On reading, only 1 enables it, and a file that ends
			// before this field defaults to enabled.
			content = ByteUtil.intToByteArray(config.isEnableDewpointCalibrationExpiryWarning()?1:0);
			out.write(content);

			out.flush();
		}
		catch (IOException ex)
		{
			// The caller gets no signal that the save failed, so the user is told here.
			Logger.getLogger(FileToTBeanUtil.class.getName()).log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(null, bundle.getString("Save_fail."));
		}
		finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException ex)
			{
				Logger.getLogger(FileToTBeanUtil.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

	}

	/**
	 * Returns null when an IOException occurs, including a size rejected by checkedSize, or when
	 * the CRC check fails. A header read that returns -1 at end of file skips its setter and
	 * leaves the bean's default value.
	 */
	public static ConfigBean getDataFromFile(File configFile)
	{
		ConfigBean config = null;
		BufferedInputStream in = null;

		try
		{
			config = new ConfigBean();
			in = new BufferedInputStream(new FileInputStream(configFile));

			int length = 4;
			byte[] content = new byte[length];
			String head = null;
			int value = 0;

			// read returns -1 at end of file, so the field is set only when some bytes arrived.
			// The text is decoded with the platform default charset.
			if (in.read(content, 0, length) > 0)
			{
				head = new String(content);
				// The raw bytes are kept so that saving writes them back unchanged.
				config.Version = content;
				System.out.println("setVersion " + head);
                config.setVersion(head);
			}

			length = 32;
			content = new byte[length];

			if (in.read(content, 0, length) > 0)
			{
				head = new String(content);
				config.setFileIdentifier(head);
				config.FileIdentifier = content;
			}

			length = 4;
			content = new byte[length];

			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setIndexOfSelectedLocationName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setIndexOfSelectedTesterName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setIndexOfSelectedCompanyNameAndAddr(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setIndexOfSelectedServiceCompanyNameAndAddr(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				System.out.println("setOffsetOfLocationName " + value);
				config.setOffsetOfLocationName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setLengthOfEachLocationName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setNumberOfLocationName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setTotalNumberOfLocationName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setOffsetOfTesterName(value);
				System.out.println("setOffsetOfTesterName " + value);

			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setLengthOfEachTesterName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setNumberOfTesterName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setTotalNumberOfTesterName(value);
			}

			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setNumberOfCompanyInfo(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setTotalNumberOfCompanyInfo(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setOffsetOfCompanyName(value);
				System.out.println("setOffsetOfCompanyName " + value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setLengthOfEachCompanyName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setOffsetOfCompanyShortAddr(value);
				System.out.println("setOffsetOfCompanyShortAddr " + value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setLengthOfCompanyShortAddr(value);
			}

			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setNumberOfServiceCompanyInfo(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setTotalNumberOfServiceCompanyInfo(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setOffsetOfServiceCompanyName(value);
				System.out.println("setOffsetOfServiceCompanyName " + value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setLengthOfEachServiceCompanyName(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setOffsetOfServiceCompanyAddr(value);
				System.out.println("setOffsetOfServiceCompanyAddr " + value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setLengthOfServiceCompanyAddr(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setOffsetOfLogoData(value);
				System.out.println("setOffsetOfLogoData " + value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setLengthOfLogoData(value);
			}
			if (in.read(content, 0, length) > 0)
			{
				value = ByteUtil.byteArrayToInt(content);
				config.setOffsetOfCRCCode(value);
				System.out.println("setOffsetOfCRCCode " + value);
			}

			// The file length is the upper bound for every count and slot size. A corrupt header
			// therefore cannot ask for a huge array, and a value outside 0..fileLength raises an
			// IOException, which makes the method return null.
			long fileLength = configFile.length();

			length = checkedSize(config.getLengthOfEachLocationName(), fileLength);
			checkedSize(config.getTotalNumberOfLocationName(), fileLength);
			// The product is taken in long so an int overflow cannot wrap to a small value that
			// passes the check. For example, 65536 times 65536 would wrap to 0 as an int.
			checkedSize((long) config.getTotalNumberOfLocationName() * length, fileLength);
			content = new byte[length];
			// The array holds only NumberOf entries, but the loop reads all TotalNumber slots so
			// the stream moves past the unused ones. If NumberOf is larger than TotalNumber, the
			// trailing entries stay null.
			String[] locdata = new String[checkedSize(config.getNumberOfLocationName(), fileLength)];
			for (int i = 0; i < config.getTotalNumberOfLocationName(); i++)
			{
				in.read(content, 0, length);
				// trim strips the zero padding as well as spaces, because it removes every
				// character up to U+0020, NUL included.
				head = new String(content, "UTF-8");
				if(i<config.getNumberOfLocationName())locdata[i] = head.trim();
			}
			config.setLocationNameArray(locdata);

			length = checkedSize(config.getLengthOfEachTesterName(), fileLength);
			checkedSize(config.getTotalNumberOfTesterName(), fileLength);
			checkedSize((long) config.getTotalNumberOfTesterName() * length, fileLength);
			content = new byte[length];
			String[] testerdata = new String[checkedSize(config.getNumberOfTesterName(), fileLength)];
			for (int i = 0; i < config.getTotalNumberOfTesterName(); i++)
			{
				in.read(content, 0, length);
				head = new String(content, "UTF-8");
				if(i<config.getNumberOfTesterName()) testerdata[i] = head.trim();
			}
			config.setTesterNameArray(testerdata);

			length = checkedSize(config.getLengthOfEachCompanyName(), fileLength);
			checkedSize(config.getTotalNumberOfCompanyInfo(), fileLength);
			checkedSize((long) config.getTotalNumberOfCompanyInfo() * length, fileLength);
			content = new byte[length];
			String[] customerNameData = new String[checkedSize(config.getNumberOfCompanyInfo(), fileLength)];
			for (int i = 0; i < config.getTotalNumberOfCompanyInfo(); i++)
			{
				in.read(content, 0, length);
				head = new String(content, "UTF-8");
				if(i<config.getNumberOfCompanyInfo())customerNameData[i] = head.trim();
			}
			config.setCompanyNameArray(customerNameData);

			length = checkedSize(config.getLengthOfCompanyShortAddr(), fileLength);
			// The company total was already checked for the name slots, so only the product with
			// the address slot length needs checking here.
			checkedSize((long) config.getTotalNumberOfCompanyInfo() * length, fileLength);
			content = new byte[length];
			String[] customerAddrData = new String[checkedSize(config.getNumberOfCompanyInfo(), fileLength)];
			for (int i = 0; i < config.getTotalNumberOfCompanyInfo(); i++)
			{
				in.read(content, 0, length);
				head = new String(content, "UTF-8");
				if(i<config.getNumberOfCompanyInfo()) customerAddrData[i] = head.trim();
			}
			config.setCompanyShortAddrArray(customerAddrData);

			length = checkedSize(config.getLengthOfEachServiceCompanyName(), fileLength);
			content = new byte[length];
			in.read(content, 0, length);
			head = new String(content, "UTF-8");
			config.setServiceCompanyNameArray(head.trim());

			length = checkedSize(config.getLengthOfServiceCompanyAddr(), fileLength);
			content = new byte[length];
			in.read(content, 0, length);
			head = new String(content, "UTF-8");
			config.setServiceCompanyShortAddrArray(head.trim());

			length = checkedSize(config.getLengthOfLogoData(), fileLength);
			content = new byte[length];
			in.read(content, 0, length);
			config.setLogoData(content);

			length = 2;
			content = new byte[length];
			in.read(content, 0, length);
			// The CRC is read only after every field before it, because checkCRC runs on the bean
			// as loaded so far. Telephone, email and the flag are read only if it passes.
			short crc = ByteUtil.byteArrayToShort(content);
			config.setCrcCode(crc);

			if (!config.checkCRC())
			{
				JOptionPane.showMessageDialog(null, bundle.getString("CRC16_check_fail."));
				return null;
			}

			// Unlike the UTF-8 name slots, telephone and email are decoded with the platform
			// default charset.
			content = new byte[20];
			in.read(content, 0, 20);
			head = new String(content);
			config.setTelephone(head.trim());
			
			content = new byte[64];
			in.read(content, 0, 64);
			head = new String(content);
			config.setEmail(head.trim());
			
			content = new byte[4];
			if(in.read(content, 0, 4)>0){
				value = ByteUtil.byteArrayToInt(content);
				config.setEnableDewpointCalibrationExpiryWarning(value==1);
			}else{
				config.setEnableDewpointCalibrationExpiryWarning(true);
			}

		}
		catch (IOException ex)
		{
			Logger.getLogger(FileToTBeanUtil.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException ex)
			{
				Logger.getLogger(FileToTBeanUtil.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		return config;
	}
	/**
	 * Supplies the text for every dialog in this class and is loaded when the class initialises.
	 */
	static ResourceBundle bundle = ResourceBundle.getBundle("com/cs/dpconfig/text");

	/**
	 * Accepts 0 through limit inclusive and narrows the value to int. For example, -1 or limit + 1
	 * throws, while limit itself passes.
	 */
	private static int checkedSize(long value, long limit) throws IOException
	{
		if (value < 0 || value > limit)
		{
			throw new IOException("Invalid size in config file: " + value);
		}
		return (int) value;
	}

	/**
	 * Parses a config file at a fixed path and discards the result.
	 */
	public static void main(String[] args)
	{
		File file = new File("d:\\LOGCFG.INF");
		FileToTBeanUtil.getDataFromFile(file);
	}

	/**
	 * Only the first discovered device is used. The steps run in order (config file, control byte,
	 * restart), and the first failure stops the rest. The device port is closed in every case.
	 */
	public static void saveDataToDevice(ConfigBean config)
	{
		// The byte image is built from the bean before discovery, so it is built even when no
		// device is found.
		byte[] data = config.buildByteArrayAll();
		CSCOMMExtend myComm = new CSUSB310();
		ArrayList<Device> devices = myComm.autoDiscoverDevice(new ArrayList<Device>());
		if (devices != null && devices.size() >= 1)
		{
			Device device = devices.get(0);
			//save settings
			int reply = myComm.setConfigFile(device, data);
			if (reply < 0)
			{
				myComm.closeDevicePort(device);
				JOptionPane.showMessageDialog(null, bundle.getString("Communicate_fail."));
				return;
			}
			//save device control (dewpoint expiry notification config)
			byte controlByte = 1;
			if (config.isEnableDewpointCalibrationExpiryWarning())
			{
				controlByte = 1;
			}
			else
			{
				controlByte = 0;
			}
			reply = myComm.setDeviceControl(device, controlByte);
			if (reply < 0)
			{
				myComm.closeDevicePort(device);
				JOptionPane.showMessageDialog(null, bundle.getString("Communicate_fail."));
				return;
			}
			// The restart comes after both writes, once the config file and control byte have been
			// accepted.
			reply = myComm.actRestart(device);
			if (reply < 0)
			{
				myComm.closeDevicePort(device);
				JOptionPane.showMessageDialog(null, bundle.getString("Communicate_fail."));
				return;
			}
			myComm.closeDevicePort(device);

		}
		else
		{
			JOptionPane.showMessageDialog(null, bundle.getString("No_Device_found_from_USB_port."));
		}
	}

	/**
	 * Returns null when no device is found or the size or file transfer fails. A port that was
	 * opened is closed in every case.
	 */
	public static ConfigBean getDataFromDevice()
	{
		// The bean is created before discovery and is discarded on any failure path.
		ConfigBean config = new ConfigBean();

		CSCOMMExtend myComm = new CSUSB310();
		ArrayList<Device> devices = myComm.autoDiscoverDevice(new ArrayList<Device>());
		if (devices != null && devices.size() >= 1)
		{
			Device device = devices.get(0);
			// A negative reply marks a failure. Otherwise the value is the byte count requested in
			// the next call.
			int size = myComm.getConfigFileSize(device);
			if (size < 0)
			{
				myComm.closeDevicePort(device);
				JOptionPane.showMessageDialog(null, bundle.getString("Communicate_fail."));
				return null;
			}
			byte[] data = myComm.getConfigFile(device, size);
			if (data == null)
			{
				myComm.closeDevicePort(device);
				JOptionPane.showMessageDialog(null, bundle.getString("Communicate_fail."));
				return null;
			}
			config.parseByteArray(data);
			
			//get device control (dewpoint expiry notification config)
			int control = myComm.getDeviceControl(device);
			// Only a reply of exactly 1 enables the warning, so any other value, including a
			// negative reply, turns it off.
			config.setEnableDewpointCalibrationExpiryWarning(control == 1);
			
			myComm.closeDevicePort(device);
		}
		else
		{
			JOptionPane.showMessageDialog(null, bundle.getString("No_Device_found_from_USB_port."));
			return null;
		}

		return config;
	}
}
