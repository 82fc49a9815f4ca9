package com.branolia.creative;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.branolia.impl.ActivityTracker;
import com.branolia.impl.DebuggerListAdapter;
import com.branolia.sdk.R;

/**
 * The creative debugger's list of recently shown ads; the manager binds its adapter once the
 * screen exists.
 */
public class MaxCreativeDebuggerActivity extends Activity {

    private ListView listView;
    private DebuggerListAdapter adapter;
    private ActivityTracker activityTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_debugger_list_view);
        listView = findViewById(R.id.listView);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    /** Shows the adapter's rows; a tapped row opens that ad's screen over this one. */
    public void bindAdapter(DebuggerListAdapter adapter, ActivityTracker activityTracker) {
        this.adapter = adapter;
        this.activityTracker = activityTracker;
        adapter.setOwner(this, activityTracker);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }
}
