/*
 * Decides whether crash reporting is allowed. It reads a state record from the file at
 * CrashGuard.getUploadPath() and, when that record is stale or unresolved, makes an encrypted
 * request to a remote address. updateState parses the stored token, timestamp and pid and sets
 * reportAllowed. On a refresh it calls buildEncryptedInfo, which encrypts a field list, posts it
 * to the address from getCachedKey and decrypts the reply; the new token is then written back and
 * the reply's key/value lines are applied to CrashConfig, Collector and the cached address.
 * isEnabled and the code-500 task scheduled by scheduleCheck both call updateState under
 * stateLock, but only the latter can pass force as false.
 */
package com.uc.crashsdk.file;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashConfig2;
import com.uc.crashsdk.CrashGuard;
import com.uc.crashsdk.LogState;

import java.util.Locale;

/**
 * SDK状态管理类 - 管理SDK的启用/禁用状态
 * 主要功能：
 *   1. 通过远程返回的数据控制SDK的启用/禁用状态
 *   2. 定期检查SDK状态并更新
 *   3. 支持状态持久化和缓存
 *   4. 同一进程内不重复请求状态
 */
public class SdkStateManager {
    // 断言开关
    private static final boolean assertionsOff = true;

    // SDK启用状态标志（默认启用）
    private static boolean reportAllowed = true;

    // ========== SDK标识常量 ==========
    private static String sdkName = "hsdk";
    /**
     * Inserted between two decoded fragments by getTag.
     */
    private static String validLabel = "alid ";

    // 初始化标志
    private static boolean started = false;

    // 状态消息（调试和统计用）
    private static String stateMessage = null;

    // ========== 锁对象 ==========
    private static final Object stateLock = new Object();
    /**
     * Guards cachedKey together with the write of the native log file in updateState, so the file
     * write and the cache update happen as one step relative to getCachedKey and clearCachedKey.
     */
    private static final Object cacheLock = new Object();

    /**
     * 调度定时状态检查
     * 在指定时间后检查SDK状态
     */
    public static void scheduleCheck() {
        long delayMs;
        if (CrashGuard.isExitMarked()) {
            delayMs = 900000L;  // 15分钟
        } else {
            delayMs = 90000L;   // 1分30秒
        }

        // Type 0 is TaskDispatcher's default background thread. The DelayedTask with code 500 is
        // routed by run() to handleTask(500).
        TaskDispatcher.postDelayed(0, new DelayedTask(500), delayMs);
    }

    /**
     * 处理定时任务
     *
     * @param taskId 任务ID
     */
    public static void handleTask(int taskId) {
        switch (taskId) {
            case 500:
                synchronized (stateLock) {
                    // Cleared first so that only a message set during this run is recorded. If
                    // updateState returns early, the message stays null and the isNotEmpty check
                    // skips recording.
                    stateMessage = null;
                    // The value passed as force is the negation of
                    // CrashGuard.isMainProcessCheck(), so a network refresh can happen only when
                    // that check returns true.
                    boolean mainProcess = !CrashGuard.isMainProcessCheck();
                    updateState(mainProcess);

                    if (FileUtil2.isNotEmpty(stateMessage)) {
                        Collector.recordStateMessage(stateMessage);
                    }
                }
                return;

            default:
                assert assertionsOff;
        }
    }

    /**
     * 获取SDK标识标签
     *
     * @return SDK标识字符串
     */
    public static String getTag() {
        // Any Throwable while building the tag is logged, and a fixed decoded fallback string is
        // returned instead.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{2226, 219, 220, 196}))
                .append(validLabel)
                .append(decrypt_string.decrypt(new int[]{53273, 122, 107, 120, 106}))
                .append(sdkName);
            return sb.toString();
        } catch (Throwable e) {
            FileUtil2.logErrorAlways(e);
            return decrypt_string.decrypt(new int[]{47068});
        }
    }

    /**
     * 更新SDK状态
     * 从持久化存储中读取状态，需要时请求最新状态并保存
     *
     * @param force 为true时只读取本地保存的状态，不发起请求
     * @return true表示状态可用，false表示未更新
     */
    private static boolean updateState(boolean force) {
        // Once started is set, every later call returns false at once and leaves reportAllowed
        // unchanged, so isEnabled keeps returning the last value computed.
        if (started) {
            return false;
        }

        // Read-only calls (force true) leave started false and may run again. The first call with
        // force false latches it, so at most one such call per process goes past this point.
        started = !force;

        // 特定渠道且设置了该标志时跳过
        if (LogState.channelName.equals(
            decrypt_string.decrypt(new int[]{44042, 56, 36, 58}))
            && CrashGuard.hasFlag(536870912)) {
            // This early exit, like the one below, happens before reportAllowed is reset, so
            // reportAllowed keeps its previous value, which is true until changed.
            return false;
        }

        if (!CrashGuard.shouldRecoverNow()) {
            return false;
        }

        // 读取持久化的状态
        String uploadPath = CrashGuard.getUploadPath();
        String savedContent = FileCodec.readFileText(uploadPath);
        long savedTimestamp = 0L;
        String savedToken = null;
        int savedPid = 0;

        if (FileUtil2.isNotEmpty(savedContent)) {
            // With limit 4, a record with more than three fields yields four parts and is ignored,
            // as is one with fewer. In that case savedTimestamp stays 0, so ageMs equals the
            // current epoch milliseconds, far above 259200000 (3 days), and a refresh is
            // requested.
            String[] parts = savedContent.split(
                decrypt_string.decrypt(new int[]{13109, 21}), 4);
            if (parts.length == 3) {
                savedToken = parts[0];
                savedTimestamp = FileUtil2.parseLongOrZero(parts[1]);
                savedPid = (int) FileUtil2.parseLongOrZero(parts[2]);
            }
        }

        // 初始允许上报
        reportAllowed = true;
        boolean needUpdate = false;
        // A saved timestamp in the future makes ageMs negative. That counts as fresh, so the token
        // branch decides.
        long ageMs = System.currentTimeMillis() - savedTimestamp;

        // 检查保存的状态是否过期（3天）
        if (ageMs >= 259200000L) {
            // 超过3天，需要更新
            needUpdate = true;
        } else {
            // 根据保存的token判断状态
            if (decrypt_string.decrypt(new int[]{18026, 5}).equals(savedToken)) {
                // 允许上报
            } else if (decrypt_string.decrypt(new int[]{35628, 30}).equals(savedToken)) {
                // 禁用上报
                reportAllowed = false;
            } else if (decrypt_string.decrypt(new int[]{42683, 138}).equals(savedToken)) {
                // 禁用上报，仍需更新
                needUpdate = true;
                reportAllowed = false;
            } else {
                // 未知状态，保持允许
                needUpdate = true;
            }
        }

        // 需要更新且不是仅读取本地状态时，请求最新状态
        if (needUpdate && !force) {
            // If the stored pid equals this process's pid, the record was written earlier by this
            // same process. It then returns false instead of requesting again, with reportAllowed
            // as set by the token branch above.
            if (savedPid == android.os.Process.myPid()) {
                return false;
            }

            stateMessage = decrypt_string.decrypt(new int[]{12865, 49, 36, 51});

            // 请求并解密返回的数据
            String responseData = buildEncryptedInfo();

            // A reply counts as usable only if it contains the first marker, and the second marker
            // selects the allowed state. When the reply denies reporting, the stored token and
            // message depend on whether the previous saved token equalled one particular value.
            if (responseData != null
                && responseData.contains(
                    decrypt_string.decrypt(new int[]{28187, 105, 126, 111, 120, 116, 127, 126, 38}))) {

                // 解析状态和消息
                String token;
                if (responseData.contains(
                    decrypt_string.decrypt(new int[]{60949, 103, 112, 97, 118, 122, 113, 112, 40, 37}))) {
                    reportAllowed = true;
                    token = decrypt_string.decrypt(new int[]{35897, 86});
                    stateMessage = decrypt_string.decrypt(new int[]{40639, 222, 202, 204});
                } else {
                    reportAllowed = false;
                    if (decrypt_string.decrypt(new int[]{12725, 132}).equals(savedToken)) {
                        token = decrypt_string.decrypt(new int[]{28180, 38});
                        stateMessage = decrypt_string.decrypt(new int[]{4915, 82, 70, 85, 1});
                    } else {
                        token = decrypt_string.decrypt(new int[]{41869, 188});
                        stateMessage = decrypt_string.decrypt(new int[]{42285, 76, 88, 75, 28});
                    }
                }

                // 保存更新后的状态
                String newContent = String.format(Locale.US,
                    decrypt_string.decrypt(new int[]{13598, 59, 109, 62, 59, 122, 62, 59, 122}),
                    token,
                    System.currentTimeMillis(),
                    android.os.Process.myPid());
                // The state record is written before the reply's config lines are processed, so it
                // is saved even if applying a config value throws.
                FileCodec.writeFileText(uploadPath, newContent);

                // 解析返回的键值配置
                if (FileUtil2.isNotEmpty(responseData)) {
                    // With limit 30 the result has at most 30 pieces, and the last one holds the
                    // unsplit remainder. Text beyond the 29th separator is therefore treated as a
                    // single line.
                    String[] configLines = responseData.split(
                        decrypt_string.decrypt(new int[]{51428, 132}), 30);
                    for (String line : configLines) {
                        // Limit 2 splits only at the first separator, so a value may itself
                        // contain it. The first three keys are applied only when the value is
                        // non-empty and starts with a fixed prefix. The fourth key's value is
                        // passed on without that check, even when it is empty.
                        String[] kv = line.split(
                            decrypt_string.decrypt(new int[]{60168, 53}), 2);
                        if (kv.length != 2) {
                            continue;
                        }

                        String key = kv[0].trim();
                        String value = kv[1].trim();
                        boolean valid = FileUtil2.isNotEmpty(value)
                            && value.startsWith(decrypt_string.decrypt(new int[]{11170, 202, 214, 214, 210}));

                        if (decrypt_string.decrypt(new int[]{18611, 223, 220, 212, 198, 193, 223}).equals(key)) {
                            if (valid) {
                                CrashConfig.applyConfigValue(value);
                            }
                        } else if (decrypt_string.decrypt(new int[]{46911, 76, 75, 94, 75, 74, 77, 83}).equals(key)) {
                            if (valid) {
                                Collector.applyConfigValue(value);
                            }
                        } else if (decrypt_string.decrypt(new int[]{45709, 253, 226, 225, 228, 238, 244, 248, 255, 225}).equals(key)) {
                            // 更新缓存值并写入文件
                            if (valid) {
                                synchronized (cacheLock) {
                                    // Updating cachedKey changes the address that later
                                    // getCachedKey calls in this process return. The same value,
                                    // plus a fixed suffix, is persisted to the native log path.
                                    cachedKey = value;
                                    String logPath = CrashGuard.getNativeLogPath();
                                    String writeData = value + decrypt_string.decrypt(new int[]{27876, 238});
                                    FileCodec.writeFileText(logPath, writeData);
                                }
                            }
                        } else if (decrypt_string.decrypt(new int[]{24762, 214, 213, 221, 202, 213, 214, 211, 217, 195}).equals(key)) {
                            CrashConfig.applyExtraConfigValue(value);
                        }
                    }
                }

                // Returns true for any reply with the first marker, whether or not any config key
                // matched.
                return true;
            } else {
                // 无法解析，设置默认状态
                if (responseData == null) {
                    // A null reply means encryption, address lookup, posting or decryption
                    // returned nothing. A non-null reply without the marker gets a different
                    // message.
                    stateMessage = decrypt_string.decrypt(new int[]{62230, 120, 115, 100});
                } else {
                    stateMessage = decrypt_string.decrypt(new int[]{60867, 176, 166, 177});
                }
                return false;
            }
        }

        // Reached when no refresh is needed, or when force is true. A read-only call still returns
        // true even if the saved state is stale.
        return true;
    }

    // ========== 缓存值 ==========
    private static String cachedKey = null;

    /**
     * 获取缓存值
     *
     * @return 缓存值，不存在则从文件读取
     */
    private static String getCachedKey() {
        // The field is read without the lock, and the lock is taken only when it is empty. The
        // file at CrashGuard.getNativeLogPath() is then read through FileUtil2.readValueOrDefault,
        // with the built string as its fallback argument, and the result is cached.
        String key = cachedKey;
        if (FileUtil2.isEmpty(key)) {
            synchronized (cacheLock) {
                String configKey =
                    decrypt_string.decrypt(new int[]{31999, 151, 139, 139, 143, 140, 197, 208, 208, 154, 141, 141, 147, 144, 152, 209, 138, 146, 154, 145, 152, 209, 156, 144, 146});
                
                // The server choice here is the same one buildEncryptedInfo uses to pick its
                // server field value.
                if (CrashConfig2.isAlternateServer()) {
                    configKey = decrypt_string.decrypt(new int[]{45306, 146, 142, 142, 138, 137, 192, 213, 213, 159, 136, 136, 150, 149, 157, 149, 137, 212, 143, 151, 159, 148, 157, 212, 153, 149, 151});
                }
                
                String keyFileName = configKey + decrypt_string.decrypt(new int[]{56087, 56, 118, 103, 126, 56, 116, 101, 118, 100, 127, 100, 115, 124, 56, 97, 118, 123, 126, 115, 118, 99, 114});
                key = FileUtil2.readValueOrDefault(CrashGuard.getNativeLogPath(), keyFileName, true);
                cachedKey = key;
            }
        }
        return key;
    }

    /**
     * 清空缓存值
     */
    public static void clearCachedKey() {
        // After this, the next getCachedKey call reads the value from the file again.
        synchronized (cacheLock) {
            cachedKey = null;
        }
    }

    /**
     * 获取密钥的一部分（硬编码）
     * @return 密钥部分字节数组
     */
    static byte[] getKeyPart() {
        // 占位值
        return new byte[]{0, 0, 0, 0};
    }

    /**
     * 构建加密的SDK信息并发送，解密返回的数据
     *
     * @return 解密后的返回数据，失败返回null
     */
    private static String buildEncryptedInfo() {
        // Fields are appended in a fixed order; appendField places separators only between fields.
        StringBuilder sb = new StringBuilder();

        String appId = CrashConfig2.getAppId();
        appendField(sb, decrypt_string.decrypt(new int[]{54113, 17, 13, 0, 21, 7, 14, 19, 12}), appId);

        String sdkNameValue = LogState.AppLovinSdk2;
        appendField(sb, decrypt_string.decrypt(new int[]{48330, 186, 161, 173, 164, 171, 167, 175}), sdkNameValue);

        String versionCode = CrashConfig.getVersionCode();
        appendField(sb, decrypt_string.decrypt(new int[]{41673, 185, 187, 166, 170, 172, 186, 186}), versionCode);

        String versionStr = LogState.getVersionString();
        appendField(sb, decrypt_string.decrypt(new int[]{26765, 251, 232, 255, 254, 228, 226, 227}), versionStr);

        appendField(sb, decrypt_string.decrypt(new int[]{32740, 135, 146, 129, 150}),
            decrypt_string.decrypt(new int[]{61220, 23, 10, 23, 10, 22, 10, 22}));

        appendField(sb, decrypt_string.decrypt(new int[]{55030, 149, 130, 151, 145}),
            decrypt_string.decrypt(new int[]{12864, 53, 45, 37, 46, 39}));

        String temp = CrashConfig2.isAlternateServer() ?
            decrypt_string.decrypt(new int[]{65158, 242, 244, 243, 227}) :
            decrypt_string.decrypt(new int[]{47643, 125, 122, 119, 104, 126});
        appendField(sb, decrypt_string.decrypt(new int[]{29081, 240, 247, 237, 252, 235}), temp);

        appendField(sb, decrypt_string.decrypt(new int[]{14215, 232, 244}),
                decrypt_string.decrypt(new int[]{61349, 196, 203, 193, 215, 202, 204, 193}));

        String data = sb.toString();

        // 构建密钥Info
        byte[] info = new byte[16];
        CrashCryptoUtil.writeBytesAt(info, 0, Collector.getKeyPart());
        CrashCryptoUtil.writeBytesAt(info, 4, CrashCryptoUtil.getKeyBytes());
        CrashCryptoUtil.writeBytesAt(info, 8, getKeyPart());
        CrashCryptoUtil.writeBytesAt(info, 12, LogState.getEncryptSeed());

        // 加密
        byte[] encrypted = null;
        try {
            // String.getBytes() here and new String(...) below both use the platform default
            // charset.
            encrypted = CrashCryptoUtil.crypt(data.getBytes(), info, true);
        } catch (Throwable e) {
            FileUtil2.logError(e);
        }
        // Each failed step returns null, and updateState treats null as no reply.
        if (encrypted == null) {
            return null;
        }

        // 获取缓存值
        String cachedDataStr = getCachedKey();
        if (cachedDataStr == null) {
            return null;
        }

        // 发送加密数据
        byte[] posted = CrashCryptoUtil.postBytes(cachedDataStr, encrypted);
        if (posted == null) {
            return null;
        }

        // 解密返回数据
        byte[] decrypted = null;
        try {
            decrypted = CrashCryptoUtil.crypt(posted, info, false);
        } catch (Throwable e) {
            FileUtil2.logError(e);
        }
        if (decrypted != null) {
            return new String(decrypted);
        }
        return null;
    }

    /**
     * 追加字段到StringBuilder
     */
    private static StringBuilder appendField(StringBuilder sb, String key, String value) {
        // No separator is written before the first field, so three calls produce key, separator,
        // value, then field separator and the next pair, with nothing leading or trailing.
        if (sb.length() > 0) {
            sb.append(decrypt_string.decrypt(new int[]{26558, 222}));
        }
        sb.append(key)
        .append(decrypt_string.decrypt(new int[]{38351, 242}))
        .append(value);
        return sb;
    }

    /**
     * 检查SDK是否启用
     *
     * @return true表示SDK启用，false表示禁用
     */
    public static boolean isEnabled() {
        try {
            // Skips the state logic entirely when CrashConfig.isStateCheckSkipped() or
            // CrashGuard.isSystemProcess() is true. A Throwable from these checks or from
            // updateState is swallowed, and the current reportAllowed is returned.
            if (CrashConfig.isStateCheckSkipped() || CrashGuard.isSystemProcess()) {
                return true;
            }
            synchronized (stateLock) {
                updateState(true);
                return reportAllowed;
            }
        } catch (Throwable e) {
        }
        return reportAllowed;
    }
}
