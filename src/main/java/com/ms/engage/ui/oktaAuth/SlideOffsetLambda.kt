package com.ms.engage.ui.oktaAuth

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * Slide offsets and transitions by type. 7: a vertical offset, the content's full height (slides from or to the
 * bottom edge); 23, 25, 27 and 29: the roll-up screens' enter transition, in from the right; 24, 26 and 28: their
 * exit transition, out to the left. The argument is the height for 7, the transition scope (not read) otherwise.
 */
class SlideOffsetLambda(private val type: Int) : (Any) -> Any {

    override fun invoke(p1: Any): Any = when (type) {
        7 -> p1 as Int
        23, 25, 27, 29 -> slideInHorizontally(initialOffsetX = { it }) + fadeIn()
        else -> slideOutHorizontally(targetOffsetX = { -it }) + fadeOut()
    }
}
