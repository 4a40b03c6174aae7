/*
 * Stand-in for the daimajia swipe library's SwipeLayout (not served by any registry): only the
 * members this app calls. A FrameLayout whose first child is the bottom view and whose last child
 * is the surface; a horizontal drag to the left slides the surface away and pulls the bottom view
 * in from the right edge.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    /**
     * The library also has LayDown; this stub has only PullOut.
     */
    public enum ShowMode {
        PullOut
    }

    private ShowMode mShowMode = ShowMode.PullOut;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private float mOffset;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        // The mode is stored but never read: this stub always pulls the bottom view out.
        mShowMode = mode;
        requestLayout();
    }

    /** Closes the row: the surface covers the whole layout again. */
    public void close() {
        // The library's close() animates; this one jumps straight to closed.
        setOffset(0);
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getBottomWidth() {
        View bottom = getBottomView();
        return bottom != null ? bottom.getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            // The bottom view waits just past the right edge until the surface is dragged.
            int width = right - left;
            bottomView.layout(width, bottomView.getTop(), width + bottomView.getMeasuredWidth(),
                    bottomView.getBottom());
        }
        setOffset(Math.min(mOffset, getBottomWidth()));
    }

    private void setOffset(float offset) {
        mOffset = offset;
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        if (surface != null) {
            surface.setTranslationX(-offset);
        }
        if (bottomView != null) {
            bottomView.setTranslationX(-offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDrag() {
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = mOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                if (mDragging) {
                    float offset = mStartOffset + (mDownX - ev.getX());
                    setOffset(Math.max(0, Math.min(offset, getBottomWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Released past half way the row stays open, otherwise it closes.
                    setOffset(mOffset > getBottomWidth() / 2f ? getBottomWidth() : 0);
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
