package com.branolia.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branolia.creative.MaxCreativeDebuggerDisplayedAdActivity;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * List screen whose adapter must be supplied through bindAdapter before onStart, or the activity
 * finishes itself.
 */
public abstract class b1 extends Activity {
    private ListView listView;
    private DebuggerListAdapter listAdapter;
    private FrameLayout contentFrame;

    /**
     * Overlays a centred message on the content frame, on top of the list. Needs contentFrame, so it only
     * works after onCreate.
     */
    private void a(int resource) {
        final TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setText(resource);

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        contentFrame.addView(textView, params);
        // Without this, the message could sit under the list view in the frame.
        contentFrame.bringChildToFront(textView);
    }

    public void bindAdapter(final DebuggerListAdapter adapter, final ActivityTracker tracker) {
        this.listAdapter = adapter;
        adapter.setItemClickListener(new SectionedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final DebuggerListItem item, ListItem listItem) {
                // Only rows whose section matches the ordinal of Section.ADS open the displayed-ad screen;
                // other rows do nothing.
                if (item.getSection() != DebuggerListAdapter.Section.ADS.ordinal()) return;
                AdDownloadController2.launchActivityWithInitializer(b1.this, MaxCreativeDebuggerDisplayedAdActivity.class, tracker, new AdDownloadController2.ActivityInitializer<MaxCreativeDebuggerDisplayedAdActivity>() {
                    @Override
                    public void initialize(MaxCreativeDebuggerDisplayedAdActivity activity) {
                        a(activity);
                    }

                    public void a(final MaxCreativeDebuggerDisplayedAdActivity activity) {
                        // The row is used as an index into the adapter's ads, and that entry must be an AdDisplayInfo.
                        final AdDisplayInfo adDisplayInfo = (AdDisplayInfo) listAdapter.getAdInfos().get(item.getRow());
                        activity.initialize(adDisplayInfo, listAdapter.getSdk());
                    }
                });
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported first, and then normal dispatch runs unchanged.
        DetectTouchUtils.activityOnTouch(decrypt_string.decrypt(new int[]{63469, 142, 130, 128, 195, 140, 157, 157, 221, 221, 129, 130, 155, 132, 131}), ev);


        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(decrypt_string.decrypt(new int[]{23052, 65, 77, 84, 44, 79, 126, 105, 109, 120, 101, 122, 105, 44, 72, 105, 110, 121, 107, 107, 105, 126}));
        setContentView(R.layout.mediation_debugger_list_view);

        contentFrame = (FrameLayout) findViewById(android.R.id.content);
        listView = (ListView) findViewById(R.id.listView);
        ViewUtils.applyWindowInsets(contentFrame, SdkCore.instance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the click listener before release() stops the adapter from holding this activity
        // after it is destroyed.
        if (listAdapter != null) {
            listAdapter.setItemClickListener(null);
            listAdapter.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (listAdapter != null) {
            listView.setAdapter(listAdapter);
            // When the creative debugger is off, the "disabled" text is shown; otherwise the "no
            // ads" text appears only if there are no ads.
            if (listAdapter == null || listAdapter.getSdk().getCreativeDebugger().isEnabled()) {
                if (listAdapter == null || !listAdapter.getAdInfos().isEmpty()) return;
                a(R.string.applovin_creative_debugger_no_ads_text);
                return;
            }
            a(R.string.applovin_creative_debugger_disabled_text);
            return;
        }
        // No adapter was set, so there is nothing to show.
        finish();
    }
}
