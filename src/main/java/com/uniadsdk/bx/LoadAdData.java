package com.uniadsdk.bx;

/**
 * The ad that loaded for a scene, handed to IAdListener.onLoaded.
 */
public class LoadAdData {
}
