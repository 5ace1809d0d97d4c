package com.vivo.mobilead.unified.base.callbacks;

import android.view.View;

import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.unified.base.banner.dialog.model.DialogClickInfo;

/**
 * Told which of a two-button ad row was tapped.
 */
public interface ActionClickListener {

    void onLeftClick(View view, DialogClickInfo clickInfo, ClickConfig config);

    void onRightClick(View view, DialogClickInfo clickInfo, ClickConfig config);
}
