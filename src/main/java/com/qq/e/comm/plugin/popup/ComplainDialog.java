/*
 * Builds and shows a bottom-anchored sheet dialog for an ad: one row for each text/link pair read
 * from the plugin store, then a complain row, then a spacer and a close row. The constructor
 * resolves the Activity, loads the pairs and builds the row container once. show() then wraps that
 * container in a new Dialog pinned to the bottom of the window and slides it up. Tapping a link
 * row dismisses the sheet and opens its URL. Tapping complain registers this object with
 * EventCenter under the ad's entry key, then dismisses and launches the complaint entry, and a
 * later event of type 10016 is passed on to the ComplainListener.
 */
package com.qq.e.comm.plugin.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkinstall.IntentLauncher;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.fs.launch.EventCenter;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ShapeUtil;

public class ComplainDialog implements EventCenter.Listener {

    public static interface ComplainListener {
        void onComplainSuccess();
    }

    private final Activity activity;
    private final AdInfo2 adInfo;
    private ContentLayout container;
    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;
    private ComplainListener complainListener;
    /**
     * Alternating row text and link values parsed by loadUrls; it stays null when parsing fails,
     * and then no link rows are built.
     */
    private String[] urls;
    /**
     * Read from adInfo before the activity check, so adInfo must be non-null even when no Activity
     * is found.
     */
    private final String entryKey;

    public ComplainDialog(View parent, AdInfo2 adInfo) {

        this(ActivityUtil.findActivityFromView(parent), adInfo);
    }

    public ComplainDialog(Context context, AdInfo2 adInfo) {
        this(ActivityUtil.findActivity(context), adInfo);
    }

    public ComplainDialog(Activity activity, AdInfo2 adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.entryKey = adInfo.getEntryKey();


        // Without an Activity no rows or container are built; show() checks the same condition and
        // does nothing.
        if (activity == null) {

            return;
        }

        // loadUrls must run first because addLinkRows and addComplainRow both read urls.
        loadUrls();
        buildContent();
    }


    /**
     * Full-width horizontal rule of the given pixel height in light grey; callers may recolor it.
     */
    private View createDivider(int height) {

        View divider = new View(activity);
        divider.setBackgroundColor(0xFFE8E8E8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
        divider.setLayoutParams(params);
        return divider;
    }

    private void addCloseRow() {
        // The 8-unit gap before the close row reuses the divider view with a lighter fill,
        // separating the close action from the rows above.
        View divider = createDivider(DensityUtil2.toPx(activity, 8));
        divider.setBackgroundColor(0xFFF7F7F7);
        container.addView(divider);


        TextView row = createRow();
        row.setText(decrypt_string.decrypt(new int[]{52565, 106115, 106717}));
        row.setBackgroundColor(Color.WHITE);
        container.addView(row);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void addComplainRow() {

        TextView row = createRow();
        row.setText(decrypt_string.decrypt(new int[]{4529, 95012, 105080, 96981, 85966, 83451}));
        // When urls cannot hold even one text/link pair, the complain row comes first and takes
        // the rounded background. Otherwise addLinkRows gives the rounded background to the row
        // built for the first pair.
        if (urls == null || urls.length < 2) {


            row.setBackgroundDrawable(this.createRowBackground());
        } else {


            row.setBackgroundColor(Color.WHITE);
        }
        container.addView(row);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration comes before the launch, so an EventCenter event for this entry key
                // can reach onEvent.
                EventCenter.getInstance().registerListener(entryKey, ComplainDialog.this);
                dismiss();
                IntentLauncher.launchFromEntry(adInfo, entryKey);
            }
        });
    }

    private void addLinkRows() {

        if (urls == null) {
            return;
        }

        final int size = urls.length;


        // urls holds pairs of row text and link
        for (int i = 1; i < size; i += 2) {

            final String text = urls[i - 1];
            final String url = urls[i];
            // A pair with empty text or an empty link gets no row, but i still advances, so later
            // pairs are kept.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(url)) {
                continue;
            }


            TextView row = createRow();
            // Only the row for the first pair can get rounded corners; if that pair is skipped, no
            // link row gets them.
            if (i == 1) {



                row.setBackgroundDrawable(this.createRowBackground());


            } else {
                row.setBackgroundColor(Color.WHITE);
            }
            row.setText(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    IntentLauncher.launchUrl(url);
                }
            });

            container.addView(row);
            // A 2-pixel divider follows each link row, including the last, so one also sits
            // directly above the complain row.
            container.addView(this.createDivider(2));
        }
    }

    private TextView createRow() {
        TextView tv = new TextView(activity);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // Fixed 57-unit height converted by DensityUtil2.toPx; the WRAP_CONTENT layout height then
        // wraps to that value.
        tv.setHeight(DensityUtil2.toPx(activity, 57));
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return tv;
    }

    private ShapeDrawable createRowBackground() {
        float radii1 = DensityUtil2.toPx(activity, 12);
        float radii2 = radii1;

        // The 12-unit radius is passed as the first two radii and 0 as the last two, with an
        // opaque white fill (alpha 255).
        return ShapeUtil.roundRect(radii1, radii2, 0f, 0f, Color.WHITE, 255);
    }

    private void loadUrls() {

        String str = PluginManager.getInstance().getStore()
                .getString(decrypt_string.decrypt(new int[]{57812, 184, 183, 164, 189}), decrypt_string.decrypt(new int[]{14915, 95429, 111520, 91196, 93705, 91184, 92595, 111, 43, 55, 55, 51, 48, 121, 108, 108, 38, 109, 50, 50, 109, 32, 44, 46, 108, 39, 38, 53, 108, 42, 45, 39, 38, 59, 109, 43, 55, 46, 47}));

        String sep = decrypt_string.decrypt(new int[]{40520, 100});
        try {
            // String.split treats the separator as a regular expression; if the store returned
            // null, split throws, the error is logged and urls stays null.
            urls = str.split(sep);
        } catch (Exception err) {

            Logger2.error(err.getMessage(), err);
        }
    }

    /**
     * Root of the sheet: a vertical LinearLayout that keeps a back-reference to its owning
     * ComplainDialog.
     */
    private static class ContentLayout extends LinearLayout {
        private final ComplainDialog owner;

        public ContentLayout(Context context, ComplainDialog owner) {
            super(context);
            this.owner = owner;

            this.setOrientation(LinearLayout.VERTICAL);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);


            // On a configuration change the sheet is closed instead of being laid out again.
            owner.dismiss();
        }
    }


    private void slideIn() {

        // Moves the container up from one full parent height below its resting place (y delta of
        // 1f relative to the parent) to 0, so it rises from the bottom edge.
        Animation ani = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0);
        ani.setInterpolator(new AccelerateInterpolator());
        // The animation lasts 200 ms; show() turns off window animations, so this slide is the
        // only entrance motion.
        ani.setDuration(200);
        if (container != null) {

            container.startAnimation(ani);
        }
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setComplainListener(ComplainListener listener) {
        this.complainListener = listener;
    }

    @Override
    public void onEvent(String key, int type, Object obj) {
        if (this.complainListener == null) {
            return;
        }


        // Only event type 10016 triggers onComplainSuccess; other events for this key are ignored.
        if (type == 10016) {


            this.complainListener.onComplainSuccess();
        }
    }

    public void dismiss() {
        try {
            // Can be called before show() or after the sheet has closed: a null or hidden dialog
            // is left alone, and any Throwable from dismissing is logged.
            if (dialog != null && dialog.isShowing()) {

                dialog.dismiss();
            }
        } catch (Throwable err) {

            Logger2.error(err.getMessage(), err);
        }
    }

    protected void buildContent() {
        container = new ContentLayout(activity, this);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addLinkRows();


        addComplainRow();


        addCloseRow();
    }

    public void show() {
        if (activity == null) {
            return;
        }

        // Each call creates a new Dialog, replacing the reference that dismiss() acts on.
        dialog = new Dialog(activity);
        dialog.setContentView(container);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // The external listener is read at dismiss time, so setOnDismissListener takes
                // effect whether it is called before or after show().
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });

        Window window = dialog.getWindow();
        // Without a window the method returns before dialog.show(), so nothing appears.
        if (window == null) {
            return;
        }

        window.setWindowAnimations(0);
        // The transparent window background lets the rounded top row show its corners; bottom
        // gravity and full width make the content sit as a sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        try {
            dialog.show();
            // The slide starts only after show(), once the container is attached to the visible
            // window.
            this.slideIn();
        } catch (Throwable err) {
            Logger2.error(err.getMessage(), err);
        }
    }
}
