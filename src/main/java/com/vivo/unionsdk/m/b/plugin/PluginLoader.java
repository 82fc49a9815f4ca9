/*
 * Installs, loads, removes and checks plugin APKs described by a CacheEntry. install runs verify,
 * extracts native libraries once into a per-plugin folder under the app's files directory and
 * saves the entry as valid in CacheStore, so later calls return at once. loadClassLoader copies
 * selected manifest meta-data and the plugin path into SdkClientManager's config and builds a
 * PluginClassLoader over the plugin file and its library folder. uninstall deletes that folder and
 * then the plugin file.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.cache2.CacheEntry;
import com.vivo.unionsdk.cache2.CacheStore;
import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Set;

/**
 * 插件加载
 */
public class PluginLoader {
	/**
	 * 安装插件
	 * @param entry 缓存数据
	 */
	public static boolean install(Context context, CacheEntry entry) {
		// Verification runs first, so a plugin that fails it is rejected even when its entry was
		// already marked valid.
		if (!verify(entry)) {
			return false;
		}
		try {
			// 判断是否置为有效
			if (entry.valid) {
				return true;
			}
			// The folder is built from the files directory, a decoded segment and
			// entry.name.hashCode(); the hash can be negative, giving a name such as "-123", and
			// names sharing a hash share a folder.
			String destDir = context.getFilesDir().getAbsolutePath()
					+ decrypt_string.decrypt(new int[]{13424, 95, 6, 25, 6, 31, 5, 30, 25, 31, 30, 3, 20, 27, 47, 5,
							0, 20, 17, 4, 21, 95})
					+ entry.name.hashCode();
			destDir = destDir + decrypt_string.decrypt(new int[]{44194, 141, 206, 203, 192});
			PluginExtractor.extractPlugin(context, entry.path, destDir);

			// valid is set and saved only after extraction finishes; any exception skips both, is
			// reported to StabilityMonitor and yields false, so the next call extracts again.
			entry.valid = true; // 解压好后，置为有效
			CacheStore.getInstance(context).save(entry);

			return true;
		} catch (Exception ex) {
			StabilityMonitor.getInstance().reportException(ex, false);
		}
		return false;
	}

	/**
	 * 加载类加载器
	 * @param entry 缓存
	 */
	public static ClassLoader loadClassLoader(Context context, CacheEntry entry) {
		PackageManager packageManager = context.getPackageManager();
		// GET_META_DATA fills the archive's application meta-data Bundle, which is null when the
		// manifest declares none.
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(entry.path, PackageManager.GET_META_DATA);
		// 从info中拿到metadata
		Bundle metadata = packageInfo.applicationInfo.metaData;
		if (metadata != null) {
			Set<String> keys = metadata.keySet();
			for (String key : keys) {
				if (!TextUtils.isEmpty(key) && key.startsWith(decrypt_string.decrypt(new int[]{8182, 165, 178, 189,
						169, 187, 185, 178, 163, 186, 179, 169}))) {
					SdkClientManager.getInstance().putConfig(key, metadata.getString(key));
				}
			}
		}
		SdkClientManager.getInstance().putConfig(decrypt_string.decrypt(new int[]{7485, 92, 77, 86, 109, 92, 73, 85}),
				entry.path);

		// Built in the same shape as in install and uninstall; optimizedPath and libDirectory are
		// decoded sub-paths of it.
		String nativePath = context.getFilesDir().getAbsolutePath() +
				decrypt_string.decrypt(new int[]{4567, 248, 161, 190, 161, 184, 162, 185, 190, 184, 185, 164, 179, 188,
						136, 162, 167, 179, 182, 163, 178, 248}) +
				entry.name.hashCode();
		String optimizedPath = nativePath + decrypt_string.decrypt(new int[]{43045, 10, 73, 76, 71});
		String libDirectory = nativePath + decrypt_string.decrypt(new int[]{8746, 5, 69, 90, 94, 67, 71, 67, 80, 79,
				78, 110, 67, 88});

		File libDir = new File(libDirectory);
		// targetSdkVersion 大于等于 34 时，将插件文件设为只读
		try {
			// Apps targeting API 34 or higher may only load dynamic code from files that are not
			// writable, so the plugin is made read-only before the loader opens it; failures are
			// only logged.
			if (context.getApplicationInfo().targetSdkVersion >= 34) {
				File skfile = new File(entry.path);
				skfile.setReadOnly();
			}
		} catch (Throwable throwable) {
			LOG.i(decrypt_string.decrypt(new int[]{44618, 25, 46, 33, 3, 36, 57, 62, 43, 38, 38, 47, 56}),
					decrypt_string.decrypt(new int[]{3163, 40, 47, 58, 41, 47, 11, 58, 56, 48, 58, 60, 62}), throwable);
		}

		libDir.mkdirs();
		// The constructor receives the loader of android.content.Context as parent, and
		// setParentLoader then also hands over this SDK's own class loader.
		PluginClassLoader classLoader = new PluginClassLoader(entry.path, libDirectory, optimizedPath, Context.class.getClassLoader());
		classLoader.setParentLoader(PluginLoader.class.getClassLoader());

		return classLoader;
	}

	/**
	 * 卸载
	 * @param entry 缓存
	 */
	public static void uninstall(Context context, CacheEntry entry) {
		String soPath = context.getFilesDir().getAbsolutePath()
				+ decrypt_string.decrypt(new int[]{52125, 178, 235, 244, 235, 242, 232, 243, 244, 242, 243, 238, 249,
						246, 194, 232, 237, 249, 252, 233, 248, 178})
				+ entry.name.hashCode();
		FileUtils.delete(new File(soPath));
		File plugin = new File(entry.path);

		// targetSdkVersion 大于等于 34 时，先将插件文件恢复为可写再删除
		try {
			// Reverses the read-only flag set in loadClassLoader for API 34+ targets so the file
			// can be deleted; failures are only logged and deletion is still attempted.
			if (context.getApplicationInfo().targetSdkVersion >= 34) {
				plugin.setWritable(true);
			}
		} catch (Throwable throwable) {
			LOG.i(decrypt_string.decrypt(new int[]{41937, 130, 181, 186, 152, 191, 162, 165, 176, 189, 189, 180, 163}),
					decrypt_string.decrypt(new int[]{24298, 153, 158, 139, 152, 158, 186, 139, 137, 129, 139, 141,
							143}), throwable);
		}
		FileUtils.delete(plugin);
	}

	/**
	 * 校验，核对安装包文件的摘要、证书指纹和状态、版本是否符合缓存中的数据
	 * @param entry 缓存的数据
	 */
	public static boolean verify(Context context, CacheEntry entry) {
		// context is unused; the result depends on the entry alone.
		return verify(entry);
	}

	private static boolean verify(CacheEntry entry) {
		if (entry == null) {
			return false;
		}
		File plugin = new File(entry.path);
		String tag = decrypt_string.decrypt(new int[]{2931, 32, 23, 24, 58, 29, 0, 7, 18, 31, 31, 22, 1});
		// Only entries with state 1 and version above 4870 go on (4870 fails, 4871 passes); the
		// file digest, computed with a decoded algorithm name, must then equal entry.content,
		// where TextUtils.equals also accepts two nulls.
		if (1 == entry.state && 4870 < entry.version) {
			// 计算对应apk的摘要
			final String digest = FileUtils.digest(plugin,
					decrypt_string.decrypt(new int[]{64474, 137, 146, 155, 247, 232, 239, 236}));
			// 如果不一致返回校验失败
			if (!TextUtils.equals(digest, entry.content)) {
				LOG.e(tag, decrypt_string.decrypt(new int[]{59865, 175, 188, 171, 176, 191, 160, 249, 189, 176, 190,
						188, 170, 173, 249, 188, 171, 171, 182, 171, 249, 188, 161, 169, 188, 186, 173, 228})
						+ entry.content
						+ decrypt_string.decrypt(new int[]{8286, 126, 60, 43, 42, 126, 63, 61, 42, 43, 63, 50, 99})
						+ digest);
				return false;
			}

			// 取对应的证书指纹
			final String entSha256 = Helpers.getSignatureSha256(entry.path);

			// 与本sdk里的证书指纹比较，不一致也返回验签失败
			if (!decrypt_string.decrypt(new int[]{15187, 23, 98, 107, 101, 102, 99, 16, 23, 22, 100, 107, 16, 99, 16,
					22, 101, 101, 22, 98, 16, 98, 18, 21, 100, 102, 23, 22, 22, 107, 16, 100, 100, 100, 97, 23, 103, 17,
					107, 17, 17, 102, 99, 97, 96, 106, 21, 18, 102, 107, 18, 100, 101, 22, 107, 21, 101, 107, 22, 22,
					23, 97, 18, 106, 22}).equals(entSha256)) {
				// The fingerprint from Helpers.getSignatureSha256 must equal a fixed value held in
				// encoded form; a null fingerprint fails too.
				LOG.e(tag, decrypt_string.decrypt(new int[]{9666, 177, 171, 165, 172, 226, 180, 167, 176, 171, 164,
						187, 226, 167, 176, 176, 173, 176, 226, 248, 226}) + entSha256);
				return false;
			}
		} else {
			LOG.e(tag, decrypt_string.decrypt(new int[]{57931, 61, 46, 57, 34, 45, 50, 107, 61, 46, 57, 56, 34, 36,
					37, 107, 46, 57, 57, 36, 57}));
			return false;
		}
		// check passed
		return true;
	}
}
