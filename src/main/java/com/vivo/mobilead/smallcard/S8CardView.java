/*
 * Card view built on BaseCardView and implementing S8View. At construction it fills its title,
 * description and action text fields with strings returned by decrypt_string.
 */
package com.vivo.mobilead.smallcard;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.base.BaseCardView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class S8CardView extends BaseCardView implements S8View {

    private String titleText;

    private String descText;

    private String actionText;

    public S8CardView(Context context) {
        super(context);
        titleText = decrypt_string.decrypt(new int[]{1869, 124});
        descText = decrypt_string.decrypt(new int[]{38687, 44});
        actionText = decrypt_string.decrypt(new int[]{35171, 86});
    }

}
