/*
 * Shows a modal Dialog with a title, content text and two text buttons, and reports which button
 * was tapped to a listener. The constructor stores the Activity, both texts and the listener, and
 * applies a style resolved by name. onCreate sets the layout, finds the four views by id name and
 * fills in the text. When the title matches one fixed string, ignoring case, the cancel button is
 * hidden and the confirm button is relabelled. onClick dismisses the dialog, then calls the
 * matching listener method.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

/**
 * 防沉迷
 */
public class AntiaddictionTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for the resource lookups in onCreate and onClick.
     */
    private Activity mContext;
    private String mTextContent;
    private String mTextTitle;
    private TextView txtConfirm;
    private TextView txtCancle;
    private TextView mTextTitleTV;
    private TextView mTextContentTV;
    /**
     * onClick calls this without a null check, so it must be non-null whenever a button is tapped.
     */
    public onAntiaddictionTipsDialogListener listener;

    public interface onAntiaddictionTipsDialogListener {
        public void confirm();

        public void cancel();
    }

    public AntiaddictionTipsDialog(Activity context, String title, String content, onAntiaddictionTipsDialogListener listener) {
        // The second argument to super is a theme resource id, resolved by name with the passed
        // Activity.
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{58268,248,245,253,240,243,251,195,235,245,232,244,195,253,240,236,244,253}), decrypt_string.decrypt(new int[]{63051,56,63,50,39,46}) ));
        this.mContext = context;
        this.mTextContent = content;
        this.mTextTitle = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{15858,139,150,173,147,156,134,155,147,150,150,155,145,134,155,157,156,173,134,155,130,129}), decrypt_string.decrypt(new int[]{63739,151,154,130,148,142,143}) ));
        mTextTitleTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{63301,49,61,49,17,44,49,41,32}), decrypt_string.decrypt(new int[]{44764,181,184}) ));
        mTextContentTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{64903,243,255,243,196,232,233,243,226,233,243}), decrypt_string.decrypt(new int[]{44764,181,184}) ));
        txtCancle = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{60473,77,65,77,122,88,87,90,85,92}), decrypt_string.decrypt(new int[]{44764,181,184}) ));
        txtConfirm = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{62227,103,107,103,80,124,125,117,122,97,126}), decrypt_string.decrypt(new int[]{44764,181,184}) ));
        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        mTextTitleTV.setText(mTextTitle);
        mTextContentTV.setText(mTextContent);
        // equalsIgnoreCase is called on the title, so the title passed to the constructor must not
        // be null.
        if (mTextTitle.equalsIgnoreCase(decrypt_string.decrypt(new int[]{27091,130250,123452,68099,69865}) )) {
            txtCancle.setVisibility(View.GONE);
            txtConfirm.setText(decrypt_string.decrypt(new int[]{49228,103415,105426,103489}) );
        }
        // With both set to false, neither the back key nor a tap outside closes the dialog; only
        // the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // The clicked id is compared with ids looked up again by name on every click. An id that
        // matches neither button does nothing.
        int i = v.getId();
        if (i == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{17596,200,196,200,255,221,210,223,208,217}), decrypt_string.decrypt(new int[]{34008,177,188}) )) {
            // The dialog is dismissed before the callback runs, so the listener always sees it
            // already closing.
            this.dismiss();
            listener.cancel();
        } else if (i == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{65085,73,69,73,126,82,83,91,84,79,80}), decrypt_string.decrypt(new int[]{34008,177,188}) )) {
            this.dismiss();
            listener.confirm();

        }
    }

}
