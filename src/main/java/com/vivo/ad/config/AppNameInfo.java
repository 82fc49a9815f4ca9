package com.vivo.ad.config;

import java.io.Serializable;

/**
 * The name and short description of the app an ad names.
 */
public class AppNameInfo implements Serializable {
    private final String name;
    private final String desc;

    public AppNameInfo(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
