package com.valtevio.rhsdk.permission.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.rhsdk.utils.ResourceHelper;

import java.util.List;

/**
 * The permission grid: one cell a permission group, its icon (a drawable named after the group)
 * over its name.
 */
public class PermissionGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<PermissionItemData> items;
    private final Handler handler;

    public PermissionGridAdapter(Context context, List<PermissionItemData> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionItemData item = items.get(position);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int icon = ResourceHelper.getIdentifier(context, item.getIconName(), "drawable");
        if (icon != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(icon);
            cell.addView(image);
        }
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setText(item.getName());
        cell.addView(name);
        return cell;
    }

    /**
     * One cell: the icon's drawable name and the shown name.
     */
    public static class PermissionItemData {
        private final String iconName;
        private final String name;

        public PermissionItemData(String iconName, String name) {
            this.iconName = iconName;
            this.name = name;
        }

        public String getIconName() {
            return iconName;
        }

        public String getName() {
            return name;
        }
    }
}
