package com.ss.android.socialbase.downloader.chunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.network.HttpResponse3;
import com.ss.android.socialbase.downloader.worker.DownloadCallback;
import com.ss.android.socialbase.downloader.worker.DownloadRunnable;
import com.ss.android.socialbase.downloader.exception.DownloadResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The multi-segment path: a segment worker requests its range from a loopback server, the response
 * wakes the download and reports the connection, and the worker's failure to open the temp file
 * (hidden RandomAccessFile mode) ends the download with that error.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSegmentDownloaderTest {
    private static final int SIZE = 20000;
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> connected = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/seg.bin", this::serve);
        server.createContext("/cut.bin", exchange -> {
            // announces the whole body but sends half of it and drops the connection
            exchange.sendResponseHeaders(200, SIZE);
            exchange.getResponseBody().write(new byte[SIZE / 2]);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws java.io.IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Range"));
        exchange.sendResponseHeaders(200, SIZE);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(new byte[SIZE]);
        }
    }

    @Test
    public void workerRequestsTheRangeAndTheFileErrorEndsTheDownload() throws Exception {
        Downloader.with(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/seg.bin";
        DownloadInfo info = new DownloadInfo.Builder(url).name("seg.bin")
                .savePath(Files.createTempDirectory("seg").toFile().getAbsolutePath()).build();
        allowDefaultHttpService(info);
        MultiSegmentDownloader downloader = new MultiSegmentDownloader(info,
                DownloadSettings.of(new JSONObject()), new Callback());
        try {
            downloader.download(null);
            fail("the temp file cannot be opened");
        } catch (BaseException e) {
            assertEquals(String.valueOf(e), 1000, e.getErrorCode());
        }
        assertEquals("[GET null]", requests.toString());
        assertEquals("[" + url + " 0]", connected.toString());
    }

    /** A Content-Range whose total is "*" leaves the file's length unknown, not the part's length. */
    @Test
    public void unknownRangeTotalIsNotThePartLength() throws Exception {
        ResponseInfo response = new ResponseInfo("http://h/f",
                new HttpResponse3() {
                    @Override public void release() { }
                    @Override public int getStatusCode() { return 206; }
                    @Override public String getHeader(String name) {
                        return "Content-Range".equals(name) ? "bytes 0-99/*" : "Content-Length".equals(name) ? "100" : null;
                    }
                });
        assertEquals(-1, response.getTotalLength());
    }

    /** A written segment counts its own size, even when the pool hands it out again at once. */
    @Test
    public void progressCountsTheSizeWrittenNotTheRecycledSegments() throws Exception {
        Downloader.with(RuntimeEnvironment.getApplication());
        DownloadInfo info = new DownloadInfo.Builder("http://h/f").name("f").savePath("/tmp").build();
        final List<Long> progress = new CopyOnWriteArrayList<>();
        final DataSegment segment = new DataSegment(8);
        segment.size = 70000;
        segment.writer = new ChunkFetcher() {
            @Override public void write(DataSegment s) { }
        };
        ChunkWriter writer = new ChunkWriter(info, new Callback() {
            @Override public boolean onProgress(long byteCount) { progress.add(byteCount); return true; }
        }, new RecordSink() {
            // a producer takes the recycled segment and starts filling it again
            @Override public void putReady(DataSegment s) { s.size = 0; }
        });
        final int[] takes = {0};
        try {
            writer.writeLoop(() -> {
                if (takes[0]++ > 0) throw new CancelledException("done");
                return segment;
            });
            fail("the second take ends the loop");
        } catch (BaseException expected) {
        }
        assertEquals("[70000]", progress.toString());
    }

    /** A body read that fails mid-stream gives the segment it was filling back to the pool. */
    @Test
    public void failedReadGivesItsSegmentBackToThePool() throws Exception {
        Downloader.with(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cut.bin";
        DownloadInfo info = new DownloadInfo.Builder(url).name("cut.bin").savePath("/tmp").build();
        allowDefaultHttpService(info);
        final BufferPool pool = new BufferPool(64, 8192);
        final List<DataSegment> taken = new CopyOnWriteArrayList<>();
        final List<DataSegment> written = new CopyOnWriteArrayList<>();
        final List<String> errors = new CopyOnWriteArrayList<>();
        final SegmentRange range = new SegmentRange(0, SIZE - 1);
        SegmentListener listener = new SegmentListener() {
            private boolean given;
            @Override public void onSegmentStarted(SegmentWorker segment) { }
            @Override public synchronized SegmentRange acquireChunk(SegmentWorker segment, DownloadKey key) {
                if (given) return null;
                given = true;
                return range;
            }
            @Override public void releaseChunk(SegmentWorker segment, SegmentRange r) { }
            @Override public void onChunkDownloaded(SegmentWorker segment, SegmentRange r, DownloadKey key, ResponseInfo response) { }
            @Override public void onChunkRetired(SegmentWorker segment, SegmentRange r) { }
            @Override public void onChunkReleased(SegmentWorker segment, SegmentRange r) { }
            @Override public ChunkFetcher probeChunk(SegmentWorker segment, SegmentRange r) {
                return new ChunkFetcher() {
                    @Override public DataSegment takeFree() throws CancelledException, InterruptedException {
                        DataSegment s = pool.takeFree();
                        taken.add(s);
                        return s;
                    }
                    @Override public void putFree(DataSegment s) { written.add(s); }
                };
            }
            @Override public void onSegmentError(SegmentWorker segment, DownloadKey key, SegmentRange r, BaseException e, int errorCount, int maxRetries) {
                errors.add(String.valueOf(e.getErrorCode()));
            }
            @Override public void onSegmentFailed(SegmentWorker segment, DownloadKey key, SegmentRange r, BaseException e) { }
            @Override public void onSegmentFinished(SegmentWorker segment) { }
        };

        new SegmentWorker(info, listener, pool, new DownloadKey(url, true), 0).run();

        assertEquals(1, errors.size());
        DataSegment last = taken.get(taken.size() - 1);
        assertFalse(written.contains(last));
        assertSame(last, pool.takeFree());
    }

    /** No http service is configured: allow the default one, as Downloader's builder does. */
    private static void allowDefaultHttpService(DownloadInfo info) throws Exception {
        java.lang.reflect.Field backup = DownloadInfo.class.getDeclaredField("needDefaultHttpServiceBackUp");
        backup.setAccessible(true);
        backup.setBoolean(info, true);
    }

    private class Callback implements DownloadCallback {
        @Override public DownloadChunk fetchChunk(int finishedPriority) { return null; }
        @Override public void unregister(DownloadRunnable worker) { }
        @Override public void onBadResponse(HttpResponse2 connection) { }
        @Override public void handleError(BaseException e) { }
        @Override public void onError(BaseException e, boolean retryTask) { }
        @Override public boolean shouldRetry(BaseException e) { return false; }
        @Override public DownloadResult onRetryChunk(DownloadChunk chunk, BaseException e, long bytesToGiveBack) { return null; }
        @Override public DownloadResult onRetryTask(BaseException e, long bytesToGiveBack) { return null; }
        @Override public void downgrade(BaseException e) { }
        @Override public boolean onBytesDownloaded(int byteCount) { return true; }
        @Override public boolean onProgress(long byteCount) { return true; }
        @Override public void onTotalBytesReady(long totalBytes) { }
        @Override public void onConnected(String url, HttpResponse3 connection, long offset) {
            connected.add(url + " " + offset);
        }
    }
}
