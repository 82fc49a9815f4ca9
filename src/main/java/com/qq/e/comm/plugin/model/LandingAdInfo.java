package com.qq.e.comm.plugin.model;

/**
 * An ad that has a landing page.
 */
public interface LandingAdInfo {
    String getLandingUrl();
}
