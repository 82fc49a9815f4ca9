package com.vivo.unionsdk.open;

public class VivoConstants {
    /**
     * Pages of the vivo service app a game can open through VivoUnionSDK.jumpTo.
     */
    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
