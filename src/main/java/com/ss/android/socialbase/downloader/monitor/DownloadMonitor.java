/*
 * Builds monitoring reports about downloads as JSON and sends them to up to three sinks: the
 * task's own depend callbacks, the tracker from DownloaderManager.getDownloadNotifier(), and the
 * logger from DownloaderManager.getDownloadLogger(). Status reports enter through reportStatus,
 * which filters by status and then hands off to reportToMonitorDepend and reportToSdkMonitor; both
 * of those build their payload with buildMonitorJson. Network-error and per-task reports are gated
 * by integer settings read for the download id: 1 selects the tracker, 2 the logger and 3 both.
 * JSON keys and event names come from decrypt_string.decrypt calls. Most work runs inside try
 * blocks that print or swallow the Throwable, so reporting problems do not reach the download
 * code.
 */
package com.ss.android.socialbase.downloader.monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.chunk.SegmentRange;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.ExtraStatusDepend;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.MonitorConfig;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ConfigReporter;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.AbstractResponseCallback;
import com.ss.android.socialbase.downloader.network.DownloadHttpResponse;
import com.ss.android.socialbase.downloader.network.HttpStatusResponse;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载引擎上报各种信息到监控的相关代码
 */
public class DownloadMonitor {

    /**
     * 状态需要上报时，先回调 DownloadDepend，再上报到自定义 service 和 SDK Monitor
     *
     * @param task
     * @param baseException
     * @param currentStatus
     */
    public static void reportStatus(DownloadTask task, BaseException baseException,
                                    int currentStatus) {
        // A null task, or a task whose DownloadInfo is null, ends the call with nothing reported.
        if (task == null) {
            return;
        }
        try {
            DownloadInfo info = task.getDownloadInfo();
            if (info == null) {
                return;
            }
            // The monitor depend is read once and used twice: to check extra statuses and as the
            // target of reportToMonitorDepend.
            DownloadMonitorDepend monitorDepend = task.getMonitorDepend();

            // Whether to report is decided in up to three steps, each tried only when the previous
            // one said no: the built-in monitor statuses, then the extra statuses stored on the
            // DownloadInfo, then the statuses of a monitor depend that also implements
            // ExtraStatusDepend. For example, a status missing from DownloadStatus.isMonitorStatus
            // but listed in info.getExtraMonitorStatus() is still reported.
            boolean needReport = DownloadStatus.isMonitorStatus(currentStatus);
            if (!needReport) {
                needReport = containsStatus(info.getExtraMonitorStatus(), currentStatus);
                if (!needReport) {
                    if (monitorDepend != null && monitorDepend instanceof ExtraStatusDepend) {
                        needReport = containsStatus(((ExtraStatusDepend) monitorDepend).getMonitorStatuses(), currentStatus);
                    }
                }
            }
            if (needReport) {
                // The DownloadDepend callback has its own try, so a throw from it does not stop
                // the two monitor reports that follow.
                try {
                    DownloadDepend downloadDepend = task.getDepend();
                    if (downloadDepend != null) {
                        downloadDepend.onDownloadStatus(info, baseException, currentStatus);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // The custom service report runs before the SDK monitor report, and each calls
                // buildMonitorJson separately, so the two receive distinct JSON objects.
                reportToMonitorDepend(monitorDepend, info, baseException, currentStatus);
                reportToSdkMonitor(DownloaderManager.getDownloadNotifier(), info, baseException, currentStatus);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Linear search for the status; a null or empty array gives false, and repeated entries make
     * no difference.
     */
    private static boolean containsStatus(int[] statusArr, int currentStatus) {
        if (statusArr != null && statusArr.length > 0) {
            for (int i = 0; i < statusArr.length; i++) {
                if (currentStatus == statusArr[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 上报到 自定义的service
     *
     * @param monitorDepend
     * @param info
     * @param baseException
     * @param currentStatus
     */
    public static void reportToMonitorDepend(DownloadMonitorDepend monitorDepend, DownloadInfo info, BaseException baseException, int currentStatus) {
        // Without a monitor depend there is no service to report to, so nothing is built.
        if (monitorDepend == null) {
            return;
        }
        try {
            String serviceName = monitorDepend.getServiceName();
            // A null or empty service name from the depend is replaced by a fixed default, which
            // becomes the event name field of the JSON.
            if (TextUtils.isEmpty(serviceName)) {
                serviceName = decrypt_string.decrypt(new int[]{24452, 224, 225, 226, 229, 241, 232, 240});
            }
            JSONObject jb = buildMonitorJson(serviceName, info, baseException, currentStatus);
            // The null guard means report() receives an object in any case.
            if (jb == null) {
                jb = new JSONObject();
            }
            // Any Throwable from building or from report() is swallowed here without being
            // printed.
            monitorDepend.report(jb);
        } catch (Throwable e) {
        }
    }

    /**
     * 上报到 SDK Monitor
     *
     * @param tracker
     * @param info
     * @param baseException
     * @param currentStatus
     */
    public static void reportToSdkMonitor(ActivityTracker tracker,
                                          DownloadInfo info, BaseException baseException, int currentStatus) {
        // Three conditions must hold: a tracker exists, the info asks for SDK monitoring, and the
        // info has a non-empty monitor scene, which is used as the event name in buildMonitorJson.
        // info is read before the try, so it must not be null.
        if (tracker == null) {
            return;
        }
        if (!info.isNeedSDKMonitor() || TextUtils.isEmpty(info.getMonitorScene())) {
            return;
        }
        try {
            JSONObject jb = buildMonitorJson(info.getMonitorScene(), info, baseException, currentStatus);
            if (jb == null) {
                jb = new JSONObject();
            }
            // A FAILED status adds the exception's error code and is tracked under one event name;
            // every other status gets a description from putStatusDesc and is tracked under a
            // second name. The FAILED branch reads baseException.getErrorCode(), so a null
            // exception there lands in the catch below and nothing is tracked.
            if (currentStatus == DownloadStatus.FAILED) {
                jb.put(decrypt_string.decrypt(new int[]{37465, 42, 45, 56, 45, 44, 42}), baseException.getErrorCode());
                tracker.trackEvent(decrypt_string.decrypt(new int[]{35063, 147, 152, 128, 153, 155, 152, 150, 147, 168, 145, 150, 158, 155, 146, 147}), jb, null, null);
            } else {
                putStatusDesc(currentStatus, jb, info);
                tracker.trackEvent(decrypt_string.decrypt(new int[]{14231, 243, 248, 224, 249, 251, 248, 246, 243, 200, 244, 248, 250, 250, 248, 249}), jb, null, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 按状态码写入状态描述
    private static void putStatusDesc(int currentStatus, JSONObject jb, DownloadInfo info) throws JSONException {
        // Each listed status code gets its own fixed description string, written under a single
        // key at the end; any code not listed gets a default description.
        String desc;
        switch (currentStatus) {
            case -5:
                desc = decrypt_string.decrypt(new int[]{27992, 60, 55, 47, 54, 52, 55, 57, 60, 7, 45, 54, 59, 55, 53, 40, 52, 61, 44, 61});
                break;
            case -4:
                desc = decrypt_string.decrypt(new int[]{46141, 89, 82, 74, 83, 81, 82, 92, 89, 98, 94, 92, 83, 94, 88, 81});
                break;
            case -3:
                // Only the -3 case adds an extra field: the download speed, written when it is
                // zero or more, so a negative speed is left out.
                double downloadSpeed = info.getDownloadSpeed();
                if (downloadSpeed >= 0.0) {
                    jb.put(decrypt_string.decrypt(new int[]{52203, 143, 132, 156, 133, 135, 132, 138, 143, 180, 152, 155, 142, 142, 143}), downloadSpeed);
                }
                desc = decrypt_string.decrypt(new int[]{53063, 35, 40, 48, 41, 43, 40, 38, 35, 24, 52, 50, 36, 36, 34, 52, 52});
                break;
            case -2:
                desc = decrypt_string.decrypt(new int[]{60113, 181, 190, 166, 191, 189, 190, 176, 181, 142, 161, 176, 164, 162, 180});
                break;
            case 0:
                desc = decrypt_string.decrypt(new int[]{45236, 208, 219, 195, 218, 216, 219, 213, 208, 235, 215, 198, 209, 213, 192, 209});
                break;
            case 2:
                desc = decrypt_string.decrypt(new int[]{58469, 1, 10, 18, 11, 9, 10, 4, 1, 58, 22, 17, 4, 23, 17});
                break;
            case 6:
                desc = decrypt_string.decrypt(new int[]{12294, 98, 105, 113, 104, 106, 105, 103, 98, 89, 96, 111, 116, 117, 114, 89, 117, 114, 103, 116, 114});
                break;
            default:
                desc = decrypt_string.decrypt(new int[]{22422});
        }

        jb.put(decrypt_string.decrypt(new int[]{534, 101, 98, 119, 98, 99, 101}), desc);
    }

    /**
     * Returns the last two decimal digits of an all-digit string, without leading zeros: "12345"
     * gives "45" and "1007" gives "7". Any other input falls back to a fixed constant string. An
     * empty string passes isDigitsOnly but fails in Long.valueOf, and a value too large for a long
     * fails the same way, so both reach the fallback through the catch.
     */
    public static String getDigitSuffix(String originVal) {
        try {
            if (TextUtils.isDigitsOnly(originVal)) {
                long longValue = Long.valueOf(originVal) % 100;
                return String.valueOf(longValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{52661});
    }

    /**
     * 组装上报数据
     */
    private static JSONObject buildMonitorJson(String eventName, DownloadInfo mDownloadInfo,
                                               BaseException baseException, int currentStatus) {


        // epmty holds one shared constant that every field without a value falls back to.
        JSONObject jb = null;
        try {
            jb = new JSONObject();
            MonitorConfig monitorConf = DownloaderManager.getMonitorConfig();

            String epmty = decrypt_string.decrypt(new int[]{25050});
            String domain = epmty;
            String suffix = epmty;
            String logType = epmty;
            int isFirst = 0;
            // Without a MonitorConfig, domain, suffix and log type stay at that constant and the
            // first-domain flag stays 0. With one, the suffix is the domain's last two digits from
            // getDigitSuffix, or its fallback when the domain is not all digits.
            if (monitorConf != null) {
                domain = monitorConf.getDomain();
                suffix = getDigitSuffix(domain);
                logType = monitorConf.getLogType();
                isFirst = monitorConf.getFirstDomainFlag();
            }


            String exceptionErrorDetail = epmty;
            // Only exceptions that implement ConfigReporter add a detail message; any other
            // exception, or none, leaves the default.
            if (baseException != null && baseException instanceof ConfigReporter) {
                exceptionErrorDetail = ((ConfigReporter) baseException).getDetailMessage();
            }
            // The base fields (event name, log type, domain, suffix, flag and status) are written
            // before any info field, so they are present even when the info is null.
            jb.put(decrypt_string.decrypt(new int[]{18035, 22, 5, 22, 29, 7, 44, 3, 18, 20, 22}), eventName);
            jb.put(decrypt_string.decrypt(new int[]{1730, 163, 178, 178, 157, 171, 166}), logType);
            jb.put(decrypt_string.decrypt(new int[]{27912, 108, 109, 126, 97, 107, 109, 87, 97, 108}), domain);
            jb.put(decrypt_string.decrypt(new int[]{1505, 133, 132, 151, 136, 130, 132, 190, 136, 133, 190, 145, 142, 146, 149, 135, 136, 153}), suffix);
            jb.put(decrypt_string.decrypt(new int[]{13929, 28, 25, 13, 8, 29, 12, 54, 31, 12, 27, 26, 0, 6, 7}), isFirst);
            jb.put(decrypt_string.decrypt(new int[]{31695, 171, 160, 184, 161, 163, 160, 174, 171, 144, 188, 187, 174, 187, 186, 188}), currentStatus);
            // The same key serves as the JSON key and as the name looked up in this download's
            // settings, so the value copied is the per-download setting of that name.
            final String net = decrypt_string.decrypt(new int[]{6512, 3, 21, 4, 4, 25, 30, 23, 47, 4, 17, 23});
            if (mDownloadInfo != null) {
                jb.put(net, DownloadSettings.getSettingsById(mDownloadInfo.getId()).getString(net));
                jb.put(decrypt_string.decrypt(new int[]{62, 90, 81, 73, 80, 82, 81, 95, 90, 97, 87, 90}), mDownloadInfo.getId());
                jb.put(decrypt_string.decrypt(new int[]{4305, 191, 176, 188, 180}), mDownloadInfo.getName());
                jb.put(decrypt_string.decrypt(new int[]{51805, 40, 47, 49}), mDownloadInfo.getUrl());
                jb.put(decrypt_string.decrypt(new int[]{25183, 44, 62, 41, 58, 0, 47, 62, 43, 55}), mDownloadInfo.getSavePath());
                jb.put(decrypt_string.decrypt(new int[]{60113, 181, 190, 166, 191, 189, 190, 176, 181, 142, 165, 184, 188, 180}), mDownloadInfo.getDownloadTime());
                jb.put(decrypt_string.decrypt(new int[]{2479, 204, 218, 221, 240, 205, 214, 219, 202, 220}), mDownloadInfo.getCurBytes());
                jb.put(decrypt_string.decrypt(new int[]{44412, 8, 19, 8, 29, 16, 35, 30, 5, 8, 25, 15}), mDownloadInfo.getTotalBytes());
                jb.put(decrypt_string.decrypt(new int[]{54006, 152, 147, 130, 129, 153, 132, 157, 169, 135, 131, 151, 154, 159, 130, 143}), mDownloadInfo.getNetworkQuality());
                // Booleans are written as 1 or 0 rather than as JSON true or false.
                jb.put(decrypt_string.decrypt(new int[]{62927, 160, 161, 163, 182, 144, 184, 166, 169, 166}), mDownloadInfo.isOnlyWifi() ? 1 : 0);
                jb.put(decrypt_string.decrypt(new int[]{18390, 184, 179, 179, 178, 137, 190, 162, 162, 166, 165, 137, 178, 179, 177, 164, 183, 178, 179}), mDownloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
                jb.put(decrypt_string.decrypt(new int[]{60852, 220, 192, 192, 196, 199, 235, 208, 209, 211, 198, 213, 208, 209, 235, 198, 209, 192, 198, 205, 235, 193, 199, 209, 208}), mDownloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
                // A null md5 is replaced by the shared constant so the key is still present.
                jb.put(decrypt_string.decrypt(new int[]{16273, 252, 245, 164}), mDownloadInfo.getMd5() == null ? epmty : mDownloadInfo.getMd5());
                jb.put(decrypt_string.decrypt(new int[]{33382, 5, 14, 19, 8, 13, 57, 5, 9, 19, 8, 18}), mDownloadInfo.getChunkCount());
                jb.put(decrypt_string.decrypt(new int[]{61340, 245, 239, 195, 250, 243, 238, 255, 249}), mDownloadInfo.isForce() ? 1 : 0);
                jb.put(decrypt_string.decrypt(new int[]{16703, 77, 90, 75, 77, 70, 96, 92, 80, 74, 81, 75}), mDownloadInfo.getRetryCount());
                jb.put(decrypt_string.decrypt(new int[]{45005, 174, 184, 191, 146, 191, 168, 185, 191, 180, 146, 185, 164, 160, 168}), mDownloadInfo.getCurRetryTime());
                jb.put(decrypt_string.decrypt(new int[]{26472, 6, 13, 13, 12, 55, 26, 13, 28, 26, 17, 55, 12, 13, 4, 9, 17}), mDownloadInfo.isNeedRetryDelay() ? 1 : 0);
                jb.put(decrypt_string.decrypt(new int[]{41252, 74, 65, 65, 64, 123, 86, 65, 81, 87, 65, 123, 66, 77, 86, 87, 80, 123, 71, 75, 74, 74, 65, 71, 80, 77, 75, 74}), mDownloadInfo.isNeedReuseFirstConnection() ? 1 : 0);
                jb.put(decrypt_string.decrypt(new int[]{24566, 146, 147, 144, 151, 131, 154, 130, 169, 158, 130, 130, 134, 169, 133, 147, 132, 128, 159, 149, 147, 169, 148, 151, 149, 157, 131, 134}), mDownloadInfo.isNeedDefaultHttpServiceBackUp() ? 1 : 0);
                // Enum statuses are reported by ordinal, so reordering those enum constants
                // changes the numbers that receivers see.
                jb.put(decrypt_string.decrypt(new int[]{62914, 176, 167, 182, 176, 187, 157, 166, 167, 174, 163, 187, 157, 177, 182, 163, 182, 183, 177}), mDownloadInfo.getRetryDelayStatus().ordinal());
                //备用域名相关的
                jb.put(decrypt_string.decrypt(new int[]{6205, 95, 92, 94, 86, 72, 77, 98, 72, 79, 81, 98, 72, 78, 88, 89}), mDownloadInfo.isBackUpUrlUsed() ? 1 : 0);
                jb.put(decrypt_string.decrypt(new int[]{58709, 49, 58, 34, 59, 57, 58, 52, 49, 10, 55, 44, 33, 48, 10, 48, 39, 39, 58, 39, 10, 39, 48, 33, 39, 44, 10, 38, 33, 52, 33, 32, 38}), mDownloadInfo.getByteInvalidRetryStatus().ordinal());
                jb.put(decrypt_string.decrypt(new int[]{39386, 188, 181, 168, 184, 179, 190, 190, 191, 180, 133, 178, 187, 180, 190, 182, 191, 168, 133, 169, 174, 187, 174, 175, 169}), mDownloadInfo.getAsyncHandleStatus().ordinal());

                jb.put(decrypt_string.decrypt(new int[]{50664, 134, 141, 141, 140, 183, 129, 134, 140, 141, 152, 141, 134, 140, 141, 134, 156, 183, 152, 154, 135, 139, 141, 155, 155}), mDownloadInfo.isNeedIndependentProcess() ? 1 : 0);
                // Null head-connection exception and extra values also fall back to the shared
                // constant instead of omitting the key.
                jb.put(decrypt_string.decrypt(new int[]{35250, 218, 215, 211, 214, 237, 209, 221, 220, 220, 215, 209, 198, 219, 221, 220, 237, 215, 192, 192, 221, 192, 237, 223, 193, 213}), mDownloadInfo.getHeadConnectionException() != null ? mDownloadInfo.getHeadConnectionException() : epmty);
                jb.put(decrypt_string.decrypt(new int[]{16636, 153, 132, 136, 142, 157}), mDownloadInfo.getExtra() != null ? mDownloadInfo.getExtra() : epmty);
                jb.put(decrypt_string.decrypt(new int[]{55108, 37, 32, 32, 27, 40, 45, 55, 48, 33, 42, 33, 54, 27, 48, 43, 27, 55, 37, 41, 33, 27, 48, 37, 55, 47}), mDownloadInfo.isAddListenerToSameTask() ? 1 : 0);

                // With a null backup URL list, the count is 0 and the current index is -1, which
                // lets receivers tell "no list" from index 0.
                jb.put(decrypt_string.decrypt(new int[]{38562, 192, 195, 193, 201, 215, 210, 253, 215, 208, 206, 253, 193, 205, 215, 204, 214}), mDownloadInfo.getBackUpUrls() != null ? mDownloadInfo.getBackUpUrls().size() : 0);
                jb.put(decrypt_string.decrypt(new int[]{35423, 60, 42, 45, 0, 61, 62, 60, 52, 42, 47, 0, 42, 45, 51, 0, 54, 49, 59, 58, 39}), mDownloadInfo.getBackUpUrls() != null ? mDownloadInfo.getCurBackUpUrlIndex() : -1);
                jb.put(decrypt_string.decrypt(new int[]{10109, 27, 18, 15, 31, 20, 25, 25, 24, 19, 34, 8, 15, 17, 14}), mDownloadInfo.getForbiddenBackupUrls() != null ? mDownloadInfo.getForbiddenBackupUrls().toString() : epmty);


                jb.put(decrypt_string.decrypt(new int[]{19023, 59, 46, 60, 36, 16, 38, 43}), TextUtils.isEmpty(mDownloadInfo.getTaskId()) ? epmty : mDownloadInfo.getTaskId());
                // URL parsing has its own try, so a failure there loses only the host and path
                // fields, not the fields already written.
                try {
                    String urlStr = mDownloadInfo.getUrl();
                    String host = epmty;
                    String path = epmty;
                    String lastPath = epmty;
                    if (!TextUtils.isEmpty(urlStr)) {
                        Uri uri = Uri.parse(urlStr);
                        host = uri.getHost();
                        path = uri.getPath();
                        lastPath = uri.getLastPathSegment();
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPath)) {
                            try {
                                // Cuts the last segment off the path, leaving the directory part
                                // with its trailing slash: path /a/b/file.apk with last segment
                                // file.apk becomes /a/b/.
                                path = path.substring(0, path.length() - lastPath.length());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }

                    jb.put(decrypt_string.decrypt(new int[]{50973, 104, 111, 113, 66, 117, 114, 110, 105}), host);
                    jb.put(decrypt_string.decrypt(new int[]{53139, 230, 225, 255, 204, 227, 242, 231, 251}), path);
                    jb.put(decrypt_string.decrypt(new int[]{49481, 60, 59, 37, 22, 37, 40, 58, 61, 22, 57, 40, 61, 33, 22, 58, 44, 46, 36, 44, 39, 61}), lastPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // Error fields are written even without an exception, as code 0 and the shared
            // constant.
            jb.put(decrypt_string.decrypt(new int[]{37513, 236, 251, 251, 230, 251, 214, 234, 230, 237, 236}), baseException != null ? baseException.getErrorCode() : 0);
            jb.put(decrypt_string.decrypt(new int[]{3457, 228, 243, 243, 238, 243, 222, 236, 242, 230}), baseException != null ? baseException.getErrorMessage() : epmty);
            jb.put(decrypt_string.decrypt(new int[]{49882, 168, 191, 171, 175, 191, 169, 174, 133, 182, 181, 189}), exceptionErrorDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jb;
    }

    public static void reportNetworkError(HttpStatusResponse httpResponse, String url, String originIp, long requertSencondTime, String eventName, int code, IOException e, DownloadInfo mDownloadInfo) {
        // This key serves both as a settings name and as a JSON key, as in buildMonitorJson.
        final String net = decrypt_string.decrypt(new int[]{7857, 194, 212, 197, 197, 216, 223, 214, 238, 197, 208, 214});
        // The info supplies the download id that selects the settings, so without it nothing is
        // reported.
        if (mDownloadInfo == null) {
            return;
        }
        final DownloadSettings downloadSettings = DownloadSettings.getSettingsById(mDownloadInfo.getId());
        // The report type defaults to 0, which disables the report. At the end, 1 sends to the
        // tracker, 2 to the logger and 3 to both; any other positive value passes this check but
        // reaches neither sink.
        int reportType = downloadSettings.getIntOr(decrypt_string
                .decrypt(new int[]{16628, 153, 155, 154, 157, 128, 155, 134, 171, 144, 155, 131, 154, 152, 155, 149, 144, 171, 151, 155, 154, 154, 145, 151, 128}), 0);
        if (reportType <= 0) {
            return;
        }
        // An empty URL is not reported, since host and path are parsed from it.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // httpCode stays -1 when there is no response or getStatusCode throws; monitorScene is
            // set only for AbstractResponseCallback responses.
            int httpCode = -1;
            String monitorScene = null;
            if (httpResponse != null) {
                try {
                    httpCode = httpResponse.getStatusCode();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (httpResponse instanceof AbstractResponseCallback) {
                    monitorScene = ((AbstractResponseCallback) httpResponse).getTagName();
                }
            }
            String userErrorDetail = decrypt_string.decrypt(new int[]{40807});
            String exceptionErrorMessage = null;
            // Codes outside 200..399, including the -1 default, count as failures and get the
            // extra handling below.
            if (httpCode < 200 || httpCode >= 400) {
                // On a retry (retry time not 0), a failure is dropped when the status code stored
                // on the info is also a failure. For example, stored 500 with current 404 gives no
                // report, while stored 206 with current 404 is reported.
                if (mDownloadInfo.getCurRetryTime() != 0) {
                    if (mDownloadInfo.getHttpStatusCode() < 200 || mDownloadInfo.getHttpStatusCode() >= 400) {
                        return;
                    }
                }

                // With an IOException, the code becomes 1049 when no network is available.
                // Otherwise, if checkIoException throws a BaseException, its code, its message
                // and, for ConfigReporter, its detail replace the defaults; if it returns normally
                // they stay as they were.
                if (e != null) {
                    if (!IoUtils.isNetworkAvailable(DownloaderManager.getAppContext())) {
                        httpCode = 1049;
                    } else {
                        try {
                            IoUtils.checkIoException(e, userErrorDetail);
                        } catch (BaseException baseException) {
                            httpCode = baseException.getErrorCode();
                            exceptionErrorMessage = baseException.getErrorMessage();
                            if (baseException instanceof ConfigReporter) {
                                userErrorDetail = ((ConfigReporter) baseException).getDetailMessage();
                            }
                        }
                    }
                }
            }

            // The URL is split as in buildMonitorJson: host, directory part of the path, and last
            // segment.
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();
            String lastPath = uri.getLastPathSegment();

            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPath)) {
                try {
                    path = path.substring(0, path.length() - lastPath.length());
                } catch (Throwable throwable) {
                    //do nothing
                }

            }

            JSONObject jb = new JSONObject();
            try {
                jb.put(net, downloadSettings.getString(net));
                jb.put(decrypt_string.decrypt(new int[]{59535, 250, 253, 227, 208, 231, 224, 252, 251}), host);
                // putOpt skips null values, so the origin IP and scene keys appear only when they
                // are known.
                jb.putOpt(decrypt_string.decrypt(new int[]{48550, 206, 201, 213, 210, 249, 207, 214}), originIp);
                jb.putOpt(decrypt_string.decrypt(new int[]{61032, 0, 7, 27, 28, 55, 26, 13, 9, 4, 55, 1, 24}), monitorScene);
                jb.put(decrypt_string.decrypt(new int[]{56000, 181, 178, 172, 159, 176, 161, 180, 168}), path);
                jb.put(decrypt_string.decrypt(new int[]{51500, 89, 94, 64, 115, 64, 77, 95, 88, 115, 92, 77, 88, 68, 115, 95, 73, 75, 65, 73, 66, 88}), lastPath);
                jb.put(decrypt_string.decrypt(new int[]{36484, 234, 225, 240, 219, 232, 237, 230}), code);
                jb.put(decrypt_string.decrypt(new int[]{17006, 13, 1, 0, 0, 11, 13, 26, 49, 26, 23, 30, 11}), eventName);
                jb.put(decrypt_string.decrypt(new int[]{53488, 131, 132, 145, 132, 133, 131, 175, 147, 159, 148, 149}), httpCode);
                jb.put(decrypt_string.decrypt(new int[]{53635, 241, 230, 242, 246, 230, 240, 247, 220, 239, 236, 228}), userErrorDetail);
                // The error message is written only when it came from a BaseException above, cut
                // by IoUtils.truncate to a length setting that defaults to 500.
                if (exceptionErrorMessage != null) {
                    int detailMaxLength = downloadSettings.getIntOr(decrypt_string
                            .decrypt(new int[]{10648, 253, 224, 251, 253, 232, 236, 241, 247, 246, 199, 245, 235, 255, 199, 244, 253, 246, 255, 236, 240}), 500);
                    jb.put(decrypt_string.decrypt(new int[]{45627, 94, 73, 73, 84, 73, 100, 86, 72, 92}), IoUtils.truncate(exceptionErrorMessage, detailMaxLength));
                }


                jb.put(decrypt_string.decrypt(new int[]{12852, 87, 91, 90, 90, 81, 87, 64, 107, 64, 93, 89, 81}), requertSencondTime);
                jb.put(decrypt_string.decrypt(new int[]{19274, 58, 33, 45, 21, 36, 43, 39, 47}), mDownloadInfo.getPackageName());
                jb.put(decrypt_string.decrypt(new int[]{778, 100, 107, 103, 111}), mDownloadInfo.getTitle());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            final String networkError = decrypt_string.decrypt(new int[]{45155, 7, 12, 20, 13, 15, 12, 2, 7, 60, 0, 12, 13, 13, 6, 0, 23});
            // Type 3 sends the same JSON object to both the tracker and the logger.
            if (reportType == 1 || reportType == 3) {
                ActivityTracker tracker = DownloaderManager.getDownloadNotifier();
                if (tracker != null) {
                    tracker.trackEvent(networkError, jb, null, null);
                }
            }
            if (reportType == 2 || reportType == 3) {
                DownloaderManager.getDownloadLogger().send(mDownloadInfo.getId(), networkError, jb);
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 下载的各个阶段上报数据
     *
     * @param settings
     * @param downloadInfo
     * @param eventName
     * @param response
     * @param isReportBegin   是否上报一开始请求的文件
     * @param isReportSuccess 是否上报成功下载的文件
     * @param exception
     * @param diffLength
     * @param diffTime
     * @param hasEMA
     * @param emaSpeed
     * @param theoreticalQPS
     * @param theoreticalBPS
     * @param extra
     */
    public static void reportTaskEvent(DownloadSettings settings, DownloadInfo downloadInfo,
                                       String eventName, final DownloadHttpResponse response,
                                       boolean isReportBegin, boolean isReportSuccess,
                                       BaseException exception, long diffLength, long diffTime,
                                       boolean hasEMA, long emaSpeed, long theoreticalQPS, long theoreticalBPS,
                                       JSONObject extra) {
        // Reads its own report switch and routes to sendTaskReport under a fixed event name. The
        // URL argument arrives there as eventName and is parsed for host and path; belongs, URL
        // tag and the last object are passed as null.
        final int reportSetting = settings.getInt(decrypt_string.decrypt(new int[]{4530, 223, 221, 220, 219, 198, 221, 192, 237, 214, 221, 197, 220, 222, 221, 211, 214, 237, 219, 221}));
        String name = decrypt_string.decrypt(new int[]{10433, 165, 174, 182, 175, 173, 174, 160, 165, 158, 168, 174});
        sendTaskReport(name, reportSetting, settings, downloadInfo, eventName, null, null, response, isReportBegin, isReportSuccess, exception, diffLength, diffTime, hasEMA, emaSpeed, theoreticalQPS, theoreticalBPS, null);
    }

    /**
     * 上报下载任务结果
     *
     * @param settings
     * @param downloadInfo
     * @param belongs
     * @param scene
     * @param url
     * @param isSuccess
     * @param response
     * @param exception
     * @param diffLength
     * @param diffTime
     */

    public static void reportTaskResult(DownloadSettings settings, DownloadInfo downloadInfo,
                                        String belongs, String scene, String url,
                                        boolean isSuccess, DownloadHttpResponse response, BaseException exception,
                                        long diffLength, long diffTime) {
        // Uses a different setting key and event name. begin is false, success follows isSuccess,
        // and the EMA fields are off with -1 values. Its belongs, scene and url strings fill
        // sendTaskReport's eventName, belongs and urlTag in that order, so belongs is the string
        // parsed for host and path.
        final int reportSetting = settings.getInt(decrypt_string.decrypt(new int[]{44517, 136, 138, 139, 140, 145, 138, 151, 186, 150, 128, 130, 136, 128, 139, 145, 186, 140, 138}));
        String name = decrypt_string.decrypt(new int[]{46007, 196, 210, 208, 218, 210, 217, 195, 232, 222, 216});
        sendTaskReport(name, reportSetting, settings, downloadInfo, belongs, scene, url, response, false, isSuccess, exception, diffLength, diffTime, false, -1L, -1L, -1L, null);
    }

    /**
     * 上报下载相关数据
     *
     * @param name             event名称
     * @param reportSetting    是否上报的设置值
     * @param settings
     * @param downloadInfo
     * @param eventName        解析出 host 和 path 的链接
     * @param belongs
     * @param urlTag
     * @param httpResponse     httpResponse
     * @param isReportBegin    是否上报一开始请求的文件
     * @param isReportSuccess  是否上报成功下载的文件
     * @param exception
     * @param diffLength       字节数
     * @param diffTime         耗时，单位纳秒
     * @param hasEMA           是否上报 emaSpeed、theoreticalQPS、theoreticalBPS
     * @param emaSpeed
     * @param theoreticalQPS
     * @param theoreticalBPS
     * @param taskCompleteTime 未使用
     */
    private static void sendTaskReport(String name, final int reportSetting, DownloadSettings settings,
                                       DownloadInfo downloadInfo, String eventName, String belongs,
                                       String urlTag, final DownloadHttpResponse httpResponse,
                                       boolean isReportBegin, boolean isReportSuccess,
                                       BaseException exception, long diffLength, long diffTime,
                                       boolean hasEMA, long emaSpeed, long theoreticalQPS,
                                       long theoreticalBPS, JSONObject taskCompleteTime) {
        final String net = decrypt_string.decrypt(new int[]{9899, 216, 206, 223, 223, 194, 197, 204, 244, 223, 202, 204});

        // A non-positive setting or duration ends the call. diffTime > 0 also keeps the divisions
        // by diffTime below from dividing by zero.
        if (reportSetting <= 0 || diffTime <= 0) {
            return;
        }
        try {
            // eventName is parsed as a URL here; its host, directory path and last segment become
            // fields, split the same way as in the other reports.
            Uri uri = Uri.parse(eventName);

            String host = uri.getHost();
            String path = uri.getPath();
            String lastPath = uri.getLastPathSegment();

            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPath)) {
                try {
                    path = path.substring(0, path.length() - lastPath.length());
                } catch (Throwable throwable) {
                    //do nothing
                }

            }
            // Error code 1 marks a begin report and 2 a success report, and begin wins when both
            // flags are set. Otherwise the exception's code is used, replaced by 1049 when no
            // network is available; with no exception it stays 0 and no detail is written.
            int curErrorCode = 0;
            String curErrorDetail = null;
            String desc = "";
            int connectType = -1;
            int connectFlag = -1;
            if (isReportBegin) {
                curErrorCode = 1;
                curErrorDetail = null;
            } else if (isReportSuccess) {
                curErrorCode = 2;
                curErrorDetail = null;
            } else {
                if (exception != null) {
                    curErrorCode = !IoUtils.isNetworkAvailable(DownloaderManager.getAppContext()) ? 1049 : exception.getErrorCode();
                    curErrorDetail = exception.getErrorMessage();
                }
            }
            JSONObject jb = new JSONObject();
            if (httpResponse != null) {
                // -1 means no response, 0 means an AbstractResponseCallback and 1 means any other
                // response type.
                connectType = httpResponse instanceof AbstractResponseCallback ? 0 : 1;
                // connectFlag stays -1 without a response or when this header is empty; otherwise
                // it is 1 if the lower-cased header value contains a fixed token, and 0 if not.
                String headerValue = httpResponse.getHeader(decrypt_string.decrypt(new int[]{50312, 208, 165, 203, 233, 235, 224, 237}));
                if (!TextUtils.isEmpty(headerValue)) {
                    headerValue = headerValue.toLowerCase();
                    connectFlag = headerValue.contains(decrypt_string.decrypt(new int[]{29834, 226, 227, 254})) ? 1 : 0;
                }
                // For failure reports only, and when this setting (default 1) is 1, an
                // AbstractResponseCallback may write its own fields into jb through onResponse.
                // This runs before the puts below, so any of those using the same key overwrite
                // them.
                boolean showMsg = settings.getIntOr(decrypt_string
                        .decrypt(new int[]{33492, 185, 187, 186, 189, 160, 187, 166, 139, 167, 184, 181}), 1) == 1;
                if (showMsg && !isReportBegin && !isReportSuccess && httpResponse instanceof AbstractResponseCallback) {
                    ((AbstractResponseCallback) httpResponse).onResponse(jb, true);
                }
                if (httpResponse instanceof AbstractResponseCallback) {
                    desc = ((AbstractResponseCallback) httpResponse).getDescription();
                }
            }

            // Bytes become MiB and nanoseconds become seconds: 3145728 bytes over 1500000000 ns
            // gives 3.0 and 1.5, so the speed field below is 2.0 MiB per second.
            double length = (double) diffLength / (1024 * 1024);
            double second = (double) diffTime / TimeUnit.SECONDS.toNanos(1);

            jb.put(net, settings.getString(net));
            jb.put(decrypt_string.decrypt(new int[]{27063, 194, 197, 219, 232, 223, 216, 196, 195}), host);
            jb.putOpt(decrypt_string.decrypt(new int[]{34772, 188, 187, 167, 160, 139, 189, 164}), belongs);
            jb.putOpt(decrypt_string.decrypt(new int[]{35654, 46, 41, 53, 50, 25, 52, 35, 39, 42, 25, 47, 54}), urlTag);
            jb.put(decrypt_string.decrypt(new int[]{9671, 178, 181, 171, 152, 183, 166, 179, 175}), path);
            jb.put(decrypt_string.decrypt(new int[]{42061, 56, 63, 33, 18, 33, 44, 62, 57, 18, 61, 44, 57, 37, 18, 62, 40, 42, 32, 40, 35, 57}), lastPath);
            jb.put(decrypt_string.decrypt(new int[]{55121, 63, 52, 37, 14, 61, 56, 51}), connectType);
            jb.put(decrypt_string.decrypt(new int[]{61816, 16, 17, 12, 39, 27, 28, 22, 39, 27, 25, 27, 16, 29}), connectFlag);
            jb.put(decrypt_string.decrypt(new int[]{13554, 129, 134, 147, 134, 135, 129, 173, 145, 157, 150, 151}), curErrorCode);
            jb.put(decrypt_string.decrypt(new int[]{30884, 214, 193, 213, 209, 193, 215, 208, 251, 200, 203, 195}), desc);

            if (curErrorDetail != null) {
                int detailMaxLength = settings.getIntOr(decrypt_string
                        .decrypt(new int[]{58315, 174, 179, 168, 174, 187, 191, 162, 164, 165, 148, 166, 184, 172, 148, 167, 174, 165, 172, 191, 163}), 500);
                jb.put(decrypt_string.decrypt(new int[]{19330, 231, 240, 240, 237, 240, 221, 239, 241, 229}), IoUtils.truncate(curErrorDetail, detailMaxLength));
            }
            jb.put(decrypt_string.decrypt(new int[]{13929, 13, 6, 30, 7, 5, 6, 8, 13, 54, 26, 12, 10}), second);
            jb.put(decrypt_string.decrypt(new int[]{32370, 22, 29, 5, 28, 30, 29, 19, 22, 45, 31, 16}), length);
            // second is positive whenever this point is reached, because diffTime was checked
            // above.
            if (second > 0) {
                jb.put(decrypt_string.decrypt(new int[]{34034, 150, 157, 133, 156, 158, 157, 147, 150, 173, 129, 130, 151, 151, 150}), length / second);
            }
            // The EMA, QPS and BPS values are divided by the raw nanosecond diffTime, not by
            // seconds, so they are per-nanosecond rates.
            if (hasEMA) {
                jb.put(decrypt_string.decrypt(new int[]{42669, 223, 218, 242, 223, 200, 204, 201, 242, 217, 196, 192, 200}), emaSpeed / (double) diffTime);
                jb.put(decrypt_string.decrypt(new int[]{42870, 4, 1, 41, 1, 4, 31, 2, 19, 41, 2, 31, 27, 19}), theoreticalQPS / (double) diffTime);
                jb.put(decrypt_string.decrypt(new int[]{2274, 144, 149, 189, 145, 155, 140, 129, 189, 150, 139, 143, 135}), theoreticalBPS / (double) diffTime);
            }
            jb.put(decrypt_string.decrypt(new int[]{33343, 79, 84, 88, 96, 81, 94, 82, 90}), downloadInfo.getPackageName());
            jb.put(decrypt_string.decrypt(new int[]{6652, 146, 157, 145, 153}), downloadInfo.getTitle());

            // Routing matches reportNetworkError: 1 goes to the tracker, 2 to the logger, 3 to
            // both.
            if (reportSetting == 1 || reportSetting == 3) {
                ActivityTracker tracker = DownloaderManager.getDownloadNotifier();
                if (tracker != null) {
                    tracker.trackEvent(name, jb, null, null);
                }
            }
            if (reportSetting == 2 || reportSetting == 3) {
                DownloaderManager.getDownloadLogger().send(downloadInfo.getId(), name, jb);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends the joined chunk ranges with current and total bytes to the logger only, under a fixed
     * event name, with no setting gate. A null logger skips sending, and a null info ends in the
     * catch.
     */
    public static void reportChunkInfo(DownloadInfo info, List<SegmentRange> chunkNoIndexes) {
        String eventName = decrypt_string.decrypt(new int[]{7653, 150, 128, 130, 136, 128, 139, 145, 150, 186, 128, 151, 151, 138, 151});
        try {
            JSONObject jb = new JSONObject();
            jb.put(decrypt_string.decrypt(new int[]{26143, 108, 122, 120, 114, 122, 113, 107, 108}), SegmentRange.joinRanges(chunkNoIndexes));
            jb.put(decrypt_string.decrypt(new int[]{25741, 238, 248, 255, 210, 239, 244, 249, 232, 254}), info.getCurBytes());
            jb.put(decrypt_string.decrypt(new int[]{61753, 77, 86, 77, 88, 85, 102, 91, 64, 77, 92, 74}), info.getTotalBytes());
            DownloadMonitorListener reporter = DownloaderManager.getDownloadLogger();
            if (reporter != null) {
                reporter.send(info.getId(), eventName, jb);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
