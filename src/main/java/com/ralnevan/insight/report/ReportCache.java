/*
 * Buffers exception entities per key and turns them into batched crash reports saved through
 * ReportStore. enqueue runs on the TaskExecutor looper thread. Before CallbackRegistry is ready,
 * entities wait in groupedQueues, grouped by key and project. After that, flushGroups moves them
 * into queueMap, and new entities go straight there when they have a project and ProcessRunner
 * reports their key ready. flush drains queueMap in batches of up to MAX_ENTITY_COUNT and builds
 * and saves one report per batch; flushTask repeats the move and the flush every 30 seconds.
 */
package com.ralnevan.insight.report;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.KeyProvider;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.entity.ExceptionEntity;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ProcessRunner;
import com.ralnevan.insight.runtime.Scheduler;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.strategy.CrashStrategyManager;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportCache {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ReportCache instance;

    /**
     * Ready entities per key. Entries are never removed, so a key whose queue has been drained
     * stays in the map.
     */
    private static final ConcurrentHashMap<Object, ConcurrentLinkedQueue<ExceptionEntity>> queueMap = new ConcurrentHashMap<>();
    /**
     * Entities held back until callbacks are ready, grouped by key and then by project. This is a
     * plain HashMap, so adding to it and snapshotting it in flushGroups both lock on the map
     * itself.
     */
    private static final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<ExceptionEntity>>> groupedQueues = new HashMap<>();
    /**
     * Serves as the batch size in flush and as the key count in addToQueue that triggers an early
     * flush.
     */
    private static final int MAX_ENTITY_COUNT = 30;

    /**
     * Tested and set under the scheduler lock, so only one flush runs at a time.
     */
    private volatile boolean flushing = false;
    private final Scheduler scheduler;
    /**
     * Once uploads are stopped it returns before rescheduling itself, which ends the cycle.
     * Otherwise it moves pending groups, flushes, and queues itself again 30000 ms later.
     */
    private Runnable flushTask =
            new Runnable() {
                @Override
                public final void run() {
                    if (Npth.isStopUpload()) {
                        return;
                    }

                    if (!groupedQueues.isEmpty() && CallbackRegistry.isReady()) {
                        flushPending();
                    }
                    ReportCache.this.flush();
                    scheduler.schedule(ReportCache.this.flushTask, 30 * 1000);
                }
            };

    private ReportCache() {
        scheduler = TaskExecutor.getInstance();
    }

    public static ReportCache getInstance() {
        if (instance == null) {
            synchronized (ReportCache.class) {
                if (instance == null) {
                    instance = new ReportCache();
                }
            }
        }

        return instance;
    }


    public static void enqueue(final ExceptionEntity entity) {
        enqueue(KeyProvider.getDefaultKey(), entity);
    }

    /**
     * Every step below runs on the TaskExecutor handler's looper. A call from any other thread, or
     * made before a handler exists, is re-posted as a Runnable that calls this method again with
     * the same key and entity.
     */
    public static void enqueue(Object key, final ExceptionEntity entity) {
        final Handler handler = TaskExecutor.getInstance().getHandler();
        if (handler == null || handler.getLooper() != Looper.myLooper()) {
            final Object captured = key;
            TaskExecutor.getInstance().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            enqueue(captured, entity);
                        }
                    });
            return;
        }
        // A null key falls back to the default key, so null never reaches the synchronized(key)
        // lock in addToQueue.
        if (key == null) {
            key = KeyProvider.getDefaultKey();
        }
        String tagName  =new String(decrypt_string.decrypt(new int[]{50917, 160, 147, 128, 139, 145, 176, 149, 137, 138,
                132, 129, 180, 144, 128, 144, 128}));
        String msg =decrypt_string.decrypt(new int[]{16700, 89, 82, 77, 73, 89, 73, 89, 28, 94, 89, 90, 83, 78, 89, 28,
                85, 82, 85, 72, 18});
        // Before callbacks are ready, the entity is only parked in groupedQueues; nothing is
        // flushed.
        if (!CallbackRegistry.isReady()) {
            IoUtils.log(tagName, msg);
            addToGroupedQueue(key, entity);
            return;
        }

        // When the process is not allowed for this key, ReportUploader.checkAndUpload is
        // triggered, and the entity still continues down this path.
        if (!ProcessRunner.isAllowed(key)) {
            ReportUploader.checkAndUpload();
        }

        // Moves any parked entities first, so earlier entities reach queueMap ahead of this one.
        flushGroups();

        String project = null;
        // A missing project value throws JSONException. The exception is printed and project stays
        // null, so the entity is logged and dropped below.
        try {
            JSONObject object = entity.getJson();
            String groupName = decrypt_string.decrypt(new int[]{57336, 148, 151, 159, 167, 140, 129, 136, 157});
            project = object.getString(groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isempty = TextUtils.isEmpty(project);
        String tagprops = decrypt_string.decrypt(new int[]{17041, 253, 254, 246, 197, 232, 225, 244, 177});
        String detail = decrypt_string.decrypt(new int[]{2657, 65, 4, 15, 16, 20, 4, 20, 4, 5});
        // Entities with an empty project, or whose key ProcessRunner does not report ready, are
        // logged and not queued.
        if (isempty || !ProcessRunner.isReadyFor(key)) {
            IoUtils.log(tagName, new StringBuilder(tagprops).append(project).append(decrypt_string.decrypt(new int[]{38224, 112, 62, 63, 36, 112, 35, 49, 61, 32, 60, 53, 52})).toString());
            return;
        }
        IoUtils.log(tagName, new StringBuilder(tagprops).append(project).append(detail).toString());
        addToQueue(key, entity);
    }


    /**
     * Locking on the key stops two threads from each creating and putting a queue for the same key
     * object. Without the lock, one queue could replace the other and lose its entities.
     */
    private static void addToQueue(Object key, ExceptionEntity entity) {
        ConcurrentLinkedQueue<ExceptionEntity> queue;

        synchronized (key) {
            queue = queueMap.get(key);

            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                queueMap.put(key, queue);
            }
        }

        queue.add(entity);

        // A flush is posted once queueMap holds MAX_ENTITY_COUNT or more keys.
        int count = queueMap.size();
        boolean needFlush = count >= MAX_ENTITY_COUNT;
        String tagName  = new String(decrypt_string.decrypt(new int[]{6141, 166, 152, 147, 140, 136, 152, 136, 152,
                160, 221, 142, 148, 135, 152, 192}));
        IoUtils.debug(tagName + count);

        if (needFlush) {
            postFlush();
        }
    }

    /**
     * Entities without a project value produce a printed JSONException and are not stored. Queues
     * are created on first use under the map lock. The add happens outside the lock because
     * ConcurrentLinkedQueue supports concurrent add and poll.
     */
    private static void addToGroupedQueue(Object key, ExceptionEntity entity) {

        try {
            JSONObject object = entity.getJson();
            String groupName = decrypt_string.decrypt(new int[]{39829, 249, 250, 242, 202, 225, 236, 229, 240});
            String project = object.getString(groupName);
            final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<ExceptionEntity>>> localMap = groupedQueues;
            ConcurrentLinkedQueue<ExceptionEntity> queue;
            synchronized (localMap) {
                HashMap<String, ConcurrentLinkedQueue<ExceptionEntity>> target = localMap.get(key);
                if (target == null) {
                    target = new HashMap<>();
                    localMap.put(key, target);
                }
                queue = target.get(project);
                if (queue == null) {
                    queue = new ConcurrentLinkedQueue<>();
                    target.put(project, queue);
                }
            }
            // poll removes the head, so the 101st add drops the oldest entity and each project
            // keeps its 100 newest.
            queue.add(entity);

            // keep at most 100 pending entities per project
            if (queue.size() > 100) queue.poll();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void flushPending() {
        flushGroups();
    }

    /**
     * Copies groupedQueues and clears it under its lock, so entities parked during the move go
     * into the emptied map. The copy is never written back: if the process is not allowed, or a
     * project is skipped below, those entities are discarded.
     */
    private static void flushGroups() {
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<ExceptionEntity>>> map;
        final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<ExceptionEntity>>> localMap = groupedQueues;
        synchronized (localMap) {
            map = new HashMap<>(localMap);
            localMap.clear();
        }

        if (!ProcessRunner.isAllowed()) {
            IoUtils.log(decrypt_string.decrypt(new int[]{50181, 64, 115, 96, 107, 113, 80, 117, 105, 106, 100, 97, 84, 112, 96, 112, 96}), decrypt_string.decrypt(new int[]{14066, 179, 130, 159, 177, 157, 156, 148, 155, 149, 210, 156, 157, 134, 210, 155, 156, 155, 134, 151, 150, 222, 210, 145, 158, 151, 147, 128, 210, 145, 147, 145, 154, 151, 220}));
            return;
        }

        for (Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<ExceptionEntity>>> entry : map.entrySet()) {
            HashMap<String, ConcurrentLinkedQueue<ExceptionEntity>> queueHashMap = entry.getValue();
            Set<Map.Entry<String, ConcurrentLinkedQueue<ExceptionEntity>>> sets = queueHashMap.entrySet();
            for (Map.Entry<String, ConcurrentLinkedQueue<ExceptionEntity>> queueEntry : sets) {
                String project = queueEntry.getKey();
                ConcurrentLinkedQueue<ExceptionEntity> queue = queueEntry.getValue();
                // Null queues are logged and skipped. While the process is allowed, keys that
                // ProcessRunner does not report ready are also logged and skipped.
                if (queue == null || (ProcessRunner.isAllowed() && !ProcessRunner.isReadyFor(entry.getKey()))) {
                    StringBuilder prefix = new StringBuilder(decrypt_string.decrypt(new int[]{50736, 92, 95, 87, 100, 73, 64, 85, 16}));
                    IoUtils.log(decrypt_string.decrypt(new int[]{21975, 146, 161, 178, 185, 163, 130, 167, 187, 184, 182, 179, 134, 162, 178, 162, 178}), prefix.append(project).append(decrypt_string.decrypt(new int[]{56370, 18, 92, 93, 70, 18, 65, 83, 95, 66, 94, 87, 86})).toString());
                    continue;
                }
                // Each entity passes through addToQueue, so a large move can post several early
                // flushes. A null poll or any Throwable ends the loop for this project, and the
                // entities left in the copy are dropped.
                while (!queue.isEmpty()) {
                    try {
                        ExceptionEntity entity = queue.poll();
                        if (entity != null) addToQueue(entry.getKey(), entity);
                        else break;
                    } catch (Throwable e) {
                        break;
                    }
                }

            }
        }
    }

    /**
     * Does nothing before callbacks are ready or once uploads are stopped. Otherwise flush runs on
     * the executor, and any Throwable from posting is ignored.
     */
    private static void postFlush() {
        if (!CallbackRegistry.isReady() || Npth.isStopUpload()) {
            return;
        }

        try {
            TaskExecutor.getInstance().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            ReportCache.getInstance().flush();
                        }
                    });
        } catch (Throwable ignore) {
        }
    }

    /**
     * Runs flushTask at once when queueMap has any key, otherwise after 30000 ms. Keys are never
     * removed, so after the first entity is queued every later call posts at once.
     */
    public final void scheduleNext() {
        if (queueMap.isEmpty()) {
            scheduler.schedule(flushTask, 30 * 1000);
        } else {
            scheduler.post(flushTask);
        }
    }

    /**
     * A second caller returns at once while a flush is running. Each queue is drained in batches
     * of up to MAX_ENTITY_COUNT, so 65 entities give batches of 30, 30 and 5. Each batch goes with
     * EntityBuilder.build(key) to buildReport, and a non-null result is saved through ReportStore.
     * entities is cleared after each batch and after a Throwable, so a failed batch is discarded
     * rather than retried.
     */
    public final void flush() {
        synchronized (scheduler) {
            if (flushing) {
                return;
            }

            flushing = true;
        }

        Iterator<Map.Entry<Object, ConcurrentLinkedQueue<ExceptionEntity>>> iterator =
                queueMap.entrySet().iterator();
        List<ExceptionEntity> entities = new LinkedList<>();


        while (iterator.hasNext()) {
            Map.Entry<Object, ConcurrentLinkedQueue<ExceptionEntity>> entry = iterator.next();
            ConcurrentLinkedQueue<ExceptionEntity> queue = entry.getValue();
            Object key = entry.getKey();

            while (!queue.isEmpty()) {
                try {
                    int count = 0;
                    while (count < MAX_ENTITY_COUNT && !queue.isEmpty()) {
                        entities.add(queue.poll());
                        count++;
                    }

                    if (entities.isEmpty()) {
                        break;
                    }

                    CrashEntity crashEntity = CrashStrategyManager.getInstance().buildReport(entities, EntityBuilder.build(key));
                    if (crashEntity != null) {
                        IoUtils.log(decrypt_string.decrypt(new int[]{50260, 33, 36, 56, 59, 53, 48, 116, 49, 34, 49, 58, 32, 39}));
                        ReportStore.getInstance().saveNativeReport(crashEntity.getJson());
                    }
                    entities.clear();
                } catch (Throwable e) {
                    IoUtils.debug(e);
                    entities.clear();
                }
            }
        }
        // Reset once every queue has been drained, so the next flush can start.
        flushing = false;
    }

}
