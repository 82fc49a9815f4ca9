/*
 * Collects a user name and an ID card number in a non-cancelable dialog and validates them when
 * confirm is pressed. The constructors and onCreate resolve the theme, layout and view IDs by name
 * through ResourceHelper. onClick resolves the button IDs again on each click to tell cancel from
 * confirm. Validation goes through the two static checks, which other code can also call directly.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class RealNameDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private TextView mContextTV;
    private EditText mUserNameET;
    private EditText mCardIdET;
    private TextView mCancleTV;
    private TextView mConfirmTV;
    /**
     * Only the second constructor sets this, and the first leaves it at 0. A value of 2 hides the
     * cancel button in onCreate.
     */
    private int mOpenRealNameAuth ;

    public RealNameDialog(Activity context) {
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{51513, 93, 80, 88, 85, 86, 94, 102, 78, 80, 77, 81, 102, 88, 85, 73, 81, 88}), decrypt_string.decrypt(new int[]{14751, 236, 235, 230, 243, 250})));
        mContext = context;
    }

    /**
     * Both constructors pass the same theme, resolved by name; they differ only in whether
     * mOpenRealNameAuth is set.
     */
    public RealNameDialog(Activity context,int openRealNameAuth) {
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{4514, 198, 203, 195, 206, 205, 197, 253, 213, 203, 214, 202, 253, 195, 206, 210, 202, 195}), decrypt_string.decrypt(new int[]{21415, 212, 211, 222, 203, 194})));
        mContext = context;
        mOpenRealNameAuth = openRealNameAuth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{8521, 48, 45, 22, 59, 44, 40, 37, 39, 40, 36, 44, 22, 37, 40, 48, 38, 60, 61, 22, 40}), decrypt_string.decrypt(new int[]{5084, 176, 189, 165, 179, 169, 168})));
        mContextTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{1724, 200, 196, 200, 255, 211, 210, 200, 217, 210, 200}), decrypt_string.decrypt(new int[]{61817, 16, 29})));
        mUserNameET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{49697, 68, 69, 72, 85, 116, 82, 68, 83, 111, 64, 76, 68}), decrypt_string.decrypt(new int[]{61817, 16, 29})));
        mCardIdET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{33234, 183, 182, 187, 166, 155, 150}), decrypt_string.decrypt(new int[]{61817, 16, 29})));
        mCancleTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{51423, 171, 167, 171, 156, 190, 177, 188, 179, 186}), decrypt_string.decrypt(new int[]{61817, 16, 29})));
        mConfirmTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{36936, 60, 48, 60, 11, 39, 38, 46, 33, 58, 37}), decrypt_string.decrypt(new int[]{61817, 16, 29})));
        mCancleTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);
        // With the back key and outside touches both disabled, the cancel button is the only
        // control in this class that dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Mode 2 removes that cancel button, so together with the settings above nothing in this
        // class closes the dialog.
        if (mOpenRealNameAuth == 2){
            mCancleTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs rather than else-if, and each one resolves its ID by
        // name on every click.
        int id = v.getId();
        if (id == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{64167, 211, 223, 211, 228, 198, 201, 196, 203, 194}), decrypt_string.decrypt(new int[]{36802, 171, 166}))){
            dismiss();
        }
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{63634, 230, 234, 230, 209, 253, 252, 244, 251, 224, 255}), decrypt_string.decrypt(new int[]{36802, 171, 166}))){
            // Both inputs are trimmed, so entries of only whitespace count as empty and
            // surrounding spaces never reach the format checks.
            String userName = mUserNameET.getText().toString().trim();
            String cardId = mCardIdET.getText().toString().trim();

            // The checks run in a fixed order: empty name, name format, empty ID, then ID format.
            // The first failure shows its tip and returns, so each click shows at most one
            // message.
            if (TextUtils.isEmpty(userName)){
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{55418, 110437, 99300, 98729, 101495, 104055, 88199, 104000, 107008}));
                return;
            }

            if (!isLegalName(userName)){
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{54347, 89048, 99630, 107215, 101784, 98374, 113783, 101188, 111426, 90020}));
                return;
            }

            if (TextUtils.isEmpty(cardId)){
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{37565, 72726, 121920, 72060, 115018, 122032, 70208, 121991, 125127}));
                return;
            }

            if (!isIdCardNum(cardId)){
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{23944, 119323, 68845, 76556, 119587, 70517, 120393, 69247, 75145, 79284, 66183, 80513, 120423}));
                return;
            }
        }
    }


    /**
     * 检验客户姓名
     */
    public static boolean isLegalName(String name){
        // Picks one of two patterns depending on whether the name contains either of two marker
        // strings. matches needs the whole string to fit, so a partial match returns false. A null
        // name throws NullPointerException.
        if (name.contains(decrypt_string.decrypt(new int[]{14668, 251})) || name.contains(decrypt_string.decrypt(new int[]{35057, 108755}))){
            if (name.matches(decrypt_string.decrypt(new int[]{36200, 54, 51, 52, 29, 92, 13, 88, 88, 69, 52, 29, 81, 14, 9, 93, 53, 67, 51, 223, 109898, 53, 51, 52, 29, 92, 13, 88, 88, 69, 52, 29, 81, 14, 9, 93, 53, 67, 76}))){
                return true;
            }else {
                return false;
            }
        }else {
            if (name.matches(decrypt_string.decrypt(new int[]{8998, 120, 125, 122, 83, 18, 67, 22, 22, 11, 122, 83, 31, 64, 71, 19, 123, 13, 2}))){
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * 身份证号校验
     */
    public static boolean isIdCardNum(String idCardNum) {
        // Returns whether the entire string fits the pattern. A null argument throws
        // NullPointerException, and the caller in this class trims the value first.
        if(!idCardNum.matches(decrypt_string.decrypt(new int[]{2947, 221, 223, 231, 248, 178, 182, 254, 167, 255, 221, 223, 231, 248, 178, 180, 254, 216, 179, 174, 186, 219, 251, 222, 167}))){
            return false;
        }else {
            return true;
        }
    }
}
