package com.qq.e.comm.plugin.fs.fullscreen;

/** The ad activity held in portrait (the manifest fixes its orientation). */
public class PortraitADActivity extends ADActivity {
}
