package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.view.View;

/**
 * The video page's top bar (a view, see TopLayoutImpl): back, dislike, sound, skip and close
 * buttons and the play-again entrance; clicks go to its TopLayoutListener.
 */
public interface TopLayout {
    void setVisible(boolean visible);

    void setShowDislike(boolean showDislike);

    /** The dislike button at the bar's left end (else before the skip button). */
    void setDislikeLeft(boolean left);

    void setSoundMute(boolean mute);

    void setShowSound(boolean showSound);

    void setShowBack(boolean showBack);

    /**
     * The skip button: its text (with the offset before it when offsetEnabled), shown when showSkip,
     * clickable when skipEnable.
     */
    void setSkipInfo(boolean offsetEnabled, String offset, String skipText, boolean showSkip, boolean skipEnable);

    void show();

    void hide();

    /** The page came back: the bar shows again as it was. */
    void resume();

    View getCloseButton();

    boolean getSkipOrCloseVisible();

    void setListener(TopLayoutListener listener);

    void setShowAgain(boolean showAgain);

    void setPlayAgainEntranceText(String text);
}
