/*
 * Each class here stores the arguments of one composable call and replays that call from
 * Content(), forwarding every argument unchanged and in its original order. No state is shared
 * between the classes. State holders such as MutableState and MutableIntState are passed as the
 * same objects the caller gave, so the called composable reads their current values whenever
 * Content() runs. Plain values like strings and booleans stay as they were when the holder was
 * built.
 */
package com.ms.engage.ui.dashboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.ms.engage.ui.dashboard.viewmodels.GovernanceItem
import com.ms.engage.ui.oktaAuth.THForgotPassConnectingURLVM
import com.ms.engage.ui.oktaAuth.THForgotPasswordViaApiUI
import com.ms.engage.ui.reward.AboutUi
import com.ms.engage.ui.watsonline.CustomScheduleActivity
import com.ms.engage.ui.watsonline.ShowCustomScheduleScreen
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.ui.calendar.EventCard
import com.ms.masharemodule.ui.calendar.TabLayout
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.schedule.ShowEmployeeEntitlementDetails
import com.ms.masharemodule.ui.schedule.viewmodel.CustomEntitlementViewModel
import androidx.compose.runtime.Composer

/**
 * Content() hands the view model, subjectId and the four callbacks to THForgotPasswordViaApiUI as
 * they are. Invoking any of those callbacks from the screen runs the caller's own code, for
 * example closeActivity or handleBackButton.
 */
class ComposeContentLambda(private val thAuthURLVM: THForgotPassConnectingURLVM, private val subjectId: String?, private val closeActivity: () -> Unit, private val hideProgressBar: () -> Unit, private val changeTitle: () -> Unit, private val handleBackButton: (Any) -> Unit, private val changed: Int) {
    @Composable
    fun Content() {
        THForgotPasswordViaApiUI(
            thAuthURLVM,
            subjectId,
            closeActivity,
            hideProgressBar,
            changeTitle,
            handleBackButton
        )
    }
}

/**
 * The same CustomScheduleActivity instance and the same tempHideStoreScheduleTab holder are
 * forwarded. A value written into that holder by either side is visible to the other on the next
 * composition.
 */
class ComposeContentLambda2(private val activity: CustomScheduleActivity, private val tabSourceName: String, private val colorModel: ColorModel, private val tempHideStoreScheduleTab: MutableState<Boolean>, private val setToolbar: (Any?) -> Unit, private val showAddOption: (Any?) -> Unit, private val changed: Int) {
    @Composable
    fun Content() {
        ShowCustomScheduleScreen(
            activity,
            tabSourceName,
            colorModel,
            tempHideStoreScheduleTab,
            setToolbar,
            showAddOption
        )
    }
}
/**
 * tabIndex and refreshUIOnTabClick are holders rather than plain values. A replay therefore starts
 * from the tab index current at call time, not the index when this object was built. tabTitles is
 * the same ArrayList, so later edits to it also show up.
 */
class ComposeContentLambda3(
    private val tabIndex: MutableIntState,
    private val tabTitles: ArrayList<String>,
    private val calenderViewModel: CalenderViewModel,
    private val rememberLazyListState: (Any?) -> Unit,
    private val nativeMethodHandler: NativeMethodHandler?,
    private val refreshUIOnTabClick: MutableState<Boolean>,
    private val changed: Int,
) {
    @Composable
    fun Content() {
        TabLayout(
            tabIndex,
            tabTitles,
            calenderViewModel,
            rememberLazyListState,
            nativeMethodHandler,
            refreshUIOnTabClick
        )
    }
}
/**
 * The captured Event instance is reused on every replay. retry is forwarded as-is, so the card
 * triggers whatever retry logic the caller supplied.
 */
class ComposeContentLambda4(
    private val event: Event,
    private val calenderViewModel: CalenderViewModel,
    private val isNetworkAvailable: MutableState<Boolean>,
    private val nativeMethodHandler: NativeMethodHandler?,
    private val retry: () -> Unit,
    private val refreshUIOnClick: MutableState<Boolean>,
    private val changed: Int,
) {
    @Composable
    fun Content() {
        EventCard(
            event,
            calenderViewModel,
            isNetworkAvailable,
            nativeMethodHandler,
            retry,
            refreshUIOnClick
        )
    }
}

/**
 * Four of the arguments are MutableState<String> holders. Their contents are read when the details
 * screen composes, so text updated after construction is what gets shown.
 */
class ComposeContentLambda5(
    private val viewModel: CustomEntitlementViewModel,
    private val employeeName: MutableState<String>,
    private val employeeID: MutableState<String>,
    private val colorModel: ColorModel,
    private val contractHours: MutableState<String>,
    private val balanceModifiedDate: MutableState<String>,
    private val changed: Int,
) {
    @Composable
    fun Content() {
        ShowEmployeeEntitlementDetails(
            viewModel,
            employeeName,
            employeeID,
            colorModel,
            contractHours,
            balanceModifiedDate
        )
    }
}
/**
 * AlertOptionsDialog is a member of the captured GovernanceListUi, so a replay targets that exact
 * instance and its three dialog-state holders.
 */
class ComposeContentLambda6(
    private val ui: GovernanceListUi,
    private val options: ArrayList<String>,
    private val selectedGovernanceItemState: MutableState<GovernanceItem?>,
    private val unverifiedDialogState: MutableState<Boolean>,
    private val markAsVerifiedDialogState: MutableState<Boolean>,
    private val onDismissRequest: () -> Unit,
    private val changed: Int,
) {
    @Composable
    fun Content() {
        ui.AlertOptionsDialog(
            options,
            selectedGovernanceItemState,
            unverifiedDialogState,
            markAsVerifiedDialogState,
            onDismissRequest
        )
    }
}
/**
 * model is typed Any and is forwarded without a cast, so AboutUi decides how to read it. modifier
 * is reused unchanged.
 */
class ComposeContentLambda7(
    private val brandName: String,
    private val description: String,
    private val modifier: Modifier,
    private val model: Any,
    private val via: String,
    private val onClick: () -> Unit,
    private val changed: Int,
) {
    @Composable
    fun Content() {
        AboutUi(
            brandName,
            description,
            modifier,
            model,
            via,
            onClick
        )
    }
}
