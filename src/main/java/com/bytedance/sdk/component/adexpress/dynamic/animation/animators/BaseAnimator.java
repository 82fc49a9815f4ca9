/*
 * Drives view animations described by an AdSubItem. Each subclass builds its ObjectAnimator list
 * in createAnimators, which the constructor calls after storing view and config. The subclasses
 * pass every animator through configureAnimator, which applies the shared delay, repeat, direction
 * and interpolator settings and shows the view on its first frame. start runs the list and, when a
 * repeat delay is set, pauses at each repeat and schedules a ResumeTask. cancel stops the
 * animators and any scheduled resumes recorded in pendingTasks.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.core.runtime.RuntimeManager;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;
import com.bytedance.sdk.component.adexpress.utils.BatteryMonitor;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 基础动画类
 */
public abstract class BaseAnimator implements DynamicWidget {
    /**
     * Animation settings read by configureAnimator, start and the subclasses; BounceSlide also
     * writes its repeat count back into this object.
     */
    AdSubItem config;
    public View view;
    /**
     * Futures of scheduled ResumeTasks, added in onAnimationRepeat and removed by ResumeTask.run,
     * so that cancel can stop resumes that are still waiting.
     */
    private Set<ScheduledFuture<?>> pendingTasks;
    public List<ObjectAnimator> animators;

    /**
     * createAnimators runs inside this constructor, before any subclass constructor body, so an
     * override can rely only on view and config, which are set first; a reassignment of view made
     * there, as ImageAnimator does, is kept.
     */
    public BaseAnimator (View view, AdSubItem adSubItem) {;
        this.view = view;
        config = adSubItem;
        pendingTasks = new HashSet<>();
        animators = createAnimators();
    }

    public void start() {

        // A null list means there is nothing to run, and start and cancel then both do nothing.
        if(animators == null){
            return;
        }
        for(ObjectAnimator animator : animators) {

            animator.start();

            // Pausing and resuming need API 19, hence the KITKAT check; without a positive repeat
            // delay the repeats run back to back.
            if (config.getRepeatDelay() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        animator.pause();
                        ResumeTask task = new ResumeTask(animator);
                        // The delay is given in seconds: a repeat delay of 1.5 schedules the
                        // resume 1500 ms later, and the animator stays paused until then.
                        ScheduledFuture future = BatteryMonitor.schedule(task, (long) (1000 * config.getRepeatDelay()), TimeUnit.MILLISECONDS);
                        // The future exists only once schedule returns, so it is handed to the
                        // task afterwards for ResumeTask.run to remove.
                        task.setFuture(future);
                        pendingTasks.add(future);

                    }
                });
            }
        }
    }

    @Override
    public void cancel() {
        if(animators == null){
            return ;
        }
        for(ObjectAnimator animator : animators) {
            animator.cancel();
            // Dropping update listeners as well means the show-on-first-frame listener from
            // configureAnimator cannot fire after a cancel.
            animator.removeAllUpdateListeners();
        }
        for (ScheduledFuture<?> future : pendingTasks) {
            // Cancelling with interruption stops resumes that have not run yet; the entries remain
            // in the set afterwards.
            future.cancel(true);
        }
    }

    /**
     * Applies the settings shared by all subclasses and returns the same animator, so callers can
     * pass the result straight to list.add.
     */
    ObjectAnimator configureAnimator(final ObjectAnimator animator){
        // The start delay is given in seconds: 0.3 becomes 300 ms.
        long startDelay = (long)(config.getStartDelay() * 1000);
        animator.setStartDelay(startDelay);
        // repeatCount counts extra plays, so a configured count of 3 becomes 2, giving three plays
        // in total; a count of zero or below loops forever.
        if(config.getRepeatCount() > 0) {
            animator.setRepeatCount(config.getRepeatCount() - 1);
        } else {
            animator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        // When the direction equals the first string, the repeat mode the caller set is kept; two
        // other values select REVERSE, and anything else, null included, selects RESTART.
        if(!decrypt_string.decrypt(new int[]{2963, 253, 252, 225, 254, 242, 255}).equals(config.getDirection())) {
            if(!decrypt_string.decrypt(new int[]{63368, 233, 228, 252, 237, 250, 230, 233, 252, 237}).equals(config.getDirection()) && !decrypt_string.decrypt(new int[]{7555, 226, 239, 247, 230, 241, 237, 226, 247, 230, 174, 241, 230,
                    245, 230, 241, 240, 230}).equals(config.getDirection())) {
                animator.setRepeatMode(ValueAnimator.RESTART);
            } else {
                animator.setRepeatMode(ValueAnimator.REVERSE);
            }
        }

        // Every path sets an interpolator chosen by string matches, with a linear one when nothing
        // matches.
        if(decrypt_string.decrypt(new int[]{14788, 161, 165, 183, 161, 233, 173, 170, 233, 171, 177, 176}).equals(config.getInterpolator())){
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }else if(decrypt_string.decrypt(new int[]{19569, 20, 16, 2, 20, 92, 24, 31}).equals(config.getDirection())){
            animator.setInterpolator(new AccelerateInterpolator());
        }else if(decrypt_string.decrypt(new int[]{7917, 136, 140, 158, 136, 192, 130, 152, 153}).equals(config.getDirection())){
            animator.setInterpolator(new DecelerateInterpolator());
        }else {
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On the first frame past time zero, the view and a DynamicBaseWidgetImp parent
                // become visible, so until then, including during any start delay, they keep their
                // previous visibility.
                if(animation.getCurrentPlayTime()> 0){
                    view.setVisibility(View.VISIBLE);
                    if(view.getParent() instanceof DynamicBaseWidgetImp){
                       ((View)view.getParent()).setVisibility(View.VISIBLE);
                    }

                    // Removing all update listeners makes this run only once per animator, and it
                    // also removes any other update listener attached to it.
                    animator.removeAllUpdateListeners();
                }
            }
        });
        return animator;
    }

    /**
     * Builds the animators from view and config; it is called only from the constructor.
     */
    abstract List<ObjectAnimator> createAnimators();

    /**
     * Resumes one paused animator after the repeat delay; it is an inner class so it can remove
     * its own future from pendingTasks.
     */
    public class ResumeTask implements Runnable {

        ScheduledFuture<?> future;
        ObjectAnimator animator;
        ResumeTask(ObjectAnimator animator) {
            this.animator = animator;
        }

        public void setFuture(ScheduledFuture<?> future) {
            this.future = future;
        }

        public void run() {
            // Resuming also needs API 19; when there is no top activity, nothing is posted and the
            // future is left in pendingTasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && RuntimeManager.getInstance().getTopActivity() != null) {
                // resume is posted to the top activity's main handler instead of being called
                // directly from run.
                RuntimeManager.getInstance().getTopActivity().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        animator.resume();
                    }
                });

                // future is null if the task runs before setFuture has been called, and in that
                // case nothing is removed.
                if (future != null) {
                    pendingTasks.remove(future);
                }
            }
        }
    }
}
