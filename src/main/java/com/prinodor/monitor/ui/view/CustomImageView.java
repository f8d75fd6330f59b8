/*
 * An ImageView that draws its image clipped to a circle or to a rounded rectangle instead of using
 * the default rendering. The constructor reads circle and radius from styled attributes and
 * decodes android:src as a fallback bitmap. Every onDraw turns the current drawable into a bitmap
 * and scales it: keeping the ratio for the circle, stretching for the rectangle. It then masks the
 * bitmap with SRC_IN onto a new bitmap the size of the padded content area and draws that at the
 * padding offset. onMeasure takes the spec sizes as they are, so the view's size comes from its
 * parent, not from the image.
 */
package com.prinodor.monitor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prinodor.monitor.R;
import com.prinodor.monitor.StyleAttrs;

/**
 * 自定义ImageView, 可以实现圆角或者圆形效果
 * <p>
 * 自定义属性: {@link StyleAttrs.Styleable#CustomImageView}
 */
public class CustomImageView extends ImageView {

	private boolean circle;
	private float radius;

	/**
	 * Fallback used only when getDrawable() returns null.
	 */
	private Bitmap srcBitmap;

	private Paint paint;
	private Paint clipPaint;

	public CustomImageView(Context context) {
		this(context, null);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.customImageViewStyle);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 0 of the styleable is read as the circle flag and index 1 as the radius; defStyle
		// supplies defaults through the theme attribute passed by the two-argument constructor.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.Styleable.CustomImageView, defStyle, 0);
		radius = a.getDimension(1, 0);
		circle = a.getBoolean(0, false);
		// attrs is null when built from code, so only inflated views can pick up a src resource
		// id; 0 means none.
		int src = attrs != null
				? attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0)
				: 0;
		if (src != 0) {
			srcBitmap = BitmapFactory.decodeResource(getResources(), src);
		}
		a.recycle();
		paint = new Paint();
		paint.setAntiAlias(true);
		clipPaint = new Paint();
		clipPaint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Content area inside the padding; both clip methods produce a bitmap of exactly this
		// size.
		int width = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
		int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
		Bitmap bitmap = toBitmap(getDrawable());
		// 没有可绘制的图片
		if (bitmap == null) {
			return;
		}
		if (circle) {
			// New scaled and clipped bitmaps are allocated on every draw.
			bitmap = scaleKeepRatio(bitmap, width, height);
			canvas.drawBitmap(clipCircle(bitmap, width, height), getPaddingLeft(), getPaddingTop(), null);
		} else {
			bitmap = scaleToFill(bitmap, width, height);
			canvas.drawBitmap(clipRoundRect(bitmap, width, height), getPaddingLeft(), getPaddingTop(), null);
		}
	}

	/**
	 * Fills a rounded rect with an opaque paint, then SRC_IN keeps the bitmap's pixels only where
	 * that rect was drawn; the bitmap is drawn at 0,0, which covers the area because scaleToFill
	 * sized it to width by height.
	 */
	private Bitmap clipRoundRect(Bitmap bitmap, int width, int height) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap desBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// 产生一个同样大小的画布
		Canvas canvas = new Canvas(desBitmap);
		// 首先绘制圆角矩形
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		// 设置图像叠加模式
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// 绘制Bitmap
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return desBitmap;
	}

	/**
	 * Circle diameter is the smaller side: a 200 by 100 area gives centre (100, 50) and radius 50,
	 * with the scaled bitmap centred by integer half-differences.
	 */
	private Bitmap clipCircle(Bitmap bitmap, int width, int height) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap desBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// 产生一个同样大小的画布
		Canvas canvas = new Canvas(desBitmap);
		// 画圆形
		canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
		// 设置图像叠加模式
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// 把Bitmap画到矩形正中央
		canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2, paint);
		return desBitmap;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec modes are ignored, so wrap_content under AT_MOST takes all the space offered.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	/**
	 * A null drawable falls back to srcBitmap, which may itself be null and makes onDraw skip
	 * drawing. Other non-bitmap drawables are rendered at their intrinsic size, which must be
	 * positive, since createBitmap rejects non-positive dimensions.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable == null) {
			if (srcBitmap != null) {
				bitmap = srcBitmap;
			}
		} else if (drawable instanceof BitmapDrawable) {
			BitmapDrawable d = (BitmapDrawable) drawable;
			bitmap = d.getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	private Bitmap scaleToFill(Bitmap bitmap, int desWidth, int desHeight) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// Width and height scale independently, so the image is stretched: 100 by 50 into 200 by
		// 200 gives factors 2 and 4.
		float scaleW = (float) desWidth / bitmapWidth;
		float scaleH = (float) desHeight / bitmapHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		return bitmap;
	}

	private Bitmap scaleKeepRatio(Bitmap bitmap, int desWidth, int desHeight) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// Halved integer differences, so the bitmap stays unscaled only when it is at least 2 px
		// smaller than the area in both directions.
		int widthDiff = (desWidth - bitmapWidth) / 2;
		int heightDiff = (desHeight - bitmapHeight) / 2;

		if (widthDiff > 0 && heightDiff > 0) {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, null, true);
		} else {
			float factor;
			// Scales by the bitmap's longer side, or its height when square, whatever the target's
			// shape: 400 by 200 into 100 by 100 uses 0.25 and yields 100 by 50.
			if (bitmapWidth > bitmapHeight) {
				factor = (float) desWidth / bitmapWidth;
			} else {
				factor = (float) desHeight / bitmapHeight;
			}
			Matrix matrix = new Matrix();
			matrix.postScale(factor, factor);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		}
		return bitmap;
	}
}
