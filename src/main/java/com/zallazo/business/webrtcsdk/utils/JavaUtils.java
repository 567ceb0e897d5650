package com.zallazo.business.webrtcsdk.utils;

/**
 * Frame conversions for the camera simulation (CameraApi1Manager, CameraApi2Manager).
 */
public final class JavaUtils {
    private JavaUtils() {
    }

    /**
     * Unpacks a RAW10 frame (every 4 pixels in 5 bytes: the high 8 bits of pixels 0..3, then one
     * byte with their low 2 bits, pixel i in bits 2i..2i+1) into RAW16: 2 bytes per pixel, little
     * endian, value 0..1023. Rows are taken as tightly packed (width * 10 / 8 bytes); missing input
     * leaves the rest of the output 0.
     */
    public static byte[] transformRAW10ToRAW16(byte[] raw10, int width, int height) {
        int pixels = width * height;
        byte[] raw16 = new byte[pixels * 2];
        if (raw10 == null) {
            return raw16;
        }
        for (int p = 0, in = 0; p + 3 < pixels && in + 4 < raw10.length; p += 4, in += 5) {
            int low = raw10[in + 4] & 0xff;
            for (int i = 0; i < 4; i++) {
                int value = ((raw10[in + i] & 0xff) << 2) | ((low >> (2 * i)) & 0x03);
                raw16[(p + i) * 2] = (byte) value;
                raw16[(p + i) * 2 + 1] = (byte) (value >> 8);
            }
        }
        return raw16;
    }
}
