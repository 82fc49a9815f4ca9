package com.vivo.mobilead.smallcard;

/**
 * Whether a small card could be rendered for its ad.
 */
interface SmallCardRenderCallback {
    void onRenderResult(boolean renderResult);
}
