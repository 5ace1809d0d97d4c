package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String where, String tag);
}
