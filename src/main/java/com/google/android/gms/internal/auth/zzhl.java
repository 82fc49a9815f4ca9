package com.google.android.gms.internal.auth;

/**
 * A pure Java implementation of the partial UTF-8 validation of {@link zzhk}.
 */
final class zzhl extends zzhk
{
    /**
     * Returns 0 when every sequence up to limit is complete and well formed, and -1 on a malformed
     * one. For a sequence cut off at limit it returns a nonzero state: the lone lead byte, or a
     * value packed by zzhm.zza. The state argument is not read here.
     */
    @Override
    final int zza(final int state, final byte[] bytes, int index, final int limit)
    {
        // Skip the leading run of ASCII bytes.
        // This simple loop stops at the first negative byte (i.e. non-ASCII).
        while (index < limit && bytes[index] >= 0)
        {
            index++;
        }
        if (index >= limit)
        {
            return 0;
        }

        byte next;
        while (index < limit)
        {
            // Skip interior runs of ASCII bytes.
            do
            {
                if (index >= limit)
                {
                    return 0;
                }
            }
            while ((next = bytes[index++]) >= 0);

            // Signed compare: values below -32 are 0x80..0xDF. Stray continuation bytes 0x80..0xBF
            // land here too and fail the 0xC2 test, as do overlong leads C0 and C1.
            if (next < -32)
            {
                // Two-byte form.
                if (index >= limit)
                {
                    // The two-byte lead is the last byte, so it becomes the state itself, a
                    // negative int.
                    return next;
                }

                // Non-shortest forms are rejected with -1.
                if (next >= (byte) 0xC2 && bytes[index++] <= (byte) 0xBF)
                {
                    continue;
                }
                return -1;
            }
            else if (next < -16)
            {
                // Three-byte form.
                if (index >= limit - 1)
                { // Insufficient bytes to validate third byte.
                    // Zero or one byte follows the lead, so the remainder is packed into a state
                    // value.
                    return zzhm.zza(bytes, index, limit);
                }
                byte nextNext = bytes[index++];
                if (nextNext > (byte) 0xBF
                        // Overlong encoding: E0 followed by 80..9F.
                        || (next == (byte) 0xE0 && nextNext < (byte) 0xA0)
                        // Check for surrogate char in UTF8.
                        || (next == (byte) 0xED && nextNext >= (byte) 0xA0))
                {
                    return -1;
                }
                if (bytes[index++] > (byte) 0xBF)
                {
                    return -1;
                }
            }
            else
            {
                // Four-byte form.
                if (index >= limit - 2)
                { // Insufficient bytes to validate third+fourth byte.
                    return zzhm.zza(bytes, index, limit);
                }
                byte nextNext = bytes[index++];
                // The shifted sum is nonzero for leads above F4, for F0 with a second byte below
                // 0x90, and for F4 with a second byte of 0x90 or more. This keeps the code point
                // within U+10000..U+10FFFF.
                if (nextNext > (byte) 0xBF || (next << 28) + (nextNext - (byte) 0x90) >> 30 != 0
                        // Third byte.
                        || bytes[index++] > (byte) 0xBF
                        // Fourth byte.
                        || bytes[index++] > (byte) 0xBF)
                {
                    return -1;
                }
            }
        }

        return 0;
    }
}
