package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView (in no served support library jar): a scrolling row
 * of one item view per adapter item, bound by the adapter, laid out in the layout manager's
 * orientation, and built again on notifyDataSetChanged. Views are not recycled.
 */
public class RecyclerView extends FrameLayout {
	public interface OnItemTouchListener {
		boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

		void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
	}

	public static class ViewHolder {
		public final View itemView;

		/**
		 * Unlike the real RecyclerView's ViewHolder, which throws IllegalArgumentException when
		 * itemView is null, this stub keeps a null itemView without a check.
		 */
		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		private RecyclerView attached;

		public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			if (attached != null) {
				attached.build();
			}
		}
	}

	private final List<OnItemTouchListener> touchListeners = new ArrayList<OnItemTouchListener>();
	private final LinearLayout rows;
	private LinearLayoutManager layoutManager;
	private Adapter<ViewHolder> adapter;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
	}

	public void setLayoutManager(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		removeAllViews();
		FrameLayout scroller = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL
				? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
		if (rows.getParent() != null) {
			((FrameLayout) rows.getParent()).removeView(rows);
		}
		rows.setOrientation(layoutManager.getOrientation());
		scroller.addView(rows);
		addView(scroller);
		build();
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(Adapter<? extends ViewHolder> adapter) {
		this.adapter = (Adapter<ViewHolder>) adapter;
		this.adapter.attached = this;
		build();
	}

	public void addOnItemTouchListener(OnItemTouchListener listener) {
		touchListeners.add(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		for (OnItemTouchListener listener : touchListeners) {
			if (listener.onInterceptTouchEvent(this, event)) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	public void scrollToPosition(int position) {
		View row = position >= 0 && position < rows.getChildCount() ? rows.getChildAt(position) : null;
		if (row != null) {
			getChildAt(0).scrollTo(row.getLeft(), row.getTop());
		}
	}

	/**
	 * Unlike the real RecyclerView, which creates and binds holders only for the items on screen
	 * and reuses them as they scroll, this stub creates and binds a new holder for every item on
	 * each build.
	 */
	private void build() {
		if (adapter == null || layoutManager == null) {
			return;
		}
		rows.removeAllViews();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
			adapter.onBindViewHolder(holder, i);
			rows.addView(holder.itemView);
		}
	}
}
