/*
 * Shows a single line of text in a DialogFragment whose layout and text view are looked up by name
 * through ResourceHelper, and the back key cannot close it. setOnTouchOutside and setHintMsg
 * return this so they can be chained; their values are read in onCreateView, so they must be set
 * before the view is created. showAllowingStateLoss sets two private DialogFragment fields by
 * reflection and then adds the fragment in a transaction committed with state loss allowed.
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

public class AndroidLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {


    private boolean onTouchOutside = false;
    /**
     * The default text, used unless setHintMsg is given a non-empty string.
     */
    private String hintMsg = decrypt_string.decrypt(new int[]{53333,113462,100221,99061,89896,77657,88994,109144,99419,123,123,123});

    public AndroidLoadingDialog setOnTouchOutside(boolean touchOutside) {
        onTouchOutside = touchOutside;
        return this;
    }

    public AndroidLoadingDialog setHintMsg(String msg) {
        // An empty string keeps the current text. A null msg throws NullPointerException here.
        if (!msg.isEmpty()) {
            hintMsg = msg;
        }
        return this;
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // The fields are looked up on DialogFragment.class, because getDeclaredField only finds
        // fields declared on that exact class, not on this subclass.
        Class targetClass = DialogFragment.class;
        try {
            // Each field is set in its own try block, so a missing first field only prints a stack
            // trace and the second is still attempted.
            Field fieldD = targetClass.getDeclaredField(decrypt_string.decrypt(new int[]{59907,110,71,106,112,110,106,112,112,102,103}) );
            fieldD.setAccessible(true);
            fieldD.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field fieldS = targetClass.getDeclaredField(decrypt_string.decrypt(new int[]{17444,73,119,76,75,83,74,102,93,105,65}) );
            fieldS.setAccessible(true);
            fieldS.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // where commit would throw IllegalStateException.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(onTouchOutside);
        View view = inflater.inflate(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{16295,198,201,195,213,200,206,195,248,195,206,198,203,200,192,248,203,200,198,195,206,201,192}), decrypt_string.decrypt(new int[]{47496,228,233,241,231,253,252}) ), container);
        // findViewById returns null if the layout has no view with this id, and setText below
        // would then throw.
        TextView content = (TextView) view.findViewById(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{63116,248,250,211,224,227,237,232,229,226,235,211,232,229,237,224,227,235,211,228,229,226,248}), decrypt_string.decrypt(new int[]{30788,45,32}) ));
        content.setText(hintMsg);
        getDialog().setOnKeyListener(this);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so back never dismisses the dialog. Every
        // other key returns false and gets default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
