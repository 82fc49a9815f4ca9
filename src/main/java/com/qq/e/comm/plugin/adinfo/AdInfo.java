/*
 * Plain holder for one ad's display data (title, description, image and landing URLs) and its
 * scheduling numbers (status, priority, position, ratio, timestamp, expiry), plus an attached
 * ResourceItem. The fields are package-private, so code in this package can read or write them
 * directly as well as through the accessors. Nothing here validates, clamps or derives a value:
 * each setter stores its argument as given. toString joins every field with label strings returned
 * by decrypt_string.decrypt.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

public class AdInfo {

  String title;
  String description;
  String imageUrl;
  String landingUrl;
  int status;
  /**
   * Only stored and returned; no method in this class compares it with the current time.
   */
  long expireTime; // 失效时间
  long timestamp;
  int priority; // 优先级
  int position; // 位置
  /**
   * Kept as an unrestricted double; no range such as 0..1 is enforced on it.
   */
  double ratio; // 比例

  /**
   * Held by reference and null until setCacheItem runs; getResourceItem and getCacheItem both hand
   * back this same object.
   */
  ResourceItem cacheItem;

  public String getImageUrl() {
    return imageUrl;
  }

  public void setRatio(double ratio) {
    this.ratio = ratio;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setCacheItem(ResourceItem cacheItem) {
    this.cacheItem = cacheItem;
  }

  public void setImageUrl(String  imageUrl) {
    this.imageUrl = imageUrl;
  }

  public ResourceItem getResourceItem() {
    return cacheItem;
  }

  public ResourceItem getCacheItem() {
    return cacheItem;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public String getDescription() {
    return description;
  }

  public void setLandingUrl(String landingUrl) {
    this.landingUrl = landingUrl;
  }

  public String getTitle() {
    return title;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public double getRatio() {
    return ratio;
  }

  public int getPosition() {
    return position;
  }

  public int getStatus() {
    return status;
  }

  public int getPriority() {
    return priority;
  }

  public String getLandingUrl() {
    return landingUrl;
  }

  @Override
  public String toString() {
    // Null fields print as "null" through string concatenation, and cacheItem is rendered through
    // its own toString, so the output nests the ResourceItem's text.
    return decrypt_string.decrypt(new int[] { 27121, 176, 129, 129, 184, 159, 151, 158, 138, 129, 144, 146, 154, 144, 150, 148, 191, 144, 156, 148, 204, 214 }) + title + '\'' + decrypt_string.decrypt(new int[] { 26217, 69, 73, 26, 10, 6, 27, 12, 84 }) + status
            + decrypt_string.decrypt(new int[] { 56728, 180, 184, 232, 234, 241, 251, 253, 165 }) + ratio + decrypt_string.decrypt(new int[] { 45281, 205, 193, 146, 149, 128, 149, 148, 146, 220 }) + priority + decrypt_string.decrypt(new int[] { 60778, 70, 74, 26, 24, 5, 13, 24, 15, 25, 25, 87 }) + position
            + decrypt_string.decrypt(new int[] { 35107, 15, 3, 71, 76, 84, 77, 79, 76, 66, 71, 80, 30 }) + timestamp + decrypt_string.decrypt(new int[] { 18658, 206, 194, 139, 129, 141, 140, 183, 144, 142, 223, 197 }) + description + '\'' + decrypt_string.decrypt(new int[] { 23668, 88, 84, 21, 4, 4, 58, 21, 25, 17, 73, 83 }) + imageUrl + '\''
            + decrypt_string.decrypt(new int[] { 33046, 58, 54, 96, 115, 100, 101, 127, 121, 120, 88, 119, 123, 115, 43, 49 }) + landingUrl + '\'' + decrypt_string.decrypt(new int[] { 53281, 13, 1, 81, 74, 70, 114, 72, 91, 68, 28 }) + expireTime
            + decrypt_string.decrypt(new int[] { 63294, 18, 30, 93, 86, 95, 80, 80, 91, 82, 119, 80, 88, 81, 3 }) + cacheItem + '}';
  }
}
