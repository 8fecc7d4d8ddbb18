/*
 * Horizontal AdapterView that builds a view for every adapter item at once, lays them out left to
 * right, and scrolls by shifting their positions. A data-set observer rebuilds all children on any
 * change. onMeasure sums child widths into contentWidth; onLayout clamps scrollOffset against that
 * width and places the children. A GestureDetector turns drags into scrollBy and taps into
 * performItemClick. Selection is not supported.
 */
package com.albenix.diandian_android.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列的列表：每项按 adapter 生成，横向滑动查看，点击某项调用 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the content is shifted left; onLayout keeps it within 0 to contentWidth minus the
     * view width.
     */
    private int scrollOffset;
    /**
     * Sum of the children's measured widths from the latest onMeasure, used by onLayout for the
     * clamp.
     */
    private int contentWidth;
    /**
     * Reused for every hit test, so taps allocate no new Rect.
     */
    private final Rect hitRect = new Rect();
    private final GestureDetector gestureDetector;

    /**
     * Changed and invalidated are handled alike: every child is discarded and rebuilt.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true marks ACTION_DOWN as handled, so dispatchTouchEvent claims the
                // gesture and goes on to receive its moves and its up event.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left is positive
                // and reveals items further right. Example: a finger moving from x=300 to x=260
                // gives distanceX 40, and scrollOffset grows by 40.
                scrollBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A child's index equals its adapter position, because fillChildren adds exactly
                // one child per item, in order. Hit rects are in this view's coordinates, the same
                // as the event's x and y.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hitRect);
                    if (hitRect.contains((int) e.getX(), (int) e.getY())) {
                        // Only the first child whose rect contains the tap point is clicked.
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts scrolled to the far left.
        scrollOffset = 0;
        fillChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 按 adapter 重新生成全部子项
     */
    private void fillChildren() {
        // Every child is inflated anew with no convert view, so each data change recreates all
        // items; with a null adapter the view is left empty.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // Children that have no params get wrap_content in both directions.
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // Passing true for preventRequestLayout avoids a layout request per child; the
                // single requestLayout below covers all of them.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children get the parent's height mode and size; for example, EXACTLY 120 measures each
        // child against exactly 120.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), heightMode);
        // An UNSPECIFIED width lets each child take its natural width, however wide the row
        // becomes.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The view takes the full content width only when the parent sets no width limit;
        // otherwise it takes the offered size. Example: three 100px children under AT_MOST 250
        // give contentWidth 300 and a width of 250.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentWidth : MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height, the view is as tall as its tallest child.
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The upper bound is applied first and then the lower bound of 0, so content narrower than
        // the view pins the offset to 0. Example: contentWidth 300, width 250 and offset 80
        // becomes 50.
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentWidth - getWidth()));
        // Children start at -scrollOffset, so scrolling moves their layout positions instead of
        // using View scrolling.
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is top-aligned at its measured size.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void scrollBy(int dx) {
        scrollOffset += dx;
        // Only a layout pass is requested; the range clamp happens in onLayout, so scrollOffset
        // can hold an out-of-range value until then.
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is asked on every move, vertical ones too, so after the first move the parent
        // cannot intercept for the rest of the gesture.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // 横向滑动时不让外层列表拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // When the detector consumes an event, super is skipped and the children do not receive
        // it.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // The default matches the wrap_content params given to children that have none.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
