/*
 * Reads cached records from the table named by the session's account through ProviderHelper, turns
 * each row into a JsonCacheItem, and deletes rows by id. In queryCache the row count is worked out
 * and clamped, rows flagged with a need-decrypt value of 1 are decoded, and the ids of empty rows
 * are collected in pendingKeys. Those ids are flushed only after the cursor closes, and then an
 * age-based cleanup can follow. The delete, flushKeys and markUsed methods all build a removal URI
 * whose id clause comes from buildInClause. The static builders assemble strings from decoded
 * fragments around a table name.
 */
package com.bytedance.sdk.component.cache.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.stats.api.SessionAccount;
import com.bytedance.sdk.component.cache.provider.ProviderHelper;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.log.Statistics;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.component.eventlog.core.request.CacheTimeHelper;
import com.bytedance.sdk.component.eventlog.core.request.type.CacheTypeUtil;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ResourceCacheDao extends AbstractCacheStore {

   private final Context context;

   /**
    * Never null once the constructor returns, because a null range is replaced by
    * IntRange.defaultRange(); loadCache reads its getMax() as the row count.
    */
   private IntRange limits;


   /**
    * Holds ids of rows whose payload was empty. It is filled while queryCache reads rows, flushed
    * in its finally block, and cleared at the start of each call and again after each flush.
    */
   protected List<String> pendingKeys = new ArrayList<>();

   protected AppConfig session;


   public ResourceCacheDao(Context context, IntRange range, AppConfig session) {
      // The superclass receives the default range when none is given, and limits falls back to
      // the same default below, so both start from the same limits.
      super(context, session, (range != null) ? range : IntRange.defaultRange());
      this.context = context;
      this.limits = range;
      this.session = session;
      if (range == null) {
         //这里为了避免空指针异常，我们统一兜底设置一个配置
         limits = IntRange.defaultRange();
      }
   }


   @Override
   public boolean accepts(CacheItem item) {
      // Decides acceptance only by NetReportUtils.isType0Code2 on the item.
      return NetReportUtils.isType0Code2(item);
   }


   /**
    * The returned value is set as the priority of every item built in queryCache;
    * SecondaryCacheDao returns 1 instead.
    */
   public byte scheduleFlush() {
      return 2;
   }


   @Override
   public String getTableName() {
      // Returns null when the session has no account, and callers pass that value straight into
      // queries and URIs.
      SessionAccount account = session.getAccount();
      if (account != null) {
         return account.getMainTableName();
      }
      return null;
   }

   @Override
   public List<CacheItem> queryCache(int maxResults, String orderByColumn, int cleanupStrategy) {
      String extraJsonKey = decrypt_string.decrypt(new int[]{33366,55,50,9,51,46,34,36,55,9,50,55,34,55});
      // The helper turns maxResults into the query limit; the line below logs both values.
      long maxNumPersistentByOrderAsc = CacheTimeHelper.getQueryLimit(maxResults, getContext(), session);
      String TAG = decrypt_string.decrypt(new int[]{15191});
      SdkLogger.warn(TAG + getTableName() + decrypt_string.decrypt(new int[]{9251,3,82,86,70,81,90,3,71,65,3,78,66,91,3,25}) + maxNumPersistentByOrderAsc + decrypt_string.decrypt(new int[]{20393,137,197,192,196,192,221,147}) + maxResults, session);
      // Clamps the limit to the range 1..100, so 250 becomes 100, 0 or -3 becomes 1, and 40 stays
      // 40.
      if (maxNumPersistentByOrderAsc > 0) {
         if (maxNumPersistentByOrderAsc > 100) {
            maxNumPersistentByOrderAsc = 100;
         }
      } else {
         maxNumPersistentByOrderAsc = 1;
      }
      // The clamped count travels inside the ordering argument, appended after a decoded fragment,
      // so the provider query receives the row cap with the sort order.
      orderByColumn = orderByColumn + decrypt_string.decrypt(new int[]{22417,177,213,212,194,210,177,253,248,252,248,229,177}) + maxNumPersistentByOrderAsc;
      List<CacheItem> cacheEntityList = new ArrayList<>();
      // Clearing here keeps ids left over from an earlier call from being flushed a second time.
      pendingKeys.clear();
      Cursor cursor = null;
      try {
         // Asks for four columns whose decoded names are looked up again with getColumnIndex for
         // each row.
         cursor = ProviderHelper.query(getContext(), getTableName(),
                 new String[]{decrypt_string.decrypt(new int[]{22395,18,31}),
                         decrypt_string.decrypt(new int[]{58196,34,53,56,33,49}),
                         decrypt_string.decrypt(new int[]{24603,126,117,120,105,98,107,111}),
                         decrypt_string.decrypt(new int[]{17884,174,185,168,174,165})
                 }, null, null, null, null, orderByColumn, session);
         if (cursor != null) {
            // Fetched once per query; only rows whose need-decrypt column is 1 use it.
            BatchPolicy policy = session.getBatchPolicy();
            while (cursor.moveToNext()) {
               //解析数据
               try {
                  String entityId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{22395,18,31})));
                  String json = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{58196,34,53,56,33,49})));
                  int needDecrypt = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{24603,126,117,120,105,98,107,111})));
                  int requestType = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{17884,174,185,168,174,165})));
                  if (needDecrypt == 1) {//标记为加密的数据先解码
                     json = policy.decode(json);
                  }
                  // This check runs after decoding, so a flagged row that decodes to empty is also
                  // queued for removal.
                  if (TextUtils.isEmpty(json)) {
                     SdkLogger.debug(decrypt_string.decrypt(new int[]{31291,87,84,92,100,72,83,84,76,100,74,78,94,73,66,27,1,27,77,90,87,78,94,27,82,72,27,85,78,87,87}), session);
                     //空数据，记录id稍后统一删除
                     pendingKeys.add(entityId);
                     continue;
                  }
                  // The size is checked before the add, so the list can reach 101 items; once the
                  // loop breaks, empty rows after that point are not queued.
                  if (cacheEntityList.size() > 100) {
                     break;
                  }
                  // A parse failure is caught by the Throwable handler below, so the row is
                  // skipped but not queued, and it stays in the table.
                  JSONObject jsonObject = new JSONObject(json);
                  String extraJson = jsonObject.optString(extraJsonKey);
                  // When a nested JSON string is present under the decoded key, it is reparsed,
                  // stamped with the row's request type and the current time, and stored back as a
                  // string under the same key.
                  if (!TextUtils.isEmpty(extraJson)) {
                     JSONObject extraJsonObj = new JSONObject(extraJson);
                     extraJsonObj.put(decrypt_string.decrypt(new int[]{10101,7,16,1,7,12,42,22,26,0,27,1}), requestType);
                     extraJsonObj.put(decrypt_string.decrypt(new int[]{55374,42,44,17,60,42}), System.currentTimeMillis());
                     jsonObject.put(extraJsonKey, extraJsonObj.toString());
                  }

                  JsonCacheItem cacheEntity = new JsonCacheItem(entityId, jsonObject);
                  //配置缓存类型和优先级
                  byte type = getPriority();
                  cacheEntity.setType(type);
                  byte priority = scheduleFlush();
                  cacheEntity.setPriority(priority);
                  NetReportUtils.logRequestInfo(jsonObject, cacheEntity, session, requestType);

                  cacheEntityList.add(cacheEntity);
               } catch (Throwable e) {
                  SdkLogger.error(e.getMessage(), session);
               }
            }
         }
      } finally {
         // Runs even when the query throws. The flush and cleanup happen only if a cursor was
         // obtained, and any exception is swallowed so the collected list is still returned.
         try {
            if (cursor != null) {
               cursor.close();

               // Empty-row ids are deleted only after the cursor is closed.
               if(!pendingKeys.isEmpty()) {
                  flushKeys(pendingKeys);
                  pendingKeys.clear();
               }

               // Cleanup runs for strategy 1 or 2, using status 5 and a seven-day age of
               // 604,800,000 ms.
               if(cleanupStrategy == 2 || cleanupStrategy == 1) {
                  //清理过期数据
                  removeEntries(cacheEntityList, 5, 7 * 24 * 60 * 60 * 1000L);
               }
            }
         } catch (Exception ignored) {
         }
      }
      SdkLogger.warn(TAG+getTableName()+decrypt_string.decrypt(new int[]{31315,115,34,38,54,33,42,115,55,49,115,50,48,39,38,50,63,63,42,115,32,58,41,54,115,105}) + cacheEntityList.size(), session);
      return cacheEntityList;
   }


   @Override
   public List<CacheItem> loadCache(String orderByColumn, int cleanupStrategy) {
      if (limits == null) {
         return new ArrayList<>();
      }
      // Uses the configured maximum as maxResults; queryCache still clamps the result to 1..100.
      return queryCache(limits.getMax(), orderByColumn, cleanupStrategy);
   }


   /**
    * Removes rows by id through the provider, then records a statistic with the id count and calls
    * removeCached. It returns the provider's status string.
    */
   protected String flushKeys(List<String> ids) {
      SdkLogger.debug(decrypt_string.decrypt(new int[]{2349,125,108,105,97,121}), getTableName()+decrypt_string.decrypt(new int[]{46512,144,209,212,213,198,213,222,196,144,194,213,192,223,144,212,213,220,213,196,213,138,144}) + ids.size(), session);
      String uri = decrypt_string.decrypt(new int[]{26418,118,119,126,119,102,119,18,116,96,125,127,18}) + getTableName() + decrypt_string.decrypt(new int[]{63152,144,231,248,245,226,245,144}) +
              buildInClause(decrypt_string.decrypt(new int[]{16526,231,234}),
                      ids,
                      1000,
                      true);
      String status = ProviderHelper.removeByUri(getContext(), uri, session);
      Statistics.record(CacheTypeUtil.flushType(), ids.size(), session);
      removeCached(ids);
      return status;
   }




   @Override
   public String delete(List<CacheItem> items) {
      // A null or empty list returns a fixed decoded message without touching the provider.
      if (items != null && items.size() != 0) {
         List<String> ids = new LinkedList<>();
         for (CacheItem item : items) {
            ids.add(item.getId());
            // Logs a summary for each item while its id is collected.
            NetReportUtils.logSummary(item, session);
         }
         SdkLogger.debug(decrypt_string.decrypt(new int[]{62875,203,218,223,215,207}), getTableName() + decrypt_string.decrypt(new int[]{4597,213,148,145,144,131,144,155,129,213,135,144,133,154,213,145,144,153,144,129,144,207,213}) + ids.size(), session);
         //通过ids批量删除
         String uri = decrypt_string.decrypt(new int[]{7927,179,178,187,178,163,178,215,177,165,184,186,215}) + getTableName() + decrypt_string.decrypt(new int[]{27733,117,2,29,16,7,16,117}) + buildInClause(decrypt_string.decrypt(new int[]{63344,25,20}),
                 ids,
                 1000,
                 true);
         String status = ProviderHelper.removeByUri(getContext(), uri, session);
         // Runs after the provider removal so the ids are dropped from the cache layer as well.
         removeCached(ids);
         return status;
      }

      return decrypt_string.decrypt(new int[]{48296,196,193,219,220,136,193,219,136,205,197,216,220,209});
   }

   /**
    * The cutoff is now minus timeToLive; with now at 1,000,000,000,000 and a seven-day TTL, the
    * cutoff is 999,395,200,000. Both the cutoff and the status are passed as string arguments to a
    * decoded selection.
    */
   private void deleteOlderThan(int status, long timeToLive) {
      long deadline = System.currentTimeMillis() - timeToLive;
      ProviderHelper.delete(getContext(),
              getTableName(),
              decrypt_string.decrypt(new int[]{55988,211,209,218,235,192,221,217,209,148,136,139,148,251,230,148,198,209,192,198,205,148,138,139}),
              new String[]{deadline+decrypt_string.decrypt(new int[]{58232}), status + decrypt_string.decrypt(new int[]{58232})}, session);
   }

   /**
    * Does nothing for a null or empty list. The items only feed markUsed; the age-based delete
    * applies to the whole table. Failures are ignored so the caller's result is unaffected.
    */
   public void removeEntries(List<CacheItem> items, int status, long timeToLive) {
      if (items == null || items.size() == 0) {
         return;
      }
      try {
         markUsed(items);

         deleteOlderThan(status, timeToLive);
      } catch (Exception ignored) {
      }
   }

   /**
    * Gathers the items' ids into an id clause and sends a removeByUri request built from decoded
    * fragments and the table name.
    */
   private void markUsed(List<CacheItem> items) {
      List<String> idList = new LinkedList<>();
      for (CacheItem l : items) {
         idList.add(l.getId());
      }

      String uri = decrypt_string.decrypt(new int[]{38807,194,199,211,214,195,210,183}) + getTableName() + decrypt_string.decrypt(new int[]{42814,30,109,123,106,30}) +
              decrypt_string.decrypt(new int[]{43847,53,34,51,53,62}) + decrypt_string.decrypt(new int[]{43085,109,112,109}) +
              decrypt_string.decrypt(new int[]{43847,53,34,51,53,62}) + decrypt_string.decrypt(new int[]{45399,124,102}) +
              decrypt_string.decrypt(new int[]{35715,163,212,203,198,209,198,163}) +
              buildInClause(decrypt_string.decrypt(new int[]{12476,213,216}),
                      idList,
                      1000,
                      true);

      ProviderHelper.removeByUri(getContext(), uri, session);
   }

   /**
    * Static and free of instance state; it joins decoded fragments around the given table name.
    */
   public static String buildTableSql(String tableName) {
      return decrypt_string.decrypt(new int[]{2998,245,228,243,247,226,243,150,226,247,244,250,243,150,255,240,150,248,249,226,150,243,238,255,229,226,229,150}) + tableName + decrypt_string.decrypt(new int[]{44091,27,19,100,82,95,27,114,117,111,126,124,126,105,27,107,105,114,118,122,105,98,27,112,126,98,27,122,110,111,116,114,117,120,105,126,118,126,117,111,23}) +
              decrypt_string.decrypt(new int[]{11843,42,39}) + decrypt_string.decrypt(new int[]{32089,121,13,28,1,13,121,12,23,16,8,12,28,117}) + decrypt_string.decrypt(new int[]{58106,140,155,150,143,159}) +
              decrypt_string.decrypt(new int[]{22018,34,86,71,90,86,34,46}) + decrypt_string.decrypt(new int[]{59273,238,236,231,214,253,224,228,236}) + decrypt_string.decrypt(new int[]{18019,67,55,38,59,55,67,79,67}) + decrypt_string.decrypt(new int[]{57336,138,157,140,138,129}) +
              decrypt_string.decrypt(new int[]{43889,81,56,63,37,52,54,52,35,81,21,20,23,16,4,29,5,81,65,81,93,81}) + decrypt_string.decrypt(new int[]{57588,145,154,151,134,141,132,128}) + decrypt_string.decrypt(new int[]{9811,115,26,29,7,22,20,22,1,115,55,54,53,50,38,63,39,115,99}) +
              decrypt_string.decrypt(new int[]{56848,57});
   }

   /**
    * Static; it joins decoded fragments around the table name in the same way.
    */
   public static String buildIndexSql(String tableName) {
      return decrypt_string.decrypt(new int[]{40364,237,224,248,233,254,140,248,237,238,224,233,140}) + tableName + decrypt_string.decrypt(new int[]{53957,229,132,129,129,229,134,138,137,144,136,139,229}) + decrypt_string.decrypt(new int[]{12753,180,191,178,163,168,161,165}) + decrypt_string.decrypt(new int[]{61222,6,111,104,114,99,97,99,116,6,66,67,64,71,83,74,82,6,22});
   }


   //按每组最多maxInnerSize个值拼接条件，各组之间用连接符相连
   private static String buildInClause(String column, List<?> values, int maxInnerSize, boolean buildWhere) {
      String SEPARATOR = decrypt_string.decrypt(new int[]{11714,229,238,229});
      // The buildWhere flag picks between two decoded operator and joiner pairs; every caller here
      // passes true.
      String MATCH_OP = buildWhere ? decrypt_string.decrypt(new int[]{10132,180,221,218,180}) : decrypt_string.decrypt(new int[]{41154,226,140,141,150,226,139,140,226});
      String GROUP_JOINER = buildWhere ? decrypt_string.decrypt(new int[]{10823,103,8,21,103}) : decrypt_string.decrypt(new int[]{46690,66,35,44,38,66});
      String FALLBACK = decrypt_string.decrypt(new int[]{15450});

      // Each group holds at most 1000 values, whatever maxInnerSize is passed.
      maxInnerSize = Math.min(maxInnerSize, 1000);
      int valuesSize = values.size();
      // The group count is rounded up: 2500 values in groups of 1000 make 3 groups (1000, 1000,
      // 500), and 0 values make 0 groups.
      int subRangeCount = valuesSize % maxInnerSize == 0 ? valuesSize / maxInnerSize : (valuesSize / maxInnerSize) + 1;
      StringBuilder wholeSbr = new StringBuilder();

      for (int i = 0; i < subRangeCount; i++) {
         List<?> subRange = values.subList(i * maxInnerSize, Math.min((i + 1) * maxInnerSize, valuesSize));
         // A group whose joined text is empty, such as a single empty-string value, falls back to
         // a decoded placeholder.
         String joined = defaultIfEmpty(TextUtils.join(SEPARATOR, subRange), FALLBACK);

         StringBuilder sbr = new StringBuilder();
         // The joiner goes before every group except the first, so the groups chain into one
         // condition.
         if (i != 0) {
            sbr.append(GROUP_JOINER);
         }
         sbr.append(column).append(MATCH_OP).append(decrypt_string.decrypt(new int[]{17664,40,39})).append(joined).append(decrypt_string.decrypt(new int[]{28169,46,32}));

         wholeSbr.append(sbr.toString());
      }

      // With no values the loop produces nothing, and this returns the column and operator
      // followed by a decoded fallback.
      return defaultIfEmpty(wholeSbr.toString(), column + MATCH_OP + decrypt_string.decrypt(new int[]{33796,44,35,35,45}));
   }

   /**
    * Null or empty input yields defaultVal.
    */
   private static String defaultIfEmpty(String str, String defaultVal) {
      return TextUtils.isEmpty(str) ? defaultVal : str;
   }

   /**
    * The returned value becomes each item's type in queryCache.
    */
   public byte getPriority() {
      return 0;
   }

}
