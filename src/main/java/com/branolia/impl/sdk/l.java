/*
 * Collects device, app and runtime signals on Android into string-keyed maps and turns them into
 * one encoded token. The constructor builds two maps once: a device map from B(), which a(Map)
 * then fills with more optional entries, and an app map from A(). At request time a(Map, boolean,
 * boolean) merges a per-call copy of the device map (refreshed by a(Map, boolean)) with E(), l(),
 * e() and any caller extras. G() serializes that result, and a(AppLovinBidTokenCollectionListener)
 * runs G() on a background task and reports success or failure through q2. The device map d is
 * guarded by the lock e. The static fields k_2 and l_2 and the field h hold snapshots that setter
 * methods and the tasks scheduled by T() write and that the forced refresh path reads.
 */
package com.branolia.impl.sdk;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.ApplicationStartInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Range;

import com.branolia.impl.b6;
import com.branolia.impl.c2;
import com.branolia.impl.h7;
import com.branolia.impl.j7;
import com.branolia.impl.k7;
import com.branolia.impl.k8;
import com.branolia.impl.m5;
import com.branolia.impl.o0;
import com.branolia.impl.o4;
import com.branolia.impl.p0;
import com.branolia.impl.p6;
import com.branolia.impl.q0;
import com.branolia.impl.q2;
import com.branolia.impl.r0;
import com.branolia.impl.s4;
import com.branolia.impl.sdk.array.ArrayService;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.impl.v;
import com.branolia.impl.v4;
import com.branolia.impl.x4;
import com.branolia.impl.z3;
import com.branolia.sdk.AppLovinBidTokenCollectionListener;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkInitializationConfiguration;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps one k instance and its Context, and caches the slow-to-gather maps so that each token
 * request only re-reads the values that change between calls.
 */
public class l {
   /**
    * Holds the latest v.a snapshot. It is written by a(v.a), by f() when that path is enabled and
    * by the callback T() schedules, and it is read by the forced branch of a(Map, boolean). Being
    * static, it is shared by every l instance.
    */
   private static final AtomicReference k_2 = new AtomicReference();
   /**
    * Holds the b pair given to a(b). F() returns it, and a(Map, boolean) reports its two fields
    * when the v4.w3 flag is true.
    */
   private static final AtomicReference l_2 = new AtomicReference();
   /**
    * Package name that E() reports in place of the app's own package whenever this holds a valid
    * string. Only the static a(String, k) writes it, and only after the installer check there
    * passes.
    */
   private static String i;
   /**
    * Last package name that n() resolved. It is kept when a later resolution finds nothing, so n()
    * can return an older value or null.
    */
   private static String j_3;
   private final k a_5;
   private final o b_3;
   private final Context c;
   /**
    * Device map from B(). L(), U() and a(boolean) touch it only while holding e, because U() adds
    * entries to this same map in place.
    */
   private final Map d;
   /**
    * App map from A(), built once in the constructor. K() and E() start from it, so values that
    * change later must be added by E() instead of being stored here.
    */
   private final Map f;
   private final Object e;
   /**
    * Last value from q(), set by the task T() schedules. The forced path of a(Map, boolean) reads
    * it so that it does not call q() again.
    */
   private final AtomicReference h;
   /**
    * Result of the test-device match in f(). E() and R() read it. It is a plain field written
    * without a lock, so a reader may see the value from before the latest f() call.
    */
   private boolean g;

   /**
    * Gathers the device values that stay fixed while the process runs: build fields, display
    * metrics, locale, carrier data, CPU ABIs and a few feature checks. It then passes the map
    * through a(Map) for the optional entries. Only the constructor calls it.
    */
   private Map B() {
      // Both keys are held in locals because the success branch and the fallback branch below must
      // write under the same two keys.
      String versionCodeKey = decrypt_string.decrypt(new int[]{62175, 175, 172, 128, 169, 186, 173, 172, 182, 176, 177, 128, 188, 176, 187, 186});
      String versionNameKey = decrypt_string.decrypt(new int[]{13090, 82, 81, 125, 84, 71, 80, 81, 75, 77, 76});
      // An initial capacity of 35 matches the rough number of entries added here, so the map
      // rarely needs to grow. It is not an upper limit.
      Map<String, Object> deviceInfo = new HashMap(35);
      deviceInfo.put(decrypt_string.decrypt(new int[]{32643, 226, 243, 234, 220, 239, 230, 245, 230, 239}), Build.VERSION.SDK_INT);
      deviceInfo.put(decrypt_string.decrypt(new int[]{3000, 218, 202, 217, 214, 220}), Build.MANUFACTURER);
      deviceInfo.put(decrypt_string.decrypt(new int[]{12604, 94, 78, 93, 82, 88, 99, 82, 93, 81, 89}), Build.BRAND);
      deviceInfo.put(decrypt_string.decrypt(new int[]{47592, 128, 137, 154, 140, 159, 137, 154, 141}), Build.HARDWARE);
      deviceInfo.put(decrypt_string.decrypt(new int[]{28816, 227, 249, 253}), AppLovinSdkUtils.isEmulator());
      deviceInfo.put(decrypt_string.decrypt(new int[]{19168, 129, 137, 132, 129}), v.a());
      deviceInfo.put(decrypt_string.decrypt(new int[]{18432, 108, 111, 99, 97, 108, 101}), Locale.getDefault().toString());
      deviceInfo.put(decrypt_string.decrypt(new int[]{32007, 106, 104, 99, 98, 107}), Build.MODEL);
      deviceInfo.put(decrypt_string.decrypt(new int[]{26809, 214, 202}), Build.VERSION.RELEASE);
      deviceInfo.put(decrypt_string.decrypt(new int[]{29303, 7, 27, 22, 3, 17, 24, 5, 26}), this.y());
      deviceInfo.put(decrypt_string.decrypt(new int[]{61232, 66, 85, 70, 89, 67, 89, 95, 94}), Build.DEVICE);
      deviceInfo.put(decrypt_string.decrypt(new int[]{13265, 165, 171, 142, 190, 183, 183, 162, 180, 165}), this.C());
      deviceInfo.put(decrypt_string.decrypt(new int[]{19639, 208, 206}), this.s());
      deviceInfo.put(decrypt_string.decrypt(new int[]{29951, 156, 144, 138, 145, 139, 141, 134, 160, 156, 144, 155, 154}), this.m());
      deviceInfo.put(decrypt_string.decrypt(new int[]{2103, 90, 84, 84}), this.w());
      deviceInfo.put(decrypt_string.decrypt(new int[]{54569, 68, 71, 74}), this.x());
      deviceInfo.put(decrypt_string.decrypt(new int[]{45558, 149, 151, 132, 132, 159, 147, 132}), this.k());
      deviceInfo.put(decrypt_string.decrypt(new int[]{18670, 154, 152}), AppLovinSdkUtils.isTv(this.c));
      deviceInfo.put(decrypt_string.decrypt(new int[]{29621, 197, 214}), Runtime.getRuntime().availableProcessors());
      deviceInfo.put(decrypt_string.decrypt(new int[]{5043, 219, 215, 193}), this.Q());
      deviceInfo.put(decrypt_string.decrypt(new int[]{13032, 155, 157, 152, 152, 135, 154, 156, 141, 140, 183, 137, 138, 129, 155}), this.M());
      DisplayMetrics displayMetrics = this.c.getResources().getDisplayMetrics();
      // Display metrics can be missing. In that case the density, dpi and corner-radius entries
      // are left out as a group instead of being written as zeros.
      if (displayMetrics != null) {
         deviceInfo.put(decrypt_string.decrypt(new int[]{44171, 234, 239, 229, 248}), displayMetrics.density);
         deviceInfo.put(decrypt_string.decrypt(new int[]{38899, 146, 151, 157, 128, 151}), displayMetrics.densityDpi);
         deviceInfo.put(decrypt_string.decrypt(new int[]{40160, 152, 132, 144, 137}), displayMetrics.xdpi);
         deviceInfo.put(decrypt_string.decrypt(new int[]{164, 221, 192, 212, 205}), displayMetrics.ydpi);
         // The corner radii are looked up only when display metrics exist. A null result from o0.a
         // skips all four radius entries.
         o0.b cornerRadii = o0.a(this.c, this.a_5);
         if (cornerRadii != null) {
            deviceInfo.put(decrypt_string.decrypt(new int[]{64108, 24, 0, 51, 15, 30}), cornerRadii.c());
            deviceInfo.put(decrypt_string.decrypt(new int[]{15187, 39, 33, 12, 48, 33}), cornerRadii.d());
            deviceInfo.put(decrypt_string.decrypt(new int[]{62036, 54, 56, 11, 55, 38}), cornerRadii.a());
            deviceInfo.put(decrypt_string.decrypt(new int[]{55652, 6, 22, 59, 7, 22}), cornerRadii.b());
         }
      }

      // Wall-clock time minus time since boot gives the moment the device booted. For example,
      // currentTimeMillis 5,000,000 and elapsedRealtime 1,200,000 give 3,800,000.
      Long kernelBootTimestamp = System.currentTimeMillis() - SystemClock.elapsedRealtime();
      deviceInfo.put(decrypt_string.decrypt(new int[]{55976, 202, 220, 247, 197, 219}), kernelBootTimestamp);
      // Stores the difference between a_5.L() and k.n(), both taken from the k instance.
      Long initializeTimeMs = this.a_5.L() - k.n();
      deviceInfo.put(decrypt_string.decrypt(new int[]{41445, 145, 135, 132, 137, 150, 140, 186, 136, 150}), initializeTimeMs);
      // The putBooleanIfValid and putStringIfValid helpers let CollectionUtils decide whether to
      // skip a value. The plain put calls above store nulls as they are, which HashMap allows.
      Boolean adServicesUsable = o4.e(this.c);
      CollectionUtils.putBooleanIfValid(decrypt_string.decrypt(new int[]{62880, 208, 211, 193, 211, 197}), adServicesUsable, deviceInfo);
      String hashedWebviewUserAgentString = k7.c(this.c);
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{39555, 243, 241, 236, 224, 230, 240, 240, 220, 237, 226, 238, 230}), hashedWebviewUserAgentString, deviceInfo);
      Boolean isDarkModeEnabled = k7.i(this.c);
      CollectionUtils.putBooleanIfValid(decrypt_string.decrypt(new int[]{54141, 20, 14, 34, 16, 28, 20, 19, 34, 13, 15, 18, 30, 24, 14, 14}), isDarkModeEnabled, deviceInfo);
      PackageManager pm = this.c.getPackageManager();
      String queriedPackageName = decrypt_string.decrypt(new int[]{32452, 167, 171, 169, 234, 165, 170, 160, 182, 171, 173, 160, 234, 178, 161, 170, 160, 173, 170, 163});

      try {
         // Looks up a fixed package by name with flags 0. If the package is not installed,
         // getPackageInfo throws and the catch below writes fallback values.
         PackageInfo queriedPackageInfo = pm.getPackageInfo(queriedPackageName, 0);
         deviceInfo.put(versionNameKey, queriedPackageInfo.versionName);
         deviceInfo.put(versionCodeKey, queriedPackageInfo.versionCode);
      } catch (Throwable e) {
         // On any failure both keys are still written, with a placeholder name and version code
         // -1, so readers can tell a missing package from a missing key.
         deviceInfo.put(versionNameKey, decrypt_string.decrypt(new int[]{46122}));
         deviceInfo.put(versionCodeKey, -1);
      }

      Boolean appDisabled = h7.a(this.c);
      CollectionUtils.putBooleanIfValid(decrypt_string.decrypt(new int[]{26814, 206, 210, 223, 199, 225, 205, 202, 209, 204, 219, 225, 218, 215, 205, 223, 220, 210, 219, 218}), appDisabled, deviceInfo);
      // The optional entries are added before the map is returned so that the constructor stores
      // the filled map in d. U() can run the same step again later.
      this.a(deviceInfo);
      return deviceInfo;
   }

   /**
    * Returns the current time-zone offset in hours, rounded to one decimal place. getOffset is
    * asked about the present instant, so daylight saving is included.
    */
   private double C() {
      long offsetMillis = TimeZone.getDefault().getOffset((new Date()).getTime());
      // The offset is scaled to tenths of an hour before rounding. For +5:30, 19,800,000 ms × 10 /
      // 3,600,000 = 55, which gives 5.5. For +5:45, 57.5 rounds to 58, which gives 5.8.
      double offsetTenthsOfHour = (double)Math.round((double)offsetMillis * 10.0 / 3600000.0);
      return offsetTenthsOfHour / 10.0;
   }

   /**
    * Builds a JSON array that describes the device's decoders whose MIME types match a fixed
    * prefix. It returns an empty array when o0.e() is false or when the codec list cannot be read.
    */
   private JSONArray D() {
      String separator = decrypt_string.decrypt(new int[]{14717, 81, 93, 48, 52, 48, 56, 93, 9, 4, 13, 24, 71, 93});
      String logTag = decrypt_string.decrypt(new int[]{55163, 63, 26, 15, 26, 56, 20, 23, 23, 30, 24, 15, 20, 9});
      if (!o0.e()) {
         return new JSONArray();
      } else {
         List<Map<String, Object>> codecsList = new ArrayList();
         MediaCodecInfo[] codecs;
         try {
            // MediaCodecList(1) asks for every codec on the platform rather than only the regular
            // set. If this throws, the method logs the error and returns an empty array instead of
            // passing the error up.
            codecs = (new MediaCodecList(1)).getCodecInfos();
         } catch (Throwable e) {
            if (o.a()) {
               this.b_3.a(logTag, decrypt_string.decrypt(new int[]{37763, 197, 226, 234, 239, 230, 231, 163, 247, 236, 163, 228, 230, 247, 163, 206, 230, 231, 234, 226, 192, 236, 231, 230, 224, 207, 234, 240, 247}), e);
            }

            return new JSONArray();
         }

         for(MediaCodecInfo codecInfo : codecs) {
            // Encoders are skipped, so only decoders are described.
            if (!codecInfo.isEncoder()) {
               Map<String, Object> codecMap = new HashMap();
               String codecName = codecInfo.getName();
               codecMap.put(decrypt_string.decrypt(new int[]{18937, 151, 152, 148, 156}), codecName);
               // The hardware-acceleration and software-only flags come from newer platform
               // methods, so they are read only when o0.j() is true.
               if (o0.j()) {
                  Boolean isHardwareAccelerated = codecInfo.isHardwareAccelerated();
                  codecMap.put(decrypt_string.decrypt(new int[]{572, 85, 79, 99, 84, 93, 78, 88, 75, 93, 78, 89, 99, 93, 95, 95, 89, 80, 89, 78, 93, 72, 89, 88}), isHardwareAccelerated);
                  Boolean isSoftwareOnly = codecInfo.isSoftwareOnly();
                  codecMap.put(decrypt_string.decrypt(new int[]{61539, 10, 16, 60, 16, 12, 5, 23, 20, 2, 17, 6, 60, 12, 13, 15, 26}), isSoftwareOnly);
               }

               String[] supportedTypes = codecInfo.getSupportedTypes();
               List<String> videoTypesList = new ArrayList();
               Map<String, Object> capabilitiesMap = new HashMap();

               for(String type : supportedTypes) {
                  String lowerCaseType = type.toLowerCase(Locale.ROOT);
                  // Matching runs on a lower-cased copy, but the original type string is what gets
                  // stored, both in the list and as the key of the capabilities map.
                  if (lowerCaseType.startsWith(decrypt_string.decrypt(new int[]{40203, 125, 98, 111, 110, 100, 36}))) {
                     // The type is added before its capabilities are read. If the lookup then
                     // throws, the type stays listed and only its capability entry is missing.
                     videoTypesList.add(type);
                     try {
                        MediaCodecInfo.CodecCapabilities mediaCodecCapabilities = codecInfo.getCapabilitiesForType(type);
                        if (mediaCodecCapabilities != null) {
                           MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecCapabilities.getVideoCapabilities();
                           if (videoCapabilities != null) {
                              Map<String, Object> capabilityMap = new HashMap();
                              // getSupportedWidths() and getSupportedHeights() are ranges, and
                              // only their upper bounds are stored as the largest width and
                              // height.
                              capabilityMap.put(decrypt_string.decrypt(new int[]{16996, 9, 5, 28, 59, 19, 13, 0, 16, 12}), videoCapabilities.getSupportedWidths().getUpper());
                              capabilityMap.put(decrypt_string.decrypt(new int[]{26850, 143, 131, 154, 189, 138, 135, 139, 133, 138, 150}), videoCapabilities.getSupportedHeights().getUpper());
                              Range<Integer> bitrateRange = videoCapabilities.getBitrateRange();
                              Integer bitrateLower = bitrateRange.getLower();
                              Integer bitrateUpper = bitrateRange.getUpper();
                              // Ranges are stored as two-element lists of lower and upper bound. A
                              // bitrate range of 1 to 120,000,000 becomes [1, 120000000].
                              capabilityMap.put(decrypt_string.decrypt(new int[]{63799, 85, 94, 67, 69, 86, 67, 82, 104, 69, 86, 89, 80, 82, 104, 85, 71, 68}), Arrays.asList(bitrateLower, bitrateUpper));
                              Range<Integer> frameRateRange = videoCapabilities.getSupportedFrameRates();
                              Integer frameLower = frameRateRange.getLower();
                              Integer frameUpper = frameRateRange.getUpper();
                              capabilityMap.put(decrypt_string.decrypt(new int[]{41592, 23, 14, 29, 10, 25, 20, 20, 39, 30, 10, 25, 21, 29, 39, 10, 25, 12, 29, 39, 10, 25, 22, 31, 29}), Arrays.asList(frameLower, frameUpper));
                              // The largest width and height are read again to ask which frame
                              // rates the codec can reach at full size.
                              Integer sampleWidth = videoCapabilities.getSupportedWidths().getUpper();
                              Integer sampleHeight = videoCapabilities.getSupportedHeights().getUpper();
                              // getSupportedFrameRatesFor can throw for a size the codec rejects,
                              // so the size is checked first. Any error that still occurs is
                              // caught on its own and does not drop the rest of the capability
                              // map.
                              if (videoCapabilities.isSizeSupported(sampleWidth, sampleHeight)) {
                                 try {
                                    Range<Double> sampleRateRange = videoCapabilities.getSupportedFrameRatesFor(sampleWidth, sampleHeight);
                                    if (sampleRateRange != null) {
                                       Double sampleRateLower = sampleRateRange.getLower();
                                       Double sampleRateUpper = sampleRateRange.getUpper();
                                       capabilityMap.put(decrypt_string.decrypt(new int[]{50072, 254, 234, 249, 245, 253, 199, 234, 249, 236, 253, 199, 234, 249, 246, 255, 253, 199, 254, 247, 234, 199, 245, 249, 224, 199, 234, 253, 235}), Arrays.asList(sampleRateLower, sampleRateUpper));
                                    }
                                 } catch (Throwable frameRateError) {
                                    if (o.a()) {
                                       this.b_3.a(logTag, decrypt_string.decrypt(new int[]{59724, 15, 35, 57, 32, 40, 108, 34, 35, 56, 108, 43, 41, 56, 108, 42, 62, 45, 33, 41, 108, 62, 45, 56, 41, 63, 108, 42, 35, 62, 108, 33, 45, 52, 108, 62, 41, 63, 35, 32, 57, 56, 37, 35, 34, 108, 42, 35, 62, 108, 47, 35, 40, 41, 47, 118, 108}) + codecInfo.getName() + separator + type, frameRateError);
                                    }
                                 }
                              }

                              List<Map<String, Object>> profileLevelList = new ArrayList();
                              MediaCodecInfo.CodecProfileLevel[] profileLevels = mediaCodecCapabilities.profileLevels;
                              // A null or empty profile array leaves out the profile entry instead
                              // of storing an empty list.
                              if (profileLevels != null && profileLevels.length > 0) {
                                 for(MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                                    Map<String, Object> plMap = new HashMap();
                                    plMap.put(decrypt_string.decrypt(new int[]{45262, 190, 188, 161, 168, 167, 162, 171}), profileLevel.profile);
                                    plMap.put(decrypt_string.decrypt(new int[]{5125, 105, 96, 115, 96, 105}), profileLevel.level);
                                    profileLevelList.add(plMap);
                                 }

                                 capabilityMap.put(decrypt_string.decrypt(new int[]{19531, 59, 57, 36, 45, 34, 39, 46, 20, 39, 46, 61, 46, 39, 56}), profileLevelList);
                              }

                              // A type is added to the capabilities map only if at least one entry
                              // was found for it.
                              if (!capabilityMap.isEmpty()) {
                                 capabilitiesMap.put(type, capabilityMap);
                              }
                           }
                        }
                     } catch (Throwable capabilityError) {
                        if (o.a()) {
                           this.b_3.a(logTag, new StringBuilder(decrypt_string.decrypt(new int[]{5170, 116, 83, 91, 94, 87, 86, 18, 70, 93, 18, 85, 87, 70, 18, 81, 83, 66, 83, 80, 91, 94, 91, 70, 91, 87, 65, 18, 84, 93, 64, 18, 81, 93, 86, 87, 81, 8, 18})).append(codecInfo.getName()).append(separator).append(type).toString(), capabilityError);
                        }
                     }
                  }
               }

               // A codec is added to the result only when at least one of its types matched the
               // prefix. A decoder with none of the matching types is dropped completely.
               if (!videoTypesList.isEmpty()) {
                  codecMap.put(decrypt_string.decrypt(new int[]{32843, 56, 62, 59, 59, 36, 57, 63, 46, 47, 20, 38, 34, 38, 46, 20, 63, 50, 59, 46, 56}), videoTypesList);
                  if (!capabilitiesMap.isEmpty()) {
                     codecMap.put(decrypt_string.decrypt(new int[]{42574, 45, 47, 62, 47, 44, 39, 34, 39, 58, 39, 43, 61, 17, 44, 55, 17, 58, 55, 62, 43}), capabilitiesMap);
                  }

                  codecsList.add(codecMap);
               }
            }
         }

         return new JSONArray(codecsList);
      }
   }

   /**
    * The fields must be set in this order. B() and A() read a_5, b_3 and c, directly and through
    * the helpers they call, so those three fields are assigned before the two maps are built.
    */
   protected l(k sdk) {
      this.e = new Object();
      this.h = new AtomicReference();
      // A null k is rejected at once, because every later method dereferences a_5.
      if (sdk == null) {
         throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{23915, 37, 4, 75, 24, 15, 0, 75, 24, 27, 14, 8, 2, 13, 2, 14, 15}));
      } else {
         this.a_5 = sdk;
         this.b_3 = sdk.O();
         this.c = k.o();
         // Both maps are built on the calling thread during construction, so creating an l does
         // package-manager, telephony and codec queries before it returns.
         this.d = this.B();
         this.f = this.A();
      }
   }

   /**
    * Immutable pair of an identifier string and an integer code. a(b) publishes it into l_2, and
    * a(Map, boolean) and f() read it back.
    */
   public static class b {
      public final String a;
      public final int b;

      public b(String identifier, int code) {
         this.a = identifier;
         this.b = code;
      }
   }

   /**
    * Mutable record that j() fills. The two ints start at -1 and the Boolean starts at null, which
    * tells callers that no reading was taken.
    */
   public static class c {
      public int a = -1;
      public int b = -1;
      public Boolean c = null;
   }

   /**
    * Gathers the per-install values: label, version, installer, install times, launch counters,
    * session id and the historical start and exit records. The constructor runs it once and stores
    * the result in f.
    */
   private Map A() {
      Map info = new HashMap();
      PackageManager pm = this.c.getPackageManager();
      ApplicationInfo appInfo = this.c.getApplicationInfo();
      // The install time is taken from the last-modified time of the installed APK file, so an app
      // update moves it forward.
      long installTimeMillis = (new File(appInfo.sourceDir)).lastModified();
      PackageInfo pInfo = null;

      // A failed lookup leaves pInfo null. The version fields and the first-install field below
      // then fall back to placeholder values.
      try {
         pInfo = pm.getPackageInfo(this.c.getPackageName(), 0);
      } catch (Throwable e) {
      }

      // Uses the static installer lookup below. It returns null on failure, which maps to the
      // placeholder na.
      String installerPackageName = a(appInfo.packageName, pm, this.a_5);
      CharSequence _packageLabel = pm.getApplicationLabel(appInfo);
      info.put(decrypt_string.decrypt(new int[]{4256, 193, 208, 208, 255, 206, 193, 205, 197}), _packageLabel);
      String na = decrypt_string.decrypt(new int[]{43798});
      // The values stored here are of mixed types: a version name string, or the placeholder na
      // when the package info could not be read.
      Object _version = pInfo != null ? pInfo.versionName : na;
      info.put(decrypt_string.decrypt(new int[]{12961, 192, 209, 209, 254, 215, 196, 211, 210, 200, 206, 207}), _version);
      int _versionCode = pInfo != null ? pInfo.versionCode : -1;
      info.put(decrypt_string.decrypt(new int[]{20930, 163, 178, 178, 157, 180, 167, 176, 177, 171, 173, 172, 157, 161, 173, 166, 167}), _versionCode);
      Object _installerPackageName = installerPackageName != null ? installerPackageName : na;
      info.put(decrypt_string.decrypt(new int[]{52293, 44, 43, 54, 49, 36, 41, 41, 32, 55, 26, 43, 36, 40, 32}), _installerPackageName);
      String _userId = j7.a(this.a_5);
      info.put(decrypt_string.decrypt(new int[]{46052, 144, 131}), _userId);
      Boolean hasUserBeenPrompted = k7.c(this.a_5);
      info.put(decrypt_string.decrypt(new int[]{52871, 227, 226, 229, 242, 224}), hasUserBeenPrompted);
      Long _installDate = installTimeMillis;
      info.put(decrypt_string.decrypt(new int[]{49672, 97, 105}), _installDate);
      Long startTimeMillis = k.n();
      info.put(decrypt_string.decrypt(new int[]{8595, 242, 255, 231, 224, 204, 254, 224}), startTimeMillis);
      String sessionId = this.a_5.n0().getSessionId();
      info.put(decrypt_string.decrypt(new int[]{50736, 67, 85, 67, 67, 89, 95, 94, 111, 89, 84}), sessionId);
      Boolean hasUiThreadInitialized = k.G0();
      info.put(decrypt_string.decrypt(new int[]{44918, 28, 78}), hasUiThreadInitialized);
      Boolean isQuaternaryCheckPassed = o4.d(this.c);
      info.put(decrypt_string.decrypt(new int[]{25468, 12, 15, 35, 8, 12, 27}), isQuaternaryCheckPassed);
      Boolean isSecondaryCheckPassed = o4.b(this.c);
      info.put(decrypt_string.decrypt(new int[]{4330, 154, 153, 181, 139, 154, 141}), isSecondaryCheckPassed);
      Boolean isTertiaryCheckPassed = o4.c(this.c);
      info.put(decrypt_string.decrypt(new int[]{11713, 177, 178, 158, 162, 160, 177, 166}), isTertiaryCheckPassed);
      Boolean isPrimaryCheckPassed = o4.a(this.c);
      info.put(decrypt_string.decrypt(new int[]{7482, 74, 73, 101, 91, 83, 74, 93}), isPrimaryCheckPassed);
      // If the stored first-install value is missing, the current APK time is saved and no entry
      // is written now. A later run of A(), in a later process, reports the saved value.
      Long _firstInstallTime = (Long)this.a_5.a(x4.h);
      if (_firstInstallTime != null) {
         info.put(decrypt_string.decrypt(new int[]{4339, 154, 146, 172, 133, 193}), _firstInstallTime);
      } else {
         this.a_5.b(x4.h, installTimeMillis);
      }

      String sdkVersion = AppLovinSdk.VERSION;
      info.put(decrypt_string.decrypt(new int[]{7554, 241, 230, 233, 221, 244, 231, 240, 241, 235, 237, 236}), sdkVersion);
      String ivString = this.a_5.e0().c();
      info.put(decrypt_string.decrypt(new int[]{48248, 23, 21, 17, 28, 39, 11, 28, 19, 39, 14, 29, 10, 11, 17, 23, 22}), ivString);
      // The result of com.branolia.impl.j.b() is added only when putStringIfValid accepts it.
      String ptcString = com.branolia.impl.j.b();
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{35735, 246, 243, 200, 229, 242, 225, 254, 242, 224, 200, 228, 243, 252, 200, 225, 242, 229, 228, 254, 248, 249}), ptcString, info);
      Object _processInstallReferrer = this.a_5.a(v4.f);
      info.put(decrypt_string.decrypt(new int[]{5723, 58, 43, 50, 4, 63, 50, 63}), _processInstallReferrer);
      Object _firstInstallTimeMillis = pInfo != null ? pInfo.firstInstallTime : na;
      info.put(decrypt_string.decrypt(new int[]{45267, 181, 186, 161, 160, 167, 140, 186, 189, 160, 167, 178, 191, 191, 140, 165, 224, 140, 190, 160}), _firstInstallTimeMillis);
      Long _lastLaunchTime = this.a_5.M();
      CollectionUtils.putLongIfValid(decrypt_string.decrypt(new int[]{24704, 236, 225, 243, 244, 223, 236, 225, 245, 238, 227, 232, 223, 237, 243}), _lastLaunchTime, info);
      Long _appLaunchCount = this.a_5.N();
      CollectionUtils.putLongIfValid(decrypt_string.decrypt(new int[]{44071, 70, 87, 87, 120, 75, 70, 82, 73, 68, 79, 120, 68, 72, 82, 73, 83}), _appLaunchCount, info);
      Integer _target_sdk_level = appInfo.targetSdkVersion;
      info.put(decrypt_string.decrypt(new int[]{27195, 79, 90, 73, 92, 94, 79, 100, 72, 95, 80}), _target_sdk_level);
      // The minimum SDK field is read only when o0.g() is true.
      if (o0.g()) {
         Integer _min_sdk_level = appInfo.minSdkVersion;
         info.put(decrypt_string.decrypt(new int[]{27972, 41, 45, 42, 27, 55, 32, 47}), _min_sdk_level);
      }

      // The custom web view entry is added only when a_5.I0() is true.
      if (this.a_5.I0()) {
         String customWebView = k7.a(this.a_5.o0());
         info.put(decrypt_string.decrypt(new int[]{3333, 112, 107, 108, 113, 124, 90, 115, 96, 119, 118, 108, 106, 107}), customWebView);
      }

      // i() and g() return null when they are disabled or unavailable, and an empty list when
      // nothing was recorded. In both cases CollectionUtils.isEmpty leaves the key out.
      List<Map<String, Object>> historicalStartReasons = this.i();
      if (!CollectionUtils.isEmpty(historicalStartReasons)) {
         info.put(decrypt_string.decrypt(new int[]{21576, 41, 56, 56, 36, 33, 43, 41, 60, 33, 39, 38, 23, 59, 60, 41, 58, 60, 23, 33, 38, 46, 39}), historicalStartReasons);
      }

      List<Map<String, Object>> historicalExitReasons = this.g();
      if (!CollectionUtils.isEmpty(historicalExitReasons)) {
         info.put(decrypt_string.decrypt(new int[]{10509, 108, 125, 125, 97, 100, 110, 108, 121, 100, 98, 99, 82, 104, 117, 100, 121, 82, 100, 99, 107, 98}), historicalExitReasons);
      }

      return info;
   }

   /**
    * Lists the device's supported ABIs as a JSON array. When o0.e() is true it uses
    * Build.SUPPORTED_ABIS. Otherwise it falls back to the two single-ABI build fields, each added
    * only if it is a valid string.
    */
   private JSONArray M() {
      JSONArray abis;
      if (o0.e()) {
         abis = CollectionUtils.toJSONArray(Build.SUPPORTED_ABIS);
      } else {
         abis = new JSONArray();
         JsonUtils.putStringIfValid(abis, Build.CPU_ABI);
         JsonUtils.putStringIfValid(abis, Build.CPU_ABI2);
      }

      return abis;
   }

   /**
    * Returns true if either check passes. Because of ||, the file checks in c() run only when b()
    * finds no match. Any exception counts as false.
    */
   private boolean N() {
      try {
         return this.b() || this.c();
      } catch (Throwable e) {
         return false;
      }
   }

   /**
    * Reports whether the platform limits this app's background data. It returns false when o0.g()
    * is false, when no ConnectivityManager exists, or when the query throws.
    */
   private boolean O() {
      if (!o0.g()) {
         return false;
      } else {
         ConnectivityManager cm = (ConnectivityManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{53429, 214, 218, 219, 219, 208, 214, 193, 220, 195, 220, 193, 204}));
         if (cm != null) {
            try {
               // In the platform's ConnectivityManager, 3 is RESTRICT_BACKGROUND_STATUS_ENABLED.
               // Any other status counts as not restricted.
               return cm.getRestrictBackgroundStatus() == 3;
            } catch (Throwable e) {
               this.a_5.O();
               if (o.a()) {
                  this.a_5.O().a(decrypt_string.decrypt(new int[]{19477, 81, 116, 97, 116, 86, 122, 121, 121, 112, 118, 97, 122, 103}), decrypt_string.decrypt(new int[]{64508, 169, 146, 157, 158, 144, 153, 220, 136, 147, 220, 159, 147, 144, 144, 153, 159, 136, 220, 159, 147, 146, 143, 136, 142, 157, 149, 146, 153, 152, 220, 146, 153, 136, 139, 147, 142, 151, 220, 149, 146, 154, 147, 210}), e);
               }
            }
         }

         return false;
      }
   }

   /**
    * Returns true only when the configuration reports a QWERTY keyboard (keyboard == 2) and at
    * least one of two system features is present.
    */
   private boolean P() {
      Configuration configuration = this.c.getResources().getConfiguration();
      boolean reportsHasKeyboard = configuration.keyboard == 2;
      PackageManager packageManager = this.c.getPackageManager();
      boolean hasFirstFeature = packageManager.hasSystemFeature(decrypt_string.decrypt(new int[]{61987, 64, 76, 78, 13, 68, 76, 76, 68, 79, 70, 13, 66, 77, 71, 81, 76, 74, 71, 13, 83, 79, 66, 90, 13, 69, 70, 66, 87, 86, 81, 70, 13, 107, 115, 102, 124, 102, 123, 115, 102, 113, 106, 102, 109, 96, 102}));
      boolean hasSecondFeature = packageManager.hasSystemFeature(decrypt_string.decrypt(new int[]{61424, 145, 158, 148, 130, 159, 153, 148, 222, 152, 145, 130, 148, 135, 145, 130, 149, 222, 132, 137, 128, 149, 222, 128, 147}));
      return reportsHasKeyboard && (hasFirstFeature || hasSecondFeature);
   }

   /**
    * Returns null rather than false when o0.h() is false. That lets a reader tell "not supported"
    * apart from "screen is not HDR".
    */
   private Boolean Q() {
      if (!o0.h()) {
         return null;
      } else {
         Configuration configuration = this.c.getResources().getConfiguration();
         return configuration.isScreenHdr();
      }
   }

   /**
    * Reads the first lines of the trace attached to one exit record. It returns null when the
    * reason is on the excluded list, when the line limit is not positive or when no trace stream
    * is available. Otherwise it returns the text read so far, which can be empty.
    */
   private String a(ApplicationExitInfo exitInfo, int reason) {
      String tag = decrypt_string.decrypt(new int[]{42548, 112, 85, 64, 85, 119, 91, 88, 88, 81, 87, 64, 91, 70});
      List<String> excludedReasons = this.a_5.c(v4.A4);
      // The excluded list holds strings, so the reason is turned into text before the check. For
      // example, reason 6 is looked up as "6".
      if (excludedReasons.contains(Integer.toString(reason))) {
         return null;
      } else {
         Integer maxLines = (Integer)this.a_5.a(v4.z4_2);
         if (maxLines <= 0) {
            return null;
         } else {
            InputStream inputStream;
            try {
               inputStream = exitInfo.getTraceInputStream();
            } catch (Throwable e) {
               this.a_5.O();
               if (o.a()) {
                  this.a_5.O().a(tag, decrypt_string.decrypt(new int[]{54265, 191, 152, 144, 149, 156, 157, 217, 141, 150, 217, 150, 155, 141, 152, 144, 151, 217, 141, 139, 152, 154, 156, 217, 144, 151, 137, 140, 141, 217, 138, 141, 139, 156, 152, 148, 217, 159, 139, 150, 148, 217, 152, 137, 137, 149, 144, 154, 152, 141, 144, 150, 151, 217, 156, 129, 144, 141, 217, 144, 151, 159, 150}), e);
               }

               // The failure is sent both to the local log and to a_5.E(). The method then goes on
               // with a null stream, which returns null below.
               this.a_5.E().b(tag, decrypt_string.decrypt(new int[]{20447, 184, 186, 171, 139, 173, 190, 188, 186, 150, 177, 175, 170, 171, 140, 171, 173, 186, 190, 178}), e);
               inputStream = null;
            }

            if (inputStream == null) {
               return null;
            } else {
               StringBuilder sb = new StringBuilder();

               try {
                  BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                  try {
                     // Reads at most maxLines lines and appends '\n' after each one. With maxLines
                     // 3 and a five-line trace, the result is three lines and three newlines.
                     for(int lineIndex = 0; lineIndex < maxLines; ++lineIndex) {
                        String line = reader.readLine();
                        if (line == null) {
                           break;
                        }

                        sb.append(line);
                        sb.append('\n');
                     }
                  } catch (Throwable readError) {
                     try {
                        reader.close();
                     } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                     }

                     throw readError;
                  }

                  // Closing the reader also closes the trace stream it wraps.
                  reader.close();
               } catch (Throwable e) {
                  this.a_5.O();
                  if (o.a()) {
                     this.a_5.O().a(tag, decrypt_string.decrypt(new int[]{23686, 192, 231, 239, 234, 227, 226, 166, 242, 233, 166, 244, 227, 231, 226, 166, 245, 242, 231, 229, 237, 166, 242, 244, 231, 229, 227, 166, 224, 244, 233, 235, 166, 239, 232, 246, 243, 242, 166, 245, 242, 244, 227, 231, 235}), e);
                  }

                  this.a_5.E().b(tag, decrypt_string.decrypt(new int[]{58874, 136, 159, 155, 158, 169, 142, 155, 153, 145, 174, 136, 155, 153, 159, 188, 136, 149, 151, 179, 148, 138, 143, 142, 169, 142, 136, 159, 155, 151}), e);
               }

               return sb.toString();
            }
         }
      }
   }

   /**
    * Finds the installer package for a package name. It uses getInstallSourceInfo when the v4.u4
    * flag and o0.b() are both true, and getInstallerPackageName otherwise. Any exception is
    * reported through sdk.E() and turns into null.
    */
   private static String a(String appPackage, PackageManager pm, k sdk) {
      try {
         return (Boolean)sdk.a(v4.u4) && o0.b() ? pm.getInstallSourceInfo(appPackage).getInstallingPackageName() : pm.getInstallerPackageName(appPackage);
      } catch (Throwable e) {
         sdk.E().c(decrypt_string.decrypt(new int[]{28207, 107, 78, 91, 78, 108, 64, 67, 67, 74, 76, 91, 64, 93}), decrypt_string.decrypt(new int[]{51925, 178, 176, 161, 156, 187, 166, 161, 180, 185, 185, 176, 167, 155, 180, 184, 176}), e);
         return null;
      }
   }

   /**
    * Turns an Intent into a small map of its action, data, flags, component and categories. A null
    * intent gives an empty map.
    */
   private Map a(Intent intent) {
      if (intent == null) {
         return Collections.emptyMap();
      } else {
         Map<String, Object> intentInfo = new HashMap(5);
         // A missing action or data string is stored as an empty string, so these keys are always
         // present and never hold null.
         String action = StringUtils.emptyIfNull(intent.getAction());
         intentInfo.put(decrypt_string.decrypt(new int[]{60171, 106, 104, 127, 98, 100, 101}), action);
         String data = StringUtils.emptyIfNull(intent.getDataString());
         intentInfo.put(decrypt_string.decrypt(new int[]{7345, 213, 208, 197, 208}), data);
         Integer flags = intent.getFlags();
         intentInfo.put(decrypt_string.decrypt(new int[]{1184, 198, 204, 193, 199, 211}), flags);
         ComponentName component = intent.getComponent();
         // flattenToString gives "package/class". A missing component stores a fixed placeholder
         // instead.
         String componentName = component != null ? component.flattenToString() : decrypt_string.decrypt(new int[]{1173});
         intentInfo.put(decrypt_string.decrypt(new int[]{25678, 45, 33, 35, 62, 33, 32, 43, 32, 58}), componentName);
         Set<String> categories = intent.getCategories();
         // The category set is copied into a list so that it serializes as an array. A null set
         // becomes an empty list.
         List<String> categoryList = categories != null ? new ArrayList(categories) : Collections.emptyList();
         intentInfo.put(decrypt_string.decrypt(new int[]{8436, 151, 149, 128, 145, 147, 155, 134, 157, 145, 135}), categoryList);
         return intentInfo;
      }
   }

   /**
    * Starts from the device map and adds the values that can change between calls: screen and
    * advertising data, battery, memory, storage, audio, brightness, network and app state. When
    * force is true it uses cached snapshots and schedules a background refresh instead of doing
    * the slow reads itself.
    */
   private Map a(Map providedDeviceInfo, boolean force) {
      String totalSpaceAlias = decrypt_string.decrypt(new int[]{22165, 225, 241, 230});
      String freeSpaceInternalAlias = decrypt_string.decrypt(new int[]{39409, 151, 130});
      String logTag = decrypt_string.decrypt(new int[]{60199, 99, 70, 83, 70, 100, 72, 75, 75, 66, 68, 83, 72, 85});
      // All later puts go into the result of CollectionUtils.map(providedDeviceInfo), not directly
      // into the map the caller passed in.
      Map<String, Object> signals = CollectionUtils.map(providedDeviceInfo);
      Point displayDimensions = o0.b(this.c);
      Integer displayWidth = displayDimensions.x;
      signals.put(decrypt_string.decrypt(new int[]{11114, 14, 18}), displayWidth);
      Integer displayHeight = displayDimensions.y;
      signals.put(decrypt_string.decrypt(new int[]{61959, 99, 126}), displayHeight);
      DisplayMetrics displayMetrics = this.c.getResources().getDisplayMetrics();
      if (displayMetrics != null) {
         // The diagonal in pixels is divided by the horizontal dpi to estimate the screen size in
         // inches. For 1080×2340 at an xdpi of 400: √(1,166,400 + 5,475,600) ≈ 2577.2, and 2577.2
         // / 400 ≈ 6.44.
         Double screenSizeInch = Math.sqrt(Math.pow((double)displayDimensions.x, 2.0) + Math.pow((double)displayDimensions.y, 2.0)) / (double)displayMetrics.xdpi;
         signals.put(decrypt_string.decrypt(new int[]{32004, 119, 103, 118, 97, 97, 106, 91, 119, 109, 126, 97, 91, 109, 106}), screenSizeInch);
      }

      Boolean isTablet = AppLovinSdkUtils.isTablet(this.c);
      signals.put(decrypt_string.decrypt(new int[]{58646, 127, 101, 73, 98, 119, 116, 122, 115, 98}), isTablet);
      // The same context string from k7.b is parsed three ways. Each parsed map is added only when
      // the parser returns a non-null result.
      if ((Boolean)this.a_5.a(v4.B4)) {
         String contextDescription = k7.b(this.c);
         Map firstParsedMap = o0.a(contextDescription);
         if (firstParsedMap != null) {
            signals.put(decrypt_string.decrypt(new int[]{4005, 193, 204, 214, 213, 201, 196, 220, 250, 198, 208, 209, 202, 208, 209, 250, 204, 203, 214, 192, 209, 214}), firstParsedMap);
         }

         Map secondParsedMap = o0.c(contextDescription);
         if (secondParsedMap != null) {
            signals.put(decrypt_string.decrypt(new int[]{23739, 200, 207, 218, 207, 206, 200, 228, 217, 218, 201, 228, 210, 213, 200, 222, 207, 200}), secondParsedMap);
         }

         Map thirdParsedMap = o0.b(contextDescription);
         if (thirdParsedMap != null) {
            signals.put(decrypt_string.decrypt(new int[]{46009, 215, 216, 207, 230, 219, 216, 203, 230, 208, 215, 202, 220, 205, 202}), thirdParsedMap);
         }
      }

      v.a snapshot;
      // When force is true, a cached snapshot is reused and T() starts a refresh for next time.
      // With no cache it calls f() directly unless k7.h() is true. In that case it uses an empty
      // v.a and adds a marker entry set to true.
      if (force) {
         snapshot = (v.a)k_2.get();
         if (snapshot != null) {
            this.T();
         } else if (!k7.h()) {
            snapshot = this.f();
         } else {
            snapshot = new v.a();
            signals.put(decrypt_string.decrypt(new int[]{43040, 73, 78, 67}), true);
         }
      } else {
         snapshot = this.f();
      }

      // The identifier is added only when it is a valid string. The two fields after it are stored
      // even when their values are null.
      String advertisingId = snapshot.a();
      if (StringUtils.isValidString(advertisingId)) {
         signals.put(decrypt_string.decrypt(new int[]{2206, 247, 250, 248, 255}), advertisingId);
      }

      Boolean dtLimit = snapshot.c();
      signals.put(decrypt_string.decrypt(new int[]{35610, 126, 116, 110}), dtLimit);
      String atsValue = snapshot.b().b();
      signals.put(decrypt_string.decrypt(new int[]{34594, 70, 76, 86, 125, 65, 77, 70, 71}), atsValue);
      b startupInfo = (b)l_2.get();
      // The startup pair is reported only when the v4.w3 flag is true and a(b) has already been
      // called. Otherwise l_2 is null and the block is skipped.
      if ((Boolean)this.a_5.a(v4.w3) && startupInfo != null) {
         String startupId = startupInfo.a;
         signals.put(decrypt_string.decrypt(new int[]{26877, 148, 153, 155, 139}), startupId);
         Integer startupCode = startupInfo.b;
         signals.put(decrypt_string.decrypt(new int[]{51204, 109, 96, 98, 114, 91, 119, 103, 107, 116, 97}), startupCode);
      }

      // Three separate p0 lookups are added under their own keys. A null from any of them leaves
      // its key out.
      Boolean privacyFlag = p0.b().b(this.c);
      if (privacyFlag != null) {
         signals.put(decrypt_string.decrypt(new int[]{53726, 182, 171, 189}), privacyFlag);
      }

      privacyFlag = p0.c().b(this.c);
      if (privacyFlag != null) {
         signals.put(decrypt_string.decrypt(new int[]{44143, 14, 29, 26}), privacyFlag);
      }

      privacyFlag = p0.a().b(this.c);
      if (privacyFlag != null) {
         signals.put(decrypt_string.decrypt(new int[]{64849, 53, 63, 34}), privacyFlag);
      }

      // The battery values come from j(). Because j() uses -1 for an unknown reading,
      // putIntegerIfValid decides whether those sentinel values are stored.
      if ((Boolean)this.a_5.a(v4.L3)) {
         c battery = this.j();
         Integer batteryStatus = battery.a;
         CollectionUtils.putIntegerIfValid(decrypt_string.decrypt(new int[]{55009, 128, 130, 149}), batteryStatus, signals);
         Integer batteryPercent = battery.b;
         CollectionUtils.putIntegerIfValid(decrypt_string.decrypt(new int[]{44239, 174, 172, 162}), batteryPercent, signals);
         Boolean settingEnabled = battery.c;
         CollectionUtils.putBooleanIfValid(decrypt_string.decrypt(new int[]{4265, 218, 198, 222, 217, 192, 204}), settingEnabled, signals);
      }

      if ((Boolean)this.a_5.a(v4.T3)) {
         Integer memoryTrimLevel = this.a_5.n0().getLastTrimMemoryLevel();
         signals.put(decrypt_string.decrypt(new int[]{36194, 15, 22, 14}), memoryTrimLevel);
      }

      if ((Boolean)this.a_5.a(v4.W3)) {
         Boolean isRooted = this.N();
         signals.put(decrypt_string.decrypt(new int[]{43639, 22, 19, 5}), isRooted);
      }

      Float currentBrightness;
      // When force is true, the brightness cached by T()'s task is used. Before that task first
      // finishes, h is null and no brightness entry is written.
      if (force) {
         currentBrightness = (Float)this.h.get();
      } else {
         currentBrightness = this.q();
      }

      if (currentBrightness != null) {
         signals.put(decrypt_string.decrypt(new int[]{4038, 176, 169, 170, 179, 171, 163}), currentBrightness);
      }

      Boolean isMusicActive = this.u();
      CollectionUtils.putBooleanIfValid(decrypt_string.decrypt(new int[]{62752, 77, 65}), isMusicActive, signals);
      Boolean isSpeakerPhoneOn = this.v();
      CollectionUtils.putBooleanIfValid(decrypt_string.decrypt(new int[]{15996, 15, 12, 19}), isSpeakerPhoneOn, signals);
      Boolean isAppActive = !this.a_5.n0().isApplicationPaused();
      CollectionUtils.putBooleanIfValid(decrypt_string.decrypt(new int[]{18959, 110, 102, 105}), isAppActive, signals);
      Long lastForegroundTime = this.a_5.n0().getAppEnteredForegroundTimeMillis();
      CollectionUtils.putLongIfValid(decrypt_string.decrypt(new int[]{43093, 52, 51, 10, 33, 38, 10, 56, 38}), lastForegroundTime, signals);
      Long lastBackgroundTime = this.a_5.n0().getAppEnteredBackgroundTimeMillis();
      CollectionUtils.putLongIfValid(decrypt_string.decrypt(new int[]{35371, 74, 73, 116, 95, 88, 116, 70, 88}), lastBackgroundTime, signals);
      String DEVICE_BRIGHTNESS_ALIAS = decrypt_string.decrypt(new int[]{42598, 21, 4});

      try {
         ContentResolver cResolver = this.c.getContentResolver();
         int systemBrightness = Settings.System.getInt(cResolver, decrypt_string.decrypt(new int[]{38558, 237, 253, 236, 251, 251, 240, 193, 252, 236, 247, 249, 246, 234, 240, 251, 237, 237}));
         // The system brightness setting is scaled from 0–255 to a percentage and truncated. For
         // example, 128 / 255 × 100 ≈ 50.2, stored as 50.
         float impreciseBrightness = (float)systemBrightness / 255.0F * 100.0F;
         signals.put(DEVICE_BRIGHTNESS_ALIAS, (int)impreciseBrightness);
      } catch (Settings.SettingNotFoundException e) {
         if (o.a()) {
            this.b_3.a(logTag, decrypt_string.decrypt(new int[]{13031, 178, 137, 134, 133, 139, 130, 199, 147, 136, 199, 132, 136, 139, 139, 130, 132, 147, 199, 148, 132, 149, 130, 130, 137, 199, 133, 149, 142, 128, 143, 147, 137, 130, 148, 148}), e);
         }
      }

      // k8.a(a_5) runs before k8.a() is read, so the value read here comes after that call.
      if ((Boolean)this.a_5.a(v4.Z3) && k7.d(this.a_5)) {
         k8.a(this.a_5);
         String sessionValue = k8.a();
         if (StringUtils.isValidString(sessionValue)) {
            signals.put(decrypt_string.decrypt(new int[]{34431, 10, 30}), sessionValue);
         }
      }

      if ((Boolean)this.a_5.a(v4.k4)) {
         k8.b(this.a_5);
         Integer statusCode = k8.d();
         CollectionUtils.putIntegerIfValid(decrypt_string.decrypt(new int[]{55355, 76, 77, 77, 88}), statusCode, signals);
         String statusText = k8.c();
         CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{35554, 149, 148, 148}), statusText, signals);
         String detailText = k8.b();
         CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{5436, 75, 74, 76, 82}), detailText, signals);
      }

      // If reading storage space throws, both storage keys get -1, so readers can tell a failed
      // read from a disabled one.
      if ((Boolean)this.a_5.a(v4.N3)) {
         try {
            signals.put(freeSpaceInternalAlias, Environment.getDataDirectory().getFreeSpace());
            signals.put(totalSpaceAlias, Environment.getDataDirectory().getTotalSpace());
         } catch (Throwable e) {
            signals.put(freeSpaceInternalAlias, -1);
            signals.put(totalSpaceAlias, -1);
            if (o.a()) {
               this.b_3.a(logTag, decrypt_string.decrypt(new int[]{64743, 178, 137, 134, 133, 139, 130, 199, 147, 136, 199, 132, 136, 139, 139, 130, 132, 147, 199, 147, 136, 147, 134, 139, 199, 193, 199, 129, 149, 130, 130, 199, 148, 151, 134, 132, 130, 201}), e);
            }
         }
      }

      if ((Boolean)this.a_5.a(v4.O3)) {
         ActivityManager activityManager = (ActivityManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{9089, 224, 226, 245, 232, 247, 232, 245, 248}));
         // When the memory info is null, the three size keys get -1 and the low-memory key is left
         // out.
         ActivityManager.MemoryInfo memoryInfo = k7.a(activityManager);
         String threshold = decrypt_string.decrypt(new int[]{52387, 207, 206, 215});
         String totalMem = decrypt_string.decrypt(new int[]{52557, 57, 32});
         String availMem = decrypt_string.decrypt(new int[]{20127, 249, 242});
         if (memoryInfo != null) {
            signals.put(availMem, memoryInfo.availMem);
            signals.put(totalMem, memoryInfo.totalMem);
            signals.put(threshold, memoryInfo.threshold);
            String isLowMemory = decrypt_string.decrypt(new int[]{5751, 27, 26});
            signals.put(isLowMemory, memoryInfo.lowMemory);
         } else {
            signals.put(availMem, -1);
            signals.put(totalMem, -1);
            signals.put(threshold, -1);
         }
      }

      // The data network type is read only when the v4.P3 flag is true, the o0.a check on the
      // fixed string passes and o0.g() is true. All three conditions must hold before
      // getDataNetworkType is called.
      if ((Boolean)this.a_5.a(v4.P3) && o0.a(decrypt_string.decrypt(new int[]{9530, 91, 84, 94, 72, 85, 83, 94, 20, 74, 95, 72, 87, 83, 73, 73, 83, 85, 84, 20, 104, 127, 123, 126, 101, 106, 114, 117, 116, 127, 101, 105, 110, 123, 110, 127}), this.c) && o0.g()) {
         TelephonyManager telephonyManager = (TelephonyManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{36253, 237, 245, 242, 243, 248}));
         Integer dataNetworkType = telephonyManager.getDataNetworkType();
         signals.put(decrypt_string.decrypt(new int[]{53132, 254, 237, 248}), dataNetworkType);
      }

      if ((Boolean)this.a_5.a(v4.M3)) {
         String audioOutputs = this.z();
         if (!TextUtils.isEmpty(audioOutputs)) {
            signals.put(decrypt_string.decrypt(new int[]{54604, 63, 35}), audioOutputs);
         }
      }

      String contextDescription = k7.b(this.c);
      signals.put(decrypt_string.decrypt(new int[]{25877, 113, 112, 99, 124, 118, 112, 74, 122, 103, 124, 112, 123, 97, 116, 97, 124, 122, 123}), contextDescription);
      String orientation = this.h();
      signals.put(decrypt_string.decrypt(new int[]{28194, 77, 80, 75, 71, 76, 86, 67, 86, 75, 77, 76, 125, 78, 77, 65, 73}), orientation);
      if ((Boolean)this.a_5.a(v4.Q3)) {
         Boolean helperFlag = k7.j();
         signals.put(decrypt_string.decrypt(new int[]{32959, 201, 204}), helperFlag);
      }

      // The power-save state is stored as 1 or 0 rather than as a Boolean.
      if (o0.e()) {
         PowerManager powerManager = (PowerManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{50447, 127, 96, 120, 106, 125}));
         if (powerManager != null) {
            Boolean isPowerSaveMode = powerManager.isPowerSaveMode();
            signals.put(decrypt_string.decrypt(new int[]{45578, 102, 122, 103}), isPowerSaveMode ? 1 : 0);
         }
      }

      // Each ad-view dimension has its own flag, and a_5.m0() is checked for null before it is
      // dereferenced.
      if ((Boolean)this.a_5.a(v4.b4) && this.a_5.m0() != null) {
         Float currentAdViewWidth = this.a_5.m0().a();
         signals.put(decrypt_string.decrypt(new int[]{19703, 147, 150}), currentAdViewWidth);
      }

      if ((Boolean)this.a_5.a(v4.c4) && this.a_5.m0() != null) {
         Float currentAdViewHeight = this.a_5.m0().b();
         signals.put(decrypt_string.decrypt(new int[]{25215, 27, 18}), currentAdViewHeight);
      }

      Integer appState = this.a_5.q().c();
      signals.put(decrypt_string.decrypt(new int[]{35614, 115, 107, 106, 123, 65, 109, 105, 119, 106, 125, 118}), appState);
      String connectionType = r0.g(this.a_5);
      signals.put(decrypt_string.decrypt(new int[]{53233, 159, 148, 133, 134, 158, 131, 154}), connectionType);
      String localeListString = this.p();
      if (StringUtils.isValidString(localeListString)) {
         signals.put(decrypt_string.decrypt(new int[]{60375, 188, 181}), localeListString);
      }

      // The entries from ArrayService are added only when isAppHubInstalled() is true. Within that
      // block, a null direct-download flag leaves its key out, and null token and package strings
      // are stored as empty strings.
      ArrayService service = this.a_5.p();
      if (service.isAppHubInstalled()) {
         if (service.getIsDirectDownloadEnabled() != null) {
            Boolean enabled = service.getIsDirectDownloadEnabled();
            signals.put(decrypt_string.decrypt(new int[]{41661, 220, 213, 226, 217, 217, 226, 216, 211, 220, 223, 209, 216, 217}), enabled);
         }

         Long appHubVersion = service.getAppHubVersionCode();
         signals.put(decrypt_string.decrypt(new int[]{58300, 221, 212, 227, 207, 216, 215, 227, 202, 217, 206, 207, 213, 211, 210, 227, 223, 211, 216, 217}), appHubVersion);
         String randomToken = StringUtils.emptyIfNull(service.getRandomUserToken());
         signals.put(decrypt_string.decrypt(new int[]{21643, 234, 227, 212, 249, 234, 229, 239, 228, 230, 212, 254, 248, 238, 249, 212, 255, 228, 224, 238, 229}), randomToken);
         String appHubPackageName = StringUtils.emptyIfNull(service.getAppHubPackageName());
         signals.put(decrypt_string.decrypt(new int[]{47357, 156, 149, 162, 142, 153, 150, 162, 141, 156, 158, 150, 156, 154, 152, 162, 147, 156, 144, 152}), appHubPackageName);
      }

      return signals;
   }

   /**
    * Publishes a startup pair for every l instance. Later calls replace the earlier value.
    */
   public static void a(b info) {
      l_2.set(info);
   }

   /**
    * Replaces the shared v.a snapshot that the forced path of a(Map, boolean) reads.
    */
   public static void a(v.a info) {
      k_2.set(info);
   }

   /**
    * Sets the static package override, but only if the current installer is not a valid string or
    * is on the allowed list read from v4.K6. An installer that is present but not on that list
    * leaves i unchanged.
    */
   public static void a(String packageName, k sdk) {
      Context context = k.o();
      PackageManager pm = context.getPackageManager();
      String systemInstaller = a(k.o().getApplicationInfo().packageName, pm, sdk);
      List<String> allowedInstallers = sdk.c(v4.K6);
      if (StringUtils.isValidString(systemInstaller) && !allowedInstallers.contains(systemInstaller)) {
         return;
      }

      i = packageName;
   }

   /**
    * Adds the optional, flag-controlled entries to a signals map in place. The constructor calls
    * it on the new map and U() calls it again on d under the lock.
    */
   private void a(Map signalsMap) {
      if ((Boolean)this.a_5.a(v4.R3)) {
         String FLAGS_ALIAS = decrypt_string.decrypt(new int[]{21309, 92, 91});
         // Several entries are written only if their key is missing, so running U() again does not
         // recompute them. The keyboard entry and the putStringIfValid entries are written on
         // every run.
         if (!signalsMap.containsKey(FLAGS_ALIAS)) {
            signalsMap.put(FLAGS_ALIAS, this.d());
         }
      }

      if ((Boolean)this.a_5.a(v4.S3)) {
         String FLOAT_SETTING_ALIAS = decrypt_string.decrypt(new int[]{63511, 113, 120, 121, 99});
         if (!signalsMap.containsKey(FLOAT_SETTING_ALIAS)) {
            signalsMap.put(FLOAT_SETTING_ALIAS, this.r());
         }
      }

      // These two k8 calls run here only for their side effects. a(Map, boolean) reads their
      // results later.
      if ((Boolean)this.a_5.a(v4.Z3) && k7.d(this.a_5)) {
         k8.a(this.a_5);
      }

      if ((Boolean)this.a_5.a(v4.k4)) {
         k8.b(this.a_5);
      }

      if ((Boolean)this.a_5.a(v4.Y3)) {
         String GETPROP_ALIAS = decrypt_string.decrypt(new int[]{15936, 51, 53, 33});
         if (!signalsMap.containsKey(GETPROP_ALIAS)) {
            String propertyValue = System.getProperty(decrypt_string.decrypt(new int[]{9499, 115, 111, 111, 107, 53, 122, 124, 126, 117, 111}));
            signalsMap.put(GETPROP_ALIAS, propertyValue);
         }
      }

      if ((Boolean)this.a_5.a(v4.U3)) {
         String RESTRICTED_ALIAS = decrypt_string.decrypt(new int[]{51603, 253, 246, 231, 228, 252, 225, 248, 204, 225, 246, 224, 231, 225, 250, 240, 231, 246, 247});
         if (!signalsMap.containsKey(RESTRICTED_ALIAS)) {
            boolean isRestricted = this.O();
            signalsMap.put(RESTRICTED_ALIAS, isRestricted);
         }
      }

      // This entry is overwritten on every run, with no containsKey check.
      Boolean hasKeyboard = this.P();
      signalsMap.put(decrypt_string.decrypt(new int[]{23222, 223, 197, 233, 198, 213}), hasKeyboard);
      if ((Boolean)this.a_5.a(v4.m4)) {
         String glEsVersion = this.I();
         CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{29348, 203, 195, 200, 210}), glEsVersion, signalsMap);
      }

      if ((Boolean)this.a_5.a(v4.y6)) {
         String packageName = this.n();
         CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{10652, 248, 254, 236, 242}), packageName, signalsMap);
      }

      // The codec scan in D() is costly, so it runs only when its key is missing. An empty result
      // is not stored, so a later run tries the scan again.
      if ((Boolean)this.a_5.a(v4.z6)) {
         String VIDEO_CODEC = decrypt_string.decrypt(new int[]{62987, 125, 98, 111, 110, 100, 84, 111, 110, 104, 100, 111, 110, 121, 120});
         if (!signalsMap.containsKey(VIDEO_CODEC)) {
            JSONArray codecInfo = this.D();
            if (codecInfo != null && codecInfo.length() > 0) {
               signalsMap.put(VIDEO_CODEC, codecInfo);
            }
         }
      }

   }

   /**
    * True only when the secure setting equals exactly 1. A missing or unreadable setting gives -1
    * from b(), so it counts as false.
    */
   private boolean a(String flag) {
      return this.b(flag) == 1;
   }

   /**
    * Reads an integer from Settings.Secure and returns -1 on any exception, including a missing
    * setting.
    */
   private int b(String key) {
      try {
         return Settings.Secure.getInt(this.c.getContentResolver(), key);
      } catch (Throwable e) {
         return -1;
      }
   }

   /**
    * Schedules a background task on queue b6.b.e that sends an exit trace, its reason and its
    * description to a_5.E(). The caller does not wait for it.
    */
   private void b(String traceContent, int reason, String description) {
      k sdk = this.a_5;
      // The lambda captures the three arguments, so the task reports the values from the time of
      // the call, not from when it runs.
      Runnable runnable = () -> {
         HashMap<String, String> details = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{50770, 54, 55, 38, 51, 59, 62, 33}), traceContent);
         Integer reasonValue = reason;
         CollectionUtils.putIntegerIfValid(decrypt_string.decrypt(new int[]{47765, 240, 231, 231, 250, 231, 202, 246, 250, 241, 240}), reasonValue, details);
         CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{54555, 126, 105, 105, 116, 105, 68, 118, 126, 104, 104, 122, 124, 126}), description, details);
         this.a_5.E().d(c2.s0, details);
      };
      String taskName = decrypt_string.decrypt(new int[]{28999, 53, 34, 55, 40, 53, 51, 6, 55, 55, 2, 63, 46, 51, 14, 41, 33, 40, 20, 51, 38, 36, 44, 19, 53, 38, 36, 34});
      p6 task = new p6(sdk, taskName, runnable);
      this.a_5.r0().a(task, b6.b.e);
   }

   /**
    * Returns true when Build.TAGS is not null and contains the string c() produces from its fixed
    * input.
    */
   private boolean b() {
      String buildTags = Build.TAGS;
      return buildTags != null && buildTags.contains(this.c(decrypt_string.decrypt(new int[]{43607, 59, 45, 42, 115, 53, 59, 39, 45})));
   }

   // XORs every character with each entry of the key, last entry first.
   private String c(String encoded) {
      int[] key = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
      char[] chars = new char[encoded.length()];

      for(int index = 0; index < chars.length; ++index) {
         chars[index] = encoded.charAt(index);
         int keyIndex = 9;

         while(keyIndex >= 0) {
            chars[index] ^= key[keyIndex];
            --keyIndex;
         }
      }

      return new String(chars);
   }

   /**
    * Runs each fixed candidate path through c(), then returns true as soon as one of the resulting
    * paths exists on disk. It returns false when none exists.
    */
   private boolean c() {
      String[] pathCandidatesEncoded = new String[]{
         decrypt_string.decrypt(new int[]{13808, 214, 138, 128, 138, 141, 156, 148, 214, 152, 137, 137, 214, 170, 140, 137, 156, 139, 140, 138, 156, 139, 215, 152, 137, 146}),
         decrypt_string.decrypt(new int[]{27809, 135, 219, 202, 193, 198, 135, 219, 221}),
         decrypt_string.decrypt(new int[]{46647, 17, 77, 71, 77, 74, 91, 83, 17, 92, 87, 80, 17, 77, 75}),
         decrypt_string.decrypt(new int[]{12474, 156, 192, 202, 192, 199, 214, 222, 156, 203, 209, 218, 221, 156, 192, 198}),
         decrypt_string.decrypt(new int[]{9416, 238, 165, 160, 181, 160, 238, 173, 174, 162, 160, 173, 238, 185, 163, 168, 175, 238, 178, 180}),
         decrypt_string.decrypt(new int[]{16340, 242, 185, 188, 169, 188, 242, 177, 178, 190, 188, 177, 242, 191, 180, 179, 242, 174, 168}),
         decrypt_string.decrypt(new int[]{59243, 77, 17, 27, 17, 22, 7, 15, 77, 17, 6, 77, 26, 0, 11, 12, 77, 17, 23}),
         decrypt_string.decrypt(new int[]{30983, 33, 125, 119, 125, 122, 107, 99, 33, 108, 103, 96, 33, 104, 111, 103, 98, 125, 111, 104, 107, 33, 125, 123}),
         decrypt_string.decrypt(new int[]{41601, 167, 236, 233, 252, 233, 167, 228, 231, 235, 233, 228, 167, 251, 253})
      };
      String[] pathCandidates = new String[pathCandidatesEncoded.length];

      for(int index = 0; index < pathCandidates.length; ++index) {
         pathCandidates[index] = this.c(pathCandidatesEncoded[index]);
      }

      for(String path : pathCandidates) {
         if ((new File(path)).exists()) {
            return true;
         }
      }

      return false;
   }

   // Packs several system and secure settings into a single bit mask.
   private long d() {
      // Bit 0 is never set. Bits 1–29 each record one yes/no check. Bits 30–33 record one
      // four-valued setting, one bit per value. Bits 34–35, 36–37 and 38–39 record the values 0 or
      // 1 of three more settings.
      long flags = 0L;
      String servicesSettingKey = decrypt_string.decrypt(new int[]{34551, 146, 153, 150, 149, 155, 146, 147, 168, 150, 148, 148, 146, 132, 132, 158, 149, 158, 155, 158, 131, 142, 168, 132, 146, 133, 129, 158, 148, 146, 132});
      String settingValue = Settings.Secure.getString(this.c.getContentResolver(), servicesSettingKey);
      settingValue = StringUtils.emptyIfNull(settingValue);
      if (settingValue.contains(decrypt_string.decrypt(new int[]{43236, 165, 135, 135, 129, 151, 151, 141, 134, 141, 136, 141, 144, 157, 169, 129, 138, 145, 183, 129, 150, 146, 141, 135, 129}))) {
         // Each contains check tests the same settingValue string. A null setting becomes ""
         // first, so none of these bits is set.
         flags |= 256L;
      }

      if (settingValue.contains(decrypt_string.decrypt(new int[]{33081, 106, 92, 85, 92, 90, 77, 109, 86, 106, 73, 92, 88, 82, 106, 92, 75, 79, 80, 90, 92}))) {
         flags |= 512L;
      }

      if (settingValue.contains(decrypt_string.decrypt(new int[]{19438, 189, 129, 155, 128, 138, 175, 131, 158, 130, 135, 136, 135, 139, 156, 189, 139, 156, 152, 135, 141, 139}))) {
         flags |= 2L;
      }

      if (settingValue.contains(decrypt_string.decrypt(new int[]{25454, 61, 30, 11, 11, 13, 6, 58, 1, 58, 11, 22, 26, 47, 13, 13, 11, 29, 29, 7, 12, 7, 2, 7, 26, 23, 61, 11, 28, 24, 7, 13, 11}))) {
         flags |= 128L;
      }

      if (settingValue.contains(decrypt_string.decrypt(new int[]{21061, 22, 50, 44, 49, 38, 45, 4, 38, 38, 32, 54, 54, 22, 32, 55, 51, 44, 38, 32}))) {
         flags |= 4L;
      }

      // Configuration.UI_MODE_NIGHT_MASK is 48 and UI_MODE_NIGHT_YES is 32, so bit 10 (1024)
      // records that night mode is on. For example, bits 8 and 1 plus night mode give 256 | 2 |
      // 1024 = 1282.
      if ((this.c.getResources().getConfiguration().uiMode & 48) == 32) {
         flags |= 1024L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{49844, 213, 215, 215, 209, 199, 199, 221, 214, 221, 216, 221, 192, 205, 235, 209, 218, 213, 214, 216, 209, 208}))) {
         flags |= 8L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{15103, 139, 144, 138, 156, 151, 160, 154, 135, 143, 147, 144, 141, 158, 139, 150, 144, 145, 160, 154, 145, 158, 157, 147, 154, 155}))) {
         flags |= 16L;
      }

      // The two bits here, 32 and 64, are checked only when o0.e() is true.
      if (o0.e()) {
         if (this.a(decrypt_string.decrypt(new int[]{32064, 33, 35, 35, 37, 51, 51, 41, 34, 41, 44, 41, 52, 57, 31, 36, 41, 51, 48, 44, 33, 57, 31, 41, 46, 54, 37, 50, 51, 41, 47, 46, 31, 37, 46, 33, 34, 44, 37, 36}))) {
            flags |= 32L;
         }

         if (this.a(decrypt_string.decrypt(new int[]{8415, 172, 180, 182, 175, 128, 185, 182, 173, 172, 171, 128, 170, 172, 186, 128, 183, 182, 177, 171, 172}))) {
            flags |= 64L;
         }
      }

      if (this.a(decrypt_string.decrypt(new int[]{8893, 209, 210, 222, 214, 226, 206, 222, 207, 216, 216, 211, 226, 220, 209, 209, 210, 202, 226, 207, 216, 208, 210, 201, 216, 226, 212, 211, 205, 200, 201}))) {
         flags |= 2048L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{29708, 105, 98, 109, 110, 96, 105, 104, 83, 109, 111, 111, 105, 127, 127, 101, 110, 101, 96, 101, 120, 117, 83, 109, 121, 104, 101, 99, 83, 104, 105, 127, 111, 126, 101, 124, 120, 101, 99, 98, 83, 110, 117, 83, 104, 105, 106, 109, 121, 96, 120}))) {
         flags |= 4096L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{13845, 116, 118, 118, 112, 102, 102, 124, 119, 124, 121, 124, 97, 108, 74, 102, 125, 122, 103, 97, 118, 96, 97, 74, 122, 123, 74, 121, 122, 118, 126, 74, 102, 118, 103, 112, 112, 123}))) {
         flags |= 8192L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{35992, 239, 253, 249, 234, 199, 236, 249, 244, 243, 250, 249, 251, 243, 199, 253, 246, 249, 250, 244, 253, 252}))) {
         flags |= 16384L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{63775, 119, 106, 108, 119, 64, 120, 122, 108, 107, 106, 109, 122, 64, 106, 108, 122, 123}))) {
         flags |= 32768L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{25323, 131, 130, 140, 131, 180, 159, 142, 147, 159, 180, 136, 132, 133, 159, 153, 138, 152, 159, 180, 142, 133, 138, 137, 135, 142, 143}))) {
         flags |= 65536L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{37445, 36, 38, 38, 32, 54, 54, 44, 39, 44, 41, 44, 49, 60, 26, 33, 44, 54, 53, 41, 36, 60, 26, 40, 36, 34, 43, 44, 35, 44, 38, 36, 49, 44, 42, 43, 26, 32, 43, 36, 39, 41, 32, 33}))) {
         flags |= 131072L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{304, 81, 83, 83, 85, 67, 67, 89, 82, 89, 92, 89, 68, 73, 111, 84, 89, 67, 64, 92, 81, 73, 111, 93, 81, 87, 94, 89, 86, 89, 83, 81, 68, 89, 95, 94, 111, 94, 81, 70, 82, 81, 66, 111, 85, 94, 81, 82, 92, 85, 84}))) {
         flags |= 262144L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{50736, 81, 83, 83, 85, 67, 67, 89, 82, 89, 92, 89, 68, 73, 111, 83, 81, 64, 68, 89, 95, 94, 89, 94, 87, 111, 85, 94, 81, 82, 92, 85, 84}))) {
         flags |= 524288L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{1877, 52, 54, 54, 48, 38, 38, 60, 55, 60, 57, 60, 33, 44, 10, 49, 60, 38, 37, 57, 52, 44, 10, 49, 52, 57, 33, 58, 59, 60, 47, 48, 39, 10, 48, 59, 52, 55, 57, 48, 49}))) {
         flags |= 1048576L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{31251, 114, 112, 112, 118, 96, 96, 122, 113, 122, 127, 122, 103, 106, 76, 114, 102, 103, 124, 112, 127, 122, 112, 120, 76, 118, 125, 114, 113, 127, 118, 119}))) {
         flags |= 2097152L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{31325, 60, 62, 62, 56, 46, 46, 52, 63, 52, 49, 52, 41, 36, 2, 49, 60, 47, 58, 56, 2, 45, 50, 52, 51, 41, 56, 47, 2, 52, 62, 50, 51}))) {
         flags |= 4194304L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{19710, 140, 155, 154, 139, 157, 155, 161, 156, 140, 151, 153, 150, 138, 161, 157, 145, 146, 145, 140, 141, 161, 159, 157, 138, 151, 136, 159, 138, 155, 154}))) {
         flags |= 8388608L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{48528, 226, 245, 244, 229, 243, 245, 207, 242, 226, 249, 247, 248, 228, 207, 243, 255, 252, 255, 226, 227, 207, 224, 245, 226, 227, 249, 227, 228, 207, 241, 243, 226, 255, 227, 227, 207, 226, 245, 242, 255, 255, 228, 227}))) {
         flags |= 16777216L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{58730, 30, 30, 19, 53, 7, 5, 14, 15, 53, 15, 4, 11, 8, 6, 15, 14}))) {
         flags |= 33554432L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{44917, 7, 1, 1, 42, 22, 20, 25, 25, 28, 27, 18, 42, 24, 26, 17, 16}))) {
         flags |= 67108864L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{59511, 22, 20, 20, 18, 4, 4, 30, 21, 30, 27, 30, 3, 14, 40, 17, 27, 24, 22, 3, 30, 25, 16, 40, 26, 18, 25, 2, 40, 17, 22, 19, 18, 40, 18, 25, 22, 21, 27, 18, 19}))) {
         flags |= 134217728L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{45210, 251, 249, 249, 255, 233, 233, 243, 248, 243, 246, 243, 238, 227, 197, 233, 242, 245, 237, 197, 237, 243, 244, 254, 245, 237, 197, 247, 251, 253, 244, 243, 252, 243, 249, 251, 238, 243, 245, 244, 197, 234, 232, 245, 247, 234, 238}))) {
         flags |= 268435456L;
      }

      if (this.a(decrypt_string.decrypt(new int[]{55241, 168, 170, 170, 172, 186, 186, 160, 171, 160, 165, 160, 189, 176, 150, 175, 165, 166, 168, 189, 160, 167, 174, 150, 164, 172, 167, 188, 150, 164, 160, 174, 187, 168, 189, 160, 166, 167, 150, 189, 166, 166, 165, 189, 160, 185, 150, 185, 187, 166, 164, 185, 189}))) {
         flags |= 536870912L;
      }

      // Exactly one of bits 30–33 is set, for values 0 to 3. A value of -1 from an unreadable
      // setting, or any other value, sets none of them. For example, value 2 sets 4294967296,
      // which is 1L << 32.
      int fourStateSetting = this.b(decrypt_string.decrypt(new int[]{50608, 209, 211, 211, 213, 195, 195, 217, 210, 217, 220, 217, 196, 201, 239, 221, 209, 215, 222, 217, 214, 217, 211, 209, 196, 217, 223, 222, 239, 221, 223, 212, 213}));
      if (fourStateSetting == 0) {
         flags |= 1073741824L;
      } else if (fourStateSetting == 1) {
         flags |= 2147483648L;
      } else if (fourStateSetting == 2) {
         flags |= 4294967296L;
      } else if (fourStateSetting == 3) {
         flags |= 8589934592L;
      }

      // Each of the three binary settings sets its low bit for 0 and its high bit for 1. A read
      // failure, which gives -1, sets neither bit.
      int firstBinarySetting = this.b(decrypt_string.decrypt(new int[]{12395, 10, 8, 8, 14, 24, 24, 2, 9, 2, 7, 2, 31, 18, 52, 9, 30, 31, 31, 4, 5, 52, 6, 4, 15, 14}));
      if (firstBinarySetting == 0) {
         flags |= 17179869184L;
      } else if (firstBinarySetting == 1) {
         flags |= 34359738368L;
      }

      int secondBinarySetting = this.b(decrypt_string.decrypt(new int[]{65038, 111, 109, 109, 107, 125, 125, 103, 108, 103, 98, 103, 122, 119, 81, 104, 98, 97, 111, 122, 103, 96, 105, 81, 99, 107, 96, 123, 81, 125, 103, 116, 107}));
      if (secondBinarySetting == 0) {
         flags |= 68719476736L;
      } else if (secondBinarySetting == 1) {
         flags |= 137438953472L;
      }

      int thirdBinarySetting = this.b(decrypt_string.decrypt(new int[]{55053, 108, 110, 110, 104, 126, 126, 100, 111, 100, 97, 100, 121, 116, 82, 107, 97, 98, 108, 121, 100, 99, 106, 82, 96, 104, 99, 120, 82, 100, 110, 98, 99, 82, 121, 116, 125, 104}));
      if (thirdBinarySetting == 0) {
         flags |= 274877906944L;
      } else if (thirdBinarySetting == 1) {
         flags |= 549755813888L;
      }

      return flags;
   }

   /**
    * Collects up to a set number of past process-exit records as maps, adding a trace excerpt
    * where one can be read. It returns null when o0.b() is false, when the limit is negative or
    * when there is no ActivityManager.
    */
   private List g() {
      if (!o0.b()) {
         return null;
      } else {
         Integer limit = (Integer)this.a_5.a(v4.x4);
         // A negative limit turns the feature off and returns null. A limit of 0 is passed through
         // to the platform call.
         if (limit < 0) {
            return null;
         } else {
            ActivityManager activityManager = (ActivityManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{49404, 157, 159, 136, 149, 138, 149, 136, 133}));
            if (activityManager == null) {
               return null;
            } else {
               Boolean ownPackageOnly = (Boolean)this.a_5.a(v4.y4);
               // A null package name is passed when the v4.y4 flag is false, so the query is not
               // narrowed to this app's own package.
               String packageName = ownPackageOnly ? this.c.getPackageName() : null;
               List<ApplicationExitInfo> exitInfos = activityManager.getHistoricalProcessExitReasons(packageName, 0, limit);
               if (CollectionUtils.isEmpty(exitInfos)) {
                  return Collections.emptyList();
               } else {
                  List<Map<String, Object>> exitInfoMaps = new ArrayList(exitInfos.size());

                  for(ApplicationExitInfo exitInfo : exitInfos) {
                     Map<String, Object> exitInfoMap = new HashMap(13);
                     int reason = exitInfo.getReason();
                     Integer reasonObj = reason;
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{33043, 97, 118, 114, 96, 124, 125}), reasonObj);
                     String description = exitInfo.getDescription();
                     CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{49110, 178, 179, 165, 181, 164, 191, 166, 162, 191, 185, 184}), description, exitInfoMap);
                     Long timestamp = exitInfo.getTimestamp();
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{21618, 6, 27, 31, 23, 1, 6, 19, 31, 2}), timestamp);
                     Integer status = exitInfo.getStatus();
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{29149, 174, 169, 188, 169, 168, 174}), status);
                     Integer importance = exitInfo.getImportance();
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{30199, 158, 154, 135, 152, 133, 131, 150, 153, 148, 146}), importance);
                     Long pss = exitInfo.getPss();
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{14215, 247, 244, 244}), pss);
                     Long rss = exitInfo.getRss();
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{41341, 15, 14, 14}), rss);
                     String processName = exitInfo.getProcessName();
                     CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{15299, 179, 177, 172, 160, 166, 176, 176, 156, 173, 162, 174, 166}), processName, exitInfoMap);
                     Integer pid = exitInfo.getPid();
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{21071, 63, 38, 43}), pid);
                     Integer realUid = exitInfo.getRealUid();
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{42969, 171, 172, 176, 189}), realUid);
                     Integer packageUid = exitInfo.getPackageUid();
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{26114, 114, 119, 107, 102}), packageUid);
                     Integer definingUid = exitInfo.getDefiningUid();
                     exitInfoMap.put(decrypt_string.decrypt(new int[]{59531, 239, 254, 226, 239}), definingUid);
                     // Each exit record with a valid trace is both stored in its map and sent
                     // through b(...). Each such trace is therefore also reported once from a
                     // background task.
                     String exitTrace = this.a(exitInfo, reason);
                     if (StringUtils.isValidString(exitTrace)) {
                        exitInfoMap.put(decrypt_string.decrypt(new int[]{32014, 125, 122, 111, 109, 101, 81, 122, 124, 111, 109, 107}), exitTrace);
                        this.b(exitTrace, reason, description);
                     }

                     exitInfoMaps.add(exitInfoMap);
                  }

                  return exitInfoMaps;
               }
            }
         }
      }
   }

   /**
    * Maps the orientation from the SDK utilities to a label. 1 becomes portraitString, 2 becomes
    * landscapeString and any other value becomes otherString.
    */
   private String h() {
      int orientation = AppLovinSdkUtils.getOrientation(this.c);
      String otherString = decrypt_string.decrypt(new int[]{47708, 50, 51, 50, 57});
      String landscapeString = decrypt_string.decrypt(new int[]{27262, 18, 31, 16, 26, 13, 29, 31, 14, 27});
      String portraitString = decrypt_string.decrypt(new int[]{38534, 246, 233, 244, 242, 244, 231, 239, 242});
      return orientation == 1 ? portraitString : (orientation == 2 ? landscapeString : otherString);
   }

   /**
    * Collects up to a set number of past process-start records, including each record's launch
    * intent turned into a map by a(Intent). It returns null when o0.c() is false, when the limit
    * is negative or when there is no ActivityManager.
    */
   private List i() {
      if (!o0.c()) {
         return null;
      } else {
         Integer limit = (Integer)this.a_5.a(v4.w4);
         if (limit < 0) {
            return null;
         } else {
            ActivityManager activityManager = (ActivityManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{13818, 155, 153, 142, 147, 140, 147, 142, 131}));
            if (activityManager == null) {
               return null;
            } else {
               List<ApplicationStartInfo> startInfos = activityManager.getHistoricalProcessStartReasons(limit);
               if (CollectionUtils.isEmpty(startInfos)) {
                  return Collections.emptyList();
               } else {
                  List<Map<String, Object>> startInfoMaps = new ArrayList(startInfos.size());

                  for(ApplicationStartInfo startInfo : startInfos) {
                     Map<String, Object> startInfoMap = new HashMap(11);
                     Integer reason = startInfo.getReason();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{41670, 180, 163, 167, 181, 169, 168}), reason);
                     Integer startupState = startInfo.getStartupState();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{2895, 60, 59, 46, 61, 59, 58, 63, 16, 60, 59, 46, 59, 42}), startupState);
                     Integer startType = startInfo.getStartType();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{59728, 35, 36, 49, 34, 36, 15, 36, 41, 32, 53}), startType);
                     Boolean wasForceStopped = startInfo.wasForceStopped();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{38479, 56, 46, 60, 16, 41, 32, 61, 44, 42, 16, 60, 59, 32, 63, 63, 42, 43}), wasForceStopped);
                     Map<Integer, Long> startTimestamps = startInfo.getStartupTimestamps();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{24778, 185, 190, 171, 184, 190, 191, 186, 149, 190, 163, 167, 175, 185, 190, 171, 167, 186, 185}), startTimestamps);
                     String processName = startInfo.getProcessName();
                     CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{11480, 168, 170, 183, 187, 189, 171, 171, 135, 182, 185, 181, 189}), processName, startInfoMap);
                     Integer pid = startInfo.getPid();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{16554, 218, 195, 206}), pid);
                     Integer realUid = startInfo.getRealUid();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{8820, 6, 1, 29, 16}), realUid);
                     Integer packageUid = startInfo.getPackageUid();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{30918, 182, 179, 175, 162}), packageUid);
                     Integer definingUid = startInfo.getDefiningUid();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{32041, 77, 92, 64, 77}), definingUid);
                     Integer launchMode = startInfo.getLaunchMode();
                     startInfoMap.put(decrypt_string.decrypt(new int[]{13910, 58, 55, 35, 56, 53, 62, 9, 59, 57, 50, 51}), launchMode);
                     Intent intent = startInfo.getIntent();
                     Map<String, Object> intentInfoMap = this.a(intent);
                     startInfoMap.put(decrypt_string.decrypt(new int[]{63986, 155, 156, 134, 151, 156, 134}), intentInfoMap);
                     startInfoMaps.add(startInfoMap);
                  }

                  return startInfoMaps;
               }
            }
         }
      }
   }

   /**
    * Takes one battery reading from the sticky broadcast for the fixed filter and from one global
    * setting. Values it cannot read stay at -1.
    */
   private c j() {
      c batteryInfo = new c();
      IntentFilter intentFilter = new IntentFilter(decrypt_string.decrypt(new int[]{19368, 201, 198, 204, 218, 199, 193, 204, 134, 193, 198, 220, 205, 198, 220, 134, 201, 203, 220, 193, 199, 198, 134, 234, 233, 252, 252, 237, 250, 241, 247, 235, 224, 233, 230, 239, 237, 236}));
      // Passing a null receiver registers nothing. The call just returns the last sticky intent
      // for the filter, or null if there is none.
      Intent batteryStatus = this.c.registerReceiver(null, intentFilter);
      int scale = -1;
      int level;
      if (batteryStatus != null) {
         level = batteryStatus.getIntExtra(decrypt_string.decrypt(new int[]{16336, 188, 181, 166, 181, 188}), -1);
      } else {
         level = -1;
      }

      if (batteryStatus != null) {
         scale = batteryStatus.getIntExtra(decrypt_string.decrypt(new int[]{27171, 80, 64, 66, 79, 70}), -1);
      }

      // The percentage needs a positive level and scale. For example, level 45 and scale 100 give
      // 45, and level 3 and scale 5 give 60. A level of 0 also gives -1.
      if (level > 0 && scale > 0) {
         batteryInfo.b = (int)((float)level / (float)scale * 100.0F);
      } else {
         batteryInfo.b = -1;
      }

      int statusValue;
      if (batteryStatus != null) {
         statusValue = batteryStatus.getIntExtra(decrypt_string.decrypt(new int[]{25413, 54, 49, 36, 49, 48, 54}), -1);
      } else {
         statusValue = -1;
      }

      batteryInfo.a = statusValue;
      Integer globalValue = Settings.Global.getInt(this.c.getContentResolver(), decrypt_string.decrypt(new int[]{45043, 128, 135, 146, 138, 172, 156, 157, 172, 132, 155, 154, 159, 150, 172, 131, 159, 134, 148, 148, 150, 151, 172, 154, 157}), -1);
      // The global setting defaults to -1 when missing, so a missing setting gives false.
      batteryInfo.c = globalValue > 0;
      return batteryInfo;
   }

   /**
    * Returns the network operator name, or a fixed placeholder when there is no TelephonyManager
    * or the call throws.
    */
   private String k() {
      TelephonyManager systemTelephony = (TelephonyManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{39291, 11, 19, 20, 21, 30}));
      if (systemTelephony != null) {
         try {
            return systemTelephony.getNetworkOperatorName();
         } catch (Throwable e) {
            if (o.a()) {
               this.b_3.a(decrypt_string.decrypt(new int[]{56601, 93, 120, 109, 120, 90, 118, 117, 117, 124, 122, 109, 118, 107}), decrypt_string.decrypt(new int[]{54810, 79, 116, 123, 120, 118, 127, 58, 110, 117, 58, 121, 117, 118, 118, 127, 121, 110, 58, 121, 123, 104, 104, 115, 127, 104}), e);
            }
         }
      }

      return decrypt_string.decrypt(new int[]{45053});
   }

   /**
    * Returns the SIM country code in upper case. Locale.ENGLISH keeps the result the same whatever
    * the device's default locale is.
    */
   private String m() {
      TelephonyManager systemTelephony = (TelephonyManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{39065, 233, 241, 246, 247, 252}));
      return systemTelephony != null ? systemTelephony.getSimCountryIso().toUpperCase(Locale.ENGLISH) : decrypt_string.decrypt(new int[]{18672});
   }

   /**
    * Finds which package handles a view intent for a fixed URI and caches it in j_3. Flag 65536 is
    * PackageManager.MATCH_DEFAULT_ONLY.
    */
   private String n() {
      Intent intent = new Intent(decrypt_string.decrypt(new int[]{62711, 150, 153, 147, 133, 152, 158, 147, 217, 158, 153, 131, 146, 153, 131, 217, 150, 148, 131, 158, 152, 153, 217, 161, 190, 178, 160}));
      intent.setData(Uri.parse(decrypt_string.decrypt(new int[]{59744, 8, 20, 20, 16, 19, 90, 79, 79, 81, 82, 87, 78, 80, 78, 80, 78, 81, 79})));
      PackageManager pm = this.c.getPackageManager();
      ResolveInfo resolveInfo = pm.resolveActivity(intent, 65536);
      if (resolveInfo != null && resolveInfo.activityInfo != null) {
         ActivityInfo activityInfo = resolveInfo.activityInfo;
         j_3 = activityInfo.packageName;
      }

      return j_3;
   }

   /**
    * Joins the configured locales into one string. It returns null when o0.g() is false or when
    * reading them throws.
    */
   private String p() {
      if (!o0.g()) {
         return null;
      } else {
         try {
            StringBuilder LOCALE_LIST_CONCATENATE = new StringBuilder();
            LocaleList locale_list = this.c.getResources().getConfiguration().getLocales();

            for(int index = 0; index < locale_list.size(); ++index) {
               LOCALE_LIST_CONCATENATE.append(locale_list.get(index));
               String LOCALE_LIST_SEPARATOR = decrypt_string.decrypt(new int[]{13925, 73});
               LOCALE_LIST_CONCATENATE.append(LOCALE_LIST_SEPARATOR);
            }

            // The last character is removed only when it is a comma.
            if (LOCALE_LIST_CONCATENATE.length() > 0 && LOCALE_LIST_CONCATENATE.charAt(LOCALE_LIST_CONCATENATE.length() - 1) == ',') {
               LOCALE_LIST_CONCATENATE.deleteCharAt(LOCALE_LIST_CONCATENATE.length() - 1);
            }

            return LOCALE_LIST_CONCATENATE.toString();
         } catch (Throwable e) {
            return null;
         }
      }
   }

   /**
    * Scales the brightness from a_5.q().b() by the factor stored under v4.X3. It returns null when
    * that brightness is null.
    */
   private Float q() {
      Float maxBrightness = (Float)this.a_5.a(v4.X3);
      Float deviceBrightness = this.a_5.q().b();
      return deviceBrightness != null ? deviceBrightness * maxBrightness : null;
   }

   /**
    * Reads a float from System settings and returns -1.0F when the setting is missing.
    */
   private float r() {
      try {
         ContentResolver cResolver = this.c.getContentResolver();
         return Settings.System.getFloat(cResolver, decrypt_string.decrypt(new int[]{42323, 53, 60, 61, 39, 12, 32, 48, 50, 63, 54}));
      } catch (Settings.SettingNotFoundException e) {
         if (o.a()) {
            this.b_3.a(decrypt_string.decrypt(new int[]{55705, 221, 248, 237, 248, 218, 246, 245, 245, 252, 250, 237, 246, 235}), decrypt_string.decrypt(new int[]{11745, 164, 147, 147, 142, 147, 193, 130, 142, 141, 141, 132, 130, 149, 136, 143, 134, 193, 135, 142, 143, 149, 193, 146, 130, 128, 141, 132}), e);
         }

         return -1.0F;
      }
   }

   /**
    * Sensor type 4 is Sensor.TYPE_GYROSCOPE, so this returns true when the device has a default
    * gyroscope.
    */
   private boolean s() {
      SensorManager sensorManager = (SensorManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{57604, 119, 97, 106, 119, 107, 118}));
      return sensorManager != null && sensorManager.getDefaultSensor(4) != null;
   }

   /**
    * Gathers three values from a_5.s0(). Each value is added only when its putIfValid helper
    * accepts it, so the map can be empty.
    */
   private Map t() {
      Map sessionIds = new HashMap();
      Integer sessionID = this.a_5.s0().g();
      CollectionUtils.putIntegerIfValid(decrypt_string.decrypt(new int[]{10213, 172, 164, 167, 177, 166, 163, 186, 130, 129, 149, 151, 164, 149, 149, 137, 140, 128, 150}), sessionID, sessionIds);
      String sessionCreationTimeStamp = this.a_5.s0().j();
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{61202, 91, 83, 80, 70, 81, 84, 77, 70, 81, 65, 102, 96, 123, 124, 117}), sessionCreationTimeStamp, sessionIds);
      String userID = this.a_5.s0().c();
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{48742, 47, 39, 36, 50, 37, 32, 57, 39, 2, 2, 18, 10, 37, 9, 8, 21, 3, 8, 18}), userID, sessionIds);
      return sessionIds;
   }

   /**
    * Returns null when no AudioManager is available, so that "unknown" is kept apart from false.
    */
   private Boolean u() {
      AudioManager audioManager = (AudioManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{52193, 128, 148, 133, 136, 142}));
      return audioManager == null ? null : audioManager.isMusicActive();
   }

   private Boolean v() {
      AudioManager audioManager = (AudioManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{39082, 203, 223, 206, 195, 197}));
      return audioManager == null ? null : audioManager.isSpeakerphoneOn();
   }

   /**
    * Returns the first three characters of the numeric network operator. For "310260" that is
    * "310". A shorter string is returned whole, and a failure gives a placeholder.
    */
   private String w() {
      TelephonyManager systemTelephony = (TelephonyManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{26484, 4, 28, 27, 26, 17}));
      if (systemTelephony != null) {
         try {
            String networkOperator = systemTelephony.getNetworkOperator();
            return networkOperator.substring(0, Math.min(3, networkOperator.length()));
         } catch (Throwable e) {
            if (o.a()) {
               this.b_3.a(decrypt_string.decrypt(new int[]{60891, 159, 186, 175, 186, 152, 180, 183, 183, 190, 184, 175, 180, 169}), decrypt_string.decrypt(new int[]{31648, 245, 206, 193, 194, 204, 197, 128, 212, 207, 128, 195, 207, 204, 204, 197, 195, 212, 128, 205, 207, 194, 201, 204, 197, 128, 195, 207, 213, 206, 212, 210, 217, 128, 195, 207, 196, 197}), e);
            }
         }
      }

      return decrypt_string.decrypt(new int[]{29697});
   }

   /**
    * Returns what follows the first three characters. For "310260" that is "260", and a string of
    * three characters or fewer gives "".
    */
   private String x() {
      TelephonyManager systemTelephony = (TelephonyManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{53241, 137, 145, 150, 151, 156}));
      if (systemTelephony != null) {
         try {
            String networkOperator = systemTelephony.getNetworkOperator();
            return networkOperator.substring(Math.min(3, networkOperator.length()));
         } catch (Throwable e) {
            if (o.a()) {
               this.b_3.a(decrypt_string.decrypt(new int[]{61022, 26, 63, 42, 63, 29, 49, 50, 50, 59, 61, 42, 49, 44}), decrypt_string.decrypt(new int[]{34185, 220, 231, 232, 235, 229, 236, 169, 253, 230, 169, 234, 230, 229, 229, 236, 234, 253, 169, 228, 230, 235, 224, 229, 236, 169, 231, 236, 253, 254, 230, 251, 226, 169, 234, 230, 237, 236}), e);
            }
         }
      }

      return decrypt_string.decrypt(new int[]{56721});
   }

   /**
    * Builds a list of audio output types. When o0.f() is true it lists every output device type.
    * Otherwise it appends fixed markers based on three older AudioManager checks. It returns null
    * when there is no AudioManager.
    */
   private String z() {
      AudioManager audioManager = (AudioManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{50602, 203, 223, 206, 195, 197}));
      if (audioManager != null) {
         StringBuilder outputs = new StringBuilder();
         if (o0.f()) {
            // Flag 2 is AudioManager.GET_DEVICES_OUTPUTS, so input devices are left out.
            AudioDeviceInfo[] devices = audioManager.getDevices(2);

            for(AudioDeviceInfo device : devices) {
               outputs.append(device.getType());
               outputs.append(decrypt_string.decrypt(new int[]{18230, 26}));
            }
         } else {
            if (audioManager.isWiredHeadsetOn()) {
               outputs.append(decrypt_string.decrypt(new int[]{42405, 150, 137}));
            }

            if (audioManager.isBluetoothScoOn()) {
               outputs.append(decrypt_string.decrypt(new int[]{43533, 58, 33}));
            }

            if (audioManager.isBluetoothA2dpOn()) {
               outputs.append(8);
            }
         }

         // The last character is removed only when it is a comma.
         if (outputs.length() > 0 && outputs.charAt(outputs.length() - 1) == ',') {
            outputs.deleteCharAt(outputs.length() - 1);
         }

         String result = outputs.toString();
         if (TextUtils.isEmpty(result) && o.a()) {
            this.b_3.a(decrypt_string.decrypt(new int[]{65047, 83, 118, 99, 118, 84, 120, 123, 123, 114, 116, 99, 120, 101}), decrypt_string.decrypt(new int[]{15380, 90, 123, 52, 103, 123, 97, 122, 112, 52, 123, 97, 96, 100, 97, 96, 103, 52, 112, 113, 96, 113, 119, 96, 113, 112}));
         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * Builds the per-request app map: the stored app map plus values that can change after
    * construction, such as the reported package, test-device flag, mute state, session ids and
    * stored values.
    */
   public Map E() {
      Map sdkInfo = CollectionUtils.map(this.f);
      ApplicationInfo appInfo = this.c.getApplicationInfo();
      String packageKey = decrypt_string.decrypt(new int[]{31540, 68, 85, 87, 95, 85, 83, 81, 107, 90, 85, 89, 81});
      // The package override in i wins when it is a valid string. The hash is taken of whichever
      // name is reported, so the two entries always agree.
      String reportedPackageName = StringUtils.isValidString(i) ? i : appInfo.packageName;
      sdkInfo.put(packageKey, reportedPackageName);
      String packageHash = StringUtils.toShortSHA1Hash(reportedPackageName);
      sdkInfo.put(decrypt_string.decrypt(new int[]{24804, 146, 158}), packageHash);
      Boolean isFirstLaunch = this.a_5.D0();
      sdkInfo.put(decrypt_string.decrypt(new int[]{2015, 185, 182, 173, 172, 171, 128, 182, 177, 172, 171, 190, 179, 179}), isFirstLaunch);
      Boolean changeMediationPath = !this.a_5.A0();
      sdkInfo.put(decrypt_string.decrypt(new int[]{16504, 30, 17, 10, 11, 12, 39, 17, 22, 11, 12, 25, 20, 20, 39, 14, 74}), changeMediationPath);
      Boolean isTestDevice = this.g;
      sdkInfo.put(decrypt_string.decrypt(new int[]{57995, 255, 238, 248, 255, 212, 234, 239, 248}), isTestDevice);
      // The Boolean from a_5.t0().c() is stored as 1 or 0.
      Integer useKeyWindow = this.a_5.t0().c() ? 1 : 0;
      sdkInfo.put(decrypt_string.decrypt(new int[]{64401, 229, 244, 226, 229, 206, 252, 254, 245, 244}), useKeyWindow);
      Boolean isMuted = this.a_5.o0().isMuted();
      sdkInfo.put(decrypt_string.decrypt(new int[]{61939, 158, 134, 135, 150, 151}), isMuted);
      if ((Boolean)this.a_5.a(v4.x3)) {
         String flavor = this.a_5.x0().e();
         CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{26122, 105, 127, 99, 110}), flavor, sdkInfo);
      }

      String sdkValue;
      if ((Boolean)this.a_5.a(v4.A3)) {
         sdkValue = this.a_5.v();
         sdkInfo.put(decrypt_string.decrypt(new int[]{55653, 6, 10, 8, 21, 4, 22, 22, 58, 23, 4, 11, 1, 10, 8, 58, 17, 10, 14, 0, 11}), sdkValue);
      }

      if ((Boolean)this.a_5.a(v4.C3)) {
         sdkValue = this.a_5.i0();
         sdkInfo.put(decrypt_string.decrypt(new int[]{46153, 40, 57, 57, 37, 38, 63, 32, 39, 22, 59, 40, 39, 45, 38, 36, 22, 61, 38, 34, 44, 39}), sdkValue);
      }

      if ((Boolean)this.a_5.a(v4.G3)) {
         sdkValue = this.a_5.s();
         sdkInfo.put(decrypt_string.decrypt(new int[]{13668, 5, 22, 16}), sdkValue);
      }

      // putAll lets the session values replace any entry above that has the same key.
      Map sessionIds = this.t();
      sdkInfo.putAll(sessionIds);
      if (this.a_5.h0() != null) {
         JSONArray identifiers = this.a_5.h0().a();
         CollectionUtils.putJsonArrayIfValid(decrypt_string.decrypt(new int[]{2120, 56, 59, 23, 60, 39, 56, 33, 43, 59}), identifiers, sdkInfo);
      }

      // Reads a stored value through a_5.q0() with a null default, so the entry is left out when
      // nothing is stored.
      String storedValue = (String)this.a_5.q0().a(x4.S, null);
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{46507, 223, 206, 198, 219, 199, 202, 223, 206, 244, 201, 217, 196, 220, 216, 206, 217, 244, 219, 202, 200, 192, 202, 204, 206, 244, 197, 202, 198, 206}), storedValue, sdkInfo);
      return sdkInfo;
   }

   public b F() {
      return (b)l_2.get();
   }

   /**
    * Serializes the forced signal map to JSON and Base64-encodes it with flag 2, which is
    * Base64.NO_WRAP and keeps the output on one line. When the v4.c5 flag is true, the result of
    * s4.b on that text, a key from k7, a mode and the SDK key is returned instead.
    */
   protected String G() {
      JSONObject jsonObject = new JSONObject(this.J());
      String encoded = Base64.encodeToString(jsonObject.toString().getBytes(Charset.defaultCharset()), 2);
      if ((Boolean)this.a_5.a(v4.c5)) {
         String secretKey = k7.a(this.a_5);
         // The integer under v4.d5 selects the s4.a mode through s4.a.a.
         s4.a mode = s4.a.a(((Integer)this.a_5.a(v4.d5)).intValue());
         String sdkKey = this.a_5.j0();
         return s4.b(encoded, secretKey, mode, sdkKey, this.a_5);
      }

      return encoded;
   }

   /**
    * Calls a(null, true, false), which means no extras, force set to true and the flat layout,
    * then passes the result through k7.a.
    */
   private Map J() {
      return k7.a(this.a(null, true, false));
   }

   /**
    * Returns the OpenGL ES version string from the device configuration, or null when there is no
    * ActivityManager.
    */
   public String I() {
      ActivityManager activityManager = (ActivityManager)this.c.getSystemService(decrypt_string.decrypt(new int[]{37217, 0, 2, 21, 8, 23, 8, 21, 24}));
      return activityManager == null ? null : activityManager.getDeviceConfigurationInfo().getGlEsVersion();
   }

   public Map K() {
      return CollectionUtils.map(this.f);
   }

   /**
    * The device map is read under the same lock U() holds, so a caller never reads it while U() is
    * adding entries.
    */
   public Map L() {
      synchronized(this.e) {
         return CollectionUtils.map(this.d);
      }
   }

   public boolean R() {
      return this.g;
   }

   /**
    * Schedules two background tasks on queue b6.b.e. The m5 callback stores the v.a it receives in
    * k_2, and the p6 task stores a new q() result in h. Together they refresh the snapshots the
    * forced path reads.
    */
   public void T() {
      b6 taskManager = this.a_5.r0();
      k sdk = this.a_5;
      m5.a callback = new m5.a() {
         @Override
         public void a(v.a adInfo) {
            l.k_2.set(adInfo);
         }
      };
      m5 task = new m5(sdk, callback);
      b6.b queue = b6.b.e;
      taskManager.a(task, queue);
      this.a_5.r0().a(new p6(this.a_5, true, decrypt_string.decrypt(new int[]{40253, 78, 88, 73, 121, 88, 75, 84, 94, 88, 107, 82, 81, 72, 80, 88}), () -> {
         this.h.set(this.q());
      }), queue);
   }

   /**
    * Runs a(Map) again on d while holding e. New flag-controlled entries are added, and the
    * entries it already computed are kept.
    */
   public void U() {
      synchronized(this.e) {
         this.a(this.d);
      }
   }

   /**
    * Combines every signal group for one request. If isLegacyRequest is true, each group sits
    * under its own key. Otherwise all groups are merged into one flat map, where a later group
    * replaces an earlier entry with the same key. The fixed entries, e() and a new trace id come
    * last.
    */
   public Map a(Map additionalSignals, boolean shouldInitialize, boolean isLegacyRequest) {
      Map<String, Object> signals = new HashMap(64);
      Map deviceInfo = this.a(shouldInitialize);
      Map sdkInfo = this.E();
      Map sessionStats = this.l();
      Map userSegmentFields = this.a_5.l0();
      // The legacy layout keeps groups apart, so same-named keys in different groups do not
      // collide. Null session stats, null extras and empty segment fields are left out.
      if (isLegacyRequest) {
         signals.put(decrypt_string.decrypt(new int[]{461, 169, 168, 187, 164, 174, 168, 146, 164, 163, 171, 162}), deviceInfo);
         signals.put(decrypt_string.decrypt(new int[]{3333, 100, 117, 117, 90, 108, 107, 99, 106}), sdkInfo);
         if (sessionStats != null) {
            signals.put(decrypt_string.decrypt(new int[]{45442, 225, 237, 236, 236, 231, 225, 246, 235, 237, 236, 221, 235, 236, 228, 237}), sessionStats);
         }

         if (additionalSignals != null) {
            signals.put(decrypt_string.decrypt(new int[]{13738, 203, 206, 245, 195, 196, 204, 197}), additionalSignals);
         }

         if (!CollectionUtils.isEmpty(userSegmentFields)) {
            signals.put(decrypt_string.decrypt(new int[]{35754, 217, 207, 205, 199, 207, 196, 222, 217}), userSegmentFields);
         }
      } else {
         // The merge order is device, app, session, extras, then segment fields. If both the
         // device and app maps hold a key, the app value wins.
         signals.putAll(deviceInfo);
         signals.putAll(sdkInfo);
         if (sessionStats != null) {
            signals.putAll(sessionStats);
         }

         if (additionalSignals != null) {
            signals.putAll(additionalSignals);
         }

         if (!CollectionUtils.isEmpty(userSegmentFields)) {
            signals.putAll(userSegmentFields);
         }
      }

      signals.put(decrypt_string.decrypt(new int[]{16314, 219, 217, 217, 223, 202, 206}), decrypt_string.decrypt(new int[]{60434, 113, 103, 97, 102, 125, 127, 77, 97, 123, 104, 119, 62, 126, 115, 103, 124, 113, 122, 77, 115, 98, 98, 62, 100, 123, 118, 119, 125}));
      signals.put(decrypt_string.decrypt(new int[]{9806, 40, 33, 60, 35, 47, 58}), decrypt_string.decrypt(new int[]{7048, 226, 251, 231, 230}));
      String mediationProvider = this.a_5.V();
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{60384, 141, 133, 132, 137, 129, 148, 137, 143, 142, 191, 144, 146, 143, 150, 137, 132, 133, 146}), mediationProvider, signals);
      String pluginVersion = this.a_5.D();
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{21987, 142, 134, 135, 138, 130, 151, 138, 140, 141, 188, 147, 145, 140, 149, 138, 135, 134, 145, 188, 149, 209}), pluginVersion, signals);
      String settingValue = (String)this.a_5.a(v4.I3);
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{45319, 119, 107, 114, 96, 110, 105, 88, 113, 98, 117, 116, 110, 104, 105}), settingValue, signals);
      Long postBackTotalSessionTime = this.a_5.u0();
      CollectionUtils.putLongIfValid(decrypt_string.decrypt(new int[]{64384, 244, 243, 243, 230, 223, 237, 243}), postBackTotalSessionTime, signals);
      // The SDK key is added only when the v4.a5 flag is false.
      if (!(Boolean)this.a_5.a(v4.a5)) {
         String sdkKey = this.a_5.j0();
         signals.put(decrypt_string.decrypt(new int[]{3659, 56, 47, 32, 20, 32, 46, 50}), sdkKey);
      }

      String appDeleteFlowKey = this.a_5.r();
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{57857, 98, 110, 111, 111, 100, 98, 117, 68, 119, 100, 111, 117, 74, 100, 120}), appDeleteFlowKey, signals);
      signals.putAll(this.e());
      // A new random UUID is made on every call, so two tokens built from the same state still
      // differ.
      String traceId = UUID.randomUUID().toString();
      signals.put(decrypt_string.decrypt(new int[]{58795, 217, 194, 207}), traceId);
      return signals;
   }

   /**
    * Copies the device map under the lock, then adds the volatile signals outside it so that the
    * slow reads do not hold e.
    */
   public Map a(boolean shouldInitialize) {
      Map signals;
      synchronized(this.e) {
         signals = CollectionUtils.map(this.d);
      }

      return this.a(signals, shouldInitialize);
   }

   /**
    * Builds the token on a background task on queue b6.b.a and reports the result to the listener
    * through q2. The v4.K3 flag is passed to the p6 task constructor.
    */
   protected void a(AppLovinBidTokenCollectionListener listener) {
      boolean runOnInit = (Boolean)this.a_5.a(v4.K3);
      this.a_5.r0().a(new p6(this.a_5, runOnInit, decrypt_string.decrypt(new int[]{28362, 142, 171, 190, 171, 137, 165, 166, 166, 175, 169, 190, 165, 184}), () -> {
         String TAG = decrypt_string.decrypt(new int[]{27211, 15, 42, 63, 42, 8, 36, 39, 39, 46, 40, 63, 36, 57});

         String encodedSignals;
         try {
            // Any exception while building or encoding is caught. It is logged and reported, and
            // the listener gets the failure message. It is not thrown back to the caller.
            encodedSignals = this.G();
         } catch (Throwable e) {
            String failureMessage = decrypt_string.decrypt(new int[]{32404, 210, 245, 253, 248, 241, 240, 180, 224, 251, 180, 247, 251, 248, 248, 241, 247, 224, 180, 246, 253, 240, 180, 224, 251, 255, 241, 250});
            if (o.a()) {
               this.b_3.a(TAG, failureMessage, e);
            }

            this.a_5.E().c(TAG, decrypt_string.decrypt(new int[]{7666, 145, 157, 158, 158, 151, 145, 134, 176, 155, 150, 166, 157, 153, 151, 156}), e);
            q2.b(listener, failureMessage);
            return;
         }

         // A token that is not a valid string is reported as a failure with its own message, so
         // the listener is never given an empty token.
         if (StringUtils.isValidString(encodedSignals)) {
            this.a_5.O();
            if (o.a()) {
               this.a_5.O().a(TAG, decrypt_string.decrypt(new int[]{24775, 148, 178, 164, 164, 162, 180, 180, 161, 178, 171, 171, 190, 231, 181, 162, 179, 181, 174, 162, 177, 162, 163, 231, 165, 174, 163, 231, 179, 168, 172, 162, 169}));
            }

            q2.a(listener, encodedSignals);
         } else {
            this.a_5.O();
            String emptyMessage = decrypt_string.decrypt(new int[]{3624, 109, 69, 88, 92, 81, 8, 74, 65, 76, 8, 92, 71, 67, 77, 70});
            if (o.a()) {
               this.a_5.O().b(TAG, emptyMessage);
            }

            q2.b(listener, emptyMessage);
         }

      }), b6.b.a);
   }

   /**
    * Copies four setting values and one stored string into a new map. The four settings are stored
    * even if null, and the stored string only when valid.
    */
   public Map e() {
      HashMap sdkSettings = new HashMap();
      Object firstSetting = this.a_5.a(v4.l);
      sdkSettings.put(decrypt_string.decrypt(new int[]{27942, 85, 69}), firstSetting);
      Object secondSetting = this.a_5.a(v4.m);
      sdkSettings.put(decrypt_string.decrypt(new int[]{41437, 174, 190, 239}), secondSetting);
      Object thirdSetting = this.a_5.a(v4.n);
      sdkSettings.put(decrypt_string.decrypt(new int[]{49836, 223, 207, 159}), thirdSetting);
      Object fourthSetting = this.a_5.a(v4.o);
      sdkSettings.put(decrypt_string.decrypt(new int[]{51887, 220, 202, 221, 217, 202, 221, 240, 198, 193, 220, 219, 206, 195, 195, 202, 203, 240, 206, 219}), fourthSetting);
      String storedString = (String)this.a_5.a(x4.G);
      CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{23371, 59, 46, 57, 56, 34, 56, 63, 46, 47, 20, 47, 42, 63, 42}), storedString, sdkSettings);
      return sdkSettings;
   }

   /**
    * Reads the advertising snapshot, publishes it to k_2 and updates the test-device flag g. A
    * null from v.b returns an empty snapshot and leaves g unchanged.
    */
   public v.a f() {
      v.a adInfo = v.b(this.c);
      if (adInfo == null) {
         return new v.a();
      } else {
         boolean useAdvertisingInfo = (Boolean)this.a_5.a(v4.v3);
         // When the v4.v3 flag is false, the snapshot is replaced with an empty one and nothing is
         // published to k_2.
         if (useAdvertisingInfo) {
            if (adInfo.c() && !(Boolean)this.a_5.a(v4.u3)) {
               adInfo.a(decrypt_string.decrypt(new int[]{43849}));
            }

            k_2.set(adInfo);
         } else {
            adInfo = new v.a();
         }

         AppLovinSdkInitializationConfiguration configuration = this.a_5.K();
         // Test-device ids come from the init configuration. No configuration means no list, which
         // sets g to false below.
         List<String> testDeviceAdvertisingIds = configuration != null ? this.a_5.K().getTestDeviceAdvertisingIds() : null;
         boolean matchedTestDevice;
         if (testDeviceAdvertisingIds != null) {
            String adId = adInfo.a();
            if (StringUtils.isValidString(adId)) {
               // g is set from the advertising id only when that id is a valid string. Otherwise
               // it keeps its earlier value.
               this.g = testDeviceAdvertisingIds.contains(adId);
            }

            b startupInfo = this.F();
            String startupId = startupInfo != null ? startupInfo.a : null;
            // Without a valid startup identifier, the method returns here and g keeps the value
            // from the advertising-id check.
            if (!StringUtils.isValidString(startupId)) {
               return adInfo;
            }

            // Either match makes the device a test device. For example, if the advertising id
            // misses and the startup identifier hits, the result is false | true = true.
            matchedTestDevice = testDeviceAdvertisingIds.contains(startupId) | this.g;
         } else {
            matchedTestDevice = false;
         }

         this.g = matchedTestDevice;
         return adInfo;
      }
   }

   /**
    * Gathers the recent cached ad ids and the details of the last ad response. It returns null
    * rather than an empty map, and a(Map, boolean, boolean) then leaves the group out.
    */
   public Map l() {
      Map sessionStats = new HashMap();
      z3 cacheService = this.a_5.d0();
      Deque adIds = cacheService.b();
      if (!CollectionUtils.isEmpty(adIds)) {
         sessionStats.put(decrypt_string.decrypt(new int[]{52741, 107, 96, 113, 114, 106, 119, 110, 90, 113, 109, 119, 106, 112, 98, 109, 117, 112, 113, 90, 108, 107, 99, 106}), adIds);
      }

      Long missedTimestamp = cacheService.a();
      CollectionUtils.putLongIfValid(decrypt_string.decrypt(new int[]{12222, 208, 219, 202, 201, 209, 204, 213, 225, 202, 214, 204, 209, 203, 217, 214, 206, 203, 202, 225, 213, 220, 206, 205}), missedTimestamp, sessionStats);
      q0.d responseInfo = this.a_5.x().a();
      if (responseInfo != null) {
         String adCreationTimeStamp = String.valueOf(responseInfo.c());
         sessionStats.put(decrypt_string.decrypt(new int[]{61930, 134, 152, 135, 181, 158, 153, 181, 135, 153}), adCreationTimeStamp);
         String adRequestTimeStamp = responseInfo.d();
         sessionStats.put(decrypt_string.decrypt(new int[]{20880, 252, 226, 253, 207, 229, 226, 252}), adRequestTimeStamp);
         String httpResponseCode = String.valueOf(responseInfo.a());
         sessionStats.put(decrypt_string.decrypt(new int[]{39365, 169, 183, 168, 154, 166, 177, 154, 168, 182}), httpResponseCode);
         String networkId = String.valueOf(responseInfo.b());
         sessionStats.put(decrypt_string.decrypt(new int[]{31529, 69, 91, 68, 118, 91, 90}), networkId);
      }

      return sessionStats.isEmpty() ? null : sessionStats;
   }

   /**
    * Runs the non-forced path, which reads the advertising snapshot and brightness synchronously
    * instead of using the cached values.
    */
   public Map o() {
      return this.a(false);
   }

   /**
    * Returns one of two fixed labels, depending on whether the SDK utilities detect Fire OS.
    */
   public String y() {
      return AppLovinSdkUtils.isFireOS(this.c) ? decrypt_string.decrypt(new int[]{48261, 227, 236, 247, 224, 234, 246}) : decrypt_string.decrypt(new int[]{5528, 249, 246, 252, 234, 247, 241, 252});
   }
}
