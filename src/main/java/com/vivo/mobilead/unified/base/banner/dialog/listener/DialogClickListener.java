package com.vivo.mobilead.unified.base.banner.dialog.listener;

import android.view.View;

import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.unified.base.banner.dialog.model.DialogClickInfo;

/**
 * Hears a click in an ad dialog: code 503 the install button, 504 the privacy policy link, 505
 * the ad's details area.
 */
public interface DialogClickListener {
    void onClick(View view, int code, DialogClickInfo clickInfo, ClickConfig clickConfig);
}
