/*
 * A FrameLayout that derives one side from the other through ratio, taken as width divided by
 * height. In width mode with an exact width, the height is width / ratio. In height mode with an
 * exact height, the width is height * ratio. Children are then measured exactly to the box inside
 * the padding. Every other case falls back to normal FrameLayout measuring.
 */
package com.prinodor.monitor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prinodor.monitor.StyleAttrs;

public class RatioFrameLayout extends FrameLayout {
	/**
	 * Mode values compared against mode in onMeasure.
	 */
	public static int MODE_WIDTH = 0;
	public static int MODE_HEIGHT = 1;

	private float ratio = 1;

	public int mode;

	public RatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.Styleable.RatioFrameLayout);
		// Index 1 of the styleable is the ratio and index 0 is the mode, defaulting to a square in
		// width mode.
		ratio = a.getFloat(1, 1);
		mode = a.getInt(0, MODE_WIDTH);
		a.recycle();
	}

	public RatioFrameLayout(Context context) {
		this(context, null);
	}
	
	/**
	 * Neither setter requests a layout, so changes take effect at the next measure pass.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// Example: exact width 300 with ratio 1.5 gives height 200; with 10 px padding on each
		// side, children are measured at exactly 280 by 180.
		if (widthMode == MeasureSpec.EXACTLY && mode == MODE_WIDTH) {
			// 宽确定下,高度通过设置的宽高比计算
			heightSize = (int) (widthSize / ratio);

			int dw = widthSize - getPaddingLeft() - getPaddingRight();
			int dh = heightSize - getPaddingBottom() - getPaddingTop();
			// 对子元素进行测量
			measureChildren(MeasureSpec.makeMeasureSpec(dw, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(dh, MeasureSpec.EXACTLY));
			// 设置自己的宽高
			setMeasuredDimension(widthSize, heightSize);
		} else if (heightMode == MeasureSpec.EXACTLY && mode == MODE_HEIGHT) {
			// 高确定下,宽度通过设置的宽高比计算
			widthSize = (int) (heightSize * ratio);

			int dw = widthSize - getPaddingLeft() - getPaddingRight();
			int dh = heightSize - getPaddingBottom() - getPaddingTop();
			// 对子元素进行测量
			measureChildren(MeasureSpec.makeMeasureSpec(dw, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(dh, MeasureSpec.EXACTLY));
			// 设置自己的宽高
			setMeasuredDimension(widthSize, heightSize);
		} else {
			// Used for a non-exact driving side, such as wrap_content, or when the mode doesn't
			// match the exact side.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
}
