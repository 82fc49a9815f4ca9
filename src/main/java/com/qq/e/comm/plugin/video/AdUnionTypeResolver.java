package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.stats.AdType;

/**
 * Which player an ad type's video plays with: native ads play in their template's player, every
 * other type in the system player.
 */
public class AdUnionTypeResolver {
    public static AdUnionType resolve(AdType adType) {
        return adType != null && adType.isNative() ? AdUnionType.SUPPORTED_TYPE : AdUnionType.DEFAULT_TYPE;
    }
}
