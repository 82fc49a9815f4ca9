/*
 * Draws a diagonal gradient stripe that sweeps across its container widget, clipped to a
 * pill-shaped outline. The stripe's position comes from the container's getShine2 progress.
 * onSizeChanged stores half the size and rebuilds the clip path, so it must run before drawing.
 * createHolders gives one 0→1 float holder on the JSON-named property.
 */
package com.bytedance.adsdk.ugeno.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShimmerShape extends Shape {
    private Path clipPath;
    /**
     * Stripe width, read from JSON with a default of 30. It has no field initializer, so the value
     * set during the superclass constructor is kept.
     */
    private int gradientWidth;
    private int halfHeight;
    private int halfWidth;
    private Paint paint = new Paint();

    public ShimmerShape(BaseWidget baseWidget, JSONObject json) {
        super(baseWidget, json);
        this.paint.setAntiAlias(true);
        this.clipPath = new Path();
    }

    @Override
    public void parseConfig() {
        this.gradientWidth = this.json.optInt(decrypt_string.decrypt(new int[]{26571, 184, 163, 162, 165, 174, 156, 162, 175, 191, 163}), 30);
    }

    @Override
    public void draw(Canvas canvas) {
        // Start of the shimmer stripe, sweeping across the view as the progress goes from 0 to 1.
        int start = ((int) (((this.halfWidth * 4) + (this.gradientWidth * 2) + (this.halfHeight * 2)) * this.container.getShine2())) - (this.gradientWidth + this.halfHeight * 2);
        float startX = start;
        int halfHeight = this.halfHeight;
        // The gradient runs over half of (gradient width plus half height) horizontally and a
        // quarter of the height vertically. MIRROR repeats it back and forth beyond that range.
        LinearGradient linearGradient = new LinearGradient(startX, 0.0f, startX + (this.gradientWidth + halfHeight) / 2.0f, halfHeight / 2.0f, new int[]{Color.parseColor(decrypt_string.decrypt(new int[]{56202, 169, 184, 186, 236, 236, 236, 236, 236, 236})), Color.parseColor(decrypt_string.decrypt(new int[]{63432, 235, 254, 248, 174, 174, 174, 174, 174, 174})), Color.parseColor(decrypt_string.decrypt(new int[]{36788, 151, 130, 129, 210, 210, 210, 210, 210, 210}))}, (float[]) null, Shader.TileMode.MIRROR);
        this.paint.setShader(linearGradient);
        // The stroke is the full view width, so the line covers the whole height once clipped.
        this.paint.setStrokeWidth((float) (this.halfWidth * 2));
        Path path = this.clipPath;
        if (path != null) {
            // INTERSECT keeps drawing inside the rounded outline built in onSizeChanged.
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        int end = start + this.gradientWidth;
        int height = this.halfHeight;
        // The line runs from (start, 0) to (start + gradient width + half height, half height),
        // which gives the stripe its slant.
        canvas.drawLine(startX, 0.0f, (float) (end + height), (float) height, this.paint);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        this.clipPath.reset();
        // A corner radius of half the height rounds both ends fully into a pill shape. The path is
        // reset first so old outlines do not pile up.
        this.clipPath.addRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), ((float) height) / 2.0f, ((float) height) / 2.0f, Path.Direction.CW);
    }

    @Override
    public List<PropertyValuesHolder> createHolders() {
        // The holder animates from 0 to 1 under the property name taken from the JSON.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(getPropertyName(), 0.0f, 1.0f);
        ArrayList holders = new ArrayList();
        holders.add(holder);
        return holders;
    }
}
