package com.qq.e.comm.plugin.fs.fullscreen;

/** The ad activity held in landscape (the manifest fixes its orientation). */
public class LandscapeADActivity extends ADActivity {
}
