/*
 * Iterates an array in order, with a holding the next index; reading past the end restores a and
 * raises NoSuchElementException.
 */
package i.b.b

class a_2<out T>(array: Array<out T>) : Iterator<T> {
    @JvmField
    var a = 0

    @JvmField
    val b: Array<out T> = array

    override fun hasNext(): Boolean = a < b.size

    override fun next(): T {
        try {
            return b[a++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            a--
            throw NoSuchElementException(e.message)
        }
    }
}
