/*
 * Value object for one cached report item holding an id, a timestamp and a content string, read
 * through the CacheItem getters. No shown code changes any field after construction.
 */
package com.qq.e.comm.plugin.cache3;

import com.common.decrypt_string;

class ReportItemImpl implements CacheItem {

  // Entry ID
  private int itemId;

  // 时间戳
  private long timestamp;

  // 内容
  private String content;

  /**
   * Id-based constructor: the timestamp is fixed at -1.
   */
  ReportItemImpl(int itemId, String content) {
    super();
    this.itemId = itemId;
    this.content = content;
    timestamp = -1l;
  }

  /**
   * Timestamp-based constructor: the id is fixed at -1, so all items built this way share that id.
   */
  ReportItemImpl(String content, long timestamp) {
    super();
    itemId = -1;
    this.timestamp = timestamp;
    this.content = content;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String getContent() {
    return content;
  }

  @Override
  public int getId() {
    return itemId;
  }

  @Override
  public String toString() {
    // Produces a one-line text form: the simple class name, then id, timestamp and the quoted
    // content, closed with a brace.
    final StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append(
        decrypt_string.decrypt(new int[]{11266, 121}));
    sb.append(decrypt_string.decrypt(new int[]{19492, 77, 64, 25})).append(itemId).append(
        decrypt_string.decrypt(new int[]{38357, 249, 245, 161, 188, 184, 176, 232})).append(timestamp)
        .append(decrypt_string.decrypt(new int[]{28289, 173, 161, 226, 238, 239, 245, 228, 239, 245,
            188, 166})).append(content).append('\'').append(
        '}');
    return sb.toString();
  }
}
