package com.qq.e.comm.plugin.cache3;

import com.qq.e.comm.plugin.stats.AdType;

/**
 * An ad its reports are about: its placement and type.
 */
public interface ReportSource {
    String getPosId();

    AdType getAdType();
}
