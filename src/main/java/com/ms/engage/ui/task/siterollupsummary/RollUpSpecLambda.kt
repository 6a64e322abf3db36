/*
 * Maps an integer type to one of several unrelated jobs behind a single (Any) -> Any function.
 * Types 0 to 16 build vertical slide transitions from an AnimatedContentTransitionScope. Types 17,
 * 18 and 22 onward fill a lazy list or grid with loading placeholders, and 19 builds a styled text
 * view from a Context. Both the expected argument and the result type depend on the type chosen,
 * so the caller must pass the matching argument and cast the result itself; a mismatch throws
 * ClassCastException.
 */
package com.ms.engage.ui.task.siterollupsummary

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.focus.FocusState
import androidx.core.content.ContextCompat
import com.ms.engage.R
import com.ms.engage.ui.assistant.ListItemKeyProvider
import com.ms.engage.ui.feed.holder.NonScrollingTextView
import com.ms.engage.ui.oktaAuth.SlideOffsetLambda
import com.ms.engage.ui.uac.composeui.LoadingGridCell
import com.ms.engage.ui.uac.composeui.LoadingListRow
import com.ms.engage.utils.Utility

// Selects a transition, list content or view factory by type.
@Suppress("UNCHECKED_CAST")
class RollUpSpecLambda(private val type: Int) : (Any) -> Any {

    /**
     * The scope is never read; slideIn and slideOut take it only so invoke can pass its argument
     * through. Both get their offset function from SlideOffsetLambda(7).
     */
    private fun slideIn(scope: AnimatedContentTransitionScope<*>): EnterTransition {
        return slideInVertically(
            initialOffsetY = SlideOffsetLambda(7) as (Int) -> Int
        )
    }

    private fun slideOut(scope: AnimatedContentTransitionScope<*>): ExitTransition {
        // Adds a fade to the slide, so exits fade as well as slide while entries only slide.
        return slideOutVertically(
            targetOffsetY = SlideOffsetLambda(7) as (Int) -> Int
        ) + fadeOut()
    }

    override fun invoke(p1: Any): Any {
        // Slide-ins are types 1, 2, 4, 6, 8, 10, 13 and 15, and slide-outs are 0, 3, 5, 7, 9, 11,
        // 12, 14 and 16. This matches how RollUpNavGraphBuilder pairs enter and exit.
        return when (type) {
            0 -> slideOut(p1 as AnimatedContentTransitionScope<*>)
            1 -> slideIn(p1 as AnimatedContentTransitionScope<*>)
            2 -> slideIn(p1 as AnimatedContentTransitionScope<*>)
            3 -> slideOut(p1 as AnimatedContentTransitionScope<*>)
            4 -> slideIn(p1 as AnimatedContentTransitionScope<*>)
            5 -> slideOut(p1 as AnimatedContentTransitionScope<*>)
            6 -> slideIn(p1 as AnimatedContentTransitionScope<*>)
            7 -> slideOut(p1 as AnimatedContentTransitionScope<*>)
            8 -> slideIn(p1 as AnimatedContentTransitionScope<*>)
            9 -> slideOut(p1 as AnimatedContentTransitionScope<*>)
            10 -> slideIn(p1 as AnimatedContentTransitionScope<*>)
            11 -> slideOut(p1 as AnimatedContentTransitionScope<*>)
            12 -> slideOut(p1 as AnimatedContentTransitionScope<*>)
            13 -> slideIn(p1 as AnimatedContentTransitionScope<*>)
            14 -> slideOut(p1 as AnimatedContentTransitionScope<*>)
            15 -> slideIn(p1 as AnimatedContentTransitionScope<*>)
            16 -> slideOut(p1 as AnimatedContentTransitionScope<*>)
            17 -> {
                val scope = p1 as LazyListScope
                // Adds 15 separate unkeyed rows, so Compose tells them apart by position.
                repeat(15) {
                    scope.item { LoadingListRow() }
                }
                // Placeholder branches work by adding to the scope; they return Unit only because
                // invoke must return a value.
                Unit
            }
            18 -> {
                val scope = p1 as LazyGridScope
                // Adds ten grid placeholder cells in one call, without keys.
                scope.items(10) { LoadingGridCell() }
                Unit
            }
            19 -> {
                val context = p1 as Context
                val view = NonScrollingTextView(context)
                // Sets a top padding from Utility.convertSizeInDP for 8; left, right and bottom
                // stay 0.
                view.setPadding(0, Utility.convertSizeInDP(context, 8), 0, 0)
                // LinkMovementMethod lets links in the text respond to taps.
                view.movementMethod = LinkMovementMethod.getInstance()
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                view.setTextColor(ContextCompat.getColor(context, R.color.black_dark))
                // The view itself is the result, so the caller must cast it back to
                // NonScrollingTextView.
                view
            }
            20 -> {
                p1 as LinearLayout
                Unit
            }
            21 -> {
                p1 as FocusState
                Unit
            }
            22 -> {
                val scope = p1 as LazyListScope
                // Types 22 to 28 differ only in row count: 20 rows for 22, 23 and 26, and 10 for
                // 24, 25, 27 and 28. Each row takes its key from ListItemKeyProvider(2).
                scope.items(
                    20,
                    key = ListItemKeyProvider(2) as (Int) -> Any,
                ) { LoadingListRow() }
                Unit
            }
            23 -> {
                val scope = p1 as LazyListScope
                scope.items(
                    20,
                    key = ListItemKeyProvider(2) as (Int) -> Any,
                ) { LoadingListRow() }
                Unit
            }
            24 -> {
                val scope = p1 as LazyListScope
                scope.items(
                    10,
                    key = ListItemKeyProvider(2) as (Int) -> Any,
                ) { LoadingListRow() }
                Unit
            }
            25 -> {
                val scope = p1 as LazyListScope
                scope.items(
                    10,
                    key = ListItemKeyProvider(2) as (Int) -> Any,
                ) { LoadingListRow() }
                Unit
            }
            26 -> {
                val scope = p1 as LazyListScope
                scope.items(
                    20,
                    key = ListItemKeyProvider(2) as (Int) -> Any,
                ) { LoadingListRow() }
                Unit
            }
            27 -> {
                val scope = p1 as LazyListScope
                scope.items(
                    10,
                    key = ListItemKeyProvider(2) as (Int) -> Any,
                ) { LoadingListRow() }
                Unit
            }
            28 -> {
                val scope = p1 as LazyListScope
                scope.items(
                    10,
                    key = ListItemKeyProvider(2) as (Int) -> Any,
                ) { LoadingListRow() }
                Unit
            }
            else -> {
                // Any other type, negative ones included, also treats the argument as a
                // LazyListScope and adds 10 keyed placeholder rows. An unknown type therefore only
                // fails if its argument is not a list scope.
                val scope = p1 as LazyListScope
                scope.items(
                    10,
                    key = ListItemKeyProvider(2) as (Int) -> Any,
                ) { LoadingListRow() }
                Unit
            }
        }
    }
}
