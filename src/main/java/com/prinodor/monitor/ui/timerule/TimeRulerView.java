/*
 * Draws a day of ticks under a fixed centre line and turns drags into a minute of the day. The
 * minute field is the only position state: setTime and touch moves change it, onDraw lays every
 * tick out relative to it, and formatMinute turns it into the text the listener receives. A drag
 * reports only once, so listeners never see the steps in between.
 */
package com.prinodor.monitor.ui.timerule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * A horizontal ruler over one day, 00:00 to 23:59. The minute under the centre line is the
 * selected time; dragging moves the ruler and the time it lands on is reported when the finger
 * lifts.
 */
public class TimeRulerView extends View {

    private static final int DAY_MINUTES = 24 * 60;

    /**
     * Selected minute of the day, the one drawn under the centre line.
     */
    private float minute;
    /**
     * Pixels scrolled for one minute; at density 3 this is 6 px.
     */
    private float pxPerMinute;
    private float lastX;
    private boolean scrolling;
    private boolean scrollEnable = true;
    private OnRulerListener rulerListener;
    private Paint linePaint;
    private Paint textPaint;
    private Paint centerPaint;

    public TimeRulerView(Context context) {
        this(context, null);
    }

    public TimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 2 dp per minute, so a phone-wide ruler shows about three hours.
        pxPerMinute = 2 * density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.parseColor("#3697d8"));
        centerPaint.setStrokeWidth(2 * density);
    }

    public void setRulerListener(OnRulerListener listener) {
        rulerListener = listener;
    }

    /**
     * Moves the ruler to time ("HH:mm") and reports it as not from hand. Any other text is
     * reported through onRulerError and leaves the ruler where it is.
     */
    public void setTime(String time) {
        // Null gives an empty array, so the parse below fails the same way as text without a
        // colon.
        String[] split = time == null ? new String[0] : time.split(":");
        int hour, min;
        try {
            // "7:5" gives 7 and 5; "12" has no second part and throws, which is caught below;
            // anything after a second colon is ignored.
            hour = Integer.parseInt(split[0].trim());
            min = Integer.parseInt(split[1].trim());
        } catch (RuntimeException e) {
            hour = min = -1;
        }
        // Parse failures land here through the -1 values, together with out-of-range numbers such
        // as "24:00".
        if (hour < 0 || hour > 23 || min < 0 || min > 59) {
            if (rulerListener != null) {
                rulerListener.onRulerError(new RulerError("not a time of day: " + time));
            }
            return;
        }
        // "08:30" gives 510. The listener is told even when the minute did not change.
        minute = hour * 60 + min;
        invalidate();
        if (rulerListener != null) {
            rulerListener.onRulerTimeChanged(formatMinute(), false);
        }
    }

    /**
     * True from the moment the user starts dragging until the landing time has been reported.
     */
    public boolean isScrolling() {
        return scrolling;
    }

    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    private String formatMinute() {
        // Truncates the float minute: 754.9 shows as "12:34".
        int m = (int) minute;
        return String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnable) {
            // Returning false leaves the touch to the parent views.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only remembers the start; a tap with no movement never sets scrolling, so
                // nothing is reported.
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // At 6 px per minute a 60 px drag to the left gives dx = -60 and adds 10 minutes;
                // the clamp below stops the ruler at 00:00 and 23:59.
                float dx = event.getX() - lastX;
                lastX = event.getX();
                if (dx != 0) {
                    scrolling = true;
                    // Dragging to the left brings later times under the centre line.
                    minute = Math.max(0, Math.min(DAY_MINUTES - 1, minute - dx / pxPerMinute));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL reports too, so a drag taken over by a parent still ends with its landing
                // time.
                if (scrolling) {
                    if (rulerListener != null) {
                        rulerListener.onRulerTimeChanged(formatMinute(), true);
                    }
                    scrolling = false;
                }
                break;
            default:
                break;
        }
        // Claiming every event, DOWN included, is what makes the view receive the MOVE and UP that
        // follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        // Only the minutes on screen are drawn: a tick every 10 minutes, a longer one with its
        // label every hour.
        int first = Math.max(0, (int) (minute - centerX / pxPerMinute) / 10 * 10);
        // With minute 125.5, centerX 540 and 6 px per minute, half the view spans 90 minutes:
        // first is 30 (35.5 rounded down to a ten), last is 225, so ticks 30 to 220 are drawn; the
        // extra 10 covers the right edge.
        int last = Math.min(DAY_MINUTES, (int) (minute + centerX / pxPerMinute) + 10);
        // last can be 1440, whose tick and label "00:00" (through the % 24) close the day at its
        // right end.
        for (int m = first; m <= last; m += 10) {
            float x = centerX + (m - minute) * pxPerMinute;
            if (m % 60 == 0) {
                canvas.drawLine(x, 0, x, height / 2f, linePaint);
                // The label sits at the bottom, raised by the font's descent so it stays inside
                // the view.
                canvas.drawText(String.format(Locale.US, "%02d:00", m / 60 % 24), x,
                        height - textPaint.descent(), textPaint);
            } else {
                canvas.drawLine(x, 0, x, height / 4f, linePaint);
            }
        }
        // Drawn last so the centre line lies over the ticks.
        canvas.drawLine(centerX, 0, centerX, height, centerPaint);
    }
}
