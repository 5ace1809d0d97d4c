package com.qq.e.comm.plugin.dispatch.params;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.dispatch.DispatchContext;

/** Builds the dispatch context of a click on an ad from what the click event recorded. */
public class ClickParamsBuilder {
    private final DispatchContext ctx;

    public ClickParamsBuilder(AdData2 ad) {
        ctx = new DispatchContext(ad);
    }

    public ClickParamsBuilder setActionType(int actionType) {
        ctx.actionType = actionType;
        return this;
    }

    public ClickParamsBuilder setClickInfo(int clickInfo) {
        ctx.clickInfo = clickInfo;
        return this;
    }

    public ClickParamsBuilder setClickExtra(int clickExtra) {
        ctx.clickExtra = clickExtra;
        return this;
    }

    public ClickParamsBuilder setClickFlag(int clickFlag) {
        ctx.clickFlag = clickFlag;
        return this;
    }

    public ClickParamsBuilder setMiniWindowClick(boolean miniWindowClick) {
        ctx.miniWindowClick = miniWindowClick;
        return this;
    }

    public ClickParamsBuilder setClickSource(int clickSource) {
        ctx.clickSource = clickSource;
        return this;
    }

    public ClickParamsBuilder setNeedReportNetwork(boolean needReportNetwork) {
        ctx.needReportNetwork = needReportNetwork;
        return this;
    }

    public ClickParamsBuilder setSupportVideo(boolean supportVideo) {
        ctx.supportVideo = supportVideo;
        return this;
    }

    public ClickParamsBuilder setReportFlag(int reportFlag) {
        ctx.reportFlag = reportFlag;
        return this;
    }

    public ClickParamsBuilder setClickPayload(int clickPayload) {
        ctx.clickPayload = clickPayload;
        return this;
    }

    public ClickParamsBuilder setClickParams(int clickParams) {
        ctx.clickParams = clickParams;
        return this;
    }

    public DispatchContext build() {
        return ctx;
    }
}
