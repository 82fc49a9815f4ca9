/*
 * Encrypts and decrypts strings with a string key, and has helpers that convert between bytes and
 * hex text. The work of encrypt and decrypt is done entirely by gdtadv.getobjresult, which gets
 * the key and content and returns the result cast to String. A static table gives the value of
 * each hex digit and is used to parse hex text back into bytes. The static initializer also
 * creates two empty cipher maps keyed by string.
 */
package com.qq.e.comm.plugin.dnscache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import yaq.gdtadv;

class CipherUtil {
    /**
     * Maps each hex digit, upper and lower case, to its value 0–15. If fromHex meets a character
     * that is not in this map, get returns null and unboxing it throws NullPointerException.
     */
    private static final Map<Character, Byte> HEX_VALUES;

    static {
        HEX_VALUES = new HashMap<Character, Byte>() {
            {
                put('0', (byte) 0);
                put('1', (byte) 1);
                put('2', (byte) 2);
                put('3', (byte) 3);
                put('4', (byte) 4);
                put('5', (byte) 5);
                put('6', (byte) 6);
                put('7', (byte) 7);
                put('8', (byte) 8);
                put('9', (byte) 9);
                put('A', (byte) 10);
                put('B', (byte) 11);
                put('C', (byte) 12);
                put('D', (byte) 13);
                put('E', (byte) 14);
                put('F', (byte) 15);
                put('a', (byte) 10);
                put('b', (byte) 11);
                put('c', (byte) 12);
                put('d', (byte) 13);
                put('e', (byte) 14);
                put('f', (byte) 15);
            }
        };
        encryptCiphers = new HashMap<>();
        decryptCiphers = new HashMap<>();
    }

    /**
     * Passes the code 293 with key and content to gdtadv.getobjresult. The cast throws
     * ClassCastException if that call returns something other than a String.
     */
    static String encrypt(String key, String content) throws Exception {
        return (String) gdtadv.getobjresult(293, 1, key, content);
    }

    /**
     * Null or empty input returns a fixed decoded string, not hex. Otherwise each byte becomes two
     * characters taken from a 16-position lookup string: first at the high-nibble index, then at
     * the low one. For example, byte 0xA3 picks index 10 and then index 3.
     */
    private static String toHex(byte[] arr) {
        if (arr != null && arr.length != 0) {
            StringBuilder sb = new StringBuilder(arr.length * 2);
            byte[] b = arr;
            int length = b.length;
            int index = 0;
            while (index < length) {
                byte value = b[index];
                // The lookup string is decoded again for every byte, not once per call.
                String s = decrypt_string.decrypt(new int[]{0x2A9D, 0xAD, 0xAC, 0xAF, 0xAE, 0xA9, 0xA8, 0xAB, 0xAA, 0xA5, 0xA4, 0xDC, 0xDF, 0xDE, 0xD9, 0xD8, 0xDB});
                // The & 0xF is needed because bytes are signed: (byte) 0xA3 >> 4 is -6, and
                // masking turns it into index 10.
                sb.append(s.charAt(value >> 4 & 0xF));
                sb.append(s.charAt(value & 0xF));
                index += 1;
            }
            return sb.toString();
        }
        return decrypt_string.decrypt(new int[]{0x313F});
    }

    private static byte[] toBytes(String s) {
        // The bytes use EncodingConstants.charset, not the platform default.
        return s.getBytes(EncodingConstants.charset);
    }

    /**
     * Same as encrypt, but with the code 294.
     */
    static String decrypt(String key, String content) throws Exception {
        return (String) gdtadv.getobjresult(294, 1, key, content);
    }

    /**
     * Null or empty input returns null, and odd-length input throws IllegalArgumentException.
     * Otherwise each pair of characters becomes one byte, high digit first: "a3" gives (10 << 4) |
     * 3 = 0xA3, which is stored as -93.
     */
    private static byte[] fromHex(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{0xE122, 0x4B, 0x4C, 0x54, 0x43, 0x4E, 0x4B, 0x46, 0x2, 0x4A, 0x47, 0x5A, 0x2, 0x47, 0x4C, 0x41, 0x4D, 0x46, 0x47, 0x46, 0x2, 0x51, 0x56, 0x50, 0x4B, 0x4C, 0x45}));
        }
        byte[] bts = new byte[hex.length() / 2];
        int i = 0;
        int j = 0;
        while (i < bts.length) {
            int high = HEX_VALUES.get(hex.charAt(j)) << 4;
            int lowIndex = j + 1;
            bts[i] = (byte) (high | (HEX_VALUES.get(hex.charAt(lowIndex)) & 0xF));
            i += 1;
            // j moves two characters for every output byte, so it always reads the pair that
            // belongs to byte i.
            j = lowIndex + 1;
        }

        return bts;
    }

    private static final HashMap<String, Cipher> encryptCiphers;
    private static final HashMap<String, Cipher> decryptCiphers;
}
