/*
 * Keeps one list of IntoAuthNetImage entries for the whole process, shared by every caller of this
 * singleton and matched by fileType. add swaps out any entry of the same fileType, while adds
 * appends blindly, so several entries of one type can exist only through adds. The list property
 * hands out the backing list itself, so changes made through it skip the per-type replacement.
 */
package com.quadalio.hjf.common.bean

object ImageAuthContainer {
    private val listAuth = mutableListOf<IntoAuthNetImage>()
    val list: MutableList<IntoAuthNetImage> get() = listAuth

    /**
     * Drops every entry whose fileType equals the new item's before appending it, so afterwards
     * the new item is the only entry of that type and sits at the end.
     */
    fun add(item: IntoAuthNetImage) {
        listAuth.iterator().apply {
            while (hasNext()) {
                val type = next()
                if (item.fileType == type.fileType) {
                    remove()
                }
            }
        }
        listAuth.add(item)
    }

    fun adds(item: IntoAuthNetImage) {
        listAuth.add(item)
    }

    fun remove(item: IntoAuthNetImage) {
        listAuth.iterator().apply {
            while (hasNext()) {
                if (item == next()) {
                    remove()
                }
            }
        }
    }

    /**
     * Removes each entry whose fileType equals any of the given types; with no types passed,
     * nothing is removed.
     */
    fun remove(vararg types: String) {
        listAuth.iterator().apply {
            while (hasNext()) {
                val type = next()
                for (item in types) {
                    if (item == type.fileType) {
                        remove()
                    }
                }
            }
        }
    }

    fun clear() {
        listAuth.clear()
    }

    /**
     * Returns the first entry of that fileType in list order, or null when none matches.
     */
    fun getFromType(type: String): IntoAuthNetImage? {
        for (item in listAuth) {
            if (type == item.fileType) {
                return item
            }
        }
        return null
    }

    fun exist(s: String): Boolean {
        for (item in listAuth) {
            if (s == item.fileType) {
                return true
            }
        }
        return false
    }

}
