/*
 * Builds a 1-bit bitmap by hand with a 124-byte info header and checks that both loaders, the one
 * reading bytes and the one reading a file, give the same sixteen pixels.
 */
package com.cs.dpconfig.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BmpPaserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aBitmapWithALargerInfoHeaderIsReadFromItsOwnOffsets() throws Exception {
        // 8 x 2 pixels at 1 bit with the 124-byte info header many painting programs write, and
        // two spare bytes before the rows: the top row is 0x0F, the bottom row 0xF0.
        ByteBuffer bmp = ByteBuffer.allocate(14 + 124 + 8 + 2 + 8).order(ByteOrder.LITTLE_ENDIAN);
        // File header: the letters BM, total size 156, the two reserved shorts written as one zero
        // int, and pixel data at offset 148.
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(14 + 124 + 8 + 2);
        // Info header: size 124, width 8, height 2, one plane and 1 bit per pixel. ByteBuffer
        // leaves the rest of the header at zero.
        bmp.putInt(124).putInt(8).putInt(2).putShort((short) 1).putShort((short) 1);
        bmp.position(14 + 124);
        // Palette: index 0 is black and index 1 is white, followed by the two spare bytes.
        bmp.putInt(0x000000).putInt(0xFFFFFF).putShort((short) 0);
        // Rows are stored bottom-up and padded to four bytes, so 0xF0 is the bottom row and 0x0F
        // the top row. A 1 bit picks white, so the top row reads four black pixels, then four
        // white.
        bmp.putInt(0xF0).putInt(0x0F);
        File file = folder.newFile("logo.bmp");
        Files.write(file.toPath(), bmp.array());

        int black = 0xFF000000;
        int white = 0xFFFFFFFF;
        int[] expected = {black, black, black, black, white, white, white, white,
            white, white, white, white, black, black, black, black};
        assertArrayEquals(expected, pixels(BmpPaser.loadBMPFromBytes(bmp.array())));
        assertArrayEquals(expected, pixels(BmpPaser.loadbitmap(file)));
    }

    private static int[] pixels(Image image) throws Exception {
        int[] pixels = new int[16];
        assertTrue(new PixelGrabber(image, 0, 0, 8, 2, pixels, 0, 8).grabPixels());
        return pixels;
    }
}
