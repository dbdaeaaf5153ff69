/*
 * Holds withdrawal totals as strings; the amount starts at "0.00" and the count starts empty.
 */
package com.quadalio.hjf.common.bean

class Withdrawcount {
    var amountTotal:String="0.00"
    var countTotal:String=""
}
