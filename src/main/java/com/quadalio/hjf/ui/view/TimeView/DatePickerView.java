/*
 * Shows five rows of a copied item list, with selectedIndex in the centre row and offset shifting
 * all rows by the current drag distance. onTouchEvent adds each drag step to offset. Whenever the
 * offset passes half a row it moves selectedIndex by one item and keeps the remainder. onDraw
 * draws the selected item and up to three neighbours on each side at their shifted positions. On
 * release the offset snaps back to zero, and the listener hears the item only if the selection
 * moved during the touch.
 */
package com.quadalio.hjf.ui.view.TimeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，居中的一项为选中项
 */
public class DatePickerView extends View {
    private static final int SHOWN_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex;
    private int touchStartIndex;
    private float offset;
    private float lastY;
    private int textColor = 0xff999999;
    private int selectedTextColor = 0xff333333;
    private boolean showCurtainBorder = true;
    private OnSelectListener selectListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The items are copied, so the caller may reuse its list.
     */
    public void setData(List<String> data) {
        items.clear();
        items.addAll(data);
        // Clamps the old index into the new list; an empty list leaves it at 0, and onDraw then
        // skips every row.
        selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        invalidate();
    }

    /**
     * Selects the item equal to the given text; an unknown text keeps the current selection.
     */
    public void setSelected(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setShowCurtainBorder(boolean show) {
        showCurtainBorder = show;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 80 dp wide and 40 dp per shown row, 200 dp tall, unless the parent's specs
        // impose a size.
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (SHOWN_ITEMS * 40 * density), heightMeasureSpec));
    }

    private float itemHeight() {
        // Row height follows the actual height, so the text size scales with the view.
        return getHeight() / (float) SHOWN_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (showCurtainBorder) {
            paint.setColor(0xffe5e5e5);
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        }
        // Covers i from -3 to 3, one row beyond each edge, so rows sliding in during a drag are
        // already drawn.
        for (int i = -SHOWN_ITEMS / 2 - 1; i <= SHOWN_ITEMS / 2 + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Items shrink the farther they are from the centre row.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * SHOWN_ITEMS / 2f));
            // The text is 45 percent of a row at the centre and 30 percent smaller at 2.5 rows or
            // more away; for example, with 40 px rows that is 18 px versus 12.6 px.
            paint.setTextSize(itemHeight * 0.45f * (1f - 0.3f * distance));
            // Colour follows the row index, not the drag position, so the selected colour stays on
            // selectedIndex while dragging.
            paint.setColor(i == 0 ? selectedTextColor : textColor);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Shifts the baseline by half the sum of ascent and descent, so the text is centred
            // vertically on y.
            canvas.drawText(items.get(index), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                touchStartIndex = selectedIndex;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                // With 40 px rows, a 50 px downward drag passes 20 px, selects the previous item
                // and leaves an offset of 10. At either end the loop stops, and the drag stays in
                // offset until release.
                while (offset > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    offset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                // A drag that ends on its starting item notifies no one, and setData and
                // setSelected never call the listener.
                if (selectedIndex != touchStartIndex && selectListener != null && !items.isEmpty()) {
                    selectListener.onSelect(items.get(selectedIndex));
                }
                break;
        }
        return true;
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
