/*
 * Identifies the device ROM once and caches a type string, a version string and a raw property
 * value in static fields shared by all accessors. matchRom drives detection: on its first call it
 * probes a fixed sequence of system properties, then the manufacturer and display strings, and the
 * first hit fixes cachedRomType for the rest of the process. getSystemProperty reads properties by
 * reflection or through a shell command, chosen by a remote setting. The isVendor methods use a
 * separate lazily read vendor property. isFlagSet caches its own comparison against
 * DeviceEnvChecker.
 */
package com.ss.android.socialbase.appdownloader.install;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.PackageInfoUtils;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;

public class RomDetector {
   /**
    * Built in initRomInfo from ROM_KEYWORD. It serves as romVersion in two detection branches when
    * getVersionCode on it returns more than -1.
    */
   public static String romDescription = "";
   public static String defaultRomType;
   /**
    * Property name probed in the fourth detection branch, built in initRomInfo by placing
    * ROM_KEYWORD between two constants.
    */
   private static String romPropPath = "";
   public static String romVersion;
   /**
    * Holds the last property value probed by matchRom, which can be empty or null when detection
    * falls through to the manufacturer checks.
    */
   private static String romPropValue;
   private static String cachedRomType;
   /**
    * Boxed so that null can mean not yet computed, separate from a cached false.
    */
   private static Boolean cachedRomFlag;
   /**
    * Set by the first detection branch, or else lazily by initVendor; once non-null, initVendor
    * leaves it alone.
    */
   private static String romVendor;

   public static boolean isKnownRom() {
      return matchRom(decrypt_string.decrypt(new int[]{50296, 61, 53, 45, 49}))
              || matchRom(decrypt_string.decrypt(new int[]{30026, 7, 11, 13, 3, 9, 31, 3}));
   }

   public static boolean hasSecondRomProperty() {
      return matchRom(decrypt_string.decrypt(new int[]{64072, 5, 9, 15, 1, 11, 29, 1}));
   }

   public static boolean hasThirdRomProperty() {
      return matchRom(decrypt_string.decrypt(new int[]{53625, 52, 48, 44, 48}));
   }

   public static boolean hasFourthRomProperty() {
      return matchRom(decrypt_string.decrypt(new int[]{45663, 9, 22, 9, 16}));
   }

   /**
    * initRomInfo must run before defaultRomType is read, because Java evaluates the argument
    * before matchRom's own initRomInfo runs; without it the first call could pass null.
    */
   public static boolean matchesDefaultRom() {
      initRomInfo();
      return matchRom(defaultRomType);
   }

   public static boolean hasFifthRomProperty() {
      return matchRom(decrypt_string.decrypt(new int[]{25819, 157, 151, 130, 150, 158}));
   }

   public static boolean hasSixthRomProperty() {
      return matchRom(decrypt_string.decrypt(new int[]{50879, 236, 254, 242, 236, 234, 241, 248}));
   }

   /**
    * The constant passed to matchRom only triggers detection; its boolean result is discarded.
    */
   public static String getRomType() {
      if (cachedRomType == null) {
         matchRom(decrypt_string.decrypt(new int[]{29568}));
      }

      return cachedRomType;
   }

   public static String getRomPropValue() {
      if (romPropValue == null) {
         matchRom(decrypt_string.decrypt(new int[]{44685}));
      }

      return romPropValue;
   }

   public static String getRomVersion() {
      if (romVersion == null) {
         matchRom(decrypt_string.decrypt(new int[]{8261}));
      }

      return romVersion;
   }

   /**
    * Runs again on each call while defaultRomType is empty, so an empty ROM_NAME causes repeated
    * initialisation. DownloaderManager.initAppInfo runs before the DownloadConstants fields are
    * read.
    */
   private static void initRomInfo() {
      if (TextUtils.isEmpty(defaultRomType)) {
         DownloaderManager.initAppInfo();
         defaultRomType = DownloadConstants.ROM_NAME;
         romPropPath = decrypt_string.decrypt(new int[]{7991, 69, 88, 25, 85, 66, 94, 91, 83, 25, 65, 82, 69, 68, 94, 88, 89, 25}) + DownloadConstants.ROM_KEYWORD + decrypt_string.decrypt(new int[]{19146, 184, 165, 167});
         romDescription = decrypt_string.decrypt(new int[]{50050, 225, 237, 239, 172}) + DownloadConstants.ROM_KEYWORD + decrypt_string.decrypt(new int[]{22615, 121, 58, 54, 37, 60, 50, 35});
      }

   }

   // Detects the ROM once from system properties and the build info, then caches the result
   public static boolean matchRom(String vendor) {
      // initRomInfo is needed first because the fourth branch probes romPropPath and uses
      // romDescription.
      initRomInfo();
      // Once a type is cached, later calls only compare strings and never touch properties again.
      if (cachedRomType != null) {
         return cachedRomType.equals(vendor);
      } else {
         // Branch order sets precedence: a property that is non-empty earlier wins even if later
         // ones would also match. Each property branch assigns romPropValue inside its condition,
         // so the field keeps whatever was probed last.
         romPropValue = getSystemProperty(decrypt_string.decrypt(new int[]{14871, 101, 120, 57, 122, 126, 98, 126, 57, 98, 126, 57, 97, 114, 101, 100, 126, 120, 121, 57, 121, 118, 122, 114}));
         if (!TextUtils.isEmpty(romPropValue)) {
            cachedRomType = decrypt_string.decrypt(new int[]{24676, 41, 45, 49, 45});
            romVersion = decrypt_string.decrypt(new int[]{32413, 254, 242, 240, 179, 229, 244, 252, 242, 240, 244, 179, 240, 252, 239, 246, 248, 233});
            // Only this branch fills romVendor from detection, which later makes initVendor skip
            // its own lookup.
            romVendor = romPropValue;
         } else if (!TextUtils.isEmpty(romPropValue = getSystemProperty(decrypt_string.decrypt(new int[]{39695, 125, 96, 33, 109, 122, 102, 99, 107, 33, 121, 106, 125, 124, 102, 96, 97, 33, 106, 98, 122, 102})))) {
            // The branch type defaults to one constant and is overridden when isBrandMatch holds.
            // The version constant then follows whichever type was chosen, matching the values set
            // in the next branch.
            String romType = decrypt_string.decrypt(new int[]{12962, 231, 239, 247, 235});
            if (isBrandMatch()) {
               romType = decrypt_string.decrypt(new int[]{3980, 193, 205, 203, 197, 207, 217, 197});
            }

            cachedRomType = romType;
            if (TextUtils.equals(romType, decrypt_string.decrypt(new int[]{3980, 193, 205, 203, 197, 207, 217, 197}))) {
               romVersion = decrypt_string.decrypt(new int[]{28873, 170, 166, 164, 231, 161, 160, 161, 166, 167, 166, 187, 231, 168, 185, 185, 164, 168, 187, 162, 172, 189});
            } else {
               romVersion = decrypt_string.decrypt(new int[]{46206, 29, 17, 19, 80, 22, 11, 31, 9, 27, 23, 80, 31, 14, 14, 19, 31, 12, 21, 27, 10});
            }
         } else if (!TextUtils.isEmpty(romPropValue = getSystemProperty(decrypt_string.decrypt(new int[]{33192, 218, 199, 134, 202, 221, 193, 196, 204, 134, 222, 205, 218, 219, 193, 199, 198, 134, 197, 201, 207, 193, 203})))) {
            cachedRomType = decrypt_string.decrypt(new int[]{3980, 193, 205, 203, 197, 207, 217, 197});
            romVersion = decrypt_string.decrypt(new int[]{28873, 170, 166, 164, 231, 161, 160, 161, 166, 167, 166, 187, 231, 168, 185, 185, 164, 168, 187, 162, 172, 189});
         } else if (!TextUtils.isEmpty(romPropValue = getSystemProperty(romPropPath))) {
            cachedRomType = defaultRomType;
            // Uses romDescription as the version only when getVersionCode on it returns more than
            // -1; otherwise it falls back to a fixed constant.
            if (PackageInfoUtils.getVersionCode(romDescription) > -1) {
               romVersion = romDescription;
            } else {
               romVersion = decrypt_string.decrypt(new int[]{14668, 47, 35, 33, 98, 36, 41, 53, 56, 45, 60, 98, 33, 45, 62, 39, 41, 56});
            }
         } else if (!TextUtils.isEmpty(romPropValue = getSystemProperty(decrypt_string.decrypt(new int[]{17852, 206, 211, 146, 202, 213, 202, 211, 146, 211, 207, 146, 202, 217, 206, 207, 213, 211, 210})))) {
            cachedRomType = decrypt_string.decrypt(new int[]{63992, 174, 177, 174, 183});
            romVersion = decrypt_string.decrypt(new int[]{16124, 159, 147, 145, 210, 158, 158, 151, 210, 157, 140, 140, 143, 136, 147, 142, 153});
         } else if (!TextUtils.isEmpty(romPropValue = getSystemProperty(decrypt_string.decrypt(new int[]{27204, 54, 43, 106, 55, 41, 37, 54, 48, 45, 55, 37, 42, 106, 50, 33, 54, 55, 45, 43, 42})))) {
            cachedRomType = decrypt_string.decrypt(new int[]{46745, 202, 212, 216, 203, 205, 208, 202, 216, 215});
            romVersion = decrypt_string.decrypt(new int[]{37678, 77, 65, 67, 0, 93, 67, 79, 92, 90, 71, 93, 79, 64, 65, 93, 0, 79, 94, 94, 93, 90, 65, 92, 75});
         } else if (!TextUtils.isEmpty(romPropValue = getSystemProperty(decrypt_string.decrypt(new int[]{45220, 214, 203, 138, 195, 202, 138, 215, 210, 138, 210, 193, 214, 215, 205, 203, 202})))) {
            cachedRomType = decrypt_string.decrypt(new int[]{44952, 201, 209, 215, 214, 221, 221});
            romVersion = decrypt_string.decrypt(new int[]{19080, 235, 231, 229, 166, 239, 225, 231, 230, 237, 237, 166, 233, 231, 250, 233, 166, 229, 233, 250, 227, 237, 252});
         } else if (!TextUtils.isEmpty(romPropValue = getSystemProperty(decrypt_string.decrypt(new int[]{15714, 16, 13, 76, 14, 7, 12, 13, 20, 13, 76, 14, 20, 18, 76, 20, 7, 16, 17, 11, 13, 12})))) {
            cachedRomType = decrypt_string.decrypt(new int[]{59758, 34, 43, 32, 33, 56, 33});
            romVersion = decrypt_string.decrypt(new int[]{16384, 99, 111, 109, 46, 108, 101, 110, 111, 118, 111, 46, 108, 101, 111, 115, 46, 97, 112, 112, 115, 116, 111, 114, 101});
         } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{38594, 145, 131, 143, 145, 151, 140, 133}))) {
            cachedRomType = decrypt_string.decrypt(new int[]{38594, 145, 131, 143, 145, 151, 140, 133});
            romVersion = decrypt_string.decrypt(new int[]{12978, 209, 221, 223, 156, 193, 215, 209, 156, 211, 220, 214, 192, 221, 219, 214, 156, 211, 194, 194, 156, 193, 211, 223, 193, 199, 220, 213, 211, 194, 194, 193});
         } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{15895, 77, 67, 82}))) {
            cachedRomType = decrypt_string.decrypt(new int[]{15895, 77, 67, 82});
            romVersion = decrypt_string.decrypt(new int[]{55449, 227, 237, 252, 183, 250, 246, 244, 183, 244, 248, 235, 242, 252, 237});
         } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{64761, 183, 172, 187, 176, 184}))) {
            cachedRomType = decrypt_string.decrypt(new int[]{64761, 183, 172, 187, 176, 184});
            romVersion = decrypt_string.decrypt(new int[]{61628, 223, 210, 146, 210, 201, 222, 213, 221, 146, 210, 217, 211, 207, 200, 211, 206, 217});
         } else if (getDisplayVersion().toUpperCase().contains(decrypt_string.decrypt(new int[]{22266, 188, 182, 163, 183, 191}))) {
            cachedRomType = decrypt_string.decrypt(new int[]{22266, 188, 182, 163, 183, 191});
            romVersion = decrypt_string.decrypt(new int[]{4166, 37, 41, 43, 104, 43, 35, 47, 60, 51, 104, 43, 53, 50, 41, 52, 35});
            // romPropValue is set to the display string here, because the last property probed
            // before this branch may have been empty.
            romPropValue = getDisplayVersion();
         } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{34674, 61, 60, 55, 34, 62, 39, 33}))) {
            cachedRomType = decrypt_string.decrypt(new int[]{34674, 61, 60, 55, 34, 62, 39, 33});
            romPropValue = getSystemProperty(decrypt_string.decrypt(new int[]{25677, 63, 34, 99, 63, 34, 32, 99, 59, 40, 63, 62, 36, 34, 35}));
            if (PackageInfoUtils.getVersionCode(romDescription) > -1) {
               romVersion = romDescription;
            } else {
               romVersion = decrypt_string.decrypt(new int[]{14668, 47, 35, 33, 98, 36, 41, 53, 56, 45, 60, 98, 33, 45, 62, 39, 41, 56});
            }
         } else {
            // The fallback makes the upper-cased manufacturer the type, so matchRom still ends
            // with a non-null cachedRomType and the final equals cannot throw. romPropValue is
            // given the same constant as romVersion.
            cachedRomType = getManufacturer().toUpperCase();
            romVersion = decrypt_string.decrypt(new int[]{39758});
            romPropValue = romVersion;
         }

         // A null vendor makes this return false, since a non-null cachedRomType never equals
         // null.
         return cachedRomType.equals(vendor);
      }
   }

   // Runs a shell command with the given argument and returns the first output line
   public static String readSystemCommand(String propName) {
      BufferedReader bufferedReader = null;
      Process p = null;

      try {
         StringBuilder commandString = new StringBuilder();
         commandString.append(decrypt_string.decrypt(new int[]{22269, 154, 152, 137, 141, 143, 146, 141, 221}));
         commandString.append(propName);
         p = Runtime.getRuntime().exec(commandString.toString());
         // Only the first output line is kept, read through a 1024-character buffer.
         bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
         String result = bufferedReader.readLine();
         bufferedReader.close();
         return result;
      } catch (Throwable e) {
         // Any failure, including a failed exec, yields null, which callers treat as empty through
         // TextUtils.isEmpty.
         return null;
      } finally {
         // On success the reader was already closed above, and closing it again quietly is
         // harmless. The process is destroyed on every path where it was started.
         IoUtils.closeQuietly(new Closeable[]{bufferedReader});
         if (p != null) {
            p.destroy();
         }
      }
   }

   /**
    * Loads a class named by a constant, looks up its one-String-argument method and invokes it
    * statically with a null receiver. Any lookup, access or cast failure is thrown to the caller.
    */
   public static String getSystemPropertyReflect(String key) throws Throwable {
      return (String)Class.forName(decrypt_string.decrypt(new int[]{17067, 202, 197, 207, 217, 196, 194, 207, 133, 196, 216, 133, 248, 210, 216, 223, 206, 198, 251, 217, 196, 219, 206, 217, 223, 194, 206, 216})).getMethod(decrypt_string.decrypt(new int[]{26509, 234, 232, 249}), new Class[]{String.class}).invoke((Object)null, new Object[]{key});
   }

   // Uses reflection when the remote setting allows it, falling back to the shell command
   public static String getSystemProperty(String key) {
      String romStr;
      // The remote flag defaults to true, so reflection is tried unless the setting explicitly
      // disables it. If reflection throws, the shell command is used as a fallback, and the result
      // can still be null.
      if (DownloadSettings.getRemoteSettings().optBoolean(decrypt_string.decrypt(new int[]{62019, 38, 45, 34, 33, 47, 38, 28, 49, 38, 37, 47, 38, 32, 55, 28, 48, 58, 48, 55, 38, 46, 28, 51, 49, 44, 51, 38, 49, 55, 42, 38, 48}), true)) {
         try {
            romStr = getSystemPropertyReflect(key);
         } catch (Throwable e) {
            e.printStackTrace();
            romStr = readSystemCommand(key);
         }
      } else {
         romStr = readSystemCommand(key);
      }

      return romStr;
   }

   public static String getManufacturer() {
      // Trimmed so that whitespace around the build value does not break the substring checks in
      // matchRom.
      return Build.MANUFACTURER == null ? decrypt_string.decrypt(new int[]{32555}) : Build.MANUFACTURER.trim();
   }

   public static String getDisplayVersion() {
      return Build.DISPLAY == null ? decrypt_string.decrypt(new int[]{48044}) : Build.DISPLAY.trim();
   }

   public static boolean isVendorA() {
      initVendor();
      String rom = romVendor;
      // The constant is the receiver of equals, so a null romVendor gives false instead of
      // throwing.
      return decrypt_string.decrypt(new int[]{42812, 106, 13, 12}).equals(rom);
   }

   public static boolean isVendorB() {
      initVendor();
      String rom = romVendor;
      return decrypt_string.decrypt(new int[]{47786, 252, 155, 155}).equals(rom);
   }

   public static boolean isVendorC() {
      initVendor();
      String rom = romVendor;
      return decrypt_string.decrypt(new int[]{59327, 233, 142, 141}).equals(rom);
   }

   private static void initVendor() {
      if (romVendor == null) {
         String key = decrypt_string.decrypt(new int[]{6191, 93, 64, 1, 66, 70, 90, 70, 1, 90, 70, 1, 89, 74, 93, 92, 70, 64, 65, 1, 65, 78, 66, 74});

         try {
            // getSystemProperty already catches reflection failures; this catch also guards
            // against anything else escaping.
            romVendor = getSystemProperty(key);
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Storing a non-null constant on a failed lookup ensures the property is read at most
         // once per process.
         if (romVendor == null) {
            romVendor = decrypt_string.decrypt(new int[]{59473});
         }
      }

   }

   public static boolean isFlagSet() {
      if (cachedRomFlag == null) {
         // Computed once and reused; later changes to the identifier are not seen.
         cachedRomFlag = DeviceEnvChecker.queryDeviceIdentifier().equals(decrypt_string.decrypt(new int[]{57545, 161, 168, 187, 164, 166, 167, 176}));
      }

      return cachedRomFlag;
   }

   public static boolean isBrandMatch() {
      // Both checks lower-case the value and test the same prefix; an empty or null BRAND or
      // MANUFACTURER skips its check instead of throwing.
      return !TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{14648, 80, 87, 86, 87, 74})) || !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{14648, 80, 87, 86, 87, 74}));
   }
}
