/*
 * Records a Java crash into a directory named after the event type under the app's files storage,
 * building the report in numbered steps. writeJavaCrash creates that directory and a marker file,
 * then passes an EntityFiller to CrashStrategyManager.processCallback for the JAVA crash type. The
 * filler's fill method adds one group of fields per step index, and its save method writes the
 * entity JSON to a file whose name ends in the step number. The strategy manager decides which
 * steps run and in what order. When the callback returns, the resulting entity gets tags plus the
 * time elapsed since the crash, in milliseconds and in seconds.
 */
package com.ralnevan.insight.handler;

import android.content.Context;
import android.os.Process;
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
import com.ralnevan.insight.marker.StartupMarker;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.ProcessRunner;
import com.ralnevan.insight.runtime.RuntimeDataUtils;
import com.ralnevan.insight.runtime.strategy.BaseCrashStrategy;
import com.ralnevan.insight.runtime.strategy.ConfigLoader;
import com.ralnevan.insight.runtime.strategy.CrashStrategyManager;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Crash callback that keeps only the Context it was built with, which it uses to find the storage
 * directory and to collect memory info.
 */
public final class JavaCrashReporter implements CrashCallback {
	private Context context;

	public JavaCrashReporter(Context context) {
		this.context = context;
	}

	@Override
	public final void writeJavaCrash(long crashTimeMillis, Thread thread, Throwable throwable, String eventType,
			final String extraValue, final boolean extraFlag) {
		// The same decrypted key is used twice at the end: once for the elapsed milliseconds as a
		// custom value, and once for the elapsed whole seconds as a tag.
		String key = decrypt_string.decrypt(new int[]{25837, 142, 159, 140, 158, 133, 178, 142, 130, 158, 153});
		// eventType names the report directory, and step 5 stores it again inside the entity.
		File file = new File(StoragePaths.getDirUnderFiles(this.context), eventType);
		// The directory name is registered with CrashHandler before any step runs.
		CrashHandler.getInstance().putCustomParam(file.getName());
        // The result of mkdirs is ignored. If the directory cannot be created, each save call
        // fails with an IOException that is only printed.
        file.mkdirs();
		FileUtils2.createNativeMarker(file);
        // Computed once, before the callback, so the steps agree on the memory info: it is filled
        // in step 2 for an out-of-memory crash and in step 4 otherwise, never in both.
        boolean containsOutOfMemory = StackTraces.containsOutOfMemory(throwable);
        CrashEntity save = CrashStrategyManager.getInstance().processCallback(CrashType.JAVA, new BaseCrashStrategy.EntityFiller() {
            private long lastFillTime = 0;

            @Override
            public final CrashEntity fill(int step, CrashEntity crashEntity) {
                this.lastFillTime = SystemClock.uptimeMillis();
                switch (step) {
                    // Step 0 stores the core crash data: the stack trace text, the out-of-memory
                    // flag, a constant 1, the crash time, and the config state flag and time.
                    case 0: {
                        crashEntity.put(decrypt_string.decrypt(new int[]{22660, 224, 229, 240, 229}),
                                (Object) StackTraces.stackTraceToString(throwable));
                        crashEntity.put(decrypt_string.decrypt(new int[]{47516, 245, 239, 211, 211, 209}),
                                Boolean.valueOf(containsOutOfMemory));
                        crashEntity.put(decrypt_string.decrypt(new int[]{41256, 65, 91, 98, 73, 94, 73}),
                                Integer.valueOf(1));
                        crashEntity.put(decrypt_string.decrypt(new int[]{9225, 106, 123, 104, 122, 97, 86, 125, 96, 100, 108}),
                                Long.valueOf(crashTimeMillis));
                        crashEntity.put(decrypt_string.decrypt(new int[]{41605, 233, 228, 240, 235, 230, 237, 218, 232, 234, 225, 224}),
                                Integer.valueOf(ConfigLoader.getStateFlag()));
                        crashEntity.put(decrypt_string.decrypt(new int[]{57884, 112, 125, 105, 114, 127, 116, 67, 104, 117, 113, 121}),
                                ConfigLoader.getStateTime());
                        // With a null extraValue, the step stops after the core fields. The flag
                        // tag is written only when extraValue is non-null and extraFlag is true.
                        if (extraValue == null) {
                            return crashEntity;
                        }
                        String extraKey = decrypt_string.decrypt(new int[]{59393, 98, 115, 96, 114, 105, 94, 108, 101, 52});
                        crashEntity.put(extraKey, (Object) extraValue);
                        // extraValue is stored under the same key both as a field and as a tag.
                        crashEntity.putTag(extraKey, extraValue);
                        if (!extraFlag) {
                            return crashEntity;
                        }
                        crashEntity.putTag(decrypt_string.decrypt(new int[]{15394, 74, 67, 81, 125, 75, 69, 76, 77, 80, 71}),
                                String.valueOf(extraFlag));
                        return crashEntity;
                    }
                    case 1: {
                        String threadName;
                        // thread may be null, in which case a fixed fallback name is stored
                        // instead of a thread name.
                        if (thread != null) {
                            threadName = thread.getName();
                        } else {
                            threadName = decrypt_string.decrypt(new int[]{28875});
                        }
                        crashEntity.put(decrypt_string.decrypt(new int[]{18013, 62, 47, 60, 46, 53, 2, 41, 53, 47, 56, 60, 57, 2, 51, 60, 48, 56}),
                                (Object) threadName);
                        crashEntity.put(decrypt_string.decrypt(new int[]{41115, 239, 242, 255}),
                                (Object) Integer.valueOf(Process.myTid()));
                        boolean hasCrashWhenJavaCrash = Npth.hasCrashWhenJavaCrash();
                        // Both tags in this step take one of these two strings, chosen by a
                        // boolean.
                        String valueIfUnset = decrypt_string.decrypt(new int[]{21645, 235, 236, 225, 254, 232});
                        String valueIfSet = decrypt_string.decrypt(new int[]{55302, 114, 116, 115, 99});
                        crashEntity.putTag(decrypt_string.decrypt(new int[]{58520, 251, 234, 249, 235, 240, 199, 249, 254, 236, 253, 234, 199, 251, 234, 249, 235, 240}),
                                hasCrashWhenJavaCrash ? valueIfSet : valueIfUnset);
                        crashEntity.putTag(decrypt_string.decrypt(new int[]{437, 214, 199, 212, 198, 221, 234, 212, 211, 193, 208, 199, 234, 219, 212, 193, 220, 195, 208}),
                                NativeImpl.isInitialized() ? valueIfSet : valueIfUnset);
                        // Callbacks are notified only after the thread fields and tags are in
                        // place, so they can read them from the entity.
                        CrashHandler.getInstance().notifyCrashCallbacks(thread, throwable, false, crashEntity);
                        return crashEntity;
                    }
                    case 2:
                        // For an out-of-memory crash, memory info is collected here. Otherwise it
                        // waits until step 4.
                        if (containsOutOfMemory) {
                            ProcessInfoCollector.fillMemoryInfo(JavaCrashReporter.this.context, crashEntity.getJson());
                        }
                        if (ApmConfig.isEventTrackingEnabled()) {
                            JSONArray history = EventCollector.getInstance().getHistory();
                            // A single uptime reading is shared by the snapshot and the event
                            // list, so both describe the same moment.
                            long uptimeMillis = SystemClock.uptimeMillis();
                            JSONObject snapshot = EventCollector.getInstance().snapshot(uptimeMillis).toJson();
                            JSONArray events = EventListBuilder.build(uptimeMillis);
                            crashEntity.put(decrypt_string.decrypt(new int[]{61101, 197, 196, 222, 217, 194, 223, 212, 242, 192, 200, 222, 222, 204, 202, 200}),
                                    (Object) history);
                            crashEntity.put(decrypt_string.decrypt(new int[]{3575, 148, 130, 133, 133, 146, 153, 131, 168, 154, 146, 132, 132, 150, 144, 146}),
                                    (Object) snapshot);
                            crashEntity.put(decrypt_string.decrypt(new int[]{24028, 172, 185, 178, 184, 181, 178, 187, 131, 177, 185, 175, 175, 189, 187, 185, 175}),
                                    (Object) events);
                        }
                        // These two tags are added whether or not event tracking is enabled.
                        crashEntity.putTag(decrypt_string.decrypt(new int[]{42470, 130, 143, 149, 135, 132, 138, 131, 185, 138, 137, 137, 150, 131, 148, 185, 139, 137, 136, 143, 146, 137, 148}),
                                String.valueOf(ProcessRunner.getState()));
                        crashEntity.putTag(decrypt_string.decrypt(new int[]{7459, 77, 83, 87, 75, 124, 69, 76, 81, 64, 70, 124, 66, 83, 78, 124, 64, 81, 66, 80, 75}),
                                String.valueOf(StartupMarker.getValue()));
                        return crashEntity;
                    case 3: {
                        // The thread dump is keyed on the name of the thread running fill. A null
                        // result leaves the field out.
                        JSONObject threadDump = StackTraces.buildThreadDump(Thread.currentThread().getName());
                        if (threadDump != null) {
                            crashEntity.put(decrypt_string.decrypt(new int[]{26193, 48, 61, 61, 14, 37, 57, 35, 52, 48, 53, 14, 34, 37, 48, 50, 58, 34}),
                                    (Object) threadDump);
                        }
                        Object runtimeData = RuntimeDataUtils.collect(ApmConfig.getRuntimeInfo());
                        crashEntity.put(decrypt_string.decrypt(new int[]{13722, 246, 245, 253, 249, 251, 238}), runtimeData);
                        return crashEntity;
                    }
                    case 4:
                        // Covers the case that step 2 skipped, so a non-out-of-memory report still
                        // gets memory info.
                        if (!containsOutOfMemory) {
                            ProcessInfoCollector.fillMemoryInfo(JavaCrashReporter.this.context, crashEntity.getJson());
                        }
                        return crashEntity;
                    case 5:
                        crashEntity.put(decrypt_string.decrypt(new int[]{61690, 153, 136, 155, 137, 146, 165, 143, 143, 147, 158}),
                                (Object) eventType);
                        return crashEntity;
                    default:
                        return crashEntity;
                }
            }

			@Override
			public final CrashEntity save(int step, CrashEntity crashEntity) {
				try {
					FileUtils2.writeJsonObject(new File(file, file.getName() + decrypt_string.decrypt(
							new int[]{32836, 106}) + step), crashEntity.getJson());
				} catch (IOException e) {
					// Only IOException is caught here. The entity is still returned, so the
					// remaining steps continue after a failed write.
					e.printStackTrace();
				}
				return crashEntity;
			}
		});
		// Measured against wall-clock time after all steps have finished. For example, a crash at
		// 1000 that finishes at 3500 gives 2500 ms as the custom value and "2" as the seconds tag,
		// because integer division truncates.
		long elapsedMillis = System.currentTimeMillis() - crashTimeMillis;
		// If processCallback returns null, putTag throws NullPointerException, and this catch
		// reports it like any other failure.
		try {
			save.putTag(decrypt_string.decrypt(new int[]{39503, 44, 61, 46, 60, 39, 16, 59, 54, 63, 42}),
					decrypt_string.decrypt(new int[]{44510, 176, 177, 172, 179, 191, 178}));
			save.putCustom(key, String.valueOf(elapsedMillis));
			save.putTag(key, String.valueOf(elapsedMillis / 1000));
		} catch (Throwable t) {
			// Logging is initialised before the failure is reported.
			AppLog.ensureInit();
			ErrorReporter.report(t, decrypt_string.decrypt(
					new int[] { 6563, 237, 243, 247, 235, 252, 224, 226, 247, 224, 235 }));
		}
	}
}
