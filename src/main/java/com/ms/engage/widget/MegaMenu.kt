/*
 * Fetches the mega menu from the server and shows it in a dialog as three-column grids, one grid
 * per menu level. The reply's items are parsed into a tree of MegaMenuItem. The dialog's
 * ComposeView hosts a NavHost whose start screen lists the top items, and each SubMenuNav screen
 * looks up its parent by id in that same tree. In a MenuGridItemContent cell, a parent navigates
 * to its sub menu, and a page dismisses the dialog and opens the server address plus the page's
 * path in MAWebView.
 */
package com.ms.engage.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.ms.engage.Cache.Cache
import com.ms.engage.ui.MAWebView
import com.ms.engage.ui.task.TaskNavLambda
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility
import com.ms.engage.utils.Utility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/** An item of the mega menu: a page ([url], a path on the server) or a parent of [subMenus]. */
class MegaMenuItem(val id: String, val name: String, val url: String, val subMenus: ArrayList<MegaMenuItem>) {
    companion object {
        /**
         * Builds the tree recursively. id and name go through toString, so a missing one becomes
         * "null". A missing url becomes "", missing sub_menus give no children, and a child that
         * is not a map throws ClassCastException.
         */
        fun from(map: Map<*, *>): MegaMenuItem = MegaMenuItem(
            map["id"].toString(), map["name"].toString(), map["url"]?.toString() ?: "",
            (map["sub_menus"] as? List<*>).orEmpty().mapTo(ArrayList()) { from(it as Map<*, *>) }
        )

        /** The item [id] anywhere in [items]' tree. */
        fun find(items: List<MegaMenuItem>, id: String): MegaMenuItem? =
            items.firstNotNullOfOrNull { if (it.id == id) it else find(it.subMenus, id) }
    }
}

/** The sub menu of the parent item [parentId]. */
@Serializable
data class SubMenuNav(val parentId: String)

/** Whether the parent item whose sub menu the user opened last (Cache.megaMenuParentSelectionId) is in [list]. */
fun checkIfParentIdPresent(list: ArrayList<*>): Boolean =
    list.any { (it as MegaMenuItem).id == Cache.megaMenuParentSelectionId && it.subMenus.isNotEmpty() }

/**
 * A cell of the mega menu's grid: item [index] of [list]. A parent opens its sub menu (remembered when
 * [isTopLevel], so the menu reopens it); a page closes the menu and opens in the app's web view.
 */
class MenuGridItemContent(
    private val list: ArrayList<*>,
    private val context: Context,
    private val isTopLevel: Boolean,
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val dialog: Dialog
) {
    @Composable
    fun Content(scope: LazyGridItemScope, index: Int) {
        // The list is untyped, so an entry that is not a MegaMenuItem throws here.
        val item = list[index] as MegaMenuItem
        Column(
            Modifier.padding(4.dp).clickable {
                // Any item with children is treated as a parent, even when it also has a url.
                if (item.subMenus.isNotEmpty()) {
                    // Only top-level taps update the remembered parent, so opening a deeper sub
                    // menu keeps the id of its top-level ancestor.
                    if (isTopLevel) Cache.megaMenuParentSelectionId = item.id
                    // Pushes a typed route, and the NavHost's SubMenuNav destination looks this id
                    // up in the full tree.
                    navController.navigate(SubMenuNav(item.id))
                } else coroutineScope.launch {
                    // The dialog is dismissed before the web view starts, so the menu is not left
                    // open underneath.
                    dialog.dismiss()
                    // The item's path is appended to the server address exactly as it is, with no
                    // separator added: server "S" and path "/pages/1" give "S/pages/1".
                    context.startActivity(
                        Intent(context, MAWebView::class.java)
                            .putExtra("url", Utility.getServerUrl(context) + item.url)
                            .putExtra("title", item.name)
                            .putExtra("showHeaderBar", true)
                    )
                }
            }.padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(item.name, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            if (item.subMenus.isNotEmpty())
                // The arrow marks cells that open a sub menu rather than a page.
                Text("›", style = MaterialTheme.typography.titleMedium)
        }
    }
}

/** The mega menu: a dialog with the server's menu items in a grid, and their sub menus. */
object MegaMenu {

    fun show(activity: ComponentActivity) {
        // Request 1206 takes no parameters. sendRequest calls back on the main thread, so the
        // dialog is built on the UI thread.
        RequestUtility.sendRequest(Constants.JSON_MEGA_MENU, 1206, arrayOf()) { data, error ->
            if (data == null) {
                // On failure only the error message is shown, and no dialog is built.
                MAToast.makeText(activity, error, Toast.LENGTH_LONG)
                return@sendRequest
            }
            // A missing items list gives an empty menu rather than an error.
            val items = (data["items"] as? List<*>).orEmpty().mapTo(ArrayList()) { MegaMenuItem.from(it as Map<*, *>) }
            val dialog = ComponentDialog(activity)
            val view = ComposeView(activity)
            // The menu's NavHost keeps its screens' state in the activity's store.
            view.setViewTreeViewModelStoreOwner(activity)
            // Menu gets the activity as its context, so pages are started from the activity and
            // not from the dialog.
            view.setContent { MaterialTheme { Surface { Menu(items, activity, dialog) } } }
            dialog.setContentView(view)
            dialog.show()
        }
    }

    @Composable
    private fun Menu(items: ArrayList<MegaMenuItem>, context: Context, dialog: Dialog) {
        val navController = rememberNavController()
        val isMenuRedirected = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()

        @Composable
        fun Grid(title: String, list: ArrayList<MegaMenuItem>, topLevel: Boolean) = Column(Modifier.fillMaxWidth()) {
            Text(title, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
            LazyVerticalGrid(GridCells.Fixed(3)) {
                TaskNavLambda(list, isMenuRedirected, navController, context, topLevel, scope, dialog).invoke(this)
            }
        }

        // The start screen uses a plain string route, while sub menus use the typed SubMenuNav
        // route.
        NavHost(navController, startDestination = "megaMenu") {
            composable("megaMenu") { Grid("Menu", items, true) }
            composable<SubMenuNav> { entry ->
                val parent = MegaMenuItem.find(items, entry.toRoute<SubMenuNav>().parentId)
                // An id that is not in the tree shows an empty grid with no title instead of
                // failing.
                Grid(parent?.name ?: "", parent?.subMenus ?: ArrayList(), false)
            }
        }
    }
}
