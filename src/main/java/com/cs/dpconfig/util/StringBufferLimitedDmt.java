/*
 * A Swing document that caps its text by UTF-8 byte count rather than by characters. Each insert
 * is checked against the limit given to the constructor and dropped whole if it would overflow.
 * The mode constants and FLOAT are not read by insertString.
 */
package com.cs.dpconfig.util;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class StringBufferLimitedDmt extends PlainDocument {

    /**
     * Byte cap; with 10, "abcdefghi" plus "é" (two bytes) gives 11, so the insert is refused.
     */
    private int length;
    
    public static final int NumberLimited = 0;
    public static final int NumberAndStrLimited = 1;    
    public static final int StringLimited = 3;   
    public static final int Number0_255Limited = 4;
    public static final int Number1_255Limited = 5;    
    public static final int Number1_247Limited = 6;    
    public static final int FLoatLimited = 2;
    
    public static final String FLOAT = "-0123456789.";

    public StringBufferLimitedDmt(int length) {
        this.length = length;
    }

    @Override
    public void insertString(int offset, String str,AttributeSet attr) 
    throws BadLocationException {
    	      
        if(str== null){ 
            return;
        }            
        //get the inputing string and the string in the TextField        
        String s = getText(0, getLength());
        //reject the input if the UTF-8 byte length would exceed the limit
        String tmp = s + str;
        try {
            if(tmp.getBytes("UTF-8").length > this.length) {
                return;
            }
        } catch (UnsupportedEncodingException ex) {
            // If the encoding lookup fails, the limit is skipped and the insert still proceeds.
            Logger.getLogger(StringBufferLimitedDmt.class.getName()).log(Level.SEVERE, null, ex);
        }
        super.insertString(offset, str, attr); 
    }
}
