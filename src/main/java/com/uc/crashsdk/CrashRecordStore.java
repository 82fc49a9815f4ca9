/*
 * Keeps per-session event counters in small text files and hands them on to the reporting layer. A
 * report call turns an integer code into a key name from a lazily built table and queues a locked
 * task that adds to that key's count in the session file. Processing a record file passes each
 * positive count to Collector and zeroes it, then queues a merge of the same counts into a backup
 * file. The dump-file pass sends counts to CrashDispatcher instead. Every file task runs through
 * runLocked on one shared lock object, and dispatch maps each task id back to its worker method.
 */
package com.uc.crashsdk;

import android.util.SparseArray;

import com.common.decrypt_string;
import com.uc.crashsdk.file.Collector;
import com.uc.crashsdk.file.DelayedTask;
import com.uc.crashsdk.file.FileUtil2;
import com.uc.crashsdk.file.Logger2;
import com.uc.crashsdk.file.TaskDispatcher;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CrashRecordStore {
    private static final boolean assertionsDisabled = true;

    /**
     * Shared lock object for every file task: runLocked hands it to CrashGuard.lockAndRun along
     * with the target path.
     */
    private static final Object sConfigLock = new Object();
    /**
     * Maps event codes to the key names written into the record files. It is filled on first use
     * by initKeyNames and guarded by synchronizing on the array itself.
     */
    private static final SparseArray<String> sKeyNames = new SparseArray<>();

    /**
     * Guards the one-time startup reporting in initOnce; sInitialized is read once before taking
     * this lock and again after.
     */
    private static final Object sInitLock = new Object();
    private static boolean sInitialized = false;

    /**
     * Shorthand that adds 1 to the counter for the given code.
     */
    static void reportCode(int code) {
        reportCodeWithMode(code, 1);
    }

    /**
     * A mode of 0 only logs a warning and leaves every file untouched. Any other mode is the
     * amount added to the counter: task 751 runs incrementRecord(code, mode) under the lock for
     * the session file path.
     */
    static void reportCodeWithMode(int code, int mode) {
        if (mode == 0) {
            Logger2.warn(new StringBuilder(decrypt_string.decrypt(new int[]{13966, 207, 234, 234, 174, 253, 250, 239,
                    250, 174, 232, 225, 252, 174, 250, 247, 254, 235, 174})).append(code)
                    .append(decrypt_string.decrypt(new int[]{63651, 131, 212, 202, 215, 203, 131, 192, 204, 214, 205,
                    215, 131, 147, 130})).toString());
        } else {
            // Both values are boxed into the parameter array; dispatch case 751 unboxes them in
            // this same order.
            runLocked(CrashGuard.getSessionFilePath(), new DelayedTask(751, new Object[] { code, mode }));
        }
    }

    /**
     * Runs as task 751. It reads the whole session file, adds mode to the key's stored count and
     * rewrites the file. It returns false for an unknown code, for any thrown error, or when the
     * write fails.
     */
    private static boolean incrementRecord(int code, int mode) {
        try {
            // A failure to create the log directory is only logged; the steps below still run and
            // will fail on their own if the file can't be created.
            CrashGuard.ensureLogDir();
        } catch (Throwable e) {
            FileUtil2.logError(e);
        }

        try {
            // 检查code是否有效
            String keyName = getKeyName(code);
            // Codes missing from sKeyNames are rejected before any file is touched.
            if (keyName == null) {
                String msg = new StringBuilder(decrypt_string.decrypt(new int[]{19429, 182, 145, 132, 145, 197, 145,
                        156, 149, 128, 197, 139, 138, 145, 197, 128, 157, 140, 150, 145, 150, 223, 197}))
                        .append(code).toString();
                Logger2.error(decrypt_string.decrypt(new int[]{37352, 139, 154, 137, 155, 128, 155, 140, 131}), msg,
                        null);
                return false;
            }

            String path = CrashGuard.getSessionFilePath();

            // 创建文件
            File file = new File(path);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable e) {
                FileUtil2.logError(e);
            }

            StringBuffer content = readFileContent(file);
            // 文件内容为空，初始化
            if (FileUtil2.isEmpty(content)) {
                if (content == null) {
                    content = new StringBuffer();
                }

                content.append(decrypt_string.decrypt(new int[]{42852, 63}));
                content.append(CrashConfig.getSessionId());

                content.append(decrypt_string.decrypt(new int[]{36, 121, 46}));
            }

            // 对相应字段进行自增处理
            int oldValue = parseCount(content, keyName);
            // Example: a stored count of 3 with mode 1 gives 4. A key not yet in the file parses
            // as 0, so it starts at mode.
            int newValue = oldValue + mode;

            putCount(content, keyName, newValue);

            // 文件写入内容
            return writeFileContent(file, content);
        } catch (Throwable e) {
            FileUtil2.logError(e);
            return false;
        }
    }

    /**
     * Returns null when the file is missing or no buffer can be allocated. It returns an empty
     * buffer when the read fails or the file is empty.
     */
    private static StringBuffer readFileContent(File file) {
        // 文件不存在
        if (!file.exists()) {
            return null;
        }

        char[] buffer = allocateCharBuffer();
        // 分配内存失败
        if (buffer == null) {
            Logger2.error(decrypt_string.decrypt(new int[]{54698, 201, 216, 203, 217, 194, 217, 206, 193}),
                    decrypt_string.decrypt(new int[]{3039, 173, 186, 190, 187, 156, 173, 190, 172, 183, 140, 171,
                    190, 171, 155, 190, 171, 190, 255, 190, 179, 179, 176, 188, 255, 189, 170, 185, 185, 186, 173,
                    255, 185, 190, 182, 179, 186, 187, 254}), null);
            return null;
        }

        // 读文件
        StringBuffer output = new StringBuffer();
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
            // A single read call is made, so at most the buffer's length (1024 chars, or 512 after
            // a failed allocation) is returned.
            int size = fileReader.read(buffer);
            if (size > 0) {
                output.append(buffer, 0, size);
            }
        } catch (Exception e) {
            FileUtil2.logError(e);
        } finally {
            FileUtil2.closeQuietly(fileReader);
        }
        return output;
    }

    /**
     * Pulls the session id out of the file header: the text after the first start marker, up to
     * the next end marker. Returns null if either marker is missing or the text between them is
     * empty.
     */
    private static String extractValue(StringBuffer buffer) {
        if (buffer == null) {
            return null;
        }

        String tag = decrypt_string.decrypt(new int[]{34282, 137, 152, 139, 153, 130, 153, 142, 129});
        int startPos = buffer.indexOf(decrypt_string.decrypt(new int[]{10828, 23}));
        if (startPos < 0) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{21861, 2, 0, 17, 53, 23, 10, 6, 0, 22, 22, 43, 4, 8,
                    0, 95, 69, 38, 4, 11, 69, 11, 10, 17, 69, 3, 10, 16, 11, 1, 69, 21, 23, 10, 6, 0, 22, 22, 69, 11,
                    4, 8, 0, 69, 22, 17, 4, 23, 17, 68}), null);
            return null;
        }

        // Moves one character past the match, so the start marker is assumed to be one character
        // long.
        startPos += 1; // 跳过分隔符

        // The end marker is searched only from the start of the value onward, so an earlier
        // occurrence before the start marker is ignored.
        final int endPos = buffer.indexOf(decrypt_string.decrypt(new int[]{64342, 11}), startPos);
        if (endPos < 0) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{55149, 10, 8, 25, 61, 31, 2, 14, 8, 30, 30, 35, 12,
                    0, 8, 87, 77, 46, 12, 3, 77, 3, 2, 25, 77, 11, 2, 24, 3, 9, 77, 29, 31, 2, 14, 8, 30, 30, 77, 3,
                    12, 0, 8, 77, 8, 3, 9, 76}), null);
            return null;
        }

        String result = buffer.substring(startPos, endPos);
        if (result.length() <= 0) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{19961, 158, 156, 141, 169, 139, 150, 154, 156, 138,
                    138, 183, 152, 148, 156, 195, 217, 137, 139, 150, 154, 156, 138, 138, 217, 151, 152, 148, 156,
                    217, 144, 138, 217, 156, 148, 137, 141, 128}), null);
            return null;
        }

        return result;
    }

    /**
     * Reads the number stored after keyName. The first occurrence of the key text anywhere in the
     * buffer is used. A missing key, a missing separator, a negative value or unparsable text all
     * give 0. An unparsable value is also logged.
     */
    private static int parseCount(StringBuffer content, String keyName) {
        int startPos = content.indexOf(keyName);

        if (startPos < 0) { // 不存在
            return 0;
        }

        startPos += keyName.length();

        // 搜索分隔符
        startPos = content.indexOf(decrypt_string.decrypt(new int[]{15613, 192}), startPos);
        if (startPos < 0) { // 没有找到
            Logger2.warn(new StringBuilder(keyName).append(decrypt_string.decrypt(new int[]{64637, 93, 17, 20, 19,
                    24, 93, 19, 18, 9, 93, 30, 18, 19, 9, 28, 20, 19, 93, 90, 64, 90, 92})).toString());
            return 0;
        }
        startPos += 1; // 跳过分隔符

        // 查找结束符
        int endPos = content.indexOf(decrypt_string.decrypt(new int[]{10828, 70}), startPos);
        // With no terminator after the separator, the number runs to the end of the buffer.
        if (endPos < 0) { // 不存在结束符, 说明为最后的字段
            endPos = content.length();
        }

        // 提取数字字符串
        String countString = content.substring(startPos, endPos);
        int value = 0;
        try {
            value = Integer.parseInt(countString);
            if (value < 0) { // 值有问题
                value = 0;
            }
        } catch (NumberFormatException e) {
            FileUtil2.logError(e);
        }
        return value;
    }

    /**
     * Writes value for keyName in place. Example: if the key is absent and value is 5, the key,
     * separator, 5 and suffix are appended. If the key is absent and value is 0, nothing changes,
     * so zeroing an unknown key is a no-op.
     */
    private static void putCount(StringBuffer content, String keyName, int value) {
        int startPos = content.indexOf(keyName);
        String separator = decrypt_string.decrypt(new int[]{7183, 50});
        String suffix = decrypt_string.decrypt(new int[]{33618, 88});

        // 不存在该字段
        if (startPos < 0) {
            if (value > 0) {
                // 有自增数据
                content.append(keyName);
                content.append(separator);
                content.append(value);
                content.append(suffix);
            }
            return;
        }

        // 查找 suffix
        int endPos = content.indexOf(suffix, startPos);
        // For an existing key, the region from the key up to (but not including) the next suffix
        // is replaced by key, separator and value. The suffix itself is kept. If no suffix
        // follows, everything to the end of the buffer is replaced.
        if (endPos < 0) { // 找不到suffix时 说明为最后字段
            endPos = content.length();
        }

        // 将字段替换为新的数值
        String replaceString = keyName + separator + String.valueOf(value);
        content.replace(startPos, endPos, replaceString);
    }

    /**
     * FileWriter truncates and rewrites the whole file with the buffer. The result is true only
     * when the write completed without an exception.
     */
    private static boolean writeFileContent(File file, StringBuffer content) {
        boolean result = false;
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            String write = content.toString();

            fileWriter.write(write, 0, write.length());
            result = true;
        } catch (Exception e) {
            FileUtil2.logError(e);
        } finally {
            FileUtil2.closeQuietly(fileWriter);
        }

        return result;
    }

    /**
     * Runs as task 752. It forwards every positive count in the file to Collector.reportCount and
     * zeroes it there. Returns false only for an empty or unreadable file or a missing session id.
     * A file with no positive counts still returns true.
     */
    private static boolean processRecordFile(String path) {
        File file = new File(path);
        StringBuffer content = readFileContent(file);

        if (FileUtil2.isEmpty(content)) {
            return false;
        }

        String sessionId = extractValue(content);
        if (sessionId != null && sessionId.length() > 0) {
            // Iterates a copy of the key table, so sKeyNames is not held locked while files are
            // parsed and counts are reported.
            final SparseArray<String> keyNamesMap = copyKeyNames();
            HashMap<String, Integer> dataCache = new HashMap<String, Integer>();
            boolean modified = false;

            // 是调试模式，记录调试信息
            boolean debug = CrashConfig2.isDebug();
            String itemSeparator = decrypt_string.decrypt(new int[]{51213, 7});
            StringBuffer logMessage = null;
            if (debug) {
                logMessage = new StringBuffer();

                logMessage.append(decrypt_string.decrypt(new int[]{56313, 139, 156, 137, 150, 139, 141, 186, 139, 152,
                        138, 145, 170, 141, 152, 141, 176, 148, 137, 149, 195, 217, 137, 139, 150, 154, 156, 138,
                        138, 183, 152, 148, 156, 195, 217}));
                logMessage.append(sessionId + itemSeparator);
            }

            try {
                for (int i = 0; i < keyNamesMap.size(); i++) {
                    int key = keyNamesMap.keyAt(i);
                    String fieldName = keyNamesMap.get(key);

                    // 解析自增数据
                    int incrementValue = parseCount(content, fieldName);
                    if (incrementValue <= 0) {
                        // 无自增数据
                        continue;
                    }

                    // 是调试模式
                    if (debug) {
                        logMessage.append(decrypt_string.decrypt(new int[]{8568, 22, 25, 21, 29, 66, 88}))
                                .append(fieldName);
                        logMessage.append(decrypt_string.decrypt(new int[]{60641, 205, 193, 138, 132, 152, 219, 193}))
                                .append(key);
                        logMessage.append(decrypt_string.decrypt(new int[]{48538, 182, 186, 249, 245, 239, 244, 238,
                                160, 186})).append(incrementValue);
                        logMessage.append(itemSeparator);
                    }

                    // 传递读取到的数据
                    Collector.reportCount(sessionId, key, incrementValue);

                    // 将读取到的数据缓存起来
                    dataCache.put(fieldName, incrementValue);

                    // 重置为0
                    putCount(content, fieldName, 0);

                    // 标记为修改
                    modified = true;
                }

                // 输出调试信息
                if (debug) {
                    Logger2.debug(logMessage.toString());
                }
            } finally {
                // 文件被修改了，更新本地文件
                if (modified) {
                    writeFileContent(file, content);

                    // 数据缓存存在
                    if (dataCache.size() > 0) {
                        String backup = CrashGuard.toBackupName(path);
                        reportRecords(sessionId, dataCache, backup);
                    }
                }
            }
        } else {
            Logger2.error(decrypt_string.decrypt(new int[]{43994, 185, 168, 187, 169, 178, 169, 190, 177}),
                    decrypt_string.decrypt(new int[]{41236, 102, 113, 100, 123, 102, 96, 87, 102, 117, 103, 124, 71,
                    96, 117, 96, 93, 121, 100, 120, 46, 52, 100, 102, 123, 119, 113, 103, 103, 52, 122, 117, 121, 113,
                    52, 125, 103, 52, 125, 122, 98, 117, 120, 125, 112}), null);
            return false;
        }

        return true;
    }

    /**
     * Validates the collected counts before queuing task 754. Nothing is queued for an empty map,
     * an empty session id or an empty backup path.
     */
    private static void reportRecords(String sessionId, HashMap<String, Integer> data, String backup) {
        if (data.size() <= 0) {
            return;
        }

        boolean emptySessionId = FileUtil2.isEmpty(sessionId);
        String tag = decrypt_string.decrypt(new int[]{8758, 85, 68, 87, 69, 94, 69, 82, 93});
        if (emptySessionId) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{59792, 243, 241, 243, 248, 245, 194, 245, 224, 255,
                    226, 228, 245, 244, 195, 228, 241, 228, 227, 214, 255, 226, 211, 241, 252, 252, 242, 241, 243, 251,
                    170, 176, 224, 226, 255, 243, 245, 227, 227, 222, 241, 253, 245, 176, 249, 227, 176, 254, 229, 252,
                    252}), null);
            return;
        }

        if (FileUtil2.isEmpty(backup)) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{51982, 109, 111, 109, 102, 107, 92, 107, 126, 97, 124,
                    122, 107, 106, 93, 122, 111, 122, 125, 72, 97, 124, 77, 111, 98, 98, 108, 111, 109, 101, 52, 46,
                    109, 111, 98, 98, 108, 111, 109, 101, 77, 111, 109, 102, 107, 72, 103, 98, 107, 94, 111, 122, 102,
                    64, 111, 99, 107, 46, 103, 125, 46, 96, 123, 98, 98}), null);
            return;
        }

        Object[] parameters = new Object[] {
            sessionId, data, backup
        };

        // The task is locked on the backup path, not on the source file path.
        runLocked(backup, new DelayedTask(754, parameters));
    }

    /**
     * Runs as task 754. It adds each positive value in data to the matching count in the backup
     * file. Example: a stored 2 and an incoming 3 become 5. Errors are logged and not returned.
     */
    private static void writeRecords(String sessionId, HashMap<String, Integer> data, String backup) {
        try {
            CrashGuard.ensureLogDir();
        } catch (Throwable e) {
            FileUtil2.logError(e);
        }

        try {
            File file = new File(backup);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable e) {
                FileUtil2.logError(e);
            }

            StringBuffer content;
            {
                content = readFileContent(file);
                // 缓存不存在，则进行格式化
                if (FileUtil2.isEmpty(content)) {
                    if (content == null) {
                        content = new StringBuffer();
                    }

                    content.append(decrypt_string.decrypt(new int[]{49644, 183}));
                    content.append(sessionId);

                    content.append(decrypt_string.decrypt(new int[]{59886, 179, 228}));
                }
            }

            // 是否有数据更新
            boolean modified = false;

            // 合并数据
            Iterator<Map.Entry<String, Integer>> iter = data.entrySet().iterator();
            String fieldName = null;
            while (iter.hasNext()) {
                Map.Entry<String, Integer> entry = iter.next();

                int increment = entry.getValue();
                // 检查自增数据大小
                if (increment <= 0) {
                    continue;
                }

                // 获取之前存储的数据大小
                fieldName = entry.getKey();
                int oldValue = parseCount(content, fieldName);

                int newValue = oldValue + increment;

                // 更新新的数据
                putCount(content, fieldName, newValue);

                // 标记数据被更新
                modified = true;
            }

            // 数据被更新
            if (modified) {
                writeFileContent(file, content);
            }
        } catch (Throwable e) {
            FileUtil2.logError(e);
        }
    }

    /**
     * When includeBackup is true, only the single path from CrashGuard.getDumpFilePath is
     * processed. Otherwise each file from CrashGuard.listDumpFiles is processed. The result counts
     * files for which task 755 returned true.
     */
    static int countCrashFiles(boolean includeBackup) {
        int count = 0;
        if (includeBackup) {
            if (processFileIfExists(CrashGuard.getDumpFilePath())) {
                count += 1;
            }
        } else {
            File[] files = CrashGuard.listDumpFiles();
            if (files != null) {
                for (File file : files) {
                    if (processFileIfExists(file.getAbsolutePath())) {
                        count += 1;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Empty paths and files that don't exist are skipped before any task is queued.
     */
    private static boolean processFileIfExists(String path) {
        if (FileUtil2.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        return runLocked(path, new DelayedTask(755, new Object[] {
                path
        }));
    }

    /**
     * Task 755: like processRecordFile, but it sends counts to CrashDispatcher.notifyCrashStats and keeps no
     * backup.
     */
    private static boolean processFile(String path) {
        if (!assertionsDisabled && (path == null)) {
            throw new AssertionError();
        }

        // Unlike processRecordFile, this returns true only when at least one count was positive
        // and forwarded.
        File file = new File(path);
        StringBuffer content = readFileContent(file);
        if (FileUtil2.isEmpty(content)) {
            return false;
        }

        String sessionId = extractValue(content);
        if (sessionId != null && sessionId.length() > 0) {
            final SparseArray<String> keyNamesMap = copyKeyNames();
            boolean modified = false;

            // 是调试模式
            boolean debug = CrashConfig2.isDebug();
            String itemSeparator = decrypt_string.decrypt(new int[]{4853, 255});
            StringBuffer logMessage = null;
            if (debug) {
                logMessage = new StringBuffer();

                logMessage.append(decrypt_string.decrypt(new int[]{17749, 59, 58, 33, 60, 51, 44, 6, 33, 52, 33, 38,
                        17, 48, 33, 52, 60, 57, 28, 56, 37, 57, 111, 117, 37, 39, 58, 54, 48, 38, 38, 27, 52, 56,
                        48, 111, 117}));
                logMessage.append(sessionId + itemSeparator);
            }

            try {
                for (int i = 0; i < keyNamesMap.size(); i++) {
                    int key = keyNamesMap.keyAt(i);
                    String fieldName = keyNamesMap.get(key);

                    // 解析自增数据
                    int incrementValue = parseCount(content, fieldName);
                    if (incrementValue <= 0) {
                        // 无自增数据
                        continue;
                    }

                    // 是调试模式
                    if (debug) {
                        logMessage.append(decrypt_string.decrypt(new int[]{16441, 87, 88, 84, 92, 3, 25}))
                                .append(fieldName);
                        logMessage.append(decrypt_string.decrypt(new int[]{16405, 57, 53, 126, 112, 108, 47, 53}))
                                .append(key);
                        logMessage.append(decrypt_string.decrypt(new int[]{31973, 201, 197, 134, 138, 144, 139, 145,
                                223, 197})).append(incrementValue);
                        logMessage.append(itemSeparator);
                    }

                    // 传递读取到的数据
                    CrashDispatcher.notifyCrashStats(sessionId, key, incrementValue);

                    // 重置为0
                    putCount(content, fieldName, 0);

                    // 标记为修改
                    modified = true;
                }

                // 输出调试信息
                if (debug) {
                    Logger2.debug(logMessage.toString());
                }

                if (modified) {
                    // After the per-key stats, one extra call with key 1000000 and a count of 0
                    // follows whenever any key was sent.
                    CrashDispatcher.notifyCrashStats(sessionId, 1000000, 0);
                }
            } finally {
                if (modified) {
                    writeFileContent(file, content);
                }
            }

            return modified;
        } else {
            Logger2.error(decrypt_string.decrypt(new int[]{1130, 9, 24, 11, 25, 2, 25, 14, 1}),
                    decrypt_string.decrypt(new int[]{3472, 254, 255, 228, 249, 246, 233, 195, 228, 241, 228, 227, 212,
                    245, 228, 241, 249, 252, 217, 253, 224, 252, 170, 176, 224, 226, 255, 243, 245, 227, 227, 176, 254,
                    241, 253, 245, 176, 249, 227, 176, 249, 254, 230, 241, 252, 249, 244}), null);
        }

        return false;
    }

    /**
     * Same selection rules as countCrashFiles, but each existing file is deleted through task 756.
     * Each one that existed when the task ran is counted.
     */
    static int countDeletedFiles(boolean includeBackup) {
        int count = 0;
        if (includeBackup) {
            if (deleteFileIfExists(CrashGuard.getDumpFilePath())) {
                count += 1;
            }
        } else {
            File[] files = CrashGuard.listDumpFiles();
            if (files != null) {
                for (File file : files) {
                    if (deleteFileIfExists(file.getAbsolutePath())) {
                        count += 1;
                    }
                }
            }
        }

        return count;
    }

    private static boolean deleteFileIfExists(String path) {
        if (FileUtil2.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        return runLocked(path, new DelayedTask(756, new Object[] {
                path
        }));
    }

    /**
     * Tries 1024 chars first. If that allocation throws, it retries with 512. A second failure
     * halves the size to 256, which is below 512, so the loop stops and null is returned.
     */
    private static char[] allocateCharBuffer() {
        char[] charBuffer = null;
        int allocateSize = 1024;
        while ((charBuffer == null) && (allocateSize > 0)) {
            try {
                charBuffer = new char[allocateSize];
            } catch (Throwable e) {
                allocateSize = allocateSize / 2;
                if (allocateSize < 512) {
                    break;
                } else {
                    continue;
                }
            }
        }
        return charBuffer;
    }

    // ========== 加锁处理 ==========

    private static boolean runLocked(String path, DelayedTask task) {
        // The task ids used in this class (751 to 756) match the cases handled in dispatch; the
        // boolean from lockAndRun is passed back to the caller.
        return CrashGuard.lockAndRun(sConfigLock, path, task);
    }

    // ========== 通用文件处理 ==========

    static boolean cleanFile(String path, boolean allowAll) {
        if (Collector.shouldSkip(allowAll, decrypt_string.decrypt(new int[]{63951, 172, 189, 174, 188, 167, 239, 171,
                170, 187, 174, 166, 163, 239, 189, 170, 191, 160, 189, 187}))) {
            return false;
        }

        return runLocked(path, new DelayedTask(752, new Object[] {
                path
        }));
    }

    // ========== Key名称转换 ==========

    private static String getKeyName(int code) {
        // Returns null for a code that has no entry in the table.
        initKeyNames();
        synchronized (sKeyNames) {
            return sKeyNames.get(code);
        }
    }

    private static SparseArray<String> copyKeyNames() {
        initKeyNames();
        synchronized (sKeyNames) {
            // The clone is a separate SparseArray, so callers can iterate it without holding the
            // lock.
            return sKeyNames.clone();
        }
    }

    private static void initKeyNames() {
        synchronized (sKeyNames) {
            // Only an empty table is filled, so the entries are added once even with concurrent
            // first callers, since all of them synchronize on the same array.
            if (sKeyNames.size() == 0) {
                sKeyNames.put(100, decrypt_string.decrypt(new int[]{8613, 214, 209, 196, 215, 209, 250, 213, 211}));
                sKeyNames.put(102, decrypt_string.decrypt(new int[]{29250, 49, 54, 35, 48, 54, 29, 42, 50, 52}));

                sKeyNames.put(1, decrypt_string.decrypt(new int[]{50789, 4, 9, 9, 58, 4, 9, 9}));
                sKeyNames.put(2, decrypt_string.decrypt(new int[]{12031, 158, 147, 147, 160, 153, 152}));

                sKeyNames.put(101, decrypt_string.decrypt(new int[]{31623, 230, 235, 235, 216, 229, 224}));
                sKeyNames.put(3, decrypt_string.decrypt(new int[]{2887, 45, 38, 49, 38, 24, 33, 32}));
                sKeyNames.put(4, decrypt_string.decrypt(new int[]{42197, 191, 180, 163, 180, 138, 183, 178}));

                sKeyNames.put(7, decrypt_string.decrypt(new int[]{37242, 20, 27, 14, 19, 12, 31, 37, 28, 29}));
                sKeyNames.put(8, decrypt_string.decrypt(new int[]{12666, 20, 27, 14, 19, 12, 31, 37, 24, 29}));

                sKeyNames.put(27, decrypt_string.decrypt(new int[]{14188, 2, 13, 24, 5, 26, 9, 51, 13, 2, 30, 51, 10,
                        11}));

                sKeyNames.put(28, decrypt_string.decrypt(new int[]{41974, 152, 151, 130, 159, 128, 147, 169, 151, 152,
                        132, 169, 148, 145}));

                sKeyNames.put(9, decrypt_string.decrypt(new int[]{28518, 8, 7, 18, 15, 16, 3, 57, 9, 13}));
                sKeyNames.put(10, decrypt_string.decrypt(new int[]{63794, 71, 92, 87, 74, 66, 109, 83, 92, 64}));

                sKeyNames.put(29, decrypt_string.decrypt(new int[]{30632, 221, 198, 205, 208, 216, 247, 196, 199, 223,
                        197, 205, 197}));
                sKeyNames.put(30, decrypt_string.decrypt(new int[]{1754, 175, 180, 191, 162, 170, 133, 177, 179, 182,
                        182, 191, 190}));
                sKeyNames.put(31, decrypt_string.decrypt(new int[]{6413, 120, 99, 104, 117, 125, 82, 104, 117, 100,
                        121}));
                sKeyNames.put(32, decrypt_string.decrypt(new int[]{44482, 183, 172, 167, 186, 178, 157, 176, 167, 177,
                        182, 163, 176, 182}));

                sKeyNames.put(11, decrypt_string.decrypt(new int[]{34608, 69, 94, 85, 72, 64, 111, 86, 87}));

                sKeyNames.put(12, decrypt_string.decrypt(new int[]{44947, 230, 253, 246, 235, 227, 204, 241, 244}));
                sKeyNames.put(40, decrypt_string.decrypt(new int[]{51204, 101, 106, 118, 91, 98, 99}));
                sKeyNames.put(41, decrypt_string.decrypt(new int[]{61599, 254, 241, 237, 192, 253, 248}));
                sKeyNames.put(42, decrypt_string.decrypt(new int[]{57376, 65, 78, 82, 127, 67, 82, 127, 70, 71}));
                sKeyNames.put(43, decrypt_string.decrypt(new int[]{4070, 135, 136, 148, 185, 133, 148, 185, 132, 129}));

                sKeyNames.put(13, decrypt_string.decrypt(new int[]{52917, 217, 218, 210, 234, 192, 197, 234, 198, 192,
                        214, 214}));
                sKeyNames.put(14, decrypt_string.decrypt(new int[]{53392, 252, 255, 247, 207, 229, 224, 207, 246, 241,
                        249, 252}));
                sKeyNames.put(15, decrypt_string.decrypt(new int[]{14874, 118, 117, 125, 69, 127, 119, 106, 110, 99}));
                sKeyNames.put(200, decrypt_string.decrypt(new int[]{57479, 235, 232, 224, 216, 243, 234, 247}));

                sKeyNames.put(16, decrypt_string.decrypt(new int[]{18691, 111, 108, 100, 92, 98, 97, 103, 92, 98, 111,
                        111}));
                sKeyNames.put(22, decrypt_string.decrypt(new int[]{13896, 36, 39, 47, 23, 41, 42, 44, 23, 42, 61, 33,
                        36, 60, 33, 38}));
                sKeyNames.put(23, decrypt_string.decrypt(new int[]{8752, 92, 95, 87, 111, 81, 82, 84, 111, 83, 69, 67,
                        68, 95, 93}));

                sKeyNames.put(17, decrypt_string.decrypt(new int[]{4715, 7, 4, 12, 52, 7, 10, 25, 12, 14}));
                sKeyNames.put(18, decrypt_string.decrypt(new int[]{36982, 26, 25, 17, 41, 3, 6, 41, 23, 26, 26}));
                sKeyNames.put(19, decrypt_string.decrypt(new int[]{28590, 194, 193, 201, 241, 219, 222, 241, 204, 215,
                        218, 203, 221}));
                sKeyNames.put(20, decrypt_string.decrypt(new int[]{59497, 5, 6, 14, 54, 28, 25, 54, 10, 27, 8, 26,
                        1}));
                sKeyNames.put(21, decrypt_string.decrypt(new int[]{27484, 48, 51, 59, 3, 41, 44, 3, 63, 41, 47, 40,
                        51, 49}));
                sKeyNames.put(24, decrypt_string.decrypt(new int[]{43135, 19, 16, 24, 32, 5, 22, 15, 15, 26, 27}));

                sKeyNames.put(201, decrypt_string.decrypt(new int[]{31542, 90, 89, 81, 105, 83, 88, 85, 83, 82}));

                sKeyNames.put(25, decrypt_string.decrypt(new int[]{33080, 84, 87, 95, 103, 74, 93, 86, 89, 85, 93,
                        92}));
                sKeyNames.put(26, decrypt_string.decrypt(new int[]{12235, 167, 164, 172, 148, 184, 170, 173, 174, 148,
                        184, 160, 162, 187}));
            }
        }
    }

    // ========== 初始化处理 ==========

    static void checkAndReport(boolean allowAll) {
        if (!CrashConfig2.isEnabled()) {
            return;
        }

        if (CrashGuard.isSystemProcess()) {
            return;
        }

        CrashConfig.prepare();
        if (!Collector.isInitialized()) {
            Collector.initialize(allowAll);
        }

        if (CrashGuard.isMainProcessCheck()) {
            initOnce(allowAll);

            // Calls cleanFile, which queues task 752 on the session file, so counts recorded by
            // initOnce just above, or left from earlier runs, are forwarded.
            cleanFile(CrashGuard.getSessionFilePath(), allowAll);
            Collector.processPending(allowAll);
        }
    }

    /**
     * Despite its name, this runs record processing (task 752, with allowAll false) on every state
     * file and counts those that returned true.
     */
    static int countLogFiles() {
        int count = 0;
        File[] files = CrashGuard.listStateFiles();
        if (files != null) {
            for (File file : files) {
                if (cleanFile(file.getAbsolutePath(), false)) {
                    count += 1;
                }
            }
        }

        return count;
    }

    /**
     * Queues task 753, which deletes the file. The result is false if the file didn't exist when
     * the task ran.
     */
    static boolean deleteFile(String path) {
        return runLocked(path, new DelayedTask(753, new Object[] {
                path
        }));
    }

    static int countDeletedStateFiles() {
        int count = 0;
        File[] files = CrashGuard.listStateFiles();
        if (files != null) {
            for (File file : files) {
                if (deleteFile(file.getAbsolutePath())) {
                    count += 1;
                }
            }
        }

        return count;
    }

    /**
     * Records startup markers as counters exactly once per process. A skip from
     * Collector.shouldSkip returns without setting sInitialized, so a later call tries again.
     */
    static void initOnce(boolean allowAll) {
        // (流程形控)避免多次初始化
        if (sInitialized) {
            return;
        }

        synchronized (sInitLock) {
            // (流程形控)避免多次初始化
            if (sInitialized) {
                return;

            }

            if (Collector.shouldSkip(allowAll, decrypt_string.decrypt(new int[]{49422, 109, 124, 111, 125, 102, 46,
                    106, 107, 122, 111, 103, 98}))) {
                return;
            }

            boolean hasMatchedState = false;
            // The primary marker state takes precedence: when it is present the backup marker is
            // not checked at all. Each branch adds one code (2 or 101), plus a second (42 or 43)
            // if the native marker check passes.
            if (CrashGuard.hasPrimaryMarkerState()) {
                hasMatchedState = true;
                reportCodeWithMode(2, 1);

                if (CrashGuard.checkNativeMarker()) {
                    reportCodeWithMode(42, 1);
                }
            } else if (CrashGuard.hasBackupMarkerState()) {
                hasMatchedState = true;

                reportCodeWithMode(101, 1);

                if (CrashGuard.checkNativeMarker()) {
                    reportCodeWithMode(43, 1);
                }
            }

            // Code 1 is counted whenever either marker state matched. Code 100 below is counted on
            // every completed initialization.
            if (hasMatchedState) {
                reportCodeWithMode(1, 1);
            }

            reportCodeWithMode(100, 1);

            // 初始化完成，以后禁止初始化
            sInitialized = true;
        }
    }

    /**
     * Posts message 700 with a delay argument of 3000 on dispatcher channel 1; handleMessage turns
     * it into initOnce(false).
     */
    static void scheduleDelayedTask() {
        TaskDispatcher.postDelayed(1, new DelayedTask(700), 3000);
    }

    // ========== 处理异步方法 ==========

    public static void handleMessage(int msgId) {
        if (msgId == 700) {
            initOnce(false);
        }
    }

    /**
     * Unknown task ids give false. Case 754 always returns true because writeRecords returns
     * nothing. The delete cases return true when the file existed, whatever File.delete returned.
     */
    public static boolean dispatch(int taskId, Object[] params) {
        boolean result = true;

        switch (taskId) {
            case 751:
                if (!assertionsDisabled && (params == null)) {
                    throw new AssertionError();
                }
                result = incrementRecord((Integer) params[0], (Integer) params[1]);
                break;
            case 752:
                if (!assertionsDisabled && (params == null)) {
                    throw new AssertionError();
                }
                result = processRecordFile((String) params[0]);
                break;
            case 753:
                if (!assertionsDisabled && (params == null)) {
                    throw new AssertionError();
                }

                String path = (String) params[0];
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                } else {
                    result = false;
                }
                break;
            case 754:
                if (!assertionsDisabled && (params == null)) {
                    throw new AssertionError();
                }
                // The map cast is unchecked; reportRecords is the code shown here that builds this
                // parameter array, with a HashMap in slot 1.
                writeRecords((String) params[0], (HashMap<String, Integer>) params[1], (String) params[2]);
                break;
            case 755:
                if (!assertionsDisabled && (params == null)) {
                    throw new AssertionError();
                }
                result = processFile((String) params[0]);
                break;
            case 756:
                if (!assertionsDisabled && (params == null)) {
                    throw new AssertionError();
                }

                String deletePath = (String) params[0];
                File deleteFile = new File(deletePath);
                if (deleteFile.exists()) {
                    deleteFile.delete();
                } else {
                    result = false;
                }
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

}
