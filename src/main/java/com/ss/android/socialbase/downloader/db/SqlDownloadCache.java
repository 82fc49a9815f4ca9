package com.ss.android.socialbase.downloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.aidl.ChunkLoadCallback;
import com.ss.android.socialbase.downloader.aidl.FinishListener;
import com.ss.android.socialbase.downloader.aidl.IDownloadManager;
import com.ss.android.socialbase.downloader.chunk.SegmentRange;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadBinderService;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloader's SQLite store: one row per task (its DownloadInfo, parcelled, plus the columns
 * lookups use) and one row per chunk of a task. It is loaded once at start through init; reads
 * afterwards come from the in-memory cache in front of it. It is also the IDownloadManager binder
 * that SqlDownloadCacheService hands out in the download process, so that RemoteDownloadCache in
 * the app's process reads and writes the same rows.
 */
public class SqlDownloadCache extends IDownloadManager.Stub implements DownloadBinderService {

    static final String DB_NAME = "downloader.db";
    static final int DB_VERSION = 2;
    static final String TABLE_INFO = "download_info";
    static final String TABLE_CHUNK = "download_chunk";
    static final String TABLE_SEGMENT = "download_segment";

    private static volatile Helper helper;

    static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_INFO + " (_id INTEGER PRIMARY KEY, url TEXT, save_path TEXT,"
                    + " name TEXT, mime_type TEXT, status INTEGER, cur_bytes INTEGER, total_bytes INTEGER, data BLOB)");
            db.execSQL("CREATE TABLE " + TABLE_CHUNK + " (download_id INTEGER, chunk_index INTEGER, start_offset INTEGER,"
                    + " cur_offset INTEGER, end_offset INTEGER, length INTEGER, status INTEGER,"
                    + " PRIMARY KEY (download_id, chunk_index))");
            db.execSQL("CREATE TABLE " + TABLE_SEGMENT + " (download_id INTEGER, start_offset INTEGER,"
                    + " cur_offset INTEGER, end_offset INTEGER, PRIMARY KEY (download_id, start_offset))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHUNK);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEGMENT);
            onCreate(db);
        }
    }

    private static SQLiteDatabase db() {
        if (helper == null) {
            synchronized (SqlDownloadCache.class) {
                if (helper == null) {
                    helper = new Helper(DownloaderManager.getAppContext());
                }
            }
        }
        return helper.getWritableDatabase();
    }

    private static byte[] marshall(DownloadInfo info) {
        Parcel parcel = Parcel.obtain();
        try {
            info.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    private static DownloadInfo unmarshall(byte[] data) {
        if (data == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return DownloadInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static DownloadChunk readChunk(Cursor c) {
        return new DownloadChunk.Builder(c.getInt(0))
                .setPriority(c.getInt(1))
                .setStart(c.getLong(2))
                .setDownloaded(c.getLong(3))
                .setEnd(c.getLong(4))
                .setLength(c.getLong(5))
                .build();
    }

    private static ContentValues chunkValues(DownloadChunk chunk) {
        ContentValues v = new ContentValues();
        v.put("download_id", chunk.getIndex());
        v.put("chunk_index", chunk.getPriority());
        v.put("start_offset", chunk.getStartOffset());
        v.put("cur_offset", chunk.getCurrentOffset());
        v.put("end_offset", chunk.getEndOffset());
        v.put("length", chunk.getLength());
        v.put("status", chunk.getStatus());
        return v;
    }

    @Override
    public void init(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadChunk>> chunkMap, FinishListener finishListener) {
        try {
            SQLiteDatabase db = db();
            Cursor c = db.query(TABLE_INFO, new String[]{"data"}, null, null, null, null, null);
            try {
                while (c.moveToNext()) {
                    DownloadInfo info = unmarshall(c.getBlob(0));
                    if (info != null && infos != null) infos.put(info.getId(), info);
                }
            } finally {
                c.close();
            }
            c = db.query(TABLE_CHUNK, new String[]{"download_id", "chunk_index", "start_offset", "cur_offset",
                    "end_offset", "length", "status"}, null, null, null, null, "download_id, chunk_index");
            try {
                while (c.moveToNext()) {
                    DownloadChunk chunk = readChunk(c);
                    if (chunkMap == null) continue;
                    List<DownloadChunk> list = chunkMap.get(chunk.getIndex());
                    if (list == null) {
                        list = new ArrayList<>();
                        chunkMap.put(chunk.getIndex(), list);
                    }
                    list.add(chunk);
                }
            } finally {
                c.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (finishListener != null) finishListener.onFinish();
        }
    }

    @Override
    public DownloadInfo onTaskPrepare(int id) {
        return updateStatus(id, DownloadStatus.PENDING);
    }

    @Override
    public boolean awaitReady() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        Cursor c = db().query(TABLE_INFO, new String[]{"data"}, "_id = ?", new String[]{String.valueOf(downloadId)},
                null, null, null);
        try {
            return c.moveToFirst() ? unmarshall(c.getBlob(0)) : null;
        } finally {
            c.close();
        }
    }

    private List<DownloadInfo> query(String selection, String[] args) {
        List<DownloadInfo> out = new ArrayList<>();
        Cursor c = db().query(TABLE_INFO, new String[]{"data"}, selection, args, null, null, null);
        try {
            while (c.moveToNext()) {
                DownloadInfo info = unmarshall(c.getBlob(0));
                if (info != null) out.add(info);
            }
        } finally {
            c.close();
        }
        return out;
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(String url) {
        return query("url = ?", new String[]{String.valueOf(url)});
    }

    @Override
    public List<DownloadInfo> getFailedDownloadInfos(String mimeType) {
        return query("mime_type = ? AND status = ?", new String[]{String.valueOf(mimeType), String.valueOf(DownloadStatus.FAILED)});
    }

    @Override
    public List<DownloadInfo> getSucceededDownloadInfos(String mimeType) {
        return query("mime_type = ? AND status = ?", new String[]{String.valueOf(mimeType), String.valueOf(DownloadStatus.SUCCESSED)});
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType) {
        return query("mime_type = ? AND status <> ? AND status <> ?", new String[]{String.valueOf(mimeType),
                String.valueOf(DownloadStatus.SUCCESSED), String.valueOf(DownloadStatus.CANCELED)});
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return query(null, null);
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        List<DownloadChunk> out = new ArrayList<>();
        Cursor c = db().query(TABLE_CHUNK, new String[]{"download_id", "chunk_index", "start_offset", "cur_offset",
                "end_offset", "length", "status"}, "download_id = ?", new String[]{String.valueOf(downloadId)},
                null, null, "chunk_index");
        try {
            while (c.moveToNext()) out.add(readChunk(c));
        } finally {
            c.close();
        }
        return out;
    }

    @Override
    public void removeAllDownloadChunks(int downloadId) {
        db().delete(TABLE_CHUNK, "download_id = ?", new String[]{String.valueOf(downloadId)});
    }

    @Override
    public void addDownloadChunk(DownloadChunk downloadChunk) {
        if (downloadChunk == null) return;
        db().insertWithOnConflict(TABLE_CHUNK, null, chunkValues(downloadChunk), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void syncDownloadChunk(DownloadChunk downloadChunk) {
        addDownloadChunk(downloadChunk);
    }

    @Override
    public void updateDownloadChunk(int downloadId, int chunkIndex, long currentOffset) {
        ContentValues v = new ContentValues();
        v.put("cur_offset", currentOffset);
        db().update(TABLE_CHUNK, v, "download_id = ? AND chunk_index = ?",
                new String[]{String.valueOf(downloadId), String.valueOf(chunkIndex)});
    }

    /** Sub-chunks are not stored on their own; their parent row keeps the chunk's progress. */
    @Override
    public void updateSubChunkOffset(int downloadId, int chunkIndex, int subIndex, long currentOffset) {
        updateDownloadChunk(downloadId, chunkIndex, currentOffset);
    }

    @Override
    public void updateSubChunkIndex(int downloadId, int chunkIndex, int subIndex, int newIndex) {
        ContentValues v = new ContentValues();
        v.put("chunk_index", newIndex);
        db().update(TABLE_CHUNK, v, "download_id = ? AND chunk_index = ?",
                new String[]{String.valueOf(downloadId), String.valueOf(chunkIndex)});
    }

    @Override
    public DownloadInfo updateStatus(int downloadId, int newStatus) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info != null) {
            info.setStatus(newStatus);
            updateDownloadInfo(info);
        }
        return info;
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo info) {
        if (info == null) return false;
        ContentValues v = new ContentValues();
        v.put("_id", info.getId());
        v.put("url", info.getUrl());
        v.put("save_path", info.getSavePath());
        v.put("name", info.getName());
        v.put("mime_type", info.getMimeType());
        v.put("status", info.getStatus());
        v.put("cur_bytes", info.getCurBytes());
        v.put("total_bytes", info.getTotalBytes());
        v.put("data", marshall(info));
        return db().insertWithOnConflict(TABLE_INFO, null, v, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        return db().delete(TABLE_INFO, "_id = ?", new String[]{String.valueOf(downloadId)}) > 0;
    }

    @Override
    public boolean removeDownloadTaskData(int id) {
        removeAllDownloadChunks(id);
        removeSegments(id);
        return removeDownloadInfo(id);
    }

    @Override
    public void clearData() {
        db().delete(TABLE_CHUNK, null, null);
        db().delete(TABLE_SEGMENT, null, null);
        db().delete(TABLE_INFO, null, null);
    }

    @Override
    public DownloadInfo onTaskConnected(int downloadId, long totalBytes, String eTag, String name) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info != null) {
            info.setStatus(DownloadStatus.CONNECTED);
            info.setTotalBytes(totalBytes);
            info.seteTag(eTag);
            updateDownloadInfo(info);
        }
        return info;
    }

    @Override
    public DownloadInfo updateChunkCount(int downloadId, long chunkCount) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info != null) {
            info.setChunkCount((int) chunkCount);
            updateDownloadInfo(info);
        }
        return info;
    }

    @Override
    public DownloadInfo onTaskProgress(int downloadId, long curBytes) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info != null) {
            info.setCurBytes(curBytes);
            updateDownloadInfo(info);
        }
        return info;
    }

    @Override
    public DownloadInfo onTaskPause(int downloadId) {
        return updateStatus(downloadId, DownloadStatus.PAUSED);
    }

    @Override
    public DownloadInfo onTaskCompleted(int downloadId, long totalBytes) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info != null) {
            info.setStatus(DownloadStatus.SUCCESSED);
            info.setCurBytes(totalBytes);
            info.setTotalBytes(totalBytes);
            updateDownloadInfo(info);
        }
        return info;
    }

    @Override
    public DownloadInfo onTaskSpeedChanged(int downloadId, long curBytes) {
        return onTaskProgress(downloadId, curBytes);
    }

    @Override
    public DownloadInfo onTaskCancel(int downloadId) {
        return updateStatus(downloadId, DownloadStatus.CANCELED);
    }

    @Override
    public DownloadInfo onTaskIntercept(int downloadId) {
        return updateStatus(downloadId, DownloadStatus.FAILED);
    }

    @Override
    public void updateCachedInfo(DownloadInfo downloadInfo) {
        updateDownloadInfo(downloadInfo);
    }

    /** Replaces the task's chunk rows with the list, in one transaction. */
    @Override
    public void setDownloadChunks(int downloadId, List<DownloadChunk> list) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(TABLE_CHUNK, "download_id = ?", new String[]{String.valueOf(downloadId)});
            if (list != null) {
                for (DownloadChunk chunk : list) {
                    if (chunk != null) db.insertWithOnConflict(TABLE_CHUNK, null, chunkValues(chunk), SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void syncDownloadInfo(int downloadId, List<DownloadChunk> chunks) {
        if (chunks != null) setDownloadChunks(downloadId, chunks);
    }

    /** The multi-segment mode's ranges, one row each, keyed by their start offset; null when none. */
    @Override
    public List<SegmentRange> getSegments(int downloadId) {
        Map<Long, SegmentRange> map = getSegmentMap(downloadId);
        return map == null ? null : new ArrayList<>(map.values());
    }

    @Override
    public Map<Long, SegmentRange> getSegmentMap(int downloadId) {
        Map<Long, SegmentRange> out = new LinkedHashMap<>();
        Cursor c = db().query(TABLE_SEGMENT, new String[]{"start_offset", "cur_offset", "end_offset"},
                "download_id = ?", new String[]{String.valueOf(downloadId)}, null, null, "start_offset");
        try {
            while (c.moveToNext()) {
                SegmentRange range = new SegmentRange(c.getLong(0), c.getLong(2));
                range.setCurrentOffset(c.getLong(1));
                out.put(range.getStart(), range);
            }
        } finally {
            c.close();
        }
        return out.isEmpty() ? null : out;
    }

    @Override
    public boolean updateSegments(int downloadId, Map<Long, SegmentRange> segmentList) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(TABLE_SEGMENT, "download_id = ?", new String[]{String.valueOf(downloadId)});
            if (segmentList != null) {
                for (SegmentRange range : segmentList.values()) {
                    ContentValues v = new ContentValues();
                    v.put("download_id", downloadId);
                    v.put("start_offset", range.getStart());
                    v.put("cur_offset", range.getCurrentOffset());
                    v.put("end_offset", range.getEnd());
                    db.insertWithOnConflict(TABLE_SEGMENT, null, v, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return segmentList != null;
    }

    @Override
    public void removeSegments(int id) {
        db().delete(TABLE_SEGMENT, "download_id = ?", new String[]{String.valueOf(id)});
    }

    // ---- IDownloadManager: each code does the store call RemoteDownloadCache sends on it ----

    private volatile ChunkLoadCallback loadCallback;

    @Override
    public void registerListener(ChunkLoadCallback callback) {
        loadCallback = callback;
    }

    /** Sent once the caller's load callback is registered: hands it every stored task and chunk list. */
    @Override
    public void pauseAll() throws RemoteException {
        SparseArray<DownloadInfo> infos = new SparseArray<>();
        SparseArray<List<DownloadChunk>> chunks = new SparseArray<>();
        init(infos, chunks, null);
        ChunkLoadCallback callback = loadCallback;
        if (callback != null) callback.onLoaded(toMap(infos), toMap(chunks));
    }

    private static <T> Map<Integer, T> toMap(SparseArray<T> array) {
        Map<Integer, T> map = new HashMap<>();
        for (int i = 0; i < array.size(); i++) map.put(array.keyAt(i), array.valueAt(i));
        return map;
    }

    @Override
    public DownloadInfo getInfo(int downloadId) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public List<DownloadInfo> getInfosByTag(String url) {
        return getDownloadInfoList(url);
    }

    @Override
    public List<DownloadInfo> getInfosByName(String name) {
        return query("name = ?", new String[]{String.valueOf(name)});
    }

    @Override
    public List<DownloadInfo> getInfosByKey(String savePath) {
        return getDownloadInfosBySavePath(savePath);
    }

    @Override
    public List<DownloadInfo> getInfosByUrl(String url) {
        return getDownloadInfoList(url);
    }

    @Override
    public List<DownloadInfo> getAllInfos() {
        return getAllDownloadInfo();
    }

    @Override
    public List<DownloadChunk> getChunks(int downloadId) {
        return getDownloadChunks(downloadId);
    }

    @Override
    public void restartTask(int downloadId) {
        removeAllDownloadChunks(downloadId);
    }

    @Override
    public void updateChunk(DownloadChunk chunk) {
        syncDownloadChunk(chunk);
    }

    @Override
    public void addChunk(DownloadChunk chunk) {
        addDownloadChunk(chunk);
    }

    @Override
    public void updateSegment(int downloadId, int chunkIndex, long currentOffset) {
        updateDownloadChunk(downloadId, chunkIndex, currentOffset);
    }

    @Override
    public void updateProgress(int downloadId, int chunkIndex, int subIndex, long currentOffset) {
        updateSubChunkOffset(downloadId, chunkIndex, subIndex, currentOffset);
    }

    @Override
    public void updateStatus(int downloadId, int chunkIndex, int subIndex, int newIndex) {
        updateSubChunkIndex(downloadId, chunkIndex, subIndex, newIndex);
    }

    @Override
    public boolean removeInfo(DownloadInfo info) {
        return updateDownloadInfo(info);
    }

    @Override
    public void updateInfo(DownloadInfo info) {
        updateDownloadInfo(info);
    }

    @Override
    public boolean removeTask(int downloadId) {
        return removeDownloadInfo(downloadId);
    }

    @Override
    public void resumeAll() {
        clearData();
    }

    @Override
    public void updateChunks(int downloadId, List<DownloadChunk> chunks) {
        setDownloadChunks(downloadId, chunks);
    }

    @Override
    public void addChunks(int downloadId, List<DownloadChunk> chunks) {
        syncDownloadInfo(downloadId, chunks);
    }

    @Override
    public boolean isAllSuccessed() {
        return isReady();
    }

    private boolean hasStatus(int downloadId, int status) {
        DownloadInfo info = getDownloadInfo(downloadId);
        return info != null && info.getStatus() == status;
    }

    @Override
    public boolean isSuccessed(int downloadId) {
        return hasStatus(downloadId, DownloadStatus.SUCCESSED);
    }

    @Override
    public boolean isPendingTask(int downloadId) {
        return hasStatus(downloadId, DownloadStatus.PENDING);
    }

    @Override
    public boolean isAnyRunning() {
        for (DownloadInfo info : getAllDownloadInfo()) {
            if (DownloadStatus.isDownloading(info.getStatus())) return true;
        }
        return false;
    }

    @Override
    public DownloadInfo getSuccessedInfo(int downloadId, long versionCode) {
        return hasStatus(downloadId, DownloadStatus.SUCCESSED) ? getDownloadInfo(downloadId) : null;
    }

    // The task's stored record, whatever else the call names.

    @Override
    public DownloadInfo getInfoByIds(int downloadId, int originId) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getInfoByIndex(int downloadId) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getInfoByIdentity(int downloadId, long time, String tag, String key) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getInfoByIdAndSize(int downloadId, long sizeBytes) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getInfoByIdAndTime(int downloadId, long time) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getInfoBySequence(int downloadId) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getInfoByOffset(int downloadId, long offsetBytes) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getInfoByTime(int downloadId, long time) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getLastInfo(int downloadId) {
        return getDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getInfoByIdFast(int downloadId) {
        return getDownloadInfo(downloadId);
    }
}
