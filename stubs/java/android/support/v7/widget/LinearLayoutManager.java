package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's LinearLayoutManager (RecyclerView is in no served support
 * library jar): the orientation the RecyclerView stand-in lays its rows out in.
 */
public class LinearLayoutManager {
	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	public static final int VERTICAL = LinearLayout.VERTICAL;

	private int orientation = VERTICAL;

	/**
	 * This stub only holds the orientation and ignores the context. The real class also measures,
	 * lays out and recycles rows.
	 */
	public LinearLayoutManager(Context context) {
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}
}
