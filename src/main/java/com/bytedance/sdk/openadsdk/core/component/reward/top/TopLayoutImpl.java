package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.yd.wcncy.vivo.R;

/**
 * The video page's top bar: in a row, back, dislike, sound, the play-again entrance, skip and
 * close. All are hidden until the page asks for them (close: the page shows getCloseButton() when
 * the ad may be closed). Clicks go to the listener (none: clicks do nothing).
 */
public class TopLayoutImpl extends LinearLayout implements TopLayout {
    protected final ImageView backView;
    protected final ImageView dislikeView;
    protected final ImageView soundView;
    protected final TextView playAgainView;
    protected final TextView skipView;
    protected final ImageView closeView;
    protected AdModel material;
    private TopLayoutListener listener;
    private boolean muted;
    private boolean visible = true;

    public TopLayoutImpl(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = addIcon(R.id.tt_top_back, android.R.drawable.ic_menu_revert);
        dislikeView = addIcon(R.id.tt_top_dislike, android.R.drawable.ic_menu_more);
        soundView = addIcon(R.id.tt_top_sound, android.R.drawable.ic_lock_silent_mode_off);
        View spacer = new View(context);
        addView(spacer, new LayoutParams(0, 1, 1f));
        playAgainView = new TextView(context);
        playAgainView.setId(R.id.tt_top_play_again);
        playAgainView.setVisibility(GONE);
        addView(playAgainView);
        skipView = new TextView(context);
        skipView.setId(R.id.tt_top_skip);
        skipView.setVisibility(GONE);
        addView(skipView);
        closeView = addIcon(R.id.tt_top_close, android.R.drawable.ic_menu_close_clear_cancel);

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack(v);
                }
            }
        });
        dislikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDislike(v);
                }
            }
        });
        soundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoundMute(!muted);
                if (listener != null) {
                    listener.onSoundChanged(v, muted);
                }
            }
        });
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSkip(v);
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose(v);
                }
            }
        });
    }

    private ImageView addIcon(int id, int drawable) {
        ImageView view = new ImageView(getContext());
        view.setId(id);
        view.setImageResource(drawable);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /** The bar for the ad: this view. */
    public View bindMaterial(AdModel material) {
        this.material = material;
        return this;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setShowDislike(boolean showDislike) {
        dislikeView.setVisibility(showDislike ? VISIBLE : GONE);
    }

    @Override
    public void setDislikeLeft(boolean left) {
        removeView(dislikeView);
        addView(dislikeView, left ? 0 : indexOfChild(skipView));
    }

    @Override
    public void setSoundMute(boolean mute) {
        this.muted = mute;
        soundView.setImageResource(mute ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
    }

    public boolean isSoundMute() {
        return muted;
    }

    @Override
    public void setShowSound(boolean showSound) {
        soundView.setVisibility(showSound ? VISIBLE : GONE);
    }

    @Override
    public void setShowBack(boolean showBack) {
        backView.setVisibility(showBack ? VISIBLE : GONE);
    }

    @Override
    public void setSkipInfo(boolean offsetEnabled, String offset, String skipText, boolean showSkip, boolean skipEnable) {
        String text = skipText == null ? "" : skipText;
        if (offsetEnabled && !TextUtils.isEmpty(offset)) {
            text = TextUtils.isEmpty(text) ? offset : offset + " | " + text;
        }
        skipView.setText(text);
        skipView.setVisibility(showSkip ? VISIBLE : GONE);
        skipView.setEnabled(skipEnable);
    }

    @Override
    public void show() {
        setVisible(true);
    }

    @Override
    public void hide() {
        setVisible(false);
    }

    @Override
    public void resume() {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public View getCloseButton() {
        return closeView;
    }

    @Override
    public boolean getSkipOrCloseVisible() {
        return skipView.getVisibility() == VISIBLE || closeView.getVisibility() == VISIBLE;
    }

    @Override
    public void setListener(TopLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void setShowAgain(boolean showAgain) {
        playAgainView.setVisibility(showAgain ? VISIBLE : GONE);
    }

    @Override
    public void setPlayAgainEntranceText(String text) {
        playAgainView.setText(text);
    }
}
