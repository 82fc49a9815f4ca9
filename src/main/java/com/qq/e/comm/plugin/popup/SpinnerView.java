/*
 * Draws an endless spinner: a nearly full ring stroked with a sweep gradient from color 0, which
 * is transparent, to a fixed color. While spinning, a self-rescheduling task turns it 10 degrees
 * every 20 ms. start posts that task once; stop clears the flag and removes pending callbacks.
 * onDraw draws nothing when stopped.
 */
package com.qq.e.comm.plugin.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;

public class SpinnerView extends View {
	private Paint   arcPaint;
	private RectF   arcBounds;
	private Matrix  matrix;
	private boolean spinning;
	private int     strokeWidth = DensityUtil2.dpToPx(getContext().getApplicationContext(), 4);
	private int     angle       = 0;
	private SweepGradient sweepGradient;

	/**
	 * Each tick adds 10 degrees and wraps at 360 (350 becomes 0). The task reschedules only while
	 * spinning, so stop ends the loop even if a tick is already queued.
	 */
	Runnable rotateTask = new Runnable() {
		@Override public void run() {
			angle += 10;
			angle %= 360;
			if (spinning) {
				postInvalidate();
				postDelayed(rotateTask, 20);
			}
		}
	};

	public SpinnerView(Context context) {
		super(context);
		// 设置软件渲染
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		initPaints();
	}

	private void initPaints() {
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(strokeWidth);

		matrix = new Matrix();
		arcBounds = new RectF();
	}

	public void start() {
		// The guard keeps a second call from starting another task chain, which would double the
		// rotation speed.
		if (spinning) {
			return;
		}
		spinning = true;
		post(rotateTask);
	}

	public void stop() {
		spinning = false;
		removeCallbacks(rotateTask);

	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!spinning) {
			return;
		}
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// Built once from the first drawn size, so its centre does not follow later size changes.
		if (sweepGradient == null) {
			int color = Color.parseColor(decrypt_string.decrypt(new int[]{65480, 235, 142, 142, 139, 251, 139, 252, 139, 253}));
			sweepGradient = new SweepGradient(width / 2, height / 2, new int[]{0, color}, null);
		}
		sweepGradient.setLocalMatrix(matrix);
		matrix.setRotate(angle, width / 2, height / 2);
		arcPaint.setShader(sweepGradient);
		arcBounds.bottom = arcBounds.right = (width - strokeWidth);
		arcBounds.left = arcBounds.top = (strokeWidth);
		// The arc starts at the current angle and sweeps 359 degrees, leaving a one-degree gap.
		canvas.drawArc(arcBounds, angle, 359, false, arcPaint);

	}

}
