/*
 * Draws a translucent filled circle at the center of its container widget, with the radius scaled
 * by the container's getRipple2 progress. The color is read from JSON once, during construction.
 * createHolders supplies one 0→1 float holder on the property named in the JSON, and the
 * container's getRipple2 value is what drawing reads. onSizeChanged must run before draw to place
 * the circle.
 */
package com.bytedance.adsdk.ugeno.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.util.DrawableParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CircleShape extends Shape {
    private int centerX;
    private int centerY;
    /**
     * This field has no initializer, so the value parseConfig sets during the superclass
     * constructor survives. An initializer here would run afterwards and overwrite it.
     */
    private int color;
    private Paint paint = new Paint();

    public CircleShape(BaseWidget baseWidget, JSONObject json) {
        super(baseWidget, json);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void parseConfig() {
        this.color = DrawableParser.parseColor(this.json.optString(decrypt_string.decrypt(new int[]{44070, 68, 65, 101, 73, 74, 73, 84})));
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            this.paint.setColor(this.color);
            // Alpha follows setColor because setColor resets it. 90 of 255 keeps the circle
            // translucent.
            this.paint.setAlpha(90);
            // For a 300×120 size the center is (150,60), so a progress of 0.5 gives a radius of
            // 60.
            canvas.drawCircle(this.centerX, this.centerY, Math.min(this.centerX, this.centerY) * 2 * this.container.getRipple2(), this.paint);
        } catch (Throwable th) {
            String message = decrypt_string.decrypt(new int[]{10496, 114, 105, 112, 112, 108, 101, 32, 97, 110, 105, 109, 97, 116, 105, 111, 110, 32, 101, 114, 114, 111, 114, 32}) + th.getMessage();
            Log.d(decrypt_string.decrypt(new int[]{6228, 22, 53, 39, 49, 17, 50, 50, 49, 55, 32, 3, 38, 53, 36, 36, 49, 38}), message);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.centerX = width / 2;
        this.centerY = height / 2;
    }

    @Override
    public List<PropertyValuesHolder> createHolders() {
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(getPropertyName(), 0.0f, 1.0f);
        ArrayList holders = new ArrayList();
        holders.add(holder);
        return holders;
    }
}
