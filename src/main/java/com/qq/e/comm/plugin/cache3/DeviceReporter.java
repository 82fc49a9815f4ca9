/*
 * Keeps items of one type in a single SQLite table and tracks how many rows it holds. The
 * constructor prepares the table's create statement and a cleanup where clause from the table
 * name, and a factory turns each stored id and content pair back into an item. attach must run
 * before insertItems, deleteByIds or loadAll, since those read dbHelper and would otherwise fail
 * inside their try blocks, log the error and do nothing. Each operation opens its own database
 * handle and closes it before returning, while rowCount is a running in-memory tally kept in step
 * with inserts and deletes.
 */
package com.qq.e.comm.plugin.cache3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class DeviceReporter<DataType extends CacheItem> {
  /**
   * Builds an item from a stored row; returning null makes loadAll skip that row.
   */
  interface ItemFactory<DataType> {
    DataType create(int id, String content);
  }
  private ConfigDbHelper dbHelper;
  private final String tableName;
  private ItemFactory<DataType> itemFactory;
  /**
   * Counted in memory rather than queried, so it is only as accurate as the adjustments below;
   * createTable and dropTable reset it to zero.
   */
  private int rowCount;
  private final String createSql;
  private final String expireWhere;

  DeviceReporter(String tableName, ItemFactory<DataType> factory) {
    rowCount = 0;
    this.tableName = tableName;
    // The statement is fixed here with the table name spliced in, so one instance always targets
    // the same table.
    createSql = decrypt_string.decrypt(new int[]{55340, 79, 94, 73, 77, 88, 73, 12, 88, 77, 78, 64, 73, 12}) + tableName + decrypt_string.decrypt(new int[]{39670, 222, 159, 146, 214, 159, 152, 130, 147, 145, 147, 132, 214, 134, 132, 159, 155, 151, 132, 143, 214, 157, 147, 143, 214, 151, 131, 130, 153, 159, 152, 149, 132, 147, 155, 147, 152, 130, 218, 149, 153, 152, 130, 147, 152, 130, 214, 130, 147, 142, 130, 214, 152, 153, 130, 214, 152, 131, 154, 154, 218, 130, 133, 214, 154, 153, 152, 145, 214, 152, 153, 130, 214, 152, 131, 154, 154, 223});
    // Used by insertItems as the where clause of a delete run right after every insert.
    expireWhere = decrypt_string.decrypt(new int[]{25661, 84, 89, 29, 83, 82, 73, 29, 84, 83, 29, 21, 78, 88, 81, 88, 94, 73, 29, 84, 89, 29, 91, 79, 82, 80, 29}) + tableName + decrypt_string.decrypt(new int[]{12465, 145, 222, 195, 213, 212, 195, 145, 211, 200, 145, 197, 194, 145, 213, 212, 194, 210, 145, 221, 216, 220, 216, 197, 145}) + "1000" + decrypt_string.decrypt(new int[]{2080, 9});
    this.itemFactory = factory;
  }

  public long getRowCount() {
    return rowCount;
  }

  public void createTable(SQLiteDatabase db) throws Throwable {

    db.execSQL(createSql);
    rowCount = 0;
  }

  public void attach(ConfigDbHelper dbHelper) {
    this.dbHelper = dbHelper;
    // Seeds the counter by reading every row through loadAll, so attach costs a full table scan.
    rowCount = loadAll().size();
    Logger2.debugArgs(decrypt_string.decrypt(new int[]{29688, 171, 140, 153, 140, 216, 156, 154, 216, 145, 150, 145, 140, 194, 216, 140, 151, 140, 153, 148, 216}) + tableName + decrypt_string.decrypt(new int[]{48210, 114, 49, 61, 39, 60, 38, 111}) + rowCount);
  }

  /**
   * A null or empty list does nothing; otherwise all items go into one statement inside a
   * transaction.
   */
  void insertItems(List<DataType> datas) {
    if (datas != null && datas.size() > 0) {
      SQLiteDatabase db = null;
      try {
        db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{64123, 18, 21, 8, 30, 9, 15, 91, 18, 21, 15, 20, 91}));
        builder.append(tableName).
                append(decrypt_string.decrypt(new int[]{46232, 184, 176})).
                append(decrypt_string.decrypt(new int[]{43873, 2, 14, 15, 21, 4, 15, 21})).
                append(decrypt_string.decrypt(new int[]{39553, 173, 161})).
                append(decrypt_string.decrypt(new int[]{62298, 46, 41})).
                append(decrypt_string.decrypt(new int[]{48065, 232, 225}));
        // The first item uses a different joining fragment from the rest, so it is appended before
        // the loop, which starts at index 1.
        DataType data = datas.get(0);
        builder.append(decrypt_string.decrypt(new int[]{34705, 226, 244, 253, 244, 242, 229, 177, 182})).
                append(quoteLiteral(data.getContent())).append(decrypt_string.decrypt(new int[]{37615, 200, 195, 207})).append(data.getExtraValue());

        int len = datas.size();
        for(int i = 1; i < len; ++i){
          data = datas.get(i);
          builder.append(decrypt_string.decrypt(new int[]{45470, 190, 235, 240, 247, 241, 240, 190, 255, 242, 242, 190, 237, 251, 242, 251, 253, 234, 190, 185}))
                  .append(quoteLiteral(data.getContent()))
                  .append(decrypt_string.decrypt(new int[]{37615, 200, 195, 207}))
                  .append(data.getExtraValue());
        }

        db.execSQL(builder.toString());
        // delete rows if overflow
        int count = db.delete(tableName, expireWhere, null);
        len = datas.size();
        Logger2.debugArgs(new StringBuilder().append(decrypt_string.decrypt(new int[]{46337, 72, 111, 114, 100, 115, 117, 33, 114, 117, 96, 117, 59})).append(datas.size()).append(decrypt_string.decrypt(new int[]{63024, 28, 16, 84, 85, 92, 85, 68, 85, 16, 67, 68, 81, 68, 10, 16})).append(count).append(decrypt_string.decrypt(new int[]{36941, 109, 43, 63, 34, 32, 109, 57, 44, 47, 33, 40, 119, 109})).append(tableName).toString());
        // Marked successful only after both statements succeed; any throw skips this, so
        // endTransaction rolls everything back and rowCount stays unchanged.
        db.setTransactionSuccessful();
        // Net change: inserting 3 items while the cleanup delete removes 2 rows raises rowCount by
        // 1.
        rowCount += (len - count);
      } catch (Throwable e) {
        Logger2.error(decrypt_string.decrypt(new int[]{53776, 89, 126, 99, 117, 98, 100, 48, 99, 100, 113, 100, 48, 116, 114, 48, 118, 113, 121, 124, 117, 116}), e);
      } finally {
        if (db != null) {
          try {
            // The transaction is ended before the handle is closed; errors during cleanup are
            // ignored.
            db.endTransaction();
            db.close();
          } catch (Throwable e) {
          }
        }
      }
    }
  }

  void deleteByIds(Set<Integer> ids) {
    // A null or empty set does nothing.
    if (ids != null && ids.size() != 0) {
      Iterator<Integer> itr = ids.iterator();
      StringBuilder builder = new StringBuilder();
      builder.append(decrypt_string.decrypt(new int[]{50682, 210}));
      // The ids are joined with a separator between them, so the first is written without one; for
      // ids 4 and 7 the list reads 4, separator, 7, between the opening and closing fragments.
      if (itr.hasNext()) {
        Integer id = itr.next();
        builder.append(id);
      }
      while (itr.hasNext()) {
        builder.append(decrypt_string.decrypt(new int[]{9176, 244}));
        Integer id = itr.next();
        builder.append(id);
      }
      builder.append(decrypt_string.decrypt(new int[]{37999, 70}));
      SQLiteDatabase db = null;
      try {
        db = dbHelper.getWritableDatabase();
        // Ids are Integers, so concatenating them straight into the where clause cannot introduce
        // quotes.
        int count = db.delete(tableName, decrypt_string.decrypt(new int[]{28644, 141, 128, 196, 141, 138, 196}) + builder.toString(), null);
        Logger2.debugArgs(new StringBuilder().append(decrypt_string.decrypt(new int[]{56846, 74, 107, 98, 107, 122, 107, 46, 125, 122, 111, 122, 46, 109, 97, 123, 96, 122, 52, 46})).append(count).append(decrypt_string.decrypt(new int[]{4092, 220, 154, 142, 147, 145, 220, 136, 157, 158, 144, 153, 198, 220})).append(tableName).toString());
        rowCount -= count;
        // Clamped at zero, because the count may already be lower than the rows actually deleted.
        rowCount = rowCount < 0 ? 0 : rowCount;
      } catch (Throwable e) {
        Logger2.error(decrypt_string.decrypt(new int[]{43366, 34, 3, 10, 3, 18, 3, 70, 21, 18, 7, 18, 70, 2, 4, 70, 0, 7, 15, 10, 3, 2}), e);
      } finally {
        if (db != null) {
          try {
            db.close();
          } catch (Throwable e) {
          }
        }
      }
    }
  }

  List<DataType> loadAll() {
    List<DataType> items = new ArrayList<DataType>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    String dataField = decrypt_string.decrypt(new int[]{58070, 181, 185, 184, 162, 179, 184, 162});
    String idField = decrypt_string.decrypt(new int[]{54619, 50, 63});
    try {
      db = dbHelper.getReadableDatabase();
      // Reads only the id and content columns, with the last argument setting the row order.
      cursor = db.query(tableName, new String[]{idField, dataField}, null, null, null, null, decrypt_string.decrypt(new int[]{38355, 167, 160}));
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          // Column indexes are looked up by name for each row.
          int id = cursor.getInt(cursor.getColumnIndex(idField));
          String content = cursor.getString(cursor.getColumnIndex(dataField));
          DataType item = itemFactory.create(id, content);
          if (item != null) {
            items.add(item);
          }
        }
      } else {
        Logger2.debugArgs(new StringBuilder().append(decrypt_string.decrypt(new int[]{44058, 72, 127, 123, 126, 58, 105, 110, 123, 110, 58, 42, 58, 124, 104, 117, 119, 58, 110, 123, 120, 118, 127, 32, 58})).append(tableName).toString());
      }
    } catch (Throwable e) {
      Logger2.error(decrypt_string.decrypt(new int[]{34177, 211, 228, 224, 229, 161, 242, 245, 224, 245, 161, 229, 227, 161, 231, 224, 232, 237, 228, 229}), e);
    } finally {
      // The cursor is closed before the database handle that produced it.
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        try {
          db.close();
        } catch (Throwable e) {
        }
      }
    }

    Logger2.debugArgs(decrypt_string.decrypt(new int[]{39724, 126, 73, 77, 72, 12, 95, 88, 77, 88, 12, 72, 77, 88, 77, 22, 12}) + items.size() + decrypt_string.decrypt(new int[]{63349, 85, 19, 7, 26, 24, 85, 1, 20, 23, 25, 16, 79, 85}) + tableName);
    return items;
  }

  /**
   * Doubles each single quote so the value stays inside a quoted SQL literal: it's becomes it''s.
   * A null value becomes the text null.
   */
  private static String quoteLiteral(Object value) {
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * Runs on a handle the caller supplies and leaves that handle open.
   */
  public void dropTable(SQLiteDatabase db) throws Throwable {
    db.execSQL(decrypt_string.decrypt(new int[]{12093, 89, 79, 82, 77, 29, 73, 92, 95, 81, 88, 29, 84, 91, 29, 88, 69, 84, 78, 73, 78, 29}) + tableName);
    rowCount = 0;
  }
}
