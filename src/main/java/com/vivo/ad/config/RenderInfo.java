package com.vivo.ad.config;

import java.io.Serializable;

/**
 * How the ad is rendered: the render type the loader asked for (1 by default).
 */
public class RenderInfo implements Serializable {
    private int renderType = 1;

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}
