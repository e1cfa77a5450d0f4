package app.common.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A grey circle with the first letter of a name, shown where a person's picture is missing. */
public class NamePlaceholderDrawable extends Drawable {

    private final String letter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NamePlaceholderDrawable(String name) {
        letter = name == null || name.trim().isEmpty() ? "" : name.trim().substring(0, 1).toUpperCase();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius);
        canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() + radius / 3, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
