// Replacement for heaven7's DragFlowLayout (not served): a ViewGroup that lays its item views out
// in wrapping rows. Items come from getDragItemManager().addItems(...) through the DragAdapter.
// A click on an item calls OnItemClickListener; a long press picks the item up
// (DRAG_STATE_DRAGGING), moving the finger over another item moves it to that item's place, and
// lifting the finger ends the drag (DRAG_STATE_DRAGGABLE, reported to OnDragStateChangeListener)
// until finishDrag() returns the layout to DRAG_STATE_IDLE. The item order is the view order.
// Not the original library.
package com.heaven7.android.dragflowlayout;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Every touch passes through dispatchTouchEvent, which keeps a copy of the latest event (recycling
 * the previous copy) so the click listener can be handed the event behind a click. A long press
 * stores the held view in draggedView and sets DRAG_STATE_DRAGGING; that state makes
 * onInterceptTouchEvent take the following events from the children, so onTouchEvent can reorder
 * views on each move and end the drag on up or cancel. onMeasure and onLayout walk the children
 * with the same wrap rule: a new row starts when an item that is not first in its row would pass
 * the inner width.
 */
public class DragFlowLayout extends ViewGroup {

    /** Not dragging: clicks open items. */
    public static final int DRAG_STATE_IDLE = 1;
    /** An item is held and follows the finger. */
    public static final int DRAG_STATE_DRAGGING = 2;
    /** A drag has just ended (finger lifted); finishDrag() goes back to idle. */
    public static final int DRAG_STATE_DRAGGABLE = 3;

    public interface OnItemClickListener {
        boolean performClick(DragFlowLayout parent, View view, MotionEvent ev, int pos);
    }

    public interface OnDragStateChangeListener {
        void onDragStateChange(DragFlowLayout layout, int state);
    }

    /** Adds, removes and lists the items, in the order of their views. */
    public class DragItemManager {

        @SuppressWarnings("unchecked")
        public <T> List<T> getItems() {
            List<T> items = new ArrayList<>();
            if (adapter != null) {
                for (int i = 0; i < getChildCount(); i++) {
                    items.add((T) adapter.getData(getChildAt(i)));
                }
            }
            return items;
        }

        public void clearItems() {
            endDragging();
            removeAllViews();
        }

        public void addItems(List<?> items) {
            if (adapter == null) {
                throw new IllegalStateException("setDragAdapter must be called before addItems");
            }
            for (Object item : items) {
                addView(createItemView(item, getChildCount()));
            }
        }
    }

    private final DragItemManager itemManager = new DragItemManager();
    private DragAdapter<Object> adapter;
    private OnItemClickListener itemClickListener;
    private OnDragStateChangeListener dragStateListener;
    private int dragState = DRAG_STATE_IDLE;
    private View draggedView;
    private MotionEvent lastEvent;

    public DragFlowLayout(Context context) {
        super(context);
    }

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setDragAdapter(DragAdapter<?> adapter) {
        this.adapter = (DragAdapter<Object>) adapter;
    }

    public DragAdapter<?> getDragAdapter() {
        return adapter;
    }

    public DragItemManager getDragItemManager() {
        return itemManager;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        this.dragStateListener = listener;
    }

    public int getDragState() {
        return dragState;
    }

    /** Leaves drag mode: back to DRAG_STATE_IDLE. */
    public void finishDrag() {
        endDragging();
        setDragState(DRAG_STATE_IDLE);
    }

    private View createItemView(Object item, int index) {
        View view = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false);
        adapter.onBindData(view, index, item);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragState != DRAG_STATE_DRAGGING && itemClickListener != null) {
                    itemClickListener.performClick(DragFlowLayout.this, v, clickEvent(v), indexOfChild(v));
                }
            }
        });
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startDragging(v);
                return true;
            }
        });
        return view;
    }

    /** The touch event that led to the click, or a made-up ACTION_UP on the view's centre. */
    private MotionEvent clickEvent(View v) {
        if (lastEvent != null) {
            return lastEvent;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                (v.getLeft() + v.getRight()) / 2f, (v.getTop() + v.getBottom()) / 2f, 0);
    }

    private void startDragging(View view) {
        draggedView = view;
        view.setAlpha(0.5f);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setDragState(DRAG_STATE_DRAGGING);
    }

    private void endDragging() {
        if (draggedView != null) {
            draggedView.setAlpha(1f);
            draggedView = null;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    private void setDragState(int state) {
        if (state == dragState) {
            return;
        }
        dragState = state;
        if (dragStateListener != null) {
            dragStateListener.onDragStateChange(this, state);
        }
    }

    /** Moves the held item to the place of the item under x,y (this layout's coordinates). */
    private void moveDraggedTo(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != draggedView && child.getVisibility() != GONE
                    && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                View held = draggedView;
                removeView(held);
                addView(held, i);
                return;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragState == DRAG_STATE_DRAGGING || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragState != DRAG_STATE_DRAGGING || draggedView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveDraggedTo(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDragging();
                setDragState(DRAG_STATE_DRAGGABLE);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + w > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
