package com.ms.engage.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ms.engage.R
import com.ms.engage.ui.calendar.AddEditEventActivity
import com.ms.engage.ui.calendar.CalendarActivity
import com.ms.engage.ui.calendar.EventDetailsActivity
import com.ms.engage.ui.company.CompanyInfoActivity
import com.ms.engage.ui.feed.recognition.RecognitionMessageActivity
import com.ms.engage.ui.picker.SearchPickerActivity
import com.ms.engage.ui.survey.SurveyResponseListActivity
import com.ms.engage.ui.trackers.TrackerFormActivity
import com.ms.engage.ui.calendar.ReminderActivity
import com.ms.engage.ui.schedule.MyStoreScheduleActivity
import com.ms.engage.ui.watsonline.CustomScheduleActivity
import com.ms.engage.ui.dashboard.GovernanceListActivity
import com.ms.engage.ui.oktaAuth.ForgotPasswordActivity
import com.ms.engage.ui.task.OnBoardingJourneyActivity
import com.ms.engage.ui.task.TaskNavActivity
import com.ms.engage.ui.task.siterollupsummary.SiteRollUpSummaryActivity

/** The app's start: one row for each screen the app offers. */
class LauncherActivity : ComponentActivity() {

    /** A row of the start screen: its label and the intent it starts. */
    class Entry(val label: String, val intent: (Activity) -> Intent)

    private val entries: List<Entry> = listOf(
        Entry("Settings") { Intent(it, Preferences::class.java) },
        Entry("My store schedule") { Intent(it, MyStoreScheduleActivity::class.java) },
        Entry("Custom schedule") { Intent(it, CustomScheduleActivity::class.java) },
        Entry("Project picker") { dialog(it, DialogsActivity.PROJECTS) },
        Entry("Tracker option picker") { dialog(it, DialogsActivity.TRACKER) },
        Entry("Avatar") { dialog(it, DialogsActivity.AVATAR) },
        Entry("Rewards history") { dialog(it, DialogsActivity.REWARDS) },
        Entry("Assistants") { dialog(it, DialogsActivity.ASSISTANTS) },
        Entry("Task navigation") { Intent(it, TaskNavActivity::class.java) },
        Entry("Onboarding journey") {
            Intent(it, OnBoardingJourneyActivity::class.java)
                .putExtra("userId", "u1").putExtra("userName", "Alex Doe").putExtra("journeyTitle", "My onboarding journey")
        },
        Entry("Site roll-up summary") { Intent(it, SiteRollUpSummaryActivity::class.java) },
        Entry("Governance") { Intent(it, GovernanceListActivity::class.java) },
        Entry("Forgot password") { Intent(it, ForgotPasswordActivity::class.java) },
        Entry("Event details") { Intent(it, EventDetailsActivity::class.java) },
        Entry("Company pages") { Intent(it, CompanyInfoActivity::class.java) },
        Entry("Recognition message") { Intent(it, RecognitionMessageActivity::class.java) },
        Entry("Survey responses") { Intent(it, SurveyResponseListActivity::class.java) },
        Entry("Tracker form") { Intent(it, TrackerFormActivity::class.java) },
        Entry("Dropdown picker") { picker(it, 3) },
        Entry("Milestone picker") { picker(it, 4) },
        Entry("People picker") { picker(it, 5) },
        Entry("Location picker") { picker(it, 8) },
        Entry("New reminder") { Intent(it, ReminderActivity::class.java) },
        Entry("Calendar") { Intent(it, CalendarActivity::class.java) },
        Entry("New event") { Intent(it, AddEditEventActivity::class.java) }
    )

    private fun dialog(activity: Activity, name: String) =
        Intent(activity, DialogsActivity::class.java).putExtra(DialogsActivity.DIALOG, name)

    private fun picker(activity: Activity, kind: Int) =
        Intent(activity, SearchPickerActivity::class.java).putExtra(SearchPickerActivity.KIND, kind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    Text(
                        stringResource(R.string.app_name),
                        style = MaterialTheme.typography.headlineSmall,
                        modifier = Modifier.padding(16.dp)
                    )
                    entries.forEach { entry ->
                        Text(
                            entry.label,
                            modifier = Modifier.fillMaxWidth()
                                .clickable { startActivity(entry.intent(this@LauncherActivity)) }
                                .padding(16.dp)
                        )
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}
