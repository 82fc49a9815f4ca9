/*
 * Pairs an ad slot name with its MaxAdFormat, either built directly or parsed from a string whose
 * two parts are split on a decoded separator. Equality and hashing cover both fields, and toString
 * joins the name, a decoded separator and the format's label.
 */
package com.branolia.impl;

import com.branolia.mediation.MaxAdFormat;
import com.common.decrypt_string;

public class AdSlot
{
    private final String       name;
    private final MaxAdFormat  format;

    public AdSlot(final String name, final MaxAdFormat format)
    {
        this.name = name;
        this.format = format;
    }

    public static AdSlot parse(final String adSlot)
    {
        // Only the first two parts are used. A string without the separator yields one part, so
        // split[1] throws ArrayIndexOutOfBoundsException.
        final String[] split = adSlot.split(decrypt_string.decrypt(new int[]{35327, 210}));
        return new AdSlot(split[0], MaxAdFormat.formatFromString(split[1]));
    }

    public MaxAdFormat getFormat()
    {
        return format;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AdSlot;
    }
    public String getName() {
        return this.name;
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdSlot)) return false;
        AdSlot other = (AdSlot)o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass overrides
        // canEqual to refuse plain AdSlot instances.
        if (!other.canEqual(this)) return false;
        Object this$name = getName(), other$name = other.getName();
        if ((this$name == null) ? (other$name != null) : !this$name.equals(other$name)) return false;
        Object this$format = getFormat(), other$format = other.getFormat();
        return !((this$format == null) ? (other$format != null) : !this$format.equals(other$format));
    }
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $name = getName();
        // With both fields null, result = 1 * 59 + 43 = 102, and the returned hash is 59 * 102 +
        // 43 = 6061.
        result = result * PRIME + (($name == null) ? 43 : $name.hashCode());
        Object $format = getFormat();
        return PRIME * result + (($format == null) ? 43 : $format.hashCode());
    }

    @Override
    public String toString()
    {
        return name + decrypt_string.decrypt(new int[]{12577, 12}) + format.getLabel();
    }
}
