package com.qq.e.comm.plugin.files;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the SDK's files (downloaded APKs) read-only under FileUris' content URIs. Only files in
 * the app's own files and cache directories (internal or external) are served.
 */
public class FileUriProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    File toFile(Uri uri) throws FileNotFoundException {
        String path = uri.getPath();
        if (path == null || getContext() == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            File file = new File(path).getCanonicalFile();
            File[] roots = {getContext().getFilesDir(), getContext().getCacheDir(),
                    getContext().getExternalFilesDir(null), getContext().getExternalCacheDir()};
            for (File root : roots) {
                if (root != null && file.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    return file;
                }
            }
        } catch (IOException e) {
            // falls through: not served
        }
        throw new FileNotFoundException(path);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(toFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String path = uri.getPath();
        return path != null && path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = toFile(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
