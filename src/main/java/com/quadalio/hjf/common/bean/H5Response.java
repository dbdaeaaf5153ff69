/*
 * Response type that adds nothing to BaseNetCode.
 */
package com.quadalio.hjf.common.bean;

public class H5Response extends BaseNetCode {
}
