package com.branolia.impl;

import android.app.Activity;
import android.content.Context;

import com.branolia.creative.MaxCreativeDebuggerDisplayedAdActivity;
import com.branolia.impl.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The creative debugger's rows: one section of recently shown ads, newest first; a tapped ad
 * opens its report screen.
 */
public class DebuggerListAdapter extends SectionedAdapter {

    private final List<ListItem> rows = new ArrayList<>();
    private volatile List<? extends AdDisplayInfo> adInfos = new ArrayList<>();
    private SdkCore sdk;

    public DebuggerListAdapter(Context context) {
        super(context);
    }

    public void setAdInfos(List<? extends AdDisplayInfo> adInfos, SdkCore sdk) {
        this.adInfos = adInfos;
        this.sdk = sdk;
        rows.clear();
        for (AdDisplayInfo info : adInfos) {
            rows.add(new DisclosureItem(info, appContext));
        }
        notifyDataSetChangedOnUiThread();
    }

    /** Opens the tapped ad's report over the given screen. */
    public void setOwner(final Activity owner, final ActivityTracker tracker) {
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(DebuggerListItem position, ListItem item) {
                final AdDisplayInfo info = adInfos.get(position.getRow());
                AdDownloadController2.launchActivityWithInitializer(owner, MaxCreativeDebuggerDisplayedAdActivity.class, tracker,
                        new AdDownloadController2.ActivityInitializer<MaxCreativeDebuggerDisplayedAdActivity>() {
                            @Override
                            public void initialize(MaxCreativeDebuggerDisplayedAdActivity activity) {
                                activity.initialize(info, sdk);
                            }
                        });
            }
        });
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected ListItem getSectionHeader(int section) {
        return new FooterItem(String.valueOf(adInfos.size()));
    }

    @Override
    protected List getSectionItems(int section) {
        return rows;
    }

    @Override
    protected int getSectionItemCount(int section) {
        return rows.size();
    }
}
