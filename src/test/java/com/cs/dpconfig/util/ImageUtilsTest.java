/*
 * Scales a 600 x 300 colour picture with ImageUtils.scale and reads the result back through
 * BmpPaser to check its size, its bit depth and where the picture lands.
 */
package com.cs.dpconfig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cs.dpconfig.bean.BMPPropreties;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aLargeColourPictureBecomesAOneBitLogoWithinThePrinterLimits() throws Exception {
        // 600 x 300, dark on its left half: LogoP passes height 200 and width 380 for it.
        BufferedImage picture = new BufferedImage(600, 300, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 300);
        g.setColor(new Color(30, 20, 60));
        g.fillRect(0, 0, 300, 300);
        g.dispose();
        File source = new File(folder.getRoot(), "picture.bmp");
        ImageIO.write(picture, "bmp", source);

        // The ratio is min(380/600, 200/300) = 0.633, so the picture is drawn 380 x 190, starting
        // (200 - 190) / 2 = 5 rows down.
        byte[] logo = Files.readAllBytes(ImageUtils.scale(source.getPath(), 200, 380, true).toPath());

        BMPPropreties propreties = BmpPaser.getPropreties(logo);
        assertEquals(380, propreties.Width);
        assertEquals(200, propreties.Height);
        assertEquals(1, propreties.BitCount);
        // At 1 bit per pixel, a 380-pixel row takes 48 bytes, so the 200 rows take 9600 bytes.
        assertTrue(propreties.Size < 10240);
        Image image = BmpPaser.loadBMPFromBytes(logo);
        int[] pixels = new int[380 * 200];
        assertTrue(new PixelGrabber(image, 0, 0, 380, 200, pixels, 0, 380).grabPixels());
        // The picture keeps its ratio: 380 x 190, with a white band above and below.
        assertEquals(0xFF000000, pixels[100 * 380 + 50]);
        assertEquals(0xFFFFFFFF, pixels[100 * 380 + 300]);
        assertEquals(0xFFFFFFFF, pixels[380 + 50]);
    }
}
