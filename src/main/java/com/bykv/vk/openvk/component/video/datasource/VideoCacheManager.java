/*
 * Manages an on-disk video cache under a caller-set base directory, split into four subdirectories
 * that are each created on first request and then kept as a fixed path. cleanup lists every
 * subdirectory together with a file-count limit taken from VideoConfig. For any directory at or
 * over its limit, it deletes the oldest files beyond limit minus two, sparing files that an open
 * VideoDataSource or a registered VideoDownloader still refers to. isCached and getCachedLength
 * look up a single request by the slot id and cover URL in VideoParams. setBaseDir must come
 * before the first directory getter, since each getter fixes its path only once.
 */
package com.bykv.vk.openvk.component.video.datasource;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheDirectory;
import com.bykv.vk.openvk.component.video.api.cache.CacheManagerApi;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bykv.vk.openvk.component.video.config.VideoConfig;
import com.bykv.vk.openvk.component.video.datasource.VideoDataSource;
import com.bykv.vk.openvk.component.video.download.DownloadTaskRegistry;
import com.bykv.vk.openvk.component.video.download.VideoDownloader;
import com.bykv.vk.openvk.component.video.media.FileUtils2;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoCacheManager implements CacheManagerApi {
    /**
     * Names of the four subdirectories, resolved once when the instance is constructed.
     */
    private String primaryDirName = decrypt_string.decrypt(new int[]{24835, 117, 106, 103, 102, 108, 92, 113, 102, 116, 98, 113, 103, 92, 101, 118, 111, 111});
    private String secondaryDirName = decrypt_string.decrypt(new int[]{48539, 237, 242, 255, 254, 244, 196, 249, 233, 250, 245, 255});
    private String tertiaryDirName = decrypt_string.decrypt(new int[]{30662, 176, 175, 162, 163, 169, 153, 181, 182, 170, 167, 181, 174});
    private String quaternaryDirName = decrypt_string.decrypt(new int[]{17147, 141, 146, 159, 158, 148, 164, 159, 158, 157, 154, 142, 151, 143});

    /**
     * Stays null until setBaseDir is called; the four path fields below stay null until their
     * getter first runs, then keep the joined path for the life of the instance.
     */
    private String baseDir = null;
    private String primaryDir = null;
    private String secondaryDir = null;
    private String tertiaryDir = null;
    private String quaternaryDir = null;

    /**
     * 目录的基准目录
     */
    @Override
    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    @Override
    public String getQuaternaryDir() {
        // The path is built only on the first call, so a later setBaseDir does not move a
        // directory that has already been resolved.
        if (this.quaternaryDir == null) {
            quaternaryDir = baseDir + File.separator + quaternaryDirName;
            File file = new File(quaternaryDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return this.quaternaryDir;
    }

    @Override
    public String getPrimaryDir() {
        if (this.primaryDir == null) {
            primaryDir = baseDir + File.separator + primaryDirName;
            File file = new File(primaryDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return this.primaryDir;
    }

    @Override
    public String getSecondaryDir() {
        if (this.secondaryDir == null) {
            secondaryDir = baseDir + File.separator + secondaryDirName;
            File file = new File(secondaryDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return this.secondaryDir;
    }

    @Override
    public String getTertiaryDir() {
        if (this.tertiaryDir == null) {
            tertiaryDir = baseDir + File.separator + tertiaryDirName;
            File file = new File(tertiaryDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return this.tertiaryDir;
    }

    /**
     * 缓存模块的清理
     */
    @Override
    public void cleanup() {
        // Locks the instance so two cleanups cannot list and trim the same directories at the same
        // time.
        synchronized (this) {
            Logger2.info(decrypt_string.decrypt(new int[]{3392, 5, 56, 37, 35, 96, 35, 44, 37, 33, 50, 96, 54, 41, 36, 37, 47, 96, 35, 33, 35, 40, 37, 96}));
            Logger2.info(baseDir);
            List<CacheDirectory> dirs = buildDirList();
            // Trimming runs only on Android 6.0 (API 23) and above; on older releases cleanup only
            // logs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Set<String> activeFiles = null;
                for (CacheDirectory info : dirs) {
                    File[] files = info.getFiles();
                    // Skips directories whose listing is null or that hold fewer files than their
                    // limit, so a directory holding exactly its limit is still trimmed.
                    if (files == null || files.length < info.getLimit()) continue;

                    // Active paths are gathered lazily, at most once per cleanup, and only when
                    // some directory actually needs trimming.
                    if (activeFiles == null) {
                        activeFiles = collectActiveFiles();
                    }

                    // 如果文件的个数超限，按最后操作时间先后来删除。保证最新修改的几个文件剩下
                    int delLength = info.getLimit() - 2;
                    // Clamped so a limit below 2 keeps nothing: for example, limit 10 with 12
                    // files keeps the 8 newest, while limit 1 gives 0, which makes every inactive
                    // file eligible for deletion.
                    if (delLength < 0) {
                        delLength = 0;
                    }

                    trimFiles(info.getFiles(), delLength, activeFiles);
                }
            }
        }
    }

    @Override
    public boolean isCached(VideoParams params) {
        if (TextUtils.isEmpty(params.getSlotId()) || TextUtils.isEmpty(params.getCoverUrl())) {
            return false;
        }

        // Treats the slot id as the parent directory and the cover URL as the child name, and
        // reports whether that file exists.
        return new File(params.getSlotId(), params.getCoverUrl()).exists();
    }

    @Override
    public long getCachedLength(VideoParams params) {
        if (TextUtils.isEmpty(params.getSlotId()) || TextUtils.isEmpty(params.getCoverUrl())) {
            return 0;
        }

        // Delegates to FileUtils2 with the same pair; it returns 0 without touching the disk when
        // either value is empty.
        return FileUtils2.getCachedLength(params.getSlotId(), params.getCoverUrl());
    }

    /**
     * 按文件修改先后顺序来删除文件
     */
    private static void trimFiles(File[] files, int size, Set<String> activeFiles) {
        // A negative count returns before anything is deleted; a count of 0 with 3 files sorts
        // them and may delete all three.
        if (size < 0) {
            return;
        }

        try {
            if (files == null || files.length <= size) {
                return;
            }
            // Arrays.asList gives a fixed-size view backed by the array, so the sort reorders the
            // array in place, and the loop below only reads and deletes through it.
            List<File> fileList = Arrays.asList(files);
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    // Sorts newest first: a positive result puts second ahead when it was modified
                    // later, so the first size entries are the most recent files kept.
                    long diff = second.lastModified() - first.lastModified();
                    if (diff == 0) {
                        return 0;
                    } else if (diff < 0) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });

            // Positions from size onward hold the older files; each is deleted only when an
            // active-path set was supplied and does not contain its absolute path, so a null set
            // deletes nothing.
            for (int i = size; i < fileList.size(); i++) {
                File file = fileList.get(i);
                if (activeFiles != null && !activeFiles.contains(file.getAbsolutePath())) {
                    fileList.get(i).delete();
                }
            }
        } catch (Throwable e) {
            // Any failure, from file access or from the sort, is printed and swallowed, so cleanup
            // goes on to the next directory.
            e.printStackTrace();
        }
    }

    /**
     * Pairs each subdirectory listing with its limit in a fixed order: primary, tertiary,
     * secondary, quaternary. Calling each getter also creates the directory if it is missing.
     */
    private List<CacheDirectory> buildDirList() {
        List<CacheDirectory> list = new ArrayList<>();
        File[] primaryFiles = new File(getPrimaryDir()).listFiles();
        list.add(new CacheDirectory(primaryFiles, VideoConfig.getCloseTimeout()));

        File[] tertiaryFiles = new File(getTertiaryDir()).listFiles();
        list.add(new CacheDirectory(tertiaryFiles, VideoConfig.getOpenTimeout()));

        File[] secondaryFiles = new File(getSecondaryDir()).listFiles();
        list.add(new CacheDirectory(secondaryFiles, VideoConfig.getReadTimeout()));

        File[] quaternaryFiles = new File(getQuaternaryDir()).listFiles();
        list.add(new CacheDirectory(quaternaryFiles, VideoConfig.getWriteTimeout()));

        return list;
    }

    /**
     * 收集进行中的文件路径
     */
    private Set<String> collectActiveFiles() {
        // Gathers both the temp path and the final path for every request held by a
        // VideoDataSource in VideoDataSource.instances or by a VideoDownloader in
        // DownloadTaskRegistry.tasks, skipping null entries and entries that have no request.
        Set<String> activeFiles = new HashSet<>();

        Collection<VideoDataSource> dataSources = VideoDataSource.instances.values();
        for (VideoDataSource dataSource : dataSources) {
            if (dataSource == null || dataSource.getSource() == null) {
                continue;
            }

            VideoParams videoParams = dataSource.getSource();
            activeFiles.add(FileUtils2.getTempFile(videoParams.getSlotId(), videoParams.getCoverUrl()).getAbsolutePath());
            activeFiles.add(FileUtils2.getFile(videoParams.getSlotId(), videoParams.getCoverUrl()).getAbsolutePath());
        }

        Collection<VideoDownloader> downloaders = DownloadTaskRegistry.tasks.values();
        for (VideoDownloader downloader : downloaders) {
            if (downloader == null || downloader.getRequest() == null) {
                continue;
            }

            VideoParams videoParams = downloader.getRequest();
            activeFiles.add(FileUtils2.getTempFile(videoParams.getSlotId(), videoParams.getCoverUrl()).getAbsolutePath());
            activeFiles.add(FileUtils2.getFile(videoParams.getSlotId(), videoParams.getCoverUrl()).getAbsolutePath());
        }

        return activeFiles;
    }
}
