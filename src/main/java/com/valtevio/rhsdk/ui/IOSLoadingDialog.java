/*
 * Shows a modal loading indicator with a hint text as a DialogFragment. Chained setters store the
 * outside-touch flag and the message, and onCreateView applies them when the view is built. It
 * also makes the window transparent and untitled, finds the layout and text view by name through
 * ResourceHelper, and installs onKey to swallow the back key.
 */
package com.valtevio.rhsdk.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

import java.lang.reflect.Field;

public class IOSLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Read only in onCreateView, so it must be set before the dialog is shown; the default false
     * keeps taps outside from closing it.
     */
    private boolean onTouchOutside = false;

    private String hintMsg = decrypt_string.decrypt(new int[]{26365, 69022, 78293, 78941, 125312});

    public IOSLoadingDialog setOnTouchOutside(boolean touchOutside) {
        onTouchOutside = touchOutside;
        return this;
    }

    /**
     * An empty message keeps the current text, and a null message throws NullPointerException from
     * isEmpty. Returns this so the setters can be chained before showing.
     */
    public IOSLoadingDialog setHintMsg(String msg){
        if(!msg.isEmpty())
            hintMsg =msg;
        return this;
    }

    @Override
    public void showAllowingStateLoss(FragmentManager fm, String tag) {
        // Sets two private DialogFragment fields, the first to false and the second to true,
        // before adding the fragment. If a lookup or write fails, the trace is printed and the add
        // still happens.
        Field field;
        try {
            field = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{58896, 125, 84, 121, 99, 125, 121, 99, 99, 117, 116}));
            field.setAccessible(true);
            field.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            field = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{44034, 111, 81, 106, 109, 117, 108, 64, 123, 79, 103}));
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Committing with state loss lets this run after the host has saved its state, but the add
        // is then lost if that saved state is restored.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(onTouchOutside);

        View layout = inflater.inflate(
                ResourceHelper.getIdentifier(
                        YDSDK.getInstance().getContext(),
                        decrypt_string.decrypt(new int[]{28918, 159, 153, 133, 169, 146, 159, 151, 154, 153, 145, 169, 154, 153, 151, 146, 159, 152, 145}),
                        decrypt_string.decrypt(new int[]{1316, 72, 69, 93, 75, 81, 80})),
                container);

        final TextView text = (TextView) layout.findViewById(ResourceHelper.getIdentifier(
                YDSDK.getInstance().getContext(),
                decrypt_string.decrypt(new int[]{12825, 109, 111, 70, 112, 118, 106, 70, 117, 118, 120, 125, 112, 119, 126, 70, 125, 112, 120, 117, 118, 126, 70, 113, 112, 119, 109}),
                decrypt_string.decrypt(new int[]{5949, 84, 89})));
        text.setText(hintMsg);
        dialog.setOnKeyListener(this);
        return layout;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for both the down and up events of the back key, consuming them so the
        // dialog stays open; any other key returns false and gets default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
