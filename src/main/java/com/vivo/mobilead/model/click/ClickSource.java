package com.vivo.mobilead.model.click;

/**
 * Where the clicks the views report come from.
 */
public class ClickSource {
    public static int source;

    /** The source of a click on a view that names none. */
    public static int defaultSource;
}
