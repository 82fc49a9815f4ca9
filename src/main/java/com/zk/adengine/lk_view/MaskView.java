/*
 * Builds an off-screen image of the parent element's bitmap combined with a mask image.
 * parseAttributes reads the mask source, blend mode and alignment. It loads the mask, builds a
 * Paint whose Xfermode comes from the mode string, and makes a target bitmap the size of the
 * parent. drawMask clears that target, stretches the parent's bitmap into it, then draws the mask
 * after moving to this view's position and rotating about its offset. getMaskedBitmap returns the
 * result, and property changes invalidate the parent.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.BitmapHandle;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_util.PorterDuffUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * 遮罩效果层
 * 
 */
public class MaskView extends AdElementView {

	/**
	 * The target bitmap last drawn into. The canvas field wraps it and is rebuilt only when
	 * maskTarget hands back a different bitmap.
	 */
	private Bitmap maskedBitmap;
	private Paint paint;
	private Canvas canvas;
	private BitmapHandle maskImage;
	private String maskSource;
	// 目标位图
	private BitmapHandle maskTarget;
	// 为1时遮罩位置扣除父视图的平移
	private int maskAlign;
	private ContainerElement parentView;

	public MaskView(AdScreenController context, ContainerElement parent) {
		super(context);
		this.parentView = parent;
	}

	private boolean loadMask() {

		try {
			maskImage = engine.loadImage(maskSource, parentView, 3);
			// When the width or height expression is 0, the view takes the mask image's own size.
			if (widthExpression.getValue() == 0 || heightExpression.getValue() == 0)
				setSize(maskImage.getWidth(), maskImage.getHeight());
			return true;
		} catch (Exception e) {
			// Any load or sizing failure makes parseAttributes return false before the paint and
			// target are created.
			return false;
		}
	}

	@Override
	public void setFloatProperty(String name, float value) {
		super.setFloatProperty(name, value);
		// With maskAlign 1, every property change invalidates the parent, because the mask
		// position depends on the parent's translation. Otherwise only the two decoded names do.
		if (maskAlign == 1) {
			parentView.invalidate();
		} else if (name.equals(decrypt_string.decrypt(new int[]{43489, 150, 136, 133, 149, 137}))
				|| name.equals(decrypt_string.decrypt(new int[]{20976, 152, 149, 153, 151, 152, 132}))) {
			parentView.invalidate();
		}
	}

	public boolean parseAttributes(XmlPullParser parser, String parent) {
		parseAttributes(parser);
		maskSource = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{48682, 89, 88, 73}));
		String mode = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{61524, 44, 50, 49, 38, 57, 59, 48, 49}));
		String align = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{44301, 108, 97, 100, 106, 99}));
		// Any other value, or a missing attribute, leaves maskAlign at 0.
		if (align != null && align.equals(decrypt_string.decrypt(new int[]{13054, 159, 156, 141, 145, 146, 139, 138, 155}))) {
			maskAlign = 1;
		} else {
			maskAlign = 0;
		}
		if (!loadMask()) {
			return false;
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(PorterDuffUtil.createXfermode(mode));
		// The target is sized once, from the parent's width and height at parse time, truncated to
		// int.
		maskTarget = engine.engineHost.createBitmap((int) parentView.widthExpression.getValue(),
				(int) parentView.heightExpression.getValue(), Bitmap.Config.ARGB_8888);
		return true;
	}

	public int getMaskAlign() {
		return this.maskAlign;
	}

	public Bitmap getMaskedBitmap() {
		return maskedBitmap;
	}

	public void drawMask() {

		Bitmap bitmap;
		bitmap = maskTarget.getBitmap();
		// drawMask does nothing until the target bitmap is available.
		if (bitmap == null)
			return;
		if (bitmap != maskedBitmap) {
			maskedBitmap = bitmap;
			canvas = new Canvas(maskedBitmap);
		}
		// Clears the target each call so the previous result does not build up.
		maskedBitmap.eraseColor(Color.TRANSPARENT);
		bitmap = parentView.getBitmap();
		if (bitmap != null) {
			// The parent's bitmap is stretched into parentView.bounds with no paint, so it becomes
			// the destination the mask blends with.
			canvas.drawBitmap(bitmap, null, parentView.bounds, null);
		}
		// save and restore keep the translate and rotate limited to the mask draw.
		canvas.save();
		if (maskAlign == 1) {
			// Subtracts the parent's translation. For example, x 50 with a parent translationX of
			// 20 moves the mask by 30.
			canvas.translate(xExpression.getValue() - parentView.getTranslationX(),
					yExpression.getValue() - parentView.getTranslationY());
		} else {
			canvas.translate(xExpression.getValue(), yExpression.getValue());
		}
		// Rotates by the rotation value in degrees around the point given by the offset
		// expressions.
		canvas.rotate(rotationExpression.getValue(), offsetXExpression.getValue(),
				offsetYExpression.getValue());

		bitmap = maskImage.getBitmap();
		if (bitmap != null)
			canvas.drawBitmap(bitmap, null, bounds, paint);
		canvas.restore();

	}
}
