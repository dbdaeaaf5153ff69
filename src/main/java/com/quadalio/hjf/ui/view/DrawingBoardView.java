/*
 * Records finger strokes in one Path, which onDraw strokes with a shared Paint; saving renders the
 * same Path onto a white bitmap. On touch down the path moves to the finger, then adds quadratic
 * segments while moving and a straight line on up. lastX and lastY keep the previous touch point
 * between events. Strokes accumulate in the path until clear resets it. The width is kept in dp in
 * drawWidth and in pixels in the paint.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名画板：手指划过的轨迹画成线，可清空或导出为图片
 */
public class DrawingBoardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX;
    private float lastY;
    private int drawWidth;

    public DrawingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setPaintColor(Color.BLACK);
        setDrawWidth(5);
    }

    public int getPaintColor() {
        return paint.getColor();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public int getDrawWidth() {
        return drawWidth;
    }

    /**
     * Line width in dp.
     */
    public void setDrawWidth(int drawWidth) {
        this.drawWidth = drawWidth;
        // Converts dp to pixels; for example, 5 at density 3 gives a 15 px stroke.
        paint.setStrokeWidth(drawWidth * getResources().getDisplayMetrics().density);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the user signs.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as the control point and the midpoint as the end point,
                // which smooths the line. For example, from last (0,0) to now (10,20) the curve
                // ends at (5,10).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Draws the signature on white, writes it to filePath as PNG and returns it. With clearBlank
     * the picture is cut to the signed area. Returns null when nothing is drawn or the file
     * cannot be written.
     */
    public Bitmap saveBitmap(String filePath, boolean clearBlank) {
        // No strokes or a view that is not laid out leaves nothing to save, and createBitmap
        // rejects a zero size.
        if (path.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        if (clearBlank) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            // Pads the bounds by one stroke width, because the drawn line extends past the path
            // itself; each side is then clamped to the view.
            float margin = paint.getStrokeWidth();
            int left = (int) Math.max(0, bounds.left - margin);
            int top = (int) Math.max(0, bounds.top - margin);
            int right = (int) Math.min(getWidth(), bounds.right + margin);
            int bottom = (int) Math.min(getHeight(), bounds.bottom + margin);
            // Keeps at least 1 pixel per side, since createBitmap rejects empty sizes.
            bitmap = Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
        }
        File file = new File(filePath);
        // Creates any missing parent directories before the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }
}
