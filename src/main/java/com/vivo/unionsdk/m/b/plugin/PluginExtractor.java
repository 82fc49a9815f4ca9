/*
 * Copies native library files for a single CPU ABI out of a plugin archive into a target
 * directory. extractPlugin creates the directory, asks listAbis which ABIs the host APK ships that
 * the device also supports, in the device's order of preference, and hands that list to
 * extractAbiLibs. extractAbiLibs opens the plugin zip once and tries each ABI through
 * extractEntry, stopping at the first that reports success, so files from at most one ABI are
 * copied.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 插件解压器：将插件包中与本机 ABI 对应的条目解压到指定目录
 */
class PluginExtractor {
	/**
	 * 抽取插件
	 * @param pluginPath 插件存放路径
	 * @param destDir 解压目录
	 */
	public static void extractPlugin(Context context, String pluginPath, String destDir) throws IOException {
		File installLibDir = new File(destDir);
		installLibDir.mkdirs();
		
		ArrayList<String> validABIs = listAbis(context);
		extractAbiLibs(pluginPath, installLibDir, validABIs);
	}

	private static void extractAbiLibs(String pluginPath, File destDir, ArrayList<String> validABIs) throws IOException {
		// try-with-resources closes the plugin zip on every path, including when extractEntry
		// throws and the IOException propagates to the caller.
		try (ZipFile zipPlugin = new ZipFile(pluginPath)) {
			for (String abi : validABIs) {
				if (extractEntry(zipPlugin, abi, destDir)) {
					LOG.d(decrypt_string.decrypt(new int[]{58166, 120, 87, 66, 95, 64, 83, 122, 95, 84, 69, 127, 88,
							69, 66, 87, 90, 90, 83, 68}),
							decrypt_string.decrypt(new int[]{31002, 111, 105, 127, 58, 123, 120, 115, 39}) + abi);
					break; // found ABI, stop here
				}
			}
		}
	}

	/**
	 * 获取对应的abi
	 */
	private static ArrayList<String> listAbis(Context context) throws IOException {
		// Collects distinct ABI names from the host APK: an entry counts only if it has the
		// decoded prefix and suffix and splits on the decoded separator into exactly three
		// segments, whose middle one is taken as the ABI.
		ArrayList<String> allAbis = new ArrayList<>();
		try (ZipFile zipApk = new ZipFile(context.getApplicationInfo().sourceDir)) {
			for (Enumeration<?> entries = zipApk.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entName = entry.getName();
				if (!entName.startsWith(decrypt_string.decrypt(new int[]{46793, 165, 160, 171, 230}))) {
					continue;
				}
				if (!entName.endsWith(decrypt_string.decrypt(new int[]{3294, 240, 173, 177}))) {
					continue;
				}
				String[] segments = entName.split(decrypt_string.decrypt(new int[]{61598, 177}));
				if (segments.length != 3) {
					continue;
				}
				if (!allAbis.contains(segments[1])) {
					allAbis.add(segments[1]);
				}
			}
		}
		String tag = decrypt_string.decrypt(new int[]{5480, 38, 9, 28, 1, 30, 13, 36, 1, 10, 27, 33, 6, 27, 28, 9, 4,
				4, 13, 26});
		LOG.d(tag, decrypt_string.decrypt(new int[]{43629, 12, 29, 29, 77, 12, 15, 4, 80}) + allAbis);

		ArrayList<String> supportedAbis = new ArrayList<>();
		// From API 21 SUPPORTED_ABIS lists every ABI in preference order; older releases expose
		// only CPU_ABI plus an optional CPU_ABI2, which is skipped when empty.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			supportedAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
		} else {
			supportedAbis.add(Build.CPU_ABI);
			if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
				supportedAbis.add(Build.CPU_ABI2);
			}
		}
		LOG.d(tag, decrypt_string.decrypt(new int[]{884, 16, 17, 2, 29, 23, 17, 84, 21, 22, 29, 73}) + supportedAbis);

		ArrayList<String> validABIs = new ArrayList<>();
		// Filtering the device list rather than the APK list keeps the device's preference order:
		// device [A, B, C] and APK {C, A} give [A, C].
		for (String t : supportedAbis) {
			if (allAbis.contains(t)) {
				validABIs.add(t);
			}
		}
		// When nothing matches, one fixed ABI name is used so extractAbiLibs always has a
		// candidate.
		if (validABIs.isEmpty()) {
			validABIs.add(decrypt_string.decrypt(new int[]{16089, 184, 171, 180, 188, 184, 187, 176}));
		}

		LOG.d(tag, decrypt_string.decrypt(new int[]{9161, 168, 191, 168, 160, 165, 168, 171, 165, 172, 233, 168, 171,
				160, 244}) + validABIs);
		return validABIs;
	}

	/**
	 * 对应abi放到对应的目录之中
	 * @param zipPlugin 插件zip
	 * @param installLibDir 解压目标目录
	 */
	private static boolean extractEntry(ZipFile zipPlugin, String abi, File installLibDir) throws IOException {
		String tag = decrypt_string.decrypt(new int[]{32112, 62, 17, 4, 25, 6, 21, 60, 25, 18, 3, 57, 30, 3, 4, 17,
				28, 28, 21, 2});
		LOG.d(tag, decrypt_string.decrypt(new int[]{23495, 147, 181, 190, 231, 179, 168, 231, 164, 168, 183, 190,
				231, 183, 171, 178, 160, 174, 169, 224, 180, 231, 164, 178, 183, 231, 166, 181, 164, 175, 253, 231})
				+ abi);

		String entryPrefix = decrypt_string.decrypt(new int[]{816, 92, 89, 82, 31});
		// specifiedABI joins the prefix, the ABI name and a decoded tail; an entry is copied only
		// when its name starts with this whole string.
		String specifiedABI = entryPrefix + abi + decrypt_string.decrypt(new int[]{50335, 176});

		// Turns true once any entry beginning with 'l' passes the prefix test; after that later
		// 'l' entries skip that test, but only names starting with specifiedABI, which itself
		// begins with the prefix, are copied.
		boolean matchAnyABI = false;

		boolean needSo = false;
		byte[] buffer = null;
		for (Enumeration entries = zipPlugin.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String entName = entry.getName();

			// Names before 'l' are skipped, and names after 'l' are skipped as well, so
			// every entry starting with 'l' is looked at whatever the order of the archive.
			char charA = entName.charAt(0);
			if (charA < 'l') {
				continue; // less than 'l', continue
			} else if (charA > 'l') {
				continue; // bigger than 'l', continue
			} else {
				// until the first prefixed entry is seen, skip entries without the prefix
				if (!matchAnyABI && !entName.startsWith(entryPrefix)) {
					continue;
				}
			}

			if (entName.endsWith(decrypt_string.decrypt(new int[]{22332, 18, 79, 83})) && entName.startsWith(specifiedABI)) {
				// needSo is set on the first copied entry, so this ABI counts as found only if at
				// least one file was written.
				if (null == buffer) {
					LOG.d(tag, decrypt_string.decrypt(new int[]{53372, 58, 19, 9, 18, 24, 92, 12, 16, 9, 27, 21, 18,
							91, 15, 92, 31, 9, 12, 92, 29, 14, 31, 20, 92, 24, 21, 14, 70, 92}) + abi);
					buffer = new byte[8192];
					needSo = true;
				}
				// Only the text after the last '/' is kept, so files land flat in installLibDir
				// and two entries with the same base name target the same file.
				String soName = entName.substring(entName.lastIndexOf('/') + 1);
				File installSoFile = new File(installLibDir, soName);
				LOG.d(tag, decrypt_string.decrypt(new int[]{28293, 230, 234, 245, 252, 165, 246, 234, 165})
						+ entry.getName() + decrypt_string.decrypt(new int[]{33263, 207, 128, 137, 207}) + abi);
				FileUtils.copyToFile(zipPlugin.getInputStream(entry), installSoFile, true);
			}
			matchAnyABI = true;
		}
		// A plugin without prefixed entries returns true, ending the ABI loop at once with nothing
		// copied; otherwise the result is needSo, false when no entry matched this ABI, so
		// extractAbiLibs tries the next one.
		if (!matchAnyABI) { // no prefixed entries at all
			LOG.d(tag, decrypt_string.decrypt(new int[]{31018, 108, 75, 89, 94, 10, 89, 65, 67, 90, 10, 75, 70, 70,
					11}));
			return true;
		}
		return needSo;
	}
}
