/*
 * Supplies BaseDataProvider with AdInfo drawn from a click tracker and a view. The shared info is
 * the tracker's session info. The per-index info comes from a chain of collectors for the view,
 * the app and the device, wrapped by a decorator that uses the ad data's collect config. getText
 * returns a fixed fallback when the tracker or the view is null.
 */
package com.qq.e.comm.plugin.e.provider;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.codec.AdInfo;
import com.qq.e.comm.plugin.info.touch.AppInfoCollector;
import com.qq.e.comm.plugin.touch.DeviceInfoCollector;
import com.qq.e.comm.plugin.touch.InfoDecorator;
import com.qq.e.comm.plugin.touch.ViewClickTracker;
import com.qq.e.comm.plugin.touch.ViewInfoCollector;

public class ViewDataProvider extends BaseDataProvider{

    private final ViewClickTracker adSource;
    private final View view;

    public ViewDataProvider(ViewClickTracker tracker, View view) {
        adSource = tracker;
        this.view = view;
    }

    @Override
    protected AdInfo createSource() {
        if(adSource != null) {
            return adSource.getSessionInfo();
        }
        return null;
    }
    @Override
    public String getText(int index) {
        // This guard is what keeps createSourceAt safe, because that method dereferences both
        // fields without checking them.
        if(adSource == null || view == null) {
            return decrypt_string.decrypt(new int[]{16933});
        }
        return super.getText(index);
    }

    @Override
    protected AdInfo createSourceAt(int index) {
        AdData2 adData = adSource.getAdData();
        // Each collector is built around the previous one, and buildInfo on the outermost
        // decorator produces the result.
        ViewInfoCollector viewInfoCollector = new ViewInfoCollector(view, adData, adSource, index);
        AppInfoCollector appInfoCollector = new AppInfoCollector(view.getContext(), viewInfoCollector);
        DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector(view.getContext(), appInfoCollector);
        InfoDecorator infoDecorator = new InfoDecorator(adData.getCollectConfig(), deviceInfoCollector);
        return infoDecorator.buildInfo();
    }
}
