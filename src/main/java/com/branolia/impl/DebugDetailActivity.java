/*
 * A detail screen that shows a title and a block of text, and whose menu has a share action that
 * sends both through the system chooser. The caller must call initialize before onCreate runs,
 * because onCreate reads the title and text it stores. Touches and the outgoing chooser intent are
 * both passed to the brand-safety helpers before normal handling continues.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

/**
 * Shows a title and a text, with a menu action to share them.
 */
public abstract class DebugDetailActivity extends BaseActivity2
{
    /**
     * Set only by initialize, and returned by getSdk for the base class; it stays null until
     * initialize runs.
     */
    private SdkCore sdk;
    private String title;
    private String text;

    /**
     * Builds an intent from a decoded action and MIME type. It puts the text under one decoded
     * extra key and the title under two others, then starts it through a chooser with no chooser
     * title.
     */
    private void shareText() {
        final Intent shareIntent = new Intent(decrypt_string.decrypt(new int[]{4154, 91, 84, 94, 72, 85, 83, 94, 20, 83, 84, 78, 95, 84, 78, 20, 91, 89, 78, 83, 85, 84, 20, 105, 127, 116, 126}));
        shareIntent.setType(decrypt_string.decrypt(new int[]{29411, 151, 134, 155, 151, 204, 147, 143, 130, 138, 141}));
        shareIntent.putExtra(decrypt_string.decrypt(new int[]{10754, 99, 108, 102, 112, 109, 107, 102, 44, 107, 108, 118, 103, 108, 118, 44, 103, 122, 118, 112, 99, 44, 86, 71, 90, 86}), this.text);
        shareIntent.putExtra(decrypt_string.decrypt(new int[]{55793, 144, 159, 149, 131, 158, 152, 149, 223, 152, 159, 133, 148, 159, 133, 223, 148, 137, 133, 131, 144, 223, 165, 184, 165, 189, 180}), this.title);
        shareIntent.putExtra(decrypt_string.decrypt(new int[]{36456, 9, 6, 12, 26, 7, 1, 12, 70, 1, 6, 28, 13, 6, 28, 70, 13, 16, 28, 26, 9, 70, 59, 61, 42, 34, 45, 43, 60}), this.title);
        // Going through safedkStartActivity rather than startActivity reports the intent for click
        // detection before launching it.
        safedkStartActivity(this, Intent.createChooser(shareIntent, null));
    }
    
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Every touch is reported under a decoded tag before the normal dispatch, whose result is
        // returned unchanged.
        DetectTouchUtils.activityOnTouch(decrypt_string.decrypt(new int[]{56162, 1, 13, 15, 76, 3, 18, 18, 82, 82, 14, 13, 20, 11, 12}), ev);
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    protected SdkCore getSdk() {
        return this.sdk;
    }
    
    /**
     * This must run before onCreate, since onCreate passes title and text straight to setTitle and
     * the text view.
     */
    public void initialize(final String title, final String text, final SdkCore sdk) {
        this.sdk = sdk;
        this.title = title;
        this.text = text;
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mediation_debugger_text_view_activity);
        this.setTitle(this.title);
        ((TextView) this.findViewById(R.id.textView)).setText(this.text);
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.mediation_debugger_activity_menu, menu);
        // Returning true makes the inflated menu, with its share item, visible.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the share item is handled here, and it returns true to consume the event; every
        // other item falls through to the superclass.
        if (R.id.action_share == item.getItemId()) {
            this.shareText();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Logs first, then skips a null intent entirely; a non-null intent goes through ad-click
     * detection and is then started from the given context.
     */
    public static void safedkStartActivity(final Context context, final Intent intent) {
        Logger.d(decrypt_string.decrypt(new int[]{40745, 122, 72, 79, 76, 109, 98, 4, 122, 89, 76, 74, 64, 72, 69, 85, 122, 72, 79, 76, 109, 98, 19, 9, 106, 72, 69, 69, 23, 9, 101, 72, 71, 77, 91, 70, 64, 77, 6, 74, 70, 71, 93, 76, 71, 93, 6, 106, 70, 71, 93, 76, 81, 93, 18, 4, 23, 90, 93, 72, 91, 93, 104, 74, 93, 64, 95, 64, 93, 80, 1, 101, 72, 71, 77, 91, 70, 64, 77, 6, 74, 70, 71, 93, 76, 71, 93, 6, 96, 71, 93, 76, 71, 93, 18, 0, 127}));
        if (intent != null) {
            BrandSafetyUtils.detectAdClick(intent, decrypt_string.decrypt(new int[]{42151, 196, 200, 202, 137, 198, 215, 215, 151, 151, 203, 200, 209, 206, 201}));
            context.startActivity(intent);
        }
    }
}
