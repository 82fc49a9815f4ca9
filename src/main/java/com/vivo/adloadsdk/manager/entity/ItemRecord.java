package com.vivo.adloadsdk.manager.entity;

/**
 * One key/value row of the plugin store's item table.
 */
public class ItemRecord {
    public int key;
    public int value;

    public int getKey() {
        return key;
    }
}
