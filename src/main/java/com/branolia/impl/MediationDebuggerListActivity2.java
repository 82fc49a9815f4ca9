/*
 * Abstract list screen for the mediation debugger. initialize stores the title and SdkCore and
 * wraps each string in an ENTRY row inside an Adapter. onCreate later inflates the layout and
 * attaches that adapter to its ListView. initialize therefore has to run before onCreate;
 * otherwise the title and adapter are still null when the screen is built.
 */
package com.branolia.impl;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MediationDebuggerListActivity2 extends BaseActivity2
{
    private SdkCore sdk;
    private String title;
    private SectionedAdapter adapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Each touch is first reported to DetectTouchUtils under a decoded identifier and then
        // dispatched normally.
        DetectTouchUtils.activityOnTouch(decrypt_string.decrypt(new int[]{17295, 236, 224, 226, 161, 238, 255, 255, 191, 191, 227, 224, 249, 230, 225}), ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected SdkCore getSdk()
    {
        return sdk;
    }

    public void initialize(final String title, final List<String> items, final SdkCore sdk)
    {
        this.title = title;
        this.sdk = sdk;
        adapter = new Adapter(this, this, buildItems(items));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_debugger_list_view);
        setTitle(title);

        ListView listView = this.findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }

    private List buildItems(final List items)
    {
        final List sectionItems = new ArrayList(items.size());

        final Iterator iterator = items.iterator();

        while (iterator.hasNext())
        {
            // Each element is cast to String, so a non-String element throws ClassCastException.
            sectionItems.add(
                    ListItem.builder(ListItem.ItemType.ENTRY).setTitle((String) iterator.next()).build());
        }

        return sectionItems;
    }
}
