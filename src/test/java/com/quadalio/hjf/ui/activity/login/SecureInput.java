/*
 * Simulates a finger on the app's password keyboard and on the gesture lock by sending synthetic
 * MotionEvents straight to views, idling the main looper after each step so that posted work runs.
 * type opens the keyboard by tapping the field, switches between the digit and letter layouts
 * through their radio buttons, and finds each key by its first code. clear calls type with empty
 * text only to open the keyboard, then presses delete. draw maps pattern digits onto a centred 3x3
 * grid, and pause waits out the screens' repeat-tap guard.
 */
package com.quadalio.hjf.ui.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

/** What a user does on the app's own password keyboard and on the gesture lock. */
public class SecureInput {

    /** Taps the password field, which opens the app's keyboard, and types text (lower-case letters and digits) on it. */
    public static void type(AppDriver app, View field, String text) {
        // A down and an up event at the field's centre make one tap, which opens the keyboard.
        touch(field, MotionEvent.ACTION_DOWN, field.getWidth() / 2f, field.getHeight() / 2f);
        touch(field, MotionEvent.ACTION_UP, field.getWidth() / 2f, field.getHeight() / 2f);
        // The looper is idled so that the keyboard view is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardView keys = app.current.findViewById(R.id.keyboard_view);
        assertTrue("the keyboard is not shown", keys.isShown());
        for (char ch : text.toCharArray()) {
            // Digits need the digit layout and every other char needs the letter layout. The radio
            // button is clicked only when it is not already checked, so consecutive characters of
            // the same kind do not switch layouts again.
            View layout = app.current.findViewById(Character.isDigit(ch) ? R.id.rb_digit : R.id.rb_letter);
            if (!((android.widget.RadioButton) layout).isChecked()) {
                app.click(layout);
            }
            Keyboard.Key key = null;
            // Each key is matched on codes[0] against the char. The loop does not break, so the
            // last matching key wins, and a char with no key fails the next assertion.
            for (Keyboard.Key k : keys.getKeyboard().getKeys()) {
                if (k.codes[0] == ch) {
                    key = k;
                }
            }
            assertTrue("no key " + ch, key != null);
            // Key coordinates are relative to the keyboard's content area, so the view's padding
            // is added and the touch aims at the key's centre. For example, paddingLeft 10, key.x
            // 100 and width 60 give x = 140.
            float x = keys.getPaddingLeft() + key.x + key.width / 2f, y = keys.getPaddingTop() + key.y + key.height / 2f;
            touch(keys, MotionEvent.ACTION_DOWN, x, y);
            touch(keys, MotionEvent.ACTION_UP, x, y);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the password field and deletes what it holds with the keyboard's delete key. */
    public static void clear(AppDriver app, android.widget.TextView field) {
        // With empty text, type presses no keys but still taps the field and opens the keyboard.
        type(app, field, "");
        KeyboardView keys = app.current.findViewById(R.id.keyboard_view);
        // The letter layout is selected before the delete key is searched for.
        app.click(app.current.findViewById(R.id.rb_letter));
        for (Keyboard.Key k : keys.getKeyboard().getKeys()) {
            // Delete is pressed until the field is empty. The length is rechecked after each idle,
            // and if no key carries KEYCODE_DELETE the field is left as it is.
            while (k.codes[0] == Keyboard.KEYCODE_DELETE && field.length() > 0) {
                float x = keys.getPaddingLeft() + k.x + k.width / 2f, y = keys.getPaddingTop() + k.y + k.height / 2f;
                touch(keys, MotionEvent.ACTION_DOWN, x, y);
                touch(keys, MotionEvent.ACTION_UP, x, y);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** The user waits a moment (the screens ignore a second tap on a view within 800 ms). */
    public static void pause() {
        try {
            // The wait combines a real sleep with a one-second looper advance, so the 800 ms guard
            // has passed whether it is measured by the system clock or by the main looper's clock.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Draws a pattern over the lock's points, numbered 1 to 9 from the top left, then lifts the finger. */
    public static AppDriver draw(AppDriver app, String pattern) {
        View lock = app.current.findViewById(R.id.lock_9_view);
        assertTrue("the lock is not shown", lock.isShown() && lock.getWidth() > 0);
        // Each cell is a third of the shorter side, and the grid is centred in the view. In a
        // 900x1200 view the cell is 300 and the top offset is 150, so point 5 lands at x = 450 and
        // y = 600.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float x = 0, y = 0;
        for (int i = 0; i < pattern.length(); i++) {
            // Point 1 becomes node 0. node % 3 gives the column and node / 3 gives the row.
            int node = pattern.charAt(i) - '1';
            x = (lock.getWidth() - 3 * cell) / 2 + cell * (node % 3 + 0.5f);
            y = (lock.getHeight() - 3 * cell) / 2 + cell * (node / 3 + 0.5f);
            // The first point puts the finger down, every later point is a move, and the finger is
            // lifted at the last point.
            touch(lock, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        touch(lock, MotionEvent.ACTION_UP, x, y);
        return app.settle();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both the current uptime, and the meta state is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
