/*
 * Describes one cached resource: a key/value pair, an expiry, the source url, the on-disk filePath
 * and localPath, and md5, version and type. Every field is stored exactly as given except type,
 * which setType never leaves empty. toString lists all fields for logging, building its labels
 * with decrypt_string.decrypt.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;

@SuppressWarnings("unused")
public class ResourceItem {
  String key;
  String value;
  /**
   * Only stored and returned; no method here compares it with a clock.
   */
  long expireTime;

  /**
   * filePath and localPath have separate setters and nothing here keeps them in step with each
   * other.
   */
  String filePath;
  /**
   * Kept as given; nothing in this class checks a file against it.
   */
  String md5;
  String version;
  String url;
  String localPath;
  String type;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getLocalPath() {
    return localPath;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public String getMd5() {
    return md5;
  }

  public void setType(String type) {
    // A null or empty argument is replaced by a fixed default string, so after any setType call
    // the value is that default or the caller's non-empty text; before the first call the field is
    // still null.
    this.type = TextUtils.isEmpty(type) ? decrypt_string.decrypt(new int[]{ 59615, 242 }) : type;
  }

  public String getType() {
    return type;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public String toString() {
    // A closing quote follows each string field but not expireTime, and null fields appear as
    // "null".
    return decrypt_string.decrypt(new int[] { 5588, 149, 164, 164, 151, 188, 181, 186, 186, 177, 184, 157, 186, 178, 187, 175, 181, 164, 164, 154, 181, 185, 177, 233, 243 }) + key + '\'' + decrypt_string.decrypt(new int[] { 56336, 60, 48, 113, 101, 100, 120, 127, 98, 94, 113, 125, 117, 45, 55 }) + value + '\''
            + decrypt_string.decrypt(new int[] { 1406, 82, 94, 14, 31, 29, 21, 31, 25, 27, 45, 23, 4, 27, 60, 7, 10, 27, 13, 67 }) + expireTime + decrypt_string.decrypt(new int[] { 59210, 102, 106, 58, 47, 56, 39, 35, 57, 57, 35, 37, 36, 57, 31, 56, 38, 119, 109 }) + filePath + '\''
            + decrypt_string.decrypt(new int[] { 43790, 34, 46, 126, 124, 103, 120, 111, 109, 119, 79, 105, 124, 107, 107, 99, 107, 96, 122, 51, 41 }) + md5 + '\'' + decrypt_string.decrypt(new int[] { 6945, 13, 1, 87, 68, 83, 82, 72, 78, 79, 111, 64, 76, 68, 28, 6 }) + version + '\'' + decrypt_string.decrypt(new int[] { 55291, 215, 219, 159, 158, 136, 152, 137, 146, 139, 143, 146, 148, 149, 174, 137, 151, 198, 220 }) + url + '\''
            + decrypt_string.decrypt(new int[] { 3341, 33, 45, 100, 110, 125, 67, 120, 96, 111, 104, 127, 48, 42 }) + localPath + '\'' + decrypt_string.decrypt(new int[] { 50541, 65, 77, 30, 24, 4, 25, 12, 15, 1, 8, 44, 10, 8, 80, 74 }) + type + '\'' + '}';
  }
}
