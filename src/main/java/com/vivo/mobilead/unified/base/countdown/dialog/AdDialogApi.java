package com.vivo.mobilead.unified.base.countdown.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.countdown.dialog.listener.DialogClickListener;

/**
 * An ad dialog bound to one ad of type T: its scene, title, listeners and the ad it shows.
 */
public interface AdDialogApi<T> {
    void setScene(int scene);

    void setTitle(String title);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void setClickListener(DialogClickListener clickListener);

    void bindAd(T ad);

    void refreshDesc();

    void show();

    void dismiss();
}
