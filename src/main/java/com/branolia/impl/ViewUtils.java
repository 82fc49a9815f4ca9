/*
 * Static helpers for Android views. They give readable names for visibility values and views, run
 * fade-in and fade-out animations, and apply window-inset padding. They also check whether a view
 * lies in an Activity, convert Gravity flags into RelativeLayout rules, and walk up the hierarchy
 * to find a view's Activity or content root. The methods stand alone, except that isViewInActivity
 * relies on the private recursive containsView and isVisibilityDifferent on isVisibilityVisible.
 */
package com.branolia.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

public abstract class ViewUtils
{
    /**
     * Values other than VISIBLE, INVISIBLE and GONE come back as their decimal number; for
     * example, 5 becomes "5".
     */
    public static String visibilityToString(int visibility)
    {
        if ( visibility == View.VISIBLE )
        {
            return decrypt_string.decrypt(new int[]{ 39714, 116, 107, 113, 107, 96, 110, 103 });
        }
        else if ( visibility == View.INVISIBLE )
        {
            return decrypt_string.decrypt(new int[]{ 1828, 109, 106, 114, 109, 119, 109, 102, 104, 97 });
        }
        else if ( visibility == View.GONE )
        {
            return decrypt_string.decrypt(new int[]{ 53326, 9, 1, 0, 11 });
        }
        else
        {
            return String.valueOf( visibility );
        }
    }

    public static String describeView(View view)
    {
        // Follows the default Object.toString form; a hashCode of 255 gives the suffix @ff.
        return view.getClass().getName()  + "@" + Integer.toHexString( view.hashCode() );
    }

    /**
     * Fade in a view that was invisible.
     *
     * @param view        the view to fade in.
     * @param duration    duration in milliseconds.
     * @param onAnimation optional callback executed after animation ends.
     */

    public static void fadeIn(final View view, long duration, final Runnable onAnimation)
    {
        // Made INVISIBLE first so the view is not drawn at full opacity before the animation
        // starts. It turns VISIBLE in onAnimationStart and stays visible afterwards. bringToFront
        // raises it above its siblings.
        view.setVisibility( View.INVISIBLE );
        view.bringToFront();
        Animation fadeIn = new AlphaAnimation( 0.0f, 1.0f );
        fadeIn.setDuration( duration );

        fadeIn.setAnimationListener( new Animation.AnimationListener()
        {
            public void onAnimationStart(Animation animation)
            {
                view.setVisibility( View.VISIBLE );
            }

            public void onAnimationEnd(Animation animation)
            {
                if ( onAnimation != null )
                {
                    onAnimation.run();
                }
            }

            public void onAnimationRepeat(Animation animation)
            {
            }
        } );

        view.startAnimation( fadeIn );
    }

    /**
     * Fade out a view that was visible.
     * <p>
     * The view will end in INVISIBLE state, not GONE.
     *
     * @param view        the view to hide.
     * @param duration    duration in milliseconds.
     * @param onAnimation optional callback executed after animation ends.
     */

    public static void fadeOut(final View view, long duration, final Runnable onAnimation)
    {
        Animation fadeOut = new AlphaAnimation( 1.0f, 0.0f );
        fadeOut.setDuration( duration );

        fadeOut.setAnimationListener( new Animation.AnimationListener()
        {
            public void onAnimationStart(Animation animation)
            {
                // Forced VISIBLE at the start so the fade can be seen even if the view was hidden.
                view.setVisibility( View.VISIBLE );
            }

            public void onAnimationEnd(Animation animation)
            {
                // An AlphaAnimation does not keep its end alpha unless fillAfter is set, so
                // without this the view would reappear at full opacity once the animation ends.
                view.setVisibility( View.INVISIBLE );
                if ( onAnimation != null )
                {
                    onAnimation.run();
                }
            }

            public void onAnimationRepeat(Animation animation)
            {
            }
        } );

        view.startAnimation( fadeOut );
    }

    public static void applyWindowInsets(View view, final SdkCore sdk)
    {
        // Applies only on Android R or later, where WindowInsets.getInsets(int) exists; on older
        // versions, or with a null argument, the view is left unchanged.
        if ( view != null && sdk != null && DisplayUtils.isAndroidROrLater() )
        {
            view.setOnApplyWindowInsetsListener( (v, insets) -> {
                // The inset types come from the WINDOW_INSETS_TYPES setting, which must hold an
                // Integer mask. Example: a 24 px status bar at the top gives a top padding of 24.
                Insets systemInsets = insets.getInsets( (Integer) sdk.getSetting( SettingKeys.WINDOW_INSETS_TYPES ) );
                // This replaces the view's existing padding on every inset dispatch rather than
                // adding to it.
                v.setPadding( systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom );

                // Returning CONSUMED stops the insets from reaching the view's children, so they
                // are not padded a second time.
                return WindowInsets.CONSUMED;
            } );
        }
    }

    public static boolean isVisibilityDifferent(int oldValue, int newValue)
    {
        // Only the visible versus not-visible split counts: INVISIBLE to GONE returns false, and
        // VISIBLE to GONE returns true.
        return ViewUtils.isVisibilityVisible( oldValue ) != ViewUtils.isVisibilityVisible( newValue );
    }

    public static boolean isVisibilityVisible(int visibility)
    {
        return visibility == View.VISIBLE;
    }

    /**
     * Detect if a view is in an Activity.
     *
     * @param v        the view.
     * @param activity the activity.
     * @return if the view is part of the Activity's view hierarchy.
     */

    public static boolean isViewInActivity(View v, Activity activity)
    {
        if ( activity == null || v == null )
        {
            return false;
        }

        View root = null;
        final Window w = activity.getWindow();

        // The decor view is the top of the window's hierarchy. Without a window, the root of the
        // content view is used instead. If that is missing too, the search runs against null and
        // returns false.
        if ( w != null )
        {
            root = w.getDecorView();
        }
        else
        {
            View contentView = activity.findViewById( android.R.id.content );
            if ( contentView != null )
            {
                root = contentView.getRootView();
            }
        }

        return ViewUtils.containsView( v, root );
    }

    /**
     * Depth-first search comparing by reference. Only ViewGroups are descended into, so any other
     * view that does not match ends that branch.
     */
    private static boolean containsView(View v, View root)
    {
        if ( v == root )
        {
            return true;
        }
        else if ( root instanceof ViewGroup )
        {
            ViewGroup vg = (ViewGroup) root;
            for ( int i = 0; i < vg.getChildCount(); i++ )
            {
                View child = vg.getChildAt( i );
                if ( ViewUtils.containsView( v, child ) )
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }


    /**
     * Convert gravity field to RelativeLayout rules.
     *
     * @param gravity               the android:gravity or android:layout_gravity.
     * @param defaultVerticalRule   rule used when no vertical flag applies.
     * @param defaultHorizontalRule rule used when no horizontal flag applies.
     * @return RelativeLayout rules.
     */

    public static int[] getGravityRules(int gravity, int defaultVerticalRule, int defaultHorizontalRule)
    {
        int vRule;
        int hRule;
        int[] rules;

        // Default rules are returned vertical first. The FILL case returns a single rule, and the
        // general case returns horizontal then vertical.
        if ( gravity == Gravity.NO_GRAVITY )
        {
            // Flags not present.
            rules = new int[]{defaultVerticalRule, defaultHorizontalRule};
            return rules;

        }
        else if ( (gravity & Gravity.FILL) == Gravity.FILL )
        {
            //
            // All fill flags are present
            //
            rules = new int[]{RelativeLayout.CENTER_IN_PARENT};
            // FILL is FILL_VERTICAL|FILL_HORIZONTAL, so it is tested before either half; both
            // halves together map to the single CENTER_IN_PARENT rule.
            return rules;

        }
        else if ( (gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL )
        {
            //
            // Vertical fill flag present
            //
            vRule = RelativeLayout.CENTER_VERTICAL;

        }
        else
        {
            //
            // Vertical fill flag absent
            //
            // Set the value according to gravity
            vRule = defaultVerticalRule;

            // TOP (0x30) and BOTTOM (0x50) both contain the CENTER_VERTICAL bit (0x10), so they
            // are tested before it. FILL_VERTICAL (0x70) contains both and was tested earlier.
            // With no vertical flag, defaultVerticalRule stays.
            if ( (gravity & Gravity.TOP) == Gravity.TOP )
            {
                vRule = RelativeLayout.ALIGN_PARENT_TOP;
            }
            else if ( (gravity & Gravity.BOTTOM) == Gravity.BOTTOM )
            {
                vRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
            }
            else if ( (gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL )
            {
                vRule = RelativeLayout.CENTER_VERTICAL;
            }
        }

        // FILL_HORIZONTAL (0x07) covers both LEFT and RIGHT, so it is tested before them.
        if ( (gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL )
        {
            //
            // Horizontal fill flag present
            //
            hRule = RelativeLayout.CENTER_HORIZONTAL;

        }
        else
        {
            //
            // Horizontal fill flag absent
            //
            // Set the value according to gravity
            hRule = defaultHorizontalRule;

            // START and END contain the LEFT and RIGHT bits plus the relative-direction bit, so
            // they are checked first. All four come before CENTER_HORIZONTAL, whose bit they
            // share. Example: TOP|START gives {ALIGN_PARENT_START, ALIGN_PARENT_TOP}, and CENTER
            // gives {CENTER_HORIZONTAL, CENTER_VERTICAL}.
            if ( (gravity & Gravity.START) == Gravity.START )
            {
                hRule = RelativeLayout.ALIGN_PARENT_START;
            }
            else if ( (gravity & Gravity.LEFT) == Gravity.LEFT )
            {
                hRule = RelativeLayout.ALIGN_PARENT_LEFT;
            }
            else if ( (gravity & Gravity.END) == Gravity.END )
            {
                hRule = RelativeLayout.ALIGN_PARENT_END;
            }
            else if ( (gravity & Gravity.RIGHT) == Gravity.RIGHT )
            {
                hRule = RelativeLayout.ALIGN_PARENT_RIGHT;
            }
            else if ( (gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL )
            {
                hRule = RelativeLayout.CENTER_HORIZONTAL;
            }
        }

        rules = new int[]{hRule, vRule};

        return rules;
    }

    /**
     * Only a context that is itself an Activity counts; wrapped contexts are not unwrapped. The
     * walk returns null when a parent is not a View, as at the top of a window's hierarchy.
     */
    public static Activity findActivity(View view, SdkCore sdk)
    {
        // Limit how far up the view hierarchy we walk.
        final int MAX_PARENTS = 1000;
        View v = view;
        try
        {
            if ( v == null ) return null;

            // Bounded at MAX_PARENTS steps so the walk always ends; if no Activity is found within
            // 1000 steps, the method falls through to null.
            for ( int index = 0; index < MAX_PARENTS; index++ )
            {
                Context context = v.getContext();
                if ( context instanceof Activity )
                {
                    return (Activity) context;
                }

                ViewParent p = v.getParent();
                if ( p instanceof View )
                {
                    v = (View) p;
                }
                else
                {
                    return null;
                }
            }

        }
        catch (Throwable t)
        {
            // Any exception during the walk is swallowed and yields null; it is logged only in
            // debug mode.
            if ( Logger2.isDebugEnabled() )
            {
                sdk.getLogger()
                        .logErrorWithThrowable( decrypt_string.decrypt(new int[]{ 29102, 248, 199, 203, 217, 251, 218, 199, 194, 221 }), decrypt_string.decrypt(new int[]{ 60689, 84, 127, 114, 126, 100, 127, 101, 116, 99, 116, 117, 49, 116, 99, 99, 126, 99, 49, 102, 121, 120, 125, 116, 49, 99, 116, 101, 99, 120, 116, 103, 120, 127, 118, 49, 112, 114, 101, 120, 103, 120, 101, 104, 49, 119, 99, 126, 124, 49, 103, 120, 116, 102 }), t );
            }
        }

        return null;
    }

    public static View getContentRoot(final View view)
    {
        if ( view == null ) return null;

        View root = view.getRootView();
        if ( root == null ) return null;

        // The android.R.id.content container is preferred; when the root has no such child, the
        // root itself is returned.
        View content = root.findViewById( android.R.id.content );

        if ( content != null )
        {
            return content;
        }
        else
        {
            return root;
        }
    }

    /**
     * Remove the view from parent.
     */

    public static void removeFromParent(final View view)
    {
        if ( view == null ) return;

        final ViewParent parent = view.getParent();

        // Only a ViewGroup parent can remove the view; a view with no parent, or under another
        // kind of ViewParent, is left as it is.
        if ( parent instanceof ViewGroup )
        {
            ((ViewGroup) parent).removeView( view );
        }
    }

}
