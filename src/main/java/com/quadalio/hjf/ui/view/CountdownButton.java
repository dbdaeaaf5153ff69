/*
 * Drives a countdown on a Button by extending CountDownTimer. startCountdown begins a timer that
 * ticks every second, onTick disables the button and writes the remaining seconds through
 * textFormat, and onFinish re-enables it with the idle text and color. The button is held apart
 * from the timer, so bindButton and unbindButton can attach a new view while a countdown runs.
 * bindButton restores the right state from remainingSeconds and started, and while no button is
 * bound the callbacks only update the counter.
 */
package com.quadalio.hjf.ui.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时按钮工具类, 包含了按钮状态维护
 */
public class CountdownButton extends CountDownTimer {

    /**
     * Requested length in seconds; zero or negative means the timer runs 60 seconds, and
     * startCountdown then sets remainingSeconds to 60.
     */
    private int durationSeconds;
    private int remainingSeconds; // 剩余时间
    private Button button;
    // 显示时间的格式
    private String textFormat = "%s";
    private String idleText = "获取验证码"; // 初始时的显示文本
    private String idleColor = "#C8A063"; // 初始时文本颜色
    private String activeColor = "#C8A063"; // 倒计时中文本颜色
    private boolean started = false; // 是否触发过倒计时

    public CountdownButton(int durationSeconds, String textFormat, String idleText) {
        // 1000（1秒）是回调onTick方法的时间间隔
        super((durationSeconds <= 0 ? 60 : durationSeconds) * 1000, 1000);
        this.durationSeconds = durationSeconds;
        this.remainingSeconds = durationSeconds;
        this.textFormat = textFormat;
        this.idleText = idleText;
    }


    public CountdownButton(int durationSeconds, String textFormat, String idleText, String idleColor, String activeColor) {
        // 1000（1秒）是回调onTick方法的时间间隔
        super((durationSeconds <= 0 ? 60 : durationSeconds) * 1000, 1000);
        this.durationSeconds = durationSeconds;
        this.remainingSeconds = durationSeconds;
        this.textFormat = textFormat;
        this.idleText = idleText;
        this.idleColor = idleColor;
        this.activeColor = activeColor;
    }

    /**
     * 恢复按钮状态
     */
    private void resetButton() {
        if (button != null) {
            button.setEnabled(true);
            button.setText(idleText);
            button.setTextColor(Color.parseColor(idleColor));
        }
    }


    /**
     * 显示倒计时文本, 禁用按钮
     */
    private void showCountdown(int value) {
        if (button != null) {
            button.setEnabled(false); // 禁用按钮
            // textFormat gets the seconds as its one argument, e.g. "%ss" with 42 shows "42s".
            button.setText(String.format(textFormat, value));
            button.setTextColor(Color.parseColor(activeColor));
        }
    }


    public void startCountdown() {
        // Starts only when never started or already finished, so repeated taps during a countdown
        // don't restart it.
        if (remainingSeconds <= 0 || !started) {
            started = true;
            remainingSeconds = durationSeconds <= 0 ? 60 : durationSeconds;
            if (button != null) {
                showCountdown(remainingSeconds);
            }
            start();
        }
    }

    public void bindButton(Button button) {
        this.button = button;

        // 绑定时更新按钮状态
        if (remainingSeconds > 0 && started) {
            // 当前处于倒计时状态
            button.setEnabled(false);
            button.setTextColor(Color.parseColor(activeColor));
            button.setText(String.format(textFormat, remainingSeconds));
        } else {
            button.setEnabled(true);
            button.setText(idleText);
            button.setTextColor(Color.parseColor(idleColor));
        }

    }

    public void unbindButton() {
        this.button = null;
    }

    @Override
    public void onFinish() {
        remainingSeconds = 0;
        resetButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The counter drives bindButton's state, while the text comes from millisUntilFinished,
        // e.g. 59400 ms shows 59.
        remainingSeconds--;
        showCountdown((int) (millisUntilFinished / 1000));
    }
}
