/*
 * Callbacks from a code keypad dialog: code fully entered, confirm tapped, close tapped.
 */
package com.quadalio.hjf.ui.view.msgkeypad;

public interface KeypadListener {
    void onComplete(CharSequence content);
    void onConfirm(String content);
    void onCancel();
}
