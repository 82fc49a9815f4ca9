package com.qq.e.comm.plugin.bidding;

import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.ExtraInfo;

import java.util.Map;

/**
 * Told the server's answer to a bid report: its extra info (null when the report failed) and the
 * bid items by network type.
 */
public interface ResponseListener {
    void onResponse(ExtraInfo extraInfo, Map<Integer, AdItem> itemMap);
}
