/* Stand-in for the Baidu face liveness SDK, a camera device SDK not served here. */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
