package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdData;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.download.AppDownloadController;
import com.vivo.mobilead.download.DownloadControllerManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.countdown.CountdownListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.ClickHandlerUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Downloading and installing the app of an app ad: the ad's button follows the download, the
 * finished apk goes to the installer through the SDK's file provider, and the controller finishes
 * once the app is installed. An app ad's click (a format's) starts the download through the
 * downloader's provider rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    static class Button implements CountdownListener {
        CharSequence text = "";

        @Override
        public void setInstallText(String text) {
            this.text = text;
        }

        @Override
        public CharSequence getText() {
            return text;
        }
    }

    @Test
    public void appAdDownloadsInstallsAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), null);
        JSONObject appJson = new JSONObject();
        appJson.put(decrypt_string.decrypt(new int[]{7364, 167, 172, 165, 170, 170, 161, 168, 144, 173, 167, 175, 161, 176}), "com.example.game");
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{0xaf12, 115, 98, 98}), appJson);
        AppDownloadController controller = new AppDownloadController(new AdData(json));
        Button button = new Button();
        controller.a(button);

        // progress: the button shows the downloading text
        controller.a(25L, 200L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(decrypt_string.decrypt(new int[]{1743, 84164, 100786, 84194}), button.text.toString());

        // a failed download shows the error text
        controller.a(495);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(decrypt_string.decrypt(new int[]{61679, 90402, 97082, 114370}), button.text.toString());

        // the cached apk goes to the installer as a content uri with a read grant
        controller.g();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(decrypt_string.decrypt(new int[]{4117, 84892, 104656, 89656}), button.text.toString());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals("content", installer.getData().getScheme());
        assertTrue(installer.getData().getPath().startsWith("/root" + app.getCacheDir().getAbsolutePath()));
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // once the app is installed the button shows the installed text and hears no more
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(installed);
        controller.q();
        shadowOf(Looper.getMainLooper()).idle();
        String installedText = decrypt_string.decrypt(new int[]{44450, 120681, 130769, 118769, 127650});
        assertEquals(installedText, button.text.toString());
        controller.a(50L, 200L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(installedText, button.text.toString());
    }

    /** A reply's ad with one click address, plus the given fields. */
    static AdData parsedAd(JSONObject json) throws Exception {
        json.put(decrypt_string.decrypt(new int[]{0x7e95, 248, 244, 225, 240, 231, 252, 244, 249}), new JSONObject().put(
                decrypt_string.decrypt(new int[]{44325, 76, 72, 68, 66, 64, 112, 87, 73, 86}), new JSONArray().put("http://ad.invalid/click")));
        return new AdData(json);
    }

    /** Shows the ad in the reward video and taps its video: the format's click. */
    static void showAndClick(final Activity activity, AdData ad) throws Exception {
        final UnifiedVivoRewardVideoAdPlugin[] reward = new UnifiedVivoRewardVideoAdPlugin[1];
        reward[0] = new UnifiedVivoRewardVideoAdPlugin(activity, new AdParams.Builder("reward-pos").build(),
                new UnifiedVivoRewardVideoAdListener() {
                    public void onAdReady() { reward[0].showAd(activity); }
                    public void onAdFailed(VivoAdError error) { }
                    public void onAdClick() { }
                    public void onAdShow() { }
                    public void onAdClose() { }
                    public void onRewardVerify() { }
                });
        reward[0].onSuccess(Collections.singletonList(ad), 5000);
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        ViewGroup page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(0).performClick();
    }

    @Test
    public void appAdClickStartsTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), null);
        JSONObject appJson = new JSONObject().put(decrypt_string.decrypt(new int[]{7364, 167, 172, 165, 170, 170, 161, 168, 144, 173, 167, 175, 161, 176}), "com.example.clicked");
        showAndClick(Robolectric.buildActivity(Activity.class).setup().get(),
                parsedAd(new JSONObject().put(decrypt_string.decrypt(new int[]{0xaf12, 115, 98, 98}), appJson)));
        // only this ad's rows: other tests' controllers may retry their downloads meanwhile
        List<ShadowContentResolver.InsertStatement> rows = new ArrayList<>();
        for (int i = 0; i < 200 && rows.isEmpty(); i++) {
            Thread.sleep(25);
            for (ShadowContentResolver.InsertStatement row : shadowOf(app.getContentResolver()).getInsertStatements()) {
                if ("com.example.clicked".equals(row.getContentValues().getAsString(
                        decrypt_string.decrypt(new int[]{38324, 209, 204, 192, 198, 213, 235, 219, 218, 209})))) {
                    rows.add(row);
                }
            }
        }
        assertEquals(1, rows.size());
        assertEquals(Downloads.Impl.CONTENT_URI, rows.get(0).getUri());
    }

    /** An app ad whose app downloads from the url. */
    static AdData appAd(String packageName, String url) throws Exception {
        JSONObject appJson = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{7364, 167, 172, 165, 170, 170, 161, 168, 144, 173, 167, 175, 161, 176}), packageName)
                .put(decrypt_string.decrypt(new int[]{33266, 150, 157, 133, 156, 158, 157, 147, 150, 167, 128, 158}), url);
        return new AdData(new JSONObject().put(decrypt_string.decrypt(new int[]{0xaf12, 115, 98, 98}), appJson));
    }

    /**
     * Waits for the address's download row to reach the status (and at least the bytes). Rows are
     * told apart by address: every app's hint (and file name) is encodeBase64's fallback text, as its
     * charset name is a hidden string.
     */
    static DownloadInfo awaitRow(String url, int status, long bytes) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null)) {
                if (info.getStatus() == status && info.getCurrentBytes() >= bytes) {
                    return info;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError(url + " never reached " + status);
    }

    /** Waits for the button's text (set on the main thread). */
    static void awaitText(Button button, String text) throws Exception {
        for (int i = 0; i < 200 && !text.equals(button.text.toString()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, button.text.toString());
    }

    @Test
    public void clickedAppAdsDownloadThroughTheProviderPausedResumedOrFailing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), null);
        final byte[] apk = new byte[9000];
        new Random(7).nextBytes(apk);
        final byte[] other = new byte[6000];
        new Random(8).nextBytes(other);
        final CountDownLatch pausedLatch = new CountDownLatch(1);
        final CountDownLatch cancelledLatch = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    String range = exchange.getRequestHeaders().getFirst("Range");
                    OutputStream body = exchange.getResponseBody();
                    String path = exchange.getRequestURI().getPath();
                    byte[] data = path.equals("/b.apk") ? other : apk;
                    if (path.equals("/missing.apk")) {
                        exchange.sendResponseHeaders(404, -1);
                    } else if (range != null) {
                        int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
                        exchange.sendResponseHeaders(206, data.length - from);
                        body.write(data, from, data.length - from);
                    } else {
                        // the first 4000 bytes, then the rest once the test has paused (or cancelled: /c.apk)
                        exchange.sendResponseHeaders(200, data.length);
                        body.write(data, 0, 4000);
                        body.flush();
                        (path.equals("/c.apk") ? cancelledLatch : pausedLatch).await(10, TimeUnit.SECONDS);
                        body.write(data, 4000, data.length - 4000);
                    }
                } catch (IOException | InterruptedException e) {
                    // the paused download has hung up
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // an app whose address answers 404: the row fails with it and the button shows the error
            AdData missing = appAd("com.example.missing", base + "/missing.apk");
            Button missingButton = new Button();
            DownloadControllerManager.getInstance().get(missing).a(missingButton);
            assertEquals(2, ClickHandlerUtil.dispatchClick(activity, missing, null));
            awaitRow(base + "/missing.apk", 404, 0);
            awaitText(missingButton, decrypt_string.decrypt(new int[]{61679, 90402, 97082, 114370}));

            // an app paused by its button halfway and resumed: it continues from its 4000 bytes
            AdData ad = appAd("com.example.paused", base + "/a.apk");
            AppDownloadController controller = DownloadControllerManager.getInstance().get(ad);
            Button button = new Button();
            controller.a(button);
            assertEquals(2, ClickHandlerUtil.dispatchClick(activity, ad, null));
            awaitRow(base + "/a.apk", Downloads.Impl.STATUS_RUNNING, 4000);
            awaitText(button, decrypt_string.decrypt(new int[]{1743, 84164, 100786, 84194}));
            controller.a(1, 1);
            DownloadInfo paused = awaitRow(base + "/a.apk", Downloads.Impl.STATUS_PAUSED_BY_APP, 0);
            assertEquals(4000, paused.getCurrentBytes());
            awaitText(button, decrypt_string.decrypt(new int[]{4463, 94088, 94082}));
            pausedLatch.countDown();
            controller.a(1, 1);
            DownloadInfo done = awaitRow(base + "/a.apk", Downloads.Impl.STATUS_SUCCESS, apk.length);
            assertEquals(apk.length, done.getTotalBytes());
            assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(done.getFileName()).toPath())));
            // the controller hears the finished file and checks it into the ad cache, whose hidden
            // directory name (stand-in text) differs from the download directory's: its error text
            awaitText(button, decrypt_string.decrypt(new int[]{61679, 90402, 97082, 114370}));

            // another app under that file name starts from its own 0 bytes; cancelled halfway it
            // loses its row and file, and the next app there gets only its own bytes
            AdData cancelled = appAd("com.example.cancelled", base + "/c.apk");
            assertEquals(2, ClickHandlerUtil.dispatchClick(activity, cancelled, null));
            File file = new File(awaitRow(base + "/c.apk", Downloads.Impl.STATUS_RUNNING, 4000).getFileName());
            DownloadControllerManager.getInstance().get(cancelled).a();
            for (int i = 0; i < 200 && file.exists(); i++) {
                Thread.sleep(25);
            }
            assertTrue(!file.exists() && DownloadManager.getInstance().queryDownloads(null, new String[]{base + "/c.apk"}, null).isEmpty());
            cancelledLatch.countDown();
            assertEquals(2, ClickHandlerUtil.dispatchClick(activity, appAd("com.example.other", base + "/b.apk"), null));
            assertEquals(file.getPath(), awaitRow(base + "/b.apk", Downloads.Impl.STATUS_SUCCESS, other.length).getFileName());
            assertTrue(Arrays.equals(other, Files.readAllBytes(file.toPath())));
        } finally {
            pausedLatch.countDown();
            cancelledLatch.countDown();
            server.stop(0);
        }
    }
}
