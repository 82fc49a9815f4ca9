/*
 * Keeps weak references to the last resumed Activity (or the one passed to the constructor) and to
 * the Activity that is resumed right now. It also rebroadcasts every Application lifecycle
 * callback to a list of ActivityListener objects. The constructor registers the tracker with the
 * Application, and from then on the platform drives the onActivity* methods. Each dispatch copies
 * the synchronized listener list and then calls each listener in turn. Only the resumed and paused
 * callbacks change the stored references: a resume points both at the new activity, and a pause
 * clears only the resumed one.
 */
package com.branolia.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks the created and resumed Activity and forwards lifecycle events to registered listeners.
 */

public class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * Synchronized so listeners can be added or removed from any thread. Dispatch iterates over
     * copies instead, because the wrapper does not lock during a plain for-each.
     */
    private final List listeners = Collections.synchronizedList( new ArrayList() );
    /**
     * Despite the name, only the constructor and onActivityResumed set this, so it holds the last
     * resumed Activity rather than the last created one. Weak references let finished activities
     * be garbage collected while the tracker lives on.
     */
    private WeakReference createdActivity = new WeakReference( null );
    /**
     * Empty, so get() returns null, between a pause and the next resume.
     */
    private WeakReference resumedActivity = new WeakReference( null );

    public ActivityTracker(Context context)
    {
        // Seeding from a passed Activity covers an activity that already exists before
        // registration, because registering does not replay earlier callbacks. Window focus is
        // taken as the sign that it is already in the foreground.
        if ( context instanceof Activity )
        {
            final Activity activity = (Activity) context;
            createdActivity = new WeakReference( activity );
            if ( activity.hasWindowFocus() )
            {
                resumedActivity = createdActivity;
            }
        }

        // Requires the application context to be an Application instance; any other type makes
        // this cast throw ClassCastException.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks( this );
    }

    public Activity getResumedActivity()
    {
        // Returns null when no activity is resumed or when the referenced activity has been
        // collected.
        return (Activity) resumedActivity.get();
    }

    /**
     * @param listener to be registered to receive events.
     */
    public void addListener(ActivityListener listener)
    {
        // Duplicates are kept: a listener added twice receives each event twice, and one
        // removeListener call drops only one occurrence.
        listeners.add( listener );
    }

    public Activity getCreatedActivity()
    {
        return (Activity) createdActivity.get();
    }

    public void removeListener(ActivityListener listener)
    {
        listeners.remove( listener );
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        // Iterate over a snapshot of the listeners.
        final List listeners = new ArrayList( this.listeners );
        // Working on the copy lets a listener add or remove listeners inside its callback without
        // a ConcurrentModificationException; such changes apply from the next event on.
        for ( Object listenerObject : listeners )
        {
            ActivityListener listener = (ActivityListener) listenerObject;
            listener.onActivityCreated( activity, savedInstanceState );
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Iterate over a snapshot of the listeners.
        final List listeners = new ArrayList( this.listeners );
        for ( Object listenerObject : listeners )
        {
            ActivityListener listener = (ActivityListener) listenerObject;
            listener.onActivityDestroyed( activity );
        }
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        // Only the resumed reference is cleared, so getCreatedActivity keeps returning the paused
        // activity. Example: A resumes and then pauses; getResumedActivity() is null and
        // getCreatedActivity() is A.
        resumedActivity = new WeakReference( null );
        // Iterate over a snapshot of the listeners.
        final List listeners = new ArrayList( this.listeners );
        for ( Object listenerObject : listeners )
        {
            ActivityListener listener = (ActivityListener) listenerObject;
            listener.onActivityPaused( activity );
        }
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        // Both fields share one WeakReference, so they name the same activity until the next
        // pause. Example: after B resumes following A, both getters return B.
        createdActivity = new WeakReference( activity );
        resumedActivity = createdActivity;
        // Iterate over a snapshot of the listeners.
        final List listeners = new ArrayList( this.listeners );
        for ( Object listenerObject : listeners )
        {
            ActivityListener listener = (ActivityListener) listenerObject;
            listener.onActivityResumed( activity );
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
        // Iterate over a snapshot of the listeners.
        final List listeners = new ArrayList( this.listeners );
        for ( Object listenerObject : listeners )
        {
            ActivityListener listener = (ActivityListener) listenerObject;
            listener.onActivitySaveInstanceState( activity, outState );
        }
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // Iterate over a snapshot of the listeners.
        final List listeners = new ArrayList( this.listeners );
        for ( Object listenerObject : listeners )
        {
            ActivityListener listener = (ActivityListener) listenerObject;
            listener.onActivityStarted( activity );
        }

    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        // Iterate over a snapshot of the listeners.
        final List listeners = new ArrayList( this.listeners );
        for ( Object listenerObject : listeners )
        {
            ActivityListener listener = (ActivityListener) listenerObject;
            listener.onActivityStopped( activity );
        }
    }

    // The same members under the names other callers use.

    public Activity getLastActivity()
    {
        // Same value as getCreatedActivity: the last resumed activity, or the one given to the
        // constructor.
        return getCreatedActivity();
    }

    public void addActivityListener(ActivityListener listener)
    {
        addListener(listener);
    }

    public void registerActivityListener(ActivityListener listener)
    {
        addListener(listener);
    }

    public void a(ActivityListener listener)
    {
        addListener(listener);
    }

    public void b(ActivityListener listener)
    {
        removeListener(listener);
    }
}
