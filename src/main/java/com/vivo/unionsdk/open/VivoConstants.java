package com.vivo.unionsdk.open;

public class VivoConstants {
    /**
     * Platform pages a game can open through VivoUnionSDK.jumpTo: the assistant or the forum.
     */
    public enum JumpType {
        SECRETARY,
        FORUM
    }
}
