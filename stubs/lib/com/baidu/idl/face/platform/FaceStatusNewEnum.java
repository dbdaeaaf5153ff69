/* Stand-in for the Baidu face liveness SDK, a camera device SDK not served here. */
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK, DetectRemindCodeTimeout
}
