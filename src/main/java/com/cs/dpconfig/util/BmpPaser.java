package com.cs.dpconfig.util;

import com.cs.dpconfig.bean.BMPPropreties;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JOptionPane;

/**
 * Decodes uncompressed 1-bit BMP data, from a file or from a byte array, into an AWT Image. Every
 * failure returns null instead of throwing.
 */
public class BmpPaser
{

    /**
     * Limit on the file-size field in the header: 1024 * 1024 = 1,048,576 bytes. Only loadbitmap
     * applies it.
     */
    private static final int MaxSize = 1024 * 1024;

    public BmpPaser()
    {
    }

    /**
     * Reads a 1-bit BMP file. It shows a dialog and returns null when the header declares more
     * than MaxSize bytes, a width over 380 or a bit count other than 1. It returns null without a
     * dialog when width or height is not positive or the file is too short for the declared
     * palette and rows. Exceptions are printed and also give null.
     */
    public static Image loadbitmap(File imgFile)
    {
        int fileSize;
        int infoHeaderSize;
        int width;
        int height;
        int planes;
        int bitCount;
        int compression;
        int sizeImage;
        int xPixelsPerMeter;
        int yPixelsPerMeter;
        int colorsUsed;
        int colorsImportant;

        int numColors;
        // First up, open the bitmap with a Filestream, and read in the
        // BitmapFileHeader and BitmapInfoHeader information. The stream is closed on every path.
        try (FileInputStream fis = new FileInputStream(imgFile))
        {
            int fileHeaderLen = 14;
            byte[] fileHeader = new byte[fileHeaderLen];
            fis.read(fileHeader, 0, fileHeaderLen);
            int infoHeaderLen = 40;
            byte[] infoHeader = new byte[infoHeaderLen];
            fis.read(infoHeader, 0, infoHeaderLen);

            // Pull out of the FileHeader the filetype, in the first 2 bytes, and the
            // size of the file, in the next 4 bytes, and print both to the console.
            fileSize = (fileHeader[5] & 0xFF) << 24 | (fileHeader[4] & 0xFF) << 16 | (fileHeader[3] & 0xFF) << 8 | fileHeader[2] & 0xFF;
            System.out.println("File type is :" + (char) fileHeader[0] + (char) fileHeader[1]);
            System.out.println("Size of file is :" + fileSize);
            int dataOffset = (fileHeader[13] & 0xFF) << 24 | (fileHeader[12] & 0xFF) << 16 | (fileHeader[11] & 0xFF) << 8 | fileHeader[10] & 0xFF;
            // This compares the size recorded in the header, not the real length of the file.
            if (fileSize > MaxSize)
            {
                   JOptionPane.showMessageDialog(null, "Size of image file out of 1M.");
                return null;
            }
            
            
            // Pull out of the InfoHeader the size of the infoHeader, the width, height,
            // planes, and bitcount of the Bitmap, the compression, which determine
            // if it is compressed, the size of the image, and
            // the number of colors used by the bitmap, or 0 which means all.
            infoHeaderSize = (infoHeader[3] & 0xFF) << 24 | (infoHeader[2] & 0xFF) << 16 | (infoHeader[1] & 0xFF) << 8 | infoHeader[0] & 0xFF;
            System.out.println("Size of bitmapinfoheader is :" + infoHeaderSize);
            width = (infoHeader[7] & 0xFF) << 24 | (infoHeader[6] & 0xFF) << 16 | (infoHeader[5] & 0xFF) << 8 | infoHeader[4] & 0xFF;
            System.out.println("Width is :" + width);
            // Only the width is limited here. The height is only checked further down, against the
            // bytes left in the file.
            if (width > 380)
            {
                          JOptionPane.showMessageDialog(null, "Width of image file is out of 380 px.");
                return null;
            }
            height = (infoHeader[11] & 0xFF) << 24 | (infoHeader[10] & 0xFF) << 16 | (infoHeader[9] & 0xFF) << 8 | infoHeader[8] & 0xFF;
            System.out.println("Height is :" + height);
            planes = (infoHeader[13] & 0xFF) << 8 | infoHeader[12] & 0xFF;
            System.out.println("Planes is :" + planes);
            bitCount = (infoHeader[15] & 0xFF) << 8 | infoHeader[14] & 0xFF;
            System.out.println("BitCount is :" + bitCount);
            if (bitCount != 1)
            {
              JOptionPane.showMessageDialog(null, "only 1 bit picture can be use.");
                return null;
            }

            compression = infoHeader[19] << 24 | infoHeader[18] << 16 | infoHeader[17] << 8 | infoHeader[16];
            System.out.println("Compression is :" + compression);
            sizeImage = (infoHeader[23] & 0xFF) << 24 | (infoHeader[22] & 0xFF) << 16 | (infoHeader[21] & 0xFF) << 8 | infoHeader[20] & 0xFF;
            System.out.println("SizeImage is :" + sizeImage);
            xPixelsPerMeter = (infoHeader[27] & 0xFF) << 24 | (infoHeader[26] & 0xFF) << 16 | (infoHeader[25] & 0xFF) << 8 | infoHeader[24] & 0xFF;
            System.out.println("X-Pixels per meter is :" + xPixelsPerMeter);
            yPixelsPerMeter = (infoHeader[31] & 0xFF) << 24 | (infoHeader[30] & 0xFF) << 16 | (infoHeader[29] & 0xFF) << 8 | infoHeader[28] & 0xFF;
            System.out.println("Y-Pixels per meter is :" + yPixelsPerMeter);
            colorsUsed = (infoHeader[35] & 0xFF) << 24 | (infoHeader[34] & 0xFF) << 16 | (infoHeader[33] & 0xFF) << 8 | infoHeader[32] & 0xFF;
            System.out.println("Colors used are :" + colorsUsed);
            colorsImportant = (infoHeader[39] & 0xFF) << 24 | (infoHeader[38] & 0xFF) << 16 | (infoHeader[37] & 0xFF) << 8 | infoHeader[36] & 0xFF;
            System.out.println("Colors important are :" + colorsImportant);
            // When the header leaves the image size at 0, it is derived from the padded row
            // length. For example, width 100 at 1 bit is 100 + 31 = 131, rounded down to 128 bits,
            // which is 16 bytes per row, times the height.
            if (sizeImage == 0)
            {
                sizeImage = ((((width * bitCount) + 31) & ~31) >> 3);
                sizeImage *= height;
                System.out.println("nsizeimage (backup) is" + sizeImage);
            }
            Image image;
            if (bitCount == 1)
            {
                // Next up, the palette follows the infoHeader, so read it into
                // an array of int's called palette. If colorsUsed wasn't set,
                // use the default palette size for the bitcount.
                if (colorsUsed > 0)
                {
                    numColors = colorsUsed;
                } else
                {
                    numColors = 1 << bitCount;
                }
                System.out.println("The number of Colors is" + numColors);
                // Runs before any array is allocated, so header values larger than the data
                // actually present return null. Long arithmetic keeps 4 * numColors and rowBytes *
                // height from wrapping. The palette starts right after the info header, whose own
                // size field may give more than the 40 bytes read, and the rows at the data offset.
                long available = imgFile.length() - fileHeaderLen - infoHeaderSize;
                long rowBytes = (((long) width * bitCount + 31) & ~31L) >> 3;
                if (width <= 0 || height <= 0 || 4L * numColors + rowBytes * height > available)
                {
                    fis.close();
                    return null;
                }
                int[] palette = new int[numColors];
                byte[] paletteBytes = new byte[4 * numColors];
                // now read in the palette
                fis.skip(infoHeaderSize - infoHeaderLen);
                fis.read(paletteBytes, 0, numColors * 4);
                int index = 0;
                for (int c = 0; c < numColors; c++)
                {
                    // Palette entries are stored as blue, green, red, reserved. This packs them
                    // into opaque ARGB and drops the reserved byte. For example, bytes 00 00 FF 00
                    // become 0xFFFF0000.
                    palette[c] = 0xff000000 | (paletteBytes[index + 2] & 0xFF) << 16 | (paletteBytes[index + 1] & 0xFF) << 8 | paletteBytes[index] & 0xFF;
                    index += 4;
                }
                int nlinebitsbytes;
                // Rows are padded to a multiple of 4 bytes. Width 380 gives 411, rounded down to
                // 384 bits, which is 48 bytes.
                nlinebitsbytes = ((width * bitCount + 31) & ~31) >> 3;
                int[] pixels = new int[width * height];
                byte[] lineData = new byte[nlinebitsbytes];
                index = 0;
                fis.skip(dataOffset - fileHeaderLen - infoHeaderSize - 4L * numColors);

                // BMP rows are stored bottom-up, so file row 0 fills image row height - 1.
                for (int row = 0; row < height; row++)
                {
                    // First read in the 1-8 bit image data itself for 1 line first
                    fis.read(lineData, 0, nlinebitsbytes);


                    index = 0;
                    int col = 0;
                    // Each pass consumes one byte of lineData, which holds up to 8 pixels. index
                    // restarts at 0 for every row.
                    while ((col < width) && (((width * (height - row - 1) + col) <= (width * height - 1)) && (index <= (nlinebitsbytes * height - 1))))
                    {
                        // Bit 7 is the leftmost pixel. col advances here after bits 0 to 6 and
                        // after bit 7 through the col++ below the loop. The break stops at the row
                        // end, so padding bits past the width are never drawn.
                        for (int pixPerByte = 0; pixPerByte < 8; pixPerByte++)
                        {
                            int shift = (8 - pixPerByte - 1);
                            // since color is 1bit, use the shift-ed bit as palette index
                            pixels[width * (height - row - 1) + col] = palette[((lineData[index]) >> shift) & 1];

                            if (pixPerByte != 7)
                            {

                                col++;
                                if (col >= width)
                                {
                                    break;
                                }
                            }
                        }
                        index++;
                        col++;
                    }
                }

                // The scan-line stride equals the width because pixels holds no padding. The
                // values use the default ARGB color model.
                MemoryImageSource mis = new MemoryImageSource(width, height, pixels, 0, width);
                Toolkit tk = Toolkit.getDefaultToolkit();
                image = tk.createImage(mis);

            } else
            {
                System.out.println("Not a 32-bit, 24-bit, 16-bit, 8-bit, 4-bit and 1-bit Windows Bitmap, aborting...");
                image = null;
            }


            fis.close();
            return image;

        } catch (Exception e)
        {
            // Any exception, including an index out of range while decoding, ends here and the
            // method returns null.
            e.printStackTrace();
            System.out.println("Caught exception in loadbitmap!");
        }
        return null;
    }

    /**
     * Copies length bytes starting at start. It throws ArrayIndexOutOfBoundsException when start +
     * length passes the end of sourceBytes.
     */
    public static byte[] getLogoByte(byte[] sourceBytes, int start, int length)
    {
        byte[] newBytes = new byte[length];
        for (int i = 0; i < length; i++)
        {
            newBytes[i] = sourceBytes[i + start];
        }
        return newBytes;
    }

    /**
     * Reads only the file size, width, height and bit count from the headers, with no validation.
     * logoBytes needs at least 54 bytes (14 + 40).
     */
    public static BMPPropreties getPropreties(byte[] logoBytes)
    {
        BMPPropreties properties = new BMPPropreties();
        int fileSize;
        int infoHeaderSize;
        int width;
        int height;
        int planes;
        int bitCount;
        int index = 0;
        int fileHeaderLen = 14;
        byte[] fileHeader = getLogoByte(logoBytes, index, fileHeaderLen);
        index += fileHeaderLen;

        int infoHeaderLen = 40;
        byte[] infoHeader = getLogoByte(logoBytes, index, infoHeaderLen);
        index += infoHeaderLen;

        fileSize = (fileHeader[5] & 0xFF) << 24 | (fileHeader[4] & 0xFF) << 16 | (fileHeader[3] & 0xFF) << 8 | fileHeader[2] & 0xFF;
        properties.Size = fileSize;
        infoHeaderSize = (infoHeader[3] & 0xFF) << 24 | (infoHeader[2] & 0xFF) << 16 | (infoHeader[1] & 0xFF) << 8 | infoHeader[0] & 0xFF;
        width = (infoHeader[7] & 0xFF) << 24 | (infoHeader[6] & 0xFF) << 16 | (infoHeader[5] & 0xFF) << 8 | infoHeader[4] & 0xFF;
        properties.Width = width;
        height = (infoHeader[11] & 0xFF) << 24 | (infoHeader[10] & 0xFF) << 16 | (infoHeader[9] & 0xFF) << 8 | infoHeader[8] & 0xFF;
        properties.Height = height;
        planes = (infoHeader[13] & 0xFF) << 8 | infoHeader[12] & 0xFF;
        bitCount = (infoHeader[15] & 0xFF) << 8 | infoHeader[14] & 0xFF;
        properties.BitCount = bitCount;
        return properties;
    }

    /**
     * Same decoding as loadbitmap but from an in-memory array. There is no MaxSize, width or
     * bit-count dialog. Only 1-bit data yields an image; any other bit count returns null.
     */
    public static Image loadBMPFromBytes(byte[] logoBytes)
    {
        int fileSize;
        int infoHeaderSize;
        int width;
        int height;
        int planes;
        int bitCount;
        int compression;
        int sizeImage;
        int xPixelsPerMeter;
        int yPixelsPerMeter;
        int colorsUsed;
        int colorsImportant;

        int numColors;
        try
        {
            // First up, read the BitmapFileHeader and BitmapInfoHeader
            // information from the byte array.
            int index = 0;
            int fileHeaderLen = 14;
            byte[] fileHeader = getLogoByte(logoBytes, index, fileHeaderLen);
            index += fileHeaderLen;

            int infoHeaderLen = 40;
            byte[] infoHeader = getLogoByte(logoBytes, index, infoHeaderLen);
            index += infoHeaderLen;

            // Pull out of the FileHeader the filetype, in the first 2 bytes, and the
            // size of the file, in the next 4 bytes, and print both to the console.
            fileSize = (fileHeader[5] & 0xFF) << 24 | (fileHeader[4] & 0xFF) << 16 | (fileHeader[3] & 0xFF) << 8 | fileHeader[2] & 0xFF;
            System.out.println("File type is :" + (char) fileHeader[0] + (char) fileHeader[1]);
            System.out.println("Size of file is :" + fileSize);
            int dataOffset = (fileHeader[13] & 0xFF) << 24 | (fileHeader[12] & 0xFF) << 16 | (fileHeader[11] & 0xFF) << 8 | fileHeader[10] & 0xFF;
            // A negative value means the top byte had its high bit set, so the declared size is 2
            // GiB or more.
            if (fileSize < 0)
            {
                return null;
            }

            // Pull out of the InfoHeader the size of the infoHeader, the width, height,
            // planes, and bitcount of the Bitmap, the compression, which determine
            // if it is compressed, the size of the image, and
            // the number of colors used by the bitmap, or 0 which means all.
            infoHeaderSize = (infoHeader[3] & 0xFF) << 24 | (infoHeader[2] & 0xFF) << 16 | (infoHeader[1] & 0xFF) << 8 | infoHeader[0] & 0xFF;
            System.out.println("Size of bitmapinfoheader is :" + infoHeaderSize);
            width = (infoHeader[7] & 0xFF) << 24 | (infoHeader[6] & 0xFF) << 16 | (infoHeader[5] & 0xFF) << 8 | infoHeader[4] & 0xFF;
            System.out.println("Width is :" + width);
            height = (infoHeader[11] & 0xFF) << 24 | (infoHeader[10] & 0xFF) << 16 | (infoHeader[9] & 0xFF) << 8 | infoHeader[8] & 0xFF;
            System.out.println("Height is :" + height);
            planes = (infoHeader[13] & 0xFF) << 8 | infoHeader[12] & 0xFF;
            System.out.println("Planes is :" + planes);
            bitCount = (infoHeader[15] & 0xFF) << 8 | infoHeader[14] & 0xFF;
            System.out.println("BitCount is :" + bitCount);

            compression = infoHeader[19] << 24 | infoHeader[18] << 16 | infoHeader[17] << 8 | infoHeader[16];
            System.out.println("Compression is :" + compression);
            sizeImage = (infoHeader[23] & 0xFF) << 24 | (infoHeader[22] & 0xFF) << 16 | (infoHeader[21] & 0xFF) << 8 | infoHeader[20] & 0xFF;
            System.out.println("SizeImage is :" + sizeImage);
            xPixelsPerMeter = (infoHeader[27] & 0xFF) << 24 | (infoHeader[26] & 0xFF) << 16 | (infoHeader[25] & 0xFF) << 8 | infoHeader[24] & 0xFF;
            System.out.println("X-Pixels per meter is :" + xPixelsPerMeter);
            yPixelsPerMeter = (infoHeader[31] & 0xFF) << 24 | (infoHeader[30] & 0xFF) << 16 | (infoHeader[29] & 0xFF) << 8 | infoHeader[28] & 0xFF;
            System.out.println("Y-Pixels per meter is :" + yPixelsPerMeter);
            colorsUsed = (infoHeader[35] & 0xFF) << 24 | (infoHeader[34] & 0xFF) << 16 | (infoHeader[33] & 0xFF) << 8 | infoHeader[32] & 0xFF;
            System.out.println("Colors used are :" + colorsUsed);
            colorsImportant = (infoHeader[39] & 0xFF) << 24 | (infoHeader[38] & 0xFF) << 16 | (infoHeader[37] & 0xFF) << 8 | infoHeader[36] & 0xFF;
            System.out.println("Colors important are :" + colorsImportant);
            if (sizeImage == 0)
            {
                sizeImage = ((((width * bitCount) + 31) & ~31) >> 3);
                sizeImage *= height;
                System.out.println("nsizeimage (backup) is" + sizeImage);
            }
            Image image;
            if (bitCount == 1)
            {

                // Next up, the palette follows the infoHeader, so read it into
                // an array of int's called palette. If colorsUsed wasn't set,
                // use the default palette size for the bitcount.
                if (colorsUsed > 0)
                {
                    numColors = colorsUsed;
                } else
                {
                    numColors = 1 << bitCount;
                }
                System.out.println("The number of Colors is" + numColors);
                // The palette starts right after the info header, whose own size field may give
                // more than the 40 bytes read, and the rows at the data offset.
                index = fileHeaderLen + infoHeaderSize;
                long available = (long) logoBytes.length - index;
                long rowBytes = (((long) width * bitCount + 31) & ~31L) >> 3;
                // The pixel array length is an int product, so width * height must fit in an int.
                // For example, 50,000 x 50,000 = 2,500,000,000 exceeds Integer.MAX_VALUE.
                if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE
                        || 4L * numColors + rowBytes * height > available)
                {
                    return null;
                }
                int[] palette = new int[numColors];
                byte[] paletteBytes = getLogoByte(logoBytes, index, 4 * numColors);
                index = dataOffset;
                int paletteIndex = 0;
                for (int c = 0; c < numColors; c++)
                {
                    palette[c] = 0xff000000 | (paletteBytes[paletteIndex + 2] & 0xFF) << 16 | (paletteBytes[paletteIndex + 1] & 0xFF) << 8 | paletteBytes[paletteIndex] & 0xFF;
                    paletteIndex += 4;
                }
                int nlinebitsbytes;
                nlinebitsbytes = ((width * bitCount + 31) & ~31) >> 3;
                int[] pixels = new int[width * height];
                int lineIndex = 0;

                for (int row = 0; row < height; row++)
                {
                    // First read in the 1-8 bit image data itself for 1 line first
                    byte[] lineData = getLogoByte(logoBytes, index, nlinebitsbytes);
                    index += nlinebitsbytes;
                    lineIndex = 0;
                    int col = 0;
                    while ((col < width) && (((width * (height - row - 1) + col) <= (width * height - 1)) && (lineIndex <= (nlinebitsbytes * height - 1))))
                    {
                        for (int pixPerByte = 0; pixPerByte < 8; pixPerByte++)
                        {
                            int shift = (8 - pixPerByte - 1);
                            pixels[width * (height - row - 1) + col] = palette[((lineData[lineIndex]) >> shift) & 1];
                            if (pixPerByte != 7)
                            {

                                col++;
                                if (col >= width)
                                {
                                    break;
                                }
                            }
                        }
                        lineIndex++;
                        col++;
                    }
                }
                MemoryImageSource mis = new MemoryImageSource(width, height, pixels, 0, width);
                Toolkit tk = Toolkit.getDefaultToolkit();
                image = tk.createImage(mis);

            } else
            {
                System.out.println("Not a 32-bit, 24-bit, 16-bit, 8-bit, 4-bit and 1-bit Windows Bitmap, aborting...");
                image = null;
            }


            return image;

        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Caught exception in loadbitmap!");
        }
        return null;
    }

}
