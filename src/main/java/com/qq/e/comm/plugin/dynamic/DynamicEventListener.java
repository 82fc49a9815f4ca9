package com.qq.e.comm.plugin.dynamic;

import com.qq.e.dl.EventSink;

/**
 * The event sink every template this loader builds reports its events to.
 */
class DynamicEventListener implements EventSink {
}
