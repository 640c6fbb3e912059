/*
 * Draws a circular progress indicator: a full background ring, then an arc or a pie slice covering
 * progress/max of the circle starting at twelve o'clock, and optionally the percentage centred
 * inside. Colors, ring width, text size, max, text visibility and style come from XML attributes
 * with defaults. setProgress stores the value and schedules a redraw.
 */
package cn.com.norsaren.xmltax.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.norsaren.xmdsMobileTax.R;

/**
 * 圆环进度条: 底色圆环, 按进度画的圆弧(或扇形), 中间显示百分比
 */
public class RoundProgressBar extends View {

	// style属性的取值 (attrs_widgets.xml)
	private static final int STROKE = 0;
	/**
	 * The style value that draws a filled pie slice instead of a ring segment.
	 */
	private static final int FILL = 1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private int style;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default ring width and text size are given in dp and scaled to pixels; for example,
		// a width of 5 becomes 10 px at density 2.
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor,
				0xFFD1D1D1);
		roundProgressColor = a.getColor(
				R.styleable.RoundProgressBar_roundProgressColor, 0xFF2F7FD1);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth,
				5 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor,
				0xFF2F7FD1);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize,
				15 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(
				R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	/**
	 * 设置进度 (0..max), 可在任意线程调用
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// Inset by half the stroke because the ring straddles the radius; a 100x80 view with a 10
		// px ring gives min(50, 40) - 5 = 35.
		float radius = Math.min(centerX, centerY) - roundWidth / 2;

		// 底色圆环
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centerX, centerY, radius, paint);

		// 进度: 从12点方向顺时针
		paint.setColor(roundProgressColor);
		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY
				+ radius);
		// For example, progress 25 of max 100 sweeps 90 degrees, and the start angle -90 puts the
		// start at the top because 0 degrees points right.
		float sweep = 360f * progress / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL);
			// Passing true draws through the centre, which turns the arc into a pie slice.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		// 百分比
		if (textIsDisplayable) {
			// The 100L keeps the product in long range before dividing, and the cast truncates, so
			// 2 of 3 shows 66%.
			String text = (int) (100L * progress / max) + "%";
			paint.setStyle(Paint.Style.FILL);
			// The stroke width is reset because the same paint has just drawn the thick ring.
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			// ascent is negative, so subtracting half of descent plus ascent moves the baseline
			// down and centres the glyphs vertically.
			canvas.drawText(text, centerX, centerY - (paint.descent() + paint
					.ascent()) / 2, paint);
		}
	}
}
