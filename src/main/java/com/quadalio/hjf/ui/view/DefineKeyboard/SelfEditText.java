/*
 * Extends the edit text with a list holding one 3DES-encrypted string per typed character, keyed
 * by AppConfig.getCachedValue(). KeyboardHelper keeps the list index-aligned with the visible text
 * through insertPass and removePass, and getPasses decrypts every entry in order and joins the
 * results back into the plain input.
 */
package com.quadalio.hjf.ui.view.DefineKeyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.quadalio.hjf.common.base.AppConfig;
import com.quadalio.hjf.util.DesCipherUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfEditText  extends AppCompatEditText {

    private List<String> encryptedPasses = new ArrayList<String>();
    /**
     * An encryption failure is printed and adds no entry.
     */
    public void insertPass(int start, String ch) {
        try {
            final String formatData = AppConfig.getCachedValue();
            String withSurroundingQuotes = DesCipherUtils.encrypt3Des(ch, formatData);
            encryptedPasses.add(start, withSurroundingQuotes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An out-of-range index is printed and ignored.
     */
    public void removePass(int index) {
        try {
            encryptedPasses.remove(index);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void clearPasses() {
        encryptedPasses.removeAll(encryptedPasses);
    }

    /**
     * An entry that fails to decrypt is skipped, so the result can be shorter than the list.
     */
    public String getPasses() {
        String ret = "";
        for (String pass : encryptedPasses) {
            try {
                final String formatData = AppConfig.getCachedValue();
                String withoutSurroundingQuotes = DesCipherUtils.decrypt3Des(pass, formatData);
                ret += withoutSurroundingQuotes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public SelfEditText(@NonNull Context context) {
        super(context);
    }

    public SelfEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
