/*
 * Wraps one read-only file URL string, set only through the constructor.
 */
package com.quadalio.hjf.common.bean

class ComparationTimes(val fileUrl:String)
