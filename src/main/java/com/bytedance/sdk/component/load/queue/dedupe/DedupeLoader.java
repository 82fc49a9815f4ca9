/*
 * Combines two ItemLoader chains, a QueueChain that shares the pendingKeys queue and a
 * HandlerChain, so that the same cache item is not handed out twice while it is in flight.
 * fetchNext asks the queue chain first, then falls back to the handler chain or merges its related
 * items in, filters out keys already pending, and records each returned key in pendingKeys.
 * loadBatch removes a batch's keys from pendingKeys and then passes the batch to both chains.
 * Every method except fetchExcluding is synchronized on the instance.
 */
package com.bytedance.sdk.component.load.queue.dedupe;

import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.log.SdkLogger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DedupeLoader implements ItemLoader {
  private final ItemLoader queueLoader;
  private final HandlerChain reporter;
  /**
   * Holds the keys of items returned by fetchNext and not yet passed to loadBatch; the same queue
   * instance is given to QueueChain. offer does not dedupe and remove drops one occurrence, so a
   * key offered twice needs two loadBatch calls to disappear.
   */
  private final Queue<String> pendingKeys = new ConcurrentLinkedQueue<>();
  private AppConfig source;

  public DedupeLoader(AppConfig source) {
    this.source = source;
    this.queueLoader = new QueueChain(pendingKeys, source);
    this.reporter = new HandlerChain(source);
  }

  @Override
  public List<CacheItem> fetchExcluding(int persistentState, CacheItem item, List<String> list) {
    return null;
  }



  @Override
  public synchronized void dispatchState(CacheItem item, int state) {
    // State 5 never reaches the queue chain, and other states reach it only when the config's
    // state allows the context; the reporter receives every state, and a null item skips both
    // chains.
    if (state != 5  && source.getState().isAllowed(source.getContext())) {
      if (queueLoader != null && item != null) {
          queueLoader.dispatchState(item , state);
      }
    }
    if (reporter != null && item != null) {
      reporter.dispatchState(item , state);
    }
  }

  @Override
  public synchronized CacheResult loadBatch(int state, List<CacheItem> item) {

    try {
      // Keys are released before loading; if this fails, the error is logged and the batch still
      // goes to both chains.
      for (CacheItem c : item) {
        pendingKeys.remove(c.getKey());
      }
    } catch (Throwable e) {
      CacheResult res = new CacheResult();
      res.setSuccess(false);
      res.setMessage(decrypt_string.decrypt(new int[] { 16847, 188, 170, 161, 171, 166, 161, 168, 239, 170, 183, 172, 170, 191, 187, 166, 160, 161, 245 }) + e.getMessage());
      SdkLogger.error(e.getMessage(), source);
    }
    // The queue chain's result is ignored; the caller gets the reporter's result, or a failure
    // result if the reporter throws an Exception (an Error still propagates).
    try {
        queueLoader.loadBatch(state, item);
    } catch (Throwable e) {
      CacheResult res = new CacheResult();
      res.setSuccess(false);
      res.setMessage(decrypt_string.decrypt(new int[] { 23181, 224, 232, 224, 173, 232, 245, 238, 232, 253, 249, 228, 226, 227, 183 }) + e.getMessage());
      SdkLogger.error(e.getMessage(), source);
    }
    try {
      CacheResult result =  reporter.loadBatch(state, item);
      SdkLogger.debug(decrypt_string.decrypt(new int[] { 60638, 129, 186, 187, 178, 187, 170, 187 }), decrypt_string.decrypt(new int[] { 64612, 68, 7, 11, 0, 1, 94 }) + state, source);
      return result;
    } catch (Exception e) {
      CacheResult res = new CacheResult();
      res.setSuccess(false);
      res.setMessage(decrypt_string.decrypt(new int[] { 55044, 96, 102, 36, 97, 124, 103, 97, 116, 112, 109, 107, 106, 62 }) + e.getMessage());
      SdkLogger.error(e.getMessage(), source);
      return res;
    }

  }

  @Override
  public synchronized List<CacheItem> fetchNext(int flowCharacteristics, CacheItem cachePack, String appId) {
    // Queue results are fetched with no exclusion list, so they are never filtered against pending
    // keys.
    List<CacheItem> results = queueLoader.fetchExcluding(flowCharacteristics , cachePack,null);
    List<CacheItem> datas = null;
    if (results == null || results.size() == 0) {
      List<String> processKeys = new ArrayList<>(pendingKeys);
      int keysSize = processKeys.size();
      // Pending keys are passed as exclusions and removed again from the answer; keying by getKey
      // also collapses duplicates, with the last one kept. Example: reporter returns A, B, A with
      // B pending, so the map holds only A and datas becomes [A].
      datas =  reporter.fetchExcluding(flowCharacteristics, cachePack, processKeys);
      if (datas != null && datas.size() != 0) {
        int dataSize = datas.size();
        Map<String, CacheItem> cacheItems = new HashMap<>();
        for (CacheItem c : datas) {
          cacheItems.put(c.getKey(), c);
        }
        if (keysSize != 0) {
          for (String key : processKeys) {
            if(cacheItems.get(key)!=null) {
              cacheItems.remove(key);
            }
          }
        }
        // The reporter's list is cleared and refilled in place in HashMap order, so it must be
        // mutable and its original order is lost.
        datas.clear();
        Set<String> keys = cacheItems.keySet();
        int remainingSize = cacheItems.size();
        for (String key : keys) {
          datas.add(cacheItems.get(key));
        }
        // summary message is built but not logged
        new StringBuilder().append(dataSize).append(decrypt_string.decrypt(new int[] { 36515, 252 })).append(keysSize).append(decrypt_string.decrypt(new int[] { 43520, 95 })).append(remainingSize).append(decrypt_string.decrypt(new int[] { 26458, 5 })).append(datas.size()).append(decrypt_string.decrypt(new int[] { 53449, 150 })).append(flowCharacteristics).toString();
      }else {
        new StringBuilder().append(keysSize).append(decrypt_string.decrypt(new int[] { 39799, 40 })).append(flowCharacteristics).toString();
      }
    }else {
      int resultSize = results.size();
      // Only flow types 1 and 2 look up related items; any other type returns the queue results
      // unchanged.
      if (flowCharacteristics != 1 && flowCharacteristics != 2) {
        // summary message is built but not logged
        new StringBuilder().append(resultSize).append(decrypt_string.decrypt(new int[] { 60808, 215 })).append(flowCharacteristics).toString();
      } else {
        List<CacheItem> related = reporter.queryProcessors(results.get(0), flowCharacteristics, resultSize);
        if (related != null && related.size() != 0) {
          int relatedSize = related.size();
          Map<String, CacheItem> cacheItems = new HashMap<>();
          for (CacheItem c : related) {
            cacheItems.put(c.getKey(), c);
          }
          List<String> processKeys = new ArrayList<>(pendingKeys);
          int keysSize = processKeys.size();
          // drop related items whose key is already pending
          for (CacheItem c : related) {
            for (String key : processKeys) {
              if (TextUtils.equals(c.getKey(), key)) {
                SdkLogger.info(decrypt_string.decrypt(new int[] { 42764, 44, 104, 121, 124, 96, 101, 111, 109, 120, 105, 44, 104, 105, 96, 105, 120, 105, 44 }), source);
                cacheItems.remove(c.getKey());
                break;
              }
            }
          }
          for (CacheItem c : results) {
            cacheItems.put(c.getKey(), c);
          }
          // results is rebuilt in place from the merged map, and the related list is cleared after
          // use.
          results.clear();
          Set<String> keys = cacheItems.keySet();
          int mergedSize = cacheItems.size();
          for (String key : keys) {
            results.add(cacheItems.get(key));
          }
          new StringBuilder().append(resultSize).append(decrypt_string.decrypt(new int[] { 47491, 220 })).append(relatedSize).append(decrypt_string.decrypt(new int[] { 61588, 203 })).append(keysSize).append(decrypt_string.decrypt(new int[] { 24417, 62 })).append(mergedSize).append(decrypt_string.decrypt(new int[] { 2940, 35 })).append(flowCharacteristics).toString();
          related.clear();
        } else {
          new StringBuilder().append(resultSize).append(decrypt_string.decrypt(new int[] { 37345, 190 })).append(flowCharacteristics).toString();
        }
      }
      datas = results;
    }
    // Each returned key is offered to pendingKeys until loadBatch releases it; a null or empty
    // answer yields a new empty list.
    if (datas != null && !datas.isEmpty()) {
      for (CacheItem c : datas) {
        pendingKeys.offer(c.getKey());
      }
      return datas;
    }
    return new ArrayList<>();

  }

  @Override
  public synchronized boolean tryHandle(int state, boolean isEmpty, String from , CacheItem cacheItem) {
    // The queue chain gets the first chance; the reporter is tried only for states 1 or 2 and only
    // when the queue chain declined, and a handled call logs a warning that includes from.
    if (queueLoader.tryHandle( state, isEmpty,from,cacheItem) ) {
      SdkLogger.warn(decrypt_string.decrypt(new int[] { 1921, 222, 238, 241, 245 }), decrypt_string.decrypt(new int[] { 64139, 232, 234, 232, 227, 238, 198, 234, 229, 234, 236, 238, 249, 171, 232, 227, 238, 232, 224, 171, 249, 238, 248, 254, 231, 255, 171, 177, 171, 230, 238, 230, 228, 249, 242, 171, 230, 238, 238, 255, 171 }) + from, source);
      return true;
    }else {
      if(state==1||state==2) {
        if (reporter.tryHandle( state,isEmpty,from,cacheItem)) {
          SdkLogger.warn(decrypt_string.decrypt(new int[] { 8107, 244, 196, 219, 223 }), decrypt_string.decrypt(new int[] { 2627, 32, 34, 32, 43, 38, 14, 34, 45, 34, 36, 38, 49, 99, 32, 43, 38, 32, 40, 99, 49, 38, 48, 54, 47, 55, 99, 121, 99, 39, 33, 99, 46, 38, 38, 55, 99 }) + from, source);
          return true;
        }
      }
    }
    return false;
  }

}
