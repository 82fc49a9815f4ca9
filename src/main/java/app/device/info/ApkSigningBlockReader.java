package app.device.info;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApkSigningBlockReader {

    private static final int APK_SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a;

    /**
     * Reads id-value pairs from the APK Signing Block of the given APK file.
     *
     * @param filePath file path of an APK file of which to read id-value pairs of the APK
     *                 Signing Block.
     */
    public static Map<Integer, String> readIdValues(String filePath)  {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Map<Integer, String> results = new HashMap<>();
        RandomAccessFile f = null;
        String encodedMode = decrypt_string.decrypt(new int[]{});
        try {
            f = new RandomAccessFile(filePath, (String) NativeBridge.a(16777217, 0, 0L, encodedMode, new byte[]{97}));
            Map<Integer, ByteBuffer> values = parseIdValuePairs(findSigningBlock(f.getChannel()).getFirst());

            for (Map.Entry<Integer, ByteBuffer> entry : values.entrySet()) {
                try {
                    if (entry == null || entry.getKey() == null) {
                        continue;
                    }
                    if (entry.getKey() == APK_SIGNATURE_SCHEME_V2_BLOCK_ID) {
                        continue;
                    }
                    ByteBuffer byteBuffer = entry.getValue();
                    String value = new String(Arrays.copyOfRange(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.arrayOffset() + byteBuffer.limit()));
                    results.put(entry.getKey(), value);
                } catch (Throwable throwable) {
                    //ignore
                }
            }
        } catch (Throwable throwable) {
           //ignore
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (Throwable throwable) {
                    //ignore
                }
            }
        }
        return results;
    }

    public static Pair<ByteBuffer, Long> findSigningBlock(
            FileChannel apk) throws IOException, ZipFormatException {
        final long eocdStart = apk.size() - 22;
        if (eocdStart < 0) {
            throw new IOException((String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{34, 101}));
        }
        final long searchLimit = Math.min(eocdStart, (1L << 16) - 1);
        for (int i = 0; i <= searchLimit; i++) {
            final int eocdCommentSize = i;
            final long cdEndPosInApk = eocdStart - i;
            ByteBuffer eocd = ByteBuffer.allocate(4);
            apk.position(cdEndPosInApk);
            apk.read(eocd);
            eocd.order(ByteOrder.LITTLE_ENDIAN);
            final boolean sigEndOfCentralDir = eocd.getInt(0) == 101010256;
            if (!sigEndOfCentralDir) {
                continue;
            }
            {
                ByteBuffer eocdCommentSizeBuff = ByteBuffer.allocate(2);
                apk.position(cdEndPosInApk + 20);
                apk.read(eocdCommentSizeBuff);
                eocdCommentSizeBuff.order(ByteOrder.LITTLE_ENDIAN);
                short endOfCentralDirComentSize = eocdCommentSizeBuff.getShort(0);
                if (endOfCentralDirComentSize != eocdCommentSize) {
                    continue;
                }
                ByteBuffer sigCentralDirectoryOffset = ByteBuffer.allocate(4);
                sigCentralDirectoryOffset.order(ByteOrder.LITTLE_ENDIAN);
                apk.position(apk.size() - endOfCentralDirComentSize - 6);
                apk.read(sigCentralDirectoryOffset);
                long centralDirectoryEndInFile =sigCentralDirectoryOffset.getInt(0);
                if (centralDirectoryEndInFile < 32) {
                    throw new ZipFormatException((String) NativeBridge.a(16777217, 0, 0L,
                            decrypt_string.decrypt(new int[]{}), new byte[]{112}));
                }
                apk.position(centralDirectoryEndInFile - 24);
                ByteBuffer buff = ByteBuffer.allocate(24);
                apk.read(buff);
                buff.order(ByteOrder.LITTLE_ENDIAN);
                if ((buff.getLong(8) != 2334950737559900225L)
                        || (buff.getLong(16) != 3617552046287187010L)) {
                    return null;
                }
                long asd = buff.getLong(0);
                if (asd < buff.capacity() || asd > 2147483639) {
                    return null;
                }
                int signingBlockSizeBeforeCount = (int) (asd + 8);
                long signingBlockStartOffset = centralDirectoryEndInFile - signingBlockSizeBeforeCount;
                if (signingBlockStartOffset < 0) {
                    return null;
                }
                apk.position(signingBlockStartOffset);
                ByteBuffer asdb = ByteBuffer.allocate(signingBlockSizeBeforeCount);
                apk.read(asdb);
                asdb.order(ByteOrder.LITTLE_ENDIAN);
                if (asdb.getLong(0) != asd) {
                    return null;
                }
                return Pair.of(asdb, Long.valueOf(signingBlockStartOffset));
            }
        }
        throw new IOException((String) NativeBridge.a(16777217, 0, 0L,
                decrypt_string.decrypt(new int[]{}), new byte[]{}));
    }

    public static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer block)
            throws ZipFormatException {
        if (block.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException((String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{117}));
        }
        int pairsEndInBlock = block.capacity() - 24;
        if (pairsEndInBlock < 8) {
            throw new IllegalArgumentException((String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{115}));
        }
        block.capacity();
        if (pairsEndInBlock > block.capacity()) {
            throw new IllegalArgumentException((String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{124}));
        }
        int oldPosition = block.position();
        int oldLimit = block.limit();
        ByteBuffer pairs;
        try {
            ((Buffer) block).position(0);
            ((Buffer) block).limit(pairsEndInBlock);
            ((Buffer) block).position(8);
            pairs = block.slice();
            pairs.order(block.order());
        } finally {
            ((Buffer) block).position(0);
            ((Buffer) block).limit(oldLimit);
            ((Buffer) block).position(oldPosition);
        }
        final Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            int requiredRemaining = 8;
            if (pairs.remaining() < requiredRemaining) {
                throw new ZipFormatException((String) NativeBridge.a(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[]{}), new byte[]{117}));
            }
            long pairSize = pairs.getLong();
            if ((pairSize < 4) || (pairSize > Integer.MAX_VALUE)) {
                throw new ZipFormatException((String) NativeBridge.a(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[]{}), new byte[]{37}));
            }
            int nextEntryPos = pairs.position() + (int) pairSize;
            if ((int) pairSize > pairs.remaining()) {
                throw new ZipFormatException((String) NativeBridge.a(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[]{}), new byte[]{120}));
            }
            int id = pairs.getInt();
            int valueSize = (int) pairSize - 4;
            if (valueSize < 0) {
                throw new IllegalArgumentException((String) NativeBridge.a(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[]{}), new byte[]{37}));
            }
            int oldLim = pairs.limit();
            int oldPos = pairs.position();
            int endPosition = oldPos + valueSize;
            if ((endPosition < oldPos) || (endPosition > oldLim)) {
                throw new BufferUnderflowException();
            }
            ((Buffer) pairs).limit(endPosition);
            ByteBuffer value;
            try {
                value = pairs.slice();
                value.order(pairs.order());
                ((Buffer) pairs).position(endPosition);
            } finally {
                ((Buffer) pairs).limit(oldLim);
            }
            idValues.put(id, value);
            ((Buffer) pairs).position(nextEntryPos);
        }
        return idValues;
    }

    /**
     * Returns whether all required classes can be loaded.
     */
    public static boolean isSupported() {
        final String[] requiredClasses = {};
        return areClassesLoadable(requiredClasses);
    }

    private static boolean areClassesLoadable(final String... klassList) {
        boolean allGood = true;
        for (final String clsName : klassList) {
            boolean klassExists = false;
            try {
                Class.forName(clsName);
                klassExists = true;
            } catch (Throwable cnfe) {
            }
            allGood &= klassExists;
            if (!allGood) {
                break;
            }
        }
        return allGood;
    }

    public static class ZipFormatException extends Exception {
        public ZipFormatException(String message) {
            super(message);
        }
    }

    static final class Pair<A, B> {
        private final A first;
        private final B second;

        private Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }

        public static <A, B> Pair<A, B> of(A first, B second) {
            return new Pair<>(first, second);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o == null) {
                return false;
            } else if (Pair.class != o.getClass()) {
                return false;
            } else {
                Pair other = (Pair) o;
                if (this.first == null) {
                    if (other.first != null) {
                        return false;
                    }
                } else if (!this.first.equals(other.first)) {
                    return false;
                }

                if (this.second == null) {
                    if (other.second != null) {
                        return false;
                    }
                } else if (!this.second.equals(other.second)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            int result = (this.first == null ? 0 : this.first.hashCode()) + 31;
            result *= 31;
            result += this.second == null ? 0 : this.second.hashCode();
            return result;
        }

        public A getFirst() {
            return this.first;
        }

    }
}
