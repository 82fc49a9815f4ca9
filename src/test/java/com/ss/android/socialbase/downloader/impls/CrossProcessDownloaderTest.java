package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.ss.android.socialbase.downloader.aidl.IDownloadManager;
import com.ss.android.socialbase.downloader.aidl.RemoteDownloadCache;
import com.ss.android.socialbase.downloader.db.SqlDownloadCache;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The independent-process path: a task that asks for its own process goes to CrossProcessDownloader,
 * whose connector binds IndependentProcessDownloadService; the task crosses as a Bundle to the
 * service's binder, runs there, and its listener hears the result through its binder form (the
 * download ends on the hidden file-mode error, as in DownloaderTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CrossProcessDownloaderTest {

    @Test
    public void independentTaskRunsBehindTheBoundServiceBinder() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, 4096);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[4096]);
            }
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Downloader.getInstance(context);
            IBinder binder = Robolectric.buildService(IndependentProcessDownloadService.class).create().get()
                    .onBind(new Intent(context, IndependentProcessDownloadService.class));
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(context, IndependentProcessDownloadService.class), binder);

            final CopyOnWriteArrayList<String> events = new CopyOnWriteArrayList<>();
            int id = Downloader.with(context)
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk")
                    .name("app.apk")
                    .savePath(Files.createTempDirectory("ipc").toFile().getAbsolutePath())
                    .needDefaultHttpServiceBackUp(true)
                    .needIndependentProcess(true)
                    .mainThreadListener(new AbsDownloadListener() {
                        @Override
                        public void onFailed(DownloadInfo info, BaseException e) {
                            events.add("failed " + e.getErrorCode());
                        }
                    })
                    .download();
            long deadline = System.currentTimeMillis() + 20_000;
            while (events.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertTrue(binder instanceof DownloadServiceBinder);
            CrossProcessDownloader proxy = (CrossProcessDownloader) DownloadTaskManager.getInstance().getProxy(true);
            assertTrue(proxy.isDownloaderReady());
            assertEquals("[failed 1000]", events.toString());
            assertEquals(1, proxy.getProcessRecord(id));
            assertEquals(id, proxy.getDownloadInfo(id).getId());
        } finally {
            server.stop(0);
        }
    }

    /**
     * The cache service hands out the SQL store as its IDownloadManager binder. RemoteDownloadCache
     * reaches it through Proxy2 (the hidden descriptors differ, so queryLocalInterface finds no local
     * object), and the Stub's onTransact refuses the hidden interface token: the hidden-string error
     * path. The Stub's own methods, which onTransact would call, store, read and remove the rows.
     */
    @Test
    public void cacheServiceBinderIsTheSqlStoreAndRemoteCallsStopAtTheHiddenDescriptor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(SqlDownloadCacheService.class).create().get()
                .onBind(new Intent(context, SqlDownloadCacheService.class));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, SqlDownloadCacheService.class), binder);
        RemoteDownloadCache cache = new RemoteDownloadCache();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadInfo a = new DownloadInfo.Builder("http://127.0.0.1/a.apk").name("a.apk").savePath("/tmp/a").build();
        DownloadInfo b = new DownloadInfo.Builder("http://127.0.0.1/b.apk").name("b.apk").savePath("/tmp/b").build();

        assertTrue(binder instanceof SqlDownloadCache);
        SecurityException refused = assertThrows(SecurityException.class, () -> cache.updateDownloadInfo(a));
        assertEquals("Binder invocation to an incorrect interface", refused.getMessage());

        IDownloadManager store = (IDownloadManager) binder;
        int stored = store.getAllInfos().size();
        assertTrue(store.removeInfo(a) && store.removeInfo(b));
        assertEquals("b.apk", store.getInfo(b.getId()).getName());
        assertEquals(stored + 2, store.getAllInfos().size());
        store.restartTask(a.getId());
        assertTrue(store.removeTask(a.getId()) && store.removeTask(b.getId()));
        assertNull(store.getInfo(a.getId()));
        assertEquals(stored, store.getAllInfos().size());
    }
}
