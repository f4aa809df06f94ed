/*
 * Converts ints, shorts and strings to and from byte arrays. Numbers are stored with the low byte
 * first. The string helpers pad or cut text to a fixed length and read zero-terminated text either
 * one byte per char or as UTF-8; fitUTF8Length picks a cut point that keeps UTF-8 characters
 * whole.
 */
package com.cs.dpconfig.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ByteUtil
{
    public static int byteArrayToInt(byte[] byteArray)
    {
        ByteBuffer byteBuf = ByteBuffer.wrap(byteArray);
        // The order must be set before asIntBuffer, because the view takes the byte order in force
        // when it is created.
        byteBuf.order(ByteOrder.LITTLE_ENDIAN);
        IntBuffer intBuf = byteBuf.asIntBuffer();
        // Only the first four bytes are read, so 01 00 00 00 gives 1; fewer than four bytes throw
        // BufferUnderflowException.
        return intBuf.get();
    }

    public static byte[] stringToByteArray(String s, int length)
    {
        // Unfilled bytes stay zero, so a short string ends up zero-padded to length.
        byte[] result = new byte[length];
        int size = s.length();
        if (size > length)
        {
            size = length;
        }
        for (int i = 0; i < size; i++)
        {
            // Encodes with the platform default charset on every pass through the loop.
            result[i] = s.getBytes()[i];
        }
        return result;
    }

    /**
     * How many of these UTF-8 bytes fit in length bytes without cutting a character. For "abcd"
     * and a two-byte character, 5 bytes hold 4 of the 6.
     */
    public static int fitUTF8Length(byte[] utf8, int length)
    {
        int size = Math.min(utf8.length, length);
        // A byte 10xxxxxx continues the character before it.
        while (size < utf8.length && size > 0 && (utf8[size] & 0xC0) == 0x80)
        {
            size--;
        }
        return size;
    }

    public static String byteArrayToString(byte[] byteArray)
    {
        String value = "";
        for (int i = 0; i < byteArray.length; i++)
        {
            value += (char) byteArray[i];
        }
        return value;
    }

    public static String byteArrayToStringStopAt0(byte[] byteArray)
    {
        String value = "";
        for (int i = 0; i < byteArray.length; i++)
        {
            if (byteArray[i] == 0)
            {
                break;
            }
            // Masking maps each byte to U+0000 through U+00FF, so 0xE9 becomes 'é'.
            value += (char) (0xFF & byteArray[i]);
        }
        return value;
    }
    
    public static String byteArrayToUTFStringStopAt0(byte[] byteArray)
    {
        String value = "";
        int count=byteArray.length;
        for (int i = 0; i < byteArray.length; i++)
        {
            if (byteArray[i] == 0)
            {
                // The text ends at the first zero; with no zero, the whole array is decoded.
                count=i;
                break;
            }
        }
        byte[] tmp=new byte[count];
        for (int i = 0; i < count; i++)
        {
            tmp[i]=byteArray[i];
        }
        try {
            value=new String(tmp,"UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // If decoding fails, value stays the empty string.
            Logger.getLogger(ByteUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        return value;
    }

    public static byte[] intToByteArray(int intValue)
    {
        byte[] result = new byte[4];
        // The byte cast keeps only the low eight bits, so 0x12345678 gives 78 56 34 12.
        result[3] = (byte) ((intValue & 0xFF000000) >> 24);
        result[2] = (byte) ((intValue & 0x00FF0000) >> 16);
        result[1] = (byte) ((intValue & 0x0000FF00) >> 8);
        result[0] = (byte) ((intValue & 0x000000FF));

        return result;
    }

    public static short byteArrayToShort(byte[] byteArray)
    {
        return bytesToShort(byteArray[0], byteArray[1]);
    }

    public static byte[] shortToByteArray(short intValue)
    {
        byte[] result = new byte[2];
        result[1] = (byte) ((intValue & 0x0000FF00) >> 8);
        result[0] = (byte) ((intValue & 0x000000FF));

        return result;
    }
    
    public static short bytesToShort(byte  bLow, byte bHigh)
   {
        // Masking stops sign extension, so bytes 0x34 and 0x12 give 0x1234.
        short firstByte = (short)(bLow & 0xff);
        short secondByte = (short)(bHigh & 0xff);
        return (short)(secondByte << 8 | firstByte);
   }
}
