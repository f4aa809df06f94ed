package com.cs.dpconfig.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Turns a picture into the 1-bit BMP that the printer takes.
 */
public class ImageUtils {

    /**
     * Draws the picture at width x height on a white 1-bit image and writes that as BMP to a new
     * temporary file. With keepRatio the picture keeps its aspect ratio, centred inside width x
     * height, and the rest stays white; without it the picture is stretched to fill. A file that
     * can't be read gives null.
     */
    public static File scale(String fileName, int height, int width, boolean keepRatio) {
        try {
            BufferedImage source = ImageIO.read(new File(fileName));
            int drawWidth = width;
            int drawHeight = height;
            if (keepRatio) {
                double ratio = Math.min((double) width / source.getWidth(), (double) height / source.getHeight());
                drawWidth = Math.max(1, (int) Math.round(source.getWidth() * ratio));
                drawHeight = Math.max(1, (int) Math.round(source.getHeight() * ratio));
            }
            BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
            Graphics2D g = target.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(source, (width - drawWidth) / 2, (height - drawHeight) / 2, drawWidth, drawHeight, null);
            g.dispose();
            File file = File.createTempFile("logo", ".bmp");
            file.deleteOnExit();
            ImageIO.write(target, "bmp", file);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
