/*
 * Implements a scratch-off layer over a ContainerElement. The call order is: construction,
 * parseAttributes, setHost, then setupCanvas. parseAttributes reads the stroke width, reveal
 * threshold, cover color and blend mode. setupCanvas builds a round-stroke paint and an ARGB
 * bitmap the size of the host's bitmap, filled with the color or with the host image. Each
 * scheduleCheck queues a scan on a private HandlerThread that counts pixels equal to 0 and
 * publishes the percentage to the controller's variable store. Once the threshold is reached, the
 * scan marks the view finished and repaints the host. recycle stops the thread and frees the
 * bitmap.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_util.PorterDuffUtil;

import org.xmlpull.v1.XmlPullParser;

public class ScratchView implements Expression.ExpressionListener {
	private String name;
	private Expression widthExpr;
	private Expression thresholdExpr;
	private int color;
	private String blendMode;
	/**
	 * Written on the worker thread and read through isFinished from other threads, hence volatile.
	 */
	private volatile boolean finished = false;
	private ContainerElement host;
	
	protected AdScreenController sdk;
	private Canvas canvas;
	public Paint paint;
	private Bitmap bitmap;
	/**
	 * True once the bitmap has received its initial fill. Until then getBitmap keeps retrying the
	 * host image copy.
	 */
	private boolean drawn;
	private boolean recycled;
	private HandlerThread worker;
	private Handler handler;
	
	public ScratchView(AdScreenController sdk){
		this.sdk = sdk;
		sdk.pendingViews.add(this);
		// create a thread for background processing
		worker = new HandlerThread(decrypt_string.decrypt(new int[] { 55926, 20, 4, 3, 5, 30, 41, 6, 23, 31, 24, 2 }));
		worker.start();
		handler = new Handler(worker.getLooper());
	}

	
	/**
	 * Percent is the count of zero pixels times 100 over the bitmap area, truncated. For example,
	 * in a 100x50 bitmap with 3100 zero pixels, (3100*100)/5000 gives 62, which meets the default
	 * threshold of 60.
	 */
	private Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if(bitmap == null || bitmap.isRecycled() || host == null)
				return;
			
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			float total = w * h;
			float filled = 0f;
			
			int[] pixels = new int[w * h];
			// Only the pixel copy happens under the lock, so the synchronized recycle cannot free
			// the bitmap mid-read. Counting runs unlocked on the copy.
			synchronized(ScratchView.this){
				if(bitmap.isRecycled())
					return;
				bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			}
			
			for(int x = 0; x < w; x ++){
				for(int y = 0; y < h; y ++){
					int p = pixels[x + y * w];
					if(p == 0){
						filled++;
					}
				}
			}
			// With no zero pixels nothing is reported, so an untouched layer publishes no
			// progress.
			if(filled <= 0 || total <= 0)
				return;
			
			int filledPercent = (int) (((filled*100)/total));
			reportProgress(filledPercent);
			
			// After the real percentage, 100 is published, so listeners see completion even when
			// the measured value is below 100.
			if(filledPercent >= thresholdExpr.getValue()){
				finished = true;
				host.postInvalidate();
				reportProgress(100);
			}
		}
	};
	
	private void reportProgress(int progress) {
		if(!TextUtils.isEmpty(name)){
			// Publishes only when the view has a name. The variable name is that name plus a
			// decrypted suffix, and the value is a decrypted prefix followed by the number.
			sdk.variables.updateValue(name + decrypt_string.decrypt(new int[] { 26381, 35, 122, 100, 125, 104 }), 
					decrypt_string.decrypt(new int[] { 14434 }) + progress);
		}
	}
	
	public void scheduleCheck(){
		// Clearing pending work first means a burst of calls collapses into a single scan, run 50
		// ms after the last call.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(progressTask, 50);
	}

	public void setHost(ContainerElement host) {
		this.host = host;
	}
	
	@Override
	public void onNumberChanged(String name, float value) {
		setFloatAttribute(name, value);
	}

	@Override
	public void setFloatAttribute(String name, float value) {
		if(name == null)
			return;
		// Only one attribute name is handled. Updates are ignored while widthExpr is still null.
		if(name.equals(decrypt_string.decrypt(new int[] { 29726, 105, 123, 119, 121, 118, 106 }))){
			if(widthExpr == null)
				return;
			paint.setStrokeWidth(value);
		}
	}

	public boolean parseAttributes(XmlPullParser xml) {
		try{
			this.name = xml.getAttributeValue(null, decrypt_string.decrypt(new int[] { 30497, 79, 64, 76, 68 }));
			String widthTxt = xml.getAttributeValue(null, decrypt_string.decrypt(new int[] { 1911, 0, 18, 30, 16, 31, 3 }));
			widthExpr = new Expression(sdk, decrypt_string.decrypt(new int[] { 12666, 13, 31, 19, 29, 18, 14 }), 
					widthTxt, 0, this, true);
			// the threshold expression defaults to 60
			String thresholdTxt = xml.getAttributeValue(null, decrypt_string.decrypt(new int[] { 59607, 180, 187, 178, 182, 165, 136, 167, 178, 165, 180, 178, 185, 163 }));
			thresholdExpr = new Expression(sdk, decrypt_string.decrypt(new int[] { 63280, 83, 92, 85, 81, 66, 111, 64, 85, 66, 83, 85, 94, 68 }), 
					thresholdTxt, 60, this, false);
			
			String colorTxt = xml.getAttributeValue(null, decrypt_string.decrypt(new int[] { 29823, 28, 16, 19, 16, 13 }));
			String blendTxt = xml.getAttributeValue(null, decrypt_string.decrypt(new int[] { 9507, 91, 69, 70, 81, 78, 76, 71, 70 }));
		
			if(!TextUtils.isEmpty(colorTxt)){
				try{
					// An unparsable color is logged and leaves color at 0, which setupCanvas
					// treats as no color.
					color = Color.parseColor(colorTxt);
				}catch(IllegalArgumentException ex){
					ex.printStackTrace();
				}
			}
			
			// cap the threshold at 100, and fall back to 60 when it is zero
			if(thresholdExpr.getValue() > 100)
				thresholdExpr.setValue(100);
			else if(thresholdExpr.getValue() == 0)
				thresholdExpr.setValue(60);
			
			if(!TextUtils.isEmpty(blendTxt))
				blendMode = blendTxt;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return true;
	}


	public boolean isFinished() {
		return finished;
	}
	
	public Bitmap getBitmap(){
		// draw the container's image onto the canvas if it has not been drawn yet
		if(!drawn){
			// Requires setHost to have been called first.
			Bitmap containerImg = host.bitmapHandle.getBitmap();
			if(containerImg != null){
				canvas.drawBitmap(containerImg, 0, 0, null);
				drawn = true;
			}
		}
		return bitmap;
	}
	public Canvas getCanvas() {
		return canvas;
	}


	public Paint getPaint() {
		return this.paint;
	}


	public void setupCanvas() {
		this.paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(0);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		// Uses the width value at setup time. Later changes arrive through setFloatAttribute.
		paint.setStrokeWidth(widthExpr.getValue());
		paint.setXfermode(PorterDuffUtil.createXfermode(blendMode));
		
		if(host.bitmapHandle != null){
			// Without a host bitmapHandle, bitmap and canvas stay null, and progressTask then
			// returns early.
			bitmap = Bitmap.createBitmap(host.bitmapHandle.getWidth(), host.bitmapHandle.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			
			if(color != 0){
				canvas.drawColor(color);
				drawn = true;
			}else{
				// without a color, start from the container's image
				Bitmap containerImg = host.bitmapHandle.getBitmap();
				if(containerImg != null){
					canvas.drawBitmap(containerImg, 0, 0, null);
					drawn = true;
				}
			}
		}
		
		host.invalidate();
	}

	public synchronized void recycle() {
		// The flag makes repeated calls do nothing.
		if(recycled)
			return;
		
		handler.removeCallbacksAndMessages(null);
		worker.quit();
		if(bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
		canvas = null;
		recycled = true;
	}
}
