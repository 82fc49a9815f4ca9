/*
 * Native ad model built on AdInfo2: the constructor hands the raw item JSON to the base class with
 * AdType.NATIVE, lets NativeAdInfoParser fill this object, then attaches template sub-items parsed
 * from one array in the same JSON. parseFromJson, also reached through updateFromJson, overwrites
 * the inherited content fields with non-empty values and records them in fieldOverrides.
 * replaceLabelPlaceholder later picks a label from the sub-items by index and substitutes it into
 * every text field. isValid combines the base class's expiry and exclusion checks.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeAdInfo extends AdInfo2 {

    public NativeAdInfo(String appId, String posId, String dt1, String dt2, JSONObject item, AdParams2 adParams) {
        super(appId, posId, dt1, dt2, AdType.NATIVE, item, adParams);
        // The parser writes into this object, so it has to run after the base constructor; item
        // must be non-null because optJSONArray is called on it directly.
        NativeAdInfoParser.parse(this, item);
        List<AdTemplateInfo> list = AdTemplateInfo.parseArray(item.optJSONArray(decrypt_string.decrypt(new int[] { 44748, 191, 160, 163, 184 })));
        // Whatever AdTemplateInfo.parseArray returns, null or empty included, becomes subItems;
        // replaceLabelPlaceholder checks for both before looping.
        setSubItems(list);
        JSONObject adv = item.optJSONObject(decrypt_string.decrypt(new int[] { 16399, 96, 127, 106, 97, 80, 98, 102, 97, 102, 80, 127, 125, 96, 104, 125, 110, 98 }));
        if (adv != null) {
            // the value is read but not used
            adv.optInt(decrypt_string.decrypt(new int[] { 61961, 108, 103, 104, 107, 101, 108 }));
        }
    }

  String title;
  String iconUrl;
  String imageUrl;
  int rank;
  boolean autoPlay;
  boolean clickable;
  /**
   * Written by parseFromJson, -1 when the key is missing; replaceLabelPlaceholder passes it to
   * getLabelByType to choose the label.
   */
  int index;
  private boolean loaded;

  private List<AdTemplateInfo> subItems;
  /**
   * Set only through setParent; nothing in this class assigns it on its own.
   */
  private NativeAdInfo parent;
  int duration;
  String videoUrl;

  public final List<AdTemplateInfo> getSubItems() {
      return this.subItems;
  }

  public final void setParent(NativeAdInfo nativeadinfo) {
      this.parent = nativeadinfo;
  }

  public final String getIconUrl() {
      return this.iconUrl;
  }

  public final void setSubItems(List<AdTemplateInfo> list) {
      this.subItems = list;
  }

  /**
   * A null argument leaves every field untouched. Empty strings never overwrite content or
   * extraContent, and a missing or empty array never replaces contentList or extraContentList, so
   * a partial update keeps earlier values; index, by contrast, is rewritten on every call and
   * drops to -1 when its key is absent.
   */
  public void parseFromJson(JSONObject jsonobject) {
      String extraKey = decrypt_string.decrypt(new int[] { 58484, 6, 24 });
      String contentKey = decrypt_string.decrypt(new int[] { 41869, 236, 253, 248, 255, 225 });

      if (jsonobject != null) {
          try {
              String value = jsonobject.optString(contentKey);
              if (!TextUtils.isEmpty(value)) {
                  content = value;
                  // Accepted values are also stored in fieldOverrides under the same key they were
                  // read from.
                  fieldOverrides.put(contentKey, value);
              }

              value = jsonobject.optString(extraKey);
              if (!TextUtils.isEmpty(value)) {
                  extraContent = value;
                  fieldOverrides.put(extraKey, value);
              }

              String key = decrypt_string.decrypt(new int[] { 8414, 172, 177, 170, 129, 183, 176, 186, 187, 166 });
              index = jsonobject.optInt(key, -1);
              key = decrypt_string.decrypt(new int[] { 49657, 154, 149, 144, 154, 146, 166, 148, 150, 166, 140, 139, 149 });
              // parseStringList drops non-string elements, so an array of numbers yields an empty
              // list and contentList keeps its previous value.
              List<String> list = JsonListParser.parseStringList(jsonobject.optJSONArray(key));
              if (list != null && list.size() > 0) {
                  contentList = list;
              }

              key = decrypt_string.decrypt(new int[] { 2999, 212, 219, 222, 212, 220, 232, 218, 216, 232, 194, 197, 219, 232, 196, 211, 220 });
              list = JsonListParser.parseStringList(jsonobject.optJSONArray(key));
              if (list != null && list.size() > 0) {
                extraContentList = list;
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

  }

    public void setLoaded(boolean flag) {
        loaded = flag;
    }

    @Override
    public boolean hasVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

  public final String getImageUrl() {
      return this.imageUrl;
  }

  public final int getRank() {
      return this.rank;
  }

  public final boolean isAutoPlay() {
      return this.autoPlay;
  }

  public final String getTitle() {
      return this.title;
  }

  public final boolean isClickable() {
      return this.clickable;
  }

  public final int getDuration() {
      return this.duration;
  }

  public final String getVideoUrl() {
      return this.videoUrl;
  }

  public final NativeAdInfo getParent() {
      return this.parent;
  }

  public boolean isLoaded() {
      return this.loaded;
  }

    /**
     * Takes the first non-empty label any sub-item returns for index, then replaces every
     * occurrence of one fixed placeholder string with it in content, the text of each normal and
     * extra AdItem, extraContent and both content lists. With no sub-items, or no sub-item giving
     * a label, nothing changes. Once the placeholder is gone, calling it again has no effect.
     */
    public void replaceLabelPlaceholder() {
        List<AdTemplateInfo> list = this.getSubItems();
        String label = null;
        if (list != null && list.size() > 0) {
          for(AdTemplateInfo tempInfo: list) {
            label = tempInfo.getLabelByType(index);
            if (!TextUtils.isEmpty(label)) {
              break;
            }
          }
        }
        if (!TextUtils.isEmpty(label)) {
            String find = decrypt_string.decrypt(new int[] { 61688, 167, 167, 171, 189, 170, 174, 189, 170, 167, 188, 185, 172, 185, 167, 167 });
            if (!TextUtils.isEmpty(content)) {
              content = content.replace(find, label);
            }
            List<AdItem> ads = getAdItems();
            if (ads != null && ads.size() > 0) {
                for(AdItem item: ads) {
                   if (item != null) {
                     String text = item.getText();
                     if (!TextUtils.isEmpty(text)) {
                       item.setText(text.replace(find, label));
                     }
                   }
                }
            }
            ads = getExtraAdItems();
            if (ads != null && ads.size() > 0) {
                for(AdItem item: ads) {
                    if (item != null) {
                      String text = item.getText();
                      if (!TextUtils.isEmpty(text)) {
                        item.setText(text.replace(find, label));
                      }
                   }
                }
            }
            if (!TextUtils.isEmpty(extraContent)) {
              extraContent = extraContent.replace(find, label);
            }
            if (contentList != null && contentList.size() > 0) {
                // Builds a new list instead of editing in place, so the previous list object
                // handed out to others keeps the original strings.
                List<String> list_new = new ArrayList<String>();
                for(String s: contentList) {
                  list_new.add(s.replace(find, label));
                }
                contentList = list_new;
            }
            if (extraContentList != null && extraContentList.size() > 0) {
                List<String> listnew = new ArrayList<String>();
                for(String s: extraContentList) {
                  listnew.add(s.replace(find, label));
                }
                extraContentList = listnew;
            }

        }
    }

    private boolean fromCache;
    /**
     * Stored as given; the unit is whatever the caller passes to setLastSeenTime.
     */
    private long lastSeenTime;

    /**
     * True only while the base class reports the ad as neither expired nor excluded.
     */
    public boolean isValid() {
        return !isExpired() && !isExcluded();
    }

    public List<AdTemplateInfo> getTemplateInfos() {
        return subItems;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /** An app ad whose package is not the one it claims to install is flagged by the server. */
    public boolean isAbnormal() {
        return json != null && json.optInt("abnormal") == 1;
    }

    public String getAbnormalReportUrl() {
        // The null fallback makes a missing key return null rather than an empty string.
        return json == null ? null : json.optString("abnormal_report_url", null);
    }

    /** Takes over the text fields of a newer copy of the same ad. */
    public void updateFromJson(JSONObject jsonObject) {
        parseFromJson(jsonObject);
    }

    public String getVideoFileUrl() {
        return videoUrl;
    }

    /** Part of the video to preload before the splash may show (0..1). */
    public double getFraction() {
        // Only two values come out: a parsed duration of 15 gives 1.0, a duration of 0 or below
        // gives 0.0.
        return duration > 0 ? 1.0 : 0.0;
    }

    /**
     * Constant 100, independent of the ad's own fields.
     */
    public int getMaxRatio() {
        return 100;
    }

    public void setLastSeenTime(long time) {
        this.lastSeenTime = time;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }
}
