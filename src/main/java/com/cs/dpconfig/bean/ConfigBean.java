/*
 * Converts a logger configuration between its fields and a little-endian binary layout. The layout
 * is a 144-byte header of version text, identifier text and 27 ints, then fixed-width tables of
 * location, tester and company names and addresses, one service company name and address, logo
 * bytes, a 16-bit CRC, telephone and email. buildByteArray writes only the header, and checkCRC
 * and calcCRC16Code run a CRC16 over that header. parseByteArray fills the header fields first,
 * then uses the counts and lengths it just read to size and read each table; buildByteArrayAll
 * writes the same layout back from the fields. All methods share one set of fields, so values
 * changed through the setters between a parse and a build appear in the built array.
 */
package com.cs.dpconfig.bean;

import com.cs.dpconfig.util.ByteUtil;
import com.cs.dpconfig.util.CRC16;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConfigBean {
	
	/**
	 * Default positions of each table, derived from the default counts and lengths. The 144 header
	 * bytes plus 100 x 128 location names give 12944, plus 10 x 32 tester names give 13264, and so
	 * on up to the logo at 29424. The offset fields below start at 0, and Base sets them from these.
	 */
	public static final int OffsetOfLocationName=144;
	public static final int OffsetOfTesterName=12944;
	public static final int OffsetOfCompanyName=13264;
	public static final int OffsetOfCompanyShortAddr=16464;
	public static final int OffsetOfServiceCompanyName=29264;
	public static final int OffsetOfServiceCompanyAddr=29296;
	public static final int OffsetOfLogoData=29424;
	public static final int LENGH_Of_CSCData=2;
	
	/**
	 * parseByteArray puts this value into version and Version before reading the file's own four
	 * bytes over them.
	 */
	public static final String CURRENT_VERSION="1.20";
	
	private String version="1.20";

	/**
	 * Raw 4-byte version field, written first in the header. Only the constructor and
	 * parseByteArray assign it, so setVersion leaves it unchanged.
	 */
	public byte [] Version;
	/**
	 * Raw 32-byte identifier that follows Version in the header.
	 */
	public byte [] FileIdentifier;
	private String fileIdentifier="logger information file";
	/**
	 * Turns the default version and identifier text into byte arrays requested at 4 and 32 bytes.
	 * Those widths, with the 27 ints, make the header add up to 144 bytes.
	 */
	public ConfigBean(){
		Version=ByteUtil.stringToByteArray(version, 4);
		FileIdentifier=ByteUtil.stringToByteArray(fileIdentifier, 32);
	}
	/**
	 * Selected-entry indices, written as the first four header ints after the identifier. No
	 * method here checks them against the table counts.
	 */
	private int indexOfSelectedLocationName=0;
	private int indexOfSelectedTesterName=0;
	private int indexOfSelectedCompanyNameAndAddr=0;
	private int indexOfSelectedServiceCompanyNameAndAddr=0;
	
	/**
	 * Each table has four values. offset is written to and read from the header but never used to
	 * position reads. lengthOfEach is the fixed slot width in bytes, numberOf is how many slots
	 * hold entries, and totalNumberOf is how many slots are stored. With 100 slots of 128 bytes,
	 * the location table takes 12800 bytes whether numberOfLocationName is 0 or 100.
	 */
	private int offsetOfLocationName;
	private int lengthOfEachLocationName=128;
	private int numberOfLocationName;
	private int totalNumberOfLocationName=100;
	
	private int offsetOfTesterName;
	private int lengthOfEachTesterName=32;
	private int numberOfTesterName;
	private int totalNumberOfTesterName=10;
	
	/**
	 * Company names and short addresses share these two counts. parseByteArray and
	 * buildByteArrayAll use numberOfCompanyInfo and totalNumberOfCompanyInfo for both tables.
	 */
	private int numberOfCompanyInfo;
	private int totalNumberOfCompanyInfo=100;
	private int offsetOfCompanyName;
	private int lengthOfEachCompanyName=32;
	private int offsetOfCompanyShortAddr;
	private int lengthOfCompanyShortAddr=128;
	
	/**
	 * These two counts are written and read in the header, but the service company name and
	 * address are always handled as exactly one record each.
	 */
	private int numberOfServiceCompanyInfo=1;
	private int totalNumberOfServiceCompanyInfo=1;
	private int offsetOfServiceCompanyName;
	private int lengthOfEachServiceCompanyName=32;
	private int offsetOfServiceCompanyAddr;
	private int lengthOfServiceCompanyAddr=128;
	
	/**
	 * parseByteArray reads lengthOfLogoData bytes of logo. buildByteArrayAll writes all of
	 * logoData and stores lengthOfLogoData in the header. Keeping the two equal lets a built array
	 * parse back to the same logo.
	 */
	private int offsetOfLogoData;
	private int lengthOfLogoData;
	
	/**
	 * Header int that is stored and read back only; the CRC itself sits right after the logo.
	 */
	private int offsetOfCRCCode;
	
	/**
	 * After parseByteArray, each of these arrays holds numberOf entries, not totalNumberOf.
	 */
	private String[] locationNameArray;
	private String[] testerNameArray;
	private String[] companyNameArray;
	private String[] companyShortAddrArray;
	
	private String serviceCompanyNameArray;
	private String serviceCompanyShortAddrArray;
	private byte[] logoData;
	
	/**
	 * The 16-bit CRC read from the full array. checkCRC compares it with a CRC computed over the
	 * header, and buildByteArrayAll writes it back unchanged.
	 */
	private short crcCode;
	
	public boolean isEnableDewpointCalibrationExpiryWarning() {
		return enableDewpointCalibrationExpiryWarning;
	}

	public void setEnableDewpointCalibrationExpiryWarning(
			boolean enableDewpointCalibrationExpiryWarning) {
		this.enableDewpointCalibrationExpiryWarning = enableDewpointCalibrationExpiryWarning;
	}

	/**
	 * Telephone and email follow the CRC in fixed 20-byte and 64-byte fields. The dew point
	 * warning flag is not part of either byte layout.
	 */
	private String telephone;
	private String email;
	private boolean enableDewpointCalibrationExpiryWarning;

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	// Builds only the 144-byte header; this is what the CRC is computed over.
	public byte[] buildByteArray(){
		// The 4 version bytes and 32 identifier bytes take 36, and 27 ints of 4 bytes take 108,
		// for 144 in total. The put order must match parseByteArray's getInt order field by field.
		// If Version and FileIdentifier together exceed 36 bytes the buffer overflows, the
		// exception is printed and null is returned.
		try{
			byte[] retbytes=new byte[144];
			
			ByteBuffer byteBuf=ByteBuffer.wrap(retbytes);
			// Little-endian, so the int 144 is stored as bytes 0x90 0x00 0x00 0x00. parseByteArray
			// and buildByteArrayAll use the same order.
			byteBuf.order(ByteOrder.LITTLE_ENDIAN);
			byteBuf.put(Version);
			byteBuf.put(FileIdentifier);
			
			byteBuf.putInt(indexOfSelectedLocationName);
			byteBuf.putInt(indexOfSelectedTesterName);
			byteBuf.putInt(indexOfSelectedCompanyNameAndAddr);
			byteBuf.putInt(indexOfSelectedServiceCompanyNameAndAddr);
			
			byteBuf.putInt(offsetOfLocationName);
			byteBuf.putInt(lengthOfEachLocationName);
			byteBuf.putInt(numberOfLocationName);
			byteBuf.putInt(totalNumberOfLocationName);
			
			byteBuf.putInt(offsetOfTesterName);
			byteBuf.putInt(lengthOfEachTesterName);
			byteBuf.putInt(numberOfTesterName);
			byteBuf.putInt(totalNumberOfTesterName);
			
			byteBuf.putInt(numberOfCompanyInfo);
			byteBuf.putInt(totalNumberOfCompanyInfo);
			byteBuf.putInt(offsetOfCompanyName);
			byteBuf.putInt(lengthOfEachCompanyName);
			byteBuf.putInt(offsetOfCompanyShortAddr);
			byteBuf.putInt(lengthOfCompanyShortAddr);
			
			byteBuf.putInt(numberOfServiceCompanyInfo);
			byteBuf.putInt(totalNumberOfServiceCompanyInfo);
			byteBuf.putInt(offsetOfServiceCompanyName);
			byteBuf.putInt(lengthOfEachServiceCompanyName);
			byteBuf.putInt(offsetOfServiceCompanyAddr);
			byteBuf.putInt(lengthOfServiceCompanyAddr);
			
			byteBuf.putInt(offsetOfLogoData);
			byteBuf.putInt(lengthOfLogoData);
			
			byteBuf.putInt(offsetOfCRCCode);
					
			return retbytes;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Reads a full array into the fields and returns true, or prints the exception message and
	 * returns false. Fields assigned before a failure keep their new values, so a false result can
	 * leave the object partly updated.
	 */
	public boolean parseByteArray(byte [] arrayBytes){
		try{
			ByteBuffer byteBuf=ByteBuffer.wrap(arrayBytes);
			byteBuf.order(ByteOrder.LITTLE_ENDIAN);
			// Resets version and rebuilds Version, requested at 4 bytes, so the get below has room
			// for exactly four bytes whatever a caller put in the public field.
			version=CURRENT_VERSION;
			Version=ByteUtil.stringToByteArray(version, 4);
			byteBuf.get(Version, 0, 4);
			version=ByteUtil.byteArrayToStringStopAt0(Version);
			// Fills the existing FileIdentifier array in place, so it must still be at least 32
			// bytes long.
			byteBuf.get(FileIdentifier, 0, 32);
			fileIdentifier=ByteUtil.byteArrayToStringStopAt0(FileIdentifier);
			
			// The 27 header ints are read in the order buildByteArray writes them. The tables
			// below start straight after byte 144, not at the offsets read here.
			indexOfSelectedLocationName=byteBuf.getInt();
			indexOfSelectedTesterName=byteBuf.getInt();
			indexOfSelectedCompanyNameAndAddr=byteBuf.getInt();
			indexOfSelectedServiceCompanyNameAndAddr=byteBuf.getInt();
			
			offsetOfLocationName=byteBuf.getInt();
			lengthOfEachLocationName=byteBuf.getInt();
			numberOfLocationName=byteBuf.getInt();
			totalNumberOfLocationName=byteBuf.getInt();
			
			offsetOfTesterName=byteBuf.getInt();
			lengthOfEachTesterName=byteBuf.getInt();
			numberOfTesterName=byteBuf.getInt();
			totalNumberOfTesterName=byteBuf.getInt();
			
			numberOfCompanyInfo=byteBuf.getInt();
			totalNumberOfCompanyInfo=byteBuf.getInt();
			offsetOfCompanyName=byteBuf.getInt();
			lengthOfEachCompanyName=byteBuf.getInt();
			offsetOfCompanyShortAddr=byteBuf.getInt();
			lengthOfCompanyShortAddr=byteBuf.getInt();
			
			numberOfServiceCompanyInfo=byteBuf.getInt();
			totalNumberOfServiceCompanyInfo=byteBuf.getInt();
			offsetOfServiceCompanyName=byteBuf.getInt();
			lengthOfEachServiceCompanyName=byteBuf.getInt();
			offsetOfServiceCompanyAddr=byteBuf.getInt();
			lengthOfServiceCompanyAddr=byteBuf.getInt();
			
			offsetOfLogoData=byteBuf.getInt();
			lengthOfLogoData=byteBuf.getInt();
			
			offsetOfCRCCode=byteBuf.getInt();
						
			// Validates the counts from the file before any array is sized from them, so bad
			// values end in the catch with false.
			checkRecords(byteBuf, totalNumberOfLocationName, numberOfLocationName, lengthOfEachLocationName);
			String [] locationArray=new String[numberOfLocationName];
			byte[] currentNameByte=null;
			// Every one of the totalNumber slots is read, which moves the position past the whole
			// table. Only the first numberOf slots are decoded and kept.
			for(int i=0;i<totalNumberOfLocationName;i++){
				currentNameByte=new byte[lengthOfEachLocationName];
				byteBuf.get(currentNameByte, 0, lengthOfEachLocationName);
				if(i<numberOfLocationName){
					locationArray[i]=ByteUtil.byteArrayToUTFStringStopAt0(currentNameByte);
				}
			}
			this.locationNameArray=locationArray;
			
			checkRecords(byteBuf, totalNumberOfTesterName, numberOfTesterName, lengthOfEachTesterName);
			String[] testerNameArray=new String[numberOfTesterName];
			for(int i=0;i<totalNumberOfTesterName;i++){
				currentNameByte=new byte[lengthOfEachTesterName];
				byteBuf.get(currentNameByte, 0, lengthOfEachTesterName);
				if(i<numberOfTesterName){
					testerNameArray[i]=ByteUtil.byteArrayToUTFStringStopAt0(currentNameByte);
				}
			}
			this.testerNameArray=testerNameArray;
			
			// Company names come first, then a second full table of short addresses with the same
			// two counts.
			checkRecords(byteBuf, totalNumberOfCompanyInfo, numberOfCompanyInfo, lengthOfEachCompanyName);
			String [] companyNameString=new String[numberOfCompanyInfo];
			for(int i=0;i<totalNumberOfCompanyInfo;i++){
				currentNameByte=new byte[lengthOfEachCompanyName];
				byteBuf.get(currentNameByte, 0, lengthOfEachCompanyName);
				if(i<numberOfCompanyInfo){
					companyNameString[i]=ByteUtil.byteArrayToUTFStringStopAt0(currentNameByte);
				}
			}
			companyNameArray=companyNameString;
			
			
			checkRecords(byteBuf, totalNumberOfCompanyInfo, numberOfCompanyInfo, lengthOfCompanyShortAddr);
			String [] companyShortString=new String[numberOfCompanyInfo];
			for(int i=0;i<totalNumberOfCompanyInfo;i++){
				currentNameByte=new byte[lengthOfCompanyShortAddr];
				byteBuf.get(currentNameByte, 0, lengthOfCompanyShortAddr);
				if(i<numberOfCompanyInfo){
					companyShortString[i]=ByteUtil.byteArrayToUTFStringStopAt0(currentNameByte);
				}
			}
			companyShortAddrArray=companyShortString;
			
			// Service name and address are single fixed-width records. Passing 1 for both counts
			// only checks that the field length is non-negative and fits in the remaining bytes.
			checkRecords(byteBuf, 1, 1, lengthOfEachServiceCompanyName);
			currentNameByte=new byte[lengthOfEachServiceCompanyName];
			byteBuf.get(currentNameByte, 0, lengthOfEachServiceCompanyName);
			serviceCompanyNameArray=ByteUtil.byteArrayToUTFStringStopAt0(currentNameByte);
			
			checkRecords(byteBuf, 1, 1, lengthOfServiceCompanyAddr);
			currentNameByte=new byte[lengthOfServiceCompanyAddr];
			byteBuf.get(currentNameByte, 0, lengthOfServiceCompanyAddr);
			serviceCompanyShortAddrArray=ByteUtil.byteArrayToUTFStringStopAt0(currentNameByte);
			
			// The logo length comes from the header; a value of 0 gives an empty logo array.
			checkRecords(byteBuf, 1, 1, lengthOfLogoData);
			currentNameByte=new byte[lengthOfLogoData];
			byteBuf.get(currentNameByte,0,lengthOfLogoData);
			this.logoData=currentNameByte;
			
			// The CRC is read as a little-endian short right after the logo, then 20 bytes of
			// telephone and 64 of email. An array too short for these fails here, and the method
			// returns false.
			this.crcCode=byteBuf.getShort();
			
			currentNameByte=new byte[20];
			byteBuf.get(currentNameByte,0,20);
			this.telephone=ByteUtil.byteArrayToUTFStringStopAt0(currentNameByte);
			
			currentNameByte=new byte[64];
			byteBuf.get(currentNameByte,0,64);
			this.email=ByteUtil.byteArrayToUTFStringStopAt0(currentNameByte);
			return true;
		}catch(Exception e){
			System.out.println("CSC0MM_ALARM_SETTINGS: "+e.getMessage());
			return false;
		}
	}
	/**
	 * Throws when a table cannot be read as described: any negative value, more used than stored
	 * slots, or more bytes than remain. The product is taken as long, so 100000 slots of 100000
	 * bytes gives 10^10 rather than a wrapped int.
	 */
	private static void checkRecords(ByteBuffer buf, int count, int used, int length){
		if(count<0||used<0||length<0||used>count||(long)count*length>buf.remaining()){
			throw new IllegalArgumentException("Invalid record table: "+used+"/"+count+" x "+length);
		}
	}
	/**
	 * Builds the whole array from the fields: the header first exactly as buildByteArray does,
	 * then each table in the order parseByteArray reads it. Any exception, such as a null logo, is
	 * printed and null is returned.
	 */
	public byte[] buildByteArrayAll(){
		try{
			
			// The size follows the record counts and lengths of the header, which with their
			// defaults put the logo at OffsetOfLogoData (29424). The trailing 2 + 20 + 64 bytes are
			// the CRC, telephone and email. With a 1024-byte logo the result is 29424 + 1024 + 86
			// = 30534 bytes.
			int length=OffsetOfLocationName+totalNumberOfLocationName*lengthOfEachLocationName+totalNumberOfTesterName*lengthOfEachTesterName
					+totalNumberOfCompanyInfo*(lengthOfEachCompanyName+lengthOfCompanyShortAddr)
					+lengthOfEachServiceCompanyName+lengthOfServiceCompanyAddr+logoData.length+2+20+64;
			byte[] retbytes=new byte[length];
			
			ByteBuffer byteBuf=ByteBuffer.wrap(retbytes);
			byteBuf.order(ByteOrder.LITTLE_ENDIAN);
			// These header writes repeat buildByteArray's. A change to one list of puts must also
			// be made to the other and to parseByteArray's reads.
			byteBuf.put(Version);
			byteBuf.put(FileIdentifier);
			
			byteBuf.putInt(indexOfSelectedLocationName);
			byteBuf.putInt(indexOfSelectedTesterName);
			byteBuf.putInt(indexOfSelectedCompanyNameAndAddr);
			byteBuf.putInt(indexOfSelectedServiceCompanyNameAndAddr);
			
			byteBuf.putInt(offsetOfLocationName);
			byteBuf.putInt(lengthOfEachLocationName);
			byteBuf.putInt(numberOfLocationName);
			byteBuf.putInt(totalNumberOfLocationName);
			
			byteBuf.putInt(offsetOfTesterName);
			byteBuf.putInt(lengthOfEachTesterName);
			byteBuf.putInt(numberOfTesterName);
			byteBuf.putInt(totalNumberOfTesterName);
			
			byteBuf.putInt(numberOfCompanyInfo);
			byteBuf.putInt(totalNumberOfCompanyInfo);
			byteBuf.putInt(offsetOfCompanyName);
			byteBuf.putInt(lengthOfEachCompanyName);
			byteBuf.putInt(offsetOfCompanyShortAddr);
			byteBuf.putInt(lengthOfCompanyShortAddr);
			
			byteBuf.putInt(numberOfServiceCompanyInfo);
			byteBuf.putInt(totalNumberOfServiceCompanyInfo);
			byteBuf.putInt(offsetOfServiceCompanyName);
			byteBuf.putInt(lengthOfEachServiceCompanyName);
			byteBuf.putInt(offsetOfServiceCompanyAddr);
			byteBuf.putInt(lengthOfServiceCompanyAddr);
			
			byteBuf.putInt(offsetOfLogoData);
			byteBuf.putInt(lengthOfLogoData);
			
			byteBuf.putInt(offsetOfCRCCode);
			
			
			
			byte [] tmpConvert;
			byte [] currentNameByte;
			// Unused slots are filled with zero bytes.
			byte [] emptyNameByte=new byte[lengthOfEachLocationName];
			// One zero array serves every unused slot. put copies its bytes into the buffer, so
			// the shared array itself is never changed.
			for(int i=0;i<totalNumberOfLocationName;i++){
				if(i<numberOfLocationName){
					currentNameByte=new byte[lengthOfEachLocationName];
					// The UTF-8 bytes are cut to the whole characters that fit in one slot, and
					// shorter text is left zero-padded. A null entry, or an array shorter than
					// numberOfLocationName, makes the method return null. The same holds for the
					// tables below.
					tmpConvert=locationNameArray[i].getBytes("UTF-8");
					System.arraycopy(tmpConvert, 0, currentNameByte, 0, ByteUtil.fitUTF8Length(tmpConvert, currentNameByte.length));
				}else{
					currentNameByte=emptyNameByte;
				}
				byteBuf.put(currentNameByte);
			}
			
			// Each table gets its own zero array, sized to its slot width, before its loop.
			emptyNameByte=new byte[lengthOfEachTesterName];
			for(int i=0;i<totalNumberOfTesterName;i++){
				if(i<numberOfTesterName){
					currentNameByte=new byte[lengthOfEachTesterName];
					tmpConvert=testerNameArray[i].getBytes("UTF-8");
					System.arraycopy(tmpConvert, 0, currentNameByte, 0, ByteUtil.fitUTF8Length(tmpConvert, currentNameByte.length));
				}else{
					currentNameByte=emptyNameByte;
				}
				byteBuf.put(currentNameByte);
			}
			
			emptyNameByte=new byte[lengthOfEachCompanyName];
			for(int i=0;i<totalNumberOfCompanyInfo;i++){
				if(i<numberOfCompanyInfo){
					currentNameByte=new byte[lengthOfEachCompanyName];
					tmpConvert=companyNameArray[i].getBytes("UTF-8");
					System.arraycopy(tmpConvert, 0, currentNameByte, 0, ByteUtil.fitUTF8Length(tmpConvert, currentNameByte.length));
				}else{
					currentNameByte=emptyNameByte;
				}
				byteBuf.put(currentNameByte);
			}
			
			// Short addresses are written as a second full table after all company names, matching
			// the read order.
			emptyNameByte=new byte[lengthOfCompanyShortAddr];
			for(int i=0;i<totalNumberOfCompanyInfo;i++){
				if(i<numberOfCompanyInfo){
					currentNameByte=new byte[lengthOfCompanyShortAddr];
					tmpConvert=companyShortAddrArray[i].getBytes("UTF-8");
					System.arraycopy(tmpConvert, 0, currentNameByte, 0, ByteUtil.fitUTF8Length(tmpConvert, currentNameByte.length));
				}else{
					currentNameByte=emptyNameByte;
				}
				byteBuf.put(currentNameByte);
			}
			// Service name and address are written as one record each, with no count involved; a
			// null string makes the method return null.
			currentNameByte=new byte[this.lengthOfEachServiceCompanyName];
			tmpConvert=serviceCompanyNameArray.getBytes("UTF-8");
			System.arraycopy(tmpConvert, 0, currentNameByte, 0, ByteUtil.fitUTF8Length(tmpConvert, currentNameByte.length));
			byteBuf.put(currentNameByte);
			
			currentNameByte=new byte[lengthOfServiceCompanyAddr];
			tmpConvert=serviceCompanyShortAddrArray.getBytes("UTF-8");
			System.arraycopy(tmpConvert, 0, currentNameByte, 0, ByteUtil.fitUTF8Length(tmpConvert, currentNameByte.length));
			byteBuf.put(currentNameByte);
			
			// The logo is written at its full array length, followed by crcCode exactly as the
			// field holds it. For a CRC that checkCRC accepts after parsing, store calcCRC16Code()
			// with setCrcCode first.
			byteBuf.put(logoData);
			byteBuf.putShort(crcCode);
			currentNameByte=new byte[20];
			// Telephone and email are encoded as UTF-8, as parseByteArray decodes them, and cut to
			// the whole characters that fit in 20 and 64 bytes. A null value makes the method
			// return null.
			tmpConvert=telephone.getBytes("UTF-8");
			System.arraycopy(tmpConvert, 0, currentNameByte, 0, ByteUtil.fitUTF8Length(tmpConvert, currentNameByte.length));
			byteBuf.put(currentNameByte);
			
			currentNameByte=new byte[64];
			tmpConvert=email.getBytes("UTF-8");
			System.arraycopy(tmpConvert, 0, currentNameByte, 0, ByteUtil.fitUTF8Length(tmpConvert, currentNameByte.length));
			byteBuf.put(currentNameByte);
		return retbytes;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Recomputes the CRC over the 144 header bytes from the current fields and compares it with
	 * crcCode. The char result is cast to short, so 65535 becomes -1 and matches a stored -1.
	 * Table contents never affect the result, and a match also prints a message.
	 */
	public boolean checkCRC(){
		boolean crcCheckSucc=false;
		byte[] mydata=buildByteArray();
		CRC16 crcUtil=new CRC16();
		char ch=crcUtil.caluCRC(mydata);
		short crcShort=(short)ch;
		if(crcShort==crcCode){
			System.out.println("CRC check success!");
			crcCheckSucc=true;
		}
		return crcCheckSucc;
	}
	/**
	 * Returns the same 16-bit value that checkCRC compares against, for storing with setCrcCode
	 * before buildByteArrayAll.
	 */
	public short calcCRC16Code(){
		byte[] mydata=buildByteArray();
		CRC16 crcUtil=new CRC16();
		return (short)crcUtil.caluCRC(mydata);
	}
	public String[] getCompanyNameArray() {
		return companyNameArray;
	}

	public void setCompanyNameArray(String[] companyNameArray) {
		this.companyNameArray = companyNameArray;
	}

	public String[] getCompanyShortAddrArray() {
		return companyShortAddrArray;
	}

	public void setCompanyShortAddrArray(String[] companyShortAddrArray) {
		this.companyShortAddrArray = companyShortAddrArray;
	}

	public short getCrcCode() {
		return crcCode;
	}

	public void setCrcCode(short crcCode) {
		this.crcCode = crcCode;
	}

	public String getFileIdentifier() {
		return fileIdentifier;
	}

	/**
	 * Changes only the string; the FileIdentifier bytes written by the builders stay as they were.
	 */
	public void setFileIdentifier(String fileIdentifier) {
		this.fileIdentifier = fileIdentifier;
	}

	public int getIndexOfSelectedCompanyNameAndAddr() {
		return indexOfSelectedCompanyNameAndAddr;
	}

	public void setIndexOfSelectedCompanyNameAndAddr(
			int indexOfSelectedCompanyNameAndAddr) {
		this.indexOfSelectedCompanyNameAndAddr = indexOfSelectedCompanyNameAndAddr;
	}

	public int getIndexOfSelectedLocationName() {
		return indexOfSelectedLocationName;
	}

	public void setIndexOfSelectedLocationName(int indexOfSelectedLocationName) {
		this.indexOfSelectedLocationName = indexOfSelectedLocationName;
	}

	public int getIndexOfSelectedServiceCompanyNameAndAddr() {
		return indexOfSelectedServiceCompanyNameAndAddr;
	}

	public void setIndexOfSelectedServiceCompanyNameAndAddr(
			int indexOfSelectedServiceCompanyNameAndAddr) {
		this.indexOfSelectedServiceCompanyNameAndAddr = indexOfSelectedServiceCompanyNameAndAddr;
	}

	public int getIndexOfSelectedTesterName() {
		return indexOfSelectedTesterName;
	}

	public void setIndexOfSelectedTesterName(int indexOfSelectedTesterName) {
		this.indexOfSelectedTesterName = indexOfSelectedTesterName;
	}

	public int getLengthOfCompanyShortAddr() {
		return lengthOfCompanyShortAddr;
	}

	public void setLengthOfCompanyShortAddr(int lengthOfCompanyShortAddr) {
		this.lengthOfCompanyShortAddr = lengthOfCompanyShortAddr;
	}

	public int getLengthOfEachCompanyName() {
		return lengthOfEachCompanyName;
	}

	public void setLengthOfEachCompanyName(int lengthOfEachCompanyName) {
		this.lengthOfEachCompanyName = lengthOfEachCompanyName;
	}

	public int getLengthOfEachLocationName() {
		return lengthOfEachLocationName;
	}

	/**
	 * Changing a slot width or count moves every later table in buildByteArrayAll and changes the
	 * total size it computes.
	 */
	public void setLengthOfEachLocationName(int lengthOfEachLocationName) {
		this.lengthOfEachLocationName = lengthOfEachLocationName;
	}

	public int getLengthOfEachServiceCompanyName() {
		return lengthOfEachServiceCompanyName;
	}

	public void setLengthOfEachServiceCompanyName(
			int lengthOfEachServiceCompanyName) {
		this.lengthOfEachServiceCompanyName = lengthOfEachServiceCompanyName;
	}

	public int getLengthOfEachTesterName() {
		return lengthOfEachTesterName;
	}

	public void setLengthOfEachTesterName(int lengthOfEachTesterName) {
		this.lengthOfEachTesterName = lengthOfEachTesterName;
	}

	public int getLengthOfLogoData() {
		return lengthOfLogoData;
	}

	/**
	 * Only the header value changes; buildByteArrayAll still writes every byte of logoData.
	 */
	public void setLengthOfLogoData(int lengthOfLogoData) {
		this.lengthOfLogoData = lengthOfLogoData;
	}

	public int getLengthOfServiceCompanyAddr() {
		return lengthOfServiceCompanyAddr;
	}

	public void setLengthOfServiceCompanyAddr(int lengthOfServiceCompanyAddr) {
		this.lengthOfServiceCompanyAddr = lengthOfServiceCompanyAddr;
	}

	public String[] getLocationNameArray() {
		return locationNameArray;
	}

	/**
	 * Stores the caller's array itself, so later changes to its elements show in the next build.
	 */
	public void setLocationNameArray(String[] locationNameArray) {
		this.locationNameArray = locationNameArray;
	}

	public byte[] getLogoData() {
		return logoData;
	}

	/**
	 * Stores the caller's array itself; its length sets how many logo bytes buildByteArrayAll
	 * writes.
	 */
	public void setLogoData(byte[] logoData) {
		this.logoData = logoData;
	}

	public int getNumberOfCompanyInfo() {
		return numberOfCompanyInfo;
	}

	public void setNumberOfCompanyInfo(int numberOfCompanyInfo) {
		this.numberOfCompanyInfo = numberOfCompanyInfo;
	}

	public int getNumberOfLocationName() {
		return numberOfLocationName;
	}

	/**
	 * Should not exceed totalNumberOfLocationName. Entries past the total are never written, and
	 * parseByteArray rejects a used count greater than the stored count.
	 */
	public void setNumberOfLocationName(int numberOfLocationName) {
		this.numberOfLocationName = numberOfLocationName;
	}

	public int getNumberOfServiceCompanyInfo() {
		return numberOfServiceCompanyInfo;
	}

	public void setNumberOfServiceCompanyInfo(int numberOfServiceCompanyInfo) {
		this.numberOfServiceCompanyInfo = numberOfServiceCompanyInfo;
	}

	public int getNumberOfTesterName() {
		return numberOfTesterName;
	}

	public void setNumberOfTesterName(int numberOfTesterName) {
		this.numberOfTesterName = numberOfTesterName;
	}

	public int getOffsetOfCRCCode() {
		return offsetOfCRCCode;
	}

	public void setOffsetOfCRCCode(int offsetOfCRCCode) {
		this.offsetOfCRCCode = offsetOfCRCCode;
	}

	public int getOffsetOfCompanyName() {
		return offsetOfCompanyName;
	}

	public void setOffsetOfCompanyName(int offsetOfCompanyName) {
		this.offsetOfCompanyName = offsetOfCompanyName;
	}

	public int getOffsetOfCompanyShortAddr() {
		return offsetOfCompanyShortAddr;
	}

	public void setOffsetOfCompanyShortAddr(int offsetOfCompanyShortAddr) {
		this.offsetOfCompanyShortAddr = offsetOfCompanyShortAddr;
	}

	public int getOffsetOfLocationName() {
		return offsetOfLocationName;
	}

	public void setOffsetOfLocationName(int offsetOfLocationName) {
		this.offsetOfLocationName = offsetOfLocationName;
	}

	public int getOffsetOfLogoData() {
		return offsetOfLogoData;
	}

	public void setOffsetOfLogoData(int offsetOfLogoData) {
		this.offsetOfLogoData = offsetOfLogoData;
	}

	public int getOffsetOfServiceCompanyAddr() {
		return offsetOfServiceCompanyAddr;
	}

	public void setOffsetOfServiceCompanyAddr(int offsetOfServiceCompanyAddr) {
		this.offsetOfServiceCompanyAddr = offsetOfServiceCompanyAddr;
	}

	public int getOffsetOfServiceCompanyName() {
		return offsetOfServiceCompanyName;
	}

	public void setOffsetOfServiceCompanyName(int offsetOfServiceCompanyName) {
		this.offsetOfServiceCompanyName = offsetOfServiceCompanyName;
	}

	public int getOffsetOfTesterName() {
		return offsetOfTesterName;
	}

	public void setOffsetOfTesterName(int offsetOfTesterName) {
		this.offsetOfTesterName = offsetOfTesterName;
	}

	public String getServiceCompanyNameArray() {
		return serviceCompanyNameArray;
	}

	/**
	 * The string is cut to lengthOfEachServiceCompanyName bytes when built.
	 */
	public void setServiceCompanyNameArray(String serviceCompanyNameArray) {
		this.serviceCompanyNameArray = serviceCompanyNameArray;
	}

	public String getServiceCompanyShortAddrArray() {
		return serviceCompanyShortAddrArray;
	}

	public void setServiceCompanyShortAddrArray(
			String serviceCompanyShortAddrArray) {
		this.serviceCompanyShortAddrArray = serviceCompanyShortAddrArray;
	}

	public String[] getTesterNameArray() {
		return testerNameArray;
	}

	public void setTesterNameArray(String[] testerNameArray) {
		this.testerNameArray = testerNameArray;
	}

	public int getTotalNumberOfCompanyInfo() {
		return totalNumberOfCompanyInfo;
	}

	public void setTotalNumberOfCompanyInfo(int totalNumberOfCompanyInfo) {
		this.totalNumberOfCompanyInfo = totalNumberOfCompanyInfo;
	}

	public int getTotalNumberOfLocationName() {
		return totalNumberOfLocationName;
	}

	public void setTotalNumberOfLocationName(int totalNumberOfLocationName) {
		// Sets how many slots are stored, used and unused. It drives both the computed size and
		// the write loop in buildByteArrayAll.
		this.totalNumberOfLocationName = totalNumberOfLocationName;
	}

	public int getTotalNumberOfServiceCompanyInfo() {
		return totalNumberOfServiceCompanyInfo;
	}

	public void setTotalNumberOfServiceCompanyInfo(
			int totalNumberOfServiceCompanyInfo) {
		this.totalNumberOfServiceCompanyInfo = totalNumberOfServiceCompanyInfo;
	}

	public int getTotalNumberOfTesterName() {
		return totalNumberOfTesterName;
	}

	public void setTotalNumberOfTesterName(int totalNumberOfTesterName) {
		this.totalNumberOfTesterName = totalNumberOfTesterName;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Changes only the string form. The Version bytes written by both builders stay as they were,
	 * and parseByteArray overwrites this string.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

}
