package stringutil

/** Joins display texts. */
object StringConcatHelper {

    /** [first] followed by [second]. */
    fun concat(first: String, second: String): String = first + second
}
