/*
 * Builds error reports for the anti-fraud component. A ReportInfo is filled with platform build
 * fields, the app id and key from the shared static option, three identifiers from the IdProvider
 * singleton and a trimmed stack trace. It is then serialized, encoded and wrapped in a JSON object
 * whose text is returned. The option reference is captured once, when the singleton is created on
 * the first getInstance call, so a later replacement of the static option is not seen here.
 */
package com.vivo.mobilead.antifraud.context;

import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.IdProvider;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.util.IoUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * 报告类的，用于获取报告数据
 */
public final class AntiFraudReporter {

    /**
     * The holder class is initialized by the JVM once, on first access from getInstance, so the
     * instance is created lazily without explicit locking.
     */
    static final class SingletonHolder {
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter();
    }

    public static AntiFraudReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VivoAntiFraud.VivoOption vivoOption;

    private AntiFraudReporter() {
        // May be null if the option was not set yet; every report then omits the app id and key.
        vivoOption = VivoAntiFraud.option;
    }

    /**
     * 构建基础上报信息
     */
    private ReportInfo buildBaseReport() {
        // Fills the same fields as buildErrorReport except the stack, and reads the identifiers
        // from IdProvider afresh on each call.
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setOs(decrypt_string.decrypt(new int[]{16520, 237, 240, 235, 237, 248, 252, 225, 231, 230}));
        reportInfo.setSdkVersion(decrypt_string.decrypt(new int[]{57587, 146, 157, 151, 129, 156, 154, 151}));
        reportInfo.setType(decrypt_string.decrypt(new int[]{24893, 14, 19, 13, 19, 11}));
        reportInfo.setOsVersion(android.os.Build.VERSION.RELEASE);
        reportInfo.setModel(android.os.Build.MODEL);
        if (vivoOption!=null){
            reportInfo.setAppId(vivoOption.getAppId());
            reportInfo.setAppKey(vivoOption.getAppKey());
        }

        reportInfo.setImei(IdProvider.getInstance().getPackageNameId());
        reportInfo.setOaid(IdProvider.getInstance().getFileId());
        reportInfo.setVaid(IdProvider.getInstance().getId());
        return reportInfo;
    }

    private static String stackTraceToString(Throwable e) {
        // This fallback is returned for a null throwable and again if formatting fails.
        String stackTrace = decrypt_string.decrypt(new int[]{26127});
        if (e == null) {
            return stackTrace;
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Appends the full trace of each link in the cause chain, stopping when getCause
            // returns null.
            do {
                e.printStackTrace(pw);
                e = e.getCause();
            } while (e != null);
            pw.close();
            stackTrace = sw.toString();
            // Caps the text at 4096 characters; a 10,000-character trace keeps only its first
            // 4096.
            if (stackTrace.length() > 4 * 1024) {
                stackTrace = stackTrace.substring(0, 4 * 1024);
            }
        } catch (Exception e1) {
            stackTrace = decrypt_string.decrypt(new int[]{26127});
        }
        return stackTrace;
    }

    /**
     * 错误上报信息
     */
    public final String buildErrorReport(Throwable throwable) {
        // One value shared by the two fixed keys put near the end.
        String fixedValue = decrypt_string.decrypt(new int[]{50811});
        String sdkVersion = decrypt_string.decrypt(new int[]{10671, 206, 193, 203, 221, 192, 198, 203});
        try {
            ReportInfo reportInfo = new ReportInfo();
            String osName = decrypt_string.decrypt(new int[]{33841, 84, 73, 82, 84, 65, 69, 88, 94, 95});
            reportInfo.setOs(osName);
            reportInfo.setSdkVersion(sdkVersion);
            String reportType = decrypt_string.decrypt(new int[]{53913, 170, 183, 169, 183, 175});
            reportInfo.setType(reportType);
            reportInfo.setOsVersion(Build.VERSION.RELEASE);
            reportInfo.setModel(Build.MODEL);
            if (vivoOption != null) {
                reportInfo.setAppId(vivoOption.getAppId());
                reportInfo.setAppKey(vivoOption.getAppKey());
            }

            reportInfo.setImei(IdProvider.getInstance().getPackageNameId());
            reportInfo.setOaid(IdProvider.getInstance().getFileId());
            reportInfo.setVaid(IdProvider.getInstance().getId());
            reportInfo.setStack(stackTraceToString(throwable));

            // Serialization runs after setStack, so the encoded payload includes the trace.
            String encodedReport = IoUtils.encode(IoUtils.serialize(reportInfo).toString().getBytes());

            JSONObject object = new JSONObject();
            String infoKey = decrypt_string.decrypt(new int[]{1734, 169, 180, 161, 167, 168, 175, 188, 167, 178, 175, 169, 168});
            // The report is added again in map form, next to its encoded copy below.
            object.put(infoKey, reportInfo.toMap());
            String versionKey = decrypt_string.decrypt(new int[]{29325, 226, 254});
            object.put(versionKey, sdkVersion);
            // The app key entry appears only when the option was present at construction.
            if (vivoOption != null) {
                String appKeyField = decrypt_string.decrypt(new int[]{51094, 247, 230, 230, 223, 242});
                object.put(appKeyField, vivoOption.getAppKey());
            }
            String flagKey = decrypt_string.decrypt(new int[]{34838, 115, 120, 117, 121, 114, 115});
            object.put(flagKey, 1);
            String encodedReportKey = decrypt_string.decrypt(new int[]{38972, 88, 93, 72, 93});
            object.put(encodedReportKey, encodedReport);
            String firstFixedKey = decrypt_string.decrypt(new int[]{11640, 12, 22});
            object.put(firstFixedKey, fixedValue);
            String secondFixedKey = decrypt_string.decrypt(new int[]{25601, 100, 113});
            object.put(secondFixedKey, fixedValue);
            return object.toString();
        } catch (Throwable e) {
            // Any failure, including a JSON error from put, returns the throwable's text instead
            // of JSON, so callers cannot assume the result parses.
            return e.toString();
        }
    }
}
