/*
 * Shows the user's site roll-up. One request fetches the user's own site, and once it arrives a
 * navigation host opens on that site's level screen with the "all" filter. Until then the screen
 * shows the request's error message, or a loading list while there is neither a site nor an error.
 * The toolbar object is made once and shared by the scaffold's top bar and by the screens, which
 * set its title.
 */
package com.ms.engage.ui.task.siterollupsummary

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility
import com.ms.engage.widget.MAToolBar

/** The site roll-up summary: starts at the user's own site, on its level's screen, counting all tasks. */
class SiteRollUpSummaryActivity : ComponentActivity() {

    /**
     * Null until the server's reply carries a site map, and the navigation host is only created
     * once it is set.
     */
    private val userSite = mutableStateOf<LevelDetails?>(null)
    private val error = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RequestUtility.sendRequest(Constants.JSON_ROLL_UP_USER_SITE, 1205, arrayOf()) { data, message ->
            error.value = message
            // A reply without a "site" map leaves this null, so the error or loading view stays on
            // screen.
            userSite.value = (data?.get("site") as? Map<*, *>)?.let { LevelDetails.from(it) }
        }
        // Made outside setContent so that one toolbar instance is both drawn in the top bar and
        // handed to the graph's screens.
        val headerBar = MAToolBar(this)
        setContent {
            MaterialTheme {
                Scaffold(topBar = { headerBar.Content() }) { padding ->
                    val site = userSite.value
                    // A site is checked before the error, so a reply that carries both still opens
                    // the roll-up.
                    when {
                        site != null -> {
                            val navController = rememberNavController()
                            // Remembered so the graph keeps one builder across recompositions,
                            // starting from the user's site id and the "all" filter.
                            val builder = remember { RollUpNavGraphBuilder("all", site.id, navController, headerBar) }
                            // The start route is a pattern such as
                            // "rollUpCountry/{siteId}/{filter}" for a country site. It fills in no
                            // values, so the first screen falls back to the builder's site id and
                            // filter.
                            NavHost(
                                navController, "${LevelDetails.routeOf(site.siteType)}/{siteId}/{filter}",
                                Modifier.padding(padding), builder = builder
                            )
                        }
                        error.value.isNotEmpty() -> Text(error.value, Modifier.padding(padding).padding(16.dp))
                        else -> LazyColumn(Modifier.padding(padding)) { RollUpSpecLambda(22).invoke(this) }
                    }
                }
            }
        }
    }
}
