package com.qq.e.comm.plugin.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.File;
import java.io.IOException;

/**
 * {@link android.content.ContextWrapper} that keeps database files inside the
 * application's files directory instead of the default database directory.
 */
public class DatabaseContext extends ContextWrapper {
    private String dirName;

    public DatabaseContext(Context base) {
        // Uses a fixed default sub-directory name under the app's files directory.
        this(base, decrypt_string.decrypt(new int[] { 55520, 135, 132, 148, 191, 132, 129,
                148, 129, 130, 129, 147, 133 }));
    }

    /**
     * Create a new DatabaseContext instance from a different
     * {@link android.content.Context} object, save the dirName for later using.
     *
     * @param base The base context for this ContextWrapper.
     * @param dirName The directory name for database maintenance.
     */
    public DatabaseContext(Context base, String dirName) {
        super(base);
        this.dirName = dirName;
    }

    /**
     * Resolves the database file inside the files directory (in the dirName
     * sub-directory when it can be used) and creates it when missing. Falls back
     * to the default database path when the file cannot be created or when there
     * is no files directory.
     *
     * @see ContextWrapper#getDatabasePath(String)
     */
    @Override
    public File getDatabasePath(String name) {
        File f = this.getFilesDir();
        String debugKey = decrypt_string.decrypt(new int[] { 62536, 97, 104, 117, 104 });
        String debugKey1 = decrypt_string.decrypt(new int[] { 37796, 195, 193, 208, 224,
                197, 208, 197, 198, 197, 215, 193, 244, 197, 208, 204,
                140 });
        if (null != f) {
            File dbDir;
            if (null != dirName) {
                dbDir = new File(f, dirName);
                // The sub-directory is used only when it already exists or can be created;
                // otherwise the database file sits directly in the files directory.
                if (dbDir.exists() || dbDir.mkdir()) {
                    f = dbDir;
                }
            }
            // From here on dbDir holds the database file itself, not the directory.
            dbDir = new File(f, name);
            if (!dbDir.exists()) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[] { 49512, 11, 26, 13, 9, 28, 13,
                    72, 12, 9, 28, 9, 10, 9, 27, 13, 72, 14, 1, 4, 13 }));
                try {
                    // When the file cannot be created, the platform's default database path is
                    // used instead.
                    if (!dbDir.createNewFile()) {
                        dbDir = super.getDatabasePath(name);
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                    // An I/O failure takes the same fallback as a failed create, so a path is
                    // still returned.
                    dbDir = super.getDatabasePath(name);
                }
            }

            Logger2.debugArgs(debugKey1 + name + debugKey + (dbDir != null ? dbDir.getPath(): null) + decrypt_string.decrypt(new int[] { 38630, 202, 198, 146, 142, 143, 149, 220 }) + this);

            return dbDir;
        }

        // With no files directory, the default database path is used unchanged.
        File theFile = super.getDatabasePath(name);

        Logger2.debugArgs(debugKey1 + name + debugKey + (theFile != null ? theFile.getPath(): null));

        return theFile;
    }

    /**
     * Opens the database without an error handler.
     *
     * @see #openOrCreateDatabase(String, int, SQLiteDatabase.CursorFactory, DatabaseErrorHandler)
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory) {
        // Delegates with a null error handler.
        return openOrCreateDatabase(name, mode, factory, null);
    }

    /**
     * Opens or creates the database at the path given by {@link #getDatabasePath(String)},
     * enabling write-ahead logging when the mode asks for it and the platform supports it.
     *
     * @see SQLiteDatabase#openDatabase(String, SQLiteDatabase.CursorFactory, int, DatabaseErrorHandler)
     * @see SQLiteDatabase#openOrCreateDatabase(File, SQLiteDatabase.CursorFactory)
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {

        // CREATE_IF_NECESSARY creates the file when it is missing.
        int flags = SQLiteDatabase.CREATE_IF_NECESSARY;

        if ((mode & MODE_ENABLE_WRITE_AHEAD_LOGGING) != 0) {
            // Write-ahead logging is only requested from Jelly Bean on; on older releases the mode
            // bit is ignored.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                flags |= SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;
            }
        }

        SQLiteDatabase db;
        // From Honeycomb on, the flags and error handler are applied; before that, only the path
        // and factory are used.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            File databasePath = getDatabasePath(name);
            if (null != databasePath) {
                db = SQLiteDatabase.openDatabase(databasePath.getPath(), factory, flags, errorHandler);
            } else {
                // A null path gives a null database, so callers must handle a null return.
                db = null;
            }
        } else {
            File dbfile = getDatabasePath(name);

            db = SQLiteDatabase.openOrCreateDatabase(dbfile, factory);
        }

        Logger2.debugArgs(decrypt_string.decrypt(new int[] { 36720, 31, 0, 21, 30, 63, 2, 51, 2, 21, 17, 4, 21, 52, 17, 4, 17, 18, 17, 3, 21, 88 })
                + name + decrypt_string.decrypt(new int[] { 46766, 130, 130, 135, 142, 147, 142 }) + (db != null ? db.getPath() : null));

        return db;
    }


}
