/*
 * Hosts the list screen of the mediation debugger: a DebuggerAdapter handed in through
 * setListAdapter feeds the ListView inflated in onCreate, and a click on any row is routed by its
 * section and row to the matching MaxDebugger screen or to an alert. The adapter, its
 * DataSetObserver and the loading spinner are shared state. onStart shows the spinner while the
 * adapter is not loaded, and the observer hides it and shows the adapter's one-time alert whenever
 * the data changes. setListAdapter has to run before onCreate, because onCreate binds only the
 * adapter held at that moment. The share menu action sends the adapter's share text through a
 * chooser.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxDebuggerAdUnitsListActivity;
import com.branolia.mediation.MaxDebuggerDetailActivity;
import com.branolia.mediation.MaxDebuggerTcfConsentStatusesListActivity;
import com.branolia.mediation.MaxDebuggerTcfInfoListActivity;
import com.branolia.mediation.MaxDebuggerTestLiveNetworkActivity;
import com.branolia.mediation.MaxDebuggerTestModeNetworkActivity;
import com.branolia.mediation.MaxDebuggerUnifiedFlowActivity;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

public abstract class MediationDebuggerListActivity3 extends BaseActivity2
{

    private ListView listView;
    private FrameLayout contentFrame;
    private LoadingSpinnerView spinner;

    private DebuggerAdapter adapter;
    private DataSetObserver dataSetObserver;

    @Override
    protected com.branolia.impl.sdk.SdkCore getSdk() {
        // Before setListAdapter has run there is no adapter, so callers get null rather than an
        // SDK instance.
        return (adapter != null) ? adapter.getSdk() : null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        // The title comes from decrypt_string at runtime rather than from a string resource.
        setTitle( decrypt_string.decrypt( new int[]{37133, 64, 76, 85, 45, 64, 104, 105, 100, 108, 121, 100, 98, 99, 45,
                73, 104, 111, 120, 106, 106, 104, 127} ) );

        setContentView( R.layout.mediation_debugger_list_view );

        // android.R.id.content is the activity's root frame; showSpinner and hideSpinner add and
        // remove the overlay there, above the inflated list.
        contentFrame = (FrameLayout) findViewById( android.R.id.content );
        listView = (ListView) findViewById( R.id.listView );
        // This is the only place the list is given an adapter, and setListAdapter never rebinds
        // it. An adapter supplied after onCreate therefore never reaches the ListView.
        listView.setAdapter( adapter );
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate( R.menu.mediation_debugger_activity_menu, menu );
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The observer and click listener are anonymous inner classes that hold this activity.
        // Detaching them keeps the adapter from calling back into, or keeping alive, a destroyed
        // screen.
        if ( adapter != null) {
            adapter.unregisterDataSetObserver( dataSetObserver );
            adapter.setItemClickListener( null );
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        final int menuItemId = item.getItemId();
        // Only the share action is handled here; any other menu item goes to the default handling.
        if ( R.id.action_share == menuItemId )
        {
            shareReport();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The spinner stays up until the adapter's next data change fires onChanged in the
        // observer built by setListAdapter.
        if ( adapter != null && !adapter.isLoaded() )
        {
            showSpinner();
        }
    }

    public void setListAdapter(final DebuggerAdapter newAdapter, final ActivityTracker activityTracker)
    {
        // Unregistering from the previous adapter first stops an old adapter from driving this
        // screen after it has been replaced.
        if ( this.adapter != null && dataSetObserver != null )
        {
            this.adapter.unregisterDataSetObserver( dataSetObserver );
        }

        this.adapter = newAdapter;

        dataSetObserver = new DataSetObserver()
        {
            @Override
            public void onChanged() {
                // A data change both ends the loading state and gives any alert that has just
                // arrived a chance to show.
                hideSpinner();
                loadAdUnit( MediationDebuggerListActivity3.this );
            }
        };
        // The call runs once right away, so an alert the adapter already holds is shown even if no
        // change event ever follows.
        loadAdUnit( MediationDebuggerListActivity3.this );
        this.adapter.registerDataSetObserver( dataSetObserver );

        this.adapter.setItemClickListener( new SectionedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final DebuggerListItem section, final ListItem item)
            {
                // getSection() is compared with ItemType ordinals, so the order of the constants
                // in that enum decides which branch handles which section.
                final int itemViewType = section.getSection();
                // APP_INFO has no branch of its own, so control reaches the generic alert at the
                // end of this method. An unlaunchable unified flow and a TCF_INFO row without a
                // valid TC string end there as well.
                if ( itemViewType == DebuggerAdapter.ItemType.APP_INFO.ordinal())
                {
                    // Shown with the item's own alert below
                }
                else if ( itemViewType == DebuggerAdapter.ItemType.UNIFIED_FLOW.ordinal())
                {
                    // Test Unified Flow
                    if ( adapter.canLaunchUnifiedFlow( item ) )
                    {
                        // Each launch passes an initializer that hands the new activity its data
                        // from this adapter. The return that follows keeps the generic alert from
                        // also appearing.
                        AdDownloadController2.launchActivityWithInitializer(MediationDebuggerListActivity3.this, MaxDebuggerUnifiedFlowActivity.class, activityTracker, new AdDownloadController2.ActivityInitializer<MaxDebuggerUnifiedFlowActivity>() {
                            public void initialize(final MaxDebuggerUnifiedFlowActivity newActivity)
                            {
                                newActivity.initialize( adapter.getSdk() );
                            }
                        } );

                        return;
                    }
                }
                else if ( itemViewType == DebuggerAdapter.ItemType.TCF.ordinal())
                {
                    // TCF
                    if ( section.getRow() == DebuggerAdapter.TcfItemType.TCF_INFO.ordinal())
                    {
                        // The TC string comes from the SDK's TCF manager. If it is not a valid
                        // string, this branch does not return and the row's own alert is shown
                        // instead.
                        String tcString = adapter.getSdk().getTcfManager().getTcString();
                        if ( StringUtils.isValidString( tcString ) )
                        {
                            AdDownloadController2.launchActivityWithInitializer(MediationDebuggerListActivity3.this, MaxDebuggerTcfInfoListActivity.class, activityTracker, new AdDownloadController2.ActivityInitializer<MaxDebuggerTcfInfoListActivity>() {
                                public void initialize(final MaxDebuggerTcfInfoListActivity newActivity)
                                {
                                    newActivity.initialize( adapter.getTcfData(), adapter.getSdk() );
                                }
                            } );

                            return;
                        }
                    }
                    else if ( section.getRow() == DebuggerAdapter.TcfItemType.CONSENT_STATUSES.ordinal())
                    {
                        AdDownloadController2.launchActivityWithInitializer(MediationDebuggerListActivity3.this, MaxDebuggerTcfConsentStatusesListActivity.class, activityTracker, new AdDownloadController2.ActivityInitializer<MaxDebuggerTcfConsentStatusesListActivity>() {
                            public void initialize(final MaxDebuggerTcfConsentStatusesListActivity newActivity)
                            {
                                newActivity.initialize( adapter.getTcfData(), adapter.getSdk() );
                            }
                        } );

                        return;
                    }
                    else
                    {
                        // TCF rows other than the two known ones are ignored; nothing opens.
                        return;
                    }
                }
                else if ( itemViewType == DebuggerAdapter.ItemType.NETWORKS.ordinal())
                {
                    if ( section.getRow() == DebuggerAdapter.NetworkItemType.AD_UNITS.ordinal())
                    {
                        // With no ad units to list, the screen is not opened and a fixed
                        // explanatory alert is shown instead.
                        if ( adapter.getAdUnits().size() > 0 )
                        {
                            AdDownloadController2.launchActivityWithInitializer(MediationDebuggerListActivity3.this, MaxDebuggerAdUnitsListActivity.class, activityTracker, new AdDownloadController2.ActivityInitializer<MaxDebuggerAdUnitsListActivity>() {
                                public void initialize(final MaxDebuggerAdUnitsListActivity newActivity)
                                {
                                    // The false flag here, against true for FILTERED_AD_UNITS
                                    // further down, is the only difference between the two
                                    // launches of this screen.
                                    newActivity.initialize( adapter.getAdUnits(), false, adapter.getSdk() );
                                }
                            } );
                        }
                        else
                        {
                            AlertDialogHelper.showAlert( decrypt_string.decrypt( new int[]{39501, 3, 34, 109, 33, 36, 59, 40, 109, 44,
                                            41, 109, 56, 35, 36, 57, 62} ),
                                    decrypt_string.decrypt( new int[]{29164, 188, 128, 137, 141, 159, 137, 204,
                                            159, 137, 152, 153, 156, 204, 131, 158, 204, 137, 130, 141, 142, 128, 137,
                                            204, 149, 131, 153, 158, 204, 161, 173, 180, 204, 141, 136, 204, 153, 130,
                                            133, 152, 159, 204, 131, 130, 204, 132, 152, 152, 156, 159, 214, 195, 195,
                                            221, 222, 219, 194, 220, 194, 220, 194, 221, 195, 141, 156, 156, 220, 220,
                                            128, 131, 154, 133, 130, 194, 143, 131, 129, 194} ), MediationDebuggerListActivity3.this );
                        }
                    }
                    else
                    {
                        // These three texts are shared by the TEST_LIVE_NETWORKS and
                        // TEST_MODE_NETWORKS rows below.
                        final String emptyListMessage = decrypt_string.decrypt( new int[]{61793, 49, 13, 4, 0, 18, 4, 65, 2, 14, 12,
                                17, 13, 4, 21, 4, 65, 8, 15, 21, 4, 6, 19, 0, 21, 8, 14, 15, 18, 65, 8, 15, 65,
                                14, 19, 5, 4, 19, 65, 21, 14, 65, 0, 2, 2, 4, 18, 18, 65, 21, 9, 8, 18, 79} );
                        final String emptyListTitle = decrypt_string.decrypt( new int[]{28703, 92, 112, 114, 111, 115, 122, 107,
                                122, 63, 86, 113, 107, 122, 120, 109, 126, 107, 118, 112, 113, 108} );
                        final String testModeStateTitle = decrypt_string.decrypt( new int[]{21490, 160, 151, 129, 134, 147, 128, 134,
                                210, 160, 151, 131, 135, 155, 128, 151, 150} );

                        if ( section.getRow() == DebuggerAdapter.NetworkItemType.TEST_LIVE_NETWORKS.ordinal())
                        {
                            // The screen opens when either the primary or the secondary network
                            // list is non-empty; only when both are empty is the empty-list alert
                            // shown.
                            if ( adapter.getNetworks().size() > 0 || adapter.getSecondaryNetworks().size() > 0 )
                            {
                                // While test mode is on, the live-network screen is not opened;
                                // the row's alert message is shown under the test-mode title
                                // instead.
                                if ( adapter.getSdk().getTestModeManager().isEnabled() )
                                {
                                    AlertDialogHelper.showAlert(testModeStateTitle, item.getAlertMessage(), MediationDebuggerListActivity3.this);
                                }
                                else
                                {
                                    AdDownloadController2.launchActivityWithInitializer(MediationDebuggerListActivity3.this, MaxDebuggerTestLiveNetworkActivity.class, activityTracker, new AdDownloadController2.ActivityInitializer<MaxDebuggerTestLiveNetworkActivity>() {
                                        public void initialize(final MaxDebuggerTestLiveNetworkActivity newActivity)
                                        {
                                            newActivity.initialize( adapter.getNetworks(), adapter.getSecondaryNetworks(), adapter.getSdk() );
                                        }
                                    } );
                                }
                            }
                            else
                            {
                                AlertDialogHelper.showAlert(emptyListTitle, emptyListMessage, MediationDebuggerListActivity3.this);
                            }
                        }
                        else if ( section.getRow() == DebuggerAdapter.NetworkItemType.TEST_MODE_NETWORKS.ordinal())
                        {
                            // The two test rows are mirror images: the live screen needs test mode
                            // off, while this screen needs test mode on and at least one test-mode
                            // network.
                            if ( adapter.getSdk().getTestModeManager().isEnabled() )
                            {
                                if ( adapter.getTestModeNetworks().size() > 0 )
                                {
                                    AdDownloadController2.launchActivityWithInitializer(MediationDebuggerListActivity3.this, MaxDebuggerTestModeNetworkActivity.class, activityTracker, new AdDownloadController2.ActivityInitializer<MaxDebuggerTestModeNetworkActivity>() {
                                        public void initialize(final MaxDebuggerTestModeNetworkActivity newActivity)
                                        {
                                            newActivity.initialize( adapter.getTestModeNetworks(), adapter.getSdk() );
                                        }
                                    } );
                                }
                                else
                                {
                                    AlertDialogHelper.showAlert( emptyListTitle, emptyListMessage, MediationDebuggerListActivity3.this );
                                }
                            }
                            else
                            {
                                // The first tap with test mode off turns it on and reports the
                                // change through an alert. Only a later tap opens the network
                                // list.
                                getSdk().getTestModeManager().enable();
                                AlertDialogHelper.showAlert(testModeStateTitle, item.getAlertMessage(), MediationDebuggerListActivity3.this);
                            }
                        }
                        else if ( section.getRow() == DebuggerAdapter.NetworkItemType.FILTERED_AD_UNITS.ordinal())
                        {
                            AdDownloadController2.launchActivityWithInitializer(MediationDebuggerListActivity3.this, MaxDebuggerAdUnitsListActivity.class, activityTracker, new AdDownloadController2.ActivityInitializer<MaxDebuggerAdUnitsListActivity>() {
                                public void initialize(final MaxDebuggerAdUnitsListActivity newActivity)
                                {
                                    newActivity.initialize( adapter.getFilteredAdUnits(), true, adapter.getSdk() );
                                }
                            } );
                        }
                    }

                    // Every NETWORKS row ends here, so none of them falls through to the generic
                    // item alert.
                    return;
                }
                else if ( itemViewType == DebuggerAdapter.ItemType.LIVE_AD_UNITS.ordinal() ||
                        itemViewType == DebuggerAdapter.ItemType.TEST_MODE_AD_UNITS.ordinal() ||
                        itemViewType == DebuggerAdapter.ItemType.DISABLED_AD_UNITS.ordinal() )
                {
                    // Opens the detail screen for the clicked item
                    if ( item instanceof AdInfoListItem )
                    {
                        // Only AdInfoListItem rows carry an ad info to show. Other rows in these
                        // sections do nothing, because the return below still runs.
                        AdDownloadController2.launchActivityWithInitializer(MediationDebuggerListActivity3.this, MaxDebuggerDetailActivity.class, activityTracker, new AdDownloadController2.ActivityInitializer<MaxDebuggerDetailActivity>() {
                            public void initialize(final MaxDebuggerDetailActivity newActivity)
                            {
                                newActivity.initialize( ( (AdInfoListItem) item ).getAdInfo() );
                            }
                        } );
                    }

                    return;
                }
                else
                {
                    // Sections that match no known ItemType ordinal are ignored.
                    return;
                }

                // Reached only through the fall-through cases noted at the APP_INFO branch. It
                // shows the clicked item's own title and message.
                AlertDialogHelper.showAlert(item.getAlertTitle(), item.getAlertMessage(), MediationDebuggerListActivity3.this);
            }
        } );
    }

    // Shows the adapter's pending alert once
    private void loadAdUnit(final Context activity)
    {
        // Setting the shown flag before posting the dialog means later onChanged calls see it as
        // set, so one alert message produces at most one dialog.
        if ( StringUtils.isValidString( adapter.getAlertMessage() ) && !adapter.isAlertShown() )
        {
            adapter.setAlertShown( true );
            // runOnUiThread lets this work whether the observer fires on the main thread or on
            // another one.
            runOnUiThread(new Runnable() {
                public void run()
                {
                    AlertDialogHelper.showAlert(adapter.getAlertTitle(), adapter.getAlertMessage(), activity);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev)
    {
        // Every touch event is first passed, with a fixed tag, to
        // DetectTouchUtils.activityOnTouch. Normal dispatch then decides the return value.
        DetectTouchUtils.activityOnTouch(decrypt_string.decrypt(new int[]{62255, 76, 64, 66, 1, 78, 95, 95, 31, 31, 67,
                64, 89, 70, 65}), ev);
        return super.dispatchTouchEvent( ev );
    }

    private void shareReport()
    {
        // With no adapter, or an empty report, the share action does nothing.
        if ( adapter == null ) return;

        final String report = adapter.getShareText();
        if ( TextUtils.isEmpty( report ) ) return;

        // The intent's action, MIME type, extra keys and two fixed extra values are all produced
        // by decrypt_string; the report text is carried in the first extra.
        final Intent shareIntent = new Intent( decrypt_string.decrypt( new int[]{8012, 45, 34, 40, 62, 35, 37, 40, 98, 37, 34, 56,
                41, 34, 56, 98, 45, 47, 56, 37, 35, 34, 98, 31, 9, 2, 8} ) );
        shareIntent.setType( decrypt_string.decrypt( new int[]{6306, 214, 199, 218, 214, 141, 210, 206, 195, 203, 204} ) );
        shareIntent.putExtra(decrypt_string.decrypt(new int[]{33207, 214, 217, 211, 197, 216, 222, 211, 153, 222, 217, 195,
                210, 217, 195, 153, 210, 207, 195, 197, 214, 153, 227, 242, 239, 227}), report);
        shareIntent.putExtra(decrypt_string.decrypt(new int[]{9086, 31, 16, 26, 12, 17, 23, 26, 80, 23, 16, 10, 27, 16, 10,
                80, 27, 6, 10, 12, 31, 80, 42, 55, 42, 50, 59}),
                decrypt_string.decrypt(new int[]{4615, 74, 98, 99, 110, 102, 115, 110, 104, 105, 39, 67, 98, 101, 114,
                96, 96, 98, 117, 39, 107, 104, 96, 116}));
        shareIntent.putExtra(decrypt_string.decrypt(new int[]{3203, 226, 237, 231, 241, 236, 234, 231, 173, 234, 237, 247,
                230, 237, 247, 173, 230, 251, 247, 241, 226, 173, 208, 214, 193, 201, 198, 192, 215}),
                decrypt_string.decrypt(new int[]{65133, 32, 44, 53, 77, 32, 8, 9, 4, 12, 25, 4, 2, 3, 77, 41, 8, 15, 24,
                10, 10, 8, 31, 77, 1, 2, 10, 30}));

        // createChooser with a null title always lets the user pick the target app; the launch
        // goes through startActivityChecked like other starts.
        startActivityChecked(MediationDebuggerListActivity3.this, Intent.createChooser(shareIntent, null));
    }

    private void showSpinner()
    {
        // Removing any existing spinner first keeps at most one overlay in the content frame, even
        // if onStart runs several times before data arrives.
        hideSpinner();

        spinner = new LoadingSpinnerView( this, 50, android.R.attr.progressBarStyleLarge );
        spinner.setColor( 0xFFCCCCCC );

        // MATCH_PARENT with CENTER gravity makes the spinner cover the whole content frame, and
        // bringChildToFront keeps it above the list.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER );
        contentFrame.addView( spinner, layoutParams );
        contentFrame.bringChildToFront( spinner );

        spinner.start();
    }

    private void hideSpinner()
    {
        // With no spinner showing, this does nothing, so the observer can call it on every data
        // change.
        if ( spinner != null )
        {
            spinner.stop();
            contentFrame.removeView( spinner );

            // Clearing the field lets showSpinner and later hideSpinner calls tell that no spinner
            // is present.
            spinner = null;
        }
    }

    public static void startActivityChecked(final Context context, final Intent intent)
    {
        // A debug message is logged on every call, even when the intent is null.
        Logger.d(decrypt_string.decrypt(new int[]{49085, 238, 220, 219, 216, 249, 246, 144, 238, 205, 216, 222, 212,
                220, 209, 193, 238, 220, 219, 216, 249, 246, 135, 157, 254, 220, 209, 209, 131, 157, 241, 220, 211, 217,
                207, 210, 212, 217, 146, 222, 210, 211, 201, 216, 211, 201, 146, 254, 210, 211, 201, 216, 197, 201, 134,
                144, 131, 206, 201, 220, 207, 201, 252, 222, 201, 212, 203, 212, 201, 196, 149, 241, 220, 211, 217, 207,
                210, 212, 217, 146, 222, 210, 211, 201, 216, 211, 201, 146, 244, 211, 201, 216, 211, 201, 134, 148, 235}));
        // A null intent is only logged: it is not passed to detectAdClick and no activity is
        // started.
        if ( intent != null )
        {
            BrandSafetyUtils.detectAdClick(intent,
                    decrypt_string.decrypt(new int[]{33138, 17, 29, 31, 92, 19, 2, 2, 66, 66, 30, 29, 4, 27, 28}));
            context.startActivity( intent );
        }
    }


}
