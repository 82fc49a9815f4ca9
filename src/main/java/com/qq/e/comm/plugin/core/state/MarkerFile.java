package com.qq.e.comm.plugin.core.state;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;

public class MarkerFile {

	/**
	 * Class loading reads PluginManager's app context, so it must happen after
	 * PluginManager.start().
	 */
	private static final String dirName;

	static {
		dirName = FileUtils2.resolveUrl(decrypt_string.decrypt(new int[]{181, 208, 234, 196, 196, 234, 214, 218, 216, 234, 197, 217, 192, 210, 220, 219 }));
		FileUtils2.joinPath(decrypt_string.decrypt(new int[]{181, 208, 234, 196, 196, 234, 214, 218, 216, 234, 197, 217, 192, 210, 220, 219 }), PluginManager.getInstance().getAppContext().getPackageName());
	}

	private static File getMarkerDir(Context context) {
		// getDir creates the directory if it is missing.
		return context.getDir(dirName, Context.MODE_PRIVATE);
	}

	/**
	 * With present true the file is made to exist, and with present false it is made absent. A file already in
	 * that state is left alone. Errors are logged, not thrown.
	 */
	public static void setMarker(Context context, boolean present) {
		File markerFile=new File(getMarkerDir(context), decrypt_string.decrypt(new int[]{9671, 163, 174, 180, 163, 168, 166, 179 }));
		try {
			if (present && !markerFile.exists()) {
				markerFile.createNewFile();
			} else if (!present && markerFile.exists()) {
				markerFile.delete();
			}
		} catch (Exception e) {
			Logger2.error(e.getMessage(), e);
		}
	}
}
