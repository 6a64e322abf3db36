/*
 * Draws the two tables of the custom schedule, actual hours and entitlement, each for the week its
 * view model holds. Each tab's Content starts the view model's load whenever weekNumber changes.
 * It then draws a heading row and a 2dp theme-coloured line, and leaves the body to TableBody,
 * which shows shimmer, error text or one row per item based on the view model's state. Every label
 * goes through scheduleString, which passes the current locale's language to StringUtil, and every
 * hour value goes through hoursText, which rounds to one decimal. In the entitlement tab, a tapped
 * row's fields are kept in remembered state that opens a details dialog.
 */
package com.ms.masharemodule.ui.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.ms.masharemodule.CustomScheduleRepo
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.schedule.viewmodel.CustomActualHoursViewModel
import com.ms.masharemodule.ui.schedule.viewmodel.CustomEntitlementViewModel
import com.ms.masharemodule.ui.schedule.viewmodel.CustomTableViewModel
import com.ms.masharemodule.ui.utility.StringUtil
import com.valentinilk.shimmer.shimmer
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.actual
import masharemodule.shared.generated.resources.balance
import masharemodule.shared.generated.resources.balance_modified_on
import masharemodule.shared.generated.resources.contract_hours
import masharemodule.shared.generated.resources.difference
import masharemodule.shared.generated.resources.employee
import masharemodule.shared.generated.resources.employee_id
import masharemodule.shared.generated.resources.entitled
import masharemodule.shared.generated.resources.scheduled
import masharemodule.shared.generated.resources.taken
import org.jetbrains.compose.resources.StringResource
import kotlin.math.roundToInt

/** A schedule string in the user's language. */
@Composable
fun scheduleString(key: StringResource): String = StringUtil.getMAString(key, Locale.current.language)

/** Hours with one decimal: 7.25 -> "7.3". */
fun hoursText(hours: Double): String = ((hours * 10).roundToInt() / 10.0).toString()

/**
 * A full-width bar of the given thickness. The caller's modifier goes first, so RowDivider's
 * padding insets the bar by 10dp on each side.
 */
@Composable
private fun Line(color: String, thickness: Dp, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(thickness).background(color.toComposeColor()))
}

/** Between two sections. */
@Composable
fun HorizontalDivider(colorModel: ColorModel) = Line(colorModel.greyButtonBGColor, 1.dp)

/** Between two rows of a table. */
@Composable
fun RowDivider(colorModel: ColorModel) = Line(colorModel.greyButtonBGColor, 0.5.dp, Modifier.padding(horizontal = 10.dp))

/** Under a table's title row. */
@Composable
fun TitleDivider(colorModel: ColorModel) = Line(colorModel.themeColor, 2.dp)

/** A table row: the first cell (the employee) takes twice the width of the others. */
@Composable
private fun TableRow(cells: List<String>, colorModel: ColorModel, isTitle: Boolean = false, modifier: Modifier = Modifier) {
    // Cells share the width by weight. With four cells, the weights 2, 1, 1, 1 give the first cell
    // 40% and each other cell 20%. With two cells, the first gets two thirds.
    Row(modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp)) {
        cells.forEachIndexed { index, cell ->
            Text(
                cell,
                modifier = Modifier.weight(if (index == 0) 2f else 1f),
                color = (if (isTitle) colorModel.dark_gray else colorModel.black_dark).toComposeColor(),
                fontSize = if (isTitle) 13.sp else 14.sp,
                fontWeight = if (isTitle) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}

/** Grey bars that shimmer where a table's rows will show. */
@Composable
fun ShowTableShimmer(colorModel: ColorModel) {
    // Four placeholder rows whose bars use the same 2, 1, 1, 1 weights as the table, so the
    // shimmer lines up with the columns that replace it.
    Column(Modifier.shimmer()) {
        repeat(4) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp)) {
                listOf(2f, 1f, 1f, 1f).forEach { weight ->
                    Box(
                        Modifier.weight(weight).padding(end = 8.dp).height(14.dp)
                            .clip(RoundedCornerShape(4.dp)).background(colorModel.greyButtonBGColor.toComposeColor())
                    )
                }
            }
        }
    }
}

/** The entitlement table's title row. */
@Composable
fun ShowTableEntitlement(colorModel: ColorModel) {
    // The column order employee, entitled, taken, balance must stay in step with the cells that
    // EntitlementScheduleContent builds for each row.
    TableRow(
        listOf(scheduleString(Res.string.employee), scheduleString(Res.string.entitled), scheduleString(Res.string.taken), scheduleString(Res.string.balance)),
        colorModel, isTitle = true
    )
}

/** A table's body: shimmer while loading, the failure's message, or a row for each item. */
@Composable
private fun <T> TableBody(viewModel: CustomTableViewModel<T>, row: @Composable (T) -> Unit) {
    val colorModel = viewModel.colorModel
    // The cases are checked in order. While showProgress is true, the shimmer hides any old error
    // or rows, and an error message hides the rows. With no rows and no error, nothing is drawn.
    when {
        viewModel.showProgress.value -> ShowTableShimmer(colorModel)
        viewModel.errorMessage.value.isNotEmpty() -> Text(
            viewModel.errorMessage.value, Modifier.padding(10.dp), color = colorModel.dark_gray.toComposeColor()
        )
        else -> viewModel.rows.value.forEach {
            row(it)
            // A divider follows every row, including the last one.
            RowDivider(colorModel)
        }
    }
}

/** The actual-hours tab: each employee's scheduled and clocked hours in the week, and the difference. */
class ActualHoursScheduleContent(val viewModel: CustomActualHoursViewModel, val repository: CustomScheduleRepo) {

    /**
     * Declared as a LazyItemScope extension, so it can only be called from inside a lazy list
     * item.
     */
    @Composable
    fun LazyItemScope.Content() {
        // weekNumber is Compose state, so a new week restarts this effect. That cancels any load
        // still running and starts one for the new week.
        LaunchedEffect(viewModel.weekNumber) { viewModel.load(repository) }
        val colorModel = viewModel.colorModel
        Column {
            TableRow(
                listOf(
                    scheduleString(Res.string.employee), scheduleString(Res.string.scheduled),
                    scheduleString(Res.string.actual), scheduleString(Res.string.difference)
                ),
                colorModel, isTitle = true
            )
            TitleDivider(colorModel)
            TableBody(viewModel) {
                // The difference uses the unrounded hours and is rounded on its own. For example,
                // scheduled 7.96 and actual 8.04 show as 8.0 and 8.0, with a difference of +0.1.
                val difference = it.actual_hours - it.scheduled_hours
                // Only a positive difference gets a "+", since hoursText already puts "-" on a
                // negative one, and whole values keep ".0". So 9.5 against 8 shows "+1.5", and 8
                // against 8 shows "0.0".
                TableRow(
                    listOf(
                        it.name, hoursText(it.scheduled_hours), hoursText(it.actual_hours),
                        (if (difference > 0) "+" else "") + hoursText(difference)
                    ),
                    colorModel
                )
            }
        }
    }
}

/** The entitlement tab: each employee's holiday hours; a row's tap shows the employee's details. */
class EntitlementScheduleContent(val viewModel: CustomEntitlementViewModel, val repository: CustomScheduleRepo) {

    @Composable
    fun LazyItemScope.Content() {
        LaunchedEffect(viewModel.weekNumber) { viewModel.load(repository) }
        val colorModel = viewModel.colorModel
        // The tapped row's fields are copied into these four values. employeeID also serves as the
        // open flag of the details dialog, so a row whose employee_id is empty never opens it.
        val employeeName = remember { mutableStateOf("") }
        val employeeID = remember { mutableStateOf("") }
        val contractHours = remember { mutableStateOf("") }
        val balanceModifiedDate = remember { mutableStateOf("") }
        Column {
            ShowTableEntitlement(colorModel)
            TitleDivider(colorModel)
            TableBody(viewModel) {
                TableRow(
                    listOf(it.name, hoursText(it.entitled_hours), hoursText(it.taken_hours), hoursText(it.balance_hours)),
                    colorModel,
                    modifier = Modifier.clickable {
                        // All four values change in one click handler, so the next composition
                        // sees them together.
                        employeeName.value = it.name
                        contractHours.value = it.contract_hours
                        balanceModifiedDate.value = it.balance_modified_date
                        employeeID.value = it.employee_id
                    }
                )
            }
        }
        // Dismissing the dialog clears employeeID, which removes the dialog from composition. The
        // other three values stay until the next tap overwrites them.
        if (employeeID.value.isNotEmpty()) {
            ShowEmployeeEntitlementDetails(viewModel, employeeName, employeeID, colorModel, contractHours, balanceModifiedDate)
        }
    }
}

/** One employee's entitlement in a dialog; closing it clears employeeID. */
@Composable
fun ShowEmployeeEntitlementDetails(
    viewModel: CustomEntitlementViewModel,
    employeeName: MutableState<String>,
    employeeID: MutableState<String>,
    colorModel: ColorModel,
    contractHours: MutableState<String>,
    balanceModifiedDate: MutableState<String>
) {
    // The hours are looked up again in the current rows by id, and firstOrNull takes the first
    // match if ids repeat. If a reload for another week drops the employee, the three hour lines
    // are left out, while the copied name, contract hours and date still show.
    val employee = viewModel.rows.value.firstOrNull { it.employee_id == employeeID.value }
    Dialog(onDismissRequest = { employeeID.value = "" }) {
        Card(colors = CardDefaults.cardColors(containerColor = colorModel.cardWhiteColor.toComposeColor())) {
            Column(Modifier.padding(16.dp)) {
                Text(
                    employeeName.value, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                    color = colorModel.black_dark.toComposeColor(), modifier = Modifier.padding(bottom = 8.dp)
                )
                TitleDivider(colorModel)
                // Contract hours and the modified date are shown as the server's strings, unlike
                // the hour lines, which pass through hoursText.
                DetailLine(scheduleString(Res.string.employee_id), employeeID.value, colorModel)
                DetailLine(scheduleString(Res.string.contract_hours), contractHours.value, colorModel)
                if (employee != null) {
                    DetailLine(scheduleString(Res.string.entitled), hoursText(employee.entitled_hours), colorModel)
                    DetailLine(scheduleString(Res.string.taken), hoursText(employee.taken_hours), colorModel)
                    DetailLine(scheduleString(Res.string.balance), hoursText(employee.balance_hours), colorModel)
                }
                DetailLine(scheduleString(Res.string.balance_modified_on), balanceModifiedDate.value, colorModel)
            }
        }
    }
}

@Composable
private fun DetailLine(title: String, value: String, colorModel: ColorModel) {
    Column {
        // Each detail is drawn as a two-cell table row with a divider under it, so the title takes
        // two thirds of the width.
        TableRow(listOf(title, value), colorModel)
        RowDivider(colorModel)
    }
}
