package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.widget.TextView;

/**
 * An ad's download/install button: DownloadTask2 sets its text as the download goes on.
 */
public class InstallButton extends TextView {

    public InstallButton(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
