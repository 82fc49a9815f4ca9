package com.qq.e.comm.plugin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.download.retry.ResponseHolder;
import com.qq.e.comm.plugin.download.retry.RetryingTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Download: DownloadTask2 fetches a file from a server on 127.0.0.1 into its target, reporting
 * start, progress and finish; a server error takes the error path and leaves no file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTask2Test {

    private ServerSocket server;
    private volatile int status = 200;
    private byte[] content;

    @Before
    public void startServer() throws Exception {
        // The SDK is started the way a host starts it before any ad work.
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), data);
        PluginManager.getInstance().onLoadFinished(data);
        content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        server = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        socket.setSoTimeout(10000);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
                        for (String line; (line = reader.readLine()) != null && !line.isEmpty(); ) {
                            // headers are not needed
                        }
                        OutputStream out = socket.getOutputStream();
                        byte[] body = status == 200 ? content : new byte[0];
                        out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                                + body.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                        out.write(body);
                        out.flush();
                    } catch (Exception ignored) {
                        // closed or timed out: the test fails on the missing download
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private DownloadTask2 newTask(File target) {
        HttpClient client = new HttpClient.HttpClientBuilder().connectTimeout(5000).readTimeout(5000).build();
        return new DownloadTask2("http://127.0.0.1:" + server.getLocalPort() + "/file.apk", target, 1, client, false, null);
    }

    @Test
    public void downloadsFileFromServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getCacheDir(), "dl/file.apk");
        DownloadTask2 task = newTask(target);
        final AtomicReference<File> finished = new AtomicReference<>();
        final AtomicReference<Long> started = new AtomicReference<>();
        task.setListener(new Recorder() {
            @Override
            public void onStarted(long downloaded, boolean interrupt) {
                started.set(downloaded);
            }

            @Override
            public void onFinished(File file, long duration) {
                finished.set(file);
            }
        });

        assertTrue(task.start());
        assertEquals(target, finished.get());
        assertEquals(Long.valueOf(content.length), started.get());
        assertEquals(0, task.getStatusFlags());
        assertEquals("application/octet-stream", task.getContentType());
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void retryingTaskReportsSuccessfulDownload() throws Exception {
        // The APK worker wraps the downloader this way; a download that succeeds must read as one.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/retry.apk");
        RetryingTask task = new RetryingTask(newTask(target), new ResponseHolder(1));

        assertTrue(task.executeWithRetry());
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void serverErrorTakesErrorPath() throws Exception {
        status = 404;
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getCacheDir(), "dl/missing.apk");
        DownloadTask2 task = newTask(target);
        final AtomicReference<AdError2> error = new AtomicReference<>();
        task.setListener(new Recorder() {
            @Override
            public void onError(AdError2 adError) {
                error.set(adError);
            }
        });

        assertFalse(task.start());
        assertNotNull(error.get());
        assertTrue((error.get().getCode() & 2097152) != 0);
        assertFalse(target.exists());
    }

    private static class Recorder implements DownloadListener2 {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onProgress(long bytes, long total, int percent) {
        }

        @Override
        public void onStarted(long downloaded, boolean interrupt) {
        }

        @Override
        public void onError(AdError2 adError) {
        }

        @Override
        public void onFinished(File file, long duration) {
        }

        @Override
        public void onStopped(boolean donotContinue) {
        }

        @Override
        public void onCancelled() {
        }
    }
}
