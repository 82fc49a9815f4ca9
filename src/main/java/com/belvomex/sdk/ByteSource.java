package com.belvomex.sdk;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 代表可以被只读访问的字节序列来源。
 */
public interface ByteSource {

	/**
	 * @return 该字节序列的大小（字节）
	 */
	long size();

	/**
	 * 从该字节序列中获取子序列。
	 * 
	 * @param offset 新字节序列的offset，从0开始计算，单位是字节。
	 * @param size 新字节序列的大小，单位字节。
	 */
	ByteSource slice(long offset, long size);

	/**
	 * 读取从offset开始、大小为size字节的内容到缓冲区。
	 */
	ByteBuffer map(long offset, int size) throws IOException;

}
