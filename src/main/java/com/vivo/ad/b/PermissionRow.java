package com.vivo.ad.b;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Shows one Permission as a title line above a smaller description line.
 */
public class PermissionRow extends ListRow<Permission>
{
    private LinearLayout layout;
    private TextView titleView;
    private TextView descriptionView;

    public PermissionRow(Context context) {
        super(context);
    }

    @Override
    protected void showItem() {
        // Does nothing when no permission is set. titleView and descriptionView are created in
        // createView(), so this must run after it.
        Permission permission = this.getItem();
        if (permission != null) {
            this.titleView.setText(permission.getTitle());
            this.descriptionView.setText(permission.getDescribe() + decrypt_string.decrypt(new int[]{48587, 193}));
        }

    }

    @Override
    protected View createView() {
        // Without a context no views are built and null is returned.
        if (this.context == null) {
            return null;
        } else {
            titleView = new TextView(this.context);
            // Unit 1 is COMPLEX_UNIT_SP, so text sizes follow the user's font scale.
            titleView.setTextSize(1, 15.0F);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{24861, 62, 46, 46, 46, 46, 46, 46})));
            descriptionView = new TextView(this.context);
            descriptionView.setTextSize(1, 11.0F);
            descriptionView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{63125, 182, 215, 167, 215, 167, 215, 167})));
            layout = new LinearLayout(this.context);
            // Orientation 1 is VERTICAL, which stacks the title above the description.
            layout.setOrientation(1);
            layout.addView(titleView);
            layout.addView(descriptionView);
            int paddingLeft = DensityUtils.dp2px(this.context, 20.0F);
            int paddingTop = DensityUtils.dp2px(this.context, 10.0F);
            DensityUtils.dp2px(this.context, 38.33F);
            DensityUtils.dp2px(this.context, 23.0F);
            // Left padding is 20dp and top padding is 10dp, with none on the right or bottom.
            layout.setPadding(paddingLeft, paddingTop, 0, 0);
            return layout;
        }
    }
}
