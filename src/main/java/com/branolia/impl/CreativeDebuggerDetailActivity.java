/*
 * Displays a text report about one shown ad, built from the creative debugger's report plus an
 * optional response section, and offers sharing from a button and from a menu action. initialize
 * must be called with the ad info and SDK before onCreate runs. If either is missing, onCreate and
 * menu selection finish the activity instead of showing anything. The class is abstract, so a
 * subclass is what actually gets launched.
 */
package com.branolia.impl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Shows the report for a displayed ad and lets the user share it.
 */
public abstract class CreativeDebuggerDetailActivity extends Activity {

    private AdDisplayInfo adInfo;
    private SdkCore sdk;
    private Button reportButton;
    private TextView emailReportView;

    /**
     * Both values come only from initialize, and each screen path checks them before touching
     * either.
     */
    private boolean isDataValid() {

        return adInfo != null && sdk != null;
    }

    /**
     * Must run after setContentView, because it looks up the report view. The response text is
     * appended only when the debugger returns one for the ad's source, and it goes under a fixed
     * heading.
     */
    private void bindEmailReport() {

        LogBuilder logBuilder = new LogBuilder();
        logBuilder.appendText(sdk.getCreativeDebugger().buildReport(adInfo));

        String displayName = sdk.getCreativeDebugger().getAdResponse(adInfo.getSource());
        if (displayName != null) {
            logBuilder.appendText(decrypt_string.decrypt(new int[]{51637,191,247,220,209,149,231,208,198,197,218,219,198,208,149,229,199,208,195,220,208,194,143,191}));
            logBuilder.appendText(displayName);
        }

        emailReportView = findViewById(R.id.email_report_tv);
        emailReportView.setText(logBuilder.toString());
        emailReportView.setTextColor(Color.BLACK);
    }

    public void initialize(AdDisplayInfo adInfo, SdkCore sdk) {

        this.adInfo = adInfo;
        this.sdk = sdk;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is handed to the touch-detection utility with a fixed tag before normal
        // dispatch continues.
        DetectTouchUtils.activityOnTouch(decrypt_string.decrypt(new int[]{53154,193,205,207,140,195,210,210,146,146,206,205,212,203,204}), ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (isDataValid()) {
            setTitle(adInfo.getFormatLabel() + decrypt_string.decrypt(new int[]{419,131,142,131}) + adInfo.getNetworkLabel());
            // The layout has to be set before bindEmailReport and the findViewById calls below, or
            // they would find no views.
            setContentView(R.layout.creative_debugger_displayed_ad_detail_activity);

            bindEmailReport();

            ViewUtils.applyWindowInsets(findViewById(android.R.id.content), sdk);

            reportButton = findViewById(R.id.report_ad_button);
            // The button passes true to shareReport, while the menu action passes false.
            reportButton.setOnClickListener(v -> sdk.getCreativeDebugger().shareReport(adInfo, CreativeDebuggerDetailActivity.this, true));
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.creative_debugger_displayed_ad_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (isDataValid()) {
            if (R.id.action_share == item.getItemId()) {
                sdk.getCreativeDebugger().shareReport(adInfo, CreativeDebuggerDetailActivity.this, false);
                return true;
            }
            return super.onOptionsItemSelected(item);
        } else {
            // With missing data the screen closes and the menu item is reported as not handled.
            finish();
            return false;
        }
    }
}
