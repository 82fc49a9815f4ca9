/*
 * Draws the finger's path as a stroked line over a view. fromJson returns null when mode is 0, and
 * only mode 1 records and draws points. startTrail opens a subpath, extendTrail adds segments and
 * invalidates, drawForeground strokes the path, and clearTrail empties it unless limit is -1.
 */
package com.qq.e.dl.l.trail;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.value.PropertyParser;
import com.qq.e.dl.value.ValueConverter;

import org.json.JSONArray;
import org.json.JSONObject;

public class TouchTrail implements OverlayLayer {
    private final int mode;
    private final int limit;
    private final Path path;
    private final Paint paint;

    private TouchTrail(int mode, JSONObject descript) {
        this.mode = mode;
        // A limit of -1 keeps the path when clearTrail is called.
        this.limit = descript.optInt(decrypt_string.decrypt(new int[]{23817, 125, 127, 111, 102}), 0);
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        JSONArray dashes = descript.optJSONArray(decrypt_string.decrypt(new int[]{348, 40, 42, 56}));
        if (dashes != null) {
            int length = dashes.length();
            if (length > 0) {
                // Dash intervals must come in on/off pairs
                if (length % 2 != 0) {
                    // E.g. three dash entries become four intervals, the last read past the array
                    // end.
                    length++;
                }
                float[] intervals = new float[length];
                for (int i = 0; i < length; i++) {
                    intervals[i] = ValueConverter.parse(dashes.opt(i)).getInt();
                }
                paint.setPathEffect(new DashPathEffect(intervals, 0));
            } else {
                // Without dash intervals, lines get round caps and joins.
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
            }
        } else {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        Object width = descript.opt(decrypt_string.decrypt(new int[]{20286, 74, 72, 77}));
        if (width != null) {
            // Stroke width is parsed as an integer pixel value.
            paint.setStrokeWidth(ValueConverter.parse(width).getInt());
        }
        String color = descript.optString(decrypt_string.decrypt(new int[]{33223, 179, 177, 164}));
        if (!TextUtils.isEmpty(color)) {
            paint.setColor(PropertyParser.getColor(ValueConverter.parse(color)));
        }
    }

    public static TouchTrail fromJson(JSONObject descript) {
        int mode = descript.optInt(decrypt_string.decrypt(new int[]{21870, 26, 24, 26}), 0);
        if (mode == 0) {
            return null;
        }
        return new TouchTrail(mode, descript);
    }

    @Override
    public void drawBackground(Canvas canvas, int widthPx, int heightPx) {

    }

    @Override
    public void drawForeground(Canvas canvas, int widthPx, int heightPx) {
        if (mode == 1) {
            canvas.drawPath(path, paint);
        }
    }

    public void clearTrail(View view, MotionEvent event) {
        // The -1 limit keeps the drawn path across matches and gesture ends.
        if (-1 == limit) {
            return;
        }
        path.reset();
        view.invalidate();
    }

    public void startTrail(View view, MotionEvent event) {
        if (mode == 1) {
            // No invalidate here, so a lone start point is not redrawn until extendTrail adds a
            // segment.
            path.moveTo(event.getX(), event.getY());
        }

    }

    public void extendTrail(View view, MotionEvent event) {
        if (mode == 1) {
            path.lineTo(event.getX(), event.getY());
            view.invalidate();
        }
    }
}
