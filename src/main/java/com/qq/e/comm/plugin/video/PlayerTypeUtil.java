package com.qq.e.comm.plugin.video;

/**
 * The value a player type is reported with: 1 for the system player, 2 for the template's.
 */
class PlayerTypeUtil {
    static int toReportValue(AdUnionType type) {
        return type == null ? 0 : type.ordinal() + 1;
    }
}
