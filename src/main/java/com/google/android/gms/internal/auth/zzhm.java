package com.google.android.gms.internal.auth;

import com.common.decrypt_string;

/**
 * Static helpers for validating and decoding UTF-8 byte sequences.
 */
final class zzhm
{
    /**
     * The processor used for validation.
     */
    private static final zzhk zza;

    /**
     * Whatever zzhi reports, zza is always a zzhl.
     */
    static
    {
        if (zzhi.zzu() && zzhi.zzv())
        {
            int ignored = zzdr.zza;
        }
        zza = new zzhl();
    }

    /**
     * Returns whether the whole array is well-formed UTF-8.
     */
    static boolean zzc(final byte[] bytes)
    {
        return zza.zzb(bytes, 0, bytes.length);
    }

    /**
     * Returns whether the given slice of the array is well-formed UTF-8.
     */
    static boolean zzd(final byte[] bytes, final int offset, final int length)
    {
        return zza.zzb(bytes, offset, length);
    }

    /**
     * Decodes length bytes from offset into a String. Throws zzfa when the slice ends inside a
     * multi-byte sequence.
     */
    static String zzb(final byte[] bytes, final int offset, final int length) throws zzfa
    {
        // An OR of ints is negative if any operand is, so one test rejects a negative offset, a
        // negative length, or a slice running past the array end.
        if ((offset | length | bytes.length - offset - length) < 0)
        {
            final String msg = String.format(decrypt_string.decrypt(new int[]{3678, 60, 43, 56, 56, 59, 44, 126, 50, 59, 48, 57,
                    42, 54, 99, 123, 58, 114, 126, 55, 48, 58, 59, 38, 99, 123, 58, 114, 126, 45, 55, 36, 59, 99, 123,
                    58}), bytes.length, offset, length);
            throw new ArrayIndexOutOfBoundsException(msg);
        }

        int offsetLimit = offset + length;

        // Copy the leading run of ASCII bytes directly.
        // This simple loop stops at the first non-ASCII byte.
        int i = offset;
        // length chars always suffice: one to three bytes give one char, and four bytes give two.
        final char[] resultArr = new char[length];
        int resultPos = 0;

        while (i < offsetLimit)
        {
            final byte b = bytes[i];
            if (!zzhj.zzd(b))
            {
                break;
            }
            i++;
            resultArr[resultPos++] = (char) b;
        }

        while (i < offsetLimit)
        {
            byte byte1 = bytes[i++];
            if (zzhj.zzd(byte1))
            {
                resultArr[resultPos++] = (char) byte1;

                // Copy a following run of ASCII bytes directly.
                while (i < offsetLimit)
                {
                    byte b = bytes[i];
                    if (!zzhj.zzd(b))
                    {
                        break;
                    }
                    i++;
                    resultArr[resultPos++] = (char) b;
                }
            }
            else if (byte1 < (byte) 0xE0)
            {
                if (i >= offsetLimit)
                {
                    throw zzfa.zzb();
                }

                // Two-byte form.
                zzhj.zzc(byte1, bytes[i++], resultArr, resultPos++);
            }
            else if (byte1 < (byte) 0xF0)
            {
                if (i >= offsetLimit - 1)
                {
                    throw zzfa.zzb();
                }

                // Three-byte form.
                zzhj.zzb(byte1, bytes[i++], bytes[i++], resultArr, resultPos++);
            }
            else
            {
                if (i >= offsetLimit - 2)
                {
                    throw zzfa.zzb();
                }

                // Four-byte form, written as two chars.
                zzhj.zza(byte1, bytes[i++], bytes[i++], bytes[i++], resultArr, resultPos);
                // The four-byte form writes a surrogate pair, so the position moves by two.
                resultPos += 2;
            }
        }

        return new String(resultArr, 0, resultPos);
    }

    /**
     * Packs the trailing bytes of an incomplete sequence into a state value, or returns -1 if they are
     * malformed.
     */
    static int zza(final byte[] bytes, final int bytesArrayIndex, final int limit)
    {
        // Precondition: index >= 1 and bytes[index - 1] is the lead byte. Zero to two trailing
        // bytes are packed above it. Example: lead E2 and trailing 82 give (byte)0xE2 ^ (byte)0x82
        // << 8 = -30 ^ -32256 = 0x82E2 = 33506.
        int index = bytesArrayIndex;
        byte state = bytes[index - 1];
        switch (limit - index)
        {
            case 2:
            	byte byte1 = bytes[index];
            	byte byte2 = bytes[index+ 1];
            	// Signed compare: any lead byte above F4 yields -1.
            	if (state <= (byte) 0xF4
                        && byte1 <= (byte) 0xBF
                        && byte2 <= (byte) 0xBF)
            	{
            		return byte1 << 8 ^ state ^ byte2 << 16;
            	}
            	break;
            case 1:
            	byte1 = bytes[index];
            	if (state <= (byte) 0xF4
                        && byte1 <= (byte) 0xBF)
            	{
            		return state ^ byte1 << 8;
            	}
                break;
            case 0:
            	if (state <= (byte) 0xF4)
            	{
            		return state;
            	}
            	break;
            default:
            	// zzhl only calls this with zero, one or two bytes left, so more than two cannot
            	// come from it.
            	throw new AssertionError();
        }
        return -1;
    }
}
