/*
 * A non-cancellable real-name form dialog. Its constructors accept only an Activity and pick a
 * style resource by name at runtime. onCreate inflates the layout, binds the close, switch and
 * confirm views, and registers this dialog as their click handler. When mOpenRealNameAuth is 2,
 * the close button is hidden. On confirm, the trimmed name and ID number are checked in order:
 * empty name, name pattern, empty ID, then ID pattern. The first failure shows a tip through
 * ResourceHelper.showTipStr and returns. The static validators isLegalName and isIdCardNum use
 * regular expressions and need no dialog instance.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class CustomRealNameDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    /**
     * Stays 0 with the one-argument constructor; onCreate treats only the value 2 differently, by
     * hiding the close button.
     */
    private int mOpenRealNameAuth;

    private TextView mContextTV;
    private EditText mUserNameET;
    private EditText mCardIdET;
    private ImageView mGiftIV;
    private ImageButton mCloseIB;
    private TextView mSwitchTV;
    private TextView mConfirmTV;


    /**
     * Both constructors pass a style id resolved by name from the given Activity to the Dialog
     * superclass.
     */
    public CustomRealNameDialog(Activity context) {
        super(context, ResourceHelper.getIdentifier(context,decrypt_string.decrypt(new int[]{41678, 170, 167, 175, 162, 161, 169, 145, 185, 167, 186, 166, 145, 175, 162, 190, 166, 175}),decrypt_string.decrypt(new int[]{23233, 178, 181, 184, 173, 164})));
        this.mContext = context;
    }

    public CustomRealNameDialog(Activity context, int openRealNameAuth) {
        super(context, ResourceHelper.getIdentifier(context,decrypt_string.decrypt(new int[]{47875, 103, 106, 98, 111, 108, 100, 92, 116, 106, 119, 107, 92, 98, 111, 115, 107, 98}),decrypt_string.decrypt(new int[]{6505, 26, 29, 16, 5, 12})));
        this.mContext = context;
        this.mOpenRealNameAuth = openRealNameAuth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{53021, 100, 121, 66, 111, 120, 124, 113, 115, 124, 112, 120, 66, 113, 124, 100, 114, 104, 105, 66, 127}), decrypt_string.decrypt(new int[]{23489, 173, 160, 184, 174, 180, 181})));
        mCloseIB = (ImageButton) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{63707, 184, 183, 180, 168, 190}), decrypt_string.decrypt(new int[]{36991, 22, 27})));
        mContextTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{62502, 82, 94, 82, 101, 73, 72, 82, 67, 72, 82}), decrypt_string.decrypt(new int[]{36991, 22, 27})));
        mUserNameET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{46549, 176, 177, 188, 161, 128, 166, 176, 167, 155, 180, 184, 176}), decrypt_string.decrypt(new int[]{36991, 22, 27})));
        mCardIdET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{20256, 69, 68, 73, 84, 105, 100}), decrypt_string.decrypt(new int[]{36991, 22, 27})));
        mGiftIV = (ImageView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{29557, 18, 28, 19, 1}), decrypt_string.decrypt(new int[]{36991, 22, 27})));
        mSwitchTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{41209, 141, 129, 141, 170, 142, 144, 141, 154, 145}), decrypt_string.decrypt(new int[]{36991, 22, 27})));
        mConfirmTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{14066, 134, 138, 134, 177, 157, 156, 148, 155, 128, 159}), decrypt_string.decrypt(new int[]{36991, 22, 27})));

        mCloseIB.setOnClickListener(this);
        mSwitchTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);

        // Back and outside touches are ignored, so the dialog closes only through the close button
        // (if shown), the switch action, or other code.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        // With value 2 the close button is gone, so the user can leave only through switch account
        // or confirm.
        if (mOpenRealNameAuth == 2) {
            mCloseIB.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view against an id resolved by name; the close button
        // only dismisses.
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{23955, 240, 255, 252, 224, 246}), decrypt_string.decrypt(new int[]{7264, 9, 4}))) {
            dismiss();
        }
        // Switching dismisses first and then asks the YDSDK singleton to switch account.
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{39265, 21, 25, 21, 50, 22, 8, 21, 2, 9}), decrypt_string.decrypt(new int[]{7264, 9, 4}))) {
            dismiss();
            YDSDK.getInstance().onSwitchAccount();
        }
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{38736, 36, 40, 36, 19, 63, 62, 54, 57, 34, 61}), decrypt_string.decrypt(new int[]{7264, 9, 4}))) {
            // Trimming means input made only of spaces counts as empty and gets the empty-field
            // tip.
            String userName = mUserNameET.getText().toString().trim();
            String cardId = mCardIdET.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{53632, 108191, 100894, 100435, 99725, 106381, 86397, 106426, 109562}));
                return;
            }
            // The pattern check runs only after the empty check, so a blank name never reaches
            // isLegalName.
            if (!isLegalName(userName)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{46011, 80936, 123614, 116031, 125544, 124854, 121735, 126132, 119986, 79956}));
                return;
            }
            if (TextUtils.isEmpty(cardId)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{11555, 107400, 91102, 108258, 98004, 90926, 110046, 90905, 87897}));
                return;
            }
            // The ID checks follow the same order as the name checks: an empty value gets its own
            // tip before any pattern test.
            if (!isIdCardNum(cardId)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{22491, 120904, 67262, 74079, 121200, 71974, 121882, 66604, 77786, 81895, 67796, 78034, 121908}));
                return;
            }

        }
    }

    /**
     * Picks one of two patterns depending on whether the name contains either of two specific
     * substrings, then requires a full-string match (String.matches) against the chosen pattern. A
     * null argument throws, because contains is called directly.
     */
    public static boolean isLegalName(String sourceString) {
        if (sourceString.contains(decrypt_string.decrypt(new int[]{37502, 201})) || sourceString.contains(decrypt_string.decrypt(new int[]{47606, 104916}))) {
            if (sourceString.matches(decrypt_string.decrypt(new int[]{64358, 56, 61, 58, 19, 82, 3, 86, 86, 75, 58, 19, 95, 0, 7, 83, 59, 77, 61, 209, 121668, 59, 61, 58, 19, 82, 3, 86, 86, 75, 58, 19, 95, 0, 7, 83, 59, 77, 66}))) {
                return true;
            }

        } else {
            // Names without either substring must match this second pattern completely; anything
            // else falls through and returns false.
            if (sourceString.matches(decrypt_string.decrypt(new int[]{6786, 220, 217, 222, 247, 182, 231, 178, 178, 175, 222, 247, 187, 228, 227, 183, 223, 169, 166}))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the whole string matches the pattern (String.matches is anchored at both
     * ends); a null argument throws.
     */
    public static boolean isIdCardNum(String idCardNum) {
        if (!idCardNum.matches(decrypt_string.decrypt(new int[]{22129, 47, 45, 21, 10, 64, 68, 12, 85, 13, 47, 45, 21, 10, 64, 70, 12, 42, 65, 92, 72, 41, 9, 44, 85}))) {
            return false;
        }
        return true;
    }

}
