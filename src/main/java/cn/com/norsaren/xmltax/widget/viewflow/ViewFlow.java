/*
 * Lays the adapter's views side by side, each one view wide, and pages between them by scrolling
 * this view horizontally. setAdapter creates every child at once. onInterceptTouchEvent takes over
 * a gesture once it moves past the touch slop. onTouchEvent drags the content and, on release,
 * picks a page by fling speed or by the nearest position. snapToScreen then starts a Scroller
 * animation whose frames computeScroll applies. When the animation ends, showScreen commits
 * nextScreen as currentScreen and notifies the optional CircleFlowIndicator.
 */
package cn.com.norsaren.xmltax.widget.viewflow;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 横向翻页视图: 适配器的每个View占一页, 左右滑动切换, 松手后对齐到整页
 */
public class ViewFlow extends AdapterView<Adapter> {

	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private Adapter adapter;
	private int currentScreen;
	/**
	 * The target page of a running snap, or INVALID_SCREEN when none is pending.
	 */
	private int nextScreen = INVALID_SCREEN;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchState = TOUCH_STATE_REST;
	private float lastMotionX;
	private int touchSlop;
	private int snapVelocity;
	private int maximumVelocity;
	/**
	 * Optional; told about every page committed through showScreen.
	 */
	private CircleFlowIndicator indicator;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		// 快速滑动翻页的速度阈值: 每秒600dp
		snapVelocity = (int) (600 * getResources().getDisplayMetrics().density);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	/**
	 * 设置适配器, 并显示initialPosition页
	 */
	public void setAdapter(Adapter adapter, int initialPosition) {
		this.adapter = adapter;
		// Every child is built here with no view recycling, so the whole adapter is turned into
		// views at once.
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// Passing preventRequestLayout as true avoids a layout pass for each child; a single
			// requestLayout follows the loop.
			addViewInLayout(child, -1, params, true);
		}
		// showScreen clamps the position, so an out-of-range initialPosition lands on the first or
		// last page.
		setSelection(initialPosition);
		requestLayout();
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
		// Sends the current page right away, so the indicator is correct before any swipe.
		indicator.onSwitched(currentScreen);
	}

	@Override
	public View getSelectedView() {
		return currentScreen < getChildCount() ? getChildAt(currentScreen) : null;
	}

	@Override
	public void setSelection(int position) {
		scroller.forceFinished(true);
		showScreen(position);
		// Before the first layout the width is 0, so this scrolls to 0; onSizeChanged later
		// scrolls to the right page at the real width.
		scrollTo(currentScreen * getWidth(), 0);
	}

	/**
	 * 横竖屏切换: 结束正在进行的翻页, 宽度改变后仍显示当前页 (见onSizeChanged)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A snap still in flight is committed straight to its target, and onSizeChanged then
		// scrolls to that page at the new width.
		if (nextScreen != INVALID_SCREEN) {
			scroller.forceFinished(true);
			showScreen(nextScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child is forced to exactly this view's width, and this view's height is that of
		// its tallest child.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
					child.getLayoutParams().height);
			child.measure(childWidthSpec, childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i is placed at x = i*width: with a width of 360, page 2 spans 720..1080 and is
			// shown at scrollX 720.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scrollTo(currentScreen * w, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch that lands while a snap is still animating is intercepted at once, so it can
			// catch the moving page.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向移动超过touchSlop才开始翻页, 之前的事件仍交给子视图
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
				lastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			break;
		}
		// Returning true takes the rest of the gesture away from the child; later events go to
		// onTouchEvent.
		return touchState == TOUCH_STATE_SCROLLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag is clamped between the first and last page: with 3 pages of width 360,
			// scrollX stays within 0..720.
			int maxScrollX = (getChildCount() - 1) * getWidth();
			// A finger moving left lowers x and raises scrollX, which moves the content left.
			int scrollX = getScrollX() + (int) (lastMotionX - x);
			scrollTo(Math.max(0, Math.min(scrollX, maxScrollX)), 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
			// Velocity is in pixels per second, capped at the system's maximum fling speed.
			velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity is a swipe to the right and goes back one page; fling targets
			// count from currentScreen, not from the dragged position.
			if (velocityX > snapVelocity && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -snapVelocity
					&& currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			endTouch();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Keeps requesting frames until the scroller finishes.
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// The first call after the animation ends commits the pending page.
			showScreen(nextScreen);
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	/**
	 * Releasing the tracker makes the next gesture start with fresh velocity data.
	 */
	private void endTouch() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		touchState = TOUCH_STATE_REST;
	}

	/**
	 * 对齐到离当前位置最近的一页
	 */
	private void snapToDestination() {
		int width = getWidth();
		// Adding half a width rounds to the nearest page: with width 360 and scrollX 500,
		// (500+180)/360 = 1.
		snapToScreen(width == 0 ? currentScreen : (getScrollX() + width / 2)
				/ width);
	}

	private void snapToScreen(int screen) {
		nextScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// delta may be zero or negative; startScroll uses its default duration either way.
		int delta = nextScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0);
		invalidate();
	}

	private void showScreen(int screen) {
		// With no children the clamp gives max(0, min(screen, -1)) = 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		nextScreen = INVALID_SCREEN;
		if (indicator != null) {
			indicator.onSwitched(currentScreen);
		}
	}
}
