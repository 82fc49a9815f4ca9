/*
 * Shows one AdDetails object as a sectioned list and reacts both to taps and to communicator
 * messages about those details. initialize builds the adapter and its click handling. onCreate
 * inflates the layout and attaches that adapter. onMessageReceived reloads the list when a message
 * names the same identifier. The SDK is reached through the adapter's details, so most behaviour
 * depends on initialize having run.
 */
package com.branolia.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import com.branolia.communicator.AppLovinCommunicatorMessage;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.mediation.MaxDebuggerMultiAdActivity;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public abstract class MediationDebuggerListActivity
        extends BaseActivity2
{
    private ListView listView;
    private AdDetailsListAdapter adapter;

    public MediationDebuggerListActivity()
    {
        // Topics are added in the constructor, so they are in place before any lifecycle method of
        // BaseActivity2 runs.
        communicatorTopics.add( decrypt_string.decrypt(new int[]{ 46497, 192, 197, 192, 209, 213, 196, 211, 254, 200, 207, 200, 213, 200, 192, 205, 200, 219, 192, 213, 200, 206, 207, 254, 210, 213, 192, 213, 212, 210 }) );
        communicatorTopics.add( decrypt_string.decrypt(new int[]{ 16367, 129, 138, 155, 152, 128, 157, 132, 176, 156, 139, 132, 176, 153, 138, 157, 156, 134, 128, 129, 176, 154, 159, 139, 142, 155, 138, 139 }) );
    }

    @Override
    protected SdkCore getSdk()
    {
        // Null until initialize has created the adapter.
        return adapter != null ? adapter.getDetails().getSdk() : null;
    }

    /**
     * Initialize the debugger list.
     *
     * @param details the details shown in the list.
     */

    public void initialize(final AdDetails details)
    {
        setTitle( details.getTitle() );

        // Kept because inside the anonymous listener, this refers to the listener and not to the
        // activity.
        final MediationDebuggerListActivity self = this;

        adapter = new AdDetailsListAdapter( details, this );

        adapter.setItemClickListener( new SectionedAdapter.ItemClickListener()
        {
            @Override
            public void onItemClick(DebuggerListItem item, ListItem info)
            {
                // Only items in the ACTIONS section that the adapter reports as action items
                // trigger an action; every other tap just shows the item's alert.
                if ( item.getSection() == AdDetailsListAdapter.Section.ACTIONS.ordinal() )
                {
                    final SdkCore sdk = details.getSdk();

                    final AdDetails.Type serviceType = details.getType();
                    if ( self.adapter.isActionItem( item ) )
                    {
                        // A multi-ad entry opens MaxDebuggerMultiAdActivity, passes it the same
                        // details through the initializer, and returns before any alert is shown.
                        if ( AdDetails.Type.MULTI_AD == serviceType )
                        {

                            AdDownloadController2.launchActivityWithInitializer( self, MaxDebuggerMultiAdActivity.class, sdk.getActivityTracker(),
                                    new AdDownloadController2.ActivityInitializer()
                                    {
                                        @Override
                                        public void initialize(Activity activity)
                                        {
                                            MaxDebuggerMultiAdActivity m = (MaxDebuggerMultiAdActivity) activity;
                                            m.initialize( details );
                                        }
                                    } );
                            return;
                        }
                        else if ( AdDetails.Type.FLOW == serviceType )
                        {
                            // A flow entry starts the flow service and then falls through, so the
                            // item's alert is shown as well.
                            sdk.getFlowService().start();
                        }

                    }
                }

                AlertDialogHelper.showAlert( info.getAlertTitle(), info.getAlertMessage(), self );
            }
        } );
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // Only initialize creates the adapter, so it must run before this point for the list to
        // have any items.
        setContentView( R.layout.mediation_debugger_list_view );

        listView = (ListView) findViewById( R.id.listView );
        listView.setAdapter( adapter );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Each touch is reported to DetectTouchUtils before normal dispatch, and the default
        // dispatch result is returned unchanged.
        DetectTouchUtils.activityOnTouch( decrypt_string.decrypt(new int[]{ 48300, 207, 195, 193, 130, 205, 220, 220, 156, 156, 192, 195, 218, 197, 194 }), event );
        return super.dispatchTouchEvent( event );
    }

    @Override
    public void onMessageReceived(final AppLovinCommunicatorMessage message)
    {
        // The second argument is the default used when the message data carries no identifier.
        final String identifier = message.getMessageData().getString( decrypt_string.decrypt(new int[]{ 25208, 25, 28, 25, 8, 12, 29, 10, 39, 27, 20, 25, 11, 11 }), decrypt_string.decrypt(new int[]{ 43386 }) );
        if ( adapter.getDetails().getIdentifier().equals( identifier ) )
        {
            // Items are rebuilt before views are notified so the refresh shows the reloaded data;
            // messages for other details are ignored.
            adapter.reloadItems();

            adapter.notifyItemsChanged();
        }
    }
}
