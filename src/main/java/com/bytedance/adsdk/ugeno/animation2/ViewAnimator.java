/*
 * Builds one ObjectAnimator for each non-null child of a LayoutNode config, all targeting the
 * wrapped view, and plays them through a single AnimatorSet either in sequence or together. The
 * same pass records a ripple color when a child of the ripple type appears. drawRipple later uses
 * that color to paint a translucent circle whose radius grows with a progress factor from
 * RippleParams. onSizeChanged must run before drawRipple, or the center stays at (0,0) and the
 * radius is zero. startAnimations must run with a ripple child first, or drawRipple draws nothing.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.adsdk.ugeno.util.DrawableParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    /**
     * Created once in the constructor and reused by every startAnimations call, and it is the set
     * that cancelAnimations stops.
     */
    private AnimatorSet animatorSet;
    private LayoutNode config;
    /**
     * Half of the last width and height passed to onSizeChanged. They serve as both the circle
     * center and the radius base.
     */
    private int centerX;
    private int centerY;
    Paint ripplePaint;
    /**
     * Stays null until a child of the ripple type supplies it through getHint. While it is empty,
     * drawRipple skips drawing.
     */
    private String rippleColor;
    private View view;

    public ViewAnimator(View view, LayoutNode layoutNode) {
        this.view = view;
        this.config = layoutNode;
        this.animatorSet = new AnimatorSet();
        Paint paint = new Paint();
        this.ripplePaint = paint;
        paint.setAntiAlias(true);
    }

    /**
     * When the child list is null or empty, no animators are built and the set is never started.
     */
    public void startAnimations() {
        ArrayList animators = new ArrayList();
        List<LayoutNode.ChildNode> children = this.config.getChildren();
        if (children != null && children.size() > 0) {
            for (LayoutNode.ChildNode childNode : children) {
                if (childNode != null) {
                    ObjectAnimator objectAnimator = new ObjectAnimator();
                    // The child's id value is used as the duration in milliseconds.
                    objectAnimator.setDuration(childNode.getId());
                    // Two type strings map to fixed property names. Any other type is passed
                    // through unchanged as the property name, so it must match a property the view
                    // can animate by name.
                    if (TextUtils.equals(childNode.getType(), decrypt_string.decrypt(new int[]{60842, 222, 216, 203, 196, 217, 198, 203, 222, 207, 242}))) {
                        objectAnimator.setPropertyName(decrypt_string.decrypt(new int[]{17679, 123, 125, 110, 97, 124, 99, 110, 123, 102, 96, 97, 87}));
                    } else if (TextUtils.equals(childNode.getType(), decrypt_string.decrypt(new int[]{27573, 193, 199, 212, 219, 198, 217, 212, 193, 208, 236}))) {
                        objectAnimator.setPropertyName(decrypt_string.decrypt(new int[]{30436, 144, 150, 133, 138, 151, 136, 133, 144, 141, 139, 138, 189}));
                    } else {
                        objectAnimator.setPropertyName(childNode.getType());
                    }
                    objectAnimator.setStartDelay(childNode.getDelay());
                    objectAnimator.setTarget(this.view);
                    // For this one type the values animate as ints, from getHeight to getX, and
                    // the ArgbEvaluator set below interpolates them as packed ARGB colors rather
                    // than as plain numbers.
                    if (TextUtils.equals(childNode.getType(), decrypt_string.decrypt(new int[]{32501, 151, 148, 150, 158, 146, 135, 154, 128, 155, 145, 182, 154, 153, 154, 135}))) {
                        objectAnimator.setIntValues((int) childNode.getHeight(), (int) childNode.getX());
                        Log.d(decrypt_string.decrypt(new int[]{43658, 223, 205, 239, 228, 203, 228, 227, 231, 235, 254, 227, 229, 228}), decrypt_string.decrypt(new int[]{27198, 78, 82, 95, 71, 127, 80, 87, 83, 95, 74, 87, 81, 80, 4, 30, 88, 76, 81, 83, 30, 3, 30}) + childNode.getHeight() + decrypt_string.decrypt(new int[]{35251, 136, 147, 199, 220, 142}) + childNode.getX());
                    } else {
                        // Every other type animates as floats from getHeight to getX.
                        objectAnimator.setFloatValues(childNode.getHeight(), childNode.getX());
                    }
                    // A nonzero config weight, truncated to int, overrides each child's own width
                    // as the repeat count. For example, 2.7 becomes 2 repeats for every child. A
                    // weight of 0.4 truncates to 0, so each child's width is used instead.
                    int weight = (int) this.config.getWeight();
                    if (weight != 0) {
                        objectAnimator.setRepeatCount(weight);
                    } else {
                        objectAnimator.setRepeatCount((int) childNode.getWidth());
                    }
                    if (TextUtils.equals(childNode.getType(), decrypt_string.decrypt(new int[]{32501, 151, 148, 150, 158, 146, 135, 154, 128, 155, 145, 182, 154, 153, 154, 135}))) {
                        objectAnimator.setEvaluator(new ArgbEvaluator());
                    }
                    // The config name decides the repeat mode, falling back to the child's value
                    // when the name is empty. One specific string selects REVERSE and anything
                    // else selects RESTART.
                    String name = this.config.getName();
                    if (TextUtils.isEmpty(name)) {
                        name = childNode.getValue();
                    }
                    if (TextUtils.equals(name, decrypt_string.decrypt(new int[]{31354, 8, 31, 12, 31, 8, 9, 31}))) {
                        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    } else {
                        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                    }
                    // A non-empty padding array replaces the start and end values set above with
                    // its own float sequence, whatever the type.
                    if (childNode.getPadding() != null && childNode.getPadding().length > 0) {
                        objectAnimator.setFloatValues(childNode.getPadding());
                    }
                    // For this type the pivot moves to the bottom center. The change is posted so
                    // the width and height are read after layout rather than now, when they may
                    // still be zero.
                    if (TextUtils.equals(childNode.getType(), decrypt_string.decrypt(new int[]{48815, 221, 192, 219, 206, 219, 198, 192, 193, 247}))) {
                        this.view.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewAnimator.this.view.setPivotX(((float) ViewAnimator.this.view.getWidth()) / 2.0f);
                                ViewAnimator.this.view.setPivotY((float) ViewAnimator.this.view.getHeight());
                            }
                        });
                    }
                    if (TextUtils.equals(childNode.getType(), decrypt_string.decrypt(new int[]{43688, 218, 193, 216, 216, 196, 205}))) {
                        this.rippleColor = childNode.getHint();
                    }
                    // Content must not be null, since hashCode is called on it directly.
                    String content = childNode.getContent();
                    // The value 65535 means no match, which leaves ObjectAnimator's default
                    // interpolator. The hash only picks a candidate and equals confirms it,
                    // because different strings can share a hash.
                    char c = 65535;
                    switch (content.hashCode()) {
                        case -1354466595:
                            if (content.equals(decrypt_string.decrypt(new int[]{45389, 44, 46, 46, 40, 33, 40, 63, 44, 57, 40}))) {
                                c = 0;
                                break;
                            }
                            break;
                        case -1263948740:
                            if (content.equals(decrypt_string.decrypt(new int[]{55373, 41, 40, 46, 40, 33, 40, 63, 44, 57, 40}))) {
                                c = 1;
                                break;
                            }
                            break;
                        case -1102672091:
                            if (content.equals(decrypt_string.decrypt(new int[]{53539, 79, 74, 77, 70, 66, 81}))) {
                                c = 2;
                                break;
                            }
                            break;
                        case 475910905:
                            if (content.equals(decrypt_string.decrypt(new int[]{48339, 178, 176, 176, 182, 191, 182, 161, 178, 167, 182, 151, 182, 176, 182, 191, 182, 161, 178, 167, 182}))) {
                                c = 3;
                                break;
                            }
                            break;
                        case 1312628413:
                            if (content.equals(decrypt_string.decrypt(new int[]{24537, 170, 173, 184, 183, 189, 184, 171, 189}))) {
                                c = 4;
                                break;
                            }
                            break;
                    }
                    if (c == 0) {
                        objectAnimator.setInterpolator(new AccelerateInterpolator());
                    } else if (c == 1) {
                        objectAnimator.setInterpolator(new DecelerateInterpolator());
                    } else if (c == 2) {
                        objectAnimator.setInterpolator(new LinearInterpolator());
                    } else if (c == 3) {
                        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    } else if (c == 4) {
                        // Cases 2 and 4 are two different strings that both lead to a linear
                        // interpolator.
                        objectAnimator.setInterpolator(new LinearInterpolator());
                    }
                    animators.add(objectAnimator);
                }
            }
            // A nonzero set duration overrides every child's own duration. Zero keeps the
            // per-child values.
            if (this.config.getDuration() != 0) {
                this.animatorSet.setDuration(this.config.getDuration());
            }
            this.animatorSet.setStartDelay(this.config.getStartTime());
            // One type2 string plays the animators one after another. Any other value starts them
            // all at once.
            if (TextUtils.equals(this.config.getType2(), decrypt_string.decrypt(new int[]{58450, 33, 55, 35, 39, 55, 60, 38, 59, 51, 62, 62, 43}))) {
                this.animatorSet.playSequentially(animators);
            } else {
                this.animatorSet.playTogether(animators);
            }
            this.animatorSet.start();
        }
    }

    /**
     * The set is created in the constructor, so it is never null here. Cancelling it stops every
     * child animator it holds.
     */
    public void cancelAnimations() {
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Radius is min(centerX, centerY) × 2 × ripple. For a 200×100 view the center is (100,50), so
     * a ripple of 0.5 gives a radius of 50. Any failure, such as a parent that is not a ViewGroup
     * or an unparsable color, is caught and only logged.
     */
    public void drawRipple(Canvas canvas, RippleParams rippleParams) {
        try {
            if (rippleParams.getRipple() != 0.0f && !TextUtils.isEmpty(this.rippleColor)) {
                int color = DrawableParser.parseColor(this.rippleColor);
                this.ripplePaint.setColor(color);
                // Alpha is set after setColor because setColor replaces the alpha. The value 90 of
                // 255 keeps the circle translucent.
                this.ripplePaint.setAlpha(90);
                ((ViewGroup) this.view.getParent()).setClipChildren(true);
                canvas.drawCircle((float) this.centerX, (float) this.centerY, ((float) (Math.min(this.centerX, this.centerY) * 2)) * rippleParams.getRipple(), this.ripplePaint);
            }
        } catch (Throwable th) {
            String message = decrypt_string.decrypt(new int[]{59621, 151, 140, 149, 149, 137, 128, 197, 132, 139, 140, 136, 132, 145, 140, 138, 139, 197, 128, 151, 151, 138, 151, 197}) + th.getMessage();
            Log.d(decrypt_string.decrypt(new int[]{57664, 21, 7, 37, 46, 1, 46, 41, 45, 33, 52, 41, 47, 46}), message);
        }
    }

    public void onSizeChanged(int width, int height) {
        // Integer halves, so a width of 101 gives a centerX of 50.
        this.centerX = width / 2;
        this.centerY = height / 2;
    }
}
