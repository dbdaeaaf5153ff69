/*
 * A screen implements this two-call contract to show and hide progress.
 */
package com.quadalio.hjf.support.view;

public interface LoadingView {
    void showProgress();

    void hideProgress();
}
