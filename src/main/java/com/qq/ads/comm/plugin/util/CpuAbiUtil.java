/*
 * Decides whether the device and process use a 32- or 64-bit ABI by two independent probes.
 * readSystemAbi runs a shell command and maps its first output line to a known ABI name, while
 * getCpuAbi reads the ELF machine field of a per-thread file. checkAbiConsistency combines these
 * with the API level and reports mismatches through ReportManager, and loadLibraryCompat calls a
 * runtime library-loading method by reflection. Each probe result is cached in a static field
 * after its first call, and only getCpuAbi fills in cpuType.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CpuAbiUtil {
    private static final String logTag = "u1";
    private static String cachedAbi = null;
    private static Boolean cachedIs64Bit = null;

    private static String cachedCpuInfo = null;
    /**
     * Decoded at class initialization by decrypt_string and then from URL-safe Base64; probe
     * results are compared with these by value.
     */
    public static final String abi64Name = CommonUtil.decodeBase64(
            decrypt_string.decrypt(new int[]{16043, 242, 243, 225, 223, 229, 193, 250, 223, 207, 193, 195, 195}));
    private static final String abi64AltName = CommonUtil.decodeBase64(
            decrypt_string.decrypt(new int[]{38618, 131, 130, 144, 174, 128, 141, 156, 179, 187, 137, 235, 232, 148, 232, 159}));
    public static final String abi32Name = CommonUtil.decodeBase64(
            decrypt_string.decrypt(new int[]{30615, 206, 207, 221, 227, 205, 192, 209, 254, 246, 198}));

    /**
     * Machine code from getCpuAbi passed to reports: 1 ARM, 2 AArch64, 3 x86, 4 x86-64, 999 other,
     * and 0 until getCpuAbi first runs.
     */
    private static int cpuType = 0;

    private static String readSystemAbi() {
        if (cachedAbi == null) {
            try {
                Process process = Runtime.getRuntime().exec(decrypt_string.decrypt(new int[]{55936, 231, 229, 244, 240, 242, 239, 240, 160, 242, 239, 174, 240, 242, 239, 228, 245, 227, 244, 174, 227, 240, 245, 174, 225, 226, 233}));
                InputStream inputStream = process.getInputStream();
                InputStreamReader is = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(is);
                String systemAbi;
                try {
                    systemAbi = reader.readLine();
                } finally {
                    process.destroy();
                    reader.close();
                }
                // Substrings are tested in a fixed order and the first match wins; empty or
                // missing output, and any exception below, yield the 32-bit name.
                if (!TextUtils.isEmpty(systemAbi)) {
                    String knownAbiName = decrypt_string.decrypt(new int[]{16131, 123, 59, 53});
                    if (systemAbi.contains(knownAbiName)) {
                        systemAbi = knownAbiName;
                    } else if (systemAbi.contains(abi64Name)) {
                        systemAbi = abi64Name;
                    } else if (systemAbi.contains(abi64AltName)) {
                        systemAbi = abi64AltName;
                    } else {
                        systemAbi = abi32Name;
                    }
                } else {
                    systemAbi = abi32Name;
                }
                // The result, fallback included, is cached, so later calls skip the command and
                // only log.
                cachedAbi = systemAbi;
            } catch (Exception e) {
                Logger2.debugMessage(decrypt_string.decrypt(new int[]{54306, 87957, 100340, 97, 114, 119, 99, 96, 107, 101651, 88327, 76590, 100285, 99010, 76600, 7, 81}), e.toString());
                cachedAbi = abi32Name;
            }
        }
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{38999, 116484, 117274, 20, 7, 2, 22, 21, 30, 91981, 114, 36}), cachedAbi);
        return cachedAbi;
    }

    public static boolean loadLibraryCompat(String path)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException {
        Runtime runtime = Runtime.getRuntime();

        Class<?> runtimeClassName = Class.forName(decrypt_string.decrypt(new int[]{8683, 129, 138, 157, 138, 197, 135, 138, 133, 140, 197, 185, 158, 133, 159, 130, 134, 142}));

        // The private method name depends on the API level, with separate choices above O_MR1,
        // above N and otherwise; each takes a path and a class loader.
        String methodName = Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1
                ? decrypt_string.decrypt(new int[]{19756, 66, 77, 88, 69, 90, 73, 96, 67, 77, 72})
                : Build.VERSION.SDK_INT > Build.VERSION_CODES.N
                    ? decrypt_string.decrypt(new int[]{64824, 92, 87, 116, 87, 89, 92})
                    : decrypt_string.decrypt(new int[]{7471, 67, 64, 78, 75});

        Method method = runtimeClassName.getDeclaredMethod(methodName,
                new Class[]{String.class, ClassLoader.class});
        method.setAccessible(true);

        ClassLoader classLoader = CpuAbiUtil.class.getClassLoader();
        boolean success = false;

        try {
            // Above N the method returns a String and null means success; earlier levels count any
            // normal return as success. An InvocationTargetException is logged and gives false,
            // while reflection errors propagate to the caller.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                String result = (String) method.invoke(runtime, path, classLoader);
                success = result == null;
            } else {
                method.invoke(runtime, path, classLoader);
                success = true;
            }
        } catch (InvocationTargetException e) {
            Logger2.warn(logTag, decrypt_string.decrypt(new int[]{26006, 79670, 125675, 229, 249, 80645, 81063, 125107, 105114, 79369, 78710, 105100}) + e);
        }

        return success;
    }

    // Reads the ELF e_machine byte at offset 18
    private static int readElfMachine(String path) {
        int machine = 0;

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(path, decrypt_string.decrypt(new int[]{39380, 166}));

            // e_machine is two bytes and this reads only the first, which holds the whole value
            // for the four codes in getCpuAbi when the file is little-endian. End of file gives -1
            // and failures give 0, and getCpuAbi treats both as unknown.
            randomAccessFile.seek(18);
            machine = randomAccessFile.read();
        } catch (Exception e) {
            Logger2.warn(logTag, decrypt_string.decrypt(new int[]{52767, 109, 122, 126, 123, 63, 90, 83, 89, 63, 122, 103, 124, 122, 111, 107, 118, 112, 113, 63}) + e);
        } finally {
            if (randomAccessFile != null) try {
                randomAccessFile.close();
            } catch (IOException e2) {
            }
        }
        return machine;
    }

    public static String getCpuAbi() {
        if (cachedCpuInfo == null) {
            int tid = android.os.Process.myTid();
            String stat = decrypt_string.decrypt(new int[]{5131, 36, 123, 121, 100, 104, 36}) + tid + decrypt_string.decrypt(new int[]{60810, 165, 239, 242, 239});
            // Only the first call probes. Both 32-bit machines map to the 32-bit name and both
            // 64-bit ones to the 64-bit name, so only cpuType tells them apart.
            switch (readElfMachine(stat)) {
                case 40: {
                    // ARM, 32-bit
                    cachedCpuInfo = abi32Name;
                    cpuType = 1;
                    break;
                }
                case 3: {
                    // x86, 32-bit
                    cachedCpuInfo = abi32Name;
                    cpuType = 3;
                    break;
                }
                case 62: {
                    // x86-64
                    cachedCpuInfo = abi64Name;
                    cpuType = 4;
                    break;
                }
                case 183: {
                    // AArch64, 64-bit
                    cachedCpuInfo = abi64Name;
                    cpuType = 2;
                    break;
                }
                default: {
                    cachedCpuInfo = decrypt_string.decrypt(new int[]{63634, 231, 252, 249, 252, 253, 229, 252});
                    cpuType = 999;
                    break;
                }
            }
        }
        return cachedCpuInfo;
    }


    public static boolean checkAbiConsistency() {
        if (cachedIs64Bit != null) {
            return cachedIs64Bit;
        }
        // A 64-bit process on API 23 and up always returns true. The probes only trigger report
        // 9130032, with argument 5 for a command mismatch and cpuType for an ELF mismatch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.os.Process.is64Bit()) {
            String systemAbi = readSystemAbi();
            if (!TextUtils.equals(systemAbi, abi64Name)) {
                ReportManager.report(9130032, null, 5, null, null);
            }
            // getCpuAbi must run before cpuType is read below, because only it sets that field.
            String cpuAbi = getCpuAbi();
            if (!TextUtils.equals(cpuAbi, abi64Name)) {
                ReportManager.report(9130032, null, cpuType, null, null);
            }
            cachedIs64Bit = true;
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String systemAbi = readSystemAbi();
            String cpuAbi = getCpuAbi();
            if (!TextUtils.equals(systemAbi, cpuAbi)) {
                ReportManager.report(9130033, null, cpuType, null, null);
            }
            cachedIs64Bit = TextUtils.equals(cpuAbi, abi64Name);
            return cachedIs64Bit;
        }
        cachedIs64Bit = false;
        return false;
    }
}
