/*
 * Gives the stats pipeline its SQLite database and the names of its tables through a single
 * process-wide instance. The database is opened once, lazily, through the multi-process database
 * helper. The four table names are fixed constants, and the extra and backup table names are null.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.stats.api.SessionAccount;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DatabaseManager;
import com.bytedance.sdk.openadsdk.core.MultiProcessDb;
import com.common.decrypt_string;

public class EventDatabase implements SessionAccount {

   public static final EventDatabase INSTANCE = new EventDatabase();

   /**
    * Marked volatile so the double-checked lock in getDatabase publishes the opened database to
    * other threads.
    */
   private volatile SQLiteDatabase database;

   @Override
   public SQLiteDatabase getDatabase(Context context) {
      if (this.database == null) {
         synchronized (EventDatabase.class) {
            if (this.database == null) {
               DatabaseManager.Helper helper = MultiProcessDb.getInstance(AppContextHolder.getContext()).getHelper();
               helper.open();
               this.database = helper.getDatabase();
            }
         }
      }
      return this.database;
   }

   @Override
   public String getEventTableName() {
      return decrypt_string.decrypt(new int[]{36213, 25, 26, 18, 29, 28, 18, 29, 5, 7, 28, 26, 7, 28, 1, 12});
   }

   @Override
   public String getStatsTableName() {
      return decrypt_string.decrypt(new int[]{30656, 161, 164, 165, 182, 165, 174, 180});
   }

   @Override
   public String getLogTableName() {
      return decrypt_string.decrypt(new int[]{25569, 141, 142, 134, 146, 149, 128, 149, 146});
   }

   @Override
   public String getTrackTableName() {
      return decrypt_string.decrypt(new int[]{36128, 76, 79, 71, 83, 84, 65, 84, 83, 66, 65, 84, 67, 72});
   }

   @Override
   public String getExtraTableName() {
      return null;
   }

   @Override
   public String getBackupTableName() {
      return null;
   }
}
