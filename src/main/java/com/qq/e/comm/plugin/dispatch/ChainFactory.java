/*
 * Chooses which step chain handles a dispatch context by checking the ad and the context in a
 * fixed order, and returns a new chain object on each call. The nested chains only fill
 * stepClasses, and the order in which they add classes is the order in which AbstractChain.handle
 * runs them.
 */
package com.qq.e.comm.plugin.dispatch;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

class ChainFactory {

    /**
     * Read once when the class is initialised, so later changes to the stored value are not seen
     * here.
     */
    private static final boolean enabledFlag = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{17427,119,114,124,123}), 0) == 1;

    /**
     * The first matching case wins: a persisted ad takes the cache chain even if it is also HTML
     * or an APK, and an APK context is checked before list items or native ads.
     */
    public static ChainNode createChain(DispatchContext ctx) {
        //走缓存读取
        if (ctx.ad.isPersisted()) {
            return new ConfiguredChain(new Class[]{PrecheckStep.class, CacheStep.class, ReloadStep.class});
        }//走H5执行
        else if (ctx.ad.isHtmlAd()) {
            return new SimpleChain();
        }
        //APK
        else if (ctx.isApk) {
            // The configured chains are used only when the stored flag is 1 and the context asks
            // for the full chain; unlike the fixed chains, they begin with PrecheckStep, not
            // RequestStep.
            if(enabledFlag && ctx.useFullChain) {
                return new ConfiguredChain(new Class[]{PrecheckStep.class, DownloadStep.class, InstallStep.class, StatisticsStep.class, ExposureStep.class});
            } else {
                return new FullChain();
            }
        }//列表流程
        else if (ctx.listItems != null) {
            return new ListChain();
        }
        else if (ctx.ad.isNativeAd()) {
            return new ClickChain();
        }
        else {
            if (enabledFlag && ctx.useFullChain) {
                return new ConfiguredChain(new Class[]{PrecheckStep.class, WebStep.class});
            } else {
                return new BaseChain();
            }
        }
    }

    /**
     * Independent of any context: always returns a new two-step chain.
     */
    public static ChainNode createDefaultChain() {
        return new ShortChain();
    }

    private static class FullChain extends AbstractChain {
        public FullChain() {
            stepClasses.add(RequestStep.class);
            stepClasses.add(PrecheckStep.class);
            stepClasses.add(DownloadStep.class);
            stepClasses.add(InstallStep.class);
            stepClasses.add(StatisticsStep.class);
            stepClasses.add(ReportStep.class);
            stepClasses.add(ExposureStep.class);
        }
    }

    private static class ShortChain extends AbstractChain {
        public ShortChain() {
            stepClasses.add(OpenStep.class);
            stepClasses.add(LandingStep.class);
        }
    }

    private static class BaseChain extends AbstractChain {
        public BaseChain() {
            stepClasses.add(RequestStep.class);
            stepClasses.add(PrecheckStep.class);
            stepClasses.add(WebStep.class);
            stepClasses.add(ReportStep.class);
        }
    }

    private static class SimpleChain extends AbstractChain {
        public SimpleChain() {
            stepClasses.add(RequestStep.class);
            stepClasses.add(SimpleStep.class);
        }
    }

    private static class ClickChain extends AbstractChain {
        public ClickChain() {
            stepClasses.add(RequestStep.class);
            stepClasses.add(InstallIntentHandler.class);
            stepClasses.add(ReportStep.class);
        }
    }

    private static class ListChain extends AbstractChain {
        public ListChain() {
            stepClasses.add(RequestStep.class);
            stepClasses.add(PrecheckStep.class);
            stepClasses.add(CacheStep.class);
            stepClasses.add(ReloadStep.class);
            stepClasses.add(ReportStep.class);
        }
    }
}
