package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.AppFileUtil;
import com.efs.sdk.base.core.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps logs as files until they are sent. A file is named type_time_seq; code logs go to their
 * own folder.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private int seq;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private static File dir(boolean code) {
        ControllerCenter.GlobalEnvStruct env = ControllerCenter.getGlobalEnvStruct();
        File dir = new File(AppFileUtil.getCacheDir(env.mAppContext, env.getAppid()), code ? "code" : "log");
        dir.mkdirs();
        return dir;
    }

    /** Stores one log body; code logs go to the code-log folder. */
    public synchronized File save(String logType, byte[] body, boolean codeLog) {
        File file = new File(dir(codeLog), logType + "_" + System.currentTimeMillis() + "_" + (seq++));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(body);
            return file;
        } catch (Exception e) {
            FileUtil.delete(file);
            return null;
        } finally {
            FileUtil.safeClose(out);
        }
    }

    public List<LogDto> getLogDto(int max, IFileFilter filter) {
        return list(dir(false), max, filter);
    }

    public List<LogDto> getLogDtoCodeLog(int max, IFileFilter filter) {
        return list(dir(true), max, filter);
    }

    /** The code-log files still waiting. */
    public List<File> getCodeLogList() {
        File[] files = dir(true).listFiles();
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }

    private static List<LogDto> list(File dir, int max, IFileFilter filter) {
        List<LogDto> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (result.size() >= max) {
                break;
            }
            if (filter == null || filter.accept(file)) {
                String name = file.getName();
                int cut = name.indexOf('_');
                result.add(new LogDto(cut > 0 ? name.substring(0, cut) : name, file));
            }
        }
        return result;
    }
}
