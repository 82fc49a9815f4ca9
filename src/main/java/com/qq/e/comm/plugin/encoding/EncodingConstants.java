/*
 * Holds one shared Charset, looked up by name once when this interface loads.
 */
package com.qq.e.comm.plugin.encoding;

import com.common.decrypt_string;

import java.nio.charset.Charset;

public interface EncodingConstants {
	Charset charset = Charset.forName(decrypt_string.decrypt(new int[] { 388, 209, 208, 194, 169, 188 }));
}
