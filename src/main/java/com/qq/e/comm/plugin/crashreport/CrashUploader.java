/*
 * Sends a record's encoded payload as a base64 form field in an HTTP POST to the configured report
 * URL, and deletes the record's file once the server answers with code 0. handle first checks the
 * URL, the payload and the network type. It then stores the record in cr and runs call through a
 * FutureTask, either inline or at the front of the main queue for main-thread crashes. Every
 * failure is sent as event 9801001 with a status code instead of being thrown.
 */
package com.qq.e.comm.plugin.crashreport;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.e.comm.plugin.crash.CrashConfig;
import com.qq.e.comm.plugin.crash.MainHandler;
import com.qq.e.comm.plugin.encoding.Encodings;
import com.qq.ads.comm.plugin.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

class CrashUploader implements CrashStage, Callable<Boolean> {

    /**
     * Set by handle right before the FutureTask runs; call reads it for the timeouts and the
     * payload.
     */
    private CrashRecord cr;

    private void reportStatus(int retCode, String msg) {
        ReportEvent event = new ReportEvent(9801001);
        event.setCode(retCode);
        if (!TextUtils.isEmpty(msg)) {
            ReportParams2 params = new ReportParams2();
            params.put(decrypt_string.decrypt(new int[]{30677,184,166,178}), msg);
            event.setParams(params);
        }
        ReportManager.report(event);
    }

    /**
     * A null or empty payload returns true without an event. An all-zero payload is reported as -3
     * for restored records, which have no thread, or -2 for live ones.
     */
    private boolean isEmptyPayload(CrashRecord record) {
        byte[] payload = record.payload;
        if (payload == null || payload.length == 0) {
            return true;
        }
        int i = 0, l = payload.length;
        for (; i < l; i++) {
            if (payload[i] != 0) break;
        }

        // an all-zero payload counts as empty
        if (i == l) {
            int ret = (record.thread == null ? -3 : -2);
            reportStatus(ret, null);
            return true;
        }

        return false;
    }

    @Override
    public Boolean call() throws Exception {
        boolean ret = false;
        HttpURLConnection conn = null;

        BufferedWriter writer = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(CrashConfig.getReportUrl());
            conn = (HttpURLConnection) url.openConnection();
            // Main-thread crashes get 2-second connect and read timeouts; other crashes get 4
            // seconds.
            int conn_timeout = (cr.onMainThread ? 2000 : 4000);
            conn.setConnectTimeout(conn_timeout);
            int rsp_timeout = (!cr.onMainThread ? 4000 : 2000);
            conn.setReadTimeout(rsp_timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{53941,246,218,219,193,208,219,193,152,225,204,197,208}), decrypt_string.decrypt(new int[]{12224,161,176,176,172,169,163,161,180,169,175,174,239,184,237,183,183,183,237,166,175,178,173,237,181,178,172,165,174,163,175,164,165,164}));

            OutputStream os = conn.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(os, Encodings.CHARSET));
            // URL-safe, unwrapped and unpadded, so the encoded payload can follow the field prefix
            // in the form body without further escaping.
            String base64_payload = Base64.encodeToString(cr.payload, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            writer.write(decrypt_string.decrypt(new int[]{37119,146,140,152,194}));
            writer.write(base64_payload);
            writer.flush();

            int status = conn.getResponseCode();
            // Any non-200 status is reported as its own code. The finally block still closes the
            // streams and disconnects.
            if (status != HttpURLConnection.HTTP_OK) {
                reportStatus(status, null);
                return false;
            }

            InputStream is = conn.getInputStream();
            reader = new BufferedReader((new InputStreamReader(is)));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String payload = sb.toString();
            // A body that is not valid JSON throws here and reaches handle as -999.
            JSONObject rsp = new JSONObject(payload);
            // optInt returns 0 when the key is missing or not a number, so a JSON response without
            // it counts as success.
            int code = rsp.optInt(decrypt_string.decrypt(new int[]{41115,248,244,255,254}));

            if (code != 0) {
                String msg = rsp.optString(decrypt_string.decrypt(new int[]{5139,126,96,116}));
                reportStatus(code, msg);
            }

            ret = (code == 0);
        } finally {
            try {
                if (writer != null)
                    writer.close();
            } catch (Throwable ignored) {
            }
            try {
                if (reader != null)
                    reader.close();
            } catch (Throwable ignored) {
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable ignored) {
                }
            }
        }

        return ret;
    }

    @Override
    public boolean handle(CrashRecord record) {
        if (TextUtils.isEmpty(CrashConfig.getReportUrl())) {
            reportStatus(-1, null);
            return false;
        }

        if (isEmptyPayload(record)) {
            return false;
        }

        NetworkType2 netType = NetworkUtils.getCurrentNetworkType();
        // Uploads only on WIFI or HIGH_SPEED networks; otherwise it returns false without any
        // event and the file is left in place.
        if (netType != NetworkType2.WIFI && netType != NetworkType2.HIGH_SPEED) {
            return false;
        }

        cr = record;
        FutureTask<Boolean> ft = new FutureTask<Boolean>(this);
        // For main-thread records the task is queued at the front of the main handler's queue;
        // otherwise it runs on the calling thread before get.
        if (record.onMainThread) {
            MainHandler.get().postAtFrontOfQueue(ft);
        } else {
            ft.run();
        }

        try {
            Boolean ret = ft.get();
            // Only a true result deletes the file and returns true. A false result falls through
            // to return false.
            if (ret != null && ret) {
                if (record.file != null) {
                    record.file.delete();
                }
                return true;
            }
        } catch (InterruptedException e) {
            String msg = Log.getStackTraceString(e);
            reportStatus(-998, msg);
        } catch (ExecutionException e) {
            Throwable t = e.getCause();
            if (t instanceof SocketTimeoutException) {
                String msg = t.getMessage();
                reportStatus(-4, msg);
            } else {
                String msg = Log.getStackTraceString(t);
                reportStatus(-999, msg);
            }
        } catch (Throwable t) {
            String msg = Log.getStackTraceString(t);
            reportStatus(-1000, msg);
        }

        return false;
    }
}
