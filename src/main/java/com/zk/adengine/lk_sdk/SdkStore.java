package com.zk.adengine.lk_sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.adengine.lk_view.ContainerElement;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's view of a running scene: its variables (read and set by name), its named views, its
 * design size and scale, and the arrays and variables the scene registered.
 */
public class SdkStore {
    private final AdScreenController controller;
    private final Map<String, String[]> arrays = new HashMap<String, String[]>();

    public SdkStore(AdScreenController controller) {
        this.controller = controller;
    }

    public String getString(String name) {
        return controller.variables.getValue(name);
    }

    public void put(String name, String value) {
        controller.setVariableValue(name, value);
    }

    public View findView(String name) {
        return controller.findViewByName(name);
    }

    /** Shows bitmap (or the image at path) in view. */
    public void setViewImage(View view, String path, Bitmap bitmap) {
        if (view instanceof ImageView && bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else if (view instanceof ContainerElement && path != null) {
            ((ContainerElement) view).setSource(path);
        }
    }

    public void setViewText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** The time (seconds) before the skip button shows, kept as the skip_time variable. */
    public void setSkipTime(int seconds) {
        put("skip_time", String.valueOf(seconds));
    }

    /** An array of values the scene registered under name. */
    public void putArray(String name, String[] values) {
        arrays.put(name, values);
    }

    public float getScale() {
        return controller.scale;
    }

    public int getWidth() {
        return controller.designWidth;
    }

    public int getHeight() {
        return controller.designHeight;
    }

    /** The scene's click type and kind, from its click_type / click_kind variables (0 when unset). */
    public int getType() {
        return intValue("click_type");
    }

    public int getKind() {
        return intValue("click_kind");
    }

    private int intValue(String name) {
        try {
            String value = getString(name);
            return value == null ? 0 : (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
