/*
 * Gathers the answers to several parallel ad requests, one expected per entry of dataMap, and
 * picks the single ad to use. Each onResponse call records the item, updates its id's status token
 * and the running error-code list, and counts down pendingCount. When the count reaches zero, the
 * pending handler post is cancelled and the run happens at once; otherwise a scheduled run does
 * it. The active flag means only the first run does work. That run chooses an id, joins the tokens
 * into result.reportTokens and reports to the listener, which must be set before then.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.config.ReportInfo;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.ui.AdLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 当请求多个广告时，将多个广告的结果打包，
 * 并按优先级与权重选出最终采用的广告。
 */

public class ShuffledAdLoader<T> extends SafeRunnable implements AdLoadListener {

  /**
   * Kept in arrival order; chooseAdId falls back to its first element and safelyRun scans it for
   * the chosen id.
   */
  private List<AdResponseItem> responses = new ArrayList<>(2);
  /**
   * Seeded as inactive for every dataMap key so ids that never answer still appear in the joined
   * report; onResponse overwrites an entry when its answer arrives.
   */
  private HashMap<Integer, String> tokens;
  private HashMap<Integer, ReportInfo> itemMap;
  private HashMap<Integer, T> dataMap;
  /**
   * Preferred order of ids, taken from the response whose id equals TYPE_ID; a valid match here
   * beats the weighted choice.
   */
  private int[] adIds;
  /**
   * Default error text and code stay until an invalid response replaces them; the last invalid
   * response wins.
   */
  private String errorMessage = decrypt_string.decrypt(new int[]{6759,102800,95781,105072,104286,98193,102291,82765,102168,124267,102800,94887,97666,91446,91323,92369,96870,97352,85569,104456,82714});
  private int errorCode = 40213;
  private AtomicInteger pendingCount;
  private volatile boolean active = true;
  private AdInfo result;
  private ResultCallback listener;

  public ShuffledAdLoader(HashMap<Integer, ReportInfo> itemMap,
      HashMap<Integer, T> dataMap, String appId, String codeId) {
    this.tokens = new HashMap<>();
    this.itemMap = itemMap;
    this.dataMap = dataMap;
    // One response is expected per dataMap entry.
    this.pendingCount = new AtomicInteger(this.dataMap.size());
    this.result = createResult(appId, codeId);
    initTokens(dataMap);
  }

  public interface ResultCallback {

    void onSuccess(AdInfo info);

    void onError(int errCode, String msg);

    void onAdSelected(Integer id);
  }

  /**
   * Stores in result.winnerId a pick over every configured item, not only those that responded:
   * the lowest priority value wins, and ties are broken by weight. It stays -1 if several items
   * tie and their weights sum to zero.
   */
  private void pickWeightedWinner() {
    // Find the minimum priority value
    int min = 10000000;
    for (Map.Entry<Integer, ReportInfo> entry : itemMap.entrySet()) {
      int value = entry.getValue().priority;
      if (min > value) {
        min = value;
      }
    }
    // weight
    float weight = 0.0F;
    List<ReportInfo> itemRanges = new ArrayList<>();
    for (Map.Entry<Integer, ReportInfo> entry : itemMap.entrySet()) {
      ReportInfo item = entry.getValue();
      if (item.priority == min) {
        weight += item.weight;
        itemRanges.add(item);
      }
    }
    int winnerId = -1;
    if (itemRanges.size() == 1) {
      // Only one
      winnerId = itemRanges.get(0).id;
    } else if (weight > 0.0F) {
      // Weights are scaled by 100 into integers. For weights 0.3 and 0.7, rnd falls in 0..99 and
      // the cumulative bounds are 30 and 100, so rnd < 30 (30 values) picks the first.
      int rnd = new Random().nextInt((int) (weight * 100.0F));
      int temp = 0;
      for (ReportInfo all: itemRanges) {
        temp = (int) (temp + all.weight * 100);
        if (rnd < temp) {
          winnerId = all.id;
          break;
        }
      }
    }
    result.winnerId = winnerId;

  }

  /**
   * Swaps in a new counter, so the immediate run fires when this new count reaches zero.
   */
  public void resetPendingCount(int count) {
    this.pendingCount = new AtomicInteger(count);
  }

  @Override
  public void safelyRun() {
    // Makes the work happen once: later runs and responses return early.
    if (!active) {
      return;
    }
    active = false;
    pickWeightedWinner();
    int adId = chooseAdId();
    StringBuilder builder = new StringBuilder();
    // Every token is prefixed with this separator, and replaceFirst then rewrites its first
    // occurrence, the one before the first token. Token order follows HashMap iteration, not
    // arrival.
    String key = decrypt_string.decrypt(new int[]{60756,120});
    for (Map.Entry<Integer, String> entry : tokens.entrySet()) {
      builder.append(key).append(entry.getValue());
    }
    result.reportTokens = builder
        .toString()
        .replaceFirst(key, decrypt_string.decrypt(new int[]{51967}));
    // -1 means no ad could be chosen. The listener gets the partly filled result first and then
    // the stored error.
    if (adId == -1) {
      if (listener != null) {
        listener.onSuccess(result);
        listener.onError(this.errorCode, this.errorMessage);
      }
      return;
    }

    result.selectedId = String.valueOf(adId);

    // Only the response carrying the chosen id is used. The first-response fallback can pick an
    // invalid one, which clears chosenId to -1 and reports the stored error instead of a payload.
    if (listener != null) {
      for (AdResponseItem item : responses) {
        if (item.getAdId().intValue() == adId) {
          if (item.isValid()) {
            result.payload = item.getPayload();
            listener.onSuccess(result);
            listener.onAdSelected(Integer.valueOf(adId));
          } else {
            result.chosenId = -1;
            listener.onSuccess(result);
            listener.onError(this.errorCode, this.errorMessage);
          }
          return;
        }
      }
    }
  }

  private AdInfo createResult(String appId, String codeId) {
    AdInfo newResult = new AdInfo();

    newResult.appId = appId;
    newResult.codeId = codeId;
    return newResult;
  }

  private void initTokens(HashMap<Integer, T> dataMap) {
    if (dataMap != null) {
      for (Map.Entry<Integer, T> entry : dataMap.entrySet()) {
        // Token layout is the id, separator, inactive status, separator, then the default error
        // text.
        this.tokens.put(entry.getKey(), String.valueOf(entry.getKey()) + decrypt_string.decrypt(new int[]{12110,116}) + ResponseParser.StatusConst.INACTIVE + decrypt_string.decrypt(new int[]{12110,116}) + errorMessage);
      }
    }
  }


  /**
   * Applies the same lowest-priority-then-weight rule as pickWeightedWinner, but only to valid
   * responses that have a ReportInfo. It returns -1 when none qualify or when tied weights sum to
   * zero.
   */
  private int selectWeightedId(List<AdResponseItem> ads) {
    if (ads != null && ads.size() > 0) {
      int min = Integer.MAX_VALUE;
      List<ReportInfo> rangeInfos = new ArrayList<>();
      for (AdResponseItem item : ads) {
        ReportInfo info = itemMap.get(item.getAdId());
        if (item.isValid() && info != null) {
          rangeInfos.add(info);
          if (min > info.priority) {
            min = info.priority;
          }
        }
      }
      if (rangeInfos.size() > 0) {
        // weight
        float weight = 0.0F;
        List<ReportInfo> itemRanges = new ArrayList<>();
        for (ReportInfo item : rangeInfos) {
          if (item.priority == min) {
            weight += item.weight;
            itemRanges.add(item);
          }
        }
        if (itemRanges.size() == 1) {
          // Only one
          return itemRanges.get(0).id;
        } else if (weight > 0.0F) {
          int rnd = new Random().nextInt((int) (weight * 100.0F));
          int temp = 0;
          for (ReportInfo all : itemRanges) {
            temp = (int) (temp + all.weight * 100);
            if (rnd < temp) {
              return all.id;
            }
          }
        }
      }
    }
    return -1;
  }

  /**
   * Example: with adIds {5, 3} and valid responses 3 and 7, id 3 is chosen even if 7 has a better
   * priority. Weighting is used only when no listed id matched.
   */
  private int chooseAdId() {
    int adId = -1;
    if (responses.size() > 0) {
      // At least one
      // 获得下发的广告位 code ，一一对比优先采用广告
      if (adIds != null && adIds.length > 0) {
        for (int id : adIds) {
          for (AdResponseItem item : responses) {
            if (item.isValid() && item.getAdId().intValue() == id) {
              adId = item.getAdId();
              break;
            }
          }
          if (adId != -1) {
            break;
          }
        }
      }
      if (adId != -1) {
        result.chosenId = adId;
      } else {
        result.chosenId = selectWeightedId(responses);
        if (result.chosenId == -1) {
          // Fall back to the first response
          result.chosenId = responses.get(0).getAdId();
        }
      }
    }

    return result.chosenId;
  }

  @Override
  public void onResult(AdResponseItem item) {
    // Listener entry point; all handling is in onResponse.
    onResponse(item);
  }

  public void onResponse(AdResponseItem item) {
    if (!active) {
      return;
    }
    // The TYPE_ID response also carries the preferred id order and source data, and it is still
    // recorded like any other response below.
    if (item.getAdId().intValue() == ResponseParser.ReportTypeConst.TYPE_ID.intValue()) {
      adIds = item.getPriorityIds();
      if (!TextUtils.isEmpty(item.getAppId())) {
        result.sourceAppId = item.getAppId();
      }
      result.source = item.getSource();
      if (!TextUtils.isEmpty(item.getNickname())) {
        result.appId = item.getNickname();
      }
    }
    String token;
    String key = decrypt_string.decrypt(new int[]{49940,46});
    if (item.isValid()) {
      token = String.valueOf(item.getAdId()) + key + ResponseParser.StatusConst.ACTIVE + decrypt_string.decrypt(new int[]{10037,15,21});
    } else {
      errorMessage = item.getErrorMsg();
      errorCode = item.getErrorCode();
      token = String.valueOf(item.getAdId()) + key + ResponseParser.StatusConst.INACTIVE + key + item.getErrorMsg();
    }

    // Codes are joined in arrival order; for example, 0 then 40213 become "0", the separator, then
    // "40213".
    if (TextUtils.isEmpty(result.errorCodes)) {
      result.errorCodes = String.valueOf(item.getErrorCode());
    } else {
      result.errorCodes = result.errorCodes + key + item.getErrorCode();
    }

    tokens.put(item.getAdId(), token);
    responses.add(item);

    if (pendingCount.decrementAndGet() == 0) {
      // All responses received: cancel the scheduled run and run now.
      HandlerManager.getInstance().getHandler().removeCallbacks(this);
      run();
    }
  }

  /**
   * A listener set after the run never hears the result.
   */
  public void setListener(ResultCallback listener) {
    this.listener = listener;
  }
}
