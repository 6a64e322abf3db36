package app.ui.dispatch

import android.app.Activity
import android.os.Handler
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.kizitonwose.calendar.core.WeekDay
import com.ms.engage.model.BaseTrackerFormModel
import com.ms.engage.model.CompanyInfoModel
import com.ms.engage.model.TrackerSingleMultipleTypeModel
import com.ms.engage.ui.company.CompanyInfoActivity
import com.ms.engage.ui.company.list.PageListBottomSheet
import com.ms.engage.ui.feed.recognition.RecognitionMessageContent
import com.ms.engage.ui.picker.locationpicker.SelectLocationPickerViewModel
import com.ms.engage.ui.picker.viewmodel.SelectDropDownViewModel
import com.ms.engage.ui.picker.viewmodel.SelectPeopleViewModel
import com.ms.engage.ui.picker.viewmodel.SelectProjectViewModel
import com.ms.engage.ui.picker.viewmodel.SelectTrackerViewModel
import com.ms.engage.ui.picker.viewmodel.SelectedMilestoneViewModel
import com.ms.engage.ui.survey.SurveyResponseListContent
import com.ms.engage.ui.trackers.TrackerFormUtility
import com.ms.engage.utils.getPx
import com.ms.engage.utils.hide
import com.ms.masharemodule.CustomScheduleRepo
import com.ms.masharemodule.ui.schedule.ActualHoursScheduleContent
import com.ms.masharemodule.ui.schedule.EntitlementScheduleContent
import com.ms.masharemodule.ui.schedule.viewmodel.CustomActualHoursViewModel
import com.ms.masharemodule.ui.schedule.viewmodel.CustomEntitlementViewModel
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.plugins.cookies.matches
import io.ktor.http.Cookie
import io.ktor.http.HeaderValueParam
import io.ktor.http.Url
import io.ktor.http.encodeURLParameter
import io.ktor.http.escapeIfNeeded
import io.ktor.http.quote
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.network.tls.TLSConfigBuilder
import io.ktor.network.tls.takeFrom
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex
import androidx.compose.runtime.internal.composableLambdaInstance

// Runs one of several small callbacks, chosen by kind, on the two captured values.
class ActionDispatcher(private val kind: Int, private val captured: Any?, private val extra: Any?) : Function1<Any?, Any?> {
    /**
     * Each branch casts arg, captured and extra to the types that kind expects, so a kind paired
     * with values of other types fails with ClassCastException. Kinds 0, 11, 15 and 20 return a
     * String or Boolean, and the rest return Unit.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val param = arg as HeaderValueParam
            val encoding = extra as HeaderValueEncoding
            // The parameter value is rendered three ways: QUOTED_WHEN_REQUIRED quotes only when
            // escapeIfNeeded finds it necessary, QUOTED_ALWAYS always wraps it in quotes, and
            // URI_ENCODE percent-encodes it, so name "q" with value "a b" gives "q=a%20b".
            val encoded = when (encoding) {
                HeaderValueEncoding.QUOTED_WHEN_REQUIRED -> param.value.escapeIfNeeded()
                HeaderValueEncoding.QUOTED_ALWAYS -> param.value.quote()
                HeaderValueEncoding.URI_ENCODE -> param.value.encodeURLParameter()
            }
            "${param.name}=$encoded"
        }
        1 -> {
            val model = arg as CompanyInfoModel
            val activity = captured as CompanyInfoActivity
            val bottomSheet = extra as PageListBottomSheet
            // A different, non-external page switches the selection before loading. The current or
            // an external page is only reloaded. In both cases the bottom sheet is dismissed
            // afterwards.
            if (activity.selectedCompanyInfoModel.id != model.id && !model.isExternalPage) {
                // With no search text the bottom navigation gets a height of getPx(64). During a
                // search it is collapsed to zero and the compose button gets a bottom margin of
                // getPx(14), which is set only when its params are CoordinatorLayout.LayoutParams.
                if (activity.searchText.isEmpty()) activity.binding.bottomNav.layoutParams.height = getPx(64) else { activity.binding.composeLayout.composeBtn.layoutParams.apply { if (this is CoordinatorLayout.LayoutParams) this.bottomMargin = getPx(14) }; activity.binding.bottomNav.layoutParams.height = getPx(0) }
                // The saved company id is updated only outside a search, so picking a result while
                // searching leaves it unchanged.
                if (activity.searchText.isEmpty()) { CompanyInfoActivity.savedCompanyId = model.id }
                // The title and reaction layout are hidden and the new model is stored before
                // loadCompanyPage runs.
                activity.binding.title.hide(); activity.binding.reactionLayout.root.hide(); activity.selectedCompanyInfoModel = model; activity.loadCompanyPage(model)
            } else { activity.loadCompanyPage(model) }; bottomSheet.dismiss()
            Unit
        }
        2 -> {
            val scope = arg as LazyListScope
            val excludedList = captured as List<*>
            val message = extra as String
            // One lazy item is added per entry of the excluded list, and each is drawn by
            // RecognitionMessageContent at its own index.
            scope.items(excludedList.size) { index ->
                with(RecognitionMessageContent(message, excludedList)) { Content(index) }
            }
            Unit
        }
        3 -> {
            val query = arg as String
            val queryState = captured as MutableState<String>
            val viewModel = extra as SelectDropDownViewModel
            // The query state is written before the search, so the text field keeps what was typed
            // whatever the search does.
            queryState.value = query
            viewModel.searchDropDown(query)
            Unit
        }
        4 -> {
            val query = arg as String
            val queryState = captured as MutableState<String>
            val viewModel = extra as SelectedMilestoneViewModel
            // This follows the same order as kind 3: the state is stored first, then the milestone
            // view model searches.
            queryState.value = query
            viewModel.searchUser(query)
            Unit
        }
        5 -> {
            val query = arg as String
            val queryState = captured as MutableState<String>
            val viewModel = extra as SelectPeopleViewModel
            // This follows the same order as kind 3, with the people view model.
            queryState.value = query
            viewModel.searchUser(query)
            Unit
        }
        6 -> {
            val query = arg as String
            val queryState = captured as MutableState<String>
            val viewModel = extra as SelectProjectViewModel
            queryState.value = query
            // Unlike the other search kinds, this one passes a second argument, true, to
            // searchUser.
            viewModel.searchUser(query, true)
            Unit
        }
        7 -> {
            val query = arg as String
            val queryState = captured as MutableState<String>
            val viewModel = extra as SelectTrackerViewModel
            // This follows the same order as kind 3, with the tracker view model.
            queryState.value = query
            viewModel.searchUser(query)
            Unit
        }
        8 -> {
            val query = arg as String
            val queryState = captured as MutableState<String>
            val viewModel = extra as SelectLocationPickerViewModel
            // This follows the same order as kind 3, with the location picker view model.
            queryState.value = query
            viewModel.searchUser(query)
            Unit
        }
        9 -> {
            val scope = arg as LazyListScope
            val responseList = captured as ArrayList<*>
            val isTranslated = extra as MutableState<*>
            // An empty response list adds no items, and otherwise there is one item per response
            // index.
            if (!responseList.isEmpty()) scope.items(responseList.size) { index ->
                with(SurveyResponseListContent(responseList, isTranslated)) { Content(index) }
            }
            Unit
        }
        10 -> {
            val selected = arg as ArrayList<*>
            val model = captured as TrackerSingleMultipleTypeModel
            val activity = extra as Activity
            // One id becomes a quoted string and several become a quoted JSON-style array. For [7,
            // 9], the loop builds "7","9", (each id quoted), drops the trailing comma and wraps
            // the result as ["7","9"]. No selection gives an empty string.
            val selectedIds = if (selected.size == 1) "\"${selected.get(0)}\"" else if (selected.size > 1) {
                var answer = ""
                for (id in selected) {
                    answer += "\"$id\","
                }
                "[" + answer.substring(0, answer.length - 1) + "]"
            } else ""
            // The !! that follows throws NullPointerException when TrackerFormUtility.models has
            // no entry for this question id.
            val trackerFormModel: BaseTrackerFormModel? = TrackerFormUtility.models.get(model.getId())
            // The answer is stored first so the submit button refresh and the form refresh both
            // see the new value.
            trackerFormModel!!.setAnswerType(selectedIds)
            TrackerFormUtility.refreshSubmitButton.invoke()
            TrackerFormUtility.refreshForm(activity)
            // Question rules are evaluated only when the model says a rule applies, and only after
            // the form has been refreshed.
            if (model.isRuleApply()) {
                TrackerFormUtility.checkQuestionRule(activity, model)
            }
            Unit
        }
        11 -> {
            val day = arg as WeekDay
            val storeScheduleList = captured as SnapshotStateList<String>
            val visibleCalendarDayBackground = extra as MutableState<Boolean>
            // The result is true only when the background flag is on and the list holds the day's
            // date in its toString form, so the list entries must use that same text.
            if (visibleCalendarDayBackground.value) storeScheduleList.contains(day.date.toString()) else false
        }
        12 -> {
            val scope = arg as LazyListScope
            val viewModel = captured as CustomActualHoursViewModel
            val repository = extra as CustomScheduleRepo
            // A single lazy item renders the actual-hours content with the given view model and
            // repository.
            scope.item { with(ActualHoursScheduleContent(viewModel, repository)) { Content() } }
            Unit
        }
        13 -> {
            val scope = arg as LazyListScope
            val viewModel = captured as CustomEntitlementViewModel
            val repository = extra as CustomScheduleRepo
            // A single lazy item renders the entitlement content, built the same way as kind 12.
            scope.item { with(EntitlementScheduleContent(viewModel, repository)) { Content() } }
            Unit
        }
        14 -> {
            val builder = arg as TLSConfigBuilder
            // The engine's https settings are copied in first, then serverName is set to the
            // address's host name only when it is still null, so an explicit server name wins.
            builder.takeFrom((captured as CIOEngineConfig).https)
            builder.serverName = builder.serverName ?: (extra as InetSocketAddress).hostname
            Unit
        }
        15 -> {
            val cookie = arg as Cookie
            // A cookie matches only if it has the captured cookie's name and also matches the URL,
            // so a same-named cookie for another path or domain gives false.
            cookie.name == (captured as Cookie).name && cookie.matches(extra as Url)
        }
        16 -> {
            // The byte count returned by write is stored in the IntRef, so the caller can read it
            // after the callback returns.
            val buffer = arg as ByteBuffer
            (captured as Ref.IntRef).element = (extra as WritableByteChannel).write(buffer)
            Unit
        }
        17 -> {
            // A null cause does nothing. A non-null cause closes both write channels with that
            // same cause.
            val cause = arg as Throwable?
            if (cause != null) { (captured as ByteWriteChannel).close(cause); (extra as ByteWriteChannel).close(cause) }
            Unit
        }
        18 -> {
            // A null cause does nothing. A non-null cause cancels both byte channels with that
            // cause.
            val cause = arg as Throwable?
            if (cause != null) { (captured as ByteChannel).cancel(cause); (extra as ByteChannel).cancel(cause) }
            Unit
        }
        // Any pending posts of the captured runnable are removed from the handler.
        19 -> {
            (captured as Handler).removeCallbacks(extra as Runnable)
            Unit
        }
        20 -> {
            val first = captured as Ref.BooleanRef
            // Only the first argument equal to extra yields false, and the flag then stays set.
            // For arguments x, extra, extra the results are true, false, true.
            if (!first.element && arg == extra) { first.element = true; false } else true
        }
        // The mutex is unlocked with extra as the owner, which must be the owner used to lock it.
        21 -> {
            (captured as Mutex).unlock(extra)
            Unit
        }
        else -> {
            // This branch handles every kind above 21 and any negative kind. getCompleted throws
            // when the deferred is not finished or has failed, and that error is passed to
            // completeExceptionally instead of a value.
            val future = captured as CompletableFuture<Any?>
            val deferred = extra as Deferred<*>
            try { future.complete(deferred.getCompleted()) } catch (error: Throwable) { future.completeExceptionally(error) }
            Unit
        }
    }
}
