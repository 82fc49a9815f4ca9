package com.vivo.mobilead.unified.base.countdown;

/**
 * A view that shows an app ad's download state text (download, pause, install, open ...).
 */
public interface CountdownListener {
    void setInstallText(String text);

    CharSequence getText();
}
