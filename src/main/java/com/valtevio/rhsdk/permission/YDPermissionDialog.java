/*
 * Shows two consent screens, both drawn in an inner AlertDialog: a privacy screen whose agree
 * button reports to an IProtocolListener and whose cancel button closes the app, and a permission
 * screen that lists YDPermissionInfo entries in a single-row grid. The private show methods are
 * reached only through the two static factories, which build the dialog, set its listener and
 * URLs, and then choose a show path. showPrivacyDialog saves the URLs with StoreUtils, and
 * showPermissionDialog reads the protocol URL back, so the two screens share state across dialog
 * instances. On the permission screen, confirming with the checkbox ticked reports agreement,
 * while confirming with it unticked hands over to YDProtocolDialog.
 */
package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.valtevio.rhsdk.R;
import com.valtevio.rhsdk.permission.utils.PermissionGridAdapter;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限提示对话框。
 */
public class YDPermissionDialog extends Dialog {

    /**
     * Window that holds both screens. It cannot be cancelled with back or with an outside touch,
     * so the user has to press one of its buttons.
     */
    private AlertDialog ad;
    /**
     * Activity used for resources, display metrics, the protocol screens and the finish call in
     * exitGame.
     */
    private Activity context;
    /**
     * Opened by the grid screen's protocol link and by the last keyword span, and passed to
     * YDProtocolDialog. It comes from the factory argument or from StoreUtils.
     */
    private String protocolUrl;
    /**
     * Opened by the first keyword span of the privacy text.
     */
    private String userAgreementUrl;
    /**
     * Receives onAgreed. When it is null, the factories show nothing.
     */
    private IProtocolListener listener;

    /**
     * Source entries for the grid. This must be non-null before initGrid runs, because
     * generateData iterates it directly.
     */
    private List<YDPermissionInfo> permissions;
    private PermissionGridAdapter permissionGridAdapter;
    /**
     * Grid rows. generateData fills this list after the adapter has been built with it.
     */
    private List<PermissionGridAdapter.PermissionItemData> permissionLst;

    /**
     * Passed to PermissionGridAdapter as its message target.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg){
            int what = msg.what;
        }
    };

    /**
     * Callers hold this themed Dialog, but the content goes into the separate AlertDialog created
     * here. TYPE_APPLICATION keeps that dialog an ordinary window of the activity.
     */
    public YDPermissionDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    private void doPrivacyDialogShow(){
        // The content view is set after show, so the custom layout replaces the one the
        // AlertDialog installs when it is first shown.
        ad.show();
        Window window = ad.getWindow();
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout id is resolved by name at runtime through ResourceHelper instead of through
        // R.
        int resource = ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{24606, 76, 48, 114, 127, 103, 113, 107, 106, 48, 103, 122, 65, 110,
                108, 119, 104, 127, 125, 103, 65, 122, 119, 127, 114, 113, 121, 65, 114, 127, 103, 113, 107, 106}));
        window.setContentView(resource);

        // Wiring needs the views that setContentView has just inflated.
        initPrivacyView(window);
    }

    private void doPermissionDialogShow(){
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int resource = ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{37348, 182, 202, 136, 133, 157, 139, 145, 144, 202, 157, 128, 187, 148,
                129, 150, 137, 141, 151, 151, 141, 139, 138, 187, 128, 141, 133, 136, 139, 131, 187, 136, 133, 157, 139,
                145, 144}));
        window.setContentView(resource);
        initGrid(window);
    }

    private void initGrid(Window window){
        // This lookup sits outside the try, so a failure here propagates to the caller.
        GridView view = (GridView) ResourceHelper.getViewByWindow(window,
                decrypt_string.decrypt(new int[]{59353, 139, 247, 176, 189, 247, 160, 189, 134, 169, 188, 171, 180, 176,
                170, 170, 176, 182, 183, 134, 190, 171, 176, 189, 175, 176, 188, 174}));
        try {
            // The list starts empty here and generateData fills it later. The adapter receives
            // this same list object.
            permissionLst = new ArrayList<>();
            permissionGridAdapter = new PermissionGridAdapter(getContext(), permissionLst, mHandler);
            CheckBox agree = (CheckBox) ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{24428, 62, 66, 5, 8, 66, 21, 8, 51, 28, 30, 3, 24, 3, 15, 3,
                    0, 51, 15, 4, 9, 15, 7, 14, 3, 20}));
            Button confirm = (Button) ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{14520, 234, 150, 209, 220, 150, 193, 220, 231, 218, 204,
                    214, 231, 215, 211}));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ticked: close the window and report agreement. Unticked: close the window
                    // and open YDProtocolDialog with the protocol URL and the same listener.
                    if(agree.isChecked()){
                        doRequestPermission();
                    }else{
                        dismiss();
                        YDProtocolDialog.showDialog(context, protocolUrl, listener);
                    }
                }
            });

            TextView protocol = (TextView) ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{48344, 138, 246, 177, 188, 246, 161, 188, 135, 168, 170,
                    183, 172, 183, 187, 183, 180, 135, 185, 188, 188, 170}));
            protocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the protocol page with protocolUrl and a decoded string as the third
                    // argument.
                    YDProtocolActivity.showProtocol(context, protocolUrl,
                            decrypt_string.decrypt(new int[]{45182, 116054, 119369, 124146, 75502, 117183,
                            123697, 80848}));
                }
            });
        }catch (Exception e){
            // A failure here is printed and setup continues, so the grid is still filled and
            // attached even if some listener was never set.
            e.printStackTrace();
        }

        // generateData has to run before doScreenAdaptation, because the grid is sized from
        // permissionLst.size().
        generateData();
        doScreenAdaptation(view);
        view.setAdapter(permissionGridAdapter);
    }

    /**
     * 隐私协议显示界面
     * @param window 对话框窗口
     */
    private void initPrivacyView(Window window){
        // Text searched for in the policy string. Its first and last matches become links.
        String keyword = decrypt_string.decrypt(new int[]{29055, 82293});
        String okBtnName = decrypt_string.decrypt(new int[]{16625, 163, 223, 152, 149, 223, 136, 149, 174, 147, 133,
                159, 174, 158, 154});
        Button ok_btn = null, cancel_btn = null;
        try {
            // Without the OK button nothing gets wired, so the method returns early.
            ok_btn = (Button) ResourceHelper.getViewByWindow(window, okBtnName);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String cancelBtnName = decrypt_string.decrypt(new int[]{43970, 144, 236, 171, 166, 236, 187, 166, 157, 160,
                182, 172, 157, 176, 167, 164, 183, 177, 167});
        try {
            cancel_btn = (Button) ResourceHelper.getViewByWindow(window, cancelBtnName);
            String content = context.getResources().getString(R.string.yd_policy_content);
            SpannableStringBuilder builder = createSpannableStringBuilder(content);
            // The first match links to the user agreement. Each span covers six characters from
            // the start of the match. For example, a match at 10 gives a span from 10 to 16.
            final int keywordIndex = content.indexOf(keyword);
            if (keywordIndex != -1) {
                builder.setSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                YDProtocolActivity.showProtocol(context, userAgreementUrl,
                                        decrypt_string.decrypt(new int[]{34937, 130385, 125518, 121654, 66519}));
                            }
                        },
                        keywordIndex,
                        keywordIndex + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            final int lastKeywordIndex = content.lastIndexOf(keyword);
            // The last match links to the protocol. It is skipped when there is only one match,
            // because lastIndexOf then equals indexOf and the spans would coincide. For example,
            // matches at 10 and 40 give spans 10 to 16 and 40 to 46.
            if (lastKeywordIndex != -1 && lastKeywordIndex != keywordIndex) {
                builder.setSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                YDProtocolActivity.showProtocol(context, protocolUrl,
                                        decrypt_string.decrypt(new int[]{31008, 126896, 65761, 72735, 66166}));
                            }
                        },
                        lastKeywordIndex,
                        lastKeywordIndex + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            String detail = context.getResources().getString(R.string.yd_policy_content_detail);
            TextView content_tv = (TextView) ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{42449, 131, 255, 184, 181, 255, 168, 181, 142, 189, 176, 168, 190,
                    164, 165, 142, 179, 190, 165, 165, 190, 188, 142, 181, 180, 162, 178}));
            // LinkMovementMethod routes taps to the ClickableSpans. Without it the spans are drawn
            // but do not respond.
            content_tv.setMovementMethod(LinkMovementMethod.getInstance());
            content_tv.setText(builder, TextView.BufferType.SPANNABLE);
            TextView detail_tv = (TextView) ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{26478, 60, 64, 7, 10, 64, 23, 10, 49, 26, 24, 49, 13, 1, 0, 26,
                    11, 0, 26}));
            // The detail string is parsed as HTML, so any markup in it is rendered.
            detail_tv.setText(Html.fromHtml(detail));

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same effect as doRequestPermission: close the window, then report agreement
                    // if a listener exists.
                    dismiss();
                    if(listener != null){
                        listener.onAgreed();
                    }
                }
            });
            ok_btn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Forwards every touch on OK to YDUniAdSDK. Returning false leaves the event
                    // unconsumed, so the click listener still fires.
                    YDUniAdSDK.getInstance().onScreenTouchEventXY(event);
                    return false;
                }
            });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows a tip, then exitGame ends the app three seconds later.
                    ResourceHelper.showTip(context,
                            decrypt_string.decrypt(new int[]{32662, 196, 184, 229, 226, 228, 255, 248, 241, 184, 239,
                            242, 201, 230, 243, 228, 251, 255, 229, 229, 255, 249, 248, 201, 243, 238, 255, 226, 201,
                            226, 255, 230}));
                    exitGame();
                }
            });
        }catch (Exception e){
            // A failure after the OK button has been found is printed, and every listener wired
            // after the failing step stays unset.
            e.printStackTrace();
        }
    }

    /**
     * Shared end of the grid screen when the box is ticked.
     */
    private void doRequestPermission() {
        dismiss();
        if(listener != null){
            listener.onAgreed();
        }
    }

    private void generateData(){
        // A null list throws here. showPermissionDialog returns before reaching this for a null or
        // empty list.
        for(YDPermissionInfo info : permissions){
            // Each item joins a decoded prefix with the group name in lower case and pairs it with
            // the display name from getCname.
            PermissionGridAdapter.PermissionItemData data = new PermissionGridAdapter.PermissionItemData(
                    decrypt_string.decrypt(new int[]{20913, 227, 159, 213, 195, 208, 198, 208, 211, 221, 212, 159,
                    200, 213, 238}) + info.getGroup().toLowerCase(),
                    info.getCname());
            permissionLst.add(data);
        }
    }

    private void doScreenAdaptation(GridView view){
        // These sizes are in dp and are converted with the display density, except the spacing,
        // which is passed on unscaled.
        int gridWidth = 80;
        int horizontalSpacingWidth = 3;
        int LR_Margin = 4;
        int dataSize = permissionLst.size();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;

        // Total width is items × (80 + 4) dp. For example, 3 items at density 2.0 give 3 × 84 × 2
        // = 504 px, with columns of 80 × 2 = 160 px.
        int itemSize = (int)(dataSize * (gridWidth + LR_Margin) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setColumnWidth((int)(gridWidth * density));
        view.setHorizontalSpacing(horizontalSpacingWidth);
        view.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps every permission on a single row.
        view.setNumColumns(dataSize);
    }

    @Override
    public void dismiss() {
        // Closes the inner AlertDialog instead of this Dialog. Exceptions from it are printed, not
        // rethrown.
        if(ad == null){return;}
        try {
            ad.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog first and then decides: with no listener nothing is shown, with a null or
     * empty list agreement is reported at once without a dialog, and otherwise the grid screen is
     * shown.
     */
    public static void showPermissionDialog(Activity activity, String userAgreementUrl,
                                            List<YDPermissionInfo> permissions, IProtocolListener listener){
        // Logs the user-agreement URL at debug level.
        Log.d(decrypt_string.decrypt(new int[]{23212, 245, 232, 254, 228, 255, 232, 231}),
                decrypt_string.decrypt(new int[]{3493, 214, 205, 202, 210, 133, 213, 192, 215, 200, 204, 214, 214,
                204, 202, 203, 133, 193, 204, 196, 201, 202, 194, 139, 133, 209, 205, 192, 133, 208, 214, 192, 215, 228,
                194, 215, 192, 192, 200, 192, 203, 209, 240, 215, 201, 133, 204, 214, 133, 159}) + userAgreementUrl);
        int themeResId = ResourceHelper.getIdentifier(activity,
                decrypt_string.decrypt(new int[]{48165, 119, 11, 86, 81, 92, 73, 64, 11, 92, 65, 122, 85, 64, 87, 72,
                76, 86, 86, 76, 74, 75, 122, 65, 76, 68, 73, 74, 66}));
        YDPermissionDialog dialog = new YDPermissionDialog(activity, themeResId);
        dialog.listener = listener;
        dialog.permissions = permissions;
        dialog.userAgreementUrl = userAgreementUrl;
        // The protocol link and an unchecked confirm use the protocol URL showPrivacyDialog stored.
        dialog.protocolUrl = StoreUtils.getString(activity,
                decrypt_string.decrypt(new int[]{9624, 225, 252, 199, 232, 234, 241, 238, 249, 251, 225, 199, 232, 234,
                247, 236, 247, 251, 247, 244, 199, 237, 234, 244}));
        if(listener == null){return;}
        if(permissions == null || permissions.isEmpty()){
            listener.onAgreed();
            return;
        }
        dialog.doPermissionDialogShow();
    }

    public static void showPrivacyDialog(Activity activity, String protocolUrl,
                                         String userAgreementUrl,
                                         IProtocolListener listener){
        // Logs both URLs at debug level.
        Log.d(decrypt_string.decrypt(new int[]{3675, 2, 31, 9, 19, 8, 31, 16}),
                decrypt_string.decrypt(new int[]{8904, 187, 160, 167, 191, 232, 184, 186, 161, 190, 169, 171, 177,
                232, 172, 161, 169, 164, 167, 175, 230, 232, 188, 160, 173, 232, 184, 186, 167, 188, 167, 171, 167, 164,
                232, 189, 186, 164, 232, 161, 187, 232, 242}) + protocolUrl
                + decrypt_string.decrypt(new int[]{8269, 97, 56, 62, 40, 63, 12, 42, 63, 40, 40, 32, 40, 35, 57, 24,
                63, 33, 109, 119, 109}) + userAgreementUrl);
        int themeResId = ResourceHelper.getIdentifier(activity,
                decrypt_string.decrypt(new int[]{11951, 253, 129, 220, 219, 214, 195, 202, 129, 214, 203, 240, 223, 202,
                221, 194, 198, 220, 220, 198, 192, 193, 240, 203, 198, 206, 195, 192, 200}));
        YDPermissionDialog dialog = new YDPermissionDialog(activity, themeResId);
        dialog.listener = listener;
        dialog.protocolUrl = protocolUrl;
        dialog.userAgreementUrl = userAgreementUrl;
        // Both URLs are stored before the listener check, so they persist even when no dialog
        // appears. The first key is built from the same int array that showPermissionDialog reads
        // with.
        StoreUtils.putString(activity,
                decrypt_string.decrypt(new int[]{9624, 225, 252, 199, 232, 234, 241, 238, 249, 251, 225, 199, 232, 234,
                247, 236, 247, 251, 247, 244, 199, 237, 234, 244}), protocolUrl);
        StoreUtils.putString(activity,
                decrypt_string.decrypt(new int[]{46948, 29, 0, 59, 20, 22, 13, 18, 5, 7, 29, 59, 5, 3, 22, 1, 1, 9, 1,
                10, 16, 59, 17, 22, 8}), userAgreementUrl);
        // With no listener, agreement could not be reported, so no dialog is shown.
        if(listener == null){return;}
        dialog.doPrivacyDialogShow();
    }

    private SpannableStringBuilder createSpannableStringBuilder(String content){
        return new SpannableStringBuilder(content);
    }

    private void exitGame(){
        // A handler on the main looper lets this be called from any thread. This local variable
        // shadows the mHandler field.
        Handler mHandler = new Handler(Looper.getMainLooper());
        // After 3000 ms the activity is finished and the process ends with System.exit(0).
        // Exceptions thrown along the way are only printed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    context.finish();
                    System.exit(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 3000);
    }
}
