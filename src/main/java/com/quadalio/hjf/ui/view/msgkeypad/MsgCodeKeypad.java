/*
 * Shows a centred dialog where the user types a code into a MsgCodeView and then confirms or
 * closes. The KeypadListener comes from the host activity in onAttach or from setListener.
 * onViewCreated wires the close text and confirm button to onClick and toggles confirm from the
 * code view's completion reports. Confirm passes the view's current content to onConfirm, close
 * calls onCancel, and neither branch dismisses the dialog here.
 */
package com.quadalio.hjf.ui.view.msgkeypad;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadalio.hjf.ui.view.msgkeypad.view.MsgCodeView;
import com.code.haijiefu.R;

public class MsgCodeKeypad extends DialogFragment implements View.OnClickListener {
    /**
     * May stay null, and every use checks for that. If setListener runs before the dialog is shown
     * and the host activity implements KeypadListener, onAttach then replaces that listener with
     * the activity.
     */
    private KeypadListener listener;
    private MsgCodeView codeView;
    private TextView closeText;
    private Button confirmButton;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof KeypadListener){
            listener = (KeypadListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view are ignored.
        if(id == R.id.btn_msg){//确定
            if(listener != null){
                listener.onConfirm(codeView.getEditContent());
            }
        }else if(id == R.id.close){//取消
            if(listener != null){
                listener.onCancel();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 drops the title bar and keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_msgcode_keypad,container,false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        /**
         * 设置窗口的大小及背景
         */
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Width is the screen width minus 100 pixels, e.g. 1080 becomes 980; the height keeps
        // whatever the window attributes already hold.
        window.setLayout((int) (dm.widthPixels - 100), (int) window.getAttributes().height);
        window.setWindowAnimations(R.style.bottomShowStyle);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        codeView = view.findViewById(R.id.password_inputBox);
        closeText = view.findViewById(R.id.close);
        closeText.setOnClickListener(this);

        confirmButton = view.findViewById(R.id.btn_msg);
        confirmButton.setOnClickListener(this);

        codeView.init();
        // Confirm is enabled on each complete report and disabled on each incomplete one, so it
        // follows the current input.
        codeView.setOnCompleteListener(new MsgCodeView.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                // The listener is only notified when one has been set.
                if(listener != null){
                    listener.onComplete(content);
                }
                confirmButton.setEnabled(true);
            }

            @Override
            public void onIncomplete(String content) {
                confirmButton.setEnabled(false);
            }
        });

    }

    public void setMaxLength(int maxLength) {

    }

    public void setListener(KeypadListener listener) {
        this.listener = listener;
    }
}
