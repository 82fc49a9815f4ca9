/*
 * Construction starts a background load of the position's on-disk JSON, parsed by parseResponse,
 * into the store. reportPending sends a snapshot of the stored list to edge analytics; when the
 * result arrives, EdgeResultHandler calls updateCache to reorder or trim the store against that
 * snapshot. nextWithCallback and addAndNotify do their store work on the common pool under the
 * instance lock and call their listeners while still holding it. The loaded and pendingReport
 * flags line reportPending up with the load, so that a report requested too early is sent once
 * loading ends.
 */
package com.qq.e.comm.plugin.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache.page.AdList;
import com.qq.e.comm.plugin.cache.page.PageEvents;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsFactory;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsUtil;
import com.qq.e.comm.plugin.edgeanalytics.EdgeCallback;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-position cache of ad JSON objects backed by a CacheSource. The on-disk copy is loaded once on
 * a pool thread. Store access that takes, adds or reorders items runs under this instance's lock.
 */
public class PageCache {
  protected static final String logTag = com.qq.e.comm.plugin.cache.page.PageCache.TAG;
  private final ReportParams reporter;
  private final String posId;
  private CacheSource store;
  private final AdType config;
  /**
   * Set to true only after the disk copy has been put into the store, and never reset.
   */
  private AtomicBoolean loaded            = new AtomicBoolean(false);
  /**
   * True while a reportPending call made before loading finished is still waiting to be replayed.
   */
  private AtomicBoolean pendingReport     = new AtomicBoolean(false);
  /**
   * Replaced by each reportPending call that gets as far as submitting a task.
   */
  private EdgeCallback  edgeListener;

  /**
   * Keeps the exact list that was sent with a report, so updateCache can check whether the store
   * still matches it.
   */
  private static class EdgeResultHandler implements EdgeCallback {

    private final        PageCache     cache;
    private final        List<JSONObject> items;

    private EdgeResultHandler(PageCache cache, List<JSONObject> items) {
      this.cache = cache;
      this.items = items;
    }

    /**
     * Failures leave the store as it is.
     */
    @Override
    public void onFailure(int reasonCode) {

    }

    @Override
    public void onResult(boolean expose, JSONObject data) {
      // When expose is false the result is ignored and the store is not touched.
      if (cache == null || !expose || items == null) {
        return;
      }
      JSONArray array = EdgeAnalyticsUtil.getArray(data);
      cache.updateCache(array, items);
    }
  }

  // Rebuilds the cached list in the order returned by edge analytics and stores it if the order or count changed.
  private synchronized void updateCache(JSONArray data, List<JSONObject> cacheList) {

    // The copy below is compared with the snapshot; if the sizes differ, the store changed after
    // the report was sent and the result is dropped.
    if (data == null) {
      return;
    }
    List<JSONObject> currentList = new ArrayList<JSONObject>(store.getCache().getAds());
    if (currentList.size() != cacheList.size()) {
      Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{3177, 8, 13, 73, 5, 0, 26, 29, 73, 10, 1, 8, 7, 14, 12, 13}));
      return;
    }
    boolean change = false;
    CopyOnWriteArrayList<JSONObject> newList = new CopyOnWriteArrayList<JSONObject>();
    int length = data.length();
    int currentListSize = currentList.size();
    int index = 0;
    for (int i = 0; i < length; i++) {
      JSONObject operation = data.optJSONObject(i);
      // Each operation names an item by uid, or by zid when uid is empty.
      String zid = operation.optString(decrypt_string.decrypt(new int[]{8580, 229, 237, 224}));
      String uid = operation.optString(decrypt_string.decrypt(new int[]{13831, 115, 110, 99}));
      // Each inner pass also checks every position's zid against the snapshot at the same index,
      // and any mismatch aborts the whole update. A uid match takes the first hit and breaks. A
      // zid-only operation adds every item whose zid matches, not just the first.
      for (int j = 0; j < currentListSize; j++) {
        JSONObject currentObj = currentList.get(j);
        String currentZid = currentObj.optString(decrypt_string.decrypt(new int[]{46172, 63, 48}));
        String currentUuid = currentObj.optString(decrypt_string.decrypt(new int[]{51242, 94, 88, 75, 73, 79, 67, 78}));
        if (!TextUtils.equals(currentZid, cacheList.get(j).optString(decrypt_string.decrypt(new int[]{55633, 50, 61})))) {
          Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{17369, 184, 189, 249, 176, 183, 249, 181, 176, 170, 173, 249, 186, 177, 184, 183, 190, 188, 189}));
          return;
        }
        if (!TextUtils.isEmpty(uid)) {
          if (TextUtils.equals(uid, currentUuid)) {
            // change is set when an item lands at a different slot. Example: current [A,B,C],
            // operations [B,A]. B is found at j=1 while index is 0, so change is set; A is found
            // at j=0 while index is 1. The result is newList [B,A] with two entries.
            if (index != j) {
              change = true;
            }
            newList.add(currentObj);
            index++;
            break;
          } else {
            continue;
          }
        } else if (TextUtils.equals(zid, currentZid)) {
          if (index != j) {
            change = true;
          }
          newList.add(currentObj);
          index++;
        }
      }
    }
    // Holds the number of items kept in newList, not the number removed.
    int deleteCount = newList.size();
    Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{35556, 139, 150, 128, 129, 150, 167, 140, 133, 138, 131, 129, 128, 196, 193, 151, 200, 196,
            151, 139, 150, 144, 129, 128, 183, 141, 158, 129, 196, 193, 128}), change, deleteCount);
    // The store is replaced if the order changed or some items were left out. The reported value
    // is 1 when nothing was kept and 2 otherwise. In the [B,A] example, 2 < 3 and the value is 2.
    if (change || deleteCount < currentList.size()) {
      int deleteAll = 2;
      if (deleteCount == 0) {
        deleteAll = 1;
      }
      ReportManager.reportValue(1407022, reporter, deleteAll);
      synchronized (PageCache.this) {
        // Passes true, as saveCache does, while the disk load passes false.
        store.setCache(new AdList(newList), true);
      }
    }
  }

  /**
   * The store is created before init, because the background load writes into it; loading starts
   * at once.
   */
  public PageCache(String posId, ReportParams reporter, AdType adType) {
    this.posId = posId;
    config = adType;
    store = new ItemStoreImpl(posId, adType);
    this.reporter = reporter;
    init();
  }

  private void init() {
    Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{23268, 150, 129, 133, 128, 162, 150, 139, 137, 162, 141, 136, 129, 200, 196, 67991, 67298, 67811, 80262, 67796, 173, 171, 74843, 73967, 67044, 66351, 70698, 81352, 69076, 119071, 75255, 65980}));
    // Loading runs off the caller's thread, so isLoaded stays false until it finishes.
    ThreadPools.commonPool.execute(new Runnable() {
      @Override
      public void run() {
        Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{25078, 132, 147, 151, 146, 176, 132, 153, 155, 176, 159, 154, 147, 218, 214, 80900, 78833, 66196, 78790, 191, 185, 73545, 72701, 106234, 81654, 79933, 81387, 125475, 123457, 78368, 128247}));
        // Holding the lock keeps takeNext, nextWithCallback, addAndNotify and updateCache from
        // touching the store mid-load.
        synchronized (PageCache.this) {
          Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{40656, 162, 181, 177, 180, 150, 162, 191, 189, 150, 185, 188, 181, 252, 240, 115490, 130240, 117839, 73063, 118022, 68561}));
          File storageFile = FileUtils2.getStorageFile(posId);
          String localCache = FileUtils2.readText(storageFile);
          Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{23501, 191, 168, 172, 169, 139, 191, 162, 160, 139, 164, 161, 168, 225, 237, 118838, 67611, 74974, 65685, 81482, 70971, 232, 190, 75038, 81042, 107713, 68168, 65652, 71159, 247, 237, 232, 190}), storageFile.getAbsolutePath(), localCache);
          // Empty file text still gives an empty AdList, which is stored, and loading still counts
          // as finished.
          AdList localAdList = parseResponse(localCache);
          store.setCache(localAdList, false);
          Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{3612, 110, 121, 125, 120, 90, 110, 115, 113, 90, 117, 112, 121, 48, 60, 87022, 93196, 89219, 106454, 92962, 105245}));
          // loaded is set before the pending flag is checked. A reportPending call that saw loaded
          // as false is replayed exactly once, here or by that call itself.
          loaded.set(true);

          if (pendingReport.compareAndSet(true, false)) {
            reportPending();
          }
        }
      }
    });
  }

  /**
   * Always returns an AdList, never null. Error code 1 means empty input, 2 means JSON that won't
   * parse, 3 means a missing or empty array. reportEnd is sent only when a non-empty array is
   * found. Entries that are not objects are skipped: a three-entry array with a string at index 1
   * gives two ads.
   */
  public AdList parseResponse(String responseStr) {
    Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{33304, 104, 121, 106, 107, 125, 106, 52, 56, 122136, 121811, 68603, 124296, 119709, 121249, 34, 61, 107}), responseStr);
    PageEvents.reportStart(reporter);
    CopyOnWriteArrayList<JSONObject> arrayList = new CopyOnWriteArrayList<JSONObject>();
    if (TextUtils.isEmpty(responseStr)) {
      Logger2.warn(logTag, decrypt_string.decrypt(new int[]{27858, 162, 179, 160, 161, 183, 160, 254, 242, 177, 189, 188, 166, 183, 188, 166, 242, 187, 161, 242, 188, 167, 190, 190, 242, 189, 160, 242, 183, 191, 162, 166, 171}));
      PageEvents.reportError(reporter, 1);
      return new AdList(arrayList);
    }

    JSONObject json = null;
    try {
      json = new JSONObject(responseStr);
    } catch (JSONException e) {
      PageEvents.reportError(reporter, 2);
      Logger2.errorWithThrowable(logTag, decrypt_string.decrypt(new int[]{24660, 36, 53, 38, 39, 49, 38, 120, 116, 55, 59, 58, 32, 49, 58, 32, 116, 61, 39, 116, 58, 59, 32, 116, 62, 39, 59, 58}), e);
    }

    if (null == json) {
      return new AdList(arrayList);
    }
    // The config object is passed on before the ads are checked, so it is applied even when the
    // response has no ads. It is null when the key is absent.
    PluginManager.getInstance().getStore().updateConfig(posId, json.optJSONObject(decrypt_string.decrypt(new int[]{123, 24, 15, 9, 23, 36, 24, 20, 21, 29, 18, 28})));
    JSONArray array = json.optJSONArray(decrypt_string.decrypt(new int[]{21292, 64, 69, 95, 88}));
    // An array made only of non-object entries still counts as success and returns an empty list
    // after reportEnd.
    if (null != array && array.length() > 0) {
      int length = array.length();
      Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{49900, 156, 141, 158, 159, 137, 158, 192, 204, 107968, 109005, 84247, 102714, 102620, 204, 201, 159, 204, 107917, 108444, 106882}), length);
      JSONObject object;
      for (int i = 0; i < length; i++) {
        object = array.optJSONObject(i);
        if (object == null) {
          Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{32489, 153, 136, 155, 154, 140, 155, 197, 201, 67013, 201, 204, 154, 201, 72072, 72601, 73095, 78035, 66707}), i);
          continue;
        }
        arrayList.add(object);
      }
      Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{62920, 184, 169, 186, 187, 173, 186, 228, 232, 97323, 103000, 110148, 106013, 68292, 107705, 96796, 107286, 232, 237, 187, 232, 103081, 102584, 104102}), arrayList.size());
      PageEvents.reportEnd(reporter);
      return new AdList(arrayList);
    }
    Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{22886, 22, 7, 20, 21, 3, 20, 74, 70, 12, 21, 9, 8, 39, 20, 20, 7, 31, 70, 15, 21, 70, 8, 19, 10, 10, 70, 9, 20, 70, 3, 11, 22, 18, 31}));
    PageEvents.reportError(reporter, 3);
    return new AdList(arrayList);
  }

  /**
   * Synchronous counterpart of nextWithCallback. It takes the lock, so it waits while the disk
   * load is running.
   */
  public CacheItem takeNext(AdRequestParams params) {
    synchronized (PageCache.this) {
      return store.next();
    }
  }

  /**
   * Takes no lock and returns the store's own list, or an immutable empty list when the store has
   * none.
   */
  public List<JSONObject> getItems() {
    AdList adList = store.getCache();
    if (adList == null) {
      return Collections.emptyList();
    }
    return adList.getAds();
  }

  public void nextWithCallback(AdRequestParams params, final PageListener listener) {
    // The hash only tags log lines for this request.
    final int hash = params.hashCode();
    Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{39300, 200, 235, 231, 229, 232, 192, 229, 240, 229, 215, 235, 241, 246, 231, 225, 170, 227, 225, 240, 197, 224, 91784, 236, 229, 247, 236, 164, 185, 164, 161, 247, 168, 164, 117495, 116098, 117635, 129766, 117684, 164, 205, 203, 164, 124731, 123791, 72243, 117330, 124567, 115420}), hash);
    ThreadPools.commonPool.execute(new Runnable() {

      @Override
      public void run() {
        Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{12501, 153, 186, 182, 180, 185, 145, 180, 161, 180, 134, 186, 160, 167, 182, 176, 251, 178, 176, 161, 148, 177, 249, 245, 189, 180, 166, 189, 245, 232, 245, 240, 166, 118745, 93479, 90834, 86967, 90853, 156, 154, 85610, 84702, 118745, 93384, 113408, 111458, 90883, 107988}), hash);
        // The listener runs on a pool thread with the lock held. Calls from the listener back into
        // this cache on the same thread re-enter the lock, but work it hands to another thread
        // waits until it returns.
        synchronized (PageCache.this) {
          Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{46694, 42, 9, 5, 7, 10, 34, 7, 18, 7, 53, 9, 19, 20, 5, 3, 72, 1, 3, 18, 39, 2, 74, 70, 14, 7, 21, 14, 70, 91, 70, 67, 21, 74, 70, 119926, 124153, 79313, 124336, 74599}), hash);

          final CacheItem item = store.next();
          // store.next must return a CacheItem. Null data means no item, with the reason kept in
          // its index.
          final JSONObject data = item.getData();

          if (data != null) {
            Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{44285, 177, 146, 158, 156, 145, 185, 156, 137, 156, 174, 146, 136, 143, 158, 152, 211, 154, 152, 137, 188, 153, 209, 221, 149, 156, 142, 149, 221, 192, 221, 216, 142, 209, 221, 118509, 130658, 77642, 130859, 119790, 128933, 209, 221, 137, 143, 156, 158, 152, 180, 153, 221, 192, 221, 216, 142}), hash, data.optString(decrypt_string.decrypt(new int[]{59321, 205, 203, 216, 218, 220, 208, 221})));
            if (listener != null) {
              listener.onLoaded(item);
            }
          } else if (listener != null) {
            Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{65430, 218, 249, 245, 247, 250, 210, 247, 226, 247, 197, 249, 227, 228, 245, 243, 184, 241, 243, 226, 215, 242, 186, 182, 254, 247, 229, 254, 182, 171, 182, 179, 229, 186, 182, 104636, 97313, 109632, 109990, 105190, 105720}), hash);
            listener.onRemoved(item);
          }
          Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{47262, 210, 241, 253, 255, 242, 218, 255, 234, 255, 205, 241, 235, 236, 253, 251, 176, 249, 251, 234, 223, 250, 178, 190, 246, 255, 237, 246, 190, 163, 190, 187, 237, 178, 190, 121486, 125441, 76116, 122272, 77215}), hash);
        }
      }
    });
  }

  /**
   * No lock is taken, unlike takeNext and updateCache.
   */
  public void saveCache(AdList list) {
    store.setCache(list, true);
  }

  /**
   * Passes the list and the cover flag to the store without taking the lock.
   */
  public void storeCache(AdList list, boolean cover) {
    store.onDataLoaded(list, cover);
  }

  /**
   * The store update and the listener call share one locked block, so the total passed to onDone
   * matches the store right after this call's update.
   */
  public void addAndNotify(final String zid, final JSONObject data, final AdRequestParams params, final AdRequest request, final LoadListener listener) {
    Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{23258, 168, 191, 183, 181, 172, 191, 246, 250, 68009, 67292, 67805, 80312, 67818, 250, 147, 149, 250, 74853, 73937, 74529, 117950, 250, 174, 168, 187, 185, 191, 147, 190, 250, 231, 250, 255, 169, 250, 76894, 81834, 80308}), zid);
    ThreadPools.commonPool.execute(new Runnable() {
      @Override
      public void run() {

        Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{38831, 221, 202, 194, 192, 217, 202, 131, 143, 117341, 116136, 128205, 116127, 143, 230, 224, 143, 125200, 126372, 126548, 65995, 143, 219, 221, 206, 204, 202, 230, 203, 143, 146, 143, 138, 220, 143, 116127, 127711, 128193, 131, 143, 117682, 72826, 70680, 115833, 66222}), zid);
        synchronized (PageCache.this) {
          Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{36298, 184, 175, 167, 165, 188, 175, 230, 234, 128049, 72622, 234, 190, 184, 171, 169, 175, 131, 174, 234, 247, 234, 239, 185, 234, 129870, 125114, 126628, 230, 234, 69245, 122396, 71883, 126938, 122709}), zid);
          store.onItemReported(zid, data);
          if (listener != null) {
            listener.onDone(params, request, store.size());
          }
          Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{11749, 151, 128, 136, 138, 147, 128, 201, 197, 87070, 113537, 197, 145, 151, 132, 134, 128, 172, 129, 197, 216, 197, 192, 150, 197, 88929, 84117, 85643, 95849, 86005, 201, 197, 86005, 98170, 113711, 84187, 112868}), zid);
        }
      }
    });
  }

  public interface PageListener {
    void onLoaded(CacheItem item);

    void onRemoved(CacheItem item);
  }

  public interface LoadListener {
    void onDone(AdRequestParams params, AdRequest response, int total);
  }

  /**
   * Returns false for a null object or a missing store.
   */
  public boolean containsItem(JSONObject jo) {
    if (jo == null || store == null) {
      return false;
    }
    return store.contains(jo);
  }

  /**
   * Returns false when there is no store; otherwise it returns hasValidItem's answer for the given
   * flag and removes nothing here.
   */
  public boolean evict(boolean first) {
    if (store == null) {
      return false;
    }
    return store.hasValidItem(first);
  }

  public int getCount() {
    return store.getCount();
  }

  public void putItem(JSONObject jo) {
    if (jo == null || store == null) {
      return;
    }
    // The mode is read per ad type name and position, with 0 as the default. Mode 1 inserts,
    // refreshes and reports 1407024; any other value appends. Neither path takes the lock.
    int insertMode = ConfigCache.getInt6(decrypt_string.decrypt(new int[]{14071, 158, 131, 133, 150, 131, 148, 155}), config.getName(), posId, 0);
    if (insertMode == 1) {
      store.insert(jo);
      store.refresh();
      ReportManager.report(1407024, reporter);
    } else {
      store.append(jo);
    }
  }

  public boolean isLoaded() {
    return loaded.get();
  }

  public int size() {
    return store.size();
  }

  public void reportPending() {
    // Deferred until the local cache has been loaded.
    if (!isLoaded()) {
      pendingReport.set(true);
      // Checking again after setting the flag closes the gap with init. If loading finished in
      // between and this call wins the compareAndSet, it goes on to send the report itself.
      // Otherwise init's compareAndSet replays the report, or it has already done so.
      if (!isLoaded() || !pendingReport.compareAndSet(true, false)) {
        return;
      }
    }
    AdList adList = store.getCache();
    if (adList == null) {
      return;
    }
    List<JSONObject> reports = adList.getAds();
    // An empty list sends nothing and leaves edgeListener as it was.
    if (reports.size() <= 0) {
      return;
    }
    String url = EdgeAnalyticsFactory.buildSignedUrl(config, posId);
    // When no usable signed URL can be built, no report is sent.
    if (EdgeAnalyticsFactory.isInvalidResult(url)) {
      return;
    }
    // The copy is the snapshot that updateCache later checks the store against.
    List<JSONObject> items = new ArrayList<JSONObject>(reports);
    // This local config shadows the field, so this.config is used to reach the AdType.
    EdgeAnalyticsConfig config = EdgeAnalyticsFactory.createReportConfig(url, this.config,
        posId, items, store.getCount());
    edgeListener = new EdgeResultHandler(this, items);
    config.setListener(edgeListener);
    EdgeAnalyticsManager.getInstance().submitTask(config);
  }
}
