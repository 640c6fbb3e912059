package cn.com.norsaren.xmltax.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可向右滑动关闭的页面根布局: 横向向右拖动时整页跟随手指,
 * 松手时超过三分之一宽度(或快速滑动)则滑出并通知OnScrollFinishListener, 否则弹回;
 * 纵向滑动仍交给子视图 (如WebView)
 */
public class ScrollLayout extends LinearLayout {

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int flingVelocity;
	private float downX;
	private float downY;
	private boolean finishing;
	private OnScrollFinishListener onScrollFinishListener;

	public interface OnScrollFinishListener {
		void onScrollFinish();
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 快速右滑关闭的速度阈值: 每秒1000dp
		flingVelocity = (int) (1000 * getResources().getDisplayMetrics().density);
	}

	public void setOnScrollListener(OnScrollFinishListener listener) {
		this.onScrollFinishListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// 只拦截向右且以横向为主的拖动
			if (!finishing && dx > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (finishing) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo(-(int) Math.max(0, ev.getX() - downX), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			int scrollX = getScrollX();
			if (ev.getAction() == MotionEvent.ACTION_UP
					&& (-scrollX > getWidth() / 3 || velocityX > flingVelocity)) {
				// 滑出屏幕, 结束后通知
				finishing = true;
				scroller.startScroll(scrollX, 0, -getWidth() - scrollX, 0);
			} else {
				scroller.startScroll(scrollX, 0, -scrollX, 0);
			}
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished() && finishing
					&& onScrollFinishListener != null) {
				onScrollFinishListener.onScrollFinish();
			}
		}
	}
}
