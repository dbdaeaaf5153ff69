/*
 * Single-method callback that hands one typed result back to its caller.
 */
package com.quadalio.hjf.ui.view.callback;

/**
 * 描述：用以传递回调</br>
 */

public interface ResultCallback<T> {

    void onResult(T data);

}
