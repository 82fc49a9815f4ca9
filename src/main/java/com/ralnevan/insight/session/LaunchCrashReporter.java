/*
 * Builds and saves a report for a launch crash. onCrash passes its arguments to writeLaunchReport,
 * which prepares a directory named after logType. It then gives CrashStrategyManager a filler:
 * fillEntity adds fields for each stage number, and onStepFilled writes the entity as JSON after
 * each stage. Once the entity comes back, the delay between the crash time and now is added to it.
 * The whole report is built under the instance lock, so crashes arriving at one reporter are
 * written one after another.
 */
package com.ralnevan.insight.session;

import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.AppLog;
import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.EventCollector;
import com.ralnevan.insight.anr.EventListBuilder;
import com.ralnevan.insight.device.FileUtils2;
import com.ralnevan.insight.device.ProcessInfoCollector;
import com.ralnevan.insight.device.StackTraces;
import com.ralnevan.insight.device.StoragePaths;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.handler.CrashCallback;
import com.ralnevan.insight.handler.CrashHandler;
import com.ralnevan.insight.marker.StartupMarker;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.ProcessRunner;
import com.ralnevan.insight.runtime.RuntimeDataUtils;
import com.ralnevan.insight.runtime.strategy.BaseCrashStrategy;
import com.ralnevan.insight.runtime.strategy.CrashStrategyManager;
import com.ralnevan.insight.runtime.strategy.RuntimeCounters;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LaunchCrashReporter implements CrashCallback {
    private Context context;

    public LaunchCrashReporter(Context context) {
        this.context = context;
    }

    private void writeLaunchReport(final long crashTimeMills,
                                   final Thread thread, final Throwable throwable,
                                   final String logType, final String addInfo, final boolean timeline) {
        synchronized (this) {
            // The report directory sits under the files directory and is named by logType; its
            // name is registered with CrashHandler as a custom parameter before the directory is
            // created.
            final File localFile = new File(StoragePaths.getDirUnderFiles(context), logType);
            CrashHandler.getInstance().putCustomParam(localFile.getName());
            localFile.mkdirs();
            FileUtils2.createNativeMarker(localFile);
            // Computed once, outside the filler, so both memory stages agree on whether this is an
            // out-of-memory crash.
            final boolean crashByOOM = StackTraces.containsOutOfMemory(throwable);
            //核心处理回调
            CrashEntity entity = CrashStrategyManager.getInstance().processCallback(CrashType.LAUNCH, new BaseCrashStrategy.EntityFiller() {
                private long lastUptime = 0; //初始化：0

                //回调需要
                @Override
                public CrashEntity fillEntity(int apiType, CrashEntity crashEntity) {
                    lastUptime = SystemClock.uptimeMillis();
                    String debugInfoStr ;
                    String fileExtraMsg ;
                    // 按填充阶段写入不同字段
                    switch (apiType) {
                        // Stage 0 adds the stack trace, a fixed type string, the OOM flag, the
                        // crash time and two RuntimeCounters values. Extra info is stored only
                        // when addInfo is non-null. The timeline flag is stored only when addInfo
                        // is present and timeline is true, and it is then written as the string
                        // true.
                        case 0: {
                            debugInfoStr = StackTraces.stackTraceToString(throwable);
                            crashEntity.put(decrypt_string.decrypt(new int[]{49499, 40, 47, 58, 56, 48}), debugInfoStr);
                            crashEntity.put(decrypt_string.decrypt(new int[]{57937, 52, 39, 52, 63, 37, 14, 37, 40, 33, 52}),
                                    decrypt_string.decrypt(new int[]{3388, 79, 72, 93, 78, 72, 99, 95, 78, 93, 79, 84}));
                            crashEntity.put(decrypt_string.decrypt(new int[]{33081, 80, 74, 118, 118, 116}), crashByOOM);
                            crashEntity.put(decrypt_string.decrypt(new int[]{24074, 105, 120, 107, 121, 98, 85, 126, 99, 103, 111}), crashTimeMills);
                            crashEntity.put(decrypt_string.decrypt(new int[]{36335, 131, 142, 154, 129, 140, 135, 176, 130, 128, 139, 138}), RuntimeCounters.getCount());
                            crashEntity.put(decrypt_string.decrypt(new int[]{2557, 145, 156, 136, 147, 158, 149, 162, 137, 148, 144, 152}), RuntimeCounters.getTotal());
                            if (addInfo == null) {
                                break;
                            }
                            String extraKey = decrypt_string.decrypt(new int[]{16688, 83, 66, 81, 67, 88, 111, 93, 84, 5});
                            crashEntity.put(extraKey, addInfo);
                            // The same addInfo is stored under one key twice, once through put and
                            // once through putString.
                            crashEntity.putString(extraKey, addInfo);
                            if (!timeline) {
                                break;
                            }
                            fileExtraMsg = String.valueOf(timeline);
                            crashEntity.putString(decrypt_string.decrypt(new int[]{41913, 209, 216, 202, 230, 208, 222, 215, 214, 203, 220}), fileExtraMsg);
                            break;
                        }
                        // Stage 1 adds process and thread facts, tagged with CrashType.JAVA, and
                        // then notifies crash callbacks with the entity as it stands at this
                        // point.
                        case 1: {
                            crashEntity.put(decrypt_string.decrypt(new int[]{3754, 222, 195, 199, 207, 217, 222, 203, 199, 218}), crashTimeMills);

                            Boolean isMainProcess = ProcessInfoCollector.isMainProcess(context);
                            crashEntity.put(decrypt_string.decrypt(new int[]{18739, 94, 82, 90, 93, 108, 67, 65, 92, 80, 86, 64, 64}), isMainProcess);
                            crashEntity.put(decrypt_string.decrypt(new int[]{26934, 85, 68, 87, 69, 94, 105, 66, 79, 70, 83}), CrashType.JAVA);
                            // A null thread falls back to a decrypted placeholder name.
                            debugInfoStr = thread != null ? thread.getName() : decrypt_string.decrypt(new int[]{20900});
                            crashEntity.put(decrypt_string.decrypt(new int[]{20336, 19, 2, 17, 3, 24, 47, 4, 24, 2, 21, 17, 20, 47, 30, 17, 29, 21}), debugInfoStr);
                            // myTid is the id of the thread running this filler, which need not be
                            // the crashing thread passed in.
                            crashEntity.put(decrypt_string.decrypt(new int[]{38857, 189, 160, 173}), android.os.Process.myTid());
                            boolean hasCrashWhenJavaCrash = Npth.hasCrashWhenJavaCrash();
                            // Both flags below are recorded as one of these two decrypted strings
                            // rather than as booleans.
                            String valueIfUnset = decrypt_string.decrypt(new int[]{24121, 95, 88, 85, 74, 92});
                            String valueIfSet = decrypt_string.decrypt(new int[]{55055, 123, 125, 122, 106});
                            crashEntity.putString(decrypt_string.decrypt(new int[]{18143, 188, 173, 190, 172, 183, 128, 190, 185, 171, 186, 173, 128, 188, 173, 190, 172, 183}),
                                    hasCrashWhenJavaCrash ? valueIfSet : valueIfUnset);
                            crashEntity.putString(decrypt_string.decrypt(new int[]{13326, 109, 124, 111, 125, 102, 81, 111, 104, 122, 107, 124, 81, 96, 111, 122, 103, 120, 107}),
                                    NativeImpl.isLoaded() ? valueIfSet : valueIfUnset);
                            CrashHandler.getInstance().notifyCrashCallbacks(thread, throwable, true, crashEntity);
                            break;
                        }
                        case 2: {
                            // Memory info is added here only for OOM crashes; other crashes get it
                            // in stage 4, so each report fills it in one of the two stages.
                            if (crashByOOM) {
                                ProcessInfoCollector.fillMemoryInfo(context, crashEntity.toJson());
                            }

                            String deviceId = DeviceIdProvider.getDeviceId(context);
                            crashEntity.put(decrypt_string.decrypt(new int[]{17374, 178, 191, 171, 176, 189, 182, 129, 186, 183, 186}), deviceId);
                            // One uptime reading feeds both the snapshot and the built list, so
                            // the two describe the same moment.
                            if (ApmConfig.isEventCollectionEnabled()) {
                                JSONArray eventList = EventCollector.getInstance().getEventList();
                                long uptimeMillis = SystemClock.uptimeMillis();
                                JSONObject eventCollectorResult = EventCollector.getInstance().snapshot(uptimeMillis).toJson();
                                JSONArray eventListBuilderResult = EventListBuilder.build(uptimeMillis);
                                crashEntity.put(decrypt_string.decrypt(new int[]{42838, 62, 63, 37, 34, 57, 36, 47, 9, 59, 51, 37, 37, 55, 49, 51}), eventList);
                                crashEntity.put(decrypt_string.decrypt(new int[]{5300, 215, 193, 198, 198, 209, 218, 192, 235, 217, 209, 199, 199, 213, 211, 209}), eventCollectorResult);
                                crashEntity.put(decrypt_string.decrypt(new int[]{12616, 56, 45, 38, 44, 33, 38, 47, 23, 37, 45, 59, 59, 41, 47, 45, 59}), eventListBuilderResult);
                            }
                            debugInfoStr = String.valueOf(ProcessRunner.getState());
                            crashEntity.putString(decrypt_string.decrypt(new int[]{34108, 88, 85, 79, 93, 94, 80, 89, 99, 80, 83, 83, 76, 89, 78, 99, 81, 83, 82, 85, 72, 83, 78}), debugInfoStr);
                            // The result of createMarkerOnce is stored in its string form.
                            debugInfoStr = String.valueOf(StartupMarker.createMarkerOnce());
                            crashEntity.putString(decrypt_string.decrypt(new int[]{19906, 172, 178, 182, 170, 157, 164, 173, 176, 161, 167, 157, 163, 178, 175, 157, 161, 176, 163, 177, 170}), debugInfoStr);
                            break;
                        }
                        case 3: {
                            // The thread dump is keyed by the name of the thread running the
                            // filler, and a null dump adds no field.
                            JSONObject threads = StackTraces.buildThreadDump(Thread.currentThread().getName());
                            if (threads != null) {
                                crashEntity.put(decrypt_string.decrypt(new int[]{56413, 60, 49, 49, 2, 41, 53, 47, 56, 60, 57, 2, 46, 41, 60, 62, 54, 46}), threads);
                            }
                            // Runtime info is built from ApmConfig's context rather than the
                            // reporter's own context field.
                            Object runtimeInfo = RuntimeDataUtils.buildRuntimeInfo(ApmConfig.getContext());
                            crashEntity.put(decrypt_string.decrypt(new int[]{56711, 235, 232, 224, 228, 230, 243}), runtimeInfo);
                            break;
                        }
                        case 4: {
                            if (!crashByOOM) {
                                ProcessInfoCollector.fillMemoryInfo(context, crashEntity.toJson());
                            }
                            break;
                        }
                        // Stage 5 records logType; any other stage number falls through to default
                        // and leaves the entity unchanged.
                        case 5: {
                            crashEntity.put(decrypt_string.decrypt(new int[]{61874, 209, 192, 211, 193, 218, 237, 199, 199, 219, 214}), logType);
                            break;
                        }
                        default:
                            break;
                    }

                    return crashEntity;

                }

                //回调需要
                @Override
                public CrashEntity onStepFilled(int step, CrashEntity crashEntity) {
                    // Each stage is saved to its own file, named by the directory name, a
                    // decrypted separator and the step number. An IOException is printed and the
                    // entity is still returned, so processing continues.
                    try {
                        File file = localFile;
                        FileUtils2.writeJsonObject(new File(file, localFile.getName() + decrypt_string.decrypt(new int[]{12740, 234}) + step), crashEntity.toJson());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return crashEntity;
                }
            });
            long crashStartMills = System.currentTimeMillis(); //手机当前时间(毫秒)
            try {
                // Elapsed milliseconds from the crash to now: a crash at 1000 ms reported at 3500
                // ms gives 2500, stored as 2500 in the extras and as 2 in seconds after integer
                // division.
                long uiWatm = crashStartMills - crashTimeMills; //耗时(毫秒)
                entity.putString(decrypt_string.decrypt(new int[]{38203, 88, 73, 90, 72, 83, 100, 79, 66, 75, 94}),
                        decrypt_string.decrypt(new int[]{54025, 103, 102, 123, 100, 104, 101}));
                entity.putExtraString(decrypt_string.decrypt(new int[]{48805, 198, 215, 196, 214, 205, 250, 198, 202, 214, 209}), String.valueOf(uiWatm));
                entity.putString(decrypt_string.decrypt(new int[]{47993, 26, 11, 24, 10, 17, 38, 26, 22, 10, 13}), String.valueOf(uiWatm / 1000));
            } catch (Throwable error) {
                // A failure while adding these fields is reported once AppLog is ready, and the
                // report is not aborted.
                AppLog.ensureReady();
                ErrorReporter.report(error, decrypt_string.decrypt(new int[]{12280, 182, 168, 172, 176, 167, 187, 185, 172, 187, 176}));
            }
            Npth.isStopUpload();
        }
    }

    /**
     * The last flag, named hasJSSDK here, becomes the timeline flag that stage 0 checks.
     */
    @Override
    public final void onCrash(long crashTimeMills, Thread thread, Throwable throwable, String logType, String addInfo, boolean hasJSSDK) {
        writeLaunchReport(crashTimeMills, thread, throwable, logType, addInfo, hasJSSDK);
    }
}
