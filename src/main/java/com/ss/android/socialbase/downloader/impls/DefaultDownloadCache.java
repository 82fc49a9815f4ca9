package com.ss.android.socialbase.downloader.impls;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.chunk.SegmentRange;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.ConfigReporter;
import com.ss.android.socialbase.downloader.downloader.DownloadDatabase;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory task store: DownloadInfo by id, the chunk list of each task and its segment map.
 * The cache proxy answers every read from here and writes through to the persistent store.
 */
public class DefaultDownloadCache implements DownloadDatabase, ConfigReporter {

    private final SparseArray<DownloadInfo> downloadInfoMap = new SparseArray<>();
    private final SparseArray<List<DownloadChunk>> chunkListMap = new SparseArray<>();
    private final SparseArray<Map<Long, SegmentRange>> segmentMap = new SparseArray<>();

    public SparseArray<DownloadInfo> getDownloadInfoMap() {
        return downloadInfoMap;
    }

    public SparseArray<List<DownloadChunk>> getChunkListMap() {
        return chunkListMap;
    }

    private DownloadInfo withStatus(int downloadId, int status) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info != null) {
            info.setStatus(status);
        }
        return info;
    }

    @Override
    public DownloadInfo onTaskPrepare(int id) {
        return withStatus(id, DownloadStatus.PENDING);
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
    public synchronized DownloadInfo getDownloadInfo(int downloadId) {
        return downloadInfoMap.get(downloadId);
    }

    /** Tasks downloading from this url. */
    @Override
    public synchronized List<DownloadInfo> getDownloadInfoList(String url) {
        List<DownloadInfo> out = new ArrayList<>();
        if (url == null) return out;
        for (int i = 0; i < downloadInfoMap.size(); i++) {
            DownloadInfo info = downloadInfoMap.valueAt(i);
            if (info != null && url.equals(info.getUrl())) out.add(info);
        }
        return out;
    }

    private synchronized List<DownloadInfo> byMimeType(String mimeType, int kind) {
        List<DownloadInfo> out = new ArrayList<>();
        for (int i = 0; i < downloadInfoMap.size(); i++) {
            DownloadInfo info = downloadInfoMap.valueAt(i);
            if (info == null || (mimeType != null && !mimeType.equals(info.getMimeType()))) continue;
            int status = info.getRealStatus();
            boolean match;
            if (kind == 0) {
                match = status == DownloadStatus.FAILED;
            } else if (kind == 1) {
                match = status == DownloadStatus.SUCCESSED;
            } else {
                match = status != DownloadStatus.SUCCESSED && status != DownloadStatus.CANCELED;
            }
            if (match) out.add(info);
        }
        return out;
    }

    @Override
    public List<DownloadInfo> getFailedDownloadInfos(String mimeType) {
        return byMimeType(mimeType, 0);
    }

    @Override
    public List<DownloadInfo> getSucceededDownloadInfos(String mimeType) {
        return byMimeType(mimeType, 1);
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType) {
        return byMimeType(mimeType, 2);
    }

    /** The cache's own map by download id (not a copy). */
    public SparseArray<DownloadInfo> getAll() {
        return downloadInfoMap;
    }

    @Override
    public synchronized List<DownloadInfo> getAllDownloadInfo() {
        List<DownloadInfo> out = new ArrayList<>();
        for (int i = 0; i < downloadInfoMap.size(); i++) {
            DownloadInfo info = downloadInfoMap.valueAt(i);
            if (info != null) out.add(info);
        }
        return out;
    }

    @Override
    public synchronized List<DownloadChunk> getDownloadChunks(int downloadId) {
        return chunkListMap.get(downloadId);
    }

    @Override
    public synchronized void removeAllDownloadChunks(int downloadId) {
        chunkListMap.remove(downloadId);
    }

    @Override
    public synchronized void addDownloadChunk(DownloadChunk downloadChunk) {
        if (downloadChunk == null) return;
        int downloadId = downloadChunk.getIndex();
        List<DownloadChunk> list = chunkListMap.get(downloadId);
        if (list == null) {
            list = new ArrayList<>();
            chunkListMap.put(downloadId, list);
        }
        list.add(downloadChunk);
    }

    @Override
    public void syncDownloadChunk(DownloadChunk downloadChunk) {
        addDownloadChunk(downloadChunk);
    }

    private synchronized DownloadChunk findChunk(int downloadId, int chunkIndex) {
        List<DownloadChunk> list = chunkListMap.get(downloadId);
        if (list == null) return null;
        for (DownloadChunk chunk : list) {
            if (chunk != null && chunk.getPriority() == chunkIndex) return chunk;
        }
        return null;
    }

    /** Records how far the chunk got: its downloaded offset. */
    @Override
    public void updateDownloadChunk(int downloadId, int chunkIndex, long currentOffset) {
        DownloadChunk chunk = findChunk(downloadId, chunkIndex);
        if (chunk != null) chunk.setDownloadedBytes(currentOffset);
    }

    @Override
    public void updateSubChunkOffset(int downloadId, int chunkIndex, int subIndex, long currentOffset) {
        DownloadChunk chunk = findChunk(downloadId, chunkIndex);
        if (chunk == null || chunk.getChildren() == null) return;
        for (DownloadChunk child : chunk.getChildren()) {
            if (child != null && child.getPriority() == subIndex) {
                child.setDownloadedBytes(currentOffset);
                return;
            }
        }
    }

    @Override
    public void updateSubChunkIndex(int downloadId, int chunkIndex, int subIndex, int newIndex) {
        DownloadChunk chunk = findChunk(downloadId, chunkIndex);
        if (chunk == null || chunk.getChildren() == null) return;
        for (DownloadChunk child : chunk.getChildren()) {
            if (child != null && child.getPriority() == subIndex) {
                child.setPriority(newIndex);
                return;
            }
        }
    }

    @Override
    public DownloadInfo updateStatus(int downloadId, int newStatus) {
        return withStatus(downloadId, newStatus);
    }

    @Override
    public synchronized boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return false;
        downloadInfoMap.put(downloadInfo.getId(), downloadInfo);
        return true;
    }

    @Override
    public synchronized boolean removeDownloadInfo(int downloadId) {
        boolean had = downloadInfoMap.get(downloadId) != null;
        downloadInfoMap.remove(downloadId);
        return had;
    }

    @Override
    public synchronized boolean removeDownloadTaskData(int id) {
        boolean had = removeDownloadInfo(id);
        chunkListMap.remove(id);
        segmentMap.remove(id);
        return had;
    }

    @Override
    public synchronized void clearData() {
        downloadInfoMap.clear();
        chunkListMap.clear();
        segmentMap.clear();
    }

    @Override
    public DownloadInfo onTaskConnected(int downloadId, long totalBytes, String eTag, String name) {
        DownloadInfo info = withStatus(downloadId, DownloadStatus.CONNECTED);
        if (info != null) {
            info.setTotalBytes(totalBytes);
            info.seteTag(eTag);
            if (name != null && name.length() > 0 && (info.getName() == null || info.getName().length() == 0)) {
                info.setName(name);
            }
        }
        return info;
    }

    @Override
    public DownloadInfo updateChunkCount(int downloadId, long chunkCount) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info != null) info.setChunkCount((int) chunkCount);
        return info;
    }

    @Override
    public DownloadInfo onTaskProgress(int downloadId, long curBytes) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info != null) {
            info.setCurBytes(curBytes);
            if (!DownloadStatus.isDownloadOver(info.getStatus()) && info.getStatus() != DownloadStatus.PAUSED) {
                info.setStatus(DownloadStatus.DOWNLOADING);
            }
        }
        return info;
    }

    @Override
    public DownloadInfo onTaskPause(int downloadId) {
        return withStatus(downloadId, DownloadStatus.PAUSED);
    }

    @Override
    public DownloadInfo onTaskCompleted(int downloadId, long totalBytes) {
        DownloadInfo info = withStatus(downloadId, DownloadStatus.SUCCESSED);
        if (info != null) {
            info.setCurBytes(totalBytes);
            info.setTotalBytes(totalBytes);
        }
        return info;
    }

    /** A changed speed comes with the bytes read so far; both are kept on the info. */
    @Override
    public DownloadInfo onTaskSpeedChanged(int downloadId, long curBytes) {
        return onTaskProgress(downloadId, curBytes);
    }

    @Override
    public DownloadInfo onTaskCancel(int downloadId) {
        return withStatus(downloadId, DownloadStatus.CANCELED);
    }

    /** A task stopped by an interceptor counts as failed. */
    @Override
    public DownloadInfo onTaskIntercept(int downloadId) {
        return withStatus(downloadId, DownloadStatus.FAILED);
    }

    @Override
    public void updateCachedInfo(DownloadInfo downloadInfo) {
        updateDownloadInfo(downloadInfo);
    }

    @Override
    public synchronized void setDownloadChunks(int downloadId, List<DownloadChunk> list) {
        if (list == null) return;
        chunkListMap.put(downloadId, new ArrayList<>(list));
    }

    @Override
    public void syncDownloadInfo(int downloadId, List<DownloadChunk> chunks) {
        if (chunks != null) setDownloadChunks(downloadId, chunks);
    }

    @Override
    public synchronized List<SegmentRange> getSegments(int downloadId) {
        Map<Long, SegmentRange> map = segmentMap.get(downloadId);
        return map == null ? null : new ArrayList<>(map.values());
    }

    @Override
    public synchronized Map<Long, SegmentRange> getSegmentMap(int downloadId) {
        return segmentMap.get(downloadId);
    }

    @Override
    public synchronized boolean updateSegments(int downloadId, Map<Long, SegmentRange> segmentList) {
        if (segmentList == null) {
            segmentMap.remove(downloadId);
            return false;
        }
        segmentMap.put(downloadId, new HashMap<>(segmentList));
        return true;
    }

    @Override
    public synchronized void removeSegments(int id) {
        segmentMap.remove(id);
    }
}
