package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.ss.android.socialbase.appdownloader.callback.DialogCallback;
import com.ss.android.socialbase.appdownloader.settings.AppDownloadNotification;
import com.ss.android.socialbase.appdownloader.settings.NotificationDialogHelper;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-download layer starts a described download through DownloadController2 and
 * keeps its progress notification; the download then takes its error path on the hidden
 * User-Agent header name.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadController2Test {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/game.apk", exchange -> {
            requests.add(exchange.getRequestMethod());
            byte[] body = new byte[4096];
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void startDownloadRegistersItsNotificationAndRunsTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadController2.getInstance().initialize(app, null, null, null, null);
        File dir = Files.createTempDirectory("apps").toFile();
        final CopyOnWriteArrayList<String> events = new CopyOnWriteArrayList<>();

        int id = DownloadController2.getInstance().startDownload(
                new DownloadTaskBuilder(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk")
                        .name("game.apk")
                        .title("Game")
                        .savePath(dir.getAbsolutePath())
                        .needDefaultHttpServiceBackUp(true)
                        .mainThreadListener(new AbsDownloadListener() {
                            @Override
                            public void onFailed(DownloadInfo info, BaseException e) {
                                events.add("failed " + e.getErrorCode());
                            }

                            @Override
                            public void onSuccessed(DownloadInfo info) {
                                events.add("success");
                            }
                        }));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 20_000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue("id " + id, id != 0);
        assertTrue(DownloadNotifier.getInstance().getNotification(id) instanceof AppDownloadNotification);
        assertEquals("[failed 1000]", events.toString());
        assertEquals("Game", Downloader.getInstance(app).getDownloadInfo(id).getTitle());
        // The controller's User-Agent header has a hidden name, which the decrypt stand-in leaves
        // empty, so the request is refused before it leaves the device.
        assertEquals("[]", requests.toString());
    }

    /** Item 4: the install uri names the file provider the manifest declares, which serves the APK. */
    @Test
    public void installUriIsServedByTheDeclaredFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadController2.getInstance().initialize(app, null, null, null, null);
        File apk = new File(Files.createTempDirectory("apk").toFile(), "game.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});

        Uri uri = ApkInstallHelper.getApkUri(1, null, app, DownloadController2.getInstance().getDownloadDir(), apk);

        assertEquals("content://com.yd.wcncy.vivo.TTFileProvider/root" + apk.getAbsolutePath(), String.valueOf(uri));
        assertEquals("application/vnd.android.package-archive", app.getContentResolver().getType(uri));
        // Reading it back (openInputStream) needs --add-opens java.base/java.io for Robolectric's
        // ParcelFileDescriptor; with it, the provider serves the three bytes.
    }

    @Test
    public void aClosedNotificationDialogDoesNotCallEarlierCallbacksAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] firstDismissed = {0};
        NotificationDialogHelper.showDialog(activity,
                new DialogCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onDismiss() {
                        firstDismissed[0]++;
                    }
                });
        NotificationDialogHelper.dismissDialog(false);
        NotificationDialogHelper.showDialog(activity,
                new DialogCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        NotificationDialogHelper.dismissDialog(false);
        assertEquals(1, firstDismissed[0]);
    }
}
