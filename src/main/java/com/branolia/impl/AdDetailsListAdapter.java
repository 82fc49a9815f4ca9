package com.branolia.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of one network's debugger screen: what the app has of it (INFO), and for networks that
 * can be tried out, the row that does so (ACTIONS).
 */
public class AdDetailsListAdapter extends SectionedAdapter {

    public enum Section { INFO, ACTIONS }

    private final AdDetails details;
    private List infoItems = Collections.emptyList();
    private List actionItems = Collections.emptyList();

    public AdDetailsListAdapter(AdDetails details, Context context) {
        super(context);
        this.details = details;
        reloadItems();
        notifyDataSetChanged();
    }

    public AdDetails getDetails() {
        return details;
    }

    /** Builds the rows again from the network's current state. */
    public void reloadItems() {
        List info = new ArrayList();
        info.add(new AdInfoListItem(details, appContext));
        info.add(ListItem.builder(ListItem.ItemType.DETAIL).setTitle("SDK").setSubtitle(String.valueOf(details.getSdkVersion())).build());
        info.add(ListItem.builder(ListItem.ItemType.DETAIL).setTitle("Adapter").setSubtitle(String.valueOf(details.getAdapterVersion())).build());
        infoItems = info;

        List actions = new ArrayList();
        if (details.getType() == AdDetails.Type.MULTI_AD) {
            actions.add(ListItem.builder(ListItem.ItemType.TEXT).setTitle("Show ads").build());
        } else if (details.getType() == AdDetails.Type.FLOW) {
            actions.add(ListItem.builder(ListItem.ItemType.TEXT).setTitle("Start flow").build());
        }
        actionItems = actions;
    }

    public void notifyItemsChanged() {
        notifyDataSetChangedOnUiThread();
    }

    /** The first row of the ACTIONS section is the network's action. */
    public boolean isActionItem(DebuggerListItem item) {
        return item.getSection() == Section.ACTIONS.ordinal() && item.getRow() == 0 && !actionItems.isEmpty();
    }

    @Override
    protected int getSectionCount() {
        return Section.values().length;
    }

    @Override
    protected ListItem getSectionHeader(int section) {
        return new FooterItem(section == Section.INFO.ordinal() ? "INFO" : "ACTIONS");
    }

    @Override
    protected List getSectionItems(int section) {
        return section == Section.INFO.ordinal() ? infoItems : actionItems;
    }

    @Override
    protected int getSectionItemCount(int section) {
        return getSectionItems(section).size();
    }
}
