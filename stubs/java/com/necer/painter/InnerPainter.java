// Stand-in for NCalendar (joda-time API; not served by any registry here): only the members this app calls.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.joda.time.LocalDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Draws the day cells; days given to setPointList (yyyy-MM-dd) get a dot. */
public class InnerPainter {
    private static final int BLUE = 0xFF3F8CFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<String> points = new HashSet<>();

    public void setPointList(List<String> pointList) {
        points.clear();
        for (String day : pointList) if (day != null) points.add(day.length() > 10 ? day.substring(0, 10) : day);
    }

    public void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean selected, boolean inMonth) {
        float radius = Math.min(rect.width(), rect.height()) * 0.4f;
        if (selected) {
            paint.setColor(BLUE);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
        }
        int color = selected ? Color.WHITE : date.equals(new LocalDate()) ? 0xFFE53935 : inMonth ? 0xFF333333 : 0xFFBBBBBB;
        drawText(canvas, rect, String.valueOf(date.getDayOfMonth()), color);
        if (points.contains(date.toString())) {
            paint.setColor(selected ? Color.WHITE : BLUE);
            canvas.drawCircle(rect.centerX(), rect.centerY() + radius * 0.7f, radius * 0.12f, paint);
        }
    }

    public void drawText(Canvas canvas, RectF rect, String text, int color) {
        paint.setColor(color);
        paint.setTextSize(rect.height() * 0.35f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
