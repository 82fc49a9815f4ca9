/*
 * Converts a JSON array into a typed Java list, keeping only elements of the wanted type. Each
 * method walks the array by index with opt, appends matching elements in order, and writes a debug
 * log line for each element that doesn't match. A null or empty array yields a new empty list,
 * never null.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonListParser {

  public static List<Integer> parseIntegerList(JSONArray jsonArr) {
    List<Integer> list = new ArrayList<Integer>();
    if (jsonArr != null) {
      for (int index = 0; index < jsonArr.length(); index++) {
        Object element = jsonArr.opt(index);
        // Only Integer instances pass: org.json parses 3000000000 as a Long and 1.5 as a Double,
        // so such elements are skipped and logged rather than converted.
        if (element instanceof Integer) {
          list.add((Integer) element);
        } else {
          Logger2.debug(decrypt_string.decrypt(new int[] { 39487, 79, 94, 77, 76, 90, 118, 81, 75, 90, 88, 90, 77, 115, 86, 76, 75, 31, 90, 77, 77, 80, 77, 31, 30, 31, 75, 70, 79, 90, 31, 72, 77, 80, 81, 88, 31, 30 }));
        }
      }
    }
    return list;
  }

  public static List<String> parseStringList(JSONArray jsonArr) {
    List<String> list = new ArrayList<String>();
    if (jsonArr != null) {
      for (int index = 0; index < jsonArr.length(); index++) {
        Object element = jsonArr.opt(index);
        if (element instanceof String) {
          list.add((String) element);
        } else {
          Logger2.debug(decrypt_string.decrypt(new int[] { 44693, 229, 244, 231, 230, 240, 198, 225, 231, 252, 251, 242, 217, 252, 230, 225, 181, 240, 231, 231, 250, 231, 181, 180, 181, 225, 236, 229, 240, 181, 226, 231, 250, 251, 242, 181, 180 }));
        }
      }
    }
    return list;
  }

}
