package com.branolia.impl;

import android.content.Context;

import com.branolia.impl.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The creative debugger's rows: one section of recently shown ads, newest first; a tapped ad
 * opens its report screen.
 */
public class DebuggerListAdapter extends SectionedAdapter {

    /** The list's sections: the displayed ads. */
    public enum Section {
        ADS
    }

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

    public List<? extends AdDisplayInfo> getAdInfos() {
        return adInfos;
    }

    public SdkCore getSdk() {
        return sdk;
    }

    /** The list screen is going away: the rows it showed are dropped. */
    public void release() {
        rows.clear();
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
