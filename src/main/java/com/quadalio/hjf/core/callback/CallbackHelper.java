/*
 * Shared failure path behind ObserverCallback.onFailure. The toast uses the application instance,
 * so it needs no screen context.
 */
package com.quadalio.hjf.core.callback;

import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.util.ToastUtils;

public class CallbackHelper {

    /** Shows the message when asked to; nothing else. */
    public static void defaultOnFailure(ObserverCallback callback, boolean notify, String message) {
        if (notify) {
            ToastUtils.show(App.getInstance(), message);
        }
    }
}
