/*
 * Copies a collection's elements into an array by walking its iterator rather than trusting its
 * reported size. Both versions fill slots one by one, grow through newCapacity when the iterator
 * yields more than expected, and trim when it yields fewer. The second reuses the caller's array
 * when it is large enough.
 */
@file:JvmName("b_2")

package i.b.b

// Shared empty array
@JvmField
val a: Array<Any?> = arrayOfNulls(0)

/**
 * Returns an array containing all elements of [collection].
 */
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // Estimate capacity
            var result = arrayOfNulls<Any>(size)
            // i1 is the slot being filled and i the count after filling it.
            var i1 = 0
            while (true) {
                val i = i1 + 1
                result[i1] = iterator.next()
                // When the array is full, return it if the iterator is done, else grow it; e.g.
                // size 4 but a fifth element gives copyOf(6).
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    result = result.copyOf(newCapacity(i))
                } else if (!iterator.hasNext()) {
                    // Fewer elements than the reported size arrived, so trim to the count filled.
                    return result.copyOf(i)
                }
                i1 = i
            }
        }
    }
    return a
}

/**
 * Returns an array containing all elements of [collection], filled into [array]
 * or into a new array of its component type when [array] is too small.
 */
@Suppress("UNCHECKED_CAST")
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    var i1 = 0
    if (size == 0) {
        if (array.size > 0) array[0] = null
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // Reflection keeps the component type of the caller's array, so the result can be
                // cast back to that type.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val i = i1 + 1
                result[i1] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    result = result.copyOf(newCapacity(i))
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        // Mark the end of the elements inside the caller's larger array
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
                i1 = i
            }
        }
        // Reached when size is nonzero but the iterator yields nothing.
        if (array.size > 0) array[0] = null
    }
    return array
}

private fun newCapacity(minCapacity: Int): Int {
    // Grows by about half, e.g. 4 gives 13 >>> 1 = 6.
    var newSize = (minCapacity * 3 + 1).ushr(1)
    if (newSize <= minCapacity) {
        // overflow
        if (minCapacity < Integer.MAX_VALUE - 2)
            newSize = Integer.MAX_VALUE - 2
        else
            throw OutOfMemoryError()
    }
    return newSize
}
