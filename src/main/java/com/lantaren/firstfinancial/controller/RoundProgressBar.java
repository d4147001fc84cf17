/*
 * Custom view that draws a ring progress indicator with up to three lines of text centred inside.
 * The constructor reads styleable attributes with density-scaled defaults. onDraw draws the base
 * circle, then an arc from twelve o'clock sized by progress/max, then the text unless
 * textIsDisplayable is false. Every setter stores its value and calls invalidate, so the next
 * frame shows it.
 */
package com.lantaren.firstfinancial.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lantaren.firstfinancial.R;

/**
 * 圆环进度：底环 roundColor，进度弧 roundProgressColor，中间三行字：
 * 利率（mRate + "%"）和 mText1 用 text1Color，mText2 用 textColor。
 */
public class RoundProgressBar extends View {

	/**
	 * Values of the style attribute: STROKE draws progress as an arc outline and FILL as a filled
	 * pie slice.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	/**
	 * One shared Paint. onDraw resets style, width, colour and size before each drawing step, so
	 * the order of those calls matters.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private int style;

	private int progress;
	private int text1Color = Color.RED;
	private String mRate = "";
	private String mText1 = "";
	private String mText2 = "";

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The defaults are in dp. On a density-2 screen, roundWidth defaults to 10 px and textSize
		// to 32 px.
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFE5E5E5);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.RED);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GRAY);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 16 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		// Recycled after all attributes are read; the TypedArray must not be used afterwards.
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centreX = getWidth() / 2f;
		float centreY = getHeight() / 2f;
		// Subtracting half the stroke keeps the ring inside the view. Example: a 200×100 view with
		// a 10 px stroke gives radius 50 − 5 = 45.
		float radius = Math.min(centreX, centreY) - roundWidth / 2;

		// 底环
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centreX, centreY, radius, paint);

		// 进度
		paint.setColor(roundProgressColor);
		RectF oval = new RectF(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
		// Example: progress 25 with max 100 gives 90°. A max of 0 or less draws no arc instead of
		// dividing by zero.
		float sweep = max > 0 ? 360f * progress / max : 0;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL);
			// useCenter true closes the arc to the centre, forming a pie slice. The STROKE branch
			// keeps the stroke style set for the base ring.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (!textIsDisplayable) {
			return;
		}
		// Switches back to FILL for the text, since the rings were drawn with STROKE.
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextAlign(Paint.Align.CENTER);
		// Lines two and three use 60% of textSize. Example: textSize 32 gives 19.2, so the rate
		// baseline sits 5.76 above the centre and the other two lines sit 19.2 and 42.24 below it.
		float smallSize = textSize * 0.6f;
		// 三行字以圆心为中心排开
		paint.setTextSize(textSize);
		paint.setColor(text1Color);
		canvas.drawText(mRate + "%", centreX, centreY - smallSize * 0.3f, paint);
		paint.setTextSize(smallSize);
		canvas.drawText(mText1, centreX, centreY + smallSize * 1.0f, paint);
		// Only the third line switches to textColor; the rate and the first line share text1Color.
		paint.setColor(textColor);
		canvas.drawText(mText2, centreX, centreY + smallSize * 2.2f, paint);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setProgressColor(int color) {
		this.roundProgressColor = color;
		invalidate();
	}

	public void setText1Color(int color) {
		this.text1Color = color;
		invalidate();
	}

	public void setmRate(String mRate) {
		this.mRate = mRate;
		invalidate();
	}

	public void setmText1(String mText1) {
		this.mText1 = mText1;
		invalidate();
	}

	public void setmText2(String mText2) {
		this.mText2 = mText2;
		invalidate();
	}
}
