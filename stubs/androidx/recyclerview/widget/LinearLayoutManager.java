// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView, served
// only as an AAR): holds the orientation the RecyclerView stand-in lays its rows out in.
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
