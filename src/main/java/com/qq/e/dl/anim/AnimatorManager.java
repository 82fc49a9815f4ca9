/*
 * Turns a template's animation sections into grouped animators for its components. addAnimations
 * looks up a factory by each section's type, builds an AnimatorWrapper and queues it.
 * buildAnimators then sorts the queue by group name into AnimatorGroups, which getAnimator,
 * pauseAll and resumeAll use. addAnimations must run before buildAnimators, and getAnimator
 * returns null until a build has happened.
 */
package com.qq.e.dl.anim;

import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.value.ValueConverter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnimatorManager {
    static final boolean useSdkAnimator;
    private static final Map<Integer, AnimatorWrapper.AnimatorFactory> factories = new HashMap(10);
    private Map<String, AnimatorGroup> animators;
    private List<AnimatorWrapper> pendingHolders;

    static {
        // Fixed once, when the class loads. SDK animator groups are used only above API 21 and
        // when the stored setting, which defaults to 1, equals 1; otherwise manual groups are
        // used. AnimatorWrapper.build reads the same flag.
        useSdkAnimator = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                && PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{11274, 110, 102, 107, 100, 121}), 1) == 1;
        // Keys are section type codes, and addAnimations skips a section whose type has no entry.
        // Types 4, 9 and 10 all use RotationValues, each with a different axis.
        factories.put(1, new AlphaAnimFactory());
        factories.put(2, new ColorAnimFactory.BackgroundColorFactory());
        factories.put(3, new ScaleValues());
        RotationValues rotationValues = new RotationValues(RotationValues.ROTATION);
        factories.put(4, rotationValues);
        factories.put(5, new TranslationValues());
        factories.put(6, new IntAnimFactory());
        factories.put(7, new RectAnimFactory());
        factories.put(8, new ColorAnimFactory.TextColorFactory());
        factories.put(9, new RotationValues(RotationValues.ROTATION_X));
        factories.put(10, new RotationValues(RotationValues.ROTATION_Y));
        factories.put(11, new FlipAnimFactory());
    }

    public AnimatorGroup getAnimator(String group) {
        Map<String, AnimatorGroup> map = this.animators;
        if (map == null) {
            return null;
        }
        return map.get(group);
    }

    // Groups the pending animators by their section group name.
    public void buildAnimators() {
        List<AnimatorWrapper> list = this.pendingHolders;
        // With nothing queued the call returns early and keeps any groups from an earlier build.
        if (list != null && list.size() != 0) {
            HashMap builders = new HashMap();
            for (AnimatorWrapper animatorWrapper : this.pendingHolders) {
                String group = animatorWrapper.params.group;
                AnimatorGroup.Builder builder = (AnimatorGroup.Builder) builders.get(group);
                if (builder == null) {
                    // Every group in one build uses the same kind of builder, chosen by
                    // useSdkAnimator.
                    if (useSdkAnimator) {
                        builder = new SdkAnimatorGroup.Builder(group);
                    } else {
                        builder = new ManualAnimatorGroup.Builder(group);
                    }
                    builders.put(group, builder);
                }
                builder.add(animatorWrapper);
            }
            HashMap groups = new HashMap(builders.size());
            for (Map.Entry entry : (Set<Map.Entry>) builders.entrySet()) {
                groups.put(entry.getKey(), ((AnimatorGroup.Builder) entry.getValue()).build());
            }
            // The new map replaces the old one outright, so groups from an earlier build are
            // dropped, and the queue is cleared for the next round.
            this.animators = groups;
            this.pendingHolders = null;
        }
    }

    public void addAnimations(Section[] sectionArr, Component component) {
        if (sectionArr != null && sectionArr.length > 0 && component != null) {
            if (this.pendingHolders == null) {
                this.pendingHolders = new LinkedList();
            }
            for (Section section : sectionArr) {
                AnimatorWrapper.AnimatorFactory animatorFactory = factories.get(section.type);
                if (animatorFactory != null) {
                    if (ValueConverter.isDynamic(section.getValueSource())) {
                        component.bindAnimation(section);
                    }
                    AnimatorWrapper build = animatorFactory.build(section, component);
                    // A factory returns null for a section whose values it cannot use, and that
                    // section adds nothing to the queue.
                    if (build != null) {
                        this.pendingHolders.add(build);
                    }
                }
            }
        }
    }

    public void pauseAll() {
        Map<String, AnimatorGroup> map = this.animators;
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, AnimatorGroup> entry : this.animators.entrySet()) {
                entry.getValue().pause();
            }
        }
    }

    public void resumeAll() {
        Map<String, AnimatorGroup> map = this.animators;
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, AnimatorGroup> entry : this.animators.entrySet()) {
                entry.getValue().resume();
            }
        }
    }
}
