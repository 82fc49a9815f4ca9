package com.branolia.sdk;

/**
 * An ad size: its label and its width and height in dp (-1 means fill the parent).
 */
public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(-1, 50, "BANNER");
    public static final AppLovinAdSize LEADER = new AppLovinAdSize(-1, 90, "LEADER");
    public static final AppLovinAdSize MREC = new AppLovinAdSize(300, 250, "MREC");
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize(-1, -1, "INTER");
    public static final AppLovinAdSize NATIVE = new AppLovinAdSize(-1, -1, "NATIVE");

    private static final AppLovinAdSize[] ALL = {BANNER, LEADER, MREC, INTERSTITIAL, NATIVE};

    private final int width;
    private final int height;
    private final String label;

    private AppLovinAdSize(int width, int height, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
    }

    /** The size with this label (case ignored), or null. */
    public static AppLovinAdSize fromString(String label) {
        if (label == null) return null;
        for (AppLovinAdSize size : ALL) {
            if (size.label.equalsIgnoreCase(label)) return size;
        }
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
