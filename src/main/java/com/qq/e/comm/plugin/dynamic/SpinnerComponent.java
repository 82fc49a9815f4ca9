/*
 * Provides a dynamic-layout component whose view draws a circular track arc with a progress arc
 * over it. applyAttribute maps attributes onto the view's colors, start and end angles, style,
 * progress and stroke width, and each setter triggers a redraw. onDraw fits the arc into a square
 * inset from the view's smaller side and draws the track. For style 1 it adds arrow-like heads at
 * both arc ends, and it draws the progress arc when progress is above zero. Measurement is
 * delegated to the bound component's MeasureHelper.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyParser;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.ComponentView;
import com.qq.e.dl.node.measure.MeasureHelper;

import org.json.JSONArray;

class SpinnerComponent extends BaseComponent<SpinnerComponent.SpinnerView> {

    static class SpinnerView extends View implements ComponentView<SpinnerComponent> {

        private int style;
        /**
         * Holds start angle, end angle, sweep (end minus start) and the arc's middle, in degrees;
         * the defaults describe a full circle whose middle is 180.
         */
        private final float[] angles = new float[]{0, 360, 360, 180};
        private int color;
        private int fullColor;
        private int strokeWidth;
        private final RectF arcRect = new RectF();
        private float progress;
        private final Paint paint = new Paint();
        private final Path path = new Path();
        private SpinnerComponent component;

        public SpinnerView(Context context) {
            super(context);
        }

        private void drawBackground(Canvas canvas) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            // Style 1 gets flat caps on the track; every other style gets round caps.
            paint.setStrokeCap(isStyleOne() ? Paint.Cap.BUTT : Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(arcRect, angles[0], angles[2], false, paint);
        }

        private void drawHead(Canvas canvas, float radius, float strokeRadius) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            // Both heads switch to the full color once progress reaches 1.
            paint.setColor(progress >= 1 ? fullColor : color);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1f);
            buildArrowPath(path, radius, strokeRadius, angles[0], true);
            canvas.drawPath(path, paint);
            buildArrowPath(path, radius, strokeRadius, angles[1], false);
            canvas.drawPath(path, paint);
        }

        /**
         * Builds a triangle at the given angle in degrees, shifted by the arc center. Its base
         * runs radially from radius minus strokeRadius to radius plus strokeRadius. Its tip is
         * pushed strokeRadius along the tangent: toward decreasing angles when clockWise is true,
         * toward increasing angles otherwise. drawHead uses this so both heads point outward past
         * the arc ends.
         */
        private void buildArrowPath(Path path, float radius, float strokeRadius, double angle, boolean clockWise) {
            double rad = angle * Math.PI / 180f;
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            float x = radius * cos;
            float y = radius * sin;
            float minRadius = radius - strokeRadius;
            float maxRadius = radius + strokeRadius;
            x += clockWise ? strokeRadius * sin : -strokeRadius * sin;
            y += clockWise ? -strokeRadius * cos : strokeRadius * cos;
            float cX = arcRect.centerX();
            float cY = arcRect.centerY();
            path.reset();
            path.moveTo(x + cX, y + cY);
            path.lineTo(maxRadius * cos + cX, maxRadius * sin + cY);
            path.lineTo(minRadius * cos + cX, minRadius * sin + cY);
            path.close();
        }

        private void drawProgress(Canvas canvas) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(fullColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            // 两端从中间向两边对称或者 startAngle 起始角度的顺时针方向前进
            float swipeAngle = angles[2] * progress;
            // With the default angles and progress 0.5 the sweep is 180. Style 2 then draws from 0
            // to 180, while other styles start at 180 − 90 = 90 and cover 90 to 270.
            float startAngle = isStyleTwo() ? angles[0] : angles[3] - swipeAngle / 2f;
            canvas.drawArc(arcRect, startAngle, swipeAngle, false, paint);
        }

        private boolean isStyleTwo() {
            return style == 2;
        }

        private boolean isStyleOne() {
            return style == 1;
        }

        /**
         * Progress is a fraction of the sweep and is not clamped here, so a value above 1 draws
         * past the end angle.
         */
        void setProgress(float progress) {
            this.progress = progress;
            postInvalidate();
        }

        /**
         * Recomputes sweep and middle from the two ends; for example, start 90 and end 270 give
         * sweep 180 and middle 180.
         */
        void setAngles(float start, float end) {
            angles[0] = start;
            angles[1] = end;
            angles[2] = end - start;
            angles[3] = start + angles[2] / 2f;
            postInvalidate();
        }

        void setFullColor(int color) {
            this.fullColor = color;
            postInvalidate();
        }

        @Override
        public void setBackgroundColor(int color) {
            this.color = color;
            postInvalidate();
        }

        @Override
        public void bind(SpinnerComponent component) {
            this.component = component;
        }

        void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            postInvalidate();
        }

        void setStyle(int style) {
            this.style = style;
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Take a 100 by 120 view with stroke 4: gap is 6, maxWidth is 100 − 12 = 88 and radius
            // is 44. The arc rectangle then spans 6 to 94 on both axes, and heads reaching radius
            // plus gap just fit the 100-pixel side.
            float gap = strokeWidth * 1.5f;
            float maxWidth = Math.min(getWidth(), getHeight()) - gap * 2;
            float radius = maxWidth / 2f;
            arcRect.left = arcRect.top = gap;
            arcRect.right = arcRect.bottom = maxWidth + gap;
            drawBackground(canvas);
            // The heads are drawn before the progress arc, so the progress arc paints over them.
            if (isStyleOne()) {
                drawHead(canvas, radius, gap);
            }
            if (progress > 0) {
                drawProgress(canvas);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // bind must be called before measurement, since the measure helper comes from the
            // bound component. When an adjusted spec is returned, the view is measured a second
            // time with it, replacing the first result.
            MeasureHelper<SpinnerView> measureHelper = component.getMeasureHelper();
            Pair<Integer, Integer> pair = measureHelper.getMeasureSpec(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(pair.first, pair.second);
            pair = measureHelper.getAdjustedMeasureSpec(widthMeasureSpec, heightMeasureSpec);
            if (pair != null) {
                super.onMeasure(pair.first, pair.second);
            }
        }
    }


    static class Factory implements Component.Creator {

        @Override
        public Component create(DynamicContext context) {
            return new SpinnerComponent(context);
        }
    }

    public SpinnerComponent(DynamicContext context) {
        super(context);
    }

    @Override
    protected boolean applyAttribute(String key, ParamValue value) {
        // Each recognized key updates the view and returns true; unknown keys fall through to the
        // base component.
        if (key.equals(decrypt_string.decrypt(new int[]{23072, 17, 25}))) {
            view.setFullColor(PropertyParser.parseColor(value));
        } else if (key.equals(decrypt_string.decrypt(new int[]{52675, 177, 166, 173, 167, 166, 177, 145, 162, 173,
                164, 166}))) {
            // Only a JSON array is applied here, with missing entries defaulting to 0 and 360. Any
            // other value is ignored but still counts as handled.
            if (value.getValue() instanceof JSONArray) {
                JSONArray array = (JSONArray) value.getValue();
                view.setAngles((float) array.optDouble(0, 0), (float) array.optDouble(1, 360));
            }
        } else if (key.equals(decrypt_string.decrypt(new int[]{28769, 80, 87}))) {
            view.setBackgroundColor(PropertyParser.parseColor(value));
        } else if (key.equals(decrypt_string.decrypt(new int[]{47365, 118, 113, 124, 105, 96}))) {
            view.setStyle(value.getInt());
        } else if (key.equals(decrypt_string.decrypt(new int[]{65502, 174, 172, 177, 185, 172, 187, 173, 173,
                184}))) {
            view.setProgress(value.getFloat());
        } else if (key.equals(decrypt_string.decrypt(new int[]{14504, 153, 144}))) {
            // The width is taken as pixels from the dimension value.
            view.setStrokeWidth(value.getDimension().getPixels());
        } else {
            return super.applyAttribute(key, value);
        }
        return true;
    }

    @Override
    protected SpinnerView createView(DynamicContext context) {
        return new SpinnerView(context.getContext());
    }
}
