package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.CacheDirUtil;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Logs wait in files until they are sent: "log" for ordinary logs and "codelog" for code logs.
 * A file is named type_protocol_time_id and holds the body; it is written under a dot name first
 * and renamed when complete.
 */
public final class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    private static File dir(String name) {
        File dir = new File(CacheDirUtil.getCacheDir(ControllerCenter.getGlobalEnvStruct().mAppContext), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Caches one log body; code logs go to their own folder. */
    public boolean put(String logType, byte protocol, byte[] body, boolean codeLog) {
        File folder = dir(codeLog ? "codelog" : "log");
        String name = logType + '_' + protocol + '_' + System.currentTimeMillis() + '_' + UUID.randomUUID().toString().replace("-", "");
        File temp = new File(folder, "." + name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(body);
            out.flush();
        } catch (Throwable e) {
            Log.e("efs.cache", "cache log failed", e);
            FileUtil.safeClose(out);
            temp.delete();
            return false;
        }
        FileUtil.safeClose(out);
        return temp.renameTo(new File(folder, name));
    }

    public List<LogDto> getLogDto(int max, IFileFilter filter) {
        return read(dir("log"), max, filter);
    }

    public List<LogDto> getLogDtoCodeLog(int max, IFileFilter filter) {
        return read(dir("codelog"), max, filter);
    }

    public List<File> getCodeLogList() {
        File[] files = dir("codelog").listFiles(new LogFileFilter());
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }

    private static List<LogDto> read(File folder, int max, IFileFilter filter) {
        File[] files = folder.listFiles(filter);
        if (files == null || files.length == 0) {
            return Collections.emptyList();
        }
        Arrays.sort(files);
        List<LogDto> list = new ArrayList<LogDto>();
        for (File file : files) {
            if (list.size() >= max) {
                break;
            }
            LogDto dto = toDto(file);
            if (dto == null) {
                // Not one of ours: drop it so it does not block the queue.
                file.delete();
            } else {
                list.add(dto);
            }
        }
        return list;
    }

    private static LogDto toDto(File file) {
        String[] parts = file.getName().split("_");
        if (parts.length < 4) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            int typeEnd = file.getName().length() - parts[parts.length - 1].length() - parts[parts.length - 2].length() - parts[parts.length - 3].length() - 3;
            LogDto dto = new LogDto(file.getName().substring(0, typeEnd), Byte.parseByte(parts[parts.length - 3]));
            dto.setData(out.toByteArray());
            dto.setFile(file);
            return dto;
        } catch (Throwable e) {
            Log.e("efs.cache", "read log failed", e);
            return null;
        } finally {
            FileUtil.safeClose(in);
        }
    }
}
