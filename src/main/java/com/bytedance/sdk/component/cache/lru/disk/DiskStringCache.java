/*
 * Stores one byte array per string key in a DiskJournal, always at value index 0, and exposes it
 * as raw bytes, a stream or a presence check. The constructor opens the journal; if that throws,
 * journal stays null and every method then returns null or false, or does nothing. Writes go
 * through an editor that is committed and then followed by a journal flush, or aborted on
 * IOException. The size given at construction is kept so that setSizeRatio can rescale the limit
 * later.
 */
package com.bytedance.sdk.component.cache.lru.disk;

import android.util.Log;

import com.bytedance.sdk.component.cache.StreamCache;
import com.bytedance.sdk.component.cache.io.Closer;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

public class DiskStringCache implements StreamCache {

	private DiskJournal journal;

	private long maxSize;

	@Override
	public InputStream getStream(String key) {
		if (journal == null)
			return null;
		InputStream inputStream = null;
		try {
			// Returns null both for a missing key and when the lookup throws IOException.
			DiskJournal.DiskSnapshot diskSnapshot = journal.get(key);
			if (diskSnapshot != null) {
				inputStream = diskSnapshot.getInputStream(0);
			}
		} catch (IOException e) {
			Log.w(decrypt_string.decrypt(new int[]{45201,221,227,228,210,254,228,255,229,213,248,226,250,210,240,242,249,244}), e.getMessage());
		}

		return inputStream;
	}

	/**
	 * 创建磁盘缓存
	 *
	 * @param size
	 *            缓存空间大小，单位byte（字节）
	 * @param journalQueen
	 *            线程池
	 */
	public DiskStringCache(File file, long size, ExecutorService journalQueen) {
		this.maxSize = size;
		try {
			journal = DiskJournal.open(file, 20210302, 1, size,
					journalQueen);
		} catch (IOException e) {
			Log.w(decrypt_string.decrypt(new int[]{1369,21,43,44,26,54,44,55,45,29,48,42,50,26,56,58,49,60}), e.toString());
		}

	}

	@Override
	public boolean contains(Object key) {
		// Keys must be Strings; any other type fails the cast with ClassCastException.
		return hasEntry((String) key);
	}

	@Override
	public Object get(Object key) {
		return getBytes((String) key);
	}

	@Override
	public boolean put(String key, byte[] value) {
		String tag = decrypt_string.decrypt(new int[]{53487,163,157,154,172,128,154,129,155,171,134,156,132,172,142,140,135,138});
		// A null journal, key or value rejects the write before any editor is opened.
		if (journal == null || (value == null || key == null)) {
			return false;
		}
		DiskJournal.DiskEditor edit = null;
		OutputStream out = null;
		try {
			edit = journal.edit(key);
			if (edit == null) {
				Log.w(tag, decrypt_string.decrypt(new int[]{42294,69,87,64,83,22}) + key + decrypt_string.decrypt(new int[]{22678,182,240,247,255,250,243,242,182,240,249,228,182,243,242,255,226,182,248,227,250,250}));
				return false;
			}

			out = edit.newOutputStream(0);
			// When the editor hands back the shared NULL_OUTPUT_STREAM, the bytes are not written
			// and nothing is committed.
			if (out == DiskJournal.NULL_OUTPUT_STREAM) {
				Log.w(tag, decrypt_string.decrypt(new int[]{42294,69,87,64,83,22}) + key + decrypt_string.decrypt(new int[]{14125,13,75,76,68,65,72,73,13,75,66,95,13,67,88,65,65,13,98,88,89,93,88,89,126,89,95,72,76,64}));
				return false;
			}
			out.write(value);
			edit.commit();
			this.journal.flush();
			return true;
		} catch (IOException e) {
			Log.w(tag, e.toString());
			if (edit != null) {
				try {
					// Aborting drops the partial write; a failure while aborting is ignored, so
					// the original error still yields false.
					edit.abort();
				} catch (IOException e1) {

				}
			}
			return false;
		} finally {
			// Runs on every exit path, including the early returns where out is still null.
			Closer.closeQuietly(out);
		}
	}

	public byte[] getBytes(String key) {
		if (journal == null || key == null) {
			return null;
		}
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			DiskJournal.DiskSnapshot diskSnapshot = journal.get(key);
			if (diskSnapshot == null) {
				return null;
			}
			inputStream = diskSnapshot.getInputStream(0);

			if (inputStream != null) {
				outputStream = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int len;
				// Copies the entry in 1024-byte chunks until read returns -1, so an entry of any
				// length is read whole into memory.
				while ((len = inputStream.read(b)) != -1) {
					outputStream.write(b, 0, len);
				}
			}
			return outputStream.toByteArray();

		} catch (IOException e) {
			Log.w(decrypt_string.decrypt(new int[]{29731,111,81,86,96,76,86,77,87,103,74,80,72,96,66,64,75,70}), e.toString());
		} finally {
			Closer.closeQuietly(inputStream);
			Closer.closeQuietly(outputStream);
		}

		return null;

	}

	public boolean hasEntry(String key) {
		if (journal == null) {
			return false;
		}
		DiskJournal.DiskSnapshot snapshot = null;
		try {
			snapshot = journal.get(key);
			return snapshot != null;
		} catch (IOException e) {
			Log.w(decrypt_string.decrypt(new int[]{15709,17,47,40,30,50,40,51,41,25,52,46,54,30,60,62,53,56}), e.getMessage());
		} finally {
			// The snapshot is only needed to test existence, so it is closed before returning.
			Closer.closeQuietly(snapshot);
		}
		return false;
	}

	@Override
	public void setSizeRatio(double ratio) {
		if (journal == null) {
			return;
		}
		// Scales from the construction size, not the current limit, so calls do not compound: 40
		// MiB with ratio 0.5 gives 20 MiB, and a later ratio of 1.0 restores 40 MiB.
		journal.setMaxSize((long) (ratio * maxSize));
	}

}
