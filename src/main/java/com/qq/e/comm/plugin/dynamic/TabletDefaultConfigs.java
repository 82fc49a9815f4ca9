package com.qq.e.comm.plugin.dynamic;

/**
 * Built-in template defaults for whitelisted ad types. No defaults ship with this build: the same empty objects as
 * {@link StandardDefaultConfigs}, so their values come from the settings.
 */
class TabletDefaultConfigs extends StandardDefaultConfigs {
}
