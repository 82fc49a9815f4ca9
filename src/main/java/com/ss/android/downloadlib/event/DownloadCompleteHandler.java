/*
 * Renames a finished download after the app name read from its package, then records a MediaStore
 * content URI for it. needHandle gates this with DownloadConfigUtils on the per-id settings.
 * handle renames first, because insertMediaRecord rebuilds the path from the record's current
 * name. If the Files table already has a row for the path, its URI is stored in the record's DB
 * JSON. Otherwise a media scan is started, and its callback stores the URI and saves the record
 * through the download engine.
 */
package com.ss.android.downloadlib.event;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;
import com.ss.android.socialbase.appdownloader.rules.parse.ApkPackageParser;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.File;

public class DownloadCompleteHandler implements IDownloadCompleteHandler {
    @Override
    public void handle(DownloadInfo downloadInfo) throws BaseException {
        if (downloadInfo == null) {
            return;
        }

        // This is true after a successful rename and also when the file already had the target
        // name. Either way the media record is written.
        boolean bRet = renameByAppName(downloadInfo);

        if (bRet) {
            insertMediaRecord(AdGlobals.getContext(), downloadInfo);
        }
    }

    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            return DownloadConfigUtils.isConfigTrue(DownloadSettings.obtain(downloadInfo.getId()));
        }
        return false;
    }

    private boolean renameByAppName(final DownloadInfo downloadInfo) {
        // The path is save path plus name. insertMediaRecord builds it the same way, after any
        // rename.
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        File fileInput = new File(filePath);
        PackageInfo packageInfo = ApkInstallHelper.getPackageInfoOf(downloadInfo, fileInput);
        String strAppName = ApkPackageParser.getAppName(AdGlobals.getContext(), packageInfo, filePath);
        // A null or empty app name leaves the file alone and skips the media record.
        if (!TextUtils.isEmpty(strAppName)) {
            String strDstName = strAppName + decrypt_string.decrypt(new int[]{11001, 215, 152, 137, 146});
            // the same name
            if (strDstName.equals(downloadInfo.getName())) {
                return true;
            }
            try {
                File desFile = new File(downloadInfo.getSavePath() + File.separator + strDstName);
                // Both paths are resolved canonically, and the rename goes ahead only if the
                // parents match. An app name such as "../x" resolves outside the save directory,
                // fails this test and returns false.
                File saveDir = fileInput.getCanonicalFile().getParentFile();
                File desDir = desFile.getCanonicalFile().getParentFile();
                if (saveDir == null || !saveDir.equals(desDir)) {
                    return false;
                }
                // renameTo reports failure by returning false. The record's name then stays as it
                // was, matching the file on disk.
                boolean bRet = fileInput.renameTo(desFile);
                if (bRet) {
                    downloadInfo.setName(strDstName);
                }

                return bRet;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return false;

    }

    private void insertMediaRecord(Context context, final DownloadInfo downloadInfo) {
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        ContentResolver resolver = context.getContentResolver();
        String strVolume = decrypt_string.decrypt(new int[]{23537, 148, 137, 133, 148, 131, 159, 144, 157});
        // The query uses one column, one selection argument bound to the full file path, and no
        // sort order.
        Uri externalUri = MediaStore.Files.getContentUri(strVolume);
        String strID = decrypt_string.decrypt(new int[]{54330, 101, 83, 94});

        String[] projection = new String[]{strID};
        String selection = decrypt_string.decrypt(new int[]{55141, 58, 1, 4, 17, 4, 88, 90, 69});
        String[] selectionArgs = new String[]{filePath};
        String sortOrder = null;

        Cursor cursor = resolver.query(externalUri, projection, selection, selectionArgs, sortOrder);
        // A hit reads the first row's id as an int and appends it to the volume's Files URI. It is
        // stored in the DB JSON without calling updateDownloadInfo, unlike the scan branch.
        if (cursor != null && cursor.moveToFirst()) {
            int rowId = cursor.getInt(cursor.getColumnIndex(strID));
            Uri uri = MediaStore.Files.getContentUri(strVolume);
            Uri itemuri = ContentUris.withAppendedId(uri, rowId);
            String strItem = itemuri.toString();
            downloadInfo.safePutToDBJsonData(decrypt_string.decrypt(new int[]{18127, 169, 166, 163, 170, 144, 172,
                    160, 161, 187, 170, 161, 187, 144, 186, 189, 166}), strItem);

        } else {
            // not yet in the media store: scan the file and store the resulting uri
            MediaScannerConnection.scanFile(context, new String[]{filePath},
                    new String[]{decrypt_string.decrypt(new int[]{26821, 164, 181, 181, 169, 172, 166, 164, 177, 172,
                            170, 171, 234, 179, 171, 161, 235, 164, 171, 161, 183, 170, 172, 161, 235, 181, 164, 166,
                            174, 164, 162, 160, 232, 164, 183, 166, 173, 172, 179, 160})},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // A null URI leaves the record without a media entry. Otherwise the
                            // URI is stored and the record saved through the download engine.
                            if (uri != null) {
                                downloadInfo.safePutToDBJsonData(decrypt_string.decrypt(new int[]{51441, 151, 152,
                                        157, 148, 174, 146, 158, 159, 133, 148, 159, 133, 174, 132, 131, 152}),
                                        uri.toString());
                                //update
                                DownloaderManager.getDownloadEngine().updateDownloadInfo(downloadInfo);
                            }
                        }
                    });
        }

        // The cursor is closed in both branches, including when it is null or empty. In the scan
        // branch this happens before the scan callback runs.
        IoUtils.closeQuietly(new Cursor[]{cursor});
    }
}
