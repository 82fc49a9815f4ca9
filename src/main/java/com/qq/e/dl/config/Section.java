package com.qq.e.dl.config;

import com.common.decrypt_string;

import org.json.JSONArray;

/**
 * One animation section of a template node: which property it animates (type), its values, its
 * timing and the group it starts with.
 */
public class Section {
    public static final String DEFAULT_STRING = decrypt_string.decrypt(new int[]{4481});

    /**
     * Sections with the same group run together.
     */
    public final String group;
    public final int type;
    public final JSONArray items;
    public final JSONArray values;
    public final long startDelay;
    public final long duration;
    public final int repeatCount;
    /**
     * ValueAnimator.RESTART (1) or ValueAnimator.REVERSE (2).
     */
    public final int repeatMode;
    public final long repeatDelay;
    /**
     * Picks the interpolator, see Interpolators.
     */
    public final int interpolator;

    private Section(SectionBuilder builder) {
        this.group = builder.name;
        this.type = builder.type;
        this.items = builder.items;
        this.values = builder.values == null ? new JSONArray() : builder.values;
        this.startDelay = Math.max(0, builder.start);
        this.duration = Math.max(0, builder.end);
        this.repeatCount = builder.count;
        this.repeatMode = builder.repeat;
        this.repeatDelay = Math.max(0, builder.interval);
        this.interpolator = builder.offset;
    }

    public boolean isReverseMode() {
        return repeatMode == 2;
    }

    public boolean isRestartMode() {
        return repeatMode == 1;
    }

    /**
     * The raw values, which may hold data references.
     */
    public Object getValueSource() {
        return values;
    }

    public static class SectionBuilder {
        public String name = DEFAULT_STRING;
        public int type;
        public JSONArray items;
        public int start;
        public int end;
        public int count;
        public int repeat = 1;
        public int interval;
        public JSONArray values;
        public int offset;

        public Section build() {
            return new Section(this);
        }
    }
}
