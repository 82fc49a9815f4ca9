/*
 * Runs a local socket server on a background thread and hands each accepted connection to a
 * DownloadTask2 that serves it from the configured PageCache. start launches acceptLoop once. The
 * loop binds to an OS-chosen port on getHost(), installs LocalProxySelector for that address,
 * proves the socket works with a self-connecting handshake, then moves state from idle to started
 * and accepts until stopped or failing. getProxyUrl builds URLs pointing at this server and falls
 * back to the first given URL whenever the server or its configuration is not ready. connections
 * tracks live tasks per source type through the listener so stop can cancel them.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bykv.vk.openvk.component.video.api.log.Md5Util;
import com.bykv.vk.openvk.component.video.cache.disk.CacheCleaner;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache2.PageCache;
import com.bykv.vk.openvk.component.video.net.util.VideoUtils;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.impl.NamedThread;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ProxyServer {

    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile ProxyServer instance;
    /**
     * Stays 0 until acceptLoop binds. getProxyUrl never uses it early, because it requires the
     * started state, which is only set after the port is known.
     */
    private volatile int port;
    private volatile CacheCleaner proxyHandler;
    private volatile LruDiskCache proxyLogger;
    private volatile PageCache proxyConfig;
    private volatile PreloadCache proxyCache;
    private volatile PreloadCache fallbackCache;
    private volatile ServerSocket serverSocket;
    /**
     * Moves from IDLE to STARTED once in acceptLoop, and to STOPPED once in stop. Nothing leaves
     * STOPPED, so a stopped server stays stopped.
     */
    private final AtomicInteger state = new AtomicInteger(State.STATE_IDLE);
    /**
     * Keyed by source type and guarded by its own monitor. Only keys 0 and 1 get sets, so tasks of
     * any other type are neither tracked nor cancelled by closeConnections.
     */
    private final SparseArray<Set<DownloadTask2>> connections = new SparseArray<>(2);
    private final DownloadTask2.Listener connectionListener = new DownloadTask2.Listener() {
        @Override
        public void onTaskStart(DownloadTask2 task) {
            synchronized (connections) {
                int type = task.getSourceType();
                Set<DownloadTask2> tasks = connections.get(type);
                // A type without a set is skipped rather than given a new set.
                if (tasks != null) {
                    tasks.add(task);
                }
            }
        }

        @Override
        public void onTaskEnd(DownloadTask2 task) {
            if (CacheManager2.DEBUG) Log.d(decrypt_string.decrypt(new int[]{21625, 41, 11, 22, 1, 0, 42, 28, 11, 15, 28, 11}),
                    decrypt_string.decrypt(new int[]{57255, 198, 193, 211, 194, 213, 226, 223, 194, 196, 210, 211, 194, 139, 135, 247, 213, 200, 223, 222, 243, 198, 212, 204, 157, 135}) + task);
            int type = task.getSourceType();
            synchronized (connections) {
                Set<DownloadTask2> tasks = connections.get(type);
                if (tasks != null) {
                    tasks.remove(task);
                }
            }
        }
    };
    private final Runnable acceptLoop = new Runnable() {
        @Override
        public void run() {
            final String tag = decrypt_string.decrypt(new int[]{65176, 200, 234, 247, 224, 225, 203, 253, 234, 238, 253, 234});
            try {
                // Port 0 lets the system pick a free port; 50 is the backlog of pending
                // connections.
                serverSocket = new ServerSocket(0, 50, InetAddress.getByName(getHost()));
            } catch (IOException e) {
                if (CacheManager2.DEBUG) Log.e(tag, decrypt_string.decrypt(new int[]{9935, 172, 189, 170, 174, 187, 170, 239, 156, 170, 189, 185, 170, 189, 156, 160, 172, 164, 170, 187, 239, 170, 189, 189, 160, 189, 238, 239, 239}) + Log.getStackTraceString(e));
                logError(decrypt_string.decrypt(new int[]{40052, 23, 6, 17, 21, 0, 17, 84, 39, 17, 6, 2, 17, 6, 39, 27, 23, 31, 17, 0, 84, 17, 6, 6, 27, 6}), Log.getStackTraceString(e));
                stop();
                return;
            }
            port = serverSocket.getLocalPort();
            // getLocalPort returns -1 only for an unbound socket.
            if (port == -1) {
                logError(
                        decrypt_string.decrypt(new int[]{51781, 54, 42, 38, 46, 32, 49, 101, 43, 42, 49, 101, 39, 42, 48, 43, 33}),
                        decrypt_string.decrypt(new int[]{11989})
                );
                stop();
                return;
            }
            // Installed before any client is told the port, so connections to this exact host and
            // port bypass the system proxy.
            LocalProxySelector.install(getHost(), port);
            // verifyServer has already called stop on every failing path, so this only returns.
            if (!verifyServer()) return;
            Logger2.info(tag, decrypt_string.decrypt(new int[]{62040, 42, 45, 54, 98, 120, 120, 43, 44, 57, 44, 61, 120, 101, 120}), state);
            // Fails if stop ran in the meantime and set STOPPED, so the loop never starts on a
            // stopped server.
            if (!state.compareAndSet(State.STATE_IDLE, State.STATE_STARTED)) return;
            Logger2.info(tag, decrypt_string.decrypt(new int[]{62040, 42, 45, 54, 98, 120, 120, 43, 44, 57, 44, 61, 120, 101, 120}), state);
            if (CacheManager2.DEBUG) Logger2.info(tag, decrypt_string.decrypt(new int[]{34537, 153, 155, 134, 145, 144, 201, 154, 140, 155, 159, 140, 155, 201, 154, 157, 136, 155, 157, 200}));
            // Accept failures are counted over the whole loop; any other error ends it at once.
            int errorCount = 0;
            while (state.get() == State.STATE_STARTED) {
                try {
                    final Socket socket;
                    try {
                        socket = serverSocket.accept();
                    } catch (IOException e) {
                        e.printStackTrace();
                        logError(decrypt_string.decrypt(new int[]{50800, 17, 19, 19, 21, 0, 4, 80, 21, 2, 2, 31, 2}), Log.getStackTraceString(e));
                        // Pre-increment means the fourth failed accept ends the loop. Successful
                        // accepts do not reset the count.
                        if (++errorCount > 3) break;
                        continue;
                    }

                    // Reads the volatile field once so the null check and the builder see the same
                    // config. Without a config, the socket is closed instead of served.
                    final PageCache config = proxyConfig;
                    if (config != null) {
                        final DownloadTask2 task = new DownloadTask2.Builder().setCache(config)
                                .setSocket(socket)
                                .setListener(connectionListener)
                                .build();
                        final AsyncTask2 processor = new AsyncTask2(decrypt_string.decrypt(new int[]{28446, 78, 108, 113, 102, 103, 74, 127, 109, 117}), 10) {

                            @Override
                            public void run() {
                                task.run();
                            }
                        };
                        // Each connection runs on the shared executor, so a slow transfer does not
                        // hold up the next accept.
                        TaskExecutor.getExecutor().execute(processor);
                    } else {
                        VideoUtils.closeQuietly(socket);
                    }
                } catch (Throwable e) {
                    Log.e(tag, decrypt_string.decrypt(new int[]{33918, 14, 12, 17, 6, 7, 94, 13, 27, 12, 8, 27, 12, 94, 29, 12, 31, 13, 22, 27, 26, 95, 94, 94}) + Log.getStackTraceString(e));
                    logError(decrypt_string.decrypt(new int[]{38974, 91, 76, 76, 81, 76}), Log.getStackTraceString(e));
                    break;
                }
            }
            if (CacheManager2.DEBUG)
                Logger2.info(tag, decrypt_string.decrypt(new int[]{4195, 19, 17, 12, 27, 26, 67, 16, 6, 17, 21, 6, 17, 67, 0, 15, 12, 16, 6, 7, 66}));
            // Reached on every exit from the loop. It does nothing if another caller already moved
            // the state to STOPPED.
            stop();
        }
    };
    private final AtomicBoolean started = new AtomicBoolean();

    /**
     * Pre-creates the sets for source types 0 and 1, because the listener only records tasks whose
     * type already has a set.
     */
    private ProxyServer() {
        connections.put(0, new HashSet<>());
        connections.put(1, new HashSet<>());
    }

    /**
     * Scans under the connections lock and returns true as soon as a tracked task of this type has
     * a mimeType equal to host. A null host or a type without a set gives false.
     */
    boolean hasConnection(int type, String host) {
        if (host == null) return false;
        synchronized (connections) {
            Set<DownloadTask2> tasks = connections.get(type);
            if (tasks != null) {
                Iterator<DownloadTask2> it = tasks.iterator();
                while (it.hasNext()) {
                    DownloadTask2 next = it.next();
                    if (next != null && host.equals(next.mimeType)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public static ProxyServer getInstance() {
        if (instance == null) {
            synchronized (ProxyServer.class) {
                if (instance == null) {
                    instance = new ProxyServer();
                }
            }
        }
        return instance;
    }

    PreloadCache getFallbackCache() {
        return fallbackCache;
    }

    PreloadCache getProxyCache() {
        return proxyCache;
    }

    void setProxyConfig(PageCache config) {
        this.proxyConfig = config;
    }

    void setProxyLogger(LruDiskCache logger) {
        this.proxyLogger = logger;
    }

    /**
     * Returns null only when no URL is given; every other failed check returns urls[0] unproxied.
     * The checks run in this order: a non-empty tag, a config, the cache object that force
     * selects, the started state, at least one valid URL, and a built playlist URL. With force
     * set, the path carries an extra segment and the literal 1 before the encoded URL.
     */
    public String getProxyUrl(boolean force, boolean mp4, String tag, String... urls) {
        final String logTag = decrypt_string.decrypt(new int[]{19771, 78, 73, 87});
        if (urls == null || urls.length == 0) {
            logError(logTag, decrypt_string.decrypt(new int[]{60115, 166, 161, 191, 243, 186, 160, 243, 182, 190, 163, 167, 170}));
            return null;
        }
        if (TextUtils.isEmpty(tag)) {
            logError(decrypt_string.decrypt(new int[]{48993, 10, 4, 24}),
                    decrypt_string.decrypt(new int[]{55554, 105, 103, 123, 34, 107, 113, 34, 103, 111, 114, 118, 123}));
            return urls[0];
        }
        if (proxyConfig == null) {
            logError(decrypt_string.decrypt(new int[]{6136, 156, 154}),
                    decrypt_string.decrypt(new int[]{37295, 249, 198, 203, 202, 192, 255, 221, 192, 215, 214, 235, 237, 143, 198, 220, 143, 193, 218, 195, 195}));
            return urls[0];
        }
        // force requires proxyHandler; otherwise proxyLogger must be set.
        if (force ? proxyHandler == null
                : proxyLogger == null) {
            logError(decrypt_string.decrypt(new int[]{49679, 108, 110, 108, 103, 106}), decrypt_string.decrypt(new int[]{41706, 169, 139, 137, 130, 143, 202, 131, 153, 202, 132, 159, 134, 134}));
            return urls[0];
        }
        final int state = this.state.get();
        if (state != State.STATE_STARTED) {
            logError(decrypt_string.decrypt(new int[]{13148, 47, 40, 61, 40, 57}),
                    decrypt_string.decrypt(new int[]{11027, 67, 97, 124, 107, 106, 64, 118, 97, 101, 118, 97, 51, 122, 96, 51, 125, 124, 103, 51, 97, 102, 125, 125, 122, 125, 116, 63, 51}) + state);
            return urls[0];
        }
        // A null result means no usable URL remained, and urls[0] is still returned unchanged.
        List<String> urlList = VideoUtils.filterValidUrls(urls);
        if (urlList == null) {
            logError(logTag, decrypt_string.decrypt(new int[]{17873, 164, 163, 189, 241, 191, 190, 165, 241, 162, 165, 176, 163, 165, 241, 166, 184, 165, 185, 241, 185, 165, 165, 161, 254, 185, 165, 165, 161, 162}));
            return urls[0];
        }
        // With mp4 set, the tag itself is the key; otherwise its MD5 hash is.
        String md5 = mp4 ? tag : Md5Util.md5(tag);
        String url = ProxyPlaylist.buildUrl(tag, md5, urlList);
        if (url == null) {
            logError(logTag, decrypt_string.decrypt(new int[]{48552, 203, 199, 197, 202, 193, 198, 205, 136, 216, 218, 199, 208, 209, 136, 221, 218, 196, 136, 205, 218, 218, 199, 218}));
            return urls[0];
        }
        String prefix = decrypt_string.decrypt(new int[]{59390, 150, 138, 138, 142, 141, 196, 209, 209});
        // Both forms embed the current host and port. replaceFirst then changes only the first
        // match of its pattern in the whole result.
        return (force
                ? prefix + getHost() + decrypt_string.decrypt(new int[]{615, 93}) + port + decrypt_string.decrypt(new int[]{26359, 200, 145, 202})
                + "1" + decrypt_string.decrypt(new int[]{42232, 222}) + url
                : prefix + getHost() + decrypt_string.decrypt(new int[]{615, 93}) + port + decrypt_string.decrypt(new int[]{58674, 13}) + url)
                .replaceFirst(decrypt_string.decrypt(new int[]{52051, 32}), decrypt_string.decrypt(new int[]{5597}));
    }

    public void start() {
        // started is never reset, so at most one accept thread is ever created for this instance,
        // even after stop.
        if (started.compareAndSet(false, true)) {
            Thread thread = new NamedThread(acceptLoop, decrypt_string.decrypt(new int[]{45613, 95, 2, 125, 95, 66, 85, 84, 126, 72, 95, 91, 72, 95}));
            thread.setName(decrypt_string.decrypt(new int[]{36528, 211, 195, 218, 239, 192, 194, 223, 200, 201, 239, 195, 213, 194, 198, 213, 194}));
            thread.start();
        }
    }

    private void stop() {
        // The two compare-and-set attempts accept either live state. Only the caller that wins
        // closes the socket and cancels tasks, so repeated or concurrent calls do nothing more.
        if (state.compareAndSet(State.STATE_STARTED, State.STATE_STOPPED) || state.compareAndSet(State.STATE_IDLE, State.STATE_STOPPED)) {
            VideoUtils.closeQuietly(serverSocket);
            closeConnections();
        }
    }

    private void closeConnections() {
        // Copies and clears the sets under the lock, then cancels outside it, so the lock is not
        // held while cancelChunk runs. A task ending later finds itself already removed.
        final List<DownloadTask2> tasks = new ArrayList<>();
        synchronized (connections) {
            for (int i = 0; i < connections.size(); i++) {
                Set<DownloadTask2> tmp = connections.get(connections.keyAt(i));
                if (tmp != null) {
                    tasks.addAll(tmp);
                    tmp.clear();
                }
            }
        }
        for (DownloadTask2 task : tasks) {
            task.cancelChunk();
        }
    }

    private boolean verifyServer() {
        final String tag = decrypt_string.decrypt(new int[]{40985, 105, 112, 119, 126, 57, 124, 107, 107, 118, 107});
        final HealthCheckTask task = new HealthCheckTask(getHost(), port);
        // Submitted before respondHandshake because that method blocks in accept until the health
        // check connects. Running both in the opposite order on this thread would leave accept
        // waiting for a client that never comes.
        final PriorityFutureTask<Boolean> processor = new PriorityFutureTask<>(task, 5, 1);
        TaskExecutor.getExecutor().submit(processor);
        respondHandshake();
        final boolean result;
        try {
            // Blocks until the health check returns. An exception here and a false result both
            // stop the server and make verifyServer return false.
            result = processor.get();
        } catch (Throwable e) {
            e.printStackTrace();
            logError(tag, Log.getStackTraceString(e));
            stop();
            return false;
        }
        final String logTag = decrypt_string.decrypt(new int[]{29425, 161, 131, 158, 137, 136, 162, 148, 131, 135, 148, 131});
        if (!result) {
            try {
                Log.e(logTag, decrypt_string.decrypt(new int[]{60063, 207, 246, 241, 248, 191, 250, 237, 237, 240, 237}));
                logError(tag, decrypt_string.decrypt(new int[]{51588}));
                stop();
                return false;
            } catch (Throwable e) {
                e.printStackTrace();
                logError(tag, Log.getStackTraceString(e));
                stop();
                return false;
            }
        }
        try {
            Logger2.info(logTag, decrypt_string.decrypt(new int[]{37342, 174, 183, 176, 185, 138, 187, 173, 170, 228, 254}));
            if (CacheManager2.DEBUG) {
                Logger2.info(logTag, decrypt_string.decrypt(new int[]{4185, 9, 48, 55, 62, 121, 22, 18, 120}));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            logError(tag, Log.getStackTraceString(e));
            stop();
            return false;
        }
        return true;
    }

    // Accepts the connection opened by HealthCheckTask and answers its request.
    private void respondHandshake() {
        BufferedReader reader = null;
        OutputStream os;
        Socket socket = null;
        try {
            socket = serverSocket.accept();
            // The 2000 ms read timeout keeps a silent client from holding this thread in readLine,
            // which would also delay the accept loop.
            socket.setSoTimeout(2000);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String expected = decrypt_string.decrypt(new int[]{18900, 132, 189, 186, 179});
            // Replies only to the exact expected line. For anything else the socket is closed
            // without an answer, so the health check's readLine gets null or times out and reports
            // false.
            if (expected.equals(reader.readLine())) {
                os = socket.getOutputStream();
                os.write(decrypt_string.decrypt(new int[]{32046, 97, 101, 36}).getBytes(VideoUtils.CHARSET));
                os.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            logError(decrypt_string.decrypt(new int[]{63841, 17, 8, 15, 6, 65, 4, 19, 19, 14, 19}), Log.getStackTraceString(e));
        } finally {
            // Closed on every path; the handshake uses exactly one connection.
            VideoUtils.closeQuietly(socket);
        }
        Logger2.info(decrypt_string.decrypt(new int[]{55068, 76, 110, 115, 100, 101, 79, 121, 110, 106, 121, 110}), decrypt_string.decrypt(new int[]{1964, 205, 194, 223, 219, 201, 222, 252, 197, 194, 203, 150, 140}));
    }

    /**
     * Decoded afresh on every call. The bind address, the proxy selector and the built URLs all
     * use this same value.
     */
    private String getHost() {
        return new String(Base64.decode(decrypt_string.decrypt(new int[]{65171, 222, 199, 218, 160, 223, 249, 210, 230, 222, 208, 167, 235}).getBytes(), Base64.DEFAULT));
    }

    private static void logError(String tag, String msg) {
    }

    /**
     * Client half of the startup handshake: it connects to the server's own port, sends one line
     * and returns true only if the first line read back equals the expected reply. Any exception,
     * including the 2000 ms read timeout, makes it return false.
     */
    private static final class HealthCheckTask implements Callable<Boolean> {
        private final String host;
        private final int port;

        HealthCheckTask(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public Boolean call() {
            Socket socket = null;
            try {
                Logger2.info(decrypt_string.decrypt(new int[]{32614, 54, 20, 9, 30, 31, 53, 3, 20, 16, 3, 20}), decrypt_string.decrypt(new int[]{22629, 6, 4, 9, 9, 95, 69}));
                socket = new Socket(host, port);
                socket.setSoTimeout(2000);
                OutputStream os = socket.getOutputStream();
                os.write(decrypt_string.decrypt(new int[]{25987, 211, 234, 237, 228, 137}).getBytes(VideoUtils.CHARSET));
                os.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String expected = decrypt_string.decrypt(new int[]{42926, 225, 229});
                return expected.equals(reader.readLine());
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.info(decrypt_string.decrypt(new int[]{32614, 54, 20, 9, 30, 31, 53, 3, 20, 16, 3, 20}), decrypt_string.decrypt(new int[]{22629, 6, 4, 9, 9, 95, 69}) + e.getMessage());
                logError(decrypt_string.decrypt(new int[]{9041, 33, 56, 63, 54, 113, 52, 35, 35, 62, 35}), Log.getStackTraceString(e));
            } finally {
                VideoUtils.closeQuietly(socket);
            }
            return false;
        }
    }

    /**
     * IDLE is the initial value. STARTED can only be reached from IDLE, and STOPPED from either of
     * the other two.
     */
    private static final class State {

        private static final int STATE_IDLE = 0;
        private static final int STATE_STARTED = 1;
        private static final int STATE_STOPPED = 2;
    }
}
