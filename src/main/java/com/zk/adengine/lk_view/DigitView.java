/*
 * Shows an integer as a row of digit bitmaps. parseAttributes splits the image path at its last
 * dot and loads ten images, one for each digit from 0 to 9. It also binds indexExpression, whose
 * value is the number shown. A matching float property makes layoutDigits size the view to fit the
 * digits, and draw paints them left to right. onSetAlpha keeps a lazily made Paint that draw uses.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapHandle;
import com.zk.adengine.lk_sdk.AdScreenController;

import org.xmlpull.v1.XmlPullParser;

/**
 * 数字资源展示控件
 */
public class DigitView extends AdElementView {

    /**
     * Holds one bitmap for each digit, indexed by the digit's value. If a load fails partway, the
     * entries after it stay null.
     */
    private BitmapHandle[] digitImages;
    /**
     * Holds the image path before its last dot, and suffix holds the rest. For example,
     * "img/num.png" gives "img/num" and ".png".
     */
    private String prefix;
    private String suffix;
    private Expression indexExpression;
    /**
     * Stays null until onSetAlpha runs on an API level above KITKAT, so draw passes a null paint
     * until then.
     */
    private Paint digitPaint = null;


    public DigitView(AdScreenController context) {
        super(context);
        this.digitImages = new BitmapHandle[10];
    }

    /**
     * Makes the width the sum of all digit widths and the height the tallest digit. For example,
     * digits 4 (20×30) and 2 (18×32) give a size of 38×32.
     */
    private void layoutDigits() {
        try {
            // The (int) cast truncates toward zero, so a value of 7.9 shows 7.
            String digits = decrypt_string.decrypt(new int[]{17465}) + (int) indexExpression.getValue();
            int w = 0;
            int h = 0;
            for (int i = 0; i < digits.length(); i++) {
                // Each character picks an image by its offset from '0'.
                BitmapHandle bmh = digitImages[digits.charAt(i) - '0'];
                w += bmh.getWidth();
                int digitHeight = bmh.getHeight();
                if (h < digitHeight)
                    h = digitHeight;
            }
            setSize(w, h);

        } catch (Exception e) {
            // A character outside '0'–'9', or a null image entry, lands here and leaves the
            // previous size in place.
            e.printStackTrace();
        }

    }

    @Override
    public void setFloatProperty(String name, float value) {
        // Only this one name causes a relayout, and the float value is ignored. Every other name
        // goes to the base class.
        if (name.equals(decrypt_string.decrypt(new int[]{48888, 150, 141, 149, 154, 157, 138}))) {
            layoutDigits();
        }else {
        	super.setFloatProperty(name, value);
        }
    }

    public boolean parseAttributes(XmlPullParser xpp, String parent) {
		// Reads the shared element attributes before this view's own ones.
		parseAttributes(xpp);

		String imageName = decrypt_string.decrypt(new int[]{18385, 162, 163, 178});
		try {
			String src = xpp.getAttributeValue(null, imageName);
			// If there is no dot, lastIndexOf gives -1 and substring throws. The outer catch then
			// skips the expression and the image loading.
			int p = src.lastIndexOf(46); // '.',点号
			prefix = src.substring(0, p);
			suffix = src.substring(p);
			// 绑定表达式，数字随其值变化
			String variableName = decrypt_string.decrypt(new int[]{20056, 54, 45, 53, 58, 61, 42});
			String ep = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{7990, 88, 67, 91, 84, 83, 68}));
			indexExpression = new Expression(engine, variableName, ep, 0,null, false);

			try {
				for (int i = 0; i < digitImages.length; i++) {
					// Builds each file name as prefix, the decoded middle part, the digit, then
					// suffix.
					digitImages[i] = engine.loadImage((prefix + decrypt_string.decrypt(new int[]{1870, 17})) + i + suffix, this, 3);
				}
			} catch (Exception ignored) {
				// 某张图片加载失败时停止加载，仍然绑定表达式
			}

			// Registered only after loading, so changes to the value reach a view whose digit
			// images already exist.
			indexExpression.setListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Consumes the rest of the element up to the parent's end tag, even when the steps above
		// failed.
		return parseUntil(xpp, parent);
	}

    @Override
    public void draw(Canvas canvas) {
        try {
            // Builds the same string as layoutDigits, so the drawn digits match the measured size.
            String value = decrypt_string.decrypt(new int[]{31854}) + (int) indexExpression.getValue();
            int x = 0;
            for (int i = 0; i < value.length(); i++) {
                int digit = value.charAt(i) - '0';
                Bitmap bitmap = digitImages[digit].getBitmap();
                // A missing bitmap is skipped without moving x, so the digits after it shift left.
                if (bitmap != null) {

                    canvas.drawBitmap(bitmap, x, 0, digitPaint);
                    x += bitmap.getWidth();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        // Returning false leaves alpha to the View framework on KITKAT and older.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return false;
        }
        if (digitPaint == null) {
            digitPaint = new Paint();
            digitPaint.setAntiAlias(true);
        }
        // Clamps alpha to 0–255 before applying it. For example, -5 becomes 0 and 300 becomes 255.
        if (alpha < 0) {
        	alpha = 0;
        }
        alpha = alpha > 255 ? 255 : alpha;
        digitPaint.setAlpha(alpha);
        return true;
    }
}
