package com.qq.ads.comm.plugin.util;

/**
 * dp / px conversion (DensityUtil2's under the name its callers use).
 */
public class DensityUtil extends DensityUtil2 {
}
