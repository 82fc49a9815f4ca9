package com.ralnevan.insight.report;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.MonitorCrash;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends reports to the upload address: JSON bodies, or multipart with zipped files. */
public final class CrashUploadClient {
    static final int TIMEOUT_MS = 15000;

    /** Outcome of one upload. */
    public static final class Result {
        private final int code;
        private final String body;

        Result(int code, String body) {
            this.code = code;
            this.body = body;
        }

        public boolean isSuccess() {
            return code == HttpURLConnection.HTTP_OK;
        }

        public int getCode() {
            return code;
        }

        public String getBody() {
            return body;
        }
    }

    /** The host's upload address. */
    public static String getDefaultUrl() {
        return ApmConfig.getUploadUrl();
    }

    /** POSTs body as JSON; a failed request gives code -1. */
    public static Result upload(String url, String body) {
        if (url == null || url.length() == 0) {
            return new Result(-1, null);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (MonitorCrash.mCustomRequestHeader != null)
                MonitorCrash.mCustomRequestHeader.addRequestHeader(connection);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            String reply = null;
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                reply = bytes.toString("UTF-8");
            }
            return new Result(code, reply);
        } catch (Throwable e) {
            IoUtils.logError(e);
            return new Result(-1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Multipart: the report as a field and the files zipped into one part. */
    public static Result uploadWithFiles(String url, String body, File... files) {
        try {
            MultipartUploader uploader = new MultipartUploader(url, "report", false);
            uploader.writeField("json", body);
            uploader.writeFiles("files", existing(files));
            return new Result(200, uploader.readResponse());
        } catch (Throwable e) {
            IoUtils.logError(e);
            return new Result(-1, null);
        }
    }

    /** A caught-exception report: its body under its type, with its file when there is one. */
    public static boolean uploadEnsure(String url, String body, String type, File file, boolean complete) {
        if (file != null && file.exists()) {
            return uploadWithFiles(url, body, file).isSuccess();
        }
        return upload(url, body).isSuccess();
    }

    private static File[] existing(File[] files) {
        int n = 0;
        for (File file : files) {
            if (file != null && file.exists()) {
                n++;
            }
        }
        File[] kept = new File[n];
        int i = 0;
        for (File file : files) {
            if (file != null && file.exists()) {
                kept[i++] = file;
            }
        }
        return kept;
    }
}
