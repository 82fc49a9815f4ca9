/*
 * Shows an activity with a single list section, one row per ad unit, and opens a further screen
 * for the unit that is tapped. Each row has the unit name as a bold title and the unit id and
 * format as a detail line. initialize must run before onCreate: it stores the units, builds the
 * rows and the adapter and wires the click handler. onCreate then only sets the title from the
 * detailed flag and attaches that adapter to the list view. A unit with exactly one config opens
 * its detail screen; a unit with any other number of configs opens its waterfall list.
 */
package com.branolia.impl;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.widget.ListView;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxDebuggerAdUnitDetailActivity;
import com.branolia.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MediationDebuggerListActivity4 extends BaseActivity2 {
    // Data
    private boolean detailed;
    /**
     * Holds the rows built from the units given to initialize, in the same order, so a row's
     * position indexes straight back into that unit list.
     */
    private List items;

    // UI
    private SectionedAdapter adapter;
    private ListView listView;

    private SdkCore sdk;

    /**
     * Builds one clickable DETAIL row per unit. The subtitle joins a gray label, the black ad unit
     * id, a separator, a second gray label and the black format label. The title is the unit name
     * in black, size 18, bold. An empty unit list gives an empty row list.
     */
    private List createListItems(List<AdUnitSpec> units) {
        List<ListItem> listItems = new ArrayList<>(units.size());

        for (final AdUnitSpec unit : units) {
            SpannableStringBuilder detailStringBuilder = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(decrypt_string.decrypt(new int[]{45598, 87, 90, 23, 23, 23, 23, 23, 23}), Color.GRAY));
            detailStringBuilder.append(StringUtils.createListItemDetailSpannedString(unit.getAdUnitId(), Color.BLACK));
            detailStringBuilder.append(new SpannedString(decrypt_string.decrypt(new int[]{49440, 42})));
            detailStringBuilder.append(StringUtils.createListItemDetailSubSpannedString(decrypt_string.decrypt(new int[]{40932, 162, 171, 182, 169, 165, 176, 196, 196}), Color.GRAY));
            detailStringBuilder.append(StringUtils.createListItemDetailSpannedString(unit.getFormatLabel(), Color.BLACK));

            ListItem listItem = ListItem.builder(ListItem.ItemType.DETAIL).title(StringUtils.createSpannedString(unit.getName(), Color.BLACK, 18, Typeface.BOLD)).subtitle(new SpannedString(detailStringBuilder)).context(this).clickable(true).build();
            listItems.add(listItem);
        }

        return listItems;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is passed to the touch-detection utility under a fixed label before normal
        // dispatch, and the activity still handles it as usual afterwards.
        DetectTouchUtils.activityOnTouch(decrypt_string.decrypt(new int[]{41191, 132, 136, 138, 201, 134, 151, 151, 215, 215, 139, 136, 145, 142, 137}), event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected SdkCore getSdk() {
        return sdk;
    }

    /**
     * Must be called before onCreate, because onCreate uses detailed in the title and attaches the
     * adapter created here. units is captured by the adapter's count and by the click handler, not
     * only by the built rows.
     */
    public void initialize(final List<AdUnitSpec> units, boolean detailed, final SdkCore sdk) {
        this.detailed = detailed;
        this.sdk = sdk;
        this.items = createListItems(units);

        adapter = new SectionedAdapter(this) {
            @Override
            protected int getSectionCount() {
                return 1;
            }

            @Override
            protected List getSectionItems(int section) {
                return MediationDebuggerListActivity4.this.items;
            }

            @Override
            protected int getSectionItemCount(int section) {
                // The count comes from units rather than items. createListItems gives both lists
                // one entry per unit.
                return units.size();
            }

            @Override
            protected ListItem getSectionHeader(int section) {
                // The header of the single section is a FooterItem with a short fixed text.
                return new FooterItem(decrypt_string.decrypt(new int[]{1459}));
            }
        };
        adapter.setItemClickListener((position, item) -> {
            // The row index maps directly to the unit because items was built in the same order as
            // units.
            AdUnitSpec adUnit = units.get(position.getRow());
            Class activityClass;
            AdDownloadController2.ActivityInitializer activityInitializer;
            ActivityTracker cacheManager;
            // With exactly one config, the detail screen opens for the unit and gets null for its
            // two middle arguments. Zero configs, or two or more, open the waterfall list for the
            // unit instead.
            if (adUnit.getConfigs().size() == 1) {
                activityClass = MaxDebuggerAdUnitDetailActivity.class;
                cacheManager = sdk.getCacheManager();
                activityInitializer = activity -> ((MaxDebuggerAdUnitDetailActivity) activity).initialize(adUnit, null, null, sdk);
            } else {
                activityClass = MaxDebuggerAdUnitWaterfallsListActivity.class;
                cacheManager = sdk.getCacheManager();
                activityInitializer = activity -> ((MaxDebuggerAdUnitWaterfallsListActivity) activity).initialize(adUnit, sdk);
            }
            // The chosen class, the SDK's cache manager and the initializer go together, so the
            // new screen receives the unit and the SDK through the initializer.
            AdDownloadController2.launchActivityWithInitializer(MediationDebuggerListActivity4.this, activityClass, cacheManager, activityInitializer);
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is a fixed suffix. When detailed is true, a further fixed phrase is put in
        // front of it.
        setTitle((detailed ? decrypt_string.decrypt(new int[]{8142, 157, 171, 162, 171, 173, 186, 167, 184, 171, 238, 135, 160, 167, 186, 238}) : decrypt_string.decrypt(new int[]{53265})) + decrypt_string.decrypt(new int[]{31588, 37, 0, 68, 49, 10, 13, 16, 23}));

        setContentView(R.layout.mediation_debugger_list_view);

        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }
}
