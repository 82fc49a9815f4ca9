/*
 * Draws a horizontal row of five star images whose fill reflects a float rating. initView loads
 * three bitmaps (empty, full and half) once. It takes the star size from the empty bitmap, sets a
 * 3dp gap and a starting rating of 5, then builds the children through fillStars. setRating clamps
 * the value, clears every child and calls fillStars again, so changes from setStarSize and
 * setFirstNoMargin reach the star images only on the next setRating. onMeasure sizes the view from
 * the same width, height, count and spacing fields.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class StarRatingView extends LinearLayout {
    private Bitmap emptyStar;

    private Bitmap fullStar;

    private Bitmap halfStar;

    /**
     * 星星总数  默认5颗
     */
    private int starCount;

    /**
     * 当前得分
     */
    private float rating;

    private int starWidth;
    private int starHeight;
    private int starSpacing;

    private boolean firstNoMargin = false;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        //初始化空星星以及得分星星的图片
        emptyStar = DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{63711, 169, 182, 169, 176, 128, 178, 176, 187, 170, 179, 186, 128, 189, 182, 165, 128, 170, 182, 128, 173, 190, 171, 182, 177, 184, 128, 177, 176, 178, 190, 179, 241, 175, 177, 184}));
        fullStar = DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{6240, 22, 9, 22, 15, 63, 13, 15, 4, 21, 12, 5, 63, 2, 9, 26, 63, 21, 9, 63, 18, 1, 20, 9, 14, 7, 63, 16, 18, 5, 19, 19, 78, 16, 14, 7}));
        halfStar = DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{45116, 74, 85, 74, 83, 99, 81, 83, 88, 73, 80, 89, 99, 94, 85, 70, 99, 73, 85, 99, 78, 93, 72, 85, 82, 91, 99, 84, 93, 80, 90, 18, 76, 82, 91}));
        
        // The default star size is the empty bitmap's pixel size; setStarSize later replaces it
        // with values converted from dp.
        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();
        starCount = 5;
        // Starts at the full star count, so a freshly built view shows five full stars.
        rating = starCount;
        starSpacing = DensityUtils.dip2px(context, 3.0F);
        fillStars(getContext());
    }

    /**
     * Width and height are taken as dp; a non-positive value in either keeps the old size but
     * still requests a layout.
     */
    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            starWidth = DensityUtils.dip2px(getContext(), width);
            starHeight = DensityUtils.dip2px(getContext(), height);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置星星图片总宽度
        int width = starWidth * starCount + (starCount - 1) * starSpacing + 10;
        //高度
        setMeasuredDimension(width, starHeight);
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    public void setRating(float result) {
        // Values above the star count become 5 and values below 4 become 4, so the drawn rating
        // stays within 4..5; e.g. 3.2 is drawn as four full stars and one empty.
        if (result > starCount) {
            rating = starCount;
        } else if (result < 4) {
            rating = 4;
        } else {
            this.rating = result;
        }
        this.removeAllViews();
        fillStars(getContext());
    }

    //动态填充星布局
    private void fillStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams param = new LayoutParams(starWidth, starHeight);
            // Every star gets a left gap, except the first one when firstNoMargin is set.
            if (!firstNoMargin || i > 0) {
                param.leftMargin = starSpacing;
            }
            //作下小理，当等于整数时只填充等于的个数
            if (rating > i + 1) {
                imageView.setImageBitmap(fullStar);
            } else if (rating < 0.3F + i) {
                imageView.setImageBitmap(emptyStar);
            } else if (rating >= 0.3F + i && rating <= 0.7F + i) {
                imageView.setImageBitmap(halfStar);
            } else {
                imageView.setImageBitmap(fullStar);
            }
            this.addView(imageView, param);
        }
    }

}
