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
public class c extends a<Permission>
{
    private LinearLayout d;
    private TextView e;
    private TextView f;

    public c(Context context) {
        super(context);
    }

    @Override
    protected void a() {
        // Does nothing when no permission is set. e and f are created in d(), so this must run
        // after it.
        Permission permission = this.c();
        if (permission != null) {
            this.e.setText(permission.getTitle());
            this.f.setText(permission.getDescribe() + decrypt_string.decrypt(new int[]{48587, 193}));
        }

    }

    @Override
    protected View d() {
        // Without a context no views are built and null is returned.
        if (this.c == null) {
            return null;
        } else {
            e = new TextView(this.c);
            // Unit 1 is COMPLEX_UNIT_SP, so text sizes follow the user's font scale.
            e.setTextSize(1, 15.0F);
            e.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{24861, 62, 46, 46, 46, 46, 46, 46})));
            f = new TextView(this.c);
            f.setTextSize(1, 11.0F);
            f.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{63125, 182, 215, 167, 215, 167, 215, 167})));
            d = new LinearLayout(this.c);
            // Orientation 1 is VERTICAL, which stacks the title above the description.
            d.setOrientation(1);
            d.addView(e);
            d.addView(f);
            int paddingLeft = DensityUtils.dp2px(this.c, 20.0F);
            int paddingTop = DensityUtils.dp2px(this.c, 10.0F);
            DensityUtils.dp2px(this.c, 38.33F);
            DensityUtils.dp2px(this.c, 23.0F);
            // Left padding is 20dp and top padding is 10dp, with none on the right or bottom.
            d.setPadding(paddingLeft, paddingTop, 0, 0);
            return d;
        }
    }
}
