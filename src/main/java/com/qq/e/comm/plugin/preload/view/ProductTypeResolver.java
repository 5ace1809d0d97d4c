package com.qq.e.comm.plugin.preload.view;

import com.qq.e.comm.plugin.adrequest.AdType;

/** Maps ad types to their product, and a product to the number that reports carry. */
public class ProductTypeResolver {

    public static ProductType resolve(AdType adType) {
        if (adType != null && (adType.isRewardVideo() || adType.isFullScreenVideo())) {
            return ProductType.DIRECT;
        }
        return ProductType.FEED;
    }

    /** -1 when unknown, otherwise the product's ordinal. */
    public static int resolve(ProductType productType) {
        return productType == null ? -1 : productType.ordinal();
    }
}
