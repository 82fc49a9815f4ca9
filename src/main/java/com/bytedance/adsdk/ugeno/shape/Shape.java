/*
 * Base for shapes drawn over a widget. ShapeFactory picks a subclass by a type string in the JSON,
 * and returns null for a null widget, null JSON or an unknown type. The constructor stores the
 * JSON and container, then init reads the property name and calls the subclass's parseConfig.
 * Because of this, parseConfig runs before the subclass's constructor body and field initializers.
 */
package com.bytedance.adsdk.ugeno.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

public abstract class Shape {
    protected BaseWidget container;
    protected JSONObject json;
    private String propertyName;

    public abstract List<PropertyValuesHolder> createHolders();

    public abstract void draw(Canvas canvas);

    public abstract void onSizeChanged(int width, int height);

    public abstract void parseConfig();

    public static class ShapeFactory {
        public static Shape create(BaseWidget baseWidget, JSONObject json) {
            if (baseWidget == null || json == null) {
                return null;
            }
            // optString returns an empty string for a missing key, so equals below never meets
            // null and an absent type falls through to null.
            String type = json.optString(decrypt_string.decrypt(new int[]{29988, 80, 93, 84, 65}));
            if (type.equals(decrypt_string.decrypt(new int[]{19552, 18, 9, 16, 16, 12, 5}))) {
                return new CircleShape(baseWidget, json);
            }
            if (type.equals(decrypt_string.decrypt(new int[]{3008, 179, 168, 169, 174, 165}))) {
                return new ShimmerShape(baseWidget, json);
            }
            return null;
        }
    }

    public Shape(BaseWidget baseWidget, JSONObject json) {
        this.json = json;
        this.container = baseWidget;
        // Runs the subclass's parseConfig while the subclass is still under construction, so
        // parseConfig may only use the JSON and container.
        init();
    }

    public void init() {
        this.propertyName = this.json.optString(decrypt_string.decrypt(new int[]{16870, 146, 159, 150, 131}));
        parseConfig();
    }

    public String getPropertyName() {
        return this.propertyName;
    }
}
