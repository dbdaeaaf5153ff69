/*
 * Paged ErWeiList items with total and page counts, exposed only through getters; they default to
 * an empty list and zeros.
 */
package com.quadalio.hjf.common.bean

class ListGroup {
    private val list = emptyList<ErWeiList>()
    private var total = 0
    private var pages = 0

    fun getList(): List<ErWeiList> {
        return list
    }

    fun getTotal(): Int {
        return total
    }

    fun getPages(): Int {
        return pages
    }


}
