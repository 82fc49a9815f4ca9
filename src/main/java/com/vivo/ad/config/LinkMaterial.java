package com.vivo.ad.config;

import java.io.Serializable;

/**
 * The material of a link ad: the address it opens and the image it shows.
 */
public class LinkMaterial implements Serializable {
    private final String link;
    private final String imageUrl;

    public LinkMaterial(String link, String imageUrl) {
        this.link = link;
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
