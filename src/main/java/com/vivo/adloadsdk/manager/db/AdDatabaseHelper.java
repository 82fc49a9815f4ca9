package com.vivo.adloadsdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

/**
 * Opens the plugin store's database and creates its two tables (plugin tasks and item records)
 * under the names AdDataStore reads them by.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "vivo_adloadsdk.db";
    private static final int DB_VERSION = 1;

    private static final int[][] TASK_TABLE = {
            {29047,7,27,2,16,30,25},
            {5841,161,189,164,182,184,191,130,167},
            {41839,31,3,26,8,6,1,60,25,33},
            {22496,144,140,149,135,137,142,161,144,137,182,133,146,147,137,143,142},
            {51811,2,19,19,15,26,45,6,23,55,26,19,6},
            {9042,48,51,33,55,2,62,39,53,59,60},
            {43904,240,245,243,232,212,249,240,229},
            {45311,143,138,140,151,182,155},
            {876,31,24,13,24,25,31},
            {21093,11,0,29,17,55,0,20,16,0,22,17,49,12,8,0},
            {30003,82,67,88,117,90,95,86,99,82,71,91},
            {35490,193,206,195,209,209,242,195,214,202,209},
            {34436,241,246,232},
            {35832,150,157,157,156,168,138,157,180,151,153,156},
            {15711,50,59,106},
            {60976,81,83,68,89,70,89,68,73,121,94,86,95,67},
            {52884,230,241,247,241,253,226,241,230,221,250,242,251,231},
            {28988,89,68,72,78,93,95,72,111,83}
    };
    private static final int[][] ITEM_TABLE = {
            {36737,241,237,244,230,232,239,222,243,228,224,229,248},
            {20024,72,84,77,95,81,86,107,78},
            {57415,55,53,34,23,43,50,32,46,41,20,49}
    };

    public AdDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(TASK_TABLE));
        db.execSQL(createTable(ITEM_TABLE));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The first name is the table's; the position column (the first after it) is the key. */
    private static String createTable(int[][] names) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(decrypt_string.decrypt(names[0])).append("\" (");
        for (int i = 1; i < names.length; i++) {
            if (i > 1) {
                sql.append(", ");
            }
            sql.append('"').append(decrypt_string.decrypt(names[i])).append('"');
            if (i == 1) {
                sql.append(" INTEGER PRIMARY KEY");
            }
        }
        return sql.append(")").toString();
    }
}
