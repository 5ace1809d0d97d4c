package com.qq.e.dl.layout.widget;

import android.view.View;

import com.qq.e.comm.plugin.cache4.ReportParams;

/**
 * What a rendered root view is attached with: the view and the ad context its reports carry.
 */
public class ViewAttachment {
    public final View view;
    public final ReportParams adSource;

    public ViewAttachment(View view, ReportParams adSource) {
        this.view = view;
        this.adSource = adSource;
    }
}
