/*
 * Activity that lists AdDetails entries as selectable rows, one per entry, and keeps the test-mode
 * network selection in the SdkCore's TestModeManager. Clicking a row toggles that selection
 * between the row's network names and null. Each row's check mark and icon colour are recomputed
 * from the manager on every redraw, so notifyDataSetChanged is enough to move the mark. The
 * constructor registers a communicator topic, and onMessageReceived rebuilds the rows from the
 * stored list.
 */
package com.branolia.impl;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.widget.ListView;

import com.branolia.communicator.AppLovinCommunicatorMessage;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection screen. initialize must run before onCreate and before any message arrives, because
 * adapter, adDetailsList and rows stay null until then.
 */
public abstract class b7 extends BaseActivity2 {
    private SectionedAdapter adapter;
    private List rows;
    private List adDetailsList;
    private SdkCore sdk;
    private ListView listView;

    public b7() {
        // Adds one topic to the inherited communicatorTopics list on construction.
        communicatorTopics.add(decrypt_string.decrypt(new int[]{27223, 57, 50, 35, 32, 56, 37, 60, 8, 36, 51, 60, 8, 33, 50, 37, 36, 62, 56, 57, 8, 34, 39, 51, 54, 35, 50, 51}));
    }

    /**
     * Builds one row per AdDetails, in the same order, so row positions match indices into the source
     * list.
     */
    private List a(List items) {
        // Presized to the input size, since exactly one row is added per element.
        final List listItems = new ArrayList(items.size());

        for (final AdDetails details : (List<AdDetails>) items) {
            listItems.add(new AdInfoListItem(details, this) {
                @Override
                public int getAccessoryIconResId() {
                    // List.equals compares elements in order, so a row matches only when its names
                    // equal the selection in the same order; a null selection matches no row.
                    if (details.getTestModeNetworkNames().equals(b7.this.sdk.getTestModeManager().getSelectedNetworks())) {
                        return R.drawable.applovin_ic_check_mark_borderless;
                    }

                    return 0;
                }

                @Override
                public int getAccessoryIconColor() {
                    // Uses the same equality test as the icon, so the blue colour always
                    // accompanies the check mark.
                    if (details.getTestModeNetworkNames().equals(b7.this.sdk.getTestModeManager().getSelectedNetworks())) {
                        return Color.BLUE;
                    }

                    return super.getAccessoryIconColor();
                }

                @Override
                public SpannedString getTitle() {
                    // Inactive rows get a grey title; all titles are bold at size 18.
                    int color = isActive() ? Color.BLACK : Color.GRAY;
                    return StringUtils.createSpannedString(details.getDisplayName(), color, 18, Typeface.BOLD);
                }
            });
        }

        return listItems;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch(decrypt_string.decrypt(new int[]{24604, 127, 115, 113, 50, 125, 108, 108, 44, 44, 112, 115, 106, 117, 114}), ev);


        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected SdkCore getSdk() {
        // Null until initialize assigns it.
        return sdk;
    }

    public void initialize(final List<AdDetails> items, final SdkCore sdk) {
        this.sdk = sdk;
        this.adDetailsList = items;
        this.rows = a(items);
        // The anonymous adapter reads rows through self, so the list it returns is always the
        // current field value, including rows rebuilt later.
        final b7 self = this;
        adapter = new SectionedAdapter(this) {

            @Override
            protected int getSectionCount() {
                return 1;
            }

            @Override
            protected List getSectionItems(int section) {
                // The section index is ignored, since getSectionCount always reports one section.
                return self.rows;
            }

            @Override
            protected int getSectionItemCount(int section) {
                // Equals the size of rows, because a(List) maps items one to one.
                return items.size();
            }

            @Override
            protected ListItem getSectionHeader(int section) {
                // The single section's header is a FooterItem with fixed text.
                return new FooterItem(decrypt_string.decrypt(new int[]{41264, 100, 117, 99, 100, 16, 125, 127, 116, 117, 16, 126, 117, 100, 103, 127, 98, 123, 99}));
            }

            @Override
            protected ListItem createHeaderItem() {
                return ListItem.builder(ListItem.ItemType.TEXT).setTitle(decrypt_string.decrypt(new int[]{14090, 89, 111, 102, 111, 105, 126, 42, 107, 42, 100, 111, 126, 125, 101, 120, 97, 42, 126, 101, 42, 102, 101, 107, 110, 42, 126, 111, 121, 126, 42, 107, 58, 58, 110, 121, 42, 127, 121, 99, 100, 109, 42, 115, 101, 127, 120, 42, 71, 75, 82, 42, 107, 110, 42, 127, 100, 99, 126, 42, 105, 101, 100, 108, 99, 109, 127, 120, 107, 126, 99, 101, 100, 36, 42, 69, 100, 105, 111, 42, 111, 100, 107, 104, 102, 111, 110, 38, 42, 126, 98, 99, 121, 42, 108, 127, 100, 105, 126, 99, 101, 100, 107, 102, 99, 126, 115, 42, 125, 99, 102, 102, 42, 120, 111, 121, 111, 126, 42, 101, 100, 42, 126, 98, 111, 42, 100, 111, 114, 126, 42, 107, 122, 122, 42, 121, 111, 121, 121, 99, 101, 100, 36})).build();
            }
        };

        adapter.setItemClickListener(new SectionedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(DebuggerListItem item, ListItem listItem) {
                // Clicking the currently selected entry clears the selection
                final List selection = items.get(item.getRow()).getTestModeNetworkNames();
                // The row index picks the entry from the items passed to initialize, not from the
                // adDetailsList field.
                if (selection.equals(sdk.getTestModeManager().getSelectedNetworks())) {
                    sdk.getTestModeManager().setSelectedNetworks((List) null);
                } else {
                    sdk.getTestModeManager().setSelectedNetworks(selection);
                }

                // Redrawing makes every row re-evaluate its icon and colour against the new
                // selection.
                self.adapter.notifyDataSetChanged();
            }
        });

        // Refreshes once after the rows and click listener are in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(decrypt_string.decrypt(new int[]{64801, 114, 68, 77, 68, 66, 85, 1, 117, 68, 82, 85, 1, 108, 78, 69, 68, 1, 111, 68, 85, 86, 78, 83, 74}));
        setContentView(R.layout.mediation_debugger_list_view);

        listView = (ListView) findViewById(R.id.listView);
        // This is the adapter built in initialize.
        listView.setAdapter(adapter);
    }

    @Override
    public void onMessageReceived(final AppLovinCommunicatorMessage message) {
        // Rebuilds the rows from the stored AdDetails list and then redraws them.
        rows = a(adDetailsList);
        adapter.notifyDataSetChanged();
    }
}
