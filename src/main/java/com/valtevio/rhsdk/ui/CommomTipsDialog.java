/*
 * A tip dialog whose content is passed to a constructor and whose title, button labels, confirm
 * color and force flag are set through chained setters. Those setters must run before the dialog
 * is first shown, because onCreate reads the stored values only once while building the layout.
 * initView finds each view by an id looked up by name at runtime and applies the settings. Button
 * clicks go through onClick to an optional OnCloseListener with a confirm flag. dismiss also
 * clears the shared YDUtils.isShowing flag, and show runs only for a live Activity context.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

/**
 * Implements OnClickListener itself, so both buttons share the single onClick dispatcher, which
 * tells them apart by resource id.
 */
public class CommomTipsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView cancelTxt;
    private TextView confirmTxt;
    private View lineView, lineView1, lineView2;
    /**
     * Optional; when null, one button still dismisses the dialog and the other does nothing.
     */
    private OnCloseListener listener;
    private String content;
    private String title;
    private String positiveName;
    private String negativeName;

    /**
     * When true, initView turns off back-key and outside-touch cancelling, so only the buttons or
     * code can close the dialog.
     */
    private boolean isForce;
    /**
     * Read by Color.parseColor in initView, so it must be a color string that method accepts, such
     * as "#RRGGBB"; a value it rejects throws while the view is built.
     */
    private String colorCode;

    /**
     * Holds both buttons; it is hidden when neither a positive nor a negative label is set.
     */
    private LinearLayout mBtnLayout;

    public CommomTipsDialog(Context context) {
        super(context);
        this.mContext = context;

    }


    public CommomTipsDialog(Context context,  int themeResId,String content) {
        super(context, themeResId);
       this.mContext = context;
       this.content = content;
    }

    public CommomTipsDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }


    /**
     * Does not set content, so the content view gets null text unless content is assigned another
     * way.
     */
    protected CommomTipsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Each setter stores a value and returns this for chaining; it only takes effect if called
     * before onCreate runs.
     */
    public CommomTipsDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public CommomTipsDialog setPositiveButton(String sure){
        positiveName = sure;
        return this;
    }

    public CommomTipsDialog setNegativeButton(String cancel){
        negativeName = cancel;
        return this;
    }

    public CommomTipsDialog isForce(boolean force){
        isForce = force;
        return this;
    }

    public CommomTipsDialog setPositiveBtColor(String colorCode){
        this.colorCode = colorCode;
        return this;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from ResourceHelper using a name and a type resolved at runtime;
        // initView must follow, because findViewById needs this content in place.
        setContentView(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{8927, 187, 182, 190, 179, 176, 184, 128, 188, 176, 178, 178, 176, 178}),decrypt_string.decrypt(new int[]{28752, 60, 49, 41, 63, 37, 36})));
        initView();
    }

    private void initView() {
        // Every view is found through a name-based id; if a name resolves to no view, the later
        // calls on that field throw.
        contentTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{11580, 95, 83, 82, 72, 89, 82, 72}),decrypt_string.decrypt(new int[]{36135, 78, 67})));
        titleTxt = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{65307, 111, 114, 111, 119, 126}),decrypt_string.decrypt(new int[]{36135, 78, 67})));
        confirmTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{45009, 178, 190, 191, 183, 184, 163, 188}),decrypt_string.decrypt(new int[]{36135, 78, 67})));
        confirmTxt.setOnClickListener(this);
        lineView = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{31572, 48, 61, 53, 56, 59, 51, 11, 34, 61, 49, 35,11 ,61, 48}),decrypt_string.decrypt(new int[]{36135, 78, 67})));
        lineView1 = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{21061, 41, 44, 43, 32, 116}),decrypt_string.decrypt(new int[]{36135, 78, 67})));
        lineView2 = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{47542, 218, 223, 216, 211, 132}),decrypt_string.decrypt(new int[]{36135, 78, 67})));
        cancelTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{4974, 13, 15, 0, 13, 11, 2}),decrypt_string.decrypt(new int[]{36135, 78, 67})));
        mBtnLayout = (LinearLayout)findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{1948, 254, 232, 195, 245, 248}),decrypt_string.decrypt(new int[]{36135, 78, 67})));
        cancelTxt.setOnClickListener(this);

        contentTxt.setText(content);
        // Lets long content scroll inside the TextView instead of growing the dialog.
        contentTxt.setMovementMethod(new ScrollingMovementMethod());

        // An empty positiveName keeps whatever text the layout gives the confirm button.
        if(!TextUtils.isEmpty(positiveName))
            confirmTxt.setText(positiveName);
        // With no negative label, the cancel button and its divider are hidden, and confirm gets
        // another background. That drawable is resolved through the context held by YDSDK, not
        // through mContext.
        if(!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }else{
            lineView.setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            confirmTxt.setBackgroundResource(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{45874, 80, 85, 109, 86, 91, 83, 94, 93, 85, 109, 94, 87, 84, 70, 109, 64, 91, 85, 90, 70, 109, 69, 90, 91, 70, 87}), decrypt_string.decrypt(new int[]{36945, 53, 35, 48, 38, 48, 51, 61, 52})));
        }

        // Example: with only title and content set, both labels are empty, so the whole button row
        // is hidden and lineView1 is shown in place of lineView2.
        if(TextUtils.isEmpty(positiveName) && TextUtils.isEmpty(negativeName)){
            mBtnLayout.setVisibility(View.GONE);
            lineView1.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }
            if(!TextUtils.isEmpty(colorCode)){
                confirmTxt.setTextColor(Color.parseColor(colorCode));
            }

        // When isForce is false, the Dialog's default cancel behaviour stays as it is.
        if(isForce){
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View v) {
       // The cancel-side id is resolved again on each click. That button reports confirm=false and
       // then always dismisses, whether or not a listener exists.
       if(v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{55615, 92, 94, 81, 92, 90, 83}),decrypt_string.decrypt(new int[]{49110, 191, 178}))){
           if(listener!=null){
               listener.onClick(this,false);
           }
           this.dismiss();
       }
        // The confirm-side button reports confirm=true but does not dismiss, so the listener must
        // close the dialog itself.
        if(v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{13578, 105, 101, 100, 108, 99, 120, 103}),decrypt_string.decrypt(new int[]{49110, 191, 178}))){
            if(listener!=null){
                listener.onClick(this,true);
            }
        }

    }

    @Override
    public void dismiss() {
        // Resets the shared static flag after every dismissal, including those that come from the
        // cancel button.
        super.dismiss();
        YDUtils.isShowing = false;
    }

    @Override
    public void show() {
        // Showing is skipped when mContext is not an Activity or its Activity is finishing, so a
        // dialog built with any other Context never appears.
        if(mContext instanceof Activity && !((Activity) mContext).isFinishing()){
            super.show();
        }

    }

    /**
     * confirm is true for the confirm-side button and false for the cancel-side one.
     */
    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }
}
