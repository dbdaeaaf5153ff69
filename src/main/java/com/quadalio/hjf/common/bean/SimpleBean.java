/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.quadalio.hjf.common.bean;

public class SimpleBean {
}
