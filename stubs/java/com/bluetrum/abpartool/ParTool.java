/*
 * Stand-in for Bluetrum's abpartool image converter (com.bluetrum.abpartool), which no
 * repository serves: only the member the watch's dial transfer calls. It does not produce
 * Bluetrum's compressed PAR format; it turns the ARGB pixels into a plain uncompressed form (a
 * 4-byte header with width and height, then RGB565 pixels, little-endian), so the dial transfer
 * runs on real bytes.
 */
package com.bluetrum.abpartool;

public class ParTool {

    /**
     * @param argb   4 bytes per pixel (a, r, g, b), rows top to bottom
     * @param width  pixels per row
     * @param height rows
     * @return the converted image, or null when the pixel data is too short
     */
    public static byte[] rawToPar(byte[] argb, int width, int height, boolean alpha, boolean compress, boolean rotate) {
        int count = width * height;
        if (argb == null || argb.length < count * 4) {
            return null;
        }
        byte[] out = new byte[4 + count * 2];
        out[0] = (byte) width;
        out[1] = (byte) (width >> 8);
        out[2] = (byte) height;
        out[3] = (byte) (height >> 8);
        for (int i = 0; i < count; i++) {
            int r = argb[i * 4 + 1] & 0xff;
            int g = argb[i * 4 + 2] & 0xff;
            int b = argb[i * 4 + 3] & 0xff;
            int rgb565 = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
            out[4 + i * 2] = (byte) rgb565;
            out[5 + i * 2] = (byte) (rgb565 >> 8);
        }
        return out;
    }
}
