package com.vivo.ad.feedback;

import android.content.Context;

import com.vivo.ad.model.AdElement;

import java.util.ArrayList;

/**
 * FeedbackAdapter for a list with submenus: depth 0 shows the top-level reasons, deeper levels a
 * submenu's rows. Once feedback is submitted, no row can be picked.
 */
public class FeedbackListAdapter extends FeedbackAdapter {

    private boolean submitted;

    public FeedbackListAdapter(Context context) {
        super(context);
    }

    public void setData(ArrayList<AdElement> items, int depth) {
        if (depth == 0) {
            setItems(items);
        } else {
            setSectionItems(items);
        }
    }

    public void setFeedbackSubmitted(boolean submitted) {
        this.submitted = submitted;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return !submitted;
    }
}
