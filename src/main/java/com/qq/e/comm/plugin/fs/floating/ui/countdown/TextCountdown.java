/*
 * Counts down on the live remaining time like ProgressCountdown until update() detects the closing
 * stretch. It then switches to the cached remaining time and shows an icon, the seconds and a
 * partly coloured label. Whichever shows first, showMessage() or the closing-stretch text, plays a
 * one-time expand animation. That animation widens the view from 20 dp to its measured content
 * width while fading it in. nearEnd and firstShow are the state these steps share.
 */
package com.qq.e.comm.plugin.fs.floating.ui.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.floating.resource.FloatingImages;
import com.qq.e.comm.plugin.fs.launch.PlayDurationCache;
import com.qq.e.comm.plugin.rewardvideo.AdTimeCalc;
import com.qq.e.comm.plugin.popup.CountdownView;
import com.qq.e.comm.plugin.popup.LabelRowView;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import java.util.Locale;

/**
 * 结尾倒计时，首次展示时带展开动画
 */
public class TextCountdown
        extends ProgressCountdown
{

    /**
     * Same first entry of AdTimeCalc's pair as LabelCountdown uses; its length also fixes where
     * the colour span begins.
     */
    private final String countdownText;

    // 是否已进入结尾阶段
    private boolean nearEnd = false;

    // 首次展示时需要执行一次展开动画
    private boolean firstShow = true;

    public TextCountdown(CountdownView view, AdInfo2 adInfo)
    {
        super(view, adInfo);

        countdownText = AdTimeCalc.getTextPair(adInfo).first;
    }

    /**
     * Called from update() only with seconds above zero. The icon is set only when absent, so
     * repeated ticks keep a single icon.
     */
    private void updateText(int restVideoDuration)
    {
        if (this.view.getIconView() == null) {
            this.view.setIcon(ResourceUtil.decodeBase64Bitmap(FloatingImages.ICON));
        }

        String text = String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{3822, 96060, 88800, 89345, 101721, 86393, 206, 203, 157}),
                countdownText);

        SpannableString span = new SpannableString(text);
        int color = Color.parseColor(decrypt_string.decrypt(new int[]{929, 130, 231, 231, 227, 228, 145, 145}));
        // Counts back from the end by the label length plus one: a 12-character text with a
        // 4-character label colours characters 7 to 11.
        span.setSpan(new ForegroundColorSpan(color), span.length() - countdownText.length() - 1, span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.view.setCountdownText(decrypt_string.decrypt(new int[]{14290, 114192, 82137}), String.valueOf(restVideoDuration), span);

        if (firstShow) {
            // 动画，第一次进入结尾需要左边页面伸展出说明文字
            firstShow = false;
            animateIn();
        }
    }

    /**
     * 动画，第一次进入结尾需要左边页面伸展出说明文字
     */
    private void animateIn()
    {
        LabelRowView row = this.view.getLabelRow();
        // Without a label row the animation is skipped for good, since both callers clear
        // firstShow before calling here.
        if (row == null) {
            return;
        }

        // Hidden until the animation starts so the view does not show at full width before the
        // first frame.
        view.setVisibility(View.INVISIBLE);
        // Posted on the row so its width is read after layout has measured it.
        row.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Target width is the icon's measured width (0 without an icon) plus the row
                // width, both horizontal paddings and 4 dp.
                int width = (view.getIconView() == null ? 0 : view.getIconView().getMeasuredWidth()) + row.getWidth() + view.getPaddingLeft() + view.getPaddingRight() + DensityUtil2.dpToPx(view.getContext(), 4);

                PropertyValuesHolder holderWidth = PropertyValuesHolder.ofInt(decrypt_string.decrypt(new int[]{41099, 252, 226, 239, 255, 227}), DensityUtil2
                        .dpToPx(view.getContext(), 20), width);
                // Animates the named int property of the view from 20 dp to the target width over
                // 400 ms.
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holderWidth).setDuration(400L);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        if (animation.getAnimatedValue() instanceof Integer && view != null) {
                            // Alpha tracks the same value: with a 200 px target and 20 dp equal to
                            // 40 px it rises from 0.2 to 1.0.
                            view.setAlpha((Integer) animation.getAnimatedValue() * 1f / width);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                        super.onAnimationStart(animation);
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        // WRAP_CONTENT afterwards so later text changes resize the view instead of
                        // keeping the animated width.
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        view.setLayoutParams(params);
                    }
                });
                animator.start();
            }
        });
    }

    @Override
    public int getCountdownMillis()
    {
        // Cached remaining time once the closing stretch is reached, live remaining time before
        // it.
        return nearEnd ? PlayDurationCache.getCachedRemainingMillis() : PlayDurationCache.getRemainingMillis();
    }

    /**
     * Handles the closing stretch itself: live remaining time must be below the cached one and
     * exceed videoDuration by under 1000 ms. With remaining 5000, cached 8000 and videoDuration
     * 4500 the gap is 500, so nearEnd becomes true; with videoDuration 3000 the gap is 2000 and
     * the base update runs. Because && short-circuits, nearEnd keeps its old value whenever the
     * first test fails.
     */
    @Override
    public void update(long videoDuration)
    {
        if (PlayDurationCache.getRemainingMillis() < PlayDurationCache.getCachedRemainingMillis()
                && (nearEnd = (PlayDurationCache.getRemainingMillis() - videoDuration) < 1000L)) {
            int restTime = getRemainingSeconds(videoDuration);
            // Zero or fewer seconds falls back to the base update; shown is set here because this
            // path skips super.update().
            if (restTime > 0) {
                shown = true;
                updateText(restTime);
                return;
            }
        }

        super.update(videoDuration);
    }

    /**
     * Unlike ProgressCountdown this does not hide the view; it sets the icon if absent and the
     * formatted label, and firstShow makes the expand animation run only once across this method
     * and updateText.
     */
    @Override
    protected void showMessage()
    {
        if (this.view.getIconView() == null) {
            this.view.setIcon(ResourceUtil.decodeBase64Bitmap(FloatingImages.ICON));
        }

        this.view.setMessage(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{39462, 116692, 72081, 116145, 3, 85}), countdownText));
        if (firstShow) {
            firstShow = false;
            animateIn();
        }
    }
}
