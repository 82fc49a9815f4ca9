/*
 * Sends a response for one cached resource to a client socket. It writes a header block built from
 * the CacheFile's content type and expected length plus the parsed request header, then streams
 * the file body in 8 KB chunks through readChunk from ResponderBase. When headOnly is set, handle
 * writes a fixed response built by buildEmptyResponse and sends no file data. The socket is not
 * closed here.
 */
package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

class ProxyResponder extends ResponderBase {

	/**
	 * Stays false until setHeadOnly is called, and is read only by handle.
	 */
	private boolean headOnly;
	/**
	 * The same CacheFile also goes to the superclass. This reference is used for the content type
	 * and the expected length.
	 */
	protected final CacheFile cacheFile;

	ProxyResponder(CacheFile cacheFile, String url) {
		super(cacheFile);
		this.cacheFile = cacheFile;
	}

	/**
	 * Locale.US keeps the formatted numbers in ASCII digits whatever the device locale is.
	 */
	private String format(String pattern, Object... args) {
		return String.format(Locale.US, pattern, args);
	}

	/**
	 * Calls readChunk repeatedly from outOffset, writing each chunk and moving the offset forward
	 * until -1 comes back. For example, starting at 100 with chunks of 8192, 8192 and 500 bytes,
	 * the offset ends at 16984.
	 */
	private void writeBody(OutputStream out, long outOffset, CacheHeader header)
			throws CacheException, IOException {
		String rq = decrypt_string.decrypt(new int[] { 59042, 237, 215, 214, 210, 215, 214, 241, 214, 208,
				199, 195, 207, 130, 196, 206, 215, 209, 202 });
		String tag = decrypt_string.decrypt(new int[] { 19719, 81, 110, 99, 98, 104, 68, 102, 100, 111, 98 });
		Logger2.debugMessage(tag, decrypt_string.decrypt(new int[] { 21848, 42, 61, 43, 40, 55, 54, 43, 61, 120,
				47, 49, 44, 48, 120, 59, 57, 59, 48, 61 }));
		// This buffer caps each chunk at 8192 bytes.
		byte[] buffer = new byte[8192];
		int readBytes;
		try {
			while ((readBytes = readChunk(buffer, outOffset, buffer.length, out,
					header)) != -1) {
				out.write(buffer, 0, readBytes);
				outOffset += readBytes;
			}
		} finally {

			Logger2.debugMessage(tag, rq);

			// Flushing in finally pushes out the bytes already written, even when readChunk
			// throws.
			out.flush();
		}
	}

	private String buildHeaders(CacheHeader header) throws IOException,
			CacheException {
		String mime = cacheFile.getContentType();
		boolean mimeKnown = !TextUtils.isEmpty(mime);
		// lengthKnown rejects 0, which getExpectedLength returns while the length is still
		// unknown.
		long length = cacheFile.getExpectedLength();
		// The remaining conditions build on this check.
		boolean lengthKnown = length > 0;
		// With an expected length of 10000 and a ranged header at offset 4000, this gives 6000;
		// without ranging it gives 10000. A negative result for an unknown length is never
		// emitted, because the length line needs lengthKnown.
		long contentLength = header.ranged ? length - header.contentLength : length;
		// The range line needs both a known total and a ranged request; for the example above it
		// carries 4000, 9999 and 10000.
		boolean addRange = lengthKnown && header.ranged;
		String log = decrypt_string.decrypt(new int[] { 35482, 232, 255, 233, 234, 245, 244, 233, 255, 186, 242,
				255, 251, 254, 255, 232, 186, 247, 243, 247, 255, 160 }) + mime
				+ decrypt_string.decrypt(new int[] { 14880, 12, 0, 76, 69, 78, 71, 84, 72, 26 }) + length
				+ decrypt_string.decrypt(new int[] { 47086, 194, 206, 158, 143, 156, 154, 135, 143, 130, 212 })
				+ header.ranged;
		Logger2.debugMessage(decrypt_string.decrypt(new int[] { 50101, 227, 220, 209, 208, 218, 246, 212, 214,
				221, 208 }), log);
		// The status line depends on ranged, and the length, range and type lines each appear only
		// when their flag holds; otherwise the same short constant takes their place.
		return new StringBuilder()
				.append(header.ranged ? decrypt_string.decrypt(new int[] { 49585, 249, 229, 229, 225, 158, 128, 159, 128, 145, 131,
						129, 135, 145, 225, 240, 227, 229, 248, 240, 253, 145, 242, 254, 255,
						229, 244, 255, 229, 188, 187 }) : decrypt_string.decrypt(new int[] {
						62569, 33, 61, 61, 57, 70, 88, 71, 88, 73, 91, 89, 89, 73,
						38, 34, 100, 99 }))
				.append(decrypt_string.decrypt(new int[] { 33324, 109, 79, 79, 73, 92, 88, 1, 126, 77, 66, 75, 73,
						95, 22, 12, 78, 85, 88, 73, 95, 33, 38 }))
				.append(lengthKnown ? format(decrypt_string.decrypt(new int[] { 54097, 18, 62, 63, 37, 52, 63, 37, 124, 29, 52, 63,
						54, 37, 57, 107, 113, 116, 53, 92, 91 }), contentLength) : decrypt_string.decrypt(new int[] {
						57571 }))
				.append(addRange ? format(decrypt_string.decrypt(new int[] { 50033, 50, 30, 31, 5, 20, 31, 5, 92, 35, 16, 31,
						22, 20, 75, 81, 19, 8, 5, 20, 2, 81, 84, 21, 92, 84, 21, 94,
						84, 21, 124, 123 }), header.contentLength,
						length - 1, length) : decrypt_string.decrypt(new int[] { 57571 }))
				.append(mimeKnown ? format(decrypt_string.decrypt(new int[] { 35893, 118, 90, 91, 65, 80, 91, 65, 24, 97, 76, 69,
						80, 15, 21, 16, 70, 56, 63 }), mime) : decrypt_string.decrypt(new int[] {
						57571 }))
				.append(decrypt_string.decrypt(new int[] { 48248, 117, 114 })).toString();
	}

	/**
	 * Builds a fixed response from four lines, a separator, a body string and the separator again;
	 * nothing here depends on the cache file or the request.
	 */
	private String buildEmptyResponse() {
		String first = decrypt_string.decrypt(new int[] { 39743, 119, 107, 107, 111, 16, 14, 17, 14, 31, 11, 15,
				15, 31, 125, 94, 91, 31, 109, 90, 78, 74, 90, 76, 75, 50, 53 });
		String second = decrypt_string.decrypt(new int[] { 25073, 178, 158, 159, 133, 148, 159, 133, 220, 165,
				136, 129, 148, 203, 209, 144, 129, 129, 157, 152, 146, 144, 133, 152, 158, 159, 222, 155, 130,
				158, 159, 252, 251 });
		String third = decrypt_string.decrypt(new int[] { 38343, 132, 168, 169, 179, 162, 169, 179, 234, 139,
				162, 169, 160, 179, 175, 253, 231, 243, 246, 202, 205 });
		String fourth = decrypt_string.decrypt(new int[] { 21610, 43, 9, 9, 15, 26, 30, 71, 56, 11, 4, 13, 15,
				25, 80, 74, 8, 19, 30, 15, 25, 103, 96 });
		String suffix = decrypt_string.decrypt(new int[] { 6642, 255, 248 });
		return first + second + third + fourth + suffix
				+ decrypt_string.decrypt(new int[] { 11794, 105, 48, 113, 125, 118, 119, 48, 40, 38, 34, 34, 62,
						48, 127, 97, 117, 48, 40, 48, 84, 123, 126, 119, 124, 115, 127, 119, 50, 123, 97, 50, 123,
						126, 126, 119, 117, 115, 126, 60, 48, 111 }) + suffix;
	}

	/**
	 * Wraps the socket stream in a BufferedOutputStream, so nothing reaches the client until a
	 * flush.
	 */
	void handle(CacheHeader header, Socket socket) throws IOException,
			CacheException {
		String log = decrypt_string.decrypt(new int[] { 20266, 98, 94, 94, 90, 122, 88, 69, 82, 83, 105, 75, 73, 66, 79 , 10, 90, 88, 69, 73, 79, 89, 89, 120, 79, 91, 95, 79, 89 , 94, 16 }) + header
				+ decrypt_string.decrypt(new int[] { 1215, 147, 159, 204, 208, 220, 212, 218, 203, 133 }) + socket;
		String TAG = decrypt_string.decrypt(new int[] { 6149, 83, 108, 97, 96, 106, 70, 100, 102, 109, 96 });
		Logger2.debugMessage(TAG, log);
		OutputStream out = new BufferedOutputStream(
				socket.getOutputStream());
		// In head-only mode the canned response is flushed at once and neither buildHeaders nor
		// writeBody runs.
		if (headOnly) {
			Logger2.warn(TAG, decrypt_string.decrypt(new int[] { 63215, 159, 157, 128, 140, 138, 156, 156, 189, 138, 158, 154, 138, 156,
					155, 207, 139, 128, 152, 129, 131, 128, 142, 139, 207, 153,
					134, 139, 138, 128, 207, 138, 157, 157, 128, 157 }));
			out.write(buildEmptyResponse().getBytes(EncodingConstants.charset));
			out.flush();
			return;
		}
		out.write(buildHeaders(header).getBytes(EncodingConstants.charset));
		// The body starts at the requested offset, so a ranged request resumes there and an
		// unranged one starts at 0.
		writeBody(out, header.contentLength, header);
	}

	/**
	 * Left empty, because all output goes through handle.
	 */
	@Override
	protected void onOutput(OutputStream output) throws IOException {
	}

	/**
	 * Selects the canned response for every later handle call.
	 */
	void setHeadOnly(boolean supported) {
		headOnly = supported;
	}
}
