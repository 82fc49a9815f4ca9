package com.ss.android.socialbase.downloader.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ss.android.socialbase.downloader.chunk.SegmentRange;
import com.ss.android.socialbase.downloader.db.SqlDownloadCache;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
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
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A download split into byte ranges against a loopback server, its task and ranges stored
 * in SQLite, and a failed request retried. The temp file is opened with a hidden mode string,
 * which the decrypt stand-in does not decode, so each run ends on its file-open error path.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    private static final int SIZE = 96 * 1024;

    private HttpServer server;
    private final byte[] body = new byte[SIZE];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final AtomicInteger failuresLeft = new AtomicInteger();
    private volatile boolean supportRanges = true;

    @Before
    public void startServer() throws Exception {
        new Random(7).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/file.bin", this::serve);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws java.io.IOException {
        if (supportRanges) {
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(SIZE));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(String.valueOf(range));
        if (failuresLeft.getAndDecrement() > 0) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        int start = 0;
        int end = SIZE - 1;
        if (range != null) {
            String[] parts = range.substring("bytes=".length()).split("-");
            start = Integer.parseInt(parts[0]);
            if (parts.length > 1 && !parts[1].isEmpty()) {
                end = Integer.parseInt(parts[1]);
            }
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + SIZE);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, start, end - start + 1);
        }
    }

    private DownloadInfo download(File dir, final CopyOnWriteArrayList<String> events) throws Exception {
        return download(dir, events, null);
    }

    private DownloadInfo download(File dir, final CopyOnWriteArrayList<String> events, JSONObject setting) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int id = Downloader.with(context)
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin")
                .name("file.bin")
                .savePath(dir.getAbsolutePath())
                .retryCount(3)
                .needDefaultHttpServiceBackUp(true)
                .chunkStategy(totalBytes -> 3)
                .downloadSetting(setting)
                .mainThreadListener(new AbsDownloadListener() {
                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        events.add("success");
                    }

                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        events.add("failed " + e.getErrorCode());
                    }
                })
                .download();
        // the download service picks the pending task up when the system starts it
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 20_000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return Downloader.getInstance(context).getDownloadInfo(id);
    }

    @Test
    public void splitsIntoRangesStoredInSqliteAndEndsOnTheFileError() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        CopyOnWriteArrayList<String> events = new CopyOnWriteArrayList<>();

        DownloadInfo info = download(dir, events);

        assertEquals("[failed 1000]", events.toString());
        SqlDownloadCache store = new SqlDownloadCache();
        assertEquals(-1, store.getDownloadInfo(info.getId()).getStatus());
        assertEquals(SIZE, store.getDownloadInfo(info.getId()).getTotalBytes());
        StringBuilder stored = new StringBuilder();
        for (DownloadChunk chunk : store.getDownloadChunks(info.getId())) {
            stored.append(chunk.getStartOffset()).append('-').append(chunk.getEndOffset()).append(' ');
        }
        assertEquals("0-32767 32768-65535 65536-98303 ", stored.toString());
        assertTrue("ranges asked: " + ranges, !ranges.isEmpty() && ranges.get(0).matches("bytes=\\d+-\\d+"));
    }

    @Test
    public void retriesTheRequestAfterAServerError() throws Exception {
        supportRanges = false;
        failuresLeft.set(1);
        File dir = Files.createTempDirectory("dl").toFile();
        CopyOnWriteArrayList<String> events = new CopyOnWriteArrayList<>();

        download(dir, events);

        assertEquals("[bytes=0-98303, bytes=0-98303]", ranges.toString());
        assertEquals("[failed 1000]", events.toString());
    }

    /** A segment config in the task's settings runs it through the multi-segment downloader. */
    @Test
    public void segmentSettingTakesTheMultiSegmentPathAndItsRangesAreStored() throws Exception {
        CopyOnWriteArrayList<String> events = new CopyOnWriteArrayList<>();

        DownloadInfo info = download(Files.createTempDirectory("dl").toFile(), events,
                new JSONObject().put("segment_config", new JSONObject()));

        // no HEAD and no split: a segment worker asks for the whole body; each retry ends on the file error
        assertEquals("[null, bytes=0-98303, bytes=0-98303, bytes=0-98303]", ranges.toString());
        assertEquals("[failed 1000]", events.toString());
        SqlDownloadCache store = new SqlDownloadCache();
        SegmentRange range = new SegmentRange(0, 999);
        range.setCurrentOffset(400);
        store.updateSegments(info.getId(), Collections.singletonMap(0L, range));
        assertEquals("[0 400 999]", String.valueOf(Collections.singletonList(store.getSegments(info.getId()).get(0).getStart()
                + " " + store.getSegments(info.getId()).get(0).getCurrentOffset() + " " + store.getSegments(info.getId()).get(0).getEnd())));
    }

    /** A progress write reaches the stored record that every read parses. */
    @Test
    public void progressIsKeptInTheStoredRecord() {
        Downloader.with(RuntimeEnvironment.getApplication());
        SqlDownloadCache store = new SqlDownloadCache();
        DownloadInfo info = new DownloadInfo.Builder("http://127.0.0.1/p.apk").name("p.apk").savePath("/tmp/p").build();
        store.updateDownloadInfo(info);

        store.onTaskProgress(info.getId(), 4096);

        assertEquals(4096, store.getDownloadInfo(info.getId()).getCurBytes());
    }

    /** Renumbering a sub-chunk touches its parent chunk's row, not another chunk whose index is the sub index. */
    @Test
    public void subChunkIndexUpdateLeavesOtherChunksAlone() {
        Downloader.with(RuntimeEnvironment.getApplication());
        SqlDownloadCache store = new SqlDownloadCache();
        store.addDownloadChunk(new DownloadChunk.Builder(77).setPriority(0).setStart(0).setEnd(99).build());
        store.addDownloadChunk(new DownloadChunk.Builder(77).setPriority(1).setStart(100).setEnd(199).build());

        store.updateSubChunkIndex(77, 0, 1, 5);

        StringBuilder stored = new StringBuilder();
        for (DownloadChunk chunk : store.getDownloadChunks(77)) {
            stored.append(chunk.getStartOffset()).append(':').append(chunk.getPriority()).append(' ');
        }
        assertEquals("100:1 0:5 ", stored.toString());
    }
}
