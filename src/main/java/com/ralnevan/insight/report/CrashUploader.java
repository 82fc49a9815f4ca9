/*
 * Gathers crash artifacts left on disk into per-process RecordGroup entries and uploads them,
 * deleting each artifact once it is handled. checkAndUpload(true) scans process-record, Java-crash
 * and native-crash directories into the groups map. Entries it cannot tie to a process go into
 * currentGroup, which is uploaded at once; the rest is handed to scheduleUpload, which polls every
 * 5 seconds until doUpload may run. In each group native crashes are handled before Java crashes,
 * because uploadNativeCrashes sets group.selected and uploadJavaCrashes reads it to decide which
 * crash is checked against the limiter and which is only tagged. finishUpload sets stopped and
 * nothing here clears it, so doUpload and scheduleUpload do nothing after the first finished pass.
 */
package com.ralnevan.insight.report;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.AppLog;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.ensure.EnsureReporter;
import com.ralnevan.insight.device.AppStateUtils;
import com.ralnevan.insight.device.FileUtils2;
import com.ralnevan.insight.device.NetworkUtils;
import com.ralnevan.insight.device.StorageInfo;
import com.ralnevan.insight.device.StoragePaths;
import com.ralnevan.insight.entity.AttachmentBuilder;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportSender;
import com.ralnevan.insight.extra.ExtraCrashHandler;
import com.ralnevan.insight.filter.CrashFileFilter;
import com.ralnevan.insight.nativecrash.NativeCrashReader;
import com.ralnevan.insight.nativecrash.NativeFileParser;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.record.UploadRecord;
import com.ralnevan.insight.runtime.CacheManager2;
import com.ralnevan.insight.runtime.CrashLimiter;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.RuntimeDataUtils;
import com.ralnevan.insight.runtime.RuntimeSettings;
import com.ralnevan.insight.runtime.RuntimeStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.session.DeviceIdProvider;
import com.ralnevan.insight.storage.UploadRecordStore;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through inst(); every method works on the shared groups map and
 * flags below.
 */
public final class CrashUploader {

    /**
     * Volatile so the double-checked locking in inst() never hands out a partly built instance.
     */
    private static volatile CrashUploader instance;
    /**
     * Set only while checkAndUpload is scanning; it collects Java crash directories that cannot be
     * matched to a process, and while it is set a second scan is skipped.
     */
    private RecordGroup currentGroup;
    /**
     * Process or directory name to its group; null before the first scan and again after
     * finishUpload, which doUpload treats as nothing to do.
     */
    private HashMap<String, RecordGroup> groups;
    private List<File> pendingFiles = new ArrayList<>();
    private List<File> pendingDirs = new ArrayList<>();

    /**
     * -1 means undecided; doUpload fixes it once to 1 (upload every crash) or 0 (upload only the
     * selected crash per group) and keeps it for later passes.
     */
    private int uploadMode = -1;
    /**
     * Written by cancel() and finishUpload and read by tasks on the TaskExecutor, hence volatile.
     */
    private volatile boolean stopped = false;
    private Runnable scheduleTask;
    private Runnable uploadTask;
    private Context context;

    private CrashUploader(Context context) {
        // Kept as a field so cancel() can remove this exact Runnable from the executor's handler.
        scheduleTask = new Runnable() {
            @Override
            public final void run() {
                scheduleUpload();
            }
        };
        uploadTask = new Runnable() {
            @Override
            public final void run() {
                doUpload();
            }
        };
        this.context = context;
    }

    /**
     * Turns one Java crash directory into an EnsureReporter. A plain file is deleted and null is
     * returned. Untyped entries are read back as stored reports, and ANR reports are returned as
     * created. Every other type gets its custom JSON filled with timing, runtime, process, native
     * and storage data. A LAUNCH report is then rewrapped so the crash sits in a one-element array
     * next to the header. On any exception the directory is deleted and whatever report exists so
     * far, possibly null, is returned.
     */
    private EnsureReporter buildReport(File file, CrashType crashType, String pid, long start, long
            time) {

        String data = decrypt_string.decrypt(new int[]{58662, 66, 71, 82, 71});
        String entries = decrypt_string.decrypt(new int[]{59343, 186, 161, 174, 186, 187, 167, 170, 161, 187, 166, 172, 144, 185, 170, 189, 188, 166, 160, 161});
        String upload_scene = decrypt_string.decrypt(new int[]{27068, 201, 210, 215, 210, 211, 203, 210});

        String tag = decrypt_string.decrypt(new int[]{38638, 154, 156, 155, 139});
        String tag_key = decrypt_string.decrypt(new int[]{59150, 102, 111, 125, 81, 106, 123, 99, 126});

        String prefix = decrypt_string.decrypt(new int[]{16145, 125, 126, 118, 114, 112, 101});
        String header = decrypt_string.decrypt(new int[]{25945, 49, 60, 56, 61, 60, 43});
        String _scene = decrypt_string.decrypt(new int[]{37149, 113, 124, 110, 105, 92, 113, 116, 107, 120, 73, 116, 112, 120});
        String block = decrypt_string.decrypt(new int[]{36759, 241, 254, 251, 227, 242, 229, 228});

        boolean java_and_native = false;
        EnsureReporter report = null;
        try {
            // Crash entries are directories holding the report and its files, so a bare file
            // cannot be used.
            if (file.isFile()) {
                FileUtils2.deleteAllSafely(file);
                return null;
            }
            // LAUNCH reports are restructured at the end and lose their embedded header.
            java_and_native = crashType == CrashType.LAUNCH;
            if (crashType == null) {
                // reports without a type are read back as they are
                return FileUtils2.readReport(new File(file, file.getName()).getAbsolutePath());
            }
            report = FileUtils2.createReport(file, crashType);

            JSONObject crashJSON = report.getCustomData();
            // The directory is deleted here but the report is still returned; uploadJavaCrashes
            // sees the missing custom data and skips it.
            if (report.getCustomData() == null) {
                FileUtils2.deleteAllSafely(file);
                return report;
            }
            // ANR reports leave here without any of the enrichment below.
            if (crashType == CrashType.ANR) {
                return report;
            }

            crashJSON.put(decrypt_string.decrypt(new int[]{51477, 118, 103, 116, 102, 125, 74, 97, 124, 120, 112}), start);
            crashJSON.put(decrypt_string.decrypt(new int[]{9647, 206, 223, 223, 240, 220, 219, 206, 221, 219, 240, 219, 198, 194, 202}), time);
            JSONObject head = crashJSON.optJSONObject(header);
            // A missing header is rebuilt from the crash start time; for LAUNCH the header is
            // taken out of the crash body because it is placed at the top level of the wrapper
            // further down.
            if (head == null) {
                head = Header.create(start).getJson();
            } else if (java_and_native) {
                crashJSON.remove(header);
            }
            String appVersionName = head.optString(decrypt_string.decrypt(new int[]{32952, 203, 220, 211, 231, 206, 221, 202, 203, 209, 215, 214, 231, 214, 217, 213, 221}), null);
            // When the header has no version name, a fixed fallback string is stored so the nested
            // field is never empty.
            if (appVersionName == null) {
                appVersionName = decrypt_string.decrypt(new int[]{13078, 36, 38, 38, 46, 59, 36, 38, 36, 35, 38, 33, 38, 39, 39, 37, 38, 34, 36, 47});
            }

            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{22611, 32, 55, 56, 12, 37, 54, 33, 32, 58, 60, 61}), appVersionName);

            JSONArray ja = crashJSON.optJSONArray(prefix);
            // Runtime data for the pid is only added when none was recorded with the crash, so
            // data captured at crash time wins.
            if (ja == null || ja.length() == 0) {
                crashJSON.put(prefix, RuntimeDataUtils.getRuntimeData(pid));
            }
            CrashEntity.putNested(crashJSON, block, tag_key, tag);
            // Records whether the prefix array is non-empty after the fill above, which tells if
            // any runtime data could be found.
            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{14551, 191, 182, 164, 136, 187, 184, 176, 180, 182, 163}), String.valueOf(!IoUtils.isEmptyArray(crashJSON, prefix)));
            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{22182, 203, 195, 203, 201, 212, 223, 249, 202, 195, 199, 205}), String.valueOf(CrashEntity.queryProcessInfo(pid)));
            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{46891, 77, 79, 116, 71, 78, 74, 64}), String.valueOf(CrashEntity.queryProcessStatus(pid)));
            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{19004, 72, 84, 78, 89, 93, 88, 79, 99, 80, 89, 93, 87}), String.valueOf(CrashEntity.queryProcessExtra(pid)));

            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{22042, 115, 105, 69, 44, 46, 69, 126, 127, 108, 115, 121, 127, 105}), String.valueOf(Header.getPrimaryState()));
            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{12305, 120, 98, 78, 39, 37, 78, 99, 100, 127, 101, 120, 124, 116}), String.valueOf(NativeImpl.getState()));
            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{37870, 135, 157, 177, 150, 214, 216, 177, 138, 139, 152, 135, 141, 139, 157}), String.valueOf(Header.getSecondaryState()));

            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{39795, 27, 18, 0, 44, 30, 22, 30, 26, 29, 21, 28, 44, 21, 26, 31, 22}), String.valueOf(StoragePaths.getProcessSubDir(pid).exists()));
            CrashEntity.putNested(crashJSON, block, decrypt_string.decrypt(new int[]{65056, 73, 83, 127, 82, 79, 79, 84}), String.valueOf(NativeCrashReader.getGlobalState()));
            crashJSON.put(decrypt_string.decrypt(new int[]{23023, 131, 142, 154, 129, 140, 135, 176, 139, 134, 139}), DeviceIdProvider.getDeviceId(context));
            crashJSON.put(decrypt_string.decrypt(new int[]{2303, 156, 141, 158, 140, 151, 160, 138, 138, 150, 155}), file.getName());
            try {
                // Compares the time CacheManager2 recorded against the crash start. A gap under
                // 60000 ms picks the first label. For example, start 1000000 and recorded 1030000
                // give a gap of 30000, so the first label is used; a gap of 90000 picks the
                // second.
                long newTime = Long.parseLong(CacheManager2.getRecordedTime(start, pid));
                long gap = Math.abs(newTime - start);
                String scene = gap < 60000L ? decrypt_string.decrypt(new int[]{15211, 87, 75, 93, 91, 24}) : decrypt_string.decrypt(new int[]{56562, 204, 210, 196, 194, 129});
                CrashEntity.putNested(crashJSON, block, _scene, scene);
                crashJSON.put(_scene, String.valueOf(newTime));
            } catch (Throwable th) {
                crashJSON.put(_scene, upload_scene);
                CrashEntity.putNested(crashJSON, block, _scene, upload_scene);
            }
            crashJSON.put(tag_key, tag);

            // Storage details are only collected when the report does not already carry them.
            if (crashJSON.opt(decrypt_string.decrypt(new int[]{3877, 86, 81, 74, 87, 68, 66, 64})) == null) {
                ApmConfig.getContext();
                CrashEntity.addStorageInfo(crashJSON, StorageInfo.collectStorageInfo());
            }
            // An incomplete header is flagged inside the block so the receiving side can tell
            // partial metadata apart.
            if (Header.isIncomplete(head)) {
                CrashEntity.putNested(crashJSON, block, entries, entries);
            }
            ReportSender.addCommonParams(crashJSON);

            report.getCustomData().put(decrypt_string.decrypt(new int[]{57157, 48, 53, 41, 42, 36, 33, 26, 54, 38, 32, 43, 32}), decrypt_string.decrypt(new int[]{33540, 104, 101, 113, 106, 103, 108, 91, 119, 103, 101, 106}));
            // Wrapper layout for LAUNCH: the crash's own data field moves under another key, the
            // crash JSON becomes element 0 of a new array under data, and the header sits beside
            // it. uploadJavaCrashes reads element 0 back for LAUNCH reports.
            if (java_and_native) {
                JSONObject customData = new JSONObject();
                crashJSON.put(decrypt_string.decrypt(new int[]{15579, 190, 173, 190, 181, 175, 132, 175, 162, 171, 190}), decrypt_string.decrypt(new int[]{6965, 70, 65, 84, 71, 65, 106, 86, 71, 84, 70, 93}));
                crashJSON.put(decrypt_string.decrypt(new int[]{13088, 83, 84, 65, 67, 75}), crashJSON.remove(data));
                customData.put(data, new JSONArray().put(crashJSON));
                customData.put(header, head);
                report.setCustomData(customData);

            } else {
                crashJSON.put(decrypt_string.decrypt(new int[]{5756, 21, 15, 54, 29, 10, 29}), 1);
            }
        } catch (Throwable e) {
            FileUtils2.deleteAllSafely(file);
            AppLog.beginReport();
            ErrorReporter.report(e, decrypt_string.decrypt(new int[]{51887, 225, 255, 251, 231, 240, 236, 238, 251,
                    236, 231}));

        }
        return report;
    }

    /**
     * Double-checked locking; the first caller's ApmConfig context is kept for the life of the
     * process.
     */
    public static CrashUploader inst() {
        if (instance == null) {
            synchronized (CrashUploader.class) {
                if (instance == null) {
                    instance = new CrashUploader(ApmConfig.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached JSON as it is when present. Otherwise the reader must pass the valid,
     * complete and not-ignored checks in that order before it parses; failing any check deletes
     * the crash files and returns null.
     */
    private static JSONObject readNativeCrash(NativeCrashReader reader) {
        JSONObject object = reader.readCachedJson();
        if (object == null || object.length() == 0) {
            if (ApmConfig.isDebugMode()) {
                reader.printDebugInfo();
            }
            if (!reader.isValid()) {
                reader.deleteFiles();
                return null;
            }
            if (!reader.isComplete()) {
                reader.deleteFiles();
                return null;
            }
            if (reader.isIgnored()) {
                reader.deleteFiles();
                return null;
            }
            reader.parse();
            object = reader.toJson();
        }
        return object;
    }

    /**
     * Uploads every Java crash of a group. Each directory is built into a report, then sent either
     * whole (untyped) or in parts with attachments (typed), and deleted afterwards. Unless
     * uploadAll is set, only group.selected is checked against the limiter; the others are still
     * uploaded but tagged and given header code 2010. A limiter refusal deletes the crash without
     * sending it.
     */
    private void uploadJavaCrashes(RecordGroup group, boolean uploadAll, CrashLimiter limiter) {
        String filterKey = decrypt_string.decrypt(new int[]{44148, 23, 6, 21, 7, 28, 43, 0, 28, 6, 17, 21, 16, 43, 26,
                21, 25, 17});
        String errorTag = decrypt_string.decrypt(new int[]{29575, 201, 215, 211, 207, 216, 196, 198, 211, 196, 207});
        String codeKey = decrypt_string.decrypt(new int[]{48358, 135, 143, 130});
        if (group.javaFiles.isEmpty()) {
            return;
        }
        // Falls back to the earliest typed Java crash when the native pass set no selection, for
        // example when uploadNativeCrashes was not run for this group.
        if (group.selected == null) {
            group.selected = group.earliest;
        }
        for (CrashFile crashFile : group.javaFiles) {
            try {
                File file = crashFile.file;
                CrashType type = crashFile.type;
                EnsureReporter report = buildReport(file, type, group.name, crashFile.crashTime, crashFile.fileTime);
                if (report == null) {
                    FileUtils2.deleteAllSafely(file);
                    continue;
                }
                JSONObject object = report.getCustomData();
                if (object == null) {
                    FileUtils2.deleteAllSafely(file);
                    continue;
                }
                JSONObject header = object.optJSONObject(decrypt_string.decrypt(new int[]{9615, 231, 234, 238, 235,
                        234, 253}));
                if (header == null) {
                    FileUtils2.deleteAllSafely(file);
                    continue;
                }
                // Typed crashes, and untyped ones with five or more name parts and no inner report
                // file, go on to the attachment path below.
                if (type == null && (new File(file, file.getName()).exists()
                        || file.getName().split(decrypt_string.decrypt(new int[]{46356, 75})).length < 5)) {
                    // sent as one report without attachments, removed once the upload succeeds
                    if (CrashUploadClient.upload(report.getUploadUrl(), object.toString()).isSuccess()) {
                        FileUtils2.deleteAllSafely(file);
                    }
                    continue;
                }
                // Attachment-based upload needs this file; without it the crash is deleted.
                File attachmentFile = AttachmentBuilder.getAttachmentFile(file);
                if (!attachmentFile.exists()) {
                    FileUtils2.deleteAllSafely(file);
                    continue;
                }
                JSONArray attachments;
                // An unreadable attachment list skips the crash but leaves its directory, so a
                // later scan retries it.
                try {
                    attachments = new JSONArray(FileUtils2.readFile(attachmentFile,
                            decrypt_string.decrypt(new int[]{2550, 252})));
                } catch (Throwable e) {
                    continue;
                }
                JSONObject target;
                // LAUNCH reports were wrapped by buildReport, so the crash body is element 0 of
                // the data array.
                if (type != CrashType.LAUNCH) {
                    target = object;
                } else {
                    target = ((JSONArray) object.opt(decrypt_string.decrypt(new int[]{40405, 177, 180, 161, 180})))
                            .optJSONObject(0);
                }
                String nameMarker = decrypt_string.decrypt(new int[]{32654, 231, 233, 224, 225, 252, 235});
                String filterGroup = decrypt_string.decrypt(new int[]{29807, 9, 6, 3, 27, 10, 29, 28});
                // A crash counts against the limiter only when it is the group's chosen crash (or
                // every crash is being sent) and its name lacks the marker; a refused one is
                // deleted without upload.
                if ((uploadAll || group.selected == crashFile) && !crashFile.name.contains(nameMarker)) {
                    if (limiter != null && !limiter.canUpload(target.optString(
                            decrypt_string.decrypt(new int[]{59822, 205, 220, 207, 221, 198, 241, 195, 202, 155}),
                            decrypt_string.decrypt(new int[]{5430, 82, 83, 80, 87, 67, 90, 66})))) {
                        FileUtils2.deleteAllSafely(crashFile.file);
                        continue;
                    }
                } else {
                    // Non-chosen crashes keep their original header code and marker flag in the
                    // filter group, and the header code becomes 2010; they are still uploaded
                    // below.
                    try {
                        CrashEntity.putNested(target, filterGroup, codeKey,
                                String.valueOf(String.valueOf(header.opt(codeKey))));
                        CrashEntity.putNested(target, filterGroup,
                                decrypt_string.decrypt(new int[]{47878, 110, 103, 117, 89, 111, 97, 104, 105, 116, 99}),
                                String.valueOf(crashFile.name.contains(nameMarker)));
                        header.put(codeKey, 2010);
                    } catch (Throwable e) {
                        AppLog.beginReport();
                        ErrorReporter.report(e, errorTag);
                    }
                }
                // Adds the process name and the record count found by scanProcessRecords, so the
                // server can join the crash with that process's records.
                CrashEntity.putNested(target, filterGroup,
                        decrypt_string.decrypt(new int[]{26583, 164, 163, 182, 165, 163, 136, 162, 162, 190, 179}),
                        group.name);
                CrashEntity.putNested(target, filterGroup,
                        decrypt_string.decrypt(new int[]{23914, 6, 15, 11, 1, 53, 30, 2, 24, 15, 11, 14, 25, 53, 9, 5,
                                31, 4, 30}),
                        String.valueOf(group.recordCount));
                // Copies the report's own value for filterKey into the filter group, or a fixed
                // default when it has none.
                CrashEntity.putNested(target, filterGroup, filterKey, target.optString(filterKey,
                        decrypt_string.decrypt(new int[]{36978, 7, 28, 25, 28, 29, 5, 28})));
                // Each part from split is uploaded with a file inside the crash directory and the
                // process's record directory.
                AttachmentBuilder.split(object, attachments, new AttachmentBuilder.Callback() {
                    @Override
                    public final void onPart(JSONObject part) {
                        CrashUploadClient.uploadWithFiles(report.getUploadUrl(), part.toString(),
                                new File(file, decrypt_string.decrypt(new int[]{56763, 215, 212, 220, 225, 210, 203})),
                                StoragePaths.getProcessDir(context, group.name));
                    }
                });
                // When deletion fails the path is recorded, and scanJavaCrashes then deletes it
                // instead of uploading it again.
                if (!FileUtils2.deleteAllSafely(file)) {
                    UploadRecordStore.getInstance().addRecord(UploadRecord.create(file.getAbsolutePath()));
                }
                CrashReportNotifier.notifyCrash(type, object);
            } catch (Throwable e) {
                AppLog.beginReport();
                ErrorReporter.report(e, errorTag);
                FileUtils2.deleteAllSafely(crashFile.file);
            }
        }
    }

    /**
     * Looks at no more than the first five entries of the record directory, in listFiles order.
     * Non-directories and names without the expected suffix are deleted. Each valid directory gets
     * a group, its parsed record count, and, when there is at least one record, a result JSON file
     * written next to it.
     */
    private void scanProcessRecords(HashMap<String, RecordGroup> map) {
        File[] files = StoragePaths.getRecordDir(context).listFiles();
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length && i < 5; i++) {
                File file = files[i];
                try {
                    if (!file.isDirectory()
                            || !file.getName().endsWith(decrypt_string.decrypt(new int[]{45766, 129}))) {
                        FileUtils2.deleteAllSafely(file);
                        continue;
                    }
                    String name = file.getName();
                    RecordGroup group = map.get(name);
                    if (group == null) {
                        group = new RecordGroup(name);
                        map.put(name, group);
                    }
                    JSONArray records = NativeFileParser.parseRecords(StoragePaths.getRecordIndexFile(file),
                            StoragePaths.getRecordDataFile(file));
                    // Stored for uploadJavaCrashes, which reports it with each crash of this
                    // group.
                    group.recordCount = records.length();
                    if (group.recordCount <= 0) {
                        continue;
                    }
                    try {
                        // Failing to write the result file is ignored; the count is already kept
                        // in the group.
                        FileUtils2.writeJson(StoragePaths.getRecordResultFile(file), records);
                    } catch (Throwable ignored) {
                    }
                } catch (Throwable e) {
                    AppLog.beginReport();
                    ErrorReporter.report(e,
                            decrypt_string.decrypt(new int[]{19786, 4, 26, 30, 2, 21, 9, 11, 30, 9, 2}));
                    FileUtils2.deleteAllSafely(file);
                }
            }
        }
    }

    /**
     * Sorts Java crash entries into groups by the process name in their directory name. The sort
     * is reverse lexicographic by path, so with numeric prefixes of equal length the newest crash
     * time comes first. Entries already uploaded are deleted, entries in use or filtered out are
     * kept for later, and names with too few parts or bad timestamps go into current as untyped.
     */
    private void scanJavaCrashes(HashMap<String, RecordGroup> map, RecordGroup current) {
        String errorTag = decrypt_string.decrypt(new int[]{37582, 128, 158, 154, 134, 145, 141, 143, 154, 141, 134});
        File[] files = StoragePaths.getJavaCrashDir(context).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            try {
                // Paths recorded after a failed deletion were already uploaded, so they are only
                // removed now.
                if (UploadRecordStore.getInstance().isRecorded(file.getAbsolutePath())) {
                    FileUtils2.deleteAllSafely(file);
                    continue;
                }
                // Skipped entries stay on disk and are looked at again by the next scan.
                if (FileUtils2.isInUse(file) || CrashFileFilter.getInstance().shouldSkip(file.getName())) {
                    continue;
                }
                if (file.isFile()) {
                    FileUtils2.deleteAllSafely(file);
                    continue;
                }
                String name = file.getName();
                if (!name.endsWith(decrypt_string.decrypt(new int[]{9371, 220}))) {
                    FileUtils2.deleteAllSafely(file);
                    continue;
                }
                // Name parts: [0] crash time, [1] type, [2] process name, [4] file time. For
                // example, parts 1000, type, main, x, 2000 give crashTime 1000 and fileTime 2000
                // in group main.
                String[] parts = name.split(decrypt_string.decrypt(new int[]{26283, 244}));
                if (parts.length < 5) {
                    current.javaFiles.add(new CrashFile(file, null));
                    continue;
                }
                long crashTime;
                long fileTime;
                try {
                    crashTime = Long.parseLong(parts[0]);
                    fileTime = Long.parseLong(parts[4]);
                } catch (Throwable e) {
                    // Unparseable timestamps make the entry untyped in current, and the name is
                    // reported as an error.
                    current.javaFiles.add(new CrashFile(file, null));
                    AppLog.beginReport();
                    String message = decrypt_string.decrypt(new int[]{53348, 1, 22, 22, 68, 2, 11, 22, 9, 5, 16, 68,
                            7, 22, 5, 23, 12, 48, 13, 9, 1, 94}).concat(String.valueOf(name));
                    ErrorReporter.report(new RuntimeException(message), errorTag);
                    continue;
                }
                String processName = parts[2];
                String typeName = parts[1];
                CrashType type;
                // Unknown type names give a null type but keep the entry in its process group;
                // buildReport then reads it as a stored report.
                if (typeName.equals(decrypt_string.decrypt(new int[]{33613, 33, 44, 56, 35, 46, 37}))) {
                    type = CrashType.LAUNCH;
                } else if (typeName.equals(decrypt_string.decrypt(new int[]{3844, 110, 101, 114, 101}))) {
                    type = CrashType.JAVA;
                } else if (typeName.equals(decrypt_string.decrypt(new int[]{50112, 161, 174, 178}))) {
                    type = CrashType.ANR;
                } else {
                    type = null;
                }
                RecordGroup group = map.get(processName);
                if (group == null) {
                    group = new RecordGroup(processName);
                    map.put(processName, group);
                }
                CrashFile crashFile = new CrashFile(file, crashTime, type);
                crashFile.fileTime = fileTime;
                // remember the earliest typed, non-ANR crash of each process
                if ((group.earliest == null || group.earliest.crashTime > crashFile.crashTime)
                        && type != null && type != CrashType.ANR) {
                    // Names that contain this marker never become the group's earliest crash, so
                    // they are never the selected crash unless every crash is uploaded.
                    if (!name.contains(decrypt_string.decrypt(new int[]{55678, 23, 25, 16, 17, 12, 27}))) {
                        group.earliest = crashFile;
                    }
                }
                group.javaFiles.add(crashFile);
            } catch (Throwable e) {
                AppLog.beginReport();
                ErrorReporter.report(e, errorTag);
            }
        }
    }

    /**
     * True when any entry name in the directory ends with the given suffix; false for an empty
     * directory or when file.list() returns null, as it does for a non-directory or an unreadable
     * path.
     */
    private static boolean hasMarkedFile(File file) {
        String[] names = file.list();
        if (names == null) {
            return false;
        }
        for (String name : names) {
            if (!TextUtils.isEmpty(name) && name.endsWith(decrypt_string.decrypt(new int[]{57104}))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads the native crashes of a group and picks which crash is the group's selected one.
     * selected starts as the earliest Java crash; a native crash replaces it when nothing is
     * selected yet or when it is older and no native crash has been picked. Every other native
     * crash is tagged with header code 2010. Crash files are uploaded and deleted only if the
     * network was up when this method started; otherwise they stay for a later pass.
     */
    private void uploadNativeCrashes(RecordGroup group, boolean uploadAll, CrashLimiter limiter) {
        String headerKey = decrypt_string.decrypt(new int[]{44601, 81, 92, 88, 93, 92, 75});
        String filterKey = decrypt_string.decrypt(new int[]{13743, 204, 221, 206, 220, 199, 240, 219, 199, 221, 202,
                206, 203, 240, 193, 206, 194, 202});
        String codeKey = decrypt_string.decrypt(new int[]{31998, 159, 151, 154});
        if (group.nativeFiles.size() <= 1 && group.nativeFiles.isEmpty()) {
            group.selected = group.earliest;
            return;
        }
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        group.selected = group.earliest;
        // One reader is reused for every directory; setDirectory points it at each crash in turn.
        NativeCrashReader reader = new NativeCrashReader(context);
        for (CrashFile crashFile : group.nativeFiles) {
            File dir = crashFile.file;
            try {
                reader.setDirectory(dir);
                JSONObject object = readNativeCrash(reader);
                if (object == null || object.length() == 0) {
                    reader.deleteFiles();
                    continue;
                }
                if (object.length() == 0) {
                    continue;
                }
                String limitType = decrypt_string.decrypt(new int[]{9759, 123, 122, 121, 126, 106, 115, 107});
                String filterGroup = decrypt_string.decrypt(new int[]{47695, 41, 38, 35, 59, 42, 61, 60});
                if (!uploadAll) {
                    long crashTime = object.optLong(decrypt_string.decrypt(new int[]{25194, 9, 24, 11, 25, 2, 53, 30,
                            3, 7, 15}));
                    if (group.selected == null) {
                        group.selected = crashFile;
                        group.nativeSelected = true;
                        if (limiter != null && !limiter.canUpload(limitType)) {
                            reader.deleteFiles();
                            continue;
                        }
                    } else if (!group.nativeSelected && crashTime < group.selected.crashTime) {
                        group.selected = crashFile;
                        if (limiter != null && !limiter.canUpload(limitType)) {
                            reader.deleteFiles();
                            continue;
                        }
                        hasMarkedFile(dir);
                        group.nativeSelected = true;
                    } else {
                        CrashEntity.putNested(object, filterGroup, codeKey,
                                String.valueOf(object.optJSONObject(headerKey).opt(codeKey)));
                        object.optJSONObject(headerKey).put(codeKey, 2010);
                    }
                } else if (limiter != null) {
                    if (!limiter.canUpload(limitType)) {
                        reader.deleteFiles();
                        continue;
                    }
                }
                CrashEntity.putNested(object, filterGroup,
                        decrypt_string.decrypt(new int[]{26598, 149, 146, 135, 148, 146, 185, 147, 147, 143, 130}),
                        group.name);
                CrashEntity.putNested(object, filterGroup, filterKey, object.optString(filterKey,
                        decrypt_string.decrypt(new int[]{16276, 225, 250, 255, 250, 251, 227, 250})));
                // Sampled once before the loop; without network the crash is only passed to the
                // notifier and its files stay.
                if (networkAvailable) {
                    CrashReportNotifier.CrashInfo info = new CrashReportNotifier.CrashInfo(object, CrashType.NATIVE);
                    JSONArray history = RuntimeStore.getInstance().getHistory(
                            info.getCrashTime() == -1L ? System.currentTimeMillis() : info.getCrashTime());
                    JSONArray attachments = AttachmentBuilder.filterAttachments(info.getRangeStart(),
                            info.getRangeEnd(), history);
                    AttachmentBuilder.split(object, attachments, new AttachmentBuilder.Callback() {
                        @Override
                        public final void onPart(JSONObject part) {
                            NativeUploader.getInstance();
                            NativeUploader.upload(part, dir, StoragePaths.getProcessDir(context, group.name));
                        }
                    });
                    // Files that cannot be deleted are backed up by the reader.
                    if (!reader.deleteFiles()) {
                        reader.backup();
                    }
                }
                CrashReportNotifier.notifyCrash(CrashType.NATIVE, object);
            } catch (Throwable e) {
                AppLog.beginReport();
                ErrorReporter.report(e,
                        decrypt_string.decrypt(new int[]{7975, 105, 119, 115, 111, 120, 100, 102, 115, 100, 111}));
                FileUtils2.deleteAllSafely(dir);
            }
        }
    }

    /**
     * Looks at no more than the first five native crash entries. Directories with the expected
     * suffix join the group with the same name as NATIVE crashes, and anything else is deleted.
     */
    private void scanNativeCrashes(HashMap<String, RecordGroup> map) {
        File[] files = StoragePaths.getNativeCrashDir(context).listFiles();
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length && i < 5; i++) {
                File file = files[i];
                try {
                    if (file.isDirectory()
                            && file.getName().endsWith(decrypt_string.decrypt(new int[]{6074, 253}))) {
                        String name = file.getName();
                        RecordGroup group = map.get(name);
                        if (group == null) {
                            group = new RecordGroup(name);
                            map.put(name, group);
                        }
                        group.nativeFiles.add(new CrashFile(file, CrashType.NATIVE));
                        continue;
                    }
                    FileUtils2.deleteAllSafely(file);
                } catch (Throwable e) {
                    AppLog.beginReport();
                    ErrorReporter.report(e,
                            decrypt_string.decrypt(new int[]{1407, 49, 47, 43, 55, 32, 60, 62, 43, 60, 55}));
                    FileUtils2.deleteAllSafely(file);
                }
            }
        }
    }

    /**
     * One upload pass over all groups. With no network the pass ends through finishUpload and is
     * not retried. The mode is decided on the first pass, and one limiter is shared by all groups
     * and saved at the end. Native crashes are handled before Java crashes so the selection from
     * the native pass holds, and each group's process directory is deleted after both.
     */
    private void doUpload() {
        if (!stopped && groups != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                finishUpload();
                return;
            }
            boolean uploadAll = false;
            if (uploadMode == -1) {
                if (RuntimeSettings.isReady() && RuntimeSettings.shouldUploadAll()) {
                    uploadMode = 1;
                } else {
                    uploadMode = 0;
                }
            }
            if (uploadMode == 1) {
                uploadAll = true;
            }
            CrashLimiter limiter = new CrashLimiter(context);
            for (RecordGroup group : groups.values()) {
                uploadNativeCrashes(group, uploadAll, limiter);
            }
            for (RecordGroup group : groups.values()) {
                uploadJavaCrashes(group, uploadAll, limiter);
            }
            for (RecordGroup group : groups.values()) {
                FileUtils2.deleteAllSafely(StoragePaths.getProcessDir(context, group.name));
            }
            limiter.save();
            CacheManager2.reset();
            finishUpload();
        }
    }

    /**
     * Ends upload for this instance: stopped blocks every later doUpload and scheduleUpload, and
     * clearing groups frees the scanned lists.
     */
    private void finishUpload() {
        stopped = true;
        groups = null;
        NativeImpl.onUploadFinished();
    }

    /**
     * Runs doUpload at once when the network is up and either more than 5000 ms have passed since
     * init, the settings report no APM, or a crash has happened; otherwise it posts itself again
     * in 5000 ms. Example: with the network up and no crash, a call 3000 ms after init is posted
     * again, and the one at 8000 ms uploads. No network keeps the loop polling until cancel() or
     * finishUpload sets stopped.
     */
    private void scheduleUpload() {
        if (stopped) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)
                && (System.currentTimeMillis() - ApmConfig.getInitTime() > 5000L
                || !ApmConfig.getSettings().isApmExists() || Npth.hasCrash())) {
            doUpload();
            return;
        }
        TaskExecutor.getInstance().postDelayed(scheduleTask, 5000L);
    }

    /**
     * Uploads at most the first five entries of the ensure directory to the default URL. Names
     * with the suffix checked first are not uploaded or deleted here. Unreadable reports are
     * deleted, and sent ones are deleted with their extra file; a failed send or an exception
     * keeps the file for the next call.
     */
    private void uploadEnsureReports() {
        File[] files = StoragePaths.getEnsureDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length && i < 5; i++) {
            File file = files[i];
            if (file.getName().endsWith(decrypt_string.decrypt(new int[]{29807, 65, 14, 27, 2, 31}))) {
                ExtraCrashHandler.getInstance();
                file.getAbsolutePath();
            } else {
                try {
                    EnsureReporter report = FileUtils2.readEnsureReport(file.getAbsolutePath());
                    if (report == null) {
                        FileUtils2.deleteAllSafely(file);
                        continue;
                    }
                    // The scene field is only set when the report has custom data; the upload goes
                    // ahead either way.
                    if (report.getCustomData() != null) {
                        JSONObject object = report.getCustomData();
                        object.put(decrypt_string.decrypt(new int[]{21812, 65, 68, 88, 91, 85, 80, 107, 71, 87, 81,
                                        90, 81}),
                                decrypt_string.decrypt(new int[]{56137, 37, 40, 60, 39, 42, 33, 22, 58, 42, 40, 39}));
                    }
                    if (CrashUploadClient.uploadEnsure(CrashUploadClient.getDefaultUrl(), report.getUploadBody(),
                            report.getUploadType(), report.getUploadFile(), report.getUploadFlag())) {
                        FileUtils2.deleteAllSafely(file);
                        String extraPath = report.getExtraFilePath();
                        if (!TextUtils.isEmpty(extraPath)) {
                            FileUtils2.deleteAllSafely(new File(extraPath));
                        }
                    }
                } catch (Throwable e) {
                    AppLog.beginReport();
                    ErrorReporter.report(e,
                            decrypt_string.decrypt(new int[]{11116, 34, 60, 56, 36, 51, 47, 45, 56, 47, 36}));
                }
            }
        }
    }

    /**
     * Does nothing unless scan is true and upload is allowed. Process records are scanned first so
     * the groups exist before Java and native crashes are sorted into them. Unmatched Java crashes
     * in currentGroup are sent at once, in full and without a limiter. scheduleUpload may call
     * doUpload on the caller's thread. Ensure reports are sent even when the scan is skipped
     * because currentGroup is set.
     */
    public final void checkAndUpload(boolean scan) {
        if (Npth.isStopUpload()) {
            return;
        }
        if (scan) {
            if (currentGroup == null) {
                currentGroup = new RecordGroup(decrypt_string.decrypt(new int[]{26203, 52, 55, 63, 4, 46, 46, 50, 63}));
                scanProcessRecords(groups = new HashMap<>());
                scanJavaCrashes(groups, currentGroup);
                FileUtils2.deleteAllSafely(StoragePaths.getCleanupDir(context));
                scanNativeCrashes(groups);
                uploadNativeCrashes(currentGroup, true, null);
                uploadJavaCrashes(currentGroup, true, null);
                currentGroup = null;
                if (groups.isEmpty()) {
                    finishUpload();
                } else {
                    scheduleUpload();
                }
            }
            uploadEnsureReports();
            IoUtils.onScanFinished();
        }
    }

    /**
     * Queues a full pass on the TaskExecutor unless stopped, when AppStateUtils allows it; any
     * exception is swallowed.
     */
    public final void flush() {
        try {
            if (!stopped && AppStateUtils.canUpload(ApmConfig.getContext())) {
                TaskExecutor.getInstance().post(uploadTask);
            }
        } catch (Throwable ignored) {
        }
    }

    /** Stops upload passes, for example while a crash is being handled. */
    public final void cancel() {
        // An uploadTask already posted still runs, but doUpload returns at once because stopped is
        // set.
        stopped = true;
        TaskExecutor.getInstance().getHandler().removeCallbacks(scheduleTask);
    }

    public final boolean isStopped() {
        return stopped;
    }

    /**
     * One crash artifact. crashTime and fileTime are -1 when the directory name gives no
     * timestamps, and name caches the file name for the marker checks.
     */
    static final class CrashFile {
        long fileTime;
        File file;
        long crashTime;
        CrashType type;
        String name;

        CrashFile(File file, long crashTime, CrashType type) {
            fileTime = -1L;
            this.file = file;
            this.crashTime = crashTime;
            this.type = type;
            name = file.getName();
        }

        CrashFile(File file, CrashType type) {
            crashTime = -1L;
            fileTime = -1L;
            this.file = file;
            this.type = type;
            name = file.getName();
        }
    }

    /**
     * Crashes collected for one process. earliest is the oldest typed non-ANR Java crash found by
     * the scan; selected and nativeSelected are set during upload to choose the one crash counted
     * against the limiter.
     */
    static final class RecordGroup {
        CrashFile earliest;
        CrashFile selected;
        List<CrashFile> javaFiles = new ArrayList<>();
        List<CrashFile> nativeFiles = new ArrayList<>();
        boolean nativeSelected = false;
        int recordCount = 0;
        String name;

        RecordGroup(String name) {
            this.name = name;
        }
    }
}
