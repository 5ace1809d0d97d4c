package com.efs.sdk.base.core.stat;

/** Ids that every stat carries. */
public class CommonInfo {
    public String appId = "";
    public String productId = "";
}
