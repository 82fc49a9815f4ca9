/*
 * Opens the SDK's SQLite database and keeps a single table's schema in step with the helper
 * version. The one-argument constructor uses the application context, a fixed database name and
 * version 4, and the other constructors pass defaults down to SQLiteOpenHelper. onCreate builds
 * the table. Any version change, in either direction, drops the table and builds it again, so
 * stored rows are discarded rather than migrated. The table name and SQL text are assembled from
 * fixed strings, and SQL errors are logged instead of thrown.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Using the application context means the helper does not keep a shorter-lived context,
        // such as an Activity, alive.
        this(context.getApplicationContext(), decrypt_string.decrypt(new int[]{51472, 102, 121, 102, 127, 127, 96, 117, 126, 113, 116, 99, 116, 123, 62, 116, 114}));
    }

    public DatabaseHelper(Context context, String name) {
        // Version 4 is the schema version. Raising it makes the framework call onUpgrade, which
        // wipes the table and builds it again.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Failures are only logged, so opening the database still completes, but the table may
        // then be missing.
        try {
            createTables(db);
        } catch (Exception e) {
            String message = decrypt_string.decrypt(new int[]{19897, 214, 215, 250, 203, 220, 216, 205, 220, 153, 252, 193, 218, 220, 201, 205, 208, 214, 215, 151, 151, 151}) + e;
            VADLog.e(decrypt_string.decrypt(new int[]{29160, 172, 170, 160, 141, 132, 152, 141, 154}), message);
        }
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws when the version goes down. This override
     * drops the table and creates it again instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int old, int newVersion) {
        if(newVersion < old){
            // 版本降低时删除表，重新建
            dropTables(db);
            // Rebuilds the schema after the drop, so rows from the old version are lost.
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int old, int newVersion) {
        if(newVersion > old){
            // 版本升级时删除表，重新建
            dropTables(db);
            // The same rebuild happens on upgrade, with no migration, so cached rows do not
            // survive a version bump.
            onCreate(db);
        }
    }

    // 新建表
    private void createTables(SQLiteDatabase db) {
        // The name is resolved from a fixed string on each call, and dropTables resolves its own
        // name separately. Both must name the same table for a rebuild to replace it.
        String tableName = decrypt_string.decrypt(new int[]{20949, 163, 188, 163, 186, 138, 167, 176, 165, 186, 167, 161, 138, 160, 167, 185});
        try {
            db.execSQL(buildCreateSql(tableName));
        } catch (Exception e) {
            String message = decrypt_string.decrypt(new int[]{38862, 173, 188, 171, 175, 186, 171, 238, 186, 175, 172, 162, 171, 238, 168, 175, 167, 162, 171, 170, 244, 238}) + e.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{9811, 23, 17, 27, 54, 63, 35, 54, 33}), message);
        }
    }

    // 删除表
    private void dropTables(SQLiteDatabase db) {
        String tableName = decrypt_string.decrypt(new int[]{6247, 17, 14, 17, 8, 56, 21, 2, 23, 8, 21, 19, 56, 18, 21, 11});
        try {
            // An error here is logged and swallowed, so onCreate still runs. If the old table
            // survived, creation then fails as well, and that failure is only logged too.
            db.execSQL(buildDropSql(tableName));
        } catch (Exception e) {
            String message = decrypt_string.decrypt(new int[]{30996, 112, 102, 123, 100, 52, 96, 117, 118, 120, 113, 52, 114, 117, 125, 120, 113, 112, 46, 52}) + e.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{6779, 63, 57, 51, 30, 23, 11, 30, 9}), message);
        }

    }

    private String buildCreateSql(String tableName) {
        // The statement is concatenated in a fixed order, with the table name right after the
        // first piece. part6 is used four times and part14 twice, so editing either piece changes
        // every place it appears.
        String part1 = decrypt_string.decrypt(new int[]{7736, 123, 106, 125, 121, 108, 125, 24, 108, 121, 122, 116, 125, 24, 113, 126, 24, 118, 119, 108, 24, 125, 96, 113, 107, 108, 107, 24});
        String part2 = decrypt_string.decrypt(new int[]{60451, 3, 11});
        String part3 = decrypt_string.decrypt(new int[]{46104, 113, 124});
        String part4 = decrypt_string.decrypt(new int[]{32607, 127, 22, 17, 11, 26, 24, 26, 13, 127, 15, 13, 22, 18, 30, 13, 6, 127, 20, 26, 6, 127, 30, 10, 11, 16, 22, 17, 28, 13, 26, 18, 26, 17, 11, 115});
        String part5 = decrypt_string.decrypt(new int[]{8208, 101, 98, 124});
        String part6 = decrypt_string.decrypt(new int[]{64964, 228, 144, 129, 156, 144, 232});
        String part7 = decrypt_string.decrypt(new int[]{33378, 1, 13, 13, 18});
        String part8 = decrypt_string.decrypt(new int[]{4652, 12, 90, 77, 94, 79, 68, 77, 94, 119, 30, 28, 113, 0});
        String part9 = decrypt_string.decrypt(new int[]{62275, 32, 49, 38, 34, 55, 38, 28, 55, 42, 46, 38});
        String part10 = decrypt_string.decrypt(new int[]{5234, 82, 62, 61, 60, 53, 94});
        String part11 = decrypt_string.decrypt(new int[]{23576, 106, 125, 105, 81, 124});
        String part12 = decrypt_string.decrypt(new int[]{56440, 8, 23, 11, 49, 28});
        String part13 = decrypt_string.decrypt(new int[]{47387, 119, 126, 109, 126, 119});
        String part14 = decrypt_string.decrypt(new int[]{29470, 62, 119, 112, 106, 50});
        return part1 + tableName + part2 + part3 + part4 + part5 + part6 + part7 + part8 + part9 + part10 +
                part11 + part6 + part12 + part6 + part13 + part14 + decrypt_string.decrypt(new int[]{21714, 166, 186, 187, 160, 182, 141, 160, 183, 162, 189, 160, 166}) + part14 + decrypt_string.decrypt(new int[]{57282, 176, 167, 163, 177, 173, 172}) + part6
                + decrypt_string.decrypt(new int[]{56121, 75, 92, 73, 86, 75, 77, 102, 95, 85, 88, 94}) + decrypt_string.decrypt(new int[]{3347, 51, 101, 114, 97, 112, 123, 114, 97, 72, 34, 78, 63}) + decrypt_string.decrypt(new int[]{10820, 54, 33, 48, 54, 61, 27, 48, 45, 41, 33}) + decrypt_string.decrypt(new int[]{15442, 114, 27, 28, 6, 23, 21, 23, 0, 123, 105});
    }

    private String buildDropSql(String tableName){
        // A fixed prefix followed directly by the table name.
        return decrypt_string.decrypt(new int[]{41825, 37, 51, 46, 49, 65, 53, 32, 35, 45, 36, 65, 40, 39, 65, 36, 57, 40, 50, 53, 50, 65}) + tableName;
    }
}
