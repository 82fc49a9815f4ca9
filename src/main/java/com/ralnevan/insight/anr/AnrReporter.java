/*
 * Builds and stores an ANR report (CrashType.ANR) for the running process. requestDump marks a
 * dump as wanted, and handleAnr, run through dumpTask by the watchdog or dumpNow, calls
 * dumpTraces. dumpTraces writes a timestamped trace file, passes its path to NativeImpl.i, reads
 * the lines back and has processTraces split them into thread blocks: the first main-thread block
 * becomes pendingInfo, other threads become anrSummary entries, and the busiest threads are kept
 * in hotStack1..3. handleAnr copies that shared state into locals and clears it. It then parses
 * the system ANR text into filter labels and dispatches the assembled entity to ReportStore and to
 * registered crash callbacks.
 */
package com.ralnevan.insight.anr;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.AppLog;
import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ExtendedCrashCallback;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportSender;
import com.ralnevan.insight.monitor.MonitorHooks;
import com.ralnevan.insight.nativecrash.NativeCrashFiles;
import com.ralnevan.insight.nativecrash.NativeCrashSupport;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.AppStateTracker;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.MediatedAdUnit;
import com.ralnevan.insight.runtime.ProcessRunner;
import com.ralnevan.insight.runtime.RuntimeDataUtils;
import com.ralnevan.insight.runtime.strategy.ConfigLoader;
import com.ralnevan.insight.runtime.strategy.CrashStrategyManager;
import com.ralnevan.insight.marker.StartupMarker;
import com.ralnevan.insight.report.ReportStore;
import com.ralnevan.insight.device.DateFormatHolder;
import com.ralnevan.insight.device.DeviceUtils;
import com.ralnevan.insight.device.FileUtils2;
import com.ralnevan.insight.device.ProcessInfoCollector;
import com.ralnevan.insight.device.StackTraces;
import com.ralnevan.insight.device.StoragePaths;
import com.ralnevan.insight.util.UsageMaps;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields form one hand-off between dumping and reporting: dumpTraces and processTraces
 * fill them, and handleAnr copies and resets them after a report or discards them once a dump is
 * more than 20 s old.
 */
public final class AnrReporter {
   private static volatile boolean enabled = true;
   /**
    * Set by processTraces only when at least one non-main thread block was found; it holds the
    * entry count and the entries array. handleAnr uses StackTraces.buildThreadDump instead when
    * this is null or has no keys.
    */
   private JSONObject anrSummary;
   /**
    * This field, threadStates and dumpInfo are filled by dumpTraces only when
    * ApmConfig.shouldCollectHistory() is true; handleAnr moves them into locals and nulls these
    * fields.
    */
   private JSONArray logEntries;
   private JSONArray threadStates;
   private JSONObject dumpInfo;
   /**
    * Filled by ProcessInfoCollector.collect at dump time and later merged into the report body
    * through addDeviceInfo.
    */
   private JSONObject deviceInfo;
   /**
    * Wall-clock milliseconds at which the last full dump began; handleAnr uses it as the crash
    * time for the report and for the crash id, not the time the report is built.
    */
   private long dumpStartTime;
   /**
    * Main-thread summary from the last dump, produced by buildStackSummary or
    * AnrWatcher.collectMainThreadStack. While it is non-null and lastTime is within 20 s,
    * handleAnr reuses it instead of dumping again.
    */
   private JSONObject pendingInfo;
   /**
    * Holds every line read from the trace file; processTraces replaces it with only the header
    * lines when it found thread entries.
    */
   private JSONArray nativeStacks;
   private final Context context;
   /**
    * Created by start with this reporter and dropped by stop; check does nothing while it is null.
    */
   private AnrWatchdog watchdog;
   /**
    * Result of checkForeground captured at dump time and written into the report under a boolean
    * key.
    */
   private boolean foreground;
   /**
    * Starts true and becomes false when a dump sees Npth.hasCrash(); the saved report carries this
    * value through ReportStore.save.
    */
   private boolean lastRunClean;
   /**
    * hotStack1, hotStack2 and hotStack3 name the threads with the highest first count, second
    * count and summed count from parseCpuCounts; each reverts to a fixed label whenever state is
    * reset.
    */
   private String hotStack1;
   private String hotStack2;
   private String hotStack3;
   /**
    * Number of thread blocks in which IoUtils.filterLines dropped at least one line; it is
    * reported in the filters only when above zero.
    */
   private int skippedCount;
   private final Object lock;
   /**
    * Uptime of the last requestDump, or -1 when no request is outstanding; dumpTraces compares it
    * with lastHandledTime to decide whether to collect history and device data.
    */
   private long requestTime;
   /**
    * The requestTime value consumed by the last dump. A dump with no request sets it to -2 instead
    * of -1, so a following unrequested dump (requestTime -1) still differs and takes the full
    * collection branch.
    */
   private long lastHandledTime;
   /**
    * Set by requestDump, and cleared by dumpIfPending or handleAnr before they dump, so each
    * request produces one dump; its negation is reported as a filter.
    */
   private volatile boolean pendingDump;
   /**
    * Runs handleAnr and reports any throwable under a fixed tag, so a failure never leaves the
    * caller's thread through this task.
    */
   private final Runnable dumpTask;
   private volatile boolean started;
   /**
    * Round counter read by loadDumpRound from the getAnrDir file; requestDump writes this value
    * plus one back to that file.
    */
   private int dumpRound;
   /**
    * Built lazily on the first isIgnoredThread call and kept for the life of the instance.
    */
   private List<Pattern> ignorePatterns;
   /**
    * Starts as a fixed string and is replaced by element 0 of ProcessRunner.getIgnorePatterns when
    * that array exists; it is sent in the filters.
    */
   private String versionTag;
   private Pattern splitPattern;
   private File anrDir;
   /**
    * Wall-clock time of the last dump, or the app start time after start(); handleAnr measures its
    * 2 s and 20 s windows from this value.
    */
   private long lastTime;
   private File dumpFile;

   public AnrReporter(Context context) {
      this.lastTime = -1L;
      this.dumpFile = null;
      this.lastRunClean = true;
      // The same default label is used for all three hot-thread names until processTraces ranks
      // real threads.
      String defaultName = decrypt_string.decrypt(new int[]{570, 79, 84, 81, 84, 85, 77, 84});
      this.hotStack1 = defaultName;
      this.hotStack2 = defaultName;
      this.hotStack3 = defaultName;
      this.versionTag = decrypt_string.decrypt(new int[]{34981, 203, 213, 209, 205, 250, 204, 203, 203, 192, 215, 250,
            193, 192, 195, 196, 208, 201, 209});
      this.skippedCount = 0;
      this.dumpStartTime = -1L;
      this.lock = new Object();
      this.requestTime = -1L;
      this.lastHandledTime = 0L;
      // dumpTask lets callers run handleAnr as a plain Runnable; handleAnr's boolean result is
      // dropped here.
      this.dumpTask = new Runnable() {
         @Override
         public final void run() {
            try {
               AnrReporter.this.handleAnr();
            } catch (Throwable e) {
               AppLog.getInstance();
               ErrorReporter.report(e,
                     decrypt_string.decrypt(new int[]{42863, 33, 63, 59, 39, 48, 44, 46, 59, 44, 39}));
            }
         }
      };
      this.dumpRound = 0;
      this.ignorePatterns = null;
      this.splitPattern = null;
      this.anrDir = null;
      this.context = context;
   }

   /**
    * Maps a ratio to one of six labels using the upper bounds 0, 0.1, 0.3, 0.6 and 0.9, with
    * everything larger taking the last label. Example: 0.25 is above 0.1 and at most 0.3, so it
    * gets the third label; NaN fails every comparison and gets the last one.
    */
   private static String levelLabel(float value) {
      if (value <= 0.0F) {
         return decrypt_string.decrypt(new int[]{29702, 54, 35});
      }
      if (value <= 0.1F) {
         return decrypt_string.decrypt(new int[]{57023, 143, 154, 159, 146, 159, 142, 143, 154});
      }
      if (value <= 0.3F) {
         return decrypt_string.decrypt(new int[]{7326, 175, 174, 187, 190, 179, 190, 173, 174, 187});
      }
      if (value <= 0.6F) {
         return decrypt_string.decrypt(new int[]{30619, 168, 171, 190, 187, 182, 187, 173, 171, 190});
      }
      if (value <= 0.9F) {
         return decrypt_string.decrypt(new int[]{59776, 182, 176, 165, 160, 173, 160, 185, 176, 165});
      }
      return decrypt_string.decrypt(new int[]{4586, 211, 218, 207, 202, 199, 202, 219, 218, 218, 207});
   }

   /**
    * With a positive total the label comes from levelLabel(part / total); for example 3 of 12
    * gives 0.25 and the third label. With a total of zero or less no ratio is formed, and the
    * result depends only on whether part is positive.
    */
   private static String ratioLevelLabel(float part, float total) {
      if (total > 0.0F) {
         return levelLabel(part / total);
      }
      if (part > 0.0F) {
         return decrypt_string.decrypt(new int[]{50236, 13, 12, 12, 25});
      }
      return decrypt_string.decrypt(new int[]{50348, 156, 137});
   }

   /**
    * Pairs a thread name with its frames after IoUtils.filterLines, and counts the block in
    * skippedCount when filtering changed the length. Returns null only if a JSONObject put throws.
    */
   private JSONObject buildStackEntry(String frameName, JSONArray frames) {
      JSONObject result = new JSONObject();
      JSONArray goodFrames = IoUtils.filterLines(frames);
      if (goodFrames.length() != frames.length()) {
         ++this.skippedCount;
      }

      try {
         result.put(decrypt_string.decrypt(new int[]{65512, 156, 128, 154, 141, 137, 140, 183, 134, 137, 133, 141}),
               frameName);
         result.put(decrypt_string.decrypt(new int[]{52553, 61, 33, 59, 44, 40, 45, 22, 58, 61, 40, 42, 34}),
               goodFrames);
         return result;
      } catch (JSONException e) {
         return null;
      }
   }

   /**
    * Reads the ANR text with a state machine: 0 waits for the subject line, 1 classifies the next
    * line into a category, 2 waits for the load line, and 3 reads CPU usage rows. Any state of 4
    * or more, including 10, ends the loop. It writes the subject, the flagged flag and the
    * category into output, then app and total usage labels through putRatioStats, then one level
    * label or a none label for each of the three other-process maps.
    */
   private void parseTraceDump(String traceLines, JSONObject output) throws JSONException {
      SystemClock.uptimeMillis();
      String[] lines = traceLines.split(decrypt_string.decrypt(new int[]{12591, 37}));
      // Stays at -1 for each slot unless a load line splits into exactly three values; a value
      // that is not a number throws out of this method, and handleAnr reports that throwable.
      float[] loads = {-1.0F, -1.0F, -1.0F};
      Float missing = -1.0F;
      // Five usage maps. The summary map keeps raw percentages; each other map has its values
      // divided by DeviceUtils.getCpuCount(), so 80 on a 4-core device is stored as 20.
      HashMap<String, Float> summaryUsage = new HashMap<>();
      HashMap<String, Float> firstOtherUsage = new HashMap<>();
      HashMap<String, Float> appUsage = new HashMap<>();
      HashMap<String, Float> thirdOtherUsage = new HashMap<>();
      HashMap<String, Float> secondOtherUsage = new HashMap<>();
      String defaultLabel = decrypt_string.decrypt(new int[]{36265, 220, 199, 194, 199, 198, 222, 199});
      String category = defaultLabel;
      String subject = category;
      int state = 0;
      boolean flagged = false;
      String totalSuffix = decrypt_string.decrypt(new int[]{22175, 235, 240, 235, 254, 243});

      for (int lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
         String line = lines[lineIndex];
         if (TextUtils.isEmpty(line)) {
            continue;
         }
         String empty = decrypt_string.decrypt(new int[]{9970});
         // State 0 skips every line until one starts with the subject prefix, and takes the rest
         // of that line as the subject.
         if (state == 0) {
            String trimmed = line.trim();
            String subjectPrefix = decrypt_string.decrypt(new int[]{35185, 5, 16, 22, 75});
            if (trimmed.startsWith(subjectPrefix)) {
               subject = trimmed.replace(subjectPrefix, empty).trim();
               state = 1;
            }
         } else if (state == 1 || state == 2) {
            boolean readLoad = state == 2;
            if (state == 1) {
               line = line.trim();
               String lower = line.toLowerCase();
               boolean matched = true;
               boolean waitForLoad = false;
               // The first prefix means load values may follow on this same line; the second means
               // they come on later lines, so state 2 keeps checking each next line for the load
               // prefix.
               if (lower.startsWith(decrypt_string.decrypt(new int[]{30296, 43, 48, 55, 42, 44, 53, 43, 63}))) {
                  line.substring(line.indexOf(':'));
               } else if (lower.startsWith(decrypt_string.decrypt(new int[]{19808, 18, 5, 1, 19, 15, 14, 90}))) {
                  line.substring(line.indexOf(':'));
                  waitForLoad = true;
               } else {
                  matched = false;
                  // A line matching neither prefix changes state only when it holds the phrase
                  // checked here; state 10 then ends parsing at the bottom of the loop.
                  if (lower.contains(decrypt_string.decrypt(new int[]{13, 108, 125, 125, 107, 127, 104, 104, 119,
                        104}))) {
                     category = decrypt_string.decrypt(new int[]{63733, 180, 133, 133, 179, 135, 144, 144, 143, 144});
                     state = 10;
                  }
               }

               if (matched) {
                  boolean contains = lower.contains(decrypt_string.decrypt(new int[]{39672, 145, 150, 136, 141, 140,
                        216, 156, 145, 139, 136, 153, 140, 155, 144}));
                  // The category starts as a fixed value and is overridden by the first phrase
                  // found below; the third branch checks the line against this just-assigned
                  // value.
                  category = decrypt_string.decrypt(new int[]{13997, 200, 213, 200, 206, 216, 217, 196, 195, 202, 141,
                        222, 200, 223, 219, 196, 206, 200});
                  if (contains) {
                     category = decrypt_string.decrypt(new int[]{29566, 55, 16, 14, 11, 10, 94, 26, 23, 13, 14, 31, 10,
                           29, 22, 23, 16, 25, 94, 10, 23, 19, 27, 26, 94, 17, 11, 10});
                  } else if (lower.contains(decrypt_string.decrypt(new int[]{62277, 39, 55, 42, 36, 33, 38, 36, 54, 49,
                        101, 42, 35, 101, 44, 43, 49, 32, 43, 49}))) {
                     category = decrypt_string.decrypt(new int[]{50214, 100, 84, 73, 71, 66, 69, 71, 85, 82, 6, 73, 64,
                           6, 111, 72, 82, 67, 72, 82});
                  } else if (lower.contains(category)) {
                     // When the current subject equals a fixed word, it is replaced by the trimmed
                     // text after the marker; the +8 skips past the marker text itself.
                     if (decrypt_string.decrypt(new int[]{44483, 173, 182, 175, 175}).equalsIgnoreCase(subject)) {
                        subject = line.substring(line.indexOf(decrypt_string.decrypt(new int[]{52078, 29, 11, 28, 24,
                              7, 13, 11, 78})) + 8).trim();
                     }
                  } else if (lower.contains(decrypt_string.decrypt(new int[]{11507, 128, 150, 129, 133, 154, 144, 150,
                        221, 128, 135, 146, 129, 135, 149, 156, 129, 150, 148, 129, 156, 134, 157, 151}))) {
                     category = decrypt_string.decrypt(new int[]{35769, 215, 214, 205, 153, 218, 216, 213, 213, 153,
                           234, 220, 203, 207, 208, 218, 220, 151, 202, 205, 216, 203, 205, 255, 214, 203, 220, 222,
                           203, 214, 204, 215, 221});
                  } else {
                     category = defaultLabel;
                  }

                  if (waitForLoad) {
                     state = 2;
                  } else {
                     // The same line may already carry the load values
                     readLoad = true;
                  }
               }
            }

            if (readLoad) {
               String trimmed = line.trim();
               String loadPrefix = decrypt_string.decrypt(new int[]{31350, 58, 25, 23, 18, 76});
               // State becomes 3 as soon as the load prefix is seen, even when the split did not
               // give three values and the loads stay at -1.
               if (trimmed.startsWith(loadPrefix)) {
                  String[] values = trimmed.replace(loadPrefix, empty).trim()
                        .split(decrypt_string.decrypt(new int[]{50414, 193}));
                  if (3 == values.length) {
                     for (int valueIndex = 0; valueIndex < values.length; ++valueIndex) {
                        loads[valueIndex] = Float.valueOf(values[valueIndex]);
                     }
                  }
                  state = 3;
               }
            }
         } else if (state == 3) {
            String[] tokens = line.split(decrypt_string.decrypt(new int[]{51149, 145, 190}));
            if (tokens.length >= 2) {
               // A row whose first two tokens match the table header sets flagged when it holds a
               // marker, and ends parsing only if some usage was already collected, so a header
               // row before any data is skipped.
               if (decrypt_string.decrypt(new int[]{57889, 98, 113, 116}).equalsIgnoreCase(tokens[0])
                     && decrypt_string.decrypt(new int[]{63300, 49, 55, 37, 35, 33}).equalsIgnoreCase(tokens[1])) {
                  if (line.contains(decrypt_string.decrypt(new int[]{40059, 26, 28, 20}))) {
                     flagged = true;
                  }
                  if (!(summaryUsage.isEmpty() && firstOtherUsage.isEmpty() && appUsage.isEmpty()
                        && secondOtherUsage.isEmpty() && thirdOtherUsage.isEmpty())) {
                     state = 4;
                  }
               } else if (summaryUsage.isEmpty() || firstOtherUsage.isEmpty() || appUsage.isEmpty()
                     || secondOtherUsage.isEmpty() || thirdOtherUsage.isEmpty()) {
                  HashMap<String, Float> target;
                  String prefix;
                  // The summary map takes the first row whose second token matches a fixed word,
                  // and only while that map is empty.
                  if (summaryUsage.isEmpty() && tokens[1].equalsIgnoreCase(decrypt_string.decrypt(new int[]{41736, 92,
                        71, 92, 73, 68, 50}))) {
                     prefix = empty;
                     target = summaryUsage;
                  } else if (line.contains(this.context.getPackageName())) {
                     prefix = empty;
                     for (int tokenIndex = 0; tokenIndex < tokens.length; ++tokenIndex) {
                        if (tokens[tokenIndex].contains(this.context.getPackageName())) {
                           String token = tokens[tokenIndex];
                           prefix = token.substring(token.indexOf('/') + 1, tokens[tokenIndex].length() - 1) + "_";
                        }
                     }
                     target = appUsage;
                  } else if (firstOtherUsage.isEmpty() && line.contains(decrypt_string.decrypt(new int[]{10058, 57, 51,
                        57, 62, 47, 39, 21, 57, 47, 56, 60, 47, 56, 112}))) {
                     prefix = empty;
                     target = firstOtherUsage;
                  } else if (secondOtherUsage.isEmpty() && line.contains(decrypt_string.decrypt(new int[]{64016, 123,
                        99, 103, 113, 96, 116}))) {
                     prefix = empty;
                     target = secondOtherUsage;
                  } else if (thirdOtherUsage.isEmpty() && line.contains(decrypt_string.decrypt(new int[]{39987, 87, 86,
                        75, 1, 92, 82, 71}))) {
                     prefix = empty;
                     target = thirdOtherUsage;
                  } else {
                     prefix = empty;
                     target = null;
                  }

                  // The value column is the first token holding the unit mark. If no token has it,
                  // tokenIndex equals tokens.length, indexing throws, and the catch stores -1
                  // (missing) under the total key.
                  if (target != null) {
                     int tokenIndex = 0;
                     String unitMark;
                     do {
                        String token = tokens[tokenIndex];
                        unitMark = decrypt_string.decrypt(new int[]{56851, 54});
                        if (token.contains(unitMark)) {
                           break;
                        }
                        ++tokenIndex;
                     } while (tokenIndex < tokens.length);

                     try {
                        float value = Float.valueOf(tokens[tokenIndex].replace(unitMark, empty));
                        String key = prefix + totalSuffix;
                        // Only non-summary rows are divided by the CPU count, so the summary total
                        // stays a whole-device percentage.
                        if (target != summaryUsage) {
                           value /= (float) DeviceUtils.getCpuCount();
                        }
                        target.put(key, value);
                     } catch (Throwable e) {
                        target.put(prefix + totalSuffix, missing);
                     }

                     // After the value token the scan jumps three tokens and then tests every
                     // third token as a column label; the number for a label is read from the
                     // token just before it.
                     tokenIndex += 3;
                     int stage = 0;
                     for (; tokenIndex < tokens.length; tokenIndex += 3) {
                        String stage2Key = decrypt_string.decrypt(new int[]{55659, 2, 4, 28, 10, 2, 31});
                        String stage1Key = decrypt_string.decrypt(new int[]{4366, 101, 107, 124, 96, 107, 98});
                        String stage0Key = decrypt_string.decrypt(new int[]{58776, 237, 235, 253, 234});
                        String lastKey = decrypt_string.decrypt(new int[]{55833, 106, 118, 127, 109, 112, 107, 104});
                        String label = null;
                        // Columns are matched in order; a miss falls through to the next expected column
                        switch (stage) {
                           case 0:
                              if (stage0Key.equalsIgnoreCase(tokens[tokenIndex])) {
                                 label = stage0Key;
                                 stage = 1;
                                 break;
                              }
                           case 1:
                              if (stage1Key.equalsIgnoreCase(tokens[tokenIndex])) {
                                 label = stage1Key;
                                 stage = 2;
                                 break;
                              }
                           case 2:
                              if (stage2Key.equalsIgnoreCase(tokens[tokenIndex])) {
                                 label = stage2Key;
                                 stage = 3;
                                 break;
                              }
                           case 3:
                              if (decrypt_string.decrypt(new int[]{27495, 14, 21, 22})
                                    .equalsIgnoreCase(tokens[tokenIndex])) {
                                 label = decrypt_string.decrypt(new int[]{10297, 80, 75, 72});
                                 stage = 4;
                                 break;
                              }
                           case 4:
                              if (lastKey.equalsIgnoreCase(tokens[tokenIndex])) {
                                 label = lastKey;
                                 stage = 5;
                                 break;
                              }
                           // Stage 5 tests the same label as stage 4, so a second occurrence
                           // overwrites the first under the same key, and reaching stage 6 ends
                           // the scan of the row.
                           case 5:
                              if (lastKey.equalsIgnoreCase(tokens[tokenIndex])) {
                                 label = lastKey;
                                 stage = 6;
                              }
                              break;
                           default:
                              break;
                        }

                        // A token that fails to parse as a float stores -1 under its label instead
                        // of stopping the row.
                        if (label != null) {
                           int valueIndex = tokenIndex - 1;
                           try {
                              float value = Float.valueOf(tokens[valueIndex].replace(unitMark, empty));
                              String key = prefix + label;
                              if (target != summaryUsage) {
                                 value /= (float) DeviceUtils.getCpuCount();
                              }
                              target.put(key, value);
                           } catch (Throwable e) {
                              target.put(prefix + label, missing);
                           }
                        }

                        if (stage >= 6) {
                           break;
                        }
                     }
                  }
               } else {
                  state = 4;
               }
            }
         }

         if (state >= 4) {
            break;
         }
      }

      output.put(decrypt_string.decrypt(new int[]{64496, 145, 158, 130, 175, 132, 145, 151}), subject);
      String flaggedValue = String.valueOf(flagged);
      output.put(decrypt_string.decrypt(new int[]{32266, 107, 100, 120, 85, 98, 107, 121, 85, 107, 109, 101}),
            flaggedValue);
      output.put(decrypt_string.decrypt(new int[]{4516, 197, 202, 214, 251, 214, 193, 197, 215, 203, 202}), category);
      putRatioStats(appUsage, output, decrypt_string.decrypt(new int[]{56891, 90, 75, 75}));
      putRatioStats(summaryUsage, output, totalSuffix);
      // Each of the three other-process maps is reduced by UsageMaps.aggregate and written as a
      // level label through percentLabel, or as a fixed none label when the map stayed empty.
      String firstKey = decrypt_string.decrypt(new int[]{10358, 24, 6, 2, 30, 41, 23, 24, 4, 41, 5, 15, 5, 2, 19, 27,
            5, 19, 4, 0, 19, 4, 41, 2, 25, 2, 23, 26});
      String noneValue = decrypt_string.decrypt(new int[]{20239, 97, 96, 123, 47, 105, 96, 122, 97, 107});
      if (firstOtherUsage.isEmpty()) {
         output.put(firstKey, noneValue);
      } else {
         output.put(firstKey, percentLabel(UsageMaps.aggregate(firstOtherUsage).floatValue()));
      }

      String secondKey = decrypt_string.decrypt(new int[]{57052, 178, 172, 168, 180, 131, 189, 178, 174, 131, 183, 175,
            171, 189, 172, 184, 131, 168, 179, 168, 189, 176});
      if (secondOtherUsage.isEmpty()) {
         output.put(secondKey, noneValue);
      } else {
         output.put(secondKey, percentLabel(UsageMaps.aggregate(secondOtherUsage).floatValue()));
      }

      String thirdKey = decrypt_string.decrypt(new int[]{61122, 172, 178, 182, 170, 157, 163, 172, 176, 157, 166, 167,
            186, 240, 173, 163, 182, 157, 182, 173, 182, 163, 174});
      if (thirdOtherUsage.isEmpty()) {
         output.put(thirdKey, noneValue);
         return;
      }
      output.put(thirdKey, percentLabel(UsageMaps.aggregate(thirdOtherUsage).floatValue()));
   }

   /**
    * Sums the map's values into five buckets by key suffix and ignores keys with none of those
    * suffixes. It writes three labels under keyPrefix: the total through percentLabel, and the
    * second and third buckets as shares of that total. Example: sums 10, 20, 5, 0, 0 give a total
    * of 35 and percentLabel 0.35 (fourth label); 20/35 ≈ 0.57 gives the fourth label and 5/35 ≈
    * 0.14 the third.
    */
   private static void putRatioStats(HashMap<String, Float> timeTable, JSONObject result, String prefix)
         throws JSONException {
      String prefixLabel = String.valueOf(prefix);
      String keyPrefix = decrypt_string.decrypt(new int[]{20088, 22, 8, 12, 16, 39, 25, 22, 10, 39})
            .concat(prefixLabel);
      boolean empty = timeTable.isEmpty();
      String totalSuffix = decrypt_string.decrypt(new int[]{2689, 222, 245, 238, 245, 224, 237});
      String key;
      String value;
      // An empty map writes only the total key, with a fixed none label, and no share labels.
      if (empty) {
         key = keyPrefix + totalSuffix;
         value = decrypt_string.decrypt(new int[]{53199, 161, 160, 187, 239, 169, 160, 186, 161, 171});
      } else {
         float firstSum = 0.0F;
         float secondSum = 0.0F;
         float thirdSum = 0.0F;
         float fourthSum = 0.0F;
         float fifthSum = 0.0F;
         for (Map.Entry<String, Float> entry : timeTable.entrySet()) {
            String entryKey = entry.getKey();
            if (entryKey.endsWith(decrypt_string.decrypt(new int[]{55472, 197, 195, 213, 194}))) {
               firstSum += entry.getValue().floatValue();
               continue;
            }
            if (entryKey.endsWith(decrypt_string.decrypt(new int[]{8440, 147, 157, 138, 150, 157, 148}))) {
               secondSum += entry.getValue().floatValue();
               continue;
            }
            if (entryKey.endsWith(decrypt_string.decrypt(new int[]{44688, 249, 255, 231, 241, 249, 228}))) {
               thirdSum += entry.getValue().floatValue();
               continue;
            }
            if (entryKey.endsWith(decrypt_string.decrypt(new int[]{39804, 21, 14, 13}))) {
               fourthSum += entry.getValue().floatValue();
               continue;
            }
            if (entryKey.endsWith(decrypt_string.decrypt(new int[]{19073, 242, 238, 231, 245, 232, 243, 240}))) {
               fifthSum += entry.getValue().floatValue();
            }
         }

         float total = firstSum + secondSum + thirdSum + fourthSum + fifthSum;
         result.put(keyPrefix + totalSuffix, percentLabel(total));
         result.put(keyPrefix + decrypt_string.decrypt(new int[]{18359, 232, 220, 210, 197, 217, 210, 219, 232, 194,
               196, 210, 197, 232, 197, 214, 195, 222, 216}), ratioLevelLabel(secondSum, total));
         key = keyPrefix + decrypt_string.decrypt(new int[]{46127, 112, 70, 64, 88, 78, 70, 91, 112, 90, 92, 74, 93,
               112, 93, 78, 91, 70, 64});
         value = ratioLevelLabel(thirdSum, total);
      }
      result.put(key, value);
   }

   /**
    * Splits trace lines into thread blocks. Lines are header lines until one starts with one of
    * three section prefixes. After that, each line holding the thread marker opens a block named
    * by its first quoted text, and the block runs until an empty line or the next thread line.
    * Closing a block sends the first main-thread block to buildStackSummary and every other block
    * to buildStackEntry, then ranks non-ignored threads by parseCpuCounts.
    */
   private void processTraces(JSONArray traces) {
      if (traces == null) {
         return;
      }
      // Cleared first, so a dump with no main-thread block leaves pendingInfo null and dumpTraces
      // falls back to collectMainThreadStack.
      this.pendingInfo = null;
      this.anrSummary = null;
      this.skippedCount = 0;
      // entries gathers non-main thread objects, headerLines gathers lines outside any block, and
      // threadLines holds the block being read.
      JSONArray entries = new JSONArray();
      JSONArray headerLines = new JSONArray();
      JSONArray threadLines = new JSONArray();
      String noStack = decrypt_string.decrypt(new int[]{13534, 171, 176, 181, 176, 177, 169, 176});
      this.hotStack1 = noStack;
      this.hotStack2 = noStack;
      this.hotStack3 = noStack;
      // Running maxima for the three counts; since they start at 0, a thread whose counts are all
      // zero never displaces the default labels.
      int[] maxCounts = {0, 0, 0};
      String threadName = null;
      int section = 0;

      for (int index = 0; index < traces.length(); ++index) {
         String line = traces.optString(index);
         boolean empty = TextUtils.isEmpty(line);
         String catchTag = decrypt_string.decrypt(new int[]{27823, 225, 255, 251, 231, 240, 236, 238, 251, 236, 231});
         String mainThread = decrypt_string.decrypt(new int[]{37943, 90, 86, 94, 89});
         // An empty line closes the current block; the same closing steps are repeated below when
         // a new thread line starts before any empty line.
         if (empty) {
            if (threadLines.length() > 0 && !TextUtils.isEmpty(threadName)) {
               if (this.pendingInfo == null && mainThread.equals(threadName)) {
                  this.pendingInfo = this.buildStackSummary(threadLines);
               } else {
                  entries.put(this.buildStackEntry(threadName, threadLines));
               }

               // Non-main names were stored with extra text after the quoted name, so everything
               // from '(' on is cut off. If there is no '(', substring throws and the longer name
               // is kept.
               try {
                  if (!mainThread.equals(threadName)) {
                     threadName = threadName.substring(0, threadName.indexOf('(')).trim();
                  }
               } catch (Throwable ignored) {
               }

               if (!this.isIgnoredThread(threadName)) {
                  int[] counts;
                  try {
                     counts = this.parseCpuCounts(threadLines);
                  } catch (IllegalArgumentException e) {
                     AppLog.getInstance();
                     ErrorReporter.report(e, catchTag);
                     counts = null;
                  } catch (Throwable e) {
                     counts = null;
                  }
                  // Comparisons are strict, so on a tie the earlier thread keeps its place. A
                  // thread can hold more than one of the three places.
                  if (counts != null) {
                     if (counts[0] > maxCounts[0]) {
                        maxCounts[0] = counts[0];
                        this.hotStack1 = threadName;
                     }
                     if (counts[1] > maxCounts[1]) {
                        maxCounts[1] = counts[1];
                        this.hotStack2 = threadName;
                     }
                     if (counts[2] > maxCounts[2]) {
                        maxCounts[2] = counts[2];
                        this.hotStack3 = threadName;
                     }
                  }
               }
            }

            if (threadLines.length() > 0) {
               threadLines = new JSONArray();
            }
            threadName = null;
         } else {
            if (section != 0) {
               if (section != 1) {
                  continue;
               }
               // Only lines in section 1 can open blocks. A non-thread line seen while no block is
               // open falls through and is stored as a header line.
               if (line.contains(decrypt_string.decrypt(new int[]{8923, 251, 171, 169, 178, 180, 230}))) {
                  if (threadLines.length() > 0 && !TextUtils.isEmpty(threadName)) {
                     if (this.pendingInfo == null && mainThread.equals(threadName)) {
                        this.pendingInfo = this.buildStackSummary(threadLines);
                     } else {
                        entries.put(this.buildStackEntry(threadName, threadLines));
                     }

                     try {
                        if (!mainThread.equals(threadName)) {
                           threadName = threadName.substring(0, threadName.indexOf('(')).trim();
                        }
                     } catch (Throwable ignored) {
                     }

                     if (!this.isIgnoredThread(threadName)) {
                        int[] counts;
                        try {
                           counts = this.parseCpuCounts(threadLines);
                        } catch (IllegalArgumentException e) {
                           AppLog.getInstance();
                           ErrorReporter.report(e, catchTag);
                           counts = null;
                        } catch (Throwable e) {
                           counts = null;
                        }
                        if (counts != null) {
                           if (counts[0] > maxCounts[0]) {
                              maxCounts[0] = counts[0];
                              this.hotStack1 = threadName;
                           }
                           if (counts[1] > maxCounts[1]) {
                              maxCounts[1] = counts[1];
                              this.hotStack2 = threadName;
                           }
                           if (counts[2] > maxCounts[2]) {
                              maxCounts[2] = counts[2];
                              this.hotStack3 = threadName;
                           }
                        }
                     }
                  }

                  // Assumes the line starts with a quote; the name ends at the next quote. For
                  // example a line starting "Worker-1" gives Worker-1. With no closing quote,
                  // substring throws, and dumpTraces reports the throwable.
                  threadName = line.substring(1, line.indexOf('"', 1));
                  // The main thread keeps its bare name, which is the name compared against
                  // everywhere else; other threads get the rest of the line appended, which the
                  // closing step later trims at '('.
                  if (!mainThread.equals(threadName)) {
                     threadName = threadName + decrypt_string.decrypt(new int[]{17156, 36, 36, 44})
                           + line.substring(line.indexOf('"', 2) + 1)
                           + decrypt_string.decrypt(new int[]{58630, 38, 47});
                  }
                  if (threadLines.length() > 0) {
                     threadLines = new JSONArray();
                  }
                  threadLines.put(line);
                  continue;
               }
               if (!TextUtils.isEmpty(threadName)) {
                  threadLines.put(line);
                  continue;
               }
            } else if (line.startsWith(decrypt_string.decrypt(new int[]{1601, 5, 0, 13, 23, 8, 10, 97, 21, 9, 19, 4,
                  0, 5, 18}))
                  || line.startsWith(decrypt_string.decrypt(new int[]{5349, 150, 144, 150, 149, 128, 139, 129}))
                  || line.startsWith(decrypt_string.decrypt(new int[]{35925, 119}))) {
               section = 1;
            }
            headerLines.put(line);
         }
      }

      // With no non-main entries, anrSummary stays null and nativeStacks keeps the full file lines
      // set by dumpTraces.
      if (entries.length() > 0) {
         this.nativeStacks = headerLines;
         try {
            this.anrSummary = new JSONObject();
            this.anrSummary.put(decrypt_string.decrypt(new int[]{39140, 144, 140, 150, 129, 133, 128, 187, 133, 136,
                  136, 187, 135, 139, 145, 138, 144}), entries.length());
            this.anrSummary.put(decrypt_string.decrypt(new int[]{14408, 60, 32, 58, 45, 41, 44, 23, 59, 60, 41, 43,
                  35, 59}), entries);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Clears pendingDump before dumping, so a repeated call does nothing until requestDump sets the
    * flag again.
    */
   private boolean dumpIfPending(long uptimeMillis) {
      if (this.pendingDump) {
         this.pendingDump = false;
         this.dumpTraces(uptimeMillis);
      }
      return false;
   }

   /**
    * Element 0 of the array from ProcessRunner.getIgnorePatterns is taken as versionTag and the
    * rest as regexes; any that fail to compile are skipped. If that array exists but holds only
    * the tag, the list stays empty and no thread is ignored. The four built-in patterns are used
    * only when the array is null.
    */
   private boolean isIgnoredThread(String threadName) {
      if (this.ignorePatterns == null) {
         JSONArray custom = ProcessRunner.getIgnorePatterns();
         if (custom != null) {
            this.ignorePatterns = new LinkedList<>();
            this.versionTag = custom.optString(0);
            for (int i = 1; i < custom.length(); ++i) {
               try {
                  this.ignorePatterns.add(Pattern.compile(custom.optString(i)));
               } catch (Throwable ignored) {
               }
            }
         }

         if (this.ignorePatterns == null) {
            this.ignorePatterns = new LinkedList<>();
            this.ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{29565, 35, 16, 28, 20, 19, 89})));
            this.ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{21606, 56, 2, 3, 0, 7, 19, 10, 18,
                  57, 8, 22, 18, 14, 57, 18, 14, 20, 3, 7, 2, 66})));
            this.ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{25578, 180, 184, 143, 132, 142,
                  143, 152, 190, 130, 152, 143, 139, 142, 206})));
            this.ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{58610, 172, 184, 155, 134, 210,
                  134, 154, 128, 151, 147, 150, 210, 130, 157, 157, 158, 210, 133, 157, 128, 153, 151, 128, 210, 134,
                  154, 128, 151, 147, 150, 220, 216, 214})));
         }
      }

      // matches() must cover the whole thread name, so a pattern matching only part of the name
      // does not ignore the thread.
      for (Pattern pattern : this.ignorePatterns) {
         if (pattern.matcher(threadName).matches()) {
            return true;
         }
      }
      return false;
   }

   /**
    * Takes a percentage; 45 becomes 0.45, which falls in the fourth label's range.
    */
   private static String percentLabel(float value) {
      return levelLabel(value / 100.0F);
   }

   /**
    * Creates a fresh trace directory and a file named from a fixed prefix, the process name with
    * ':' changed to '_' (so "com.app:remote" becomes "com.app_remote"), and a fixed suffix. It
    * writes the formatted current time as the first line, stores the directory name under a key in
    * MediatedAdUnit, passes the path to NativeImpl.i, then reads the file back through
    * processTraces. The main-thread summary falls back to AnrWatcher.collectMainThreadStack when
    * the file gives none.
    */
   private void dumpTraces(long uptimeMillis) {
      long lastHandled = this.lastHandledTime;
      long requested = this.requestTime;
      String dirKey = decrypt_string.decrypt(new int[]{21259, 106, 101, 121, 84, 127, 121, 106, 104, 110});
      String lineEnd = decrypt_string.decrypt(new int[]{60513, 107});
      String fileSuffix = decrypt_string.decrypt(new int[]{41303, 121, 35, 47, 35});
      String catchTag = decrypt_string.decrypt(new int[]{44519, 169, 183, 179, 175, 184, 164, 166, 179, 164, 175});
      // When the latest request has not been handled, history, device info, foreground state and
      // crash state are captured first, and dumpStartTime is refreshed. The other branch writes
      // and parses the trace file the same way but reuses the earlier snapshot and start time.
      if (lastHandled != requested) {
         try {
            this.dumpStartTime = System.currentTimeMillis();
            if (ApmConfig.shouldCollectHistory()) {
               this.logEntries = EventCollector.getInstance().getRecentEvents();
               this.threadStates = EventListBuilder.build(uptimeMillis);
               this.dumpInfo = EventCollector.getInstance().snapshot(uptimeMillis).toJson();
            }
            JSONObject info = this.deviceInfo = new JSONObject();
            ProcessInfoCollector.collect(this.context, info);
            this.foreground = checkForeground();
            this.lastRunClean = !Npth.hasCrash();
         } catch (Throwable ignored) {
         }

         try {
            // lastTime takes the dump start time, so the 20 s reuse window in handleAnr counts
            // from when this dump began.
            this.lastTime = this.dumpStartTime;
            String dirName = StoragePaths.newDirName();
            File dir = new File(StoragePaths.getTraceDir(this.context), dirName);
            String fileName = new StringBuilder(decrypt_string.decrypt(new int[]{55188, 224, 230, 245, 247, 241, 203}))
                  .append(ProcessInfoCollector.getProcessName().replace(':', '_'))
                  .append(fileSuffix).toString();
            File traceFile = new File(dir, fileName);
            // mkdirs is needed because the directory name from StoragePaths.newDirName is new for
            // each dump.
            traceFile.getParentFile().mkdirs();
            DateFormat format = DateFormatHolder.getFormat();
            long now = System.currentTimeMillis();
            FileUtils2.writeText(traceFile, format.format(new Date(now)) + lineEnd, false);
            MediatedAdUnit.put(dirKey, dirName);
            NativeImpl.i(traceFile.getAbsolutePath());

            // An unreadable file is ignored here; pendingInfo then stays null from the last
            // processTraces call or from handleAnr, so the fallback below supplies the main stack.
            try {
               this.processTraces(this.nativeStacks = FileUtils2.readLines(traceFile.getAbsolutePath()));
            } catch (IOException ignored) {
            } catch (Throwable e) {
               AppLog.getInstance();
               ErrorReporter.report(e, catchTag);
            }

            if (this.pendingInfo == null) {
               this.pendingInfo = AnrWatcher.collectMainThreadStack();
            }
         } catch (Throwable e) {
            AppLog.getInstance();
            ErrorReporter.report(e, catchTag);
         }

         // Called only in the branch that collected fresh data.
         IoUtils.flushPending();
      } else {
         try {
            this.lastTime = this.dumpStartTime;
            String dirName = StoragePaths.newDirName();
            File dir = new File(StoragePaths.getTraceDir(this.context), dirName);
            String fileName = new StringBuilder(decrypt_string.decrypt(new int[]{52699, 175, 169, 186, 184, 190}))
                  .append(ProcessInfoCollector.getProcessName().replace(':', '_'))
                  .append(fileSuffix).toString();
            File traceFile = new File(dir, fileName);
            traceFile.getParentFile().mkdirs();
            DateFormat format = DateFormatHolder.getFormat();
            long now = System.currentTimeMillis();
            FileUtils2.writeText(traceFile, format.format(new Date(now)) + lineEnd, false);
            MediatedAdUnit.put(dirKey, dirName);
            NativeImpl.i(traceFile.getAbsolutePath());

            try {
               this.processTraces(this.nativeStacks = FileUtils2.readLines(traceFile.getAbsolutePath()));
            } catch (IOException ignored) {
            } catch (Throwable e) {
               AppLog.getInstance();
               ErrorReporter.report(e, catchTag);
            }

            if (this.pendingInfo == null) {
               this.pendingInfo = AnrWatcher.collectMainThreadStack();
            }
         } catch (Throwable e) {
            AppLog.getInstance();
            ErrorReporter.report(e, catchTag);
         }
      }

      // The handled request time becomes lastHandledTime and requestTime is cleared, so the next
      // dump counts as new only after another requestDump or through the -2 marker.
      long handled = this.lastHandledTime = this.requestTime;
      this.requestTime = -1L;
      if (handled == -1L) {
         this.lastHandledTime = -2L;
      }
   }

   /**
    * Each registered callback receives the ANR with the stack text; ExtendedCrashCallback
    * instances also receive the parsed frames. A callback that throws is reported and the loop
    * moves on to the next one.
    */
   private static void notifyCallbacks(String stackText, JSONArray frames) {
      for (ICrashCallback callback : CallbackRegistry.getInstance().getCrashCallbacks()) {
         try {
            if (callback instanceof ExtendedCrashCallback) {
               ((ExtendedCrashCallback) callback).onCrash(CrashType.ANR, stackText, null, frames);
               continue;
            }
            callback.onCrash(CrashType.ANR, stackText, null);
         } catch (Throwable e) {
            AppLog.getInstance();
            ErrorReporter.report(e,
                  decrypt_string.decrypt(new int[]{7914, 164, 186, 190, 162, 181, 169, 171, 190, 169, 162}));
         }
      }
   }

   /**
    * Reads two counts from the first frame that holds the marker after position 0, and returns
    * them with their sum. Example: 12 and 5 give {12, 5, 17}. Integer.decode accepts hex and octal
    * forms, so "010" reads as 8. Returns null when no frame has the marker or its split gives
    * fewer than three parts. Numbers that fail to decode raise IllegalArgumentException carrying the
    * frame.
    */
   private int[] parseCpuCounts(JSONArray frames) throws IllegalArgumentException {
      for (int i = 0; i < frames.length(); ++i) {
         String frame = frames.optString(i);
         int index = frame != null && !frame.isEmpty()
               ? frame.indexOf(decrypt_string.decrypt(new int[]{3589, 112, 113, 104, 56})) : -1;
         if (index > 0) {
            // Compiled on first use and reused for every later call.
            if (this.splitPattern == null) {
               this.splitPattern = Pattern.compile(decrypt_string.decrypt(new int[]{40984, 67, 70, 40, 53, 33, 69, 51}));
            }

            String[] parts = this.splitPattern.split(frame.substring(index));
            if (parts != null && parts.length >= 3) {
               int user;
               int system;
               try {
                  user = Integer.decode(parts[1]);
                  system = Integer.decode(parts[2]);
               } catch (Throwable e) {
                  String message = decrypt_string.decrypt(new int[]{5311, 250, 205, 205, 159, 204, 203, 222, 220, 212,
                        159, 211, 214, 209, 218, 133, 159}).concat(String.valueOf(frame));
                  throw new IllegalArgumentException(message);
               }
               return new int[]{user, system, user + system};
            }
            // The first frame whose marker lies past position 0 decides the result; when its split
            // is too short, later frames are not tried.
            break;
         }
      }

      return null;
   }

   /**
    * Joins the filtered frames into one text with each frame followed by '\n'; frames "a" and "b"
    * give "a\nb\n". A fixed count of 1 is stored next to the text. Returns null only if a put
    * throws.
    */
   private JSONObject buildStackSummary(JSONArray frames) {
      JSONObject result = new JSONObject();
      JSONArray goodFrames = IoUtils.filterLines(frames);
      if (goodFrames.length() != frames.length()) {
         ++this.skippedCount;
      }

      try {
         result.put(decrypt_string.decrypt(new int[]{18483, 71, 91, 65, 86, 82, 87, 108, 93, 70, 94, 81, 86, 65}), 1);
         StringBuilder builder = new StringBuilder();
         for (int i = 0; i < goodFrames.length(); ++i) {
            builder.append(goodFrames.getString(i));
            builder.append('\n');
         }
         result.put(decrypt_string.decrypt(new int[]{24512, 173, 161, 169, 174, 147, 180, 161, 163, 171, 134, 178, 175,
               173, 148, 178, 161, 163, 165}), builder.toString());
         return result;
      } catch (JSONException e) {
         return null;
      }
   }

   /**
    * Returns true only when the process is not in the background and ConfigLoader's state duration
    * is above 2000 ms; 1500 ms in the foreground gives false.
    */
   private static boolean checkForeground() {
      boolean background = ProcessInfoCollector.isBackground();
      return !background && ConfigLoader.getInstance().getStateDuration() <= 2000L ? false : !background;
   }

   /**
    * Computed once and cached. The path is a fixed prefix plus the process name after a regex
    * replacement, under the app's files directory. requestDump, loadDumpRound and handleAnr use it
    * as a single file holding the round counter.
    */
   private File getAnrDir() {
      if (this.anrDir == null) {
         File filesDir = this.context.getFilesDir();
         StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{62689, 137, 128, 146, 190, 128, 143,
               147, 190, 146, 136, 134, 143, 128, 141, 190}))
               .append(ProcessInfoCollector.getProcessName().replaceAll(
                     decrypt_string.decrypt(new int[]{20828, 102}),
                     decrypt_string.decrypt(new int[]{31699, 140})));
         this.anrDir = new File(filesDir, builder.toString());
      }
      return this.anrDir;
   }

   /**
    * Repeated calls do nothing while started. lastTime starts at the app start time, so until the
    * first dump handleAnr's 2 s and 20 s windows count from launch.
    */
   public final void start() {
      if (this.started) {
         return;
      }
      this.watchdog = new AnrWatchdog(this);
      this.lastTime = ApmConfig.getAppStartTime();
      this.started = true;
   }

   /**
    * Stops and drops the watchdog so a later start creates a new one.
    */
   public final void stop() {
      if (!this.started) {
         return;
      }
      this.started = false;
      AnrWatchdog current = this.watchdog;
      if (current != null) {
         current.stop();
      }
      this.watchdog = null;
   }

   public final void check() {
      AnrWatchdog current = this.watchdog;
      if (current != null) {
         current.check();
      }
   }

   /**
    * Runs the dump-and-report task on the caller's thread.
    */
   public final void dumpNow() {
      synchronized (this.lock) {
      }
      this.dumpTask.run();
   }

   /**
    * When NativeImpl.h() is true, dumpRound + 1 is written to the round file first (1 becomes
    * "2"); a write failure is reported and does not stop the request. The uptime stamp and the
    * pending flag are then set for the next dump.
    */
   public final void requestDump() {
      if (NativeImpl.h()) {
         try {
            FileUtils2.writeText(this.getAnrDir(), String.valueOf(this.dumpRound + 1), false);
         } catch (Throwable e) {
            AppLog.getInstance();
            ErrorReporter.report(e,
                  decrypt_string.decrypt(new int[]{51783, 9, 23, 19, 15, 24, 4, 6, 19, 4, 15}));
         }
      }

      this.requestTime = SystemClock.uptimeMillis();
      this.pendingDump = true;
   }

   /**
    * The file's text goes through Integer.decode, so "0x2" and "2" both read as 2. A round of 2 or
    * more calls NativeImpl.a(false); lower values or a missing file call NativeImpl.a(true).
    * Content that fails to decode deletes the file without calling NativeImpl.a.
    */
   public final void loadDumpRound() {
      File roundFile = this.getAnrDir();

      try {
         this.dumpRound = Integer.decode(FileUtils2.readText(roundFile.getAbsolutePath(),
               decrypt_string.decrypt(new int[]{63717, 239})));
         if (this.dumpRound >= 2) {
            NativeImpl.a(false);
         } else {
            NativeImpl.a(true);
         }
      } catch (IOException e) {
         NativeImpl.a(true);
      } catch (Throwable e) {
         FileUtils2.delete(roundFile);
      }
   }

   /**
    * Dumps any pending request, then asks AnrWatcher.buildAnrReport for the ANR text. Empty text
    * means no report: stale state is cleaned up and false is returned. Otherwise it uses the last
    * dump when it is under 20 s old, or dumps now. It takes and resets the shared state, builds
    * the report body and filters, and dispatches it, returning true even when dispatch fails.
    */
   final boolean handleAnr() {
      boolean active = AppStateTracker.getInstance().isActive();
      long uptimeMillis = SystemClock.uptimeMillis();
      // This runs before the ANR text is read, so a dump requested earlier already exists and can
      // be reused by the 20 s check below.
      this.dumpIfPending(uptimeMillis);
      String anrInfo = AnrWatcher.buildAnrReport(this.context);
      long crashTime = System.currentTimeMillis();
      String trigger = decrypt_string.decrypt(new int[]{27935, 113, 112, 109, 114, 126, 115});
      TextUtils.isEmpty(anrInfo);
      String stackName1;
      String stackName2;
      String stackName3;
      JSONArray threadStates;
      JSONArray traceLines;
      JSONArray logEntries;
      JSONObject dumpInfo;
      boolean foreground;
      JSONObject deviceInfo;
      boolean reported;
      JSONObject mainStack;
      if (!TextUtils.isEmpty(anrInfo)) {
         synchronized (this.lock) {
         }

         // A dump less than 20 s old is reused and tagged with one trigger label; otherwise a new
         // dump runs, tagged with another label when a request arrived after dumpIfPending above.
         if (this.pendingInfo != null && System.currentTimeMillis() - this.lastTime <= 20000L) {
            trigger = decrypt_string.decrypt(new int[]{60700, 104, 110, 125, 127, 121, 67, 112, 125, 111, 104});
         } else {
            if (this.pendingDump) {
               this.pendingDump = false;
               trigger = decrypt_string.decrypt(new int[]{7654, 146, 148, 135, 133, 131, 185, 135, 128, 146, 131, 148});
            }
            this.dumpTraces(uptimeMillis);
         }

         // Every captured value is copied to a local before the fields are reset, so the next ANR
         // starts from an empty state and this report keeps its own data.
         mainStack = this.pendingInfo;
         stackName1 = this.hotStack1;
         stackName2 = this.hotStack2;
         stackName3 = this.hotStack3;
         traceLines = this.nativeStacks;
         logEntries = this.logEntries;
         threadStates = this.threadStates;
         deviceInfo = this.deviceInfo;
         dumpInfo = this.dumpInfo;
         foreground = this.foreground;
         // The report time is when the dump began, not when this report is assembled.
         crashTime = this.dumpStartTime;
         this.pendingInfo = null;
         this.nativeStacks = null;
         this.threadStates = null;
         this.dumpInfo = null;
         this.logEntries = null;
         this.hotStack1 = decrypt_string.decrypt(new int[]{59991, 34, 57, 60, 57, 56, 32, 57});
         this.hotStack2 = decrypt_string.decrypt(new int[]{22825, 92, 71, 66, 71, 70, 94, 71});
         this.hotStack3 = decrypt_string.decrypt(new int[]{3968, 245, 238, 235, 238, 239, 247, 238});
         this.skippedCount = 0;
         reported = true;
      } else {
         // No ANR text: every report value stays empty, and the cleanup branch below returns false
         // before anything is built.
         stackName2 = decrypt_string.decrypt(new int[]{16150, 99, 120, 125, 120, 121, 97, 120});
         stackName3 = decrypt_string.decrypt(new int[]{29899, 190, 165, 160, 165, 164, 188, 165});
         trigger = decrypt_string.decrypt(new int[]{23477, 219, 218, 199, 216, 212, 217});
         stackName1 = decrypt_string.decrypt(new int[]{55887, 58, 33, 36, 33, 32, 56, 33});
         threadStates = null;
         traceLines = null;
         logEntries = null;
         dumpInfo = null;
         reported = false;
         deviceInfo = null;
         mainStack = null;
         foreground = false;
      }

      if (TextUtils.isEmpty(anrInfo)) {
         // A dump older than 20 s with no ANR is dropped entirely. One between 2 s and 20 s old is
         // kept, and only the round file is deleted, when NativeImpl.h() is true.
         if (this.pendingInfo != null && System.currentTimeMillis() - this.lastTime > 20000L) {
            this.pendingInfo = null;
            this.nativeStacks = null;
            this.threadStates = null;
            this.dumpInfo = null;
            this.logEntries = null;
            this.hotStack1 = decrypt_string.decrypt(new int[]{41953, 148, 143, 138, 143, 142, 150, 143});
            this.hotStack2 = decrypt_string.decrypt(new int[]{27017, 252, 231, 226, 231, 230, 254, 231});
            this.hotStack3 = decrypt_string.decrypt(new int[]{31814, 51, 40, 45, 40, 41, 49, 40});
            this.skippedCount = 0;
            this.dumpFile = null;
            return false;
         }
         if (this.pendingInfo != null && System.currentTimeMillis() - this.lastTime > 2000L) {
            if (NativeImpl.h()) {
               FileUtils2.delete(this.getAnrDir());
            }
            return false;
         }
         return false;
      }

      // No main stack means neither the dump nor its fallback supplied one. History and device
      // data are gathered here only when threadStates is null, and the stack is collected again
      // directly.
      if (mainStack == null) {
         try {
            if (threadStates == null) {
               logEntries = EventCollector.getInstance().getRecentEvents();
               threadStates = EventListBuilder.build(uptimeMillis);
               dumpInfo = EventCollector.getInstance().snapshot(uptimeMillis).toJson();
               deviceInfo = new JSONObject();
               ProcessInfoCollector.collect(this.context, deviceInfo);
            }
            mainStack = AnrWatcher.collectMainThreadStack();
         } catch (Throwable ignored) {
         }
      }

      // An empty or missing main stack skips building the report, but the method still returns the
      // reported flag.
      if (mainStack != null && mainStack.length() > 0) {
         try {
            // pid, package name and two fixed numbers are added to the main-stack object before it
            // is serialized into the body's data field.
            mainStack.put(decrypt_string.decrypt(new int[]{41992, 120, 97, 108}), android.os.Process.myPid());
            mainStack.put(decrypt_string.decrypt(new int[]{24562, 130, 147, 145, 153, 147, 149, 151}),
                  this.context.getPackageName());
            mainStack.put(decrypt_string.decrypt(new int[]{38429, 116, 110, 66, 111, 120, 112, 114, 105, 120, 66, 109,
                  111, 114, 126, 120, 110, 110}), 0);
            mainStack.put(decrypt_string.decrypt(new int[]{48936, 65, 91, 119, 70, 77, 95, 119, 91, 92, 73, 75, 67}),
                  10);
            CrashEntity body = new CrashEntity(new JSONObject());
            body.put(decrypt_string.decrypt(new int[]{3292, 184, 189, 168, 189}), mainStack.toString());
            body.put(decrypt_string.decrypt(new int[]{39211, 66, 88, 116, 74, 69, 89}), Integer.valueOf(1));
            body.put(decrypt_string.decrypt(new int[]{9232, 113, 126, 98, 68, 105, 96, 117}), trigger);
            if (ApmConfig.shouldCollectHistory()) {
               body.put(decrypt_string.decrypt(new int[]{49913, 145, 144, 138, 141, 150, 139, 128, 166, 148, 156, 138,
                     138, 152, 158, 156}), logEntries);
               body.put(decrypt_string.decrypt(new int[]{43362, 1, 23, 16, 16, 7, 12, 22, 61, 15, 7, 17, 17, 3, 5, 7}),
                     dumpInfo);
               body.put(decrypt_string.decrypt(new int[]{22853, 53, 32, 43, 33, 44, 43, 34, 26, 40, 32, 54, 54, 36, 34,
                     32, 54}), threadStates);
            }

            // Two times are stored: the current wall clock and crashTime, the dump start time.
            body.put(decrypt_string.decrypt(new int[]{18790, 7, 8, 20, 57, 18, 15, 11, 3}),
                  Long.valueOf(System.currentTimeMillis()));
            body.put(decrypt_string.decrypt(new int[]{46178, 1, 16, 3, 17, 10, 61, 22, 11, 15, 7}),
                  Long.valueOf(crashTime));
            StartupMarker.createMarker();
            body.addDeviceInfo(deviceInfo);
            body.put(decrypt_string.decrypt(new int[]{22386, 19, 28, 0, 45, 27, 28, 20, 29}), anrInfo);
            if (traceLines != null) {
               body.put(decrypt_string.decrypt(new int[]{53527, 115, 98, 122, 103, 72, 99, 101, 118, 116, 114}),
                     traceLines);
            }

            // The parsed thread entries are preferred; StackTraces.buildThreadDump(null) is used
            // when processTraces found none.
            JSONObject summary = this.anrSummary;
            JSONObject threadSummary = summary != null && summary.length() != 0
                  ? this.anrSummary : StackTraces.buildThreadDump((String) null);
            body.put(decrypt_string.decrypt(new int[]{50526, 63, 50, 50, 1, 42, 54, 44, 59, 63, 58, 1, 45, 42, 63, 61,
                  53, 45}), threadSummary);
            // CrashStrategyManager assembles the final entity from the body; the extra keys below
            // are added to that entity, not to the body.
            CrashEntity crash = CrashStrategyManager.getInstance().assemble(CrashType.ANR, body);
            crash.put(decrypt_string.decrypt(new int[]{2894, 39, 61, 17, 44, 47, 45, 37, 41, 60, 33, 59, 32, 42}),
                  Boolean.valueOf(foreground));
            crash.put(decrypt_string.decrypt(new int[]{63251, 127, 124, 116, 112, 114, 103}),
                  RuntimeDataUtils.collect(ApmConfig.getContext()));
            crash.put(decrypt_string.decrypt(new int[]{44255, 183, 190, 172, 128, 187, 170, 178, 175}),
                  decrypt_string.decrypt(new int[]{20724, 128, 134, 129, 145}));
            crash.put(decrypt_string.decrypt(new int[]{24195, 224, 241, 226, 240, 235, 220, 246, 246, 234, 231}),
                  ApmConfig.createCrashId(crashTime, CrashType.ANR, false, false));
            JSONObject entityJson = crash.getJson();

            // An existing filters object is extended in place; otherwise a new one is created and
            // attached to the entity. ReportSender.prepare runs before the filter values are
            // added.
            JSONObject filters = entityJson.optJSONObject(decrypt_string.decrypt(new int[]{42188, 170, 165, 160, 184,
                  169, 190, 191}));
            ReportSender.prepare(crash.getJson());
            try {
               if (filters == null) {
                  filters = new JSONObject();
                  crash.put(decrypt_string.decrypt(new int[]{2666, 12, 3, 6, 30, 15, 24, 25}), filters);
               }

               filters.put(decrypt_string.decrypt(new int[]{21450, 171, 164, 184, 158, 179, 186, 175}), trigger);
               filters.put(decrypt_string.decrypt(new int[]{33389, 0, 12, 21, 50, 24, 25, 0, 50, 25, 5, 31, 8, 12, 9}),
                     stackName1);
               filters.put(decrypt_string.decrypt(new int[]{13142, 59, 55, 46, 9, 37, 34, 59, 9, 34, 62, 36, 51, 55,
                     50}), stackName2);
               filters.put(decrypt_string.decrypt(new int[]{64118, 27, 23, 14, 41, 3, 2, 27, 41, 5, 2, 27, 41, 2, 30, 4,
                     19, 23, 18}), stackName3);
               filters.put(decrypt_string.decrypt(new int[]{11292, 113, 125, 100, 67, 105, 104, 113, 67, 104, 116, 110,
                     121, 125, 120, 67, 106, 121, 110, 111, 117, 115, 114}), this.versionTag);
               // Buckets the time from app start to crashTime into eight ranges: under 30 s, 1
               // min, 2 min, 5 min, 10 min, 30 min, 1 h, and above. Example: 90 000 ms falls in
               // the third bucket.
               long appStartTime = ApmConfig.getAppStartTime();
               long sinceStart = crashTime - appStartTime;
               String startBucket = sinceStart < 30000L
                     ? decrypt_string.decrypt(new int[]{13985, 145, 129, 140, 129, 146, 145, 210})
                     : sinceStart < 60000L
                     ? decrypt_string.decrypt(new int[]{57872, 35, 32, 99, 48, 61, 48, 33, 125, 121, 126})
                     : sinceStart < 120000L
                     ? decrypt_string.decrypt(new int[]{50984, 25, 69, 65, 70, 8, 5, 8, 26, 69, 65, 70})
                     : sinceStart < 300000L
                     ? decrypt_string.decrypt(new int[]{30361, 171, 244, 240, 247, 185, 180, 185, 172, 244, 240, 247})
                     : sinceStart < 600000L
                     ? decrypt_string.decrypt(new int[]{61220, 17, 73, 77, 74, 4, 9, 4, 21, 20, 73, 77, 74})
                     : sinceStart < 1800000L
                     ? decrypt_string.decrypt(new int[]{47039, 142, 143, 210, 214, 209, 159, 146, 159, 140, 143, 210,
                     214, 209})
                     : sinceStart < 3600000L
                     ? decrypt_string.decrypt(new int[]{22561, 18, 17, 76, 72, 79, 1, 12, 1, 16, 73})
                     : decrypt_string.decrypt(new int[]{47656, 25, 64, 8, 5, 8});
               filters.put(decrypt_string.decrypt(new int[]{2535, 132, 149, 134, 148, 143, 184, 139, 130, 137, 128, 147,
                     143}), startBucket);
               filters.put(decrypt_string.decrypt(new int[]{18514, 54, 59, 33, 51, 48, 62, 55, 13, 62, 61, 61, 34, 55,
                     32, 13, 63, 61, 60, 59, 38, 61, 32}), String.valueOf(ProcessRunner.getConfigState()));
               filters.put(decrypt_string.decrypt(new int[]{12617, 39, 57, 61, 33, 22, 47, 38, 59, 42, 44, 22, 40, 57,
                     36, 22, 42, 59, 40, 58, 33}), String.valueOf(StartupMarker.createMarker()));
               filters.put(decrypt_string.decrypt(new int[]{5513, 250, 237, 226, 214, 255, 236, 251, 250, 224, 230,
                     231}), decrypt_string.decrypt(new int[]{8064, 178, 176, 176, 184, 173, 178, 176, 178, 181, 176,
                     183, 176, 177, 177, 179, 176, 180, 178, 185}));
               filters.put(decrypt_string.decrypt(new int[]{54272, 104, 97, 115, 95, 108, 111, 103, 99, 97, 116}),
                     String.valueOf(crash.getSummary()));
               filters.put(decrypt_string.decrypt(new int[]{50467, 78, 70, 78, 76, 81, 90, 124, 79, 70, 66, 72}),
                     String.valueOf(CrashEntity.getLaunchState(ApmConfig.getContext())));
               filters.put(decrypt_string.decrypt(new int[]{51728, 118, 116, 79, 124, 117, 113, 123}),
                     String.valueOf(CrashEntity.getUpdateState(ApmConfig.getContext())));
               filters.put(decrypt_string.decrypt(new int[]{18085, 209, 205, 215, 192, 196, 193, 214, 250, 201, 192,
                     196, 206}), String.valueOf(CrashEntity.getCrashState(ApmConfig.getContext())));
               filters.put(decrypt_string.decrypt(new int[]{55579, 114, 104, 68, 45, 47, 68, 127, 126, 109, 114, 120,
                     126, 104}), String.valueOf(Header.getCommonParamsState()));
               filters.put(decrypt_string.decrypt(new int[]{63339, 2, 24, 52, 93, 95, 52, 25, 30, 5, 31, 2, 6, 14}),
                     String.valueOf(NativeImpl.f()));
               filters.put(decrypt_string.decrypt(new int[]{24293, 140, 150, 186, 157, 221, 211, 186, 129, 128, 147,
                     140, 134, 128, 150}), String.valueOf(Header.getDeviceState()));
               filters.put(decrypt_string.decrypt(new int[]{2970, 242, 251, 233, 197, 247, 255, 247, 243, 244, 252, 245,
                     197, 252, 243, 246, 255}),
                     String.valueOf(StoragePaths.getMarkerFile(ApmConfig.getContext()).exists()));
               String nativeState = NativeCrashSupport.isEnabled()
                     ? decrypt_string.decrypt(new int[]{11365, 17, 23, 16, 0})
                     : decrypt_string.decrypt(new int[]{61192, 110, 105, 100, 123, 109});
               filters.put(decrypt_string.decrypt(new int[]{22293, 124, 102, 74, 103, 122, 122, 97}), nativeState);
               filters.put(decrypt_string.decrypt(new int[]{55341, 76, 67, 95, 114, 67, 66, 95, 64, 76, 65, 114, 89, 95,
                     76, 78, 72}), String.valueOf(!this.pendingDump));
               filters.put(decrypt_string.decrypt(new int[]{43202, 163, 172, 176, 157, 172, 173, 157, 176, 183, 172}),
                     String.valueOf(active));
               String crashState = Npth.hasCrash()
                     ? decrypt_string.decrypt(new int[]{29873, 197, 195, 196, 212})
                     : decrypt_string.decrypt(new int[]{33846, 80, 87, 90, 69, 83});
               filters.put(decrypt_string.decrypt(new int[]{3191, 20, 5, 22, 4, 31, 40, 22, 17, 3, 18, 5, 40, 20, 5,
                     22, 4, 31}), crashState);
               filters.put(decrypt_string.decrypt(new int[]{22993, 183, 163, 190, 188, 142, 183, 184, 189, 180}),
                     String.valueOf(AnrWatcher.isTraceUsed()));
               filters.put(decrypt_string.decrypt(new int[]{41193, 129, 136, 154, 182, 141, 156, 132, 153}),
                     decrypt_string.decrypt(new int[]{24357, 81, 87, 80, 64}));
               filters.put(decrypt_string.decrypt(new int[]{60752, 54, 34, 63, 61, 15, 59, 57, 60, 60}),
                     decrypt_string.decrypt(new int[]{37902, 104, 111, 98, 125, 107}));
               filters.put(decrypt_string.decrypt(new int[]{29150, 178, 191, 173, 170, 129, 172, 187, 173, 171, 179,
                     187, 129, 191, 189, 170, 183, 168, 183, 170, 167}),
                     ConfigLoader.getInstance().getActivityTrace());
               // The skipped-line count is written only when some block was filtered, so a clean
               // dump has no such key.
               int skipped = this.skippedCount;
               if (skipped > 0) {
                  filters.put(decrypt_string.decrypt(new int[]{33558, 123, 119, 111, 73, 126, 119, 96, 115, 73, 101,
                        98, 119, 117, 125, 73, 121, 96, 115, 100, 112, 122, 121, 97}), String.valueOf(skipped));
               }

               // parseTraceDump writes its labels straight into filters; if it throws partway, the
               // keys already written stay and the error is reported.
               try {
                  this.parseTraceDump(anrInfo, filters);
               } catch (Throwable e) {
                  AppLog.getInstance();
                  ErrorReporter.report(e,
                        decrypt_string.decrypt(new int[]{35216, 222, 192, 196, 216, 207, 211, 209, 196, 211, 216}));
               }
            } catch (Throwable ignored) {
            }

            // Any throwable while filling the filters above ends that block silently, and the
            // report is still tagged and dispatched with the filters written so far.
            MonitorHooks.prepare();
            CrashType type = CrashType.ANR;
            ApmConfig.getCrashConfig();

            try {
               // The entity gets a fixed tag when the log file is larger than 1024 bytes.
               if (IoUtils.getLogFile().length() > 1024L) {
                  crash.putTag(decrypt_string.decrypt(new int[]{4627, 123, 114, 96, 76, 96, 106, 96, 103, 118, 126, 76,
                        103, 97, 114, 112, 118, 96}), decrypt_string.decrypt(new int[]{2778, 174, 168, 175, 191}));
               }
            } catch (Throwable ignored) {
            }

            try {
               // Native crash files from the native and trace directories are counted into the
               // filters, and their list is written to the output file only when at least one
               // exists.
               JSONArray nativeFiles = NativeCrashFiles.collect(StoragePaths.getNativeDir(ApmConfig.getContext()),
                     StoragePaths.getTraceDir(ApmConfig.getContext()));
               filters.put(decrypt_string.decrypt(new int[]{50708, 120, 113, 117, 127, 75, 96, 124, 102, 113, 117, 112,
                     103, 75, 119, 123, 97, 122, 96}), String.valueOf(nativeFiles.length()));
               if (nativeFiles.length() > 0) {
                  FileUtils2.writeLines(StoragePaths.getOutputFile(ApmConfig.getContext()), nativeFiles);
               }
            } catch (Throwable ignored) {
            }

            // The stack text is parsed into frames once, and the same frames go both to dispatch
            // and to the callbacks.
            String stackText = mainStack.optString(decrypt_string.decrypt(new int[]{37929, 68, 72, 64, 71, 122, 93, 72,
                  74, 66, 111, 91, 70, 68, 125, 91, 72, 74, 76}));
            JSONArray frames = EntityBuilder.parseFrames(stackText);
            final long reportTime = crashTime;
            // The save callback captures reportTime and reads lastRunClean when it runs, so a
            // later dump that changes lastRunClean affects a save made after it.
            EntityBuilder.dispatch(crash.getJson(), frames, new EntityBuilder.Callback() {
               @Override
               public final void onEntity(JSONObject entity) {
                  ReportStore.getInstance().save(entity, reportTime, AnrReporter.this.lastRunClean);
               }
            });
            // Callbacks are notified right after dispatch is called, on this thread.
            notifyCallbacks(stackText, frames);
            return reported;
         } catch (Throwable e) {
            AppLog.getInstance();
            ErrorReporter.report(e,
                  decrypt_string.decrypt(new int[]{34314, 68, 90, 94, 66, 85, 73, 75, 94, 73, 66}));
         }
      }

      // Reached when the ANR text was present but building the report threw; the flag stays true.
      return reported;
   }
}
