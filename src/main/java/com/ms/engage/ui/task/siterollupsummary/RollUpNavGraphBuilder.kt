/*
 * Registers the roll-up destinations on a navigation graph. Each route is a base route followed by
 * /{siteId}/{filter}, the same shape that NavigateToLevelAction builds. The four single-level
 * routes show RollUpScreenContent with the filter, user site id, controller and toolbar held here.
 * The nine two-level routes show ToolbarScreenContent with only the controller and toolbar. Each
 * screen also gets its own number and the back stack entry. Transitions come from RollUpSpecLambda
 * or SlideOffsetLambda, picked by index.
 */
package com.ms.engage.ui.task.siterollupsummary

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.ms.engage.ui.oktaAuth.SlideOffsetLambda
import com.ms.engage.ui.task.ToolbarScreenContent
import com.ms.engage.widget.MAToolBar

/**
 * These match the receiver-lambda shape that composable expects for enterTransition and
 * exitTransition, so the function objects below can be cast to them.
 */
private typealias EnterSpec = AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
private typealias ExitSpec = AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?

class RollUpNavGraphBuilder(
    private val filter: String,
    private val userSiteId: String,
    private val navController: NavHostController,
    private val maToolBar: MAToolBar
) : (NavGraphBuilder) -> Unit {
    // Needed for the casts from (Any) -> Any to EnterSpec and ExitSpec. At runtime a lambda with
    // receiver is a one-argument function taking the scope, so the cast holds. A wrong index only
    // fails when the transition actually runs.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(navHost: NavGraphBuilder) {
        // Country sets no transitions, so it falls back to whatever the enclosing host uses.
        navHost.composable(
            SiteRollUpSummaryUiItems.PersonaNavList.Country.route + "/{siteId}/{filter}"
        ) {
            // The last argument differs per route (Country 1, Division 2, Region 3, Area 0), so it
            // must stay in step with how RollUpScreenContent reads it.
            RollUpScreenContent(filter, userSiteId, navController, maToolBar, 1).Content(this, it)
        }

        // Indices 1 and 12 select RollUpSpecLambda's slide-in and slide-out. Any index given to
        // RollUpSpecLambda here must pick a transition branch, 0 to 16. The other branches return
        // Unit or a view, which fail the cast once invoked.
        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.Division.route + "/{siteId}/{filter}",
            enterTransition = RollUpSpecLambda(1) as EnterSpec,
            exitTransition = RollUpSpecLambda(12) as ExitSpec) {
            RollUpScreenContent(filter, userSiteId, navController, maToolBar, 2).Content(this, it)
        }

        // Region, Area and CountryRegion use SlideOffsetLambda indices 23 to 28 as enter/exit
        // pairs.
        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.Region.route + "/{siteId}/{filter}",
            enterTransition = SlideOffsetLambda(23) as EnterSpec,
            exitTransition = SlideOffsetLambda(24) as ExitSpec) {
            RollUpScreenContent(filter, userSiteId, navController, maToolBar, 3).Content(this, it)
        }

        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.Area.route + "/{siteId}/{filter}",
            enterTransition = SlideOffsetLambda(25) as EnterSpec,
            exitTransition = SlideOffsetLambda(26) as ExitSpec) {
            RollUpScreenContent(filter, userSiteId, navController, maToolBar, 0).Content(this, it)
        }

        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.CountryRegion.route + "/{siteId}/{filter}",
            enterTransition = SlideOffsetLambda(27) as EnterSpec,
            exitTransition = SlideOffsetLambda(28) as ExitSpec) {
            // The two-level routes pass ToolbarScreenContent the numbers 2 to 10, in the order
            // they are listed.
            ToolbarScreenContent(navController, maToolBar, 2).Content(this, it)
        }

        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.CountryArea.route + "/{siteId}/{filter}",
            enterTransition = SlideOffsetLambda(29) as EnterSpec,
            exitTransition = RollUpSpecLambda(0) as ExitSpec) {
            ToolbarScreenContent(navController, maToolBar, 3).Content(this, it)
        }

        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.DivisionCountry.route + "/{siteId}/{filter}",
            enterTransition = RollUpSpecLambda(2) as EnterSpec,
            exitTransition = RollUpSpecLambda(3) as ExitSpec) {
            ToolbarScreenContent(navController, maToolBar, 4).Content(this, it)
        }

        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.DivisionArea.route + "/{siteId}/{filter}",
            enterTransition = RollUpSpecLambda(4) as EnterSpec,
            exitTransition = RollUpSpecLambda(5) as ExitSpec) {
            ToolbarScreenContent(navController, maToolBar, 5).Content(this, it)
        }


        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.RegionCountry.route + "/{siteId}/{filter}",
            enterTransition = RollUpSpecLambda(6) as EnterSpec,
            exitTransition = RollUpSpecLambda(7) as ExitSpec) {
            ToolbarScreenContent(navController, maToolBar, 6).Content(this, it)
        }
        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.RegionDivision.route + "/{siteId}/{filter}",
            enterTransition = RollUpSpecLambda(8) as EnterSpec,
            exitTransition = RollUpSpecLambda(9) as ExitSpec) {
            ToolbarScreenContent(navController, maToolBar, 7).Content(this, it)
        }
        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.AreaCountry.route + "/{siteId}/{filter}",
            enterTransition = RollUpSpecLambda(10) as EnterSpec,
            exitTransition = RollUpSpecLambda(11) as ExitSpec) {
            ToolbarScreenContent(navController, maToolBar, 8).Content(this, it)
        }
        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.AreaDivision.route + "/{siteId}/{filter}",
            enterTransition = RollUpSpecLambda(13) as EnterSpec,
            exitTransition = RollUpSpecLambda(14) as ExitSpec) {
            ToolbarScreenContent(navController, maToolBar, 9).Content(this, it)
        }
        navHost.composable(SiteRollUpSummaryUiItems.PersonaNavList.AreaRegion.route + "/{siteId}/{filter}",
            enterTransition = RollUpSpecLambda(15) as EnterSpec,
            exitTransition = RollUpSpecLambda(16) as ExitSpec) {
            ToolbarScreenContent(navController, maToolBar, 10).Content(this, it)
        }
    }
}
