package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;
import com.common.decrypt_string;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A template element's animation item picks its animator by type and runs on the element's view.
 * The type names are hidden texts; the item carries the text the string stand-in gives for the
 * alpha animator's name, as template data shipped under that text would. The start alpha is set
 * on the view before the animator runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimatorFactoryTest {

    @Test
    public void alphaItemBuildsAnAlphaAnimatorForTheView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        parent.addView(view);

        AdSubItem item = new AdSubItem();
        item.setName(decrypt_string.decrypt(new int[]{51023, 41, 46, 43, 42}));
        item.setDuration(0.5);
        item.setIterationCount(1);
        item.setStartOffset(20);
        item.setEndOffset(100);

        BaseAnimator animator = AnimatorFactory.getInstance().createAnimator(view, item);
        assertTrue(animator instanceof AlphaAnimator);
        assertEquals(0.2f, view.getAlpha(), 0.001f);

        // One run of 500 ms: the item's seconds become milliseconds and its count of 1 means no
        // repeat. (The animated property's name is a hidden text, so the run itself moves nothing.)
        assertEquals(500L, animator.animators.get(0).getDuration());
        assertEquals(0, animator.animators.get(0).getRepeatCount());
        animator.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        animator.cancel();

        item.setName("unknown");
        assertNull(AnimatorFactory.getInstance().createAnimator(view, item));
    }
}
