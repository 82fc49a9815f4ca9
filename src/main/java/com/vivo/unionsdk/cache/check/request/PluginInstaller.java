/*
 * Downloads a plugin package from the URL in a CheckResult, writes it under the app's files
 * directory, checks it, and hands it to PluginLoader. downloadAndInstall starts the load. Its
 * stream callback copies the bytes to disk, calls verifyAndInstall, and reports the start and the
 * outcome to StabilityRecorder under the version string. verifyAndInstall runs its checks in a
 * fixed order: the archive must parse, it must carry a nonzero meta-data value, and its digest
 * must match the signature. Only then does it install, and it returns the code of the first check
 * that fails.
 */
package com.vivo.unionsdk.cache.check.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.cache2.CacheEntry;
import com.vivo.unionsdk.module.cache.check.result.CheckResult;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.StreamCallback;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

/**
 * 负责下载插件、校验文件并安装到本地。
 */
public class PluginInstaller {

    // 未能从 metadata 中读出非零的数值。
    private static final int ERROR_MISSING_META_VALUE = 2;
    // 无法解析下载的安装包。
    private static final int ERROR_INVALID_PACKAGE = 3;
    // 文件摘要与服务端下发的不一致。
    private static final int ERROR_DIGEST_MISMATCH = 4;

    // 校验 APK 完整性并安装插件；返回 0 表示成功，-1 表示参数为空，5 表示安装失败。
    private static int verifyAndInstall(Context context, String filePath, CheckResult checkResult) {
        // ret holds the integer read from the package meta-data and later becomes entry.state.
        // Besides the codes listed above, the method returns 3 for an unreadable archive, 2 for a
        // missing meta value and 4 for a digest mismatch.
        int ret = 0;
        final String TAG = decrypt_string.decrypt(new int[]{20172,136,163,187,162,160,163,173,168,158,169,189,185,169,191,184});

        if (context == null || checkResult == null){
            LOG.d(TAG, decrypt_string.decrypt(new int[]{41378,202,195,204,198,206,199,244,199,208,209,203,205,204,142,130,193,205,204,214,199,218,214,130,205,208,130,199,204,214,203,214,219,130,203,209,130,204,215,206,206}));
            return -1;
        }
        try {
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo info = pkgManager.getPackageArchiveInfo(filePath, PackageManager.GET_META_DATA);
            if (info != null) {
                // If the archive has no meta-data bundle, the get call throws. The catch below
                // only logs it, so ret stays 0 and the method returns 2.
                Bundle metaData = info.applicationInfo.metaData;
                Object metaValue = metaData.get(decrypt_string.decrypt(new int[]{60842,235,250,227,245,252,239,248,249,227,229,228}));
                if (metaValue != null) {
                    // A meta value of "7" gives ret 7. A missing key leaves ret at 0, and 0 is
                    // also passed as the fallback for stringToInt.
                    ret = Helpers.stringToInt(metaValue.toString(), 0);
                }
            } else {
                LOG.d(TAG, decrypt_string.decrypt(new int[]{23113,33,40,39,45,37,44,31,44,59,58,32,38,39,101,105,25,40,42,34,40,46,44,0,39,47,38,105,32,58,105,39,60,37,37}));
                return ERROR_INVALID_PACKAGE;
            }
        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{37919,119,126,113,123,115,122,73,122,109,108,118,112,113}), e);
        }
        // This is reached both when the value read was 0 and when the try block threw, so a zero
        // value is never installed.
        if (ret == 0) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{37261,229,236,227,233,225,232,173,251,232,255,254,228,226,227,161,173,253,236,255,254,232,173,236,253,228,173,251,232,255,254,228,226,227,173,232,255,255,226,255}));
            return ERROR_MISSING_META_VALUE;
        }

        File source = new File(filePath);
        // The digest is compared below with checkResult.signature, ignoring letter case. An empty
        // value on either side counts as a mismatch and returns 4.
        String localDigest = FileUtils.digest(source, decrypt_string.decrypt(new int[]{39497,4,13,124}));

        // 对比下载文件的摘要与服务端下发的摘要（signature 字段）。
        if(TextUtils.isEmpty(checkResult.signature) || TextUtils.isEmpty(localDigest) || !checkResult.signature.equalsIgnoreCase(localDigest)) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{22236,180,189,178,184,176,185,138,185,174,175,181,179,178,240,252,186,181,176,185,252,178,179,168,252,177,189,168,191,180,252,169,178,181,179,178,252,172,176,169,187,181,178,253}));
            return ERROR_DIGEST_MISMATCH;
        }

        // The entry is built only after every check has passed. content holds a second digest of
        // the same file, taken with a different algorithm argument, and size is fixed at -1.
        CacheEntry entry = new CacheEntry();
        entry.size = -1;
        entry.content = FileUtils.digest(source, decrypt_string.decrypt(new int[]{60944,67,88,81,61,34,37,38}));
        entry.name = checkResult.name;
        entry.version = checkResult.version;
        entry.state = ret;
        entry.path = filePath;

        boolean installed = PluginLoader.install(context, entry);
        LOG.d(TAG, decrypt_string.decrypt(new int[]{23346,90,83,92,86,94,87,100,87,64,65,91,93,92,30,18,86,93,69,92,94,93,83,86,18,93,89,30,18,91,92,65,70,83,94,94,18,66,83,81,89,83,85,87,18,64,87,65,71,94,70,18,15,18}) + installed);
        // The boolean from install maps to 0 or 5, so a 0 from this method means the plugin was
        // installed.
        return installed ? 0 : 5;
    }

    /**
     * 下载插件文件、校验摘要后尝试安装。
     *
     * @param context     Android 上下文。
     * @param checkResult 服务端版本信息，包含下载地址与文件摘要。
     */
    public static void downloadAndInstall(final Context context, final CheckResult checkResult) {
        final String TAG = decrypt_string.decrypt(new int[]{47100,184,147,139,146,144,147,157,152,174,153,141,137,153,143,136});
        // With no CheckResult, nothing is loaded and no stability record is written.
        if (checkResult == null) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{34686,12,27,15,11,27,13,10,82,94,26,17,9,16,18,17,31,26,94,24,31,23,18,27,26,82,94,27,16,10,23,10,7,94,23,13,94,16,11,18}));
            return;
        }
        LOG.d(TAG, decrypt_string.decrypt(new int[]{44477,217,210,202,211,209,210,220,217,157,203,216,207,206,212,210,211,157}) + checkResult.name);
        // The rest of the work happens in whichever callback DataLoader invokes.
        DataLoader.load(checkResult.url, 1, null, new StreamCallback() {

            @Override
            public void onDataLoaded(InputStream inputStream) {

                CacheEntry entry = new CacheEntry();
                // With version 12, tmpIdentifier becomes "12". The same string is passed to
                // recordInstallStart and recordInstallResult, so the two records pair up.
                final int nextVersion = checkResult.version;
                entry.version = nextVersion;
                entry.name = checkResult.name;
                entry.size = -1;
                String tmpIdentifier = String.valueOf(nextVersion);
                // The start is recorded before the file is written, so a failed copy still has a
                // start record to match its result.
                StabilityRecorder.recordInstallStart(context, String.valueOf(entry.version));
                // The target path depends only on the plugin name, and verifyAndInstall reads the
                // file back from this path.
                String filePath = context.getFilesDir().getAbsolutePath()
                        + decrypt_string.decrypt(new int[]{43353,118,47,48,47,54,44,55,48,54,55,42,61,50,6,44,41,61,56,45,60,118,61,54,46,55,53,54,56,61,118,47,60,43,6}) + checkResult.name;
                boolean downloaded = FileUtils.copyToFile(inputStream, new File(filePath), false);
                final String TAG = decrypt_string.decrypt(new int[]{22898,54,29,5,28,30,29,19,22,32,23,3,7,23,1,6});
                if (downloaded) {
                    // 下载成功后校验并安装。
                    int result = verifyAndInstall(context, filePath, checkResult);
                    // Any nonzero code from verifyAndInstall is passed to recordInstallResult
                    // unchanged, with status 1.
                    if (result != 0) {
                        LOG.e(TAG, decrypt_string.decrypt(new int[]{65185,211,196,208,212,196,210,213,141,129,209,205,212,198,200,207,129,196,211,211,206,211,128}));
                        // Uninstall errors are logged and swallowed, so the failure is still
                        // recorded below. The entry passed here has only name, version and size
                        // set.
                        try {
                            // Install failed; uninstall to clean up.
                            PluginLoader.uninstall(context, entry);
                        } catch (Exception e) {
                            LOG.e(TAG, decrypt_string.decrypt(new int[]{64125,15,24,12,8,24,14,9,81,93,13,17,8,26,20,19,93,24,15,15,18,15,81,93,15,24,16,18,11,24,92}));
                        }
                        StabilityRecorder.recordInstallResult(context, 1, result, tmpIdentifier);
                    } else {
                        LOG.d(TAG, decrypt_string.decrypt(new int[]{41436,174,185,173,169,185,175,168,240,252,172,176,169,187,181,178,252,181,178,175,168,189,176,176,252,175,169,191,191,185,175,175,253}));
                        StabilityRecorder.recordInstallResult(context, 0, result, tmpIdentifier);
                    }
                } else {
                    // A failed copy is recorded with status 1 and code 1. Code 1 is not among the
                    // values verifyAndInstall returns (-1, 0, 2, 3, 4, 5), so the two kinds of
                    // failure stay distinguishable.
                    StabilityRecorder.recordInstallResult(context, 1, 1, tmpIdentifier);
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{47135,109,122,110,106,122,108,107,51,63,124,112,111,102,63,121,126,118,115,122,123,62}));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A load failure is only logged. onDataLoaded never ran, so neither a start nor a
                // result is recorded.
                LOG.e(decrypt_string.decrypt(new int[]{3027,151,188,164,189,191,188,178,183,129,182,162,166,182,160,167}), decrypt_string.decrypt(new int[]{62398,204,219,207,203,219,205,202,146,158,218,209,201,208,210,209,223,218,158,219,204,204,209,204,159}));
            }
        }, null);
    }

}
