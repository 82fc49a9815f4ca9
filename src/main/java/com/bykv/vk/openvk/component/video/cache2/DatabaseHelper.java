/*
 * Opens the SQLite database behind the page cache at schema version 3, under a name built at
 * runtime by decrypt_string. onCreate runs one statement on a new file. onUpgrade, which
 * SQLiteOpenHelper calls when the stored version is below 3, picks its statements from the old
 * version. Every SQL string here is produced by decrypt_string.decrypt at the point of use.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 3 is compared with the version stored in the file, and raising it makes the next
        // open call onUpgrade. The null factory selects the default cursor factory.
        super(context, decrypt_string.decrypt(new int[]{47973, 17, 17, 58, 10, 21, 0, 11, 58, 22, 1, 14, 58, 19, 12, 1, 0, 10, 75, 1, 7}), null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                decrypt_string.decrypt(new int[]{14595, 64, 81, 70, 66, 87, 70, 35, 87, 66, 65, 79, 70, 35, 74, 69, 35, 77, 76, 87, 35, 70, 91, 74, 80, 87, 80, 35, 117, 106, 103, 102, 108, 92, 107, 119, 119, 115, 92, 107, 102, 98, 103, 102, 113, 92, 119, 43, 92, 106, 103, 35, 74, 77, 87, 70, 68, 70, 81, 35, 83, 81, 74, 78, 66, 81, 90, 35, 72, 70, 90, 35, 66, 86, 87, 76, 74, 77, 64, 81, 70, 78, 70, 77, 87, 47, 104, 102, 122, 35, 87, 70, 91, 87, 47, 110, 106, 110, 102, 35, 87, 70, 91, 87, 47, 96, 108, 109, 119, 102, 109, 119, 79, 102, 109, 100, 119, 107, 35, 74, 77, 87, 70, 68, 70, 81, 47, 101, 111, 98, 100, 35, 74, 77, 87, 70, 68, 70, 81, 47, 102, 123, 119, 113, 98, 35, 87, 70, 91, 87, 42})
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // drop2 is shared by the version 1 and version 2 branches, so it is built once before the
        // branch.
        String drop2 = decrypt_string.decrypt(new int[]{57307, 154, 151, 143, 158, 137, 251, 143, 154, 153, 151, 158, 251, 173, 178, 191, 190, 180, 132, 179, 175, 175, 171, 132, 179, 190, 186, 191, 190, 169, 132, 175, 251, 154, 159, 159, 251, 152, 148, 151, 142, 150, 149, 251, 190, 163, 175, 169, 186, 251, 143, 158, 131, 143, 251, 159, 158, 157, 154, 142, 151, 143, 251, 252, 252});
        // oldVersion is the version found on disk. A version 1 database runs one extra statement before the
        // shared one.
        if (oldVersion == 1) {
            db.execSQL(decrypt_string.decrypt(new int[]{20987, 186, 183, 175, 190, 169, 219, 175, 186, 185, 183, 190, 219, 141, 146, 159, 158, 148, 164, 147, 143, 143, 139, 164, 147, 158, 154, 159, 158, 137, 164, 143, 219, 186, 191, 191, 219, 184, 180, 183, 174, 182, 181, 219, 157, 151, 154, 156, 219, 178, 181, 175, 190, 188, 190, 169, 219, 191, 190, 189, 186, 174, 183, 175, 219, 203}));
            db.execSQL(drop2);
        } else if (oldVersion == 2) {
            db.execSQL(drop2);
        } else {
            // Any other old version runs this statement and then calls onCreate to build the
            // schema again; the version 1 and 2 paths never call onCreate.
            db.execSQL(decrypt_string.decrypt(new int[]{2286, 170, 188, 161, 190, 206, 186, 175, 172, 162, 171, 206, 167, 168, 206, 171, 182, 167, 189, 186, 189, 206, 152, 135, 138, 139, 129, 177, 134, 154, 154, 158, 177, 134, 139, 143, 138, 139, 156, 177, 154}));
            onCreate(db);
        }
    }
}
