/*
 * A lazily created singleton that maps an item's animation type string to one animator subclass.
 * Before choosing, it turns off child clipping on the view's parent and grandparent, so animations
 * that move or grow the view past its parent's bounds are still drawn. Types are compared in order
 * against constants, and the first match wins. A null item or a type that matches nothing yields
 * null, so callers must handle a null result.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;

public class AnimatorFactory {
    /**
     * Declared volatile so a thread reading it through the double-checked locking below sees a
     * fully constructed instance.
     */
    private static volatile AnimatorFactory instance;

    private AnimatorFactory() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static AnimatorFactory getInstance() {
        if (instance == null) {
            synchronized (AnimatorFactory.class) {
                if (instance == null) {
                    instance = new AnimatorFactory();
                }
            }
        }
        return instance;
    }


    public BaseAnimator createAnimator(View view, AdSubItem subItem) {
        // A null item returns before any view is touched. Otherwise the view must be non-null,
        // because its parent is read next.
        if (subItem == null) return null;
        // Parent and grandparent are checked for null separately, so a view with only one ancestor
        // still gets its parent's clipping disabled.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }
        if (view.getParent() != null && view.getParent().getParent() != null) {
            ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        }

        // Each comparison is written as constant.equals(type), so a null type fails every branch
        // and reaches the final null.
        String type = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{60205, 94, 78, 76, 65, 72}).equals(type)) {
            return new ScaleFlip(view, subItem);
        }
        String type1 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{59682, 86, 80, 67, 76, 81, 78, 67, 86, 71}).equals(type1)) {
            return new Translate(view, subItem);
        }
        String type2 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{27433, 91, 64, 89, 89, 69, 76}).equals(type2)) {
            return new Fade(view, subItem);
        }
        String type21 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{519, 106, 102, 117, 118, 114, 98, 98}).equals(type21)) {
            return new FadeAnimator(view, subItem);
        }
        String type3 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{52934, 177, 167, 161, 161, 170, 163}).equals(type3)) {
            return new Shake(view, subItem);
        }
        String type4 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{62609, 226, 249, 248, 255, 244}).equals(type4)) {
            return new DirectionAnimator(view, subItem);
        }
        String type5 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{10844, 47, 43, 53, 50, 59}).equals(type5)) {
            return new ShakeAnimator(view, subItem);
        }
        String type6 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{51023, 41, 46, 43, 42}).equals(type6)) {
            return new AlphaAnimator(view, subItem);
        }
        String type7 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{12298, 120, 127, 104, 67, 100}).equals(type7)) {
            return new ExpandAnimator(view, subItem);
        }
        String type8 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{15182, 60, 33, 58, 47, 58, 43}).equals(type8)) {
            return new Rotate(view, subItem);
        }
        String type9 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{38168, 123, 109, 108, 81, 118}).equals(type9)) {
            return new SlideIn(view, subItem);
        }
        String type10 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{52757, 102, 97, 103, 112, 97, 118, 125}).equals(type10)) {
            return new ImageAnimator(view, subItem);
        }
        String type11 = subItem.getAnimationType();
        if (com.common.decrypt_string.decrypt(new int[]{33052, 126, 115, 105, 114, 127, 121}).equals(type11)) {
            return new BounceSlide(view, subItem);
        }
        // No known type matched, so no animator is created.
        return null;
    }

}
