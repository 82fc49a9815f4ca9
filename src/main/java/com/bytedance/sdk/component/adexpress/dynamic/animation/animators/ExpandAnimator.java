/*
 * Reveals a view by fading it in while one layout dimension grows from 0 to its original size,
 * with both animators sharing the configured duration. An image directly inside a
 * DynamicBaseWidget is swapped for that widget, so the whole container expands. The inner
 * LayoutHolder is the target of the int animator, and ObjectAnimator calls its setter by property
 * name. When the first animator ends, setHeight is called again with the original height.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;

import java.util.ArrayList;
import java.util.List;

public class ExpandAnimator extends BaseAnimator {

    public ExpandAnimator(View view, AdSubItem subItem) {
        super(view, subItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // After this swap, the outer view field and the holder created below refer to the same
        // widget.
        if (view instanceof ImageView && view.getParent() instanceof DynamicBaseWidget) {
            view = (View) view.getParent();
        }
        // Starting at zero alpha keeps the view hidden until the fade's first frame.
        view.setAlpha(0);
        ObjectAnimator animatorTop = ObjectAnimator.ofFloat(view, com.common.decrypt_string.decrypt(new int[]{34438, 231, 234, 246, 238, 231}), new float[]{0, 1}).setDuration((int) (config.getDuration() * 1000.0));
        layoutHolder = new LayoutHolder(view);
        // The original size is read before anything shrinks it. The local height is also captured
        // by the end listener, which restores it.
        int height = view.getLayoutParams().height;
        baseHeight = height;
        baseWidth = view.getLayoutParams().width;
        String mToidirectTop;
        int endValue;

        String type = config.getDirection();
        // The first two direction constants both animate the width up to the original width. Any
        // other direction, including null, animates the height.
        if (com.common.decrypt_string.decrypt(new int[]{53781, 121, 112, 115, 97}).equals(type)) {
            mToidirectTop = com.common.decrypt_string.decrypt(new int[]{50630, 177, 175, 162, 178, 174});
            endValue = (int) baseWidth;
        } else{
            String type1 = config.getDirection();
            if (com.common.decrypt_string.decrypt(new int[]{51062, 4, 31, 17, 30, 2}).equals(type1)) {
                mToidirectTop = com.common.decrypt_string.decrypt(new int[]{50630, 177, 175, 162, 178, 174});
                endValue = (int) baseWidth;
            }
            else {
                mToidirectTop = com.common.decrypt_string.decrypt(new int[]{60120, 176, 189, 177, 191, 176, 172});
                endValue = height;
            }
        }

        // The property name must match a public setter on LayoutHolder, since ObjectAnimator finds
        // it by name. For example, height 300 and duration 0.4 give ints 0..300 over 400 ms.
        ObjectAnimator anim = ObjectAnimator.ofInt(layoutHolder, mToidirectTop, 0, endValue).setDuration((int) (config.getDuration() * 1000.0));
        List<ObjectAnimator> animsList = new ArrayList<>();
        animsList.add(configureAnimator(animatorTop));
        animsList.add(configureAnimator(anim));

        // The listener is attached to the fade animator, which is element 0 of the list.
        animsList.get(0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restores the original height, or in the translation direction resets the offsets
                // computed in setHeight.
                layoutHolder.setHeight(height);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return animsList;
    }

    /**
     * Original layout size captured in createAnimators; setHeight uses baseHeight to compute
     * offsets.
     */
    private float baseHeight;
    private float baseWidth;

    private LayoutHolder layoutHolder;

    /**
     * An animation target that turns animated int values into changes to the wrapped view's layout
     * or translation.
     */
    private class LayoutHolder {
        private View view;

        public LayoutHolder(View view) {
            this.view = view;
        }

        public void setHeight(int height) {
            String type = config.getDirection();
            // For this direction, the layout height is left alone. The container shifts by
            // baseHeight - height and its children shift by the opposite amount: with base 300 and
            // value 100, the container moves +200 and each child -200, so the children appear
            // fixed while the container slides.
            if (com.common.decrypt_string.decrypt(new int[]{35934, 42, 49, 46}).equals(type)) {
                if(ExpandAnimator.this.view instanceof ViewGroup){
                    for (int i = 0; i < ((ViewGroup)ExpandAnimator.this.view).getChildCount(); i++) {
                        ((ViewGroup)ExpandAnimator.this.view).getChildAt(i).setTranslationY((height - baseHeight));
                    }
                }
                ExpandAnimator.this.view.setTranslationY((baseHeight - height));
            }
            else{
                // For every other direction, the layout height is written and a layout pass is
                // requested, so the view actually resizes.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }

        /**
         * Writes the layout width directly and requests a layout pass.
         */
        public void setWidth(int width) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }
}
