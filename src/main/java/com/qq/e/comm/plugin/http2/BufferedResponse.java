/*
 * Assembles an HTTP response that arrives in chunks. The first append must hold the whole header
 * block, and every later append is buffered as body bytes. finish then turns the buffer into the
 * body, decompressing it when the content-encoding header contains a decoded token, and exposes
 * the result through readBytes, readString and openStream. Nested StatusLine and HeaderMap classes
 * parse the first header line and the following ones. Redirect statuses are treated differently
 * depending on the bufferBody flag given at construction.
 */
package com.qq.e.comm.plugin.http2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtils;
import com.qq.ads.comm.plugin.util.StringEncoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

public class BufferedResponse implements HttpResponse2 {

	/**
	 * Set only after the first append parses. Until then getHeader returns null whatever was
	 * received.
	 */
	private boolean headersParsed;

	/**
	 * Stays null when the header block holds only a status line.
	 */
	public HeaderMap headers;

	private StatusLine statusLine;

	/**
	 * Stays true when the no-argument constructor is used.
	 */
	private boolean bufferBody = true;

	private ByteArrayInputStream stream;

	private ByteArrayOutputStream buffer;

	private byte[] body;

	public BufferedResponse(boolean bufferBody) {
		this.bufferBody = bufferBody;
	}

	public BufferedResponse() {

	}

	// The first line is parsed as the status line, every following line as a header.
	private boolean parseHeaders(byte[] headerBytes) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(headerBytes), EncodingConstants.charset));
			for (String line; reader != null && (line = reader.readLine()) != null; ) {
				// StatusLine.parse throws ProtocolException on a malformed first line. The catch
				// below turns that into a false result.
				if (statusLine == null) {
					statusLine = StatusLine.parse(line);
				} else {
					if (headers == null) {
						headers = new HeaderMap();
					}
					// A line equal to one decoded string is skipped instead of being stored as a
					// header.
					if (!TextUtils.equals(decrypt_string.decrypt(new int[]{59321}), line)) {
						headers.parseLine(line);
					}
				}
			}
			return true;
		} catch (Exception e) {
			Logger2.debugFormat(decrypt_string.decrypt(new int[]{29281, 6, 5, 21, 62, 21, 0, 6, 62, 21, 16, 20, 8, 2}), decrypt_string.decrypt(new int[]{57864, 93163, 99736, 96, 109, 105, 108, 109, 122, 113465, 93997, 72964, 110999, 111848, 72978, 45, 123}), new Object[]{e.toString()});
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The first call is taken as the header block whatever it holds. If parsing fails,
	 * headersParsed stays false, so the next call is parsed as headers again.
	 */
	public void append(byte[] bytes) throws IOException {
		if (headersParsed == false) {
			if (!parseHeaders(bytes)) {
				throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{39508, 60, 32, 32, 36, 116, 60, 49, 53, 48, 49, 38, 116, 36, 53, 38, 39, 49, 116, 49, 38, 38, 59, 38}));
			}
			headersParsed = true;
		} else {
			if (buffer == null) {
				buffer = new ByteArrayOutputStream();
			}
			buffer.write(bytes);
		}
	}

	@Override
	public String getHeader(String name) {
		if (headersParsed && headers != null) {
			return headers.get(name);
		}
		return null;
	}

	@Override
	public String readString() throws IllegalStateException, IOException {
		// readBytes gives an empty array instead of null, so a missing body takes the empty-string
		// branch.
		byte[] data = readBytes();
		if (data == null) {
			return null;
		}
		if (data.length == 0) {
			return decrypt_string.decrypt(new int[]{62816});
		}
		return new String(data, EncodingConstants.charset);
	}

	public byte[] readBytes() throws IllegalStateException, IOException {
		// body is null until finish succeeds, so an empty array is returned before then.
		if (body != null && body.length > 0) {
			return body;
		} else {
			return new byte[0];
		}
	}

	public InputStream openStream() throws IllegalStateException, IOException {
		// Null until finish stores a body.
		return stream;
	}

	@Override
	public void close() throws IllegalStateException, IOException {
		if (buffer != null) {
			buffer.close();
		}
		if (stream != null) {
			stream.close();
		}
	}

	public boolean finish() {
		// A 204 succeeds with no body, and so does a redirect when bufferBody is false. With
		// bufferBody true, a 302 returns false. A 200 with no appended body chunks also returns
		// false, because the buffer was never created.
		if (this.getStatusCode() == 204 || !this.bufferBody && NetworkUtils.isRedirectCode(this.getStatusCode())) {
			return true;
		} else if (this.bufferBody && NetworkUtils.isRedirectCode(this.getStatusCode())) {
			return false;
		} else if (this.buffer == null) {
			return false;
		} else {
			String encodingStr = this.getHeader(decrypt_string.decrypt(new int[]{40198, 69, 105, 104, 114, 99, 104, 114, 43, 67, 104, 101, 105, 98, 111, 104, 97}));
			// The check uses contains, so a list of codings that includes the token also triggers
			// decompression. If decompression returns null, the result is false and body stays
			// unset.
			if (!TextUtils.isEmpty(encodingStr) && encodingStr.contains(decrypt_string.decrypt(new int[]{54702, 201, 212, 199, 222}))) {
				byte[] decoded = StringEncoder.decompress(this.buffer.toByteArray());
				if (decoded == null) {
					return false;
				} else {
					this.body = decoded;
					this.stream = new ByteArrayInputStream(this.body);
					return true;
				}
			} else {
				this.body = this.buffer.toByteArray();
				this.stream = new ByteArrayInputStream(this.body);
				return true;
			}
		}
	}

	public boolean isHeadersParsed() {
		return headersParsed;
	}

	@Override
	public int getStatusCode() {
		// Reports 0 until a status line has been parsed.
		return statusLine != null ? statusLine.code : 0;
	}


	private final static class StatusLine {
		public final String version;

		public final int code;

		public final String reason;

		public StatusLine(String version, int code, String reason) {
			this.version = version;
			this.code = code;
			this.reason = reason;
		}

		/**
		 * Two forms are accepted. In the first, an 8-character prefix is followed by a space at
		 * index 8, and the code sits at indices 9 to 11. In the second, a 4-character prefix comes
		 * first and the code starts at index 4. Any other form throws ProtocolException.
		 */
		public static StatusLine parse(String statusLine) throws IOException {
			boolean hasPrefix = statusLine.startsWith(decrypt_string.decrypt(new int[]{30235, 83, 79, 79, 75, 52, 42, 53}));
			int codeStart = 9;
			String protocol = decrypt_string.decrypt(new int[]{57317, 176, 139, 128, 157, 149, 128, 134, 145, 128, 129, 197, 150, 145, 132, 145, 144, 150, 197, 137, 140, 139, 128, 223, 197});
			String version = decrypt_string.decrypt(new int[]{21807, 103, 123, 123, 127, 0, 30, 1, 31});
			if (hasPrefix) {
				if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
					throw new ProtocolException(protocol + statusLine);
				}
				// The digit at index 7 picks the version. A 1 selects the alternative string, a 0
				// keeps the default, and any other value is rejected.
				int value = statusLine.charAt(7) - '0';
				if (value == 1) {
					version = decrypt_string.decrypt(new int[]{65299, 91, 71, 71, 67, 60, 34, 61, 34});
				} else if (value != 0) {
					throw new ProtocolException(protocol + statusLine);
				}
			} else {
				if (!statusLine.startsWith(decrypt_string.decrypt(new int[]{57067, 162, 168, 178, 203}))) {
					throw new ProtocolException(protocol + statusLine);
				}
				codeStart = 4;
			}
			// The line needs three characters for the code. For the prefixed form that means a
			// length of at least 12.
			if (statusLine.length() < codeStart + 3) {
				throw new ProtocolException(protocol + statusLine);
			}
			int code;
			try {
				code = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
			} catch (NumberFormatException e) {
				throw new ProtocolException(protocol + statusLine);
			}
			String reason;
			// Text after the code must begin with a space, and the reason is everything after it.
			// For the prefixed form the reason starts at index 13. With no trailing text, the
			// reason is a decoded default.
			if (statusLine.length() > codeStart + 3) {
				if (statusLine.charAt(codeStart + 3) != ' ')
					throw new ProtocolException(protocol + statusLine);
				reason = statusLine.substring(codeStart + 4);
			} else {
				reason = decrypt_string.decrypt(new int[]{61925});
			}
			return new StatusLine(version, code, reason);
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append(version);
			result.append(' ');
			result.append(code);
			if (reason != null) {
				result.append(' ');
				result.append(reason);
			}
			return result.toString();
		}

	}

	private final static class HeaderMap {

		/**
		 * Names and values alternate in one flat list, so pair k sits at indices 2k and 2k+1.
		 * Duplicate names are kept.
		 */
		private final List<String> entries = new ArrayList<String>(20);

		/**
		 * The line is split at the first separator found from index 1 on, so a separator at index
		 * 0 does not split it. A line that starts with the separator keeps the rest under a
		 * decoded default name, as does a line with no separator at all. Only the value is
		 * trimmed, not the name.
		 */
		HeaderMap parseLine(String header) {
			String name = decrypt_string.decrypt(new int[]{7496, 114});
			final int index = header.indexOf(name, 1);
			if (index != -1) {
				return add(header.substring(0, index), header.substring(index + 1));
			}
			if (header.startsWith(name)) {
				return add(decrypt_string.decrypt(new int[]{54588}), header.substring(1));
			}
			return add(decrypt_string.decrypt(new int[]{54588}), header);
		}

		HeaderMap add(String name, String value) {
			entries.add(name);
			entries.add(value.trim());
			return this;
		}

		public String get(String name) {
			// The scan runs from the last pair backwards and ignores case, so when a name repeats,
			// the last value wins.
			for (int i = entries.size() - 2; i >= 0; i -= 2) {
				if (name.equalsIgnoreCase(entries.get(i))) {
					return entries.get(i + 1);
				}
			}
			return null;
		}

	}
}
