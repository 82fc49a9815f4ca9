/*
 * Encodes Java strings as UTF-8, computes their encoded length, and packs the leading bytes of an
 * incomplete UTF-8 sequence into one int. zzc gives the size a caller needs to reserve, and zzb
 * writes into an array the caller supplies. Both raise zzft on an unpaired surrogate. zzd and zze
 * pass their byte ranges to the zzfr held in the field zzb, which the static block creates once as
 * a zzfs.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

final class zzfu {
    public static final int zza;
    private static final zzfr zzb;

    static {
        zza = 0;
        if (zzfp.zzx() && zzfp.zzy()) {
            int flag = zzbb.zza;
        }
        zzb = new zzfs();
    }

    // Packs the bytes of an unfinished UTF-8 sequence into one int, or returns -1 if they are malformed.
    static int zza(byte[] bytes, int index, int limit) {
        // The lead byte sits at index - 1, so index must be at least 1. remaining counts the bytes
        // after it, and only 0, 1 or 2 are allowed; any other count raises AssertionError.
        int remaining = limit - index;
        byte first = bytes[index - 1];
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining != 2) {
                    throw new AssertionError();
                }
                byte second = bytes[index];
                byte third = bytes[index + 1];
                // Bytes are signed here: -12 is 0xF4 and -65 is 0xBF. So every following byte must
                // lie in -128..-65 (0x80..0xBF), and the lead byte must not be above 0xF4.
                if (first <= -12 && second <= -65 && third <= -65) {
                    return third << 16 ^ (second << 8 ^ first);
                }
            } else {
                byte second = bytes[index];
                if (first <= -12 && second <= -65) {
                    // The shifts act on sign-extended bytes, so the XOR cancels the high sign bits
                    // rather than simply concatenating. For example, lead 0xE2 (-30) and next 0x82
                    // (-126) give 0xFFFF8200 ^ 0xFFFFFFE2 = 0x7DE2.
                    return second << 8 ^ first;
                }
            }
        } else if (first <= -12) {
            // A lone lead byte comes back as its negative signed value, which is at most -12 and
            // so can never equal the -1 that marks malformed input.
            return first;
        }
        return -1;
    }

    // Encodes text as UTF-8 into out, starting at offset; returns the position after the last written byte.
    static int zzb(String text, byte[] out, int offset, int length) {
        int textLength = text.length();
        int index = 0;
        int limit;
        // ASCII fast path: copies one byte per char until the text ends, the region fills, or a
        // char of 0x80 or above appears.
        while (true) {
            // limit is one past the last byte this call may write.
            limit = offset + length;
            if (index >= textLength) {
                break;
            }
            int position = index + offset;
            if (position >= limit) {
                break;
            }
            char c = text.charAt(index);
            if (c >= '\u0080') {
                break;
            }
            out[position] = (byte) c;
            index++;
        }
        int position;
        // If the fast path consumed everything, each char took exactly one byte.
        if (index == textLength) {
            position = offset + textLength;
        } else {
            position = offset + index;
            // General path: one, two or three bytes per char and four per surrogate pair, each
            // written only when enough room remains before limit.
            for (; index < textLength; index++) {
                char c = text.charAt(index);
                if (c < '\u0080' && position < limit) {
                    out[position] = (byte) c;
                    position++;
                } else if (c < '\u0800' && position <= limit - 2) {
                    // 0x3c0 truncates to 0xC0 as a byte. For example, 'é' (U+00E9) gives 0xC3 then
                    // 0xA9.
                    out[position] = (byte) (c >>> 6 | 0x3c0);
                    out[position + 1] = (byte) (c & 0x3f | 0x80);
                    position += 2;
                } else {
                    // Reached for any surrogate, or whenever fewer than three bytes remain. A char
                    // that does not fit, ASCII included, ends in an exception here, so output is
                    // never silently truncated.
                    if (c >= '\ud800' && c <= '\udfff' || position > limit - 3) {
                        // Only surrogates get past this test, since with fewer than three bytes
                        // free, position <= limit - 4 cannot hold.
                        if (position <= limit - 4) {
                            int next = index + 1;
                            if (next != text.length()) {
                                char low = text.charAt(next);
                                if (Character.isSurrogatePair(c, low)) {
                                    int codePoint = Character.toCodePoint(c, low);
                                    out[position] = (byte) (codePoint >>> 18 | 0xf0);
                                    out[position + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                    out[position + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                    int end = position + 4;
                                    position += 3;
                                    out[position] = (byte) (codePoint & 0x3f | 0x80);
                                    position = end;
                                    // index moves to the low surrogate, so the loop's increment
                                    // steps past it.
                                    index = next;
                                    continue;
                                }
                                index = next;
                            }
                            // Reached for a high surrogate that is last in the text or not
                            // followed by a low one, and for a lone low surrogate.
                            throw new zzft(--index, textLength);
                        }
                        // Even without room, an unpaired surrogate reports zzft; every other case
                        // reports the lack of space.
                        if (c >= '\ud800' && c <= '\udfff') {
                            int next = index + 1;
                            if (next == text.length() || !Character.isSurrogatePair(c, text.charAt(next))) {
                                throw new zzft(index, textLength);
                            }
                        }
                        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{40997, 99, 68, 76,
                                73, 64, 65, 5, 82, 87, 76, 81, 76, 75, 66, 5})).append(c)
                                .append(decrypt_string.decrypt(new int[]{7243, 107, 42, 63, 107, 34, 37, 47, 46, 51,
                                107})).append(position);
                        // The message joins decoded text with the offending char and the position
                        // that lacked room.
                        throw new ArrayIndexOutOfBoundsException(builder.toString());
                    }
                    // 0x1e0 truncates to 0xE0. For example, '€' (U+20AC) gives 0xE2 0x82 0xAC.
                    out[position] = (byte) (c >>> 12 | 0x1e0);
                    out[position + 1] = (byte) (c >>> 6 & 0x3f | 0x80);
                    out[position + 2] = (byte) (c & 0x3f | 0x80);
                    position += 3;
                }
            }
        }
        // The result is offset plus the bytes written, so the bytes used equal the return value
        // minus offset.
        return position;
    }

    // Returns the number of bytes text takes when encoded as UTF-8.
    static int zzc(String text) {
        int textLength = text.length();
        int extraLength = 0;
        int index;
        // The ASCII prefix adds nothing beyond the one byte per char already counted in
        // utf8Length.
        for (index = 0; index < textLength && text.charAt(index) < '\u0080'; index++) {}
        int utf8Length = textLength;
        while (index < textLength) {
            char c = text.charAt(index);
            if (c < '\u0800') {
                // (127 - c) >>> 31 is 1 exactly when c exceeds 127, adding the second byte for
                // chars 0x80..0x7FF.
                utf8Length += 127 - c >>> 31;
                index++;
                continue;
            }
            // From the first char of 0x800 or above, the rest of the text is counted here in one
            // pass, and the outer loop then stops.
            int end = text.length();
            for (; index < end; index++) {
                char next = text.charAt(index);
                if (next < '\u0800') {
                    extraLength += 127 - next >>> 31;
                } else {
                    // Three-byte chars add two. A valid surrogate pair also adds two on top of its
                    // two chars, four bytes in all, and index++ skips its low half.
                    extraLength += 2;
                    if (next >= '\ud800' && next <= '\udfff') {
                        // codePointAt returns an unpaired surrogate unchanged, so a result below
                        // 65536 means there is no valid pair.
                        if (Character.codePointAt(text, index) < 65536) {
                            throw new zzft(index, end);
                        }
                        index++;
                    }
                }
            }
            // Example: "a€" starts at 2, and extraLength adds 2 for the euro sign, giving 4 (1 +
            // 3).
            utf8Length += extraLength;
            break;
        }
        // The total can fall below the char count only by wrapping past Integer.MAX_VALUE. Adding
        // 2^32 to the wrapped int restores the real length for the message.
        if (utf8Length < textLength) {
            StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{39785, 60, 61, 47, 68, 81, 73, 5,
                    12, 7, 14, 29, 1, 73, 13, 6, 12, 26, 73, 7, 6, 29, 73, 15, 0, 29, 73, 0, 7, 73, 0, 7, 29, 83, 73}))
                    .append(utf8Length + 4294967296L);
            throw new IllegalArgumentException(builder.toString());
        }
        return utf8Length;
    }

    /**
     * Checks the whole array through the shared zzb instance.
     */
    static boolean zzd(byte[] bytes) {
        return zzb.zzb(bytes, 0, bytes.length);
    }

    /**
     * Same check, limited to the range given by index and limit.
     */
    static boolean zze(byte[] bytes, int index, int limit) {
        return zzb.zzb(bytes, index, limit);
    }
}
