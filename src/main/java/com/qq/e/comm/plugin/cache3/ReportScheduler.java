package com.qq.e.comm.plugin.cache3;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Keeps reports in the report database and sends them in batches: the primary cache holds
 * events, the secondary cache holds metrics. Both flush on a timer while started and when the
 * network comes back (connectivity broadcast).
 */
public class ReportScheduler {

    private static final long FLUSH_INTERVAL_SECONDS = 60;

    private static volatile ReportScheduler instance;

    private final ReportCache primaryCache;

    private final ReportCache secondaryCache;

    private volatile String reportUrl;

    private ReportScheduler(Context context) {
        ConfigDbHelper helper = ConfigDbHelper.getInstance(context);
        helper.refreshTables();
        primaryCache = new ReportCache(helper.getEventTable(), true);
        secondaryCache = new ReportCache(helper.getAdTable(), false);
        try {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(new ReportReceiver(this), filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(new ReportReceiver(this), filter);
            }
        } catch (Throwable t) {
            Logger2.error(t.getMessage(), t);
        }
    }

    public static ReportScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The scheduler once started, or null before.
     */
    static ReportScheduler peek() {
        return instance;
    }

    static ReportCache getPrimaryCache(ReportScheduler scheduler) {
        return scheduler.primaryCache;
    }

    static ReportCache getSecondaryCache(ReportScheduler scheduler) {
        return scheduler.secondaryCache;
    }

    static void onBroadcastReceived(ReportScheduler scheduler) {
        ThreadPools.commonPool.submit(new ReportFlushTask(scheduler));
    }

    public void setReportUrl(String url) {
        reportUrl = url;
    }

    public void start() {
        ThreadPools.commonPool.submit(new ReportStartTask(this));
    }

    public void stop() {
        ThreadPools.commonPool.submit(new ReportStopTask(this));
    }

    public void flush() {
        ThreadPools.commonPool.submit(new ReportFlushTask(this));
    }

    void addEvent(ReportEvent event) {
        EventRecord record = ReportEntryFactory.obtainEntry(event);
        if (record != null) {
            primaryCache.add(record);
        }
    }

    void addMetric(IntParamBuilder builder) {
        ReportItemImpl item = ReportItemFactory.obtainItem(builder);
        if (item != null) {
            secondaryCache.add(item);
        }
    }

    /**
     * One table of stored reports and its timer.
     */
    class ReportCache {

        private final CacheTable table;

        private final boolean events;

        private ScheduledExecutorService timer;

        private ScheduledFuture<?> task;

        ReportCache(CacheTable table, boolean events) {
            this.table = table;
            this.events = events;
        }

        @SuppressWarnings("unchecked")
        void add(CacheItem item) {
            if (table != null) {
                table.insertItems(Collections.singletonList(item));
            }
        }

        synchronized void start() {
            if (task != null) {
                return;
            }
            if (timer == null) {
                timer = Executors.newSingleThreadScheduledExecutor();
            }
            task = timer.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    flush();
                }
            }, FLUSH_INTERVAL_SECONDS, FLUSH_INTERVAL_SECONDS, TimeUnit.SECONDS);
        }

        synchronized void stop() {
            if (task != null) {
                task.cancel(false);
                task = null;
            }
        }

        /**
         * Sends the stored rows in one POST; they are removed only when the server answers 200.
         * Without a table, rows or report URL nothing is sent.
         */
        @SuppressWarnings("unchecked")
        void flush() {
            String url = reportUrl;
            if (table == null || url == null) {
                return;
            }
            List<CacheItem> items = table.loadAll();
            JSONObject body = events ? ReportEntryFactory.toJson((List<EventRecord>) (List<?>) items)
                    : ReportItemFactory.toJson((List<ReportItemImpl>) (List<?>) items);
            if (body == null) {
                return;
            }
            if (post(url, body.toString())) {
                Set<Integer> ids = new HashSet<>();
                for (CacheItem item : items) {
                    ids.add(item.getId());
                }
                table.deleteByIds(ids);
            }
        }

        private boolean post(String url, String body) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
            } catch (Throwable t) {
                Logger2.error(t.getMessage(), t);
                return false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
