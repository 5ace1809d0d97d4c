package com.vivo.unionsdk.open;

public class VivoConstants {
    /**
     * Platform pages a game can open through VivoUnionSDK.jumpTo.
     */
    public enum JumpType {
        FORUM
    }
}
