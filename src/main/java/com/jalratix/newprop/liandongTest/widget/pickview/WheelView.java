/*
 * Draws five rows of an adapter's texts centred on currentItem and turns them by vertical drags.
 * setAdapter must come before items show or setCurrentItem takes effect; setCurrentItem wraps or
 * clamps the index and tells every listener added through addChangingListener only when the index
 * actually changes. TEXT_SIZE is a public pixel size set by owners; each row is twice its height,
 * which also sets the measured height.
 */
package com.jalratix.newprop.liandongTest.widget.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: the current item in the middle, its neighbours above and below; dragging turns
 * the wheel one item per item height.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Text size in pixels; the pickers set it to 18 dp before the first draw.
     */
    public int TEXT_SIZE = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label = "";
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item (wrapping round on a cyclic wheel) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps negative indexes in range: with 12 items, -1 becomes 11 and
            // 13 becomes 1; a non-cyclic wheel clamps instead.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Listeners hear only real changes, so setting the same item again is silent.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemHeight() {
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for five rows, e.g. 5 x 108 = 540 px at TEXT_SIZE 54, as far as the parent's
        // spec allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        paint.setTextSize(TEXT_SIZE);
        int middle = getHeight() / 2;
        // Offsets run from -2 to 2 around the current item.
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic && adapter.getItemsCount() > 0) {
                index = ((index % adapter.getItemsCount()) + adapter.getItemsCount()) % adapter.getItemsCount();
            }
            String item = adapter.getItem(index);
            if (item == null) {
                continue;
            }
            paint.setColor(offset == 0 ? 0xff333333 : 0xffaaaaaa);
            // The baseline sits a third of the text size below each row's centre to roughly centre
            // the glyphs; the label is added to the middle item only.
            canvas.drawText(offset == 0 ? item + label : item, getWidth() / 2f,
                    middle + offset * itemHeight() + TEXT_SIZE / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Whole rows passed since lastY, cut toward zero: with rows of 108 px, dragging up
                // 250 px gives 2 steps forward, and lastY moves by 216 so the 34 px left carry
                // into the next move.
                int steps = (int) ((lastY - event.getY()) / itemHeight());
                if (steps != 0) {
                    lastY -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
        }
        // Other actions, including up, go to the default handling.
        return super.onTouchEvent(event);
    }
}
