package com.google.android.gms.internal.play_billing;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * The UTF-8 check on plain Java arrays: a strict decoder that refuses malformed input,
 * overlong forms and encoded surrogates.
 */
final class zzfs extends zzfr {
    @Override
    final boolean zzb(byte[] bytes, int index, int limit) {
        try {
            StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes, index, limit - index));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
