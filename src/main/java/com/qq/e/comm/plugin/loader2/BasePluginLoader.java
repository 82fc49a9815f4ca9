/*
 * Loads a downloadable plugin. It picks the install location, skips loading after repeated
 * failures or a crash flag, then verifies the archive's MD5 and extracts its ABI-specific entries.
 * If no verified local copy exists, it downloads one and resumes in DownloadCallback. Once
 * verified, the plugin class is loaded and built through a constructor taking Object[], and each
 * outcome is reported through ReportManager with an event id and a stage code. The failure count
 * and crash flag live in PluginPrefs, so behaviour carries over between process starts.
 */
package com.qq.e.comm.plugin.loader2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.DownloadListener3;
import com.qq.e.comm.plugin.p0.cache.BaseRequest;
import com.qq.e.comm.plugin.p0.cache.PageCache;
import com.qq.ads.comm.plugin.util.AppUtil;
import com.qq.ads.comm.plugin.util.CommonUtil;
import com.qq.ads.comm.plugin.util.CpuAbiUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.FileVerifier;
import com.qq.ads.comm.plugin.util.StringEncoder;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import yaq.gdtadv;

@SuppressWarnings("unchecked")
public abstract class BasePluginLoader<T> {
    /**
     * One of two fixed suffixes, chosen by the same ABI check as pluginDirName; parseConfig
     * appends it to the config keys.
     */
    private static final String variantSuffix;
    private static final boolean configFlagEnabled;
    /**
     * Built from the decoded base name plus the 64-bit or 32-bit ABI directory. It is both the
     * extraction subdirectory and the prefix an archive entry must have to be extracted.
     */
    public static final String pluginDirName;

    protected String pluginId;
    protected String pluginVersion;
    protected int maxRetries;
    protected String pluginKey;
    protected String downloadUrl;
    protected String fileMd5;
    protected boolean wifiOnly;
    /**
     * Read from PluginPrefs in shouldSkipLoad and incremented in loadPlugin, so shouldSkipLoad
     * must run first for the count to build on the stored value.
     */
    private int failCount;

    protected File installDir;
    protected File pluginFile;
    private File extractDir;
    protected T pluginInstance;
    protected Class<T> pluginClass;

    static {
        String baseDirName = CommonUtil.decodeBase64(decrypt_string.decrypt(new int[]{59056, 209, 221, 133, 192}));
        String abiDirName = CpuAbiUtil.checkAbiConsistency() ? CpuAbiUtil.abi64Name : CpuAbiUtil.abi32Name;
        pluginDirName = baseDirName + File.separator + abiDirName;
        variantSuffix = CpuAbiUtil.checkAbiConsistency() ? decrypt_string.decrypt(new int[]{44955, 196, 173, 175}) : decrypt_string.decrypt(new int[]{64858, 5, 105, 104});

        String configFlagKey = decrypt_string.decrypt(new int[]{19311, 14, 12, 0, 11});
        // True only when the stored int is exactly 1; a missing key reads as 0.
        configFlagEnabled = PluginManager.getInstance().getStore().getInt(configFlagKey, 0) == 1;
    }

    public void load(Context context, String baseDir) {
        try {
            installDir = context.getDir(FileUtils2.resolveUrl(baseDir), 0);

            if (!this.isSupported()) {
                return;
            }
            if (this.shouldSkipLoad()) {
                return;
            }

            pluginFile = new File(installDir, pluginKey);
            File fallbackFile = null;
            // In a non-main process, the main process's copy is tried as a second candidate. In
            // the main process fallbackFile stays null, and verifyAndExtract returns false for
            // null.
            if (!AppUtil.isMainProcess()) {
                File mainProcessDir = context.getDir(FileUtils2.joinPath(baseDir, context.getPackageName()), 0);
                fallbackFile = new File(mainProcessDir, pluginKey);
            }

            if (this.verifyAndExtract(pluginFile, false)) {
                // primary OK
            } else if (this.verifyAndExtract(fallbackFile, false)) {
                pluginFile = fallbackFile;
            } else {
                // Clears any partial or corrupt files before the fresh download. Loading then
                // continues asynchronously in DownloadCallback.onCompleted, not in this method.
                FileUtils2.deleteRecursively(installDir);
                BaseRequest downloadReq = new BaseRequest.DownloadRequestBuilder()
                        .setUrl(downloadUrl)
                        .setDirectory(installDir)
                        .setFileName(pluginKey)
                        .setResumable(false)
                        .setWifiOnly(wifiOnly)
                        .build();
                PageCache.getInstance().load(downloadReq, new DownloadCallback());
                return;
            }

            this.loadPlugin();
        } catch (Throwable t) {
            // Any throwable from setup or loading is reported as stage 199 instead of escaping to
            // the caller.
            this.reportError(9800000, 199, t);
        }
    }

    private boolean shouldSkipLoad() {
        failCount = PluginPrefs.getFailCount(pluginKey);
        if (this.reachedMaxRetries()) {
            return true;
        }

        // A leftover crash flag means an earlier loadPlugin never reached saveFailCount. Consuming
        // it also sets the stored fail count to Integer.MAX_VALUE, so later loads stop at
        // reachedMaxRetries.
        boolean blocked = PluginPrefs.consumeBlacklistFlag(pluginKey);
        if (blocked) {
            this.reportError(9800002, 101, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false on a missing file, an MD5 mismatch or any extraction error. Only the download
     * path passes true, which reports a mismatch as stage 2.
     */
    protected boolean verifyAndExtract(File pluginFile, boolean reportVerifyError) {
        if (pluginFile == null || !pluginFile.exists()) {
            return false;
        }

        FileVerifier verifier = FileVerifier.getInstance();

        if (!verifier.verify(fileMd5, pluginFile)) {
            if (reportVerifyError) {
                this.reportError(9800000, 2, null);
            }
            return false;
        }

        File targetDir = new File(installDir, pluginDirName);
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(pluginFile));
            boolean extracted = false;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (!entry.isDirectory() && entryName.startsWith(pluginDirName)) {
                    File outFile = new File(installDir, entryName);
                    // extract only entries that are missing or differ from the archive
                    if (!outFile.exists()
                            || entry.getSize() != outFile.length()
                            || entry.getCrc() != StringEncoder.computeCrc(outFile)) {
                        targetDir.mkdirs();
                        FileUtils2.writeStreamAtomically(outFile, zis);
                    }
                    // Set even when no file was rewritten, so extractDir records a matching
                    // archive whose files were already current. An archive with no matching
                    // entries still returns true.
                    extracted = true;
                }
            }

            if (extracted) {
                this.extractDir = targetDir;
            }
        } catch (Throwable t) {
            String tag = decrypt_string.decrypt(new int[]{35590, 67, 127, 99, 117});
            Log.e(tag, Log.getStackTraceString(t));
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException _ignored) {
                }
            }
        }

        return true;
    }

    protected void loadPlugin() throws Throwable {
        // On Android 14 and later, apps targeting API 34 may only load dynamic code from read-only
        // files. If setReadOnly fails, the file is deleted and stage 5 is reported instead of
        // attempting the load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Context context = PluginManager.getInstance().getAppContext();
            if (context != null) {
                ApplicationInfo appInfo = context.getApplicationInfo();
                if (appInfo != null && appInfo.targetSdkVersion >= 34 && !pluginFile.setReadOnly()) {
                    pluginFile.delete();
                    this.reportError(9800000, 5, null);
                    return;
                }
            }
        }
        this.reportError(9800000, 0, null);

        // Sets the crash flag before loading, and saveFailCount clears it on either outcome. If
        // the process dies inside class loading or construction, the flag survives, and the next
        // shouldSkipLoad blocks this plugin.
        PluginPrefs.markBlacklisted(pluginKey);
        Integer errorStage = null;
        Throwable error = null;

        try {
            pluginClass = loadPluginClass();
            pluginInstance = createInstance();
        } catch (ClassNotFoundException e) {
            // Each failure type maps to its own stage code for the report; any other throwable
            // becomes 100.
            errorStage = 3;
            error = e;
        } catch (NoSuchMethodException e) {
            errorStage = 7;
            error = e;
        } catch (InstantiationException e) {
            errorStage = 6;
            error = e;
        } catch (InvocationTargetException e) {
            errorStage = 4;
            error = e;
        } catch (IllegalAccessException e) {
            errorStage = 5;
            error = e;
        } catch (UnsatisfiedLinkError e) {
            errorStage = 8;
            error = e;
        } catch (IllegalAccessError e) {
            errorStage = 9;
            error = e;
        } catch (Throwable t) {
            errorStage = 100;
            error = t;
        }

        if (errorStage == null) {
            this.reportError(9800002, 0, null);
            PluginPrefs.saveFailCount(pluginKey, 0);
        } else {
            // For example, with maxRetries 3 and a stored count of 2, this failure saves 3,
            // reports the stage, and also sends event 9800003 because the limit is reached.
            failCount++;
            PluginPrefs.saveFailCount(pluginKey, failCount);
            this.reportError(9800002, errorStage, error);

            if (this.reachedMaxRetries()) {
                this.reportError(9800003, 0, error);
            }
        }

    }

    private boolean reachedMaxRetries() {
        // A zero count never counts as the limit, so maxRetries 0 still allows a first attempt.
        // After one failure, 1 >= 0 holds and loading stops.
        return failCount > 0 && failCount >= maxRetries;
    }

    protected boolean parseConfig(JSONObject pluginConfig) {
        // The suffixed URL and MD5 are tried first; if either is empty, the plain keys are used as
        // a pair. Both must be non-empty for the method to return true.
        downloadUrl = pluginConfig.optString(decrypt_string.decrypt(new int[]{58197, 32, 59}) + variantSuffix);
        if (TextUtils.isEmpty(downloadUrl)
                || TextUtils.isEmpty(fileMd5 = pluginConfig.optString(decrypt_string.decrypt(new int[]{65121, 18, 6, 15}) + variantSuffix))) {
            // fall back to the keys without the variant suffix
            downloadUrl = pluginConfig.optString(decrypt_string.decrypt(new int[]{58197, 32, 59}));
            if (TextUtils.isEmpty(downloadUrl)
                    || TextUtils.isEmpty(fileMd5 = pluginConfig.optString(decrypt_string.decrypt(new int[]{65121, 18, 6, 15})))) {
                return false;
            }
        }

        return true;
    }

    protected DexClassLoader createClassLoader(String filesDirPath, String optimizedDir) {
        // creation is handled by the native helper
        return (DexClassLoader) gdtadv.getobjresult(338, 0, this, filesDirPath, optimizedDir);
    }

    /**
     * The array order is the only link between these values and the positions the plugin
     * constructor receives.
     */
    protected Object[] buildConstructorArgs() {
        return new Object[]{
                PluginManager.getInstance().getAppContext(),
                DeviceUtil.getDeviceInfo(),
                PluginManager.getInstance().getConfig().getValue(),
                true,
                PluginManager.getInstance().getPluginLoader().getVersion(),
                installDir.getAbsolutePath(),
                pluginId
        };
    }

    private Class loadPluginClass() throws Throwable {
        // class loading is handled by the native helper
        return (Class) gdtadv.getobjresult(337, 0, this);
    }

    protected T createInstance() throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        if (pluginClass == null) {
            throw new NoSuchMethodException(decrypt_string.decrypt(new int[]{1298, 127, 95, 115, 123, 124, 81, 126, 115, 97, 97, 50, 123, 97, 50, 124, 125, 102, 50, 123, 124, 123, 102, 123, 115, 126, 123, 104, 119, 118}));
        }
        // The argument list is wrapped in an outer array so that reflection passes the
        // seven-element array as the single Object[] parameter rather than spreading it into
        // separate arguments.
        return pluginClass
                .getConstructor(new Class[]{Object[].class})
                .newInstance(new Object[]{buildConstructorArgs()});
    }

    /**
     * Event ids separate the phases (9800000 for setup and download, 9800002 for the load result,
     * 9800003 for the retry limit), and stage is the detail code. The plugin key and any stack
     * trace are added as params only when present.
     */
    void reportError(int event, int stage, Throwable throwable) {
        ReportEvent error = new ReportEvent(event);
        error.setPlacementId(this.getPluginInfo().reportId);
        error.setCode(stage);

        ReportParams2 params = new ReportParams2();
        if (pluginKey != null) {
            String key = decrypt_string.decrypt(new int[]{9681, 167, 180, 163});
            params.put(key, pluginKey);
        }
        if (throwable != null) {
            String stackTrace = Log.getStackTraceString(throwable);
            String key = decrypt_string.decrypt(new int[]{63764, 123, 96});
            params.put(key, stackTrace);
        }
        error.setParams(params);
        ReportManager.report(error);
    }

    public T getPluginInstance() {
        return pluginInstance;
    }

    protected abstract PluginType getPluginInfo();

    protected abstract boolean isSupported() throws Throwable;

    protected abstract boolean canLoad();

    private class DownloadCallback extends DownloadListener3 {
        @Override
        public void onFailed(AdError2 error) {
            // The AdError2 message and cause are wrapped in an Exception so the report carries a
            // stack trace.
            BasePluginLoader.this.reportError(9800000, 4, new Exception(error.getMessage(), error.getCause()));
        }

        @Override
        public void onCompleted(File result, long totalBytes) {
            try {
                // Downloads are verified with reporting on, and the plugin is loaded only if the
                // subclass's canLoad allows it; any throwable is reported as stage 198.
                if (BasePluginLoader.this.verifyAndExtract(result, true)) {
                    if (BasePluginLoader.this.canLoad()) {
                        BasePluginLoader.this.loadPlugin();
                    }
                }
            } catch (Throwable t) {
                BasePluginLoader.this.reportError(9800000, 198, t);
            }
        }
    }
}
