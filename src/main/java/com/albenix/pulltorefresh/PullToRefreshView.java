package com.albenix.pulltorefresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albenix.gangwantechlibrary.R;

/**
 * 下拉刷新容器：包住一个可滚动的子控件，子控件在顶部时向下拉过一定距离并松手，
 * 显示“正在刷新”并回调 onRefresh；调用 setRefreshing(false) 收回
 */
public class PullToRefreshView extends FrameLayout {
    private static final float DRAG_RATE = .5f;

    private final int totalDragDistance;
    private final int touchSlop;
    private final TextView header;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private int currentOffset;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        totalDragDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        header.setText(R.string.lib_pull_to_refresh);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, totalDragDistance, Gravity.TOP));
        header.setTranslationY(-totalDragDistance);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            header.setText(R.string.lib_refreshing);
            setTargetOffset(totalDragDistance);
        } else {
            header.setText(R.string.lib_pull_to_refresh);
            setTargetOffset(0);
        }
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    private boolean canChildScrollUp() {
        return getTarget() != null && ViewCompat.canScrollVertically(target, -1);
    }

    private void setTargetOffset(int offset) {
        currentOffset = offset;
        if (getTarget() != null) {
            target.setTranslationY(offset);
        }
        header.setTranslationY(offset - totalDragDistance);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) Math.max(0, Math.min((ev.getY() - initialY) * DRAG_RATE, totalDragDistance * 2));
                header.setText(offset >= totalDragDistance ? R.string.lib_release_to_refresh : R.string.lib_pull_to_refresh);
                setTargetOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (currentOffset >= totalDragDistance) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setTargetOffset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
