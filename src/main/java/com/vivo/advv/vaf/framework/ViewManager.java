package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.virtualview.ViewFactory;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the view kinds and templates of one context and builds view trees from them. Layout sizes
 * are scaled from the design width (uedScreen) to the real screen width.
 */
public class ViewManager {
    private final VafContext vafContext;
    private final ViewFactory viewFactory = new ViewFactory();
    private final Set<String> templateFiles = new HashSet<>();
    private int screenWidth;
    private int uedScreen = 1080;

    public ViewManager(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void init(Context context, int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setUedScreen(int uedScreen) {
        if (uedScreen > 0) {
            this.uedScreen = uedScreen;
        }
    }

    public float getScreenRatio() {
        return screenWidth > 0 ? (float) screenWidth / uedScreen : 1.0F;
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /**
     * Takes note of the template files at path (a file or a folder of them). Returns how many were
     * found, or -1 when the path is missing.
     */
    public int loadBinFileSync(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File file = new File(path);
        if (!file.exists()) {
            return -1;
        }
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        int count = 0;
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    templateFiles.add(f.getName());
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Builds the view named type: a registered kind id written as a number. Templates whose
     * layout comes from the style server are not readable here and give null.
     */
    public ViewBase getView(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        int id;
        try {
            id = Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return viewFactory.newView(id, vafContext, new ViewCache());
    }
}
