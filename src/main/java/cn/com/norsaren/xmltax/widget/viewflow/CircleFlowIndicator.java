/*
 * Draws one dot for each child of the attached ViewFlow in the inactive paint, then draws the
 * current page's dot again in the active paint on top of it. ViewFlow registers itself through
 * setViewFlow and reports page changes through onSwitched. onSwitched both re-measures and
 * redraws, because the dot count and therefore the width may have changed. Radius, spacing,
 * centring, colours and fill or stroke style come from XML attributes and have fallbacks.
 */
package cn.com.norsaren.xmltax.widget.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.norsaren.xmdsMobileTax.R;

/**
 * ViewFlow的页码指示器: 每页一个圆点, 当前页的圆点另画
 */
public class CircleFlowIndicator extends View {

	// activeType/inactiveType的取值 (attrs_widgets.xml)
	private static final int STYLE_STROKE = 0;
	/**
	 * Any activeType or inactiveType value other than STYLE_FILL is drawn as a stroke.
	 */
	private static final int STYLE_FILL = 1;

	private float radius;
	private float spacing;
	private boolean centered;
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	private int currentPosition;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleFlowIndicator);
		// With the defaults, the radius is 4dp and the spacing is one diameter; at density 2 that
		// gives a radius of 8px and a spacing of 16px.
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius,
				4 * density);
		spacing = a.getDimension(R.styleable.CircleFlowIndicator_spacing,
				2 * radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered,
				false);
		initPaint(activePaint, a.getColor(
				R.styleable.CircleFlowIndicator_activeColor, 0xFF2F7FD1),
				a.getInt(R.styleable.CircleFlowIndicator_activeType,
						STYLE_FILL), density);
		initPaint(inactivePaint, a.getColor(
				R.styleable.CircleFlowIndicator_inactiveColor, 0xFF999999),
				a.getInt(R.styleable.CircleFlowIndicator_inactiveType,
						STYLE_STROKE), density);
		a.recycle();
	}

	private void initPaint(Paint paint, int color, int type, float density) {
		paint.setColor(color);
		paint.setStyle(type == STYLE_FILL ? Paint.Style.FILL
				: Paint.Style.STROKE);
		// The 1dp stroke width only shows on dots drawn in stroke style.
		paint.setStrokeWidth(density);
	}

	void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}

	/**
	 * ViewFlow翻到了position页 (页数也可能已变)
	 */
	void onSwitched(int position) {
		currentPosition = position;
		// requestLayout is needed because the measured width depends on the child count, and
		// invalidate moves the active dot.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		// With no ViewFlow attached there are zero dots, so the view measures to padding plus its
		// margin.
		return viewFlow == null ? 0 : viewFlow.getChildCount();
	}

	private float getDotsWidth() {
		int count = getCount();
		// The dots sit side by side with count-1 gaps between them: 3 dots of radius 8 with
		// spacing 16 give 3*16 + 2*16 = 80px.
		return count == 0 ? 0 : count * 2 * radius + (count - 1) * spacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The extra 2px leave one pixel on each side, matching the +1 offsets in onDraw.
		int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
				+ getDotsWidth() + 2);
		int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2
				* radius + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		// In centred mode the padding is ignored and the row is centred in the full width.
		float left = centered ? (getWidth() - getDotsWidth()) / 2
				: getPaddingLeft() + 1;
		float cy = getPaddingTop() + 1 + radius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + radius + i * (2 * radius + spacing), cy,
					radius, inactivePaint);
		}
		// Skips the active dot when the position is beyond the current child count.
		if (currentPosition < count) {
			canvas.drawCircle(left + radius + currentPosition
					* (2 * radius + spacing), cy, radius, activePaint);
		}
	}
}
