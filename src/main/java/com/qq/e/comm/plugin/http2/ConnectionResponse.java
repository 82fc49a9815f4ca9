/*
 * Wraps an HttpURLConnection as an HttpResponse2 and reads the status code once, at construction.
 * readBytes reads the body fully into memory only for status 200. readString decodes it with the
 * charset parameter of the Content-Type header, falling back to a decoded default name when none
 * is found. close closes the input stream and then disconnects, even if closing fails.
 */
package com.qq.e.comm.plugin.http2;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class ConnectionResponse implements HttpResponse2 {

	private final HttpURLConnection connection;

	private int statusCode = 0;

	/**
	 * getResponseCode sends the request if it has not yet been sent, and its IOException reaches
	 * the caller.
	 */
	public ConnectionResponse(HttpURLConnection connection) throws IOException {
		if (connection == null) {
			throw new IOException(decrypt_string.decrypt(new int[]{49477, 4, 39, 54, 49, 55, 36, 38, 49, 23, 32, 54, 53, 42, 43, 54, 32, 101, 53, 36, 55, 36, 40, 32, 49, 32, 55, 101, 44, 54, 101, 43, 48, 41, 41}));
		}
		this.connection = connection;
		this.statusCode = connection.getResponseCode();
	}

	@Override
	public String readString() throws IOException {
		byte[] data = readBytes();
		if (data == null) {
			return null;
		}
		if (data.length == 0) {
			return decrypt_string.decrypt(new int[]{43388});
		}
		String charset;
		try {
			// Any error while reading the charset falls back to the default. An unknown charset
			// name still makes new String throw UnsupportedEncodingException.
			charset = charsetFromContentType();
		} catch (Throwable e) {
			charset = null;
		}
		if (charset == null) {
			charset = decrypt_string.decrypt(new int[]{30548, 1, 0, 18, 121, 108});
		}
		return new String(data, charset);
	}

	private String charsetFromContentType() {
		String type = connection.getContentType();
		if (type == null) {
			return null;
		}
		// For example, "text/html; charset=\"utf-8\"" yields the part charset="utf-8", and
		// removing the quotes gives utf-8. The match ignores case, and an empty value returns
		// null.
		for (String part : type.split(";")) {
			part = part.trim();
			if (part.regionMatches(true, 0, "charset=", 0, 8)) {
				String name = part.substring(8).replace("\"", "").trim();
				return name.isEmpty() ? null : name;
			}
		}
		return null;
	}

	@Override
	public String getHeader(String key) {
		return connection.getHeaderField(key);
	}

	public byte[] readBytes() throws IllegalStateException, IOException {
		// Any status other than 200, including other 2xx codes, returns null without opening the
		// stream. The stream is closed in finally, even when a read fails.
		if (HttpURLConnection.HTTP_OK == this.getStatusCode()) {
			byte[] ret = null;
			InputStream inputStream = this.openStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inputStream.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				ret = baos.toByteArray();
				return ret;
			} finally {
				inputStream.close();
			}
		} else {
			return null;
		}
	}

	public InputStream openStream() throws IllegalStateException, IOException {
		return connection.getInputStream();
	}

	@Override
	public void close() throws IllegalStateException, IOException {
		try {
			// getInputStream may throw for error statuses. disconnect still runs through finally,
			// and the exception reaches the caller.
			this.openStream().close();
		} finally {
			this.connection.disconnect();
		}
	}

	@Override
	public int getStatusCode() {
		return this.statusCode;
	}

}
