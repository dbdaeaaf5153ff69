/*
 * Intercepts the paste action and inserts the clipboard's first item as text with all whitespace
 * removed, replacing any selection. An empty clipboard and other menu actions get the standard
 * handling.
 */
package com.quadalio.hjf.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框：粘贴时只粘贴纯文本，并去掉其中的空白字符
 */
public class PasteEditText extends AppCompatEditText {
    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // coerceToText also turns non-text items into text; for example, "6222 0201\n1234"
                // pastes as "622202011234".
                String text = clip.getItemAt(0).coerceToText(getContext()).toString().replaceAll("\\s", "");
                // Offsets can be -1 without a cursor, and start may lie after end, so both are
                // clamped and then ordered.
                int start = Math.max(getSelectionStart(), 0);
                int end = Math.max(getSelectionEnd(), 0);
                getText().replace(Math.min(start, end), Math.max(start, end), text);
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
