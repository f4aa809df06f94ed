package com.cs.dpconfig.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * A utility to change characteristic of the language 
 * in csc.propertie.
 */
public class PropertyUtil {

    public final static int CS_LOGO_TYPE = 0;
    public final static int CS_ITECH_LOGO_TYPE = 1;
    public final static int SPX_LOGO_TYPE = 2;
    public final static int SUTO_LOGO_TYPE=3;
    //The logoType value. A negative value means the value is unknown.
    public static int logoType = -1;


    /**
     * get value of specified property name from specified properties file.
     * @param propertiesFileName
     * @param propertyName
     * @return property value
     */
    private String getValueByPropertyName(String propertiesFileName, String propertyName) {
        // Returns an empty string if the file cannot be read, and null if the key is absent.
        String s = "";
        Properties p = new Properties();
        try {
            // Relative path, resolved against the process working directory.
            FileInputStream in = new FileInputStream(propertiesFileName);
            p.load(in);
            in.close();
            s = p.getProperty(propertyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * change value of specified property name from specified properties file, 
     * to add a new one if there is no a specified property name in the file.
     * @param propertiesFileName
     * @param propertyName
     * @param propertyValue
     * @return true/false
     */
    private boolean changeValueByPropertyName(String propertiesFileName, String propertyName, String propertyValue) {
        boolean writeOK = true;
        Properties p = new Properties();
        try {
            FileInputStream in = new FileInputStream(propertiesFileName);
            p.load(in);
            in.close();
            // Loads the whole file first so the other keys are kept. store then rewrites the
            // entire file with a comment header and timestamp, dropping the original comments and
            // key order.
            p.setProperty(propertyName, propertyValue);
            FileOutputStream out = new FileOutputStream(propertiesFileName);
            p.store(out, "Just Test");
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            writeOK = false;
        }
        return writeOK;
    }

    /**
     * change country index.
     * @param index
     */    
    public static void changeCountryIndex(int index) {
        PropertyUtil operatePropertiesFile = new PropertyUtil();
        operatePropertiesFile.changeValueByPropertyName("csc.properties", "language", String.valueOf(index));
    }

    /**
     * get current country index value.
     * @return index -- current country index value.
     */
    public static int getNowCountryIndex() {
        PropertyUtil operatePropertiesFile = new PropertyUtil();
        String value = operatePropertiesFile.getValueByPropertyName("csc.properties", "language");
        // Integer.valueOf throws NumberFormatException if the key is missing (null) or not
        // numeric.
        return Integer.valueOf(value);
    }

    /**
     * get path variable from the propertie file  CSC.propertie
     * @return path string
     */
    public static String getFilePath() {
        PropertyUtil operatePropertiesFile = new PropertyUtil();
        return operatePropertiesFile.getValueByPropertyName("csc.properties", "filePath");
    }

     /**
     *  set path variable into  the propertie file  CSC.propertie
     */
    public static void setFilePath(String filep) {
        PropertyUtil operatePropertiesFile = new PropertyUtil();
        operatePropertiesFile.changeValueByPropertyName("csc.properties", "filePath", filep);
    }
    
     /**
     * get version variable from the propertie file  CSC.propertie
     * @return version string
     */    
    public static String getVersion(){
      PropertyUtil operatePropertiesFile = new PropertyUtil();
      return operatePropertiesFile.getValueByPropertyName("csc.properties", "version");
    }
    /**
     * To check if the logo type is CS type.
     * @return boolean value.
     */
    public static boolean isCSLogoType(){
       if(logoType < 0){
        PropertyUtil operatePropertiesFile = new PropertyUtil();
        String value = operatePropertiesFile.getValueByPropertyName("csc.properties", "logoType");
        // Same NumberFormatException rule; a value read here stays cached in logoType.
        logoType = Integer.valueOf(value);
       }
       // Every value other than CS_ITECH_LOGO_TYPE counts as CS, including the SPX (2) and SUTO
       // (3) codes.
       if(logoType == CS_LOGO_TYPE)
        return true;
       else if(logoType == CS_ITECH_LOGO_TYPE)
        return false;
       else
           return true;
    }

      /**
     * To check if the logo type is SUTO type.
     * @return boolean value.
     */
    public static boolean isSUTOLogoType(){
       if(logoType < 0){
        PropertyUtil operatePropertiesFile = new PropertyUtil();
        String value = operatePropertiesFile.getValueByPropertyName("csc.properties", "logoType");
        logoType = Integer.valueOf(value);
       }
       if(logoType == SUTO_LOGO_TYPE)
        return true;
       else
           return false;
    }
    
    /**
     * To check if the logo type is SPX type.
     * @return boolean value.
     */
    public static boolean isSPXLogoType(){
       if(logoType < 0){
        PropertyUtil operatePropertiesFile = new PropertyUtil();
        String value = operatePropertiesFile.getValueByPropertyName("csc.properties", "logoType");
        logoType = Integer.valueOf(value);
       }
       if(logoType == SPX_LOGO_TYPE)
        return true;
       else
           return false;
    }

    public static void main(String[] args) {
        setFilePath("c:/");
        System.out.println(getFilePath());
    }
}
