package com.qq.e.ads.dfa;

/**
 * Told which button of the install dialog was pressed.
 */
public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
