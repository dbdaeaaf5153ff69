/*
 * Two-method callback: onSuccess must be implemented, while onFailure has a default.
 */
package com.quadalio.hjf.core.callback;

/**
 * Result of a request handed back to a screen; failures go to the shared default unless overridden.
 */
public interface ObserverCallback {

    /**
     * The result arrives as Object; the receiver casts it to the type it expects.
     */
    void onSuccess(Object obj);

    default void onFailure(boolean notify, String message) {
        CallbackHelper.defaultOnFailure(this, notify, message);
    }
}
