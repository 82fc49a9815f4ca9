/*
 * Draws a horizontal progress bar as a full-size track with a fill on top. The fill's width is
 * progress divided by maxProgress times the view width. onDraw can clip to the rounded rectangle
 * set by setRadius, builds a shader from the gradient colors the first time it draws, then paints
 * the track and the fill. setProgress clamps the value and asks for a redraw; the other setters
 * only store state or recolor paints.
 */
package com.qq.e.comm.plugin.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.render.RemoteStore;
import com.qq.e.dl.layout.trail.Logger3;

import java.util.Arrays;

public class GradientProgressView extends View {

	/**
	 * Filled from bounds and radii each frame and reset at the end of onDraw, so rounded
	 * rectangles never pile up across frames.
	 */
	private final Path clipPath;
	private final RectF bounds;

	private final Paint trackPaint;
	private final Paint progressPaint;

	private int     progress;
	private int     maxProgress = 100;
	private float[] radii;

	private Object[] gradientColors;
	private boolean  gradientEnabled;
	private Shader shader;

	public GradientProgressView(Context context) {
		super(context);
		// 设置软件渲染
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clipPath = new Path();
		bounds = new RectF();
		gradientEnabled = false;
		trackPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{12142, 77, '\n', 'V', '\n', 'V', '\n', 'V'})));
		progressPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{20045, 110, '~', '|', 'u', 'x', '\013', '\016'})));
	}

	private void drawProgress(Canvas canvas, float progressWidth, float viewHeight) {
		// Gradient off, empty or full progress draws a plain rectangle; only a partial fill with
		// gradient on uses the rounded-rect helper, with half the height as radius (height 20
		// gives radius 10).
		if (!gradientEnabled || progress <= 0 || progress >= 100) {
			drawRect(canvas, progressWidth, viewHeight, progressPaint);
			return;
		}
		float hRadius = viewHeight / 2f;
		RemoteStore.drawRoundRect(canvas, progressPaint, progressWidth, viewHeight, 0, 0, hRadius, 0, hRadius);
	}

	private void drawRect(Canvas canvas, float viewWidth, float viewHeight, Paint paint) {
		bounds.set(0, 0, viewWidth, viewHeight);
		canvas.drawRect(bounds, paint);
	}

	/**
	 * All eight corner radii get the same value; the array is made once and reused by later calls.
	 */
	public void setRadius(float radii) {
		if (this.radii == null) {
			this.radii = new float[8];
		}
		Arrays.fill(this.radii, radii);
	}

	public void setProgress(int progress) {
		if (progress == this.progress) {
			return;
		}
		// Clamps to 0..100, so 150 stores 100 and -5 stores 0; an unchanged value returns early
		// without a redraw.
		if (progress <= 0) {
			this.progress = 0;
		} else if (progress >= 100) {
			this.progress = 100;
		} else {
			this.progress = progress;
		}
		postInvalidate();
	}

	public void setGradientEnabled(boolean gradientEnabled) {
		this.gradientEnabled = gradientEnabled;
	}

	/**
	 * 设置渐变色，shader 在 onDraw 中创建
	 * @param colors 渐变色
	 */
	public void setGradientColors(Object[] colors) {
		this.gradientColors = colors;
	}

	public void setProgressColor(int color) {
		progressPaint.setColor(color);
		postInvalidate();
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	@Override protected void onDraw(Canvas canvas) {
		int viewWidth = getWidth();
		int viewHeight = getHeight();

		bounds.set(0, 0, viewWidth, viewHeight);
		if (radii != null) {
			clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
			canvas.clipPath(clipPath);
		}
		super.onDraw(canvas);
		if (progress >= 0) {
			// The float cast keeps the fraction: progress 40, max 100, width 300 gives 120 px of
			// fill.
			float progressWidth = (float) progress / maxProgress * viewWidth;
			// The shader is built once, sized to the first drawn width and height; while it is
			// non-null, later setGradientColors calls do not rebuild it.
			if (gradientColors != null && shader == null) {
				shader = Logger3.createShader(gradientColors, viewWidth, viewHeight);
				progressPaint.setShader(shader);
			}

			drawRect(canvas, viewWidth, viewHeight, trackPaint);
			drawProgress(canvas, progressWidth, viewHeight);
		}
		clipPath.reset();
	}

	/**
	 * Recolors the track paint instead of setting a view background, and requests no redraw.
	 */
	@Override public void setBackgroundColor(int color) {
		trackPaint.setColor(color);
	}
}
