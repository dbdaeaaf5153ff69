/*
 * Immutable pairing of a key code with its label, used to carry shuffled digit values onto
 * keyboard keys.
 */
package com.quadalio.hjf.ui.view.DefineKeyboard;

public class KeyCodePair {
    private Integer code;
    private String label;

    public KeyCodePair(Integer code, String label) {

        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

}
