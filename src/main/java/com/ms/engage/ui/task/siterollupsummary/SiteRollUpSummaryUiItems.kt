package com.ms.engage.ui.task.siterollupsummary

import com.ms.engage.utils.Constants

/** The roll-up summary's screens, one a site level, and the combined views of one level's sites from another. */
object SiteRollUpSummaryUiItems {
    sealed class PersonaNavList(val route: String) {
        object Country : PersonaNavList("rollUpCountry")
        object Division : PersonaNavList("rollUpDivision")
        object Region : PersonaNavList("rollUpRegion")
        object Area : PersonaNavList("rollUpArea")
        object CountryRegion : PersonaNavList("rollUpCountryRegion")
        object CountryArea : PersonaNavList("rollUpCountryArea")
        object DivisionCountry : PersonaNavList("rollUpDivisionCountry")
        object DivisionArea : PersonaNavList("rollUpDivisionArea")
        object RegionCountry : PersonaNavList("rollUpRegionCountry")
        object RegionDivision : PersonaNavList("rollUpRegionDivision")
        object AreaCountry : PersonaNavList("rollUpAreaCountry")
        object AreaDivision : PersonaNavList("rollUpAreaDivision")
        object AreaRegion : PersonaNavList("rollUpAreaRegion")
    }
}

/** A site of the company at one level ([siteType], see Constants.LEVEL_*), with how many of its tasks are done. */
class LevelDetails(val siteType: String, val id: String, val name: String, val total: Int, val done: Int) {
    companion object {
        /** A site as the server sends it (id, name, site_type, total, done). */
        fun from(map: Map<*, *>) = LevelDetails(
            map["site_type"].toString(), map["id"].toString(), map["name"].toString(),
            map["total"] as? Int ?: 0, map["done"] as? Int ?: 0
        )

        /** The roll-up screen of [siteType]'s level (null for a level that has none, a store). */
        fun routeOf(siteType: String): String? = when (siteType.lowercase()) {
            Constants.LEVEL_COUNTRY -> SiteRollUpSummaryUiItems.PersonaNavList.Country.route
            Constants.LEVEL_DIVISION -> SiteRollUpSummaryUiItems.PersonaNavList.Division.route
            Constants.LEVEL_REGION -> SiteRollUpSummaryUiItems.PersonaNavList.Region.route
            Constants.LEVEL_AREA -> SiteRollUpSummaryUiItems.PersonaNavList.Area.route
            else -> null
        }
    }
}
