package com.vivo.mobilead.model.click;

/**
 * Where the clicks the views report come from.
 */
public class ClickSource {
    public static int source;
}
