package com.bytedance.sdk.component.imageloader.image.format;

/**
 * Recognises image formats by their leading bytes.
 */
public class DeviceReporter {

    public static boolean isGif(byte[] data) {
        return data != null && data.length >= 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F'
                && data[3] == '8' && (data[4] == '7' || data[4] == '9') && data[5] == 'a';
    }

    /**
     * JPEG, PNG, WebP, BMP and GIF, the formats the platform decoder reads into a bitmap.
     */
    public static boolean isDecodable(byte[] data) {
        if (data == null || data.length < 4) {
            return false;
        }
        if ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return true;
        }
        if ((data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return true;
        }
        if (data.length >= 12 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F'
                && data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P') {
            return true;
        }
        if (data[0] == 'B' && data[1] == 'M') {
            return true;
        }
        return isGif(data);
    }
}
