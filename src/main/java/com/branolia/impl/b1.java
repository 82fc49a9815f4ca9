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
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * List screen whose adapter must be supplied through a(c1, c) before onStart, or the activity
 * finishes itself.
 */
public abstract class b1 extends Activity {
    private ListView c;
    private c1 a_5;
    private FrameLayout b;

    /**
     * Overlays a centred message on the content frame, on top of the list. Needs b, so it only
     * works after onCreate.
     */
    private void a(int resource) {
        final TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setText(resource);

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        b.addView(textView, params);
        // Without this, the message could sit under the list view in the frame.
        b.bringChildToFront(textView);
    }

    public void a(final c1 adapter, final c tracker) {
        this.a_5 = adapter;
        adapter.a(new p2.a() {
            @Override
            public void a(final i2 item, o2 listItem) {
                // Only rows whose b() matches the ordinal of c1.a.a open the displayed-ad screen;
                // other rows do nothing.
                if (item.b() != c1.a.a.ordinal()) return;
                d.a(b1.this, MaxCreativeDebuggerDisplayedAdActivity.class, tracker, new d.b() {
                    @Override
                    public void a(Activity activity) {
                        a((MaxCreativeDebuggerDisplayedAdActivity) activity);
                    }

                    public void a(final MaxCreativeDebuggerDisplayedAdActivity activity) {
                        // item.a() is used as an index into a_5.d(), and that entry must be a p1.
                        final p1 adDisplayInfo = (p1) a_5.d().get(item.a());
                        activity.a(adDisplayInfo, a_5.e());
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

        b = (FrameLayout) findViewById(android.R.id.content);
        c = (ListView) findViewById(R.id.listView);
        b8.a(b, com.branolia.impl.sdk.k.D0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the click listener before a_5.g() stops the adapter from holding this activity
        // after it is destroyed.
        if (a_5 != null) {
            a_5.a((p2.a) null);
            a_5.g();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (a_5 != null) {
            c.setAdapter(a_5);
            // When z().g() is false, the "disabled" text is shown; otherwise the "no ads" text
            // appears only if f() is true.
            if (a_5 == null || a_5.e().z().g()) {
                if (a_5 == null || !a_5.f()) return;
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
