/*
 * Builds a readable ROM version string from Build fields and system properties. getRomVersion
 * picks one branch by checking DeviceUtils.isSupported, then DeviceUtils.isTestBuild, then a
 * manufacturer substring test. Failing all three, it tries a chain of property and Build.DISPLAY
 * keyword checks in order and returns the first that matches. readSystemProperty starts an
 * external process for every lookup and keeps only its first output line. Composed results join
 * two parts with the linker separator, and Build.DISPLAY is the last fallback.
 */
package com.ralnevan.insight.device;

import android.os.Build;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public final class RomInfo {

  /**
   * Compared with the lowercased Build.DISPLAY; only the display text is lowercased, so this
   * keyword matches only in its stored form.
   */
  private static final CharSequence displayKeyword = decrypt_string.decrypt(new int[]{53968, 177, 189, 185, 183, 191});
  private static final CharSequence outputKeyword = decrypt_string.decrypt(new int[]{22391, 17, 2, 25, 3, 24, 2, 20, 31});

  /**
   * 返回当前 ROM 的版本描述
   *
   * @return ROM 版本描述
   */
  public static String getRomVersion() {
    String result = decrypt_string.decrypt(new int[]{25704});
    // Separator placed between the two parts of every composed version string.
    String linker = decrypt_string.decrypt(new int[]{36441, 6});
    if (DeviceUtils.isSupported()) {
      if (DeviceUtils.isSupported()) {
        // If readSystemProperty returns null, string concatenation inserts the text "null" into
        // the result.
        return decrypt_string.decrypt(new int[]{4815, 162, 166, 186, 166, 144}) + readSystemProperty(decrypt_string.decrypt(new int[]{26906, 104, 117, 52, 119, 115, 111, 115, 52, 111,
            115, 52, 108, 127, 104, 105, 115, 117, 116, 52, 116, 123, 119, 127})) + linker + Build.VERSION.INCREMENTAL;
      }
      return result;
    } else if (DeviceUtils.isTestBuild()) {
      // On test builds, Build.DISPLAY is returned when it contains the keyword; otherwise the
      // non-empty default is returned, or Build.DISPLAY when the default is empty.
      String buildVersion = Build.DISPLAY;
      if (buildVersion != null && buildVersion.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{36118, 112, 122, 111, 123, 115}))) {
        return buildVersion;
      }
      return TextUtils.isEmpty(result) ? Build.DISPLAY : result;
    } else if (isVendorManufacturer()) {
      if (isVendorManufacturer()) {
        return decrypt_string.decrypt(new int[]{48988, 63, 51, 48, 51, 46, 51, 47, 3}) + readSystemProperty(decrypt_string.decrypt(new int[]{138, 248, 229, 164, 232, 255, 227, 230, 238, 164,
            252, 239, 248, 249, 227, 229, 228, 164, 229, 250, 250, 229, 248, 229, 231})) + linker + Build.DISPLAY;
      }
      return result;
    } else {
      // A matching value from DeviceUtils.getSystemProperty is returned at once with Build.DISPLAY
      // appended.
      String display = DeviceUtils.getSystemProperty();
      if (display != null && display.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{17417, 108, 100, 102, 125, 96, 102, 103, 124, 96}))) {
        result = display + linker + Build.DISPLAY;
      }
      if (!TextUtils.isEmpty(result)) {
        return result;
      } else {
        // Reached only when result is empty; it reassigns the default before the remaining checks.
        result = decrypt_string.decrypt(new int[]{25704});
      }
      String key = decrypt_string.decrypt(new int[]{23903, 45, 48, 113, 41, 54, 41, 48, 113, 48, 44, 113, 61, 42, 54,
          51, 59, 113, 59, 54, 44, 47, 51, 62, 38, 113, 54, 59});
      display = readSystemProperty(key);
      if (!TextUtils.isEmpty(display)
          && display.toLowerCase(Locale.getDefault()).contains(outputKeyword)) {
        return readSystemProperty(key) + linker + readSystemProperty(decrypt_string.decrypt(new int[]{56606, 108, 113, 48, 104, 119, 104, 113, 48, 110,
            108, 113, 122, 107, 125, 106, 48, 104, 123, 108, 109, 119, 113, 112}));
      } else if (!TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase(Locale.getDefault()).contains(displayKeyword)) {
        return Build.DISPLAY + linker + readSystemProperty(decrypt_string.decrypt(new int[]{41950, 172, 177, 240, 185, 176, 240, 173,
            168, 240, 168, 187, 172, 173, 183, 177, 176}));
      } else {
        // MANUFACTURER and BRAND are joined with no separator, so a keyword can match across the
        // boundary between them.
        display = Build.MANUFACTURER + Build.BRAND;
        if (!TextUtils.isEmpty(display)) {
          display = display.toLowerCase(Locale.getDefault());
          if (display.contains(decrypt_string.decrypt(new int[]{1746, 225, 228, 226}))
              || display.contains(decrypt_string.decrypt(new int[]{5247, 14, 22, 20, 10}))) {
            return readSystemProperty(decrypt_string.decrypt(new int[]{31592, 26, 7, 70, 10, 29, 1, 4, 12, 70, 29, 1, 30, 13, 26, 27,
                1, 7, 6})) + linker + Build.DISPLAY;
          }
        }
        key = decrypt_string.decrypt(new int[]{22248, 154, 135, 198, 132, 141, 156, 158, 198, 154, 141, 132, 141,
            137, 155, 141, 198, 158, 141, 154, 155, 129, 135, 134});
        // Result is set only when this last property is non-empty; otherwise the flow falls
        // through to the final checks.
        if (!TextUtils.isEmpty(readSystemProperty(key))) {
          result = decrypt_string.decrypt(new int[]{28937, 108, 124, 96, 86}) + readSystemProperty(key) + linker + Build.DISPLAY;
        }
      }
    }
    if (!TextUtils.isEmpty(result)) {
      return result;
    }
    return Build.DISPLAY;
  }

  /**
   * 获取系统属性
   */
  private static String readSystemProperty(String propName) {
    // Returned unchanged if exec throws. If the process prints nothing, readLine returns null and
    // the caller gets null.
    String result = decrypt_string.decrypt(new int[]{1934});
    BufferedReader input = null;
    try {
      // The property name is appended directly to the command prefix, and each call starts a new
      // process.
      Process processExec = Runtime.getRuntime().exec(decrypt_string.decrypt(new int[]{6935, 112, 114, 99, 103, 101, 120, 103, 55}) + propName);
      input = new BufferedReader(new InputStreamReader(processExec.getInputStream()), 1024);
      result = input.readLine();
      // The process is destroyed after its first line, and the finally block closes the reader
      // even when reading fails.
      processExec.destroy();
    } catch (Throwable exception) {
      // do nothing
    } finally {
      IoUtils.closeQuietly(input);
    }
    return result;
  }


  /**
   * 判断厂商是否匹配
   */
  private static boolean isVendorManufacturer() {
    // A null or empty manufacturer gives false; otherwise it is lowercased with the default locale
    // before the substring test.
    String systemManufacturer = Build.MANUFACTURER;
    if (!TextUtils.isEmpty(systemManufacturer)) {
      systemManufacturer = systemManufacturer.toLowerCase(Locale.getDefault());
      return systemManufacturer.contains(decrypt_string.decrypt(new int[]{4814, 161, 190, 190, 161}));
    }
    return false;
  }


}
