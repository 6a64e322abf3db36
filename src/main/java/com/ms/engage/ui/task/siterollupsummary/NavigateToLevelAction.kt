/*
 * Turns a tapped level into navigation: once the type check passes, it drops the current back
 * stack entry and opens the division, region, area or country screen. The route carries the level
 * id and the filter given at construction; a region with id 42 and filter f goes to Region.route +
 * "/42/f".
 */
package com.ms.engage.ui.task.siterollupsummary

import androidx.navigation.NavHostController
import com.ms.engage.utils.Constants

/**
 * Implements the function type, so an instance can be handed over directly wherever a LevelDetails
 * callback is expected.
 */
class NavigateToLevelAction(private val navController: NavHostController,
                            private val filter: String) : (LevelDetails) -> Unit {

    override fun invoke(levelDetails: LevelDetails) {
        // Matching is case-insensitive. A siteType that matches none of the four levels (a store)
        // leaves the current entry in place.
        if (LevelDetails.routeOf(levelDetails.siteType) == null) return
        // Popping first makes the new level replace the current screen rather than stack on it, so
        // Back does not return to the level just left.
        navController.popBackStack()
        if (levelDetails.siteType.equals(Constants.LEVEL_DIVISION, true)) {
            navController.navigate(
                "${SiteRollUpSummaryUiItems.PersonaNavList.Division.route}/${levelDetails.id}/$filter"
            )
        } else if (levelDetails.siteType.equals(Constants.LEVEL_REGION, true)) {
            navController.navigate(
                "${SiteRollUpSummaryUiItems.PersonaNavList.Region.route}/${levelDetails.id}/$filter"
            )
        } else if (levelDetails.siteType.equals(Constants.LEVEL_AREA, true)) {
            navController.navigate(
                "${SiteRollUpSummaryUiItems.PersonaNavList.Area.route}/${levelDetails.id}/$filter"
            )
        } else if (levelDetails.siteType.equals(Constants.LEVEL_COUNTRY, true)) {
            navController.navigate(
                "${SiteRollUpSummaryUiItems.PersonaNavList.Country.route}/${levelDetails.id}/$filter"
            )
        }
    }
}
