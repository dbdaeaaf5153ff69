/*
 * Adapts a request callback to UpdateExpirseInfoAct: failures go to CallbackHelper's default
 * handling, and successes go to the activity's handleToken.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import com.quadalio.hjf.core.callback.CallbackHelper;
import com.quadalio.hjf.core.callback.ObserverCallback;

// 将请求结果转交给 UpdateExpirseInfoAct
public final class UpdateExpirseInfoCallback implements ObserverCallback {
    /**
     * Final and set once in the constructor, so each callback serves a single activity.
     */
    public final UpdateExpirseInfoAct activity;

    public UpdateExpirseInfoCallback(UpdateExpirseInfoAct updateExpirseInfoAct) {
        this.activity = updateExpirseInfoAct;
    }

    @Override
    public void onFailure(boolean notify, String message) {
        CallbackHelper.defaultOnFailure(this, notify, message);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success payload is passed to handleToken together with the held activity.
        this.activity.handleToken(this.activity, obj);
    }
}
