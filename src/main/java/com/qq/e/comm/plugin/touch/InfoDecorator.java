/*
 * Wraps another InfoProvider and adds two fields to its AdInfo. One is a source index read from
 * config once at construction, keyed by the constructor string. The other is a value from a
 * ScreenInfoProviderImpl.
 */
package com.qq.e.comm.plugin.touch;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.codec.AdInfo;
import com.qq.e.comm.plugin.codec.screen.ScreenInfoProvider;
import com.qq.e.comm.plugin.codec.screen.ScreenInfoProviderImpl;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class InfoDecorator implements InfoProvider {
    private final int sourceIndex;
    private final InfoProvider infoProvider;
    private ScreenInfoProvider reporter;

    public InfoDecorator(String str, InfoProvider infoProvider) {
        this.infoProvider = infoProvider;
        // The lookup uses the caller's string as a sub-key with default 0. It is read only here,
        // so later config changes do not reach this instance.
        sourceIndex = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] { 23266, 145, 137, 131, 145, 145, 145 }), str, 0);
        initReporter();
    }

    private void initReporter() {
        reporter = new ScreenInfoProviderImpl();
    }

    @Override
    public AdInfo buildInfo() {
        AdInfo adInfo = infoProvider.buildInfo();
        // A non-positive index, including the default 0, is reported as the -999 sentinel; for
        // example, 3 stays "3".
        adInfo.sourceIndex = String.valueOf(sourceIndex <= 0 ? -999 : sourceIndex);
        adInfo.extraInfo = reporter.getValue();
        return adInfo;
    }
}
