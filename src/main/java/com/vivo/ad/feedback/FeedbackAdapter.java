/*
 * Backs the ad feedback list with rows built in code, one of three row layouts chosen per item.
 * setItems fills it with top-level AdElement entries, and setSectionItems fills it with the
 * children of one entry; the second sets sectionMode, which forces every row to the plain layout
 * with tighter padding. getItemViewType picks the layout, getView dispatches to a create method
 * that builds the row once and rebinds it on reuse, and a ViewHolder stored as the view tag
 * carries the row's views between those calls. The last row always hides its divider.
 */
package com.vivo.ad.feedback;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdElement;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.DrawableUtil2;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {

    /**
     * The adapter's own list. Callers' lists are copied in, so later changes to the caller's list
     * do not reach the adapter until setItems or setSectionItems is called again.
     */
    private ArrayList<AdElement> items = new ArrayList<>();
    private Context context;
    /**
     * True only after setSectionItems and false again after setItems. It decides both the view
     * type and the vertical padding of plain rows.
     */
    private boolean sectionMode = false;

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored, so the previous rows and the previous sectionMode stay in
     * place. The mode flag is set before notifyDataSetChanged so that the rebuilt rows already see
     * the new mode.
     */
    public void setItems(ArrayList<AdElement> items) {
        if (items != null && items.size() > 0) {
            sectionMode = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Same contract as setItems, but it switches the list to section rows. A null or empty list
     * leaves the adapter unchanged and still in whatever mode it was in.
     */
    public void setSectionItems(ArrayList<AdElement> items) {
        if (items != null && items.size() > 0) {
            sectionMode = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdElement getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must stay above the largest value getItemViewType returns (3). ListView keeps a
        // recycled-view pool per type and expects types in 0..count-1.
        return 4;
    }

    // 1: section item, 3: item with children, 2: item with content, 0: plain item
    @Override
    public int getItemViewType(int position) {
        AdElement data = getItem(position);

        // Section mode overrides the item's own data. Even an element with children or content
        // gets the plain type 1 layout here.
        if (sectionMode) {
            return 1;
        }

        // Outside section mode, children take priority over content. An item with a child list and
        // a content string is type 3; with only content it is type 2; with neither it is type 0.
        if (data.getChildren() == null || data.getChildren().size() <= 0) {
            if (!TextUtils.isEmpty(data.getContent())) {
                return 2;
            }
            return 0;
        }
        return 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Types 0 and 1 both fall through to createSimpleItem. They are kept as separate types
        // only so that ListView never hands a type-0 row to a type-1 position, although binding
        // resets the padding anyway.
        if (getItemViewType(position) == 3) {
            view = createIconItem(position, view);
        } else if (getItemViewType(position) == 2) {
            view = createSubtitleItem(position, view);
        } else {
            view = createSimpleItem(position, view);
        }
        // Every create method sets a ViewHolder tag with a divider. ListView only passes a
        // recycled view of the same type, so the cast and the divider access hold.
        ViewHolder holder = (ViewHolder) view.getTag();
        // The divider is INVISIBLE, not GONE, on the last row, so it still takes its 0.5dp height.
        // It must be reset on every bind, because a recycled last row can reappear at an earlier
        // position.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Builds a title and a divider stacked vertically. subtitleView stays null in this holder, so
     * nothing here may touch it.
     */
    private View createSimpleItem(int position, View view) {
        ViewHolder holder;
        if (view == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            // Color.parseColor throws IllegalArgumentException if the string returned by
            // decrypt_string.decrypt is not a valid colour, and this happens while the row is
            // being created.
            title.setTextColor(Color.parseColor(decrypt_string.decrypt(
                    new int[]{37984, 67, 83, 83, 83, 83, 83, 83})));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(
                    Color.parseColor(decrypt_string.decrypt(
                            new int[]{23060, 55, 113, 113, 113, 113, 113, 113})));
            layout.addView(dividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleView = title;
            holder.divider = dividerView;
            view = layout;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AdElement data = getItem(position);
        // The row shows only getSummary; any content of the element is not displayed in this
        // layout.
        holder.titleView.setText(data.getSummary());

        // Padding is set on each bind, not at creation, because one recycled row can serve both
        // modes. Section rows get 14.33dp above and below; top-level plain rows get 19.33dp above
        // and 20.33dp below.
        if (sectionMode) {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }

        return view;
    }

    /**
     * Layout for items with content but no children. The title sits 10.33dp from the top, and the
     * smaller subtitle shows getContent beneath it.
     */
    private View createSubtitleItem(int position, View view) {
        ViewHolder holder;
        if (view == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(decrypt_string.decrypt(
                    new int[]{45649, 114, 98, 98, 98, 98, 98, 98})));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(decrypt_string.decrypt(
                    new int[]{26514, 177, 171, 171, 171, 171, 171, 171})));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            layout.addView(subtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(
                    Color.parseColor(decrypt_string.decrypt(
                            new int[]{46949, 70, 0, 0, 0, 0, 0, 0})));
            layout.addView(dividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleView = title;
            holder.subtitleView = subtitle;
            holder.divider = dividerView;
            view = layout;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AdElement data = getItem(position);
        holder.titleView.setText(data.getSummary());
        // The subtitle always receives content here, since getItemViewType only returns 2 when
        // getContent is non-empty.
        holder.subtitleView.setText(data.getContent());

        return view;
    }

    /**
     * Layout for items that have children. A right-aligned arrow image with fixed margins sets the
     * row height, while the title and subtitle fill the space to its left.
     */
    private View createIconItem(int position, View view) {
        ViewHolder holder;

        if (view == null) {
            RelativeLayout layout = new RelativeLayout(context);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            ImageView arrowImage = new ImageView(context);
            // Generated ids are needed because the title, subtitle and divider position themselves
            // relative to this arrow through RelativeLayout rules.
            arrowImage.setId(DrawableUtil2.generateViewId());
            arrowImage.setImageDrawable(
                    DrawableUtil.loadDrawable(context, decrypt_string.decrypt(
                            new int[]{31184, 166, 185, 166, 191, 143, 189, 191, 180, 165, 188, 181, 143, 182, 181, 181, 180, 178, 177, 179, 187, 143, 190, 181, 168, 164, 254, 160, 190, 183})));
            // The arrow is 7.67 x 13.27dp. Its 25.67dp top and 29.73dp bottom margins make the row
            // at least about 68.67dp tall before the divider.
            RelativeLayout.LayoutParams arrorParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            arrorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrorParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            arrorParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            arrorParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            layout.addView(arrowImage, arrorParams);

            TextView title = new TextView(context);
            title.setId(DrawableUtil2.generateViewId());
            title.setTextColor(Color.parseColor(decrypt_string.decrypt(
                    new int[]{46646, 21, 5, 5, 5, 5, 5, 5})));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 14f), 0, 0);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF keeps long titles from running under the arrow, so setEllipsize truncates
            // them before the arrow instead.
            contentParams.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
            layout.addView(title, contentParams);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(decrypt_string.decrypt(
                    new int[]{27760, 83, 73, 73, 73, 73, 73, 73})));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleParams.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
            // The subtitle is placed BELOW the title's generated id, which is why the title
            // receives an id only in this layout.
            subtitleParams.addRule(RelativeLayout.BELOW, title.getId());
            layout.addView(subtitle, subtitleParams);

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(
                    Color.parseColor(decrypt_string.decrypt(
                            new int[]{43340, 111, 41, 41, 41, 41, 41, 41})));
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // The divider hangs below the arrow, not below the subtitle. If the text block grows
            // taller than the arrow plus its margins, the divider can overlap the text.
            params3.addRule(RelativeLayout.BELOW, arrowImage.getId());
            layout.addView(dividerView, params3);

            holder = new ViewHolder();
            holder.titleView = title;
            holder.subtitleView = subtitle;
            holder.divider = dividerView;
            view = layout;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AdElement data = getItem(position);
        holder.titleView.setText(data.getSummary());
        // In section mode this method is never reached, so the children of a section row are not
        // shown here.
        holder.subtitleView.setText(data.getContent());

        return view;
    }

    /**
     * Caches a row's views in its tag so that rebinding needs no lookups. subtitleView is set only
     * by the subtitle and icon layouts.
     */
    static class ViewHolder {

        TextView titleView;
        TextView subtitleView;
        ImageView divider;

    }
}
