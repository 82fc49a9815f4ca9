package com.qq.e.mediation.interfaces;

import java.util.Map;

/**
 * An ad from a mediated network, as the mediation loader keeps it.
 */
public interface IBaseAd {

    Map<String, Object> getExtraInfo();
}
