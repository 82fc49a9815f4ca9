package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ss.android.download.api.config.AdCallback;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel2;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.AdJumpHelper;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.listener.RetryReceiverListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ad download orchestration: DownloadCore wires the ad layer (post-download API, download config,
 * task dispatcher), and a market open of a package no store answers takes the failure result.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCoreTest {

    @Test
    public void wiresTheAdLayerAndReportsAnUnansweredMarketOpen() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadCore core = DownloadCore.getInstance(context);

        assertTrue(core.getAdApi() instanceof AdDownloadManager2);
        assertSame(AdDownloadManager.getInstance(), core.getAdConfig());
        assertSame(core, DownloadCore.getInstance(context));

        DownloadResult result = AdJumpHelper.openUrl(context, "com.example.nostore");
        assertEquals(6, result.getType());
    }

    /** A deep link that does not open is reported with its log type and answers false. */
    @Test
    public void aFailedDeepLinkOpenAnswersFalse() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadCore.getInstance(context);
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(44).setIsAd(true).setLogExtra("{}").build();
        AdBindInfo info = new AdBindInfo(44, model, AdDownloadManager.createEventConfig(), AdDownloadManager.createController(false));
        JSONObject event = new JSONObject();

        assertFalse(AdJumpHelper.handleOpenResult(context, info, "https://example.com/app", event, false, 0));
    }

    /**
     * Bind then click: the dispatcher keeps the bound ad task, whose lookup finds no earlier task
     * (idle) before the user clicks; the click passes the install
     * permission check (granted under the name the decrypt stand-in gives it) and starts the
     * download, which the engine then reports failed (its hidden-text error path).
     */
    @Test
    public void boundAdTaskStartsItsDownloadOnClick() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        DownloadCore.getInstance(context);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("12628_53_58_48_38_59_61_48_122_36_49_38_57_61_39_39_61_59_58_122_3_6_29_0_17_11_17_12_0_17_6_26_21_24_11_7_0_27_6_21_19_17");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.apk";
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(42).setIsAd(true).setDownloadUrl(url)
                .setAppName("Ad").setPackageName("com.example.ad").build();
        final List<String> events = new CopyOnWriteArrayList<>();
        DownloadStatusChangeListener listener = (DownloadStatusChangeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DownloadStatusChangeListener.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null);

        DownloadTaskDispatcher.getInstance().startDownload(context, 7, listener, model);
        for (int i = 0; i < 200 && !events.contains("onIdle"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        DownloadTaskDispatcher.getInstance().bindEvent(url, 42, 2, AdDownloadManager.createEventConfig(), AdDownloadManager.createController(false));
        for (int i = 0; i < 200 && !events.contains("onDownloadFailed"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop(0);

        assertEquals("[onIdle, onDownloadStart, onDownloadFailed]", events.toString());
    }

    /**
     * Two downloads schedule the retry timer in turn: when the receiver is unregistered at the
     * timer's end, each call's listener is told, not only the first one's.
     */
    @Test
    public void everyScheduledRetryHearsTheReceiverUnregister() {
        DownloadController2.getInstance().initialize(RuntimeEnvironment.getApplication(), null, null, null, null);
        final List<String> heard = new CopyOnWriteArrayList<>();
        for (final String name : new String[]{"first", "second"}) {
            DownloadActionHandler.getInstance().scheduleCallback(600, new RetryReceiverListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                    heard.add(name);
                }
            });
        }
        DownloadController2.getInstance().unregisterReceivers();

        assertEquals("[first, second]", heard.toString());
    }

    /** An event sent with a label carries that label as its log type, not the ad's log extra. */
    @Test
    public void aLabelledEventKeepsTheCallersLabel() {
        DownloadCore.getInstance(RuntimeEnvironment.getApplication());
        final List<DownloadModel2> sent = new CopyOnWriteArrayList<>();
        AdGlobals.setAdCallback(new AdCallback() {
            @Override
            public void onEvent(DownloadModel2 event) {
                sent.add(event);
            }

            @Override
            public void onEventNoLog(DownloadModel2 event) {
                sent.add(event);
            }
        });
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(43).setIsAd(true).setLogExtra("{}").build();
        DownloadEventReporter.getInstance().sendModelEvent("click", model, AdDownloadManager.createEventConfig(), AdDownloadManager.createController(false));
        AdGlobals.setAdCallback(null);

        assertEquals("click", sent.get(0).getLogType());
    }
}
