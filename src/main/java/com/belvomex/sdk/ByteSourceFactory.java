package com.belvomex.sdk;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public abstract class ByteSourceFactory {

    /**
     * 将文件的指定范围作为ByteSource返回。
     */
    public static ByteSource open(RandomAccessFile raf,
                                                        final long offset, final long size) {
        // The channel belongs to raf, and closing raf closes it, so raf must stay open while the
        // source is used.
        return fromChannel(raf.getChannel(), offset, size);
    }

    /**
     * 使用给定的范围包装{@link FileChannel}，作为ByteSource。
     * 
     * @param channel 文件的通道。
     */
    public static ByteSource fromChannel(FileChannel channel,
                                                        final long offset, final long size) {
        // getClass() throws NullPointerException on a null channel, so a null fails here and not
        // at first read.
        channel.getClass();

        return new FileChannelByteSource(channel, offset, size);
    }

}
