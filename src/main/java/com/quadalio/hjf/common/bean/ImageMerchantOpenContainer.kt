/*
 * Holds a list of IntoAuthNetImage entries matched by fileType, with one separate list for each
 * instance. add keeps one entry per fileType by replacing older ones, while adds appends without
 * checking. The lookups scan the list in order. The exposed list is the backing list itself, so
 * edits made through it skip these rules.
 */
package com.quadalio.hjf.common.bean

class ImageMerchantOpenContainer {
    private val listAuth = mutableListOf<IntoAuthNetImage>()
    val list: MutableList<IntoAuthNetImage> get() = listAuth

    /**
     * Removes every entry of the same fileType, then appends. If an entry of that type already
     * exists, its slot in the order is lost and the new item goes last.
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

    /**
     * Removes every entry equal to the item, by its equals, not only the first one.
     */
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
     * An entry is dropped when its fileType matches any one of the given types.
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

    fun getFromType(type: String): IntoAuthNetImage? {
        for (item in listAuth) {
            if (type == item.fileType) {
                return item
            }
        }
        return null
    }

    /**
     * Reports true as soon as any entry has the fileType s; an empty list gives false.
     */
    fun exist(s: String): Boolean {
        for (item in listAuth) {
            if (s == item.fileType) {
                return true
            }
        }
        return false
    }

}
