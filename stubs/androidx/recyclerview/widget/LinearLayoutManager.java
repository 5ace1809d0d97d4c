// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: the orientation that the RecyclerView
// stand-in applies to its LinearLayout.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private int orientation = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
