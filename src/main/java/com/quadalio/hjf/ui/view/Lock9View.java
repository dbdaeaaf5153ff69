/*
 * Draws a 3 by 3 grid of points inside the largest centred square. It tracks in nodes the points a
 * finger has passed over, as zero-based indices in the order reached. Touch events go through
 * nodeAt and connect, which append points and report the sequence so far. onDraw reads nodes,
 * drawing, the touch position and error to paint lines and circles. The callback's answer on
 * release decides whether the pattern stays on screen in the error colour or is cleared.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势锁：3×3 个点，编号 1 到 9（左上到右下），画完把连过的点按顺序交给 GestureCallback
 */
public class Lock9View extends View {
    private static final int NORMAL_COLOR = 0xffcccccc;
    private static final int SELECTED_COLOR = 0xffC8A063;
    private static final int ERROR_COLOR = 0xffff4d4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> nodes = new ArrayList<>();
    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean error;
    private GestureCallback callback;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setGestureCallback(GestureCallback callback) {
        this.callback = callback;
    }

    public void clearGesture() {
        nodes.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square by default: the height asks for the same size as the width, unless the parent's
        // height spec forces another.
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, resolveSize(size, heightMeasureSpec));
    }

    private float cellSize() {
        // Side of one grid cell, a third of the shorter view side.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int node) {
        // Centres the grid horizontally; the column is node % 3, so node 5 in a 300 by 300 view
        // has x = 100 * 2.5 = 250.
        return (getWidth() - 3 * cellSize()) / 2 + cellSize() * (node % 3 + 0.5f);
    }

    private float centerY(int node) {
        // The row is node / 3, so node 5 in a 300 by 300 view has y = 100 * 1.5 = 150.
        return (getHeight() - 3 * cellSize()) / 2 + cellSize() * (node / 3 + 0.5f);
    }

    private int nodeAt(float x, float y) {
        // A touch hits a point within 30 percent of a cell from its centre, the same radius the
        // outline circles are drawn with.
        float radius = cellSize() * 0.3f;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - centerX(i), y - centerY(i)) <= radius) {
                return i;
            }
        }
        return -1;
    }

    private int[] numbers() {
        int[] numbers = new int[nodes.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = nodes.get(i) + 1;
        }
        return numbers;
    }

    private void connect(int node) {
        if (!nodes.isEmpty()) {
            // A line straight over a free middle point (e.g. 1 to 3 over 2) connects it too.
            int last = nodes.get(nodes.size() - 1);
            int middle = (last + node) / 2;
            // Even column and row sums mean the middle is a grid point. For example, 0 and 8 give
            // 4, while 0 and 5 (row sum 1) add nothing.
            if ((last % 3 + node % 3) % 2 == 0 && (last / 3 + node / 3) % 2 == 0 && !nodes.contains(middle)) {
                nodes.add(middle);
            }
        }
        nodes.add(node);
        if (callback != null) {
            // Reports after every added point, including a middle point added in the same step.
            callback.onNodeConnected(numbers());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() * 0.3f;
        // One colour for every line and selected point: the error colour after a pattern is
        // rejected, otherwise the selected colour.
        int activeColor = error ? ERROR_COLOR : SELECTED_COLOR;
        paint.setColor(activeColor);
        for (int i = 1; i < nodes.size(); i++) {
            canvas.drawLine(centerX(nodes.get(i - 1)), centerY(nodes.get(i - 1)), centerX(nodes.get(i)), centerY(nodes.get(i)), paint);
        }
        // While the finger is down, a line follows it from the last connected point.
        if (drawing && !nodes.isEmpty()) {
            int last = nodes.get(nodes.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        for (int i = 0; i < 9; i++) {
            boolean selected = nodes.contains(i);
            paint.setColor(selected ? activeColor : NORMAL_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), radius / 3, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the previous pattern and its error state before drawing
                // starts.
                clearGesture();
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN falls through to here, so the point under the first touch is
                // connected at once.
                int node = nodeAt(touchX, touchY);
                if (node >= 0 && !nodes.contains(node)) {
                    connect(node);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // Without a callback the pattern is not reported and stays drawn until the next
                // touch.
                if (!nodes.isEmpty() && callback != null) {
                    // true keeps the drawing on screen in the error colour until the next touch.
                    if (callback.onGestureFinished(numbers())) {
                        error = true;
                    } else {
                        nodes.clear();
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    public interface GestureCallback {
        void onNodeConnected(@NonNull int[] numbers);

        /**
         * Returns true to show the drawing as wrong; false clears it.
         */
        boolean onGestureFinished(@NonNull int[] numbers);
    }
}
