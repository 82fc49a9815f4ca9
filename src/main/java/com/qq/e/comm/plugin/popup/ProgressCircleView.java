/*
 * Draws a circular progress ring. A full circle is the track, and above zero progress a clockwise
 * arc starts at twelve o'clock and sweeps progress/maxProgress of 360 degrees. setProgress clamps
 * to 0..100 and posts a redraw.
 */
package com.qq.e.comm.plugin.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;

public class ProgressCircleView extends View {
	private Paint   trackPaint;
	private Paint   progressPaint;
	/**
	 * 4 dp in pixels, used both as the stroke width and as the inset for the circle and the arc.
	 */
	private int     strokeWidth = DensityUtil2.dpToPx(getContext().getApplicationContext(), 4);
	private int     maxProgress = 100;
	private RectF   arcBounds;
	private int     progress;

	public ProgressCircleView(Context context) {
		super(context);
		// 设置软件渲染
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		initPaints();
	}

	private void initPaints() {
		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{32439, 148, 244, 132, 244, 131, 244, 130})));
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(strokeWidth);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(Color.WHITE);
		progressPaint.setStrokeWidth(strokeWidth);

		arcBounds = new RectF();
	}

	/**
	 * 设置进度
	 * @param progress 设置进度
	 */
	public void setProgress(int progress) {
		if (progress <= 0) {
			this.progress = 0;
		} else if (progress >= 100) {
			this.progress = 100;
		} else {
			this.progress = progress;
		}

		postInvalidate();
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// Centre and radius use integer division on the width alone: width 100 with stroke 8 gives
		// centre 50 and radius 42.
		canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, trackPaint);

		if (this.progress > 0) {

			// 将绘制范围向内收缩一点，防止那部分被裁切
			arcBounds.bottom = arcBounds.right = (width - strokeWidth);
			arcBounds.left = arcBounds.top = (strokeWidth);

			// Progress 25 of 100 sweeps 90 degrees; a start of -90 is the top of the circle.
			float sweepAngle = (this.progress / (float) maxProgress) * 360;
			canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);
		}
	}
}
