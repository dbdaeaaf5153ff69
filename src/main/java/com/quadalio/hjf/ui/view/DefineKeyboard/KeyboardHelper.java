/*
 * Runs an in-app keyboard for a SelfEditText by loading letter, digit and symbol layouts into one
 * KeyboardView. Its key listener edits the field's Editable at the cursor and mirrors each insert
 * and delete into the field's encrypted per-character list through insertPass and removePass. A
 * radio group and the mode-change key swap layouts, and digit positions are reshuffled each time
 * the digit layout is chosen. The shift key rewrites letter labels and codes in place.
 * showKeyboard and hideKeyboard animate the container and keep the visible flag, and the system
 * soft input is hidden whenever the custom one opens.
 */
package com.quadalio.hjf.ui.view.DefineKeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.text.Editable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;

import com.code.haijiefu.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.security.SecureRandom;

public class KeyboardHelper {

    private KeyboardView keyboardView;
    private Keyboard letterKeyboard;
    private Keyboard digitKeyboard;
    private Keyboard symbolKeyboard;
    private Resources resources;
    private boolean visible;
    private Activity activity;
    private RelativeLayout keyboardLayout;
    private SelfEditText editText;
    private RadioGroup keyboardSwitch;
    private RadioButton letterRadio;

    // 当前是否数字键盘
    public boolean numericMode = false;

    // 是否大写
    public boolean shiftOn = false;

    /**
     * When view is null the widgets are looked up in the activity's layout, otherwise inside view;
     * the keyboard starts on the letter layout.
     */
    public KeyboardHelper(Activity activity, View view,  SelfEditText editText) {
        this.activity = activity;
        this.editText = editText;
        this.resources = activity.getResources();

        letterKeyboard = new Keyboard(activity, R.xml.qwerty);
        digitKeyboard = new Keyboard(activity, R.xml.digit);
        symbolKeyboard = new Keyboard(activity, R.xml.symbol);

        if(view == null) {
            keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
            keyboardLayout = (RelativeLayout) activity.findViewById(R.id.rl_keyboard);
            keyboardSwitch = (RadioGroup) activity.findViewById(R.id.rgChangeKeyboard);
            RadioButton digitRadio = (RadioButton) activity.findViewById(R.id.rb_digit);
            letterRadio = (RadioButton) activity.findViewById(R.id.rb_letter);
            RadioButton symbolRadio = (RadioButton) activity.findViewById(R.id.rb_symbol);
        } else {
            keyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
            keyboardLayout = (RelativeLayout) view.findViewById(R.id.rl_keyboard);
            keyboardSwitch = (RadioGroup) view.findViewById(R.id.rgChangeKeyboard);
            RadioButton digitRadio = (RadioButton) view.findViewById(R.id.rb_digit);
            letterRadio = (RadioButton) view.findViewById(R.id.rb_letter);
            RadioButton symbolRadio = (RadioButton) view.findViewById(R.id.rb_symbol);
        }

        keyboardView.setKeyboard(letterKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyActionListener);

        keyboardSwitch.setOnCheckedChangeListener((group, checkedId) -> onKeyboardSwitched(group, checkedId));
    }

    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DONE) { // 完成
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) { // 删除
                if (editable != null && editable.length() > 0) {
                    // Deletes the character before the cursor and the encrypted entry at the same
                    // index, keeping both sequences aligned; with the cursor at 0 nothing happens.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                        editText.removePass(start - 1);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                toggleShift();
                // Setting the letter keyboard again redraws it with the labels toggleShift
                // changed.
                keyboardView.setKeyboard(letterKeyboard);
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                // The mode key toggles between letters and a freshly shuffled digit layout; the
                // symbol layout is reached only through the radio group.
                if (numericMode) {
                    // 切换为字母
                    numericMode = false;
                    keyboardView.setKeyboard(letterKeyboard);
                } else {
                    // 切换为数字
                    numericMode = true;
                    //乱序数字键盘
                    shuffleDigitKeys();
                    keyboardView.setKeyboard(digitKeyboard);
                }
            } else if (primaryCode == 57419) { // 左移
                if (start > 0) {
                    editText.setSelection(start - 1);
                }
            } else if (primaryCode == 57421) { // 右移
                if (start < editText.length()) {
                    editText.setSelection(start + 1);
                }
            } else { // EditText输入
                // Any other code is taken as a character: it is first stored encrypted at the
                // cursor index, then inserted into the text, e.g. 'a' at cursor 2 goes into both
                // at index 2.
                char code = (char) primaryCode;
                CharSequence seq = Character.toString(code);
                editText.insertPass(start, seq.toString());
                editable.insert(start, seq.toString()); // 插入字符
            }
        }

        @Override
        public void onPress(int i) {
            // Each press vibrates for 20 ms; the key preview bubble is turned off for shift,
            // delete, done, space (32), mode change and the digit codes 48–57, and on for all
            // other keys.
            vibrate2(20);
            if (i == Keyboard.KEYCODE_SHIFT || i == Keyboard.KEYCODE_DELETE
                    || i == Keyboard.KEYCODE_DONE || i == 32
                    || i == Keyboard.KEYCODE_MODE_CHANGE || (i >= 48 && i <= 57)) {
                keyboardView.setPreviewEnabled(false);
            } else {
                keyboardView.setPreviewEnabled(true);
            }
        }

        @Override
        public void onRelease(int i) {

        }

        @Override
        public void onText(CharSequence charSequence) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    /**
     * Flips shiftOn and rewrites each key whose label passes isLetterChar: uppercasing lowers its
     * code by 32 (e.g. 'a' 97 becomes 'A' 65) and lowercasing adds 32 back. The sticky key
     * carrying the shift code (-1) gets the pressed or normal icon.
     */
    private void toggleShift() {
        List<Keyboard.Key> keys = letterKeyboard.getKeys();

        if (!shiftOn) {
            // 大写
            shiftOn = true;

            for (Keyboard.Key k : keys) {
                if (k.label != null && isLetterChar(k.label.toString())) {
                    k.label = k.label.toString().toUpperCase();
                    k.codes[0] = k.codes[0] - 32;
                } else {
                    // 更新shift键图标
                    if (k.sticky) {
                        if (k.codes[0] == -1) k.icon = resources.getDrawable(R.drawable.sym_keyboard_shift_press);
                    }
                }
            }
        } else {
            // 小写
            shiftOn = false;

            for (Keyboard.Key k : keys) {
                if (k.label != null &&  isLetterChar(k.label.toString())) {
                    k.label = k.label.toString().toLowerCase();
                    k.codes[0] = k.codes[0] + 32;
                } else {
                    // 更新shift键图标
                    if (k.sticky) {
                        if (k.codes[0] == -1) k.icon = resources.getDrawable(R.drawable.sym_keyboard_shift_normal);
                    }
                }
            }
        }
    }

    /**
     * True when ch appears in the digit-and-separator set, e.g. "7" or ".".
     */
    private boolean isNumericChar(String ch) {
        return "0123456789.,".contains(ch);
    }

    /**
     * Case-insensitive substring test against a–z, so "Q" passes and "1" does not.
     */
    private boolean isLetterChar(String ch) {
        return "abcdefghijklmnopqrstuvwxyz".indexOf(ch.toLowerCase()) > -1;
    }

    /**
     * Choosing digits shuffles before the digit layout is shown; choosing symbols leaves
     * numericMode as it was.
     */
    private void onKeyboardSwitched(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.rb_digit) {
            numericMode = true;
            //乱序数字键盘
            shuffleDigitKeys();

            keyboardView.setKeyboard(digitKeyboard);
        } else if (checkedId == R.id.rb_letter) {
            numericMode = false;
            keyboardView.setKeyboard(letterKeyboard);
        }else if (checkedId == R.id.rb_symbol) {
            keyboardView.setKeyboard(symbolKeyboard);
        }
    }

    /*
    * 打乱数字键盘
    */
    private  void shuffleDigitKeys(){
        // Collects keys whose labels pass isNumericChar, then gives them a random permutation of
        // len code/label pairs built as code 48+i with label i.
        List<Keyboard.Key> keys = digitKeyboard.getKeys();
        List<Keyboard.Key> digitKeys = new ArrayList<>();
        for(int i = 0;i < keys.size();i++){
            if(keys.get(i).label != null &&  isNumericChar(keys.get(i).label.toString())){
                digitKeys.add(keys.get(i));
            }
        }
        int len = digitKeys.size();
        List<KeyCodePair> shuffle = new ArrayList<KeyCodePair>();

        LinkedList<KeyCodePair> tempList = new LinkedList<KeyCodePair>();
        for(int i=0;i<len;i++){
            tempList.add(new KeyCodePair(48+i,""+i));
        }
        // Draws without replacement from tempList, removing each pick, so every pair is used once;
        // with ten keys the labels 0–9 land in a random order.
        SecureRandom rand = new SecureRandom();
        for(int i=0;i < len;i++){
            //随机选择一个数
            int randIndex = rand.nextInt(len - i);
            shuffle.add(new KeyCodePair(tempList.get(randIndex).getCode(), tempList.get(randIndex).getLabel()));
            tempList.remove(randIndex);
        }


        // Writes the permutation back onto the keys in layout order, changing both what each key
        // shows and what it sends.
        for (int i = 0; i < digitKeys.size(); i++) {
            digitKeys.get(i).label = shuffle.get(i).getLabel();
            digitKeys.get(i).codes[0] = shuffle.get(i).getCode();
        }

        keyboardView.setKeyboard(digitKeyboard);
    }

    /**
     * 隐藏系统键盘
     *
     */
    public void hideSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the system input method for the currently focused view, and does nothing when it is
     * inactive or no view has focus.
     */
    protected void hideKeyboardIfActive() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View view = activity.getCurrentFocus();
            if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * 隐藏自定义键盘
     */
    public void hideKeyboard() {
        // The flag is cleared even when the container is already hidden; the hide animation plays
        // only when the container changes from visible to invisible.
        visible = false;
        if (keyboardLayout.getVisibility() == View.VISIBLE) {
            keyboardLayout.setVisibility(View.INVISIBLE);
            keyboardLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.hide_keyboard));
        }
    }

    /**
     * 判断自定义键盘是否在显示
     */
    public boolean isKeyboardVisible() {
        return visible;
    }

    /**
     * 显示自定义键盘
     */
    public void showKeyboard() {
        visible = true;
        editText.setFocusable(true);
        hideKeyboardIfActive();
        // Checking the letter radio goes through onKeyboardSwitched, so an opening starts on the
        // letter layout when another radio was selected.
        letterRadio.setChecked(true);
        int visibility = keyboardLayout.getVisibility();
        // Both GONE and INVISIBLE count as hidden; the show animation runs only when the container
        // actually appears.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardLayout.setVisibility(View.VISIBLE);
            keyboardLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.show_keyboard));
        }
        // Also hides the system keyboard using the field's own window token, which covers the case
        // where the field is not the focused view.
        hideSoftInput(editText);
    }


    /**
     * 有自定义pattern的震动
     *
     * @param milliseconds 震动的时长，单位是毫秒
     */
    protected void vibrate2(long milliseconds) {
        // The pattern {0, ms} with repeat -1 means no initial delay, one vibration of the given
        // length, and no repeat.
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(new long[] {0,milliseconds},-1);
    }
}
