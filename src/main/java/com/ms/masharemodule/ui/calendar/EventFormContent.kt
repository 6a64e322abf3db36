package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonKt
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextFieldKt
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.AndroidPopup_androidKt
import androidx.compose.ui.window.PopupProperties

import com.ms.assistantcore.ui.compose.CornerBackgroundHelper
import com.ms.engage.ui.oktaAuth.MailPropertyReader
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.BottomSheetDropdownSelectorKt
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.getDateInLocalDateFormat
import com.ms.masharemodule.ui.utility.getEventTimeArray

import spacing.SpacingHelper
import stringutil.StringConcatHelper

import kotlin.jvm.internal.Ref

import kotlinx.datetime.LocalDate

import network.chaintech.kmp_date_time_picker.ui.datepicker.WheelDatePickerViewKt
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import network.chaintech.kmp_date_time_picker.utils.SelectorProperties
import network.chaintech.kmp_date_time_picker.utils.WheelPickerDefaults

// Scaffold content of the set/edit reminder screen.
class EventFormContent(
    val scrollState: ScrollState,
    val showNoteSection: Ref.BooleanRef,
    val viewModel: CalenderViewModel,
    val readOnly: Ref.BooleanRef,
    val colorModel: ColorModel,
    val noteText: MutableState<String?>,
    val keyboardController: SoftwareKeyboardController?,
    val allDay: MutableState<Boolean>,
    val showColorPopup: MutableState<Boolean>,
    val colorList: ArrayList<String?>,
    val selectedColor: MutableState<String?>,
    val showDatePicker: MutableState<Boolean>,
    val selectedDate: MutableState<String?>,
    val showProgress: MutableState<Boolean>,
    val startTime: MutableState<String?>,
    val startDisplay: MutableState<String?>,
    val startHourState: MutableState<String?>,
    val startMinuteState: MutableState<String?>,
    val timeOptions: Ref.ObjectRef<List<String>>,
    val selectedTime: MutableState<String?>,
    val selectedDuration: MutableState<String?>,
    val durationOptions: List<String>,
    val durationValues: ArrayList<String?>,
    val timeValues: ArrayList<String?>,
    val iconFontFamily: FontFamily,
    val showInfoPopup: MutableState<Boolean>,
    val saveEnabled: MutableState<Boolean>,
    val isSaving: MutableState<Boolean>,
    val formState: MutableState<*>,
    val nativeHandler: NativeMethodHandler,
    val loadingState: MutableState<Boolean>
) : Function3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(paddingValues: PaddingValues, composer: Composer, intValue: Int) {
        // When the composer allows skipping and the flag test matches, the previous output is kept
        // and none of the states below is read.
        if ((intValue and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion: Modifier = Modifier
            // This is the root column. It fills the size given, has 15dp padding on each side, is
            // start-aligned with a 12dp gap between children, and is scrolled by scrollState.
            val modifierVerticalScroll = companion.fillMaxSize()
                .padding(start = 15.dp, end = 15.dp)
                .verticalScroll(scrollState)
            val columnSpacing = Arrangement.spacedBy(12.dp)
            val alignment = Alignment.Companion
            val rootPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(columnSpacing, alignment.Start, composer, 6)
            val rootKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val rootLocals = composer.currentCompositionLocalMap
            val rootModifier = ComposedModifierKt.materializeModifier(composer, modifierVerticalScroll)
            val uiNode = ComposeUiNode.Companion
            val rootConstructor = uiNode.Constructor
            // A layout node can be emitted only through an applier. invalidApplier stops
            // composition otherwise. The same check precedes every node emitted below.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // On first insertion a new layout node is created. On recomposition the existing node
            // is reused in place.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rootConstructor)
            } else {
                composer.useNode()
            }
            val rootComposer = Updater.constructor_impl(composer)
            val rootSetKeyHash = androidx.collection.g_2.s(uiNode, rootComposer, rootPolicy, rootComposer, rootLocals)
            // The composite key hash is written only on insertion or when it differs from the
            // remembered one.
            if (rootComposer.inserting || rootComposer.rememberedValue() != rootKeyHash) {
                androidx.collection.g_2.v(rootKeyHash, rootComposer, rootKeyHash, rootSetKeyHash)
            }
            // The materialized modifier is set on the node after its measure policy and locals.
            Updater.set_impl_2(rootComposer, rootModifier, uiNode.SetModifier)
            val columnScopeInstance: ColumnScope = ColumnScopeInstance
            // The 15dp spacer plus the 12dp column gap puts the first label 27dp below the top of
            // the scroll content.
            SpacerKt.Spacer(companion.height(15.dp), composer, 6)
            // This is the group for the optional note section. It is opened and closed whether or
            // not showNoteSection is set, so the slot layout stays balanced either way.
            composer.startReplaceGroup(693169322)
            // showNoteSection and readOnly are plain Kotlin Refs, not Compose state. Writing to
            // them does not trigger recomposition by itself. New values are picked up only when
            // something else makes this content recompose.
            if (showNoteSection.element) {
                // This throws if the view model has no colorUtil. The note label here and the
                // progress overlay further down both require it.
                val colorUtil = viewModel.colorUtil!!
                ShowAddEditEventScreenKt.ShowLabel("Short Note", colorUtil, true, composer, 454, 0)
                // Read-only notes appear as plain text on a card at 40% alpha. Editable notes get
                // a text field and a counter. The two branches use different group keys, so
                // switching readOnly replaces the subtree instead of reusing its slots.
                if (readOnly.element) {
                    composer.startReplaceGroup(13472954)
                    val noteBoxModifier = CornerBackgroundHelper.clip8Rounded(
                        8f,
                        companion.fillMaxWidth(),
                        colorModel.cardWhiteColor.toComposeColor().copy(alpha = 0.4f)
                    ).padding(10.dp)
                    val noteBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
                    val noteBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val noteBoxLocals = composer.currentCompositionLocalMap
                    val noteBoxMaterialized = ComposedModifierKt.materializeModifier(composer, noteBoxModifier)
                    val noteBoxConstructor = uiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(noteBoxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val noteBoxComposer = Updater.constructor_impl(composer)
                    val noteBoxSetKeyHash = androidx.collection.g_2.s(
                        uiNode,
                        noteBoxComposer,
                        noteBoxPolicy,
                        noteBoxComposer,
                        noteBoxLocals
                    )
                    if (noteBoxComposer.inserting || noteBoxComposer.rememberedValue() != noteBoxKeyHash) {
                        androidx.collection.g_2.v(noteBoxKeyHash, noteBoxComposer, noteBoxKeyHash, noteBoxSetKeyHash)
                    }
                    // The shown text is the result of setModifierAndRead on noteText, cast to
                    // String. noteText must therefore hold a non-null value in read-only mode.
                    TextKt.Text__4IGK_g(
                        CornerBackgroundHelper.setModifierAndRead(
                            uiNode,
                            noteBoxComposer,
                            noteBoxMaterialized,
                            noteText
                        ) as String,
                        null,
                        colorModel.black_dark.toComposeColor(),
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131066
                    )
                    // This closes the note box, whose only child is the text above.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(14349603)
                    // enabled follows !readOnly. This branch runs only when readOnly is false, so
                    // the field is enabled here.
                    val z1 = !readOnly.element
                    // noteText must be non-null here, because the cast throws otherwise. The same
                    // value also feeds the counter below.
                    val str = noteText.value as String
                    // This starts from the ambient LocalTextStyle and overrides only size and line
                    // height. Other text attributes still come from the surrounding theme.
                    val style = composer.consume(LocalTextStyle).copy(fontSize = 16.sp, lineHeight = 20.sp)
                    val colorCompanion = Color.Companion
                    val modifierH = CornerBackgroundHelper.clip8Rounded(
                        8f,
                        companion.fillMaxWidth(),
                        colorCompanion.White
                    )
                    val themeColor = colorModel.themeColor.toComposeColor()
                    val feedListColor = colorModel.feedListBGColor.toComposeColor()
                    val cardWhiteColor = colorModel.cardWhiteColor.toComposeColor()
                    val textFieldColors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors_dx8h9Zs(
                        colorModel.black_dark.toComposeColor(),
                        0L,
                        cardWhiteColor,
                        if (colorModel.isDarkMode) colorCompanion.White else colorCompanion.Black,
                        0L,
                        themeColor,
                        feedListColor,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        composer,
                        0,
                        0,
                        48,
                        2097042
                    )
                    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                    composer.startReplaceGroup(693270403)
                    val controller = keyboardController
                    // This is keyed on the controller instance. A new SoftwareKeyboardController,
                    // or a switch to or from null, rebuilds the Done action so it never holds an
                    // earlier controller.
                    val changed = composer.changed(controller)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue == Composer.Empty) {
                        rememberedValue = KeyboardControllerAction(controller, 3)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onDone = rememberedValue as (KeyboardActionScope) -> Unit
                    composer.endReplaceGroup()
                    val keyboardActions = KeyboardActions(onDone = onDone)
                    composer.startReplaceGroup(693204497)
                    var rememberedValue2 = composer.rememberedValue()
                    // This is remembered with no key, so the setter is built once for this slot.
                    // It keeps the noteText state object from the first composition, and a
                    // different state object passed in later is never seen by it.
                    if (rememberedValue2 == Composer.Empty) {
                        rememberedValue2 = MutableStateSetterLambda(noteText, 18)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val onValueChange = rememberedValue2 as (String) -> Unit
                    composer.endReplaceGroup()
                    // maxLines and minLines are both 5, so the field stays five lines tall however
                    // short or long the note is. The keyboard shows a Done action wired to the
                    // remembered handler.
                    OutlinedTextFieldKt.OutlinedTextField(
                        str,
                        onValueChange,
                        modifierH,
                        z1,
                        false,
                        style,
                        null,
                        `ComposableSingletons$ShowSetEditReminderScreenKt`.INSTANCE.`getLambda_1$MaShareModule_release`(),
                        null,
                        null,
                        false,
                        null,
                        keyboardOptions,
                        keyboardActions,
                        false,
                        5,
                        5,
                        null,
                        null,
                        textFieldColors,
                        composer,
                        12582960,
                        1769856,
                        413520
                    )
                    // The remaining count is 250 minus the current note length. For example, 40
                    // typed characters give 210.
                    val charactersLeft = android.support.v4.media.p_2.h(
                        250 - (noteText.value as String).length,
                        "Characters Left: "
                    )
                    val darkGray = colorModel.dark_gray.toComposeColor()
                    // The counter is aligned to the end of the root column, so it sits under the
                    // right edge of the field.
                    TextKt.Text__4IGK_g(
                        charactersLeft,
                        with(columnScopeInstance) { companion.align(alignment.End) }.padding(top = 0.dp),
                        darkGray,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131064
                    )
                    composer.endReplaceGroup()
                }
            }
            // This closes the note-section group whether or not the section was drawn.
            composer.endReplaceGroup()
            ShowAddEditEventScreenKt.ShowLabel("Date/Time", colorModel, true, composer, 454, 0)
            // When allDay is false, the card holds "Starts", a date chip and a start-time
            // selector. When it is true, the card holds a time selector, a duration dropdown and
            // "before start time". Each layout has its own group key, so its nodes and remembered
            // values are not carried across when allDay flips.
            val zBooleanValue = allDay.value
            if (!zBooleanValue) {
                composer.startReplaceGroup(17384813)
                // The timed card nests a box, then a column with 16dp padding and a 12dp gap, then
                // a row. The row holds "Starts", the date chip and the time selector. All three
                // nodes close together after the selector.
                val startsBoxModifier = CornerBackgroundHelper.clip8Rounded(
                    8f,
                    companion.fillMaxWidth(),
                    colorModel.cardWhiteColor.toComposeColor()
                ).padding(0.dp)
                val startsBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
                val startsBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val startsBoxLocals = composer.currentCompositionLocalMap
                val startsBoxMaterialized = ComposedModifierKt.materializeModifier(composer, startsBoxModifier)
                val startsBoxConstructor = uiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(startsBoxConstructor)
                } else {
                    composer.useNode()
                }
                val startsBoxComposer = Updater.constructor_impl(composer)
                val startsBoxSetKeyHash = androidx.collection.g_2.s(
                    uiNode,
                    startsBoxComposer,
                    startsBoxPolicy,
                    startsBoxComposer,
                    startsBoxLocals
                )
                if (startsBoxComposer.inserting || startsBoxComposer.rememberedValue() != startsBoxKeyHash) {
                    androidx.collection.g_2.v(startsBoxKeyHash, startsBoxComposer, startsBoxKeyHash, startsBoxSetKeyHash)
                }
                Updater.set_impl_2(startsBoxComposer, startsBoxMaterialized, uiNode.SetModifier)
                val startsColumnModifier = companion.fillMaxWidth().padding(16.dp)
                val startsColumnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy(12.dp),
                    alignment.Start,
                    composer,
                    6
                )
                val startsColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val startsColumnLocals = composer.currentCompositionLocalMap
                val startsColumnMaterialized = ComposedModifierKt.materializeModifier(composer, startsColumnModifier)
                val startsColumnConstructor = uiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(startsColumnConstructor)
                } else {
                    composer.useNode()
                }
                val startsColumnComposer = Updater.constructor_impl(composer)
                val startsColumnSetKeyHash = androidx.collection.g_2.s(
                    uiNode,
                    startsColumnComposer,
                    startsColumnPolicy,
                    startsColumnComposer,
                    startsColumnLocals
                )
                if (startsColumnComposer.inserting || startsColumnComposer.rememberedValue() != startsColumnKeyHash) {
                    androidx.collection.g_2.v(
                        startsColumnKeyHash,
                        startsColumnComposer,
                        startsColumnKeyHash,
                        startsColumnSetKeyHash
                    )
                }
                Updater.set_impl_2(startsColumnComposer, startsColumnMaterialized, uiNode.SetModifier)
                val centerVertically = alignment.CenterVertically
                val startsRowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val startsRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val startsRowLocals = composer.currentCompositionLocalMap
                val startsRowMaterialized = ComposedModifierKt.materializeModifier(composer, companion)
                val startsRowConstructor = uiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(startsRowConstructor)
                } else {
                    composer.useNode()
                }
                val startsRowComposer = Updater.constructor_impl(composer)
                val startsRowSetKeyHash = androidx.collection.g_2.s(
                    uiNode,
                    startsRowComposer,
                    startsRowPolicy,
                    startsRowComposer,
                    startsRowLocals
                )
                if (startsRowComposer.inserting || startsRowComposer.rememberedValue() != startsRowKeyHash) {
                    androidx.collection.g_2.v(startsRowKeyHash, startsRowComposer, startsRowKeyHash, startsRowSetKeyHash)
                }
                Updater.set_impl_2(startsRowComposer, startsRowMaterialized, uiNode.SetModifier)
                val rowScopeInstance = RowScopeInstance
                TextKt.Text__4IGK_g(
                    "Starts",
                    androidx.compose.foundation.layout.Y_2.a(rowScopeInstance, companion, 1.0f, false, 2, null),
                    colorModel.black_dark.toComposeColor(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131064
                )
                val modifierH3 = CornerBackgroundHelper.clip8Rounded(
                    10f,
                    companion.border(0.5.dp, Color.LightGray),
                    colorModel.cardWhiteColor.toComposeColor()
                )
                // This is remembered once without a key, so the date chip's tap action stays bound
                // to the first showDatePicker state object.
                composer.startReplaceGroup(-1183355558)
                var rememberedValue3 = composer.rememberedValue()
                if (rememberedValue3 == Composer.Empty) {
                    rememberedValue3 = SheetDismissAction(showDatePicker, 24)
                    composer.updateRememberedValue(rememberedValue3)
                }
                val openDatePicker = rememberedValue3 as () -> Unit
                composer.endReplaceGroup()
                // clickable is added after the border and background, so the tap area is the whole
                // bordered chip.
                val dateBoxModifier = modifierH3.clickable(onClick = openDatePicker)
                val dateBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
                val dateBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val dateBoxLocals = composer.currentCompositionLocalMap
                val dateBoxMaterialized = ComposedModifierKt.materializeModifier(composer, dateBoxModifier)
                val dateBoxConstructor = uiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(dateBoxConstructor)
                } else {
                    composer.useNode()
                }
                val dateBoxComposer = Updater.constructor_impl(composer)
                val dateBoxSetKeyHash = androidx.collection.g_2.s(
                    uiNode,
                    dateBoxComposer,
                    dateBoxPolicy,
                    dateBoxComposer,
                    dateBoxLocals
                )
                if (dateBoxComposer.inserting || dateBoxComposer.rememberedValue() != dateBoxKeyHash) {
                    androidx.collection.g_2.v(dateBoxKeyHash, dateBoxComposer, dateBoxKeyHash, dateBoxSetKeyHash)
                }
                Updater.set_impl_2(dateBoxComposer, dateBoxMaterialized, uiNode.SetModifier)
                val dateRowModifier = companion.padding(8.dp)
                val dateRowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, alignment.CenterVertically, composer, 48)
                val dateRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val dateRowLocals = composer.currentCompositionLocalMap
                val dateRowMaterialized = ComposedModifierKt.materializeModifier(composer, dateRowModifier)
                val dateRowConstructor = uiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(dateRowConstructor)
                } else {
                    composer.useNode()
                }
                val dateRowComposer = Updater.constructor_impl(composer)
                val dateRowSetKeyHash = androidx.collection.g_2.s(
                    uiNode,
                    dateRowComposer,
                    dateRowPolicy,
                    dateRowComposer,
                    dateRowLocals
                )
                if (dateRowComposer.inserting || dateRowComposer.rememberedValue() != dateRowKeyHash) {
                    androidx.collection.g_2.v(dateRowKeyHash, dateRowComposer, dateRowKeyHash, dateRowSetKeyHash)
                }
                TextKt.Text__4IGK_g(
                    CornerBackgroundHelper.setModifierAndRead(
                        uiNode,
                        dateRowComposer,
                        dateRowMaterialized,
                        startDisplay
                    ) as String,
                    null,
                    colorModel.black_dark.toComposeColor(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131066
                )
                // These close the date row and then the date chip box. The spacer and time
                // selector that follow belong to the outer row.
                composer.endNode()
                composer.endNode()
                SpacerKt.Spacer(companion.width(8.dp), composer, 6)
                // The start-time choices are rebuilt from colorModel.timeformat on every
                // composition.
                val eventTimeArray = getEventTimeArray(colorModel.timeformat)
                // startTime must be non-null in the timed layout, because the cast throws
                // otherwise.
                val str2 = startTime.value as String
                // The change handler is built anew on each composition and holds the current
                // startHourState, startTime and startMinuteState.
                BottomSheetDropdownSelectorKt.BottomSheetDropdownSelector(
                    "Select Start Time",
                    colorModel,
                    eventTimeArray,
                    str2,
                    TimeAndDateChangeHandler(colorModel, startHourState, startTime, startMinuteState, 2),
                    null,
                    composer,
                    582,
                    32
                )
                // This closes the row, the column and the card box, in that order.
                composer.endNode()
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                // The all-day card uses the same box, column and row nesting as the timed card.
                // All three close together after the trailing text.
                composer.startReplaceGroup(20876622)
                val reminderBoxModifier = CornerBackgroundHelper.clip8Rounded(
                    8f,
                    companion.fillMaxWidth(),
                    colorModel.cardWhiteColor.toComposeColor()
                ).padding(0.dp)
                val reminderBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
                val reminderBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val reminderBoxLocals = composer.currentCompositionLocalMap
                val reminderBoxMaterialized = ComposedModifierKt.materializeModifier(composer, reminderBoxModifier)
                val reminderBoxConstructor = uiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(reminderBoxConstructor)
                } else {
                    composer.useNode()
                }
                val reminderBoxComposer = Updater.constructor_impl(composer)
                val reminderBoxSetKeyHash = androidx.collection.g_2.s(
                    uiNode,
                    reminderBoxComposer,
                    reminderBoxPolicy,
                    reminderBoxComposer,
                    reminderBoxLocals
                )
                if (reminderBoxComposer.inserting || reminderBoxComposer.rememberedValue() != reminderBoxKeyHash) {
                    androidx.collection.g_2.v(
                        reminderBoxKeyHash,
                        reminderBoxComposer,
                        reminderBoxKeyHash,
                        reminderBoxSetKeyHash
                    )
                }
                Updater.set_impl_2(reminderBoxComposer, reminderBoxMaterialized, uiNode.SetModifier)
                val reminderColumnModifier = companion.fillMaxWidth().padding(16.dp)
                val reminderColumnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy(12.dp),
                    alignment.Start,
                    composer,
                    54
                )
                val reminderColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val reminderColumnLocals = composer.currentCompositionLocalMap
                val reminderColumnMaterialized = ComposedModifierKt.materializeModifier(
                    composer,
                    reminderColumnModifier
                )
                val reminderColumnConstructor = uiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(reminderColumnConstructor)
                } else {
                    composer.useNode()
                }
                val reminderColumnComposer = Updater.constructor_impl(composer)
                val reminderColumnSetKeyHash = androidx.collection.g_2.s(
                    uiNode,
                    reminderColumnComposer,
                    reminderColumnPolicy,
                    reminderColumnComposer,
                    reminderColumnLocals
                )
                if (reminderColumnComposer.inserting ||
                    reminderColumnComposer.rememberedValue() != reminderColumnKeyHash
                ) {
                    androidx.collection.g_2.v(
                        reminderColumnKeyHash,
                        reminderColumnComposer,
                        reminderColumnKeyHash,
                        reminderColumnSetKeyHash
                    )
                }
                val reminderRowModifier = companion.padding(
                    start = androidx.compose.foundation.text.d_2.b(
                        uiNode,
                        reminderColumnComposer,
                        reminderColumnMaterialized,
                        0f
                    )
                )
                val reminderRowPolicy = RowKt.rowMeasurePolicy(
                    Arrangement.Start,
                    alignment.CenterVertically,
                    composer,
                    48
                )
                val reminderRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val reminderRowLocals = composer.currentCompositionLocalMap
                val reminderRowMaterialized = ComposedModifierKt.materializeModifier(composer, reminderRowModifier)
                val reminderRowConstructor = uiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(reminderRowConstructor)
                } else {
                    composer.useNode()
                }
                val reminderRowComposer = Updater.constructor_impl(composer)
                val reminderRowSetKeyHash = androidx.collection.g_2.s(
                    uiNode,
                    reminderRowComposer,
                    reminderRowPolicy,
                    reminderRowComposer,
                    reminderRowLocals
                )
                if (reminderRowComposer.inserting || reminderRowComposer.rememberedValue() != reminderRowKeyHash) {
                    androidx.collection.g_2.v(
                        reminderRowKeyHash,
                        reminderRowComposer,
                        reminderRowKeyHash,
                        reminderRowSetKeyHash
                    )
                }
                Updater.set_impl_2(reminderRowComposer, reminderRowMaterialized, uiNode.SetModifier)
                val rowScopeInstance = RowScopeInstance
                // timeOptions is also a Ref, so the dropdown shows whatever list it holds at
                // composition time. Replacing the list does not by itself redraw the selector. It
                // changes on screen only when a state read here, such as selectedTime or
                // selectedDuration, changes too.
                val timeOptionList = timeOptions.element
                // selectedTime must be non-null in the all-day layout, because the cast throws
                // otherwise.
                val str4 = selectedTime.value as String
                composer.startReplaceGroup(-1183228615)
                var rememberedValue5 = composer.rememberedValue()
                if (rememberedValue5 == Composer.Empty) {
                    // This is remembered without a key and stays bound to the first selectedTime
                    // state object.
                    rememberedValue5 = MutableStateSetterLambda(selectedTime, 19)
                    composer.updateRememberedValue(rememberedValue5)
                }
                val onTimeSelected = rememberedValue5 as (String) -> Unit
                composer.endReplaceGroup()
                BottomSheetDropdownSelectorKt.BottomSheetDropdownSelector(
                    "Select Time",
                    colorModel,
                    timeOptionList,
                    str4,
                    onTimeSelected,
                    null,
                    composer,
                    25158,
                    32
                )
                SpacerKt.Spacer(companion.width(20.dp), composer, 6)
                // The duration dropdown is fixed at 120dp wide, with a 20dp spacer before it and a
                // 10dp spacer after it.
                val dropdownWidth = 120.dp
                // selectedDuration must be non-null here, because the cast throws otherwise.
                val durationValue = selectedDuration.value as String
                // The handler receives selectedDuration, timeOptions, durationValues, selectedTime
                // and timeValues together. It is not remembered, so it always holds the current
                // objects passed to this class.
                val durationAction = InviteOptionSelectionAction(
                    selectedDuration,
                    timeOptions,
                    durationValues,
                    selectedTime,
                    timeValues
                )
                ShowAddEditEventScreenKt.DropdownSelector_FJfuzF0(
                    colorModel,
                    durationOptions,
                    durationValue,
                    durationAction,
                    dropdownWidth,
                    composer,
                    24632,
                    0
                )
                SpacerKt.Spacer(companion.width(10.dp), composer, 6)
                TextKt.Text__4IGK_g(
                    "before start time",
                    androidx.compose.foundation.layout.Y_2.a(
                        rowScopeInstance,
                        companion.padding(start = 10.dp),
                        1.0f,
                        false,
                        2,
                        null
                    ),
                    colorModel.black_dark.toComposeColor(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131064
                )
                // This closes the row, the column and the card box, in that order.
                composer.endNode()
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
            }
            SpacingHelper.space(5f, companion, composer, 6)
            // In the colour row, SpaceBetween puts "Select color" at the start and the swatch and
            // info group at the end.
            val colorRowModifier = CornerBackgroundHelper.clip8Rounded(
                8f,
                companion.fillMaxWidth(),
                colorModel.cardWhiteColor.toComposeColor()
            ).padding(12.dp)
            val colorRowPolicy = RowKt.rowMeasurePolicy(
                Arrangement.SpaceBetween,
                alignment.CenterVertically,
                composer,
                54
            )
            val colorRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val colorRowLocals = composer.currentCompositionLocalMap
            val colorRowMaterialized = ComposedModifierKt.materializeModifier(composer, colorRowModifier)
            val colorRowConstructor = uiNode.Constructor
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(colorRowConstructor)
            } else {
                composer.useNode()
            }
            val colorRowComposer = Updater.constructor_impl(composer)
            val colorRowSetKeyHash = androidx.collection.g_2.s(
                uiNode,
                colorRowComposer,
                colorRowPolicy,
                colorRowComposer,
                colorRowLocals
            )
            if (colorRowComposer.inserting || colorRowComposer.rememberedValue() != colorRowKeyHash) {
                androidx.collection.g_2.v(colorRowKeyHash, colorRowComposer, colorRowKeyHash, colorRowSetKeyHash)
            }
            Updater.set_impl_2(colorRowComposer, colorRowMaterialized, uiNode.SetModifier)
            TextKt.Text__4IGK_g(
                "Select color",
                null,
                colorModel.black_dark.toComposeColor(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                6,
                0,
                131066
            )
            // This inner row keeps the swatch and the info icon together, so SpaceBetween treats
            // them as one item.
            val pickerRowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, alignment.Top, composer, 0)
            val pickerRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val pickerRowLocals = composer.currentCompositionLocalMap
            val pickerRowMaterialized = ComposedModifierKt.materializeModifier(composer, companion)
            val pickerRowConstructor = uiNode.Constructor
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(pickerRowConstructor)
            } else {
                composer.useNode()
            }
            val pickerRowComposer = Updater.constructor_impl(composer)
            val pickerRowSetKeyHash = androidx.collection.g_2.s(
                uiNode,
                pickerRowComposer,
                pickerRowPolicy,
                pickerRowComposer,
                pickerRowLocals
            )
            if (pickerRowComposer.inserting || pickerRowComposer.rememberedValue() != pickerRowKeyHash) {
                androidx.collection.g_2.v(pickerRowKeyHash, pickerRowComposer, pickerRowKeyHash, pickerRowSetKeyHash)
            }
            Updater.set_impl_2(pickerRowComposer, pickerRowMaterialized, uiNode.SetModifier)
            // The swatch is filled with selectedColor, which must be non-null, because the cast
            // throws on null.
            val swatchModifier = CornerBackgroundHelper.clip8Rounded(
                8f,
                companion.size(32.dp),
                (selectedColor.value as String).toComposeColor()
            )
            val colorCompanion = Color.Companion
            val borderedSwatch = MailPropertyReader.roundedBorder(
                8f,
                swatchModifier,
                0.5.dp,
                colorCompanion.LightGray
            )
            // Tapping the swatch runs ColorModelStateAction with showColorPopup. The action is
            // built on each composition.
            BoxKt.Box(
                borderedSwatch
                    .clickable(onClick = ColorModelStateAction(8, colorModel, showColorPopup))
                    .padding(10.dp),
                composer,
                0
            )
            // A 24dp box with 5dp start and top padding leaves a 19dp by 19dp area, centred, for
            // the icon.
            val infoBoxModifier = companion.size(24.dp).padding(start = 5.dp, top = 5.dp)
            val infoBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.Center, false)
            val infoBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val infoBoxLocals = composer.currentCompositionLocalMap
            val infoBoxMaterialized = ComposedModifierKt.materializeModifier(composer, infoBoxModifier)
            val infoBoxConstructor = uiNode.Constructor
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(infoBoxConstructor)
            } else {
                composer.useNode()
            }
            val infoBoxComposer = Updater.constructor_impl(composer)
            val infoBoxSetKeyHash = androidx.collection.g_2.s(
                uiNode,
                infoBoxComposer,
                infoBoxPolicy,
                infoBoxComposer,
                infoBoxLocals
            )
            if (infoBoxComposer.inserting || infoBoxComposer.rememberedValue() != infoBoxKeyHash) {
                androidx.collection.g_2.v(infoBoxKeyHash, infoBoxComposer, infoBoxKeyHash, infoBoxSetKeyHash)
            }
            val iconSize = com.chinalwb.are.spans.a_2.c(uiNode, infoBoxComposer, infoBoxMaterialized, 16)
            val iconColor = colorModel.black_dark.toComposeColor()
            val iconModifier = companion.padding(0.dp)
            composer.startReplaceGroup(-1183061658)
            var rememberedValue7 = composer.rememberedValue()
            if (rememberedValue7 == Composer.Empty) {
                rememberedValue7 = SheetDismissAction(showInfoPopup, 20)
                composer.updateRememberedValue(rememberedValue7)
            }
            val onInfoClick = rememberedValue7 as () -> Unit
            composer.endReplaceGroup()
            // The icon text is drawn in iconFontFamily rather than the default font. Tapping it
            // runs the remembered action on showInfoPopup.
            TextKt.Text__4IGK_g(
                "circle-info",
                iconModifier.clickable(onClick = onInfoClick),
                iconColor,
                iconSize,
                null,
                null,
                iconFontFamily,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3078,
                0,
                130992
            )
            // The popup group is opened and closed even when the popup is hidden, so the slot
            // layout matches in both cases.
            composer.startReplaceGroup(-1183051315)
            if (showInfoPopup.value) {
                val topCenter = alignment.TopCenter
                composer.startReplaceGroup(-1183046088)
                var rememberedValue8 = composer.rememberedValue()
                if (rememberedValue8 == Composer.Empty) {
                    // This dismiss action is remembered separately from the icon's tap action,
                    // though both receive showInfoPopup.
                    rememberedValue8 = SheetDismissAction(showInfoPopup, 21)
                    composer.updateRememberedValue(rememberedValue8)
                }
                val onDismissInfo = rememberedValue8 as () -> Unit
                composer.endReplaceGroup()
                // focusable = true lets the popup take focus, so a back press or a tap outside it
                // reaches onDismissInfo. It is aligned to the top centre of the info box that
                // contains it.
                AndroidPopup_androidKt.Popup_K5zGePQ(
                    topCenter,
                    0L,
                    onDismissInfo,
                    PopupProperties(focusable = true),
                    ComposableLambdaKt.rememberComposableLambda(
                        -1852305354,
                        true,
                        InfoPopupContent(colorModel),
                        composer,
                        54
                    ) as Function2<Composer, Int, Unit>,
                    composer,
                    28038,
                    2
                )
            }
            composer.endReplaceGroup()
            // This closes the info box, then the picker row, then the colour row.
            composer.endNode()
            composer.endNode()
            composer.endNode()
            // The 20dp spacer plus a 12dp column gap on each side leaves 44dp between the colour
            // row and the privacy note.
            SpacerKt.Spacer(companion.height(20.dp), composer, 6)
            // The module name is appended straight after "your ". For example, a name of
            // "Calendar" ends the note with "on your Calendar".
            val privacyNote = StringConcatHelper.concat(
                "Note: All reminders are private to you. Only you can see them on your ",
                colorModel.calendarModuleName
            )
            TextKt.Text__4IGK_g(
                privacyNote,
                null,
                colorCompanion.Gray,
                12.sp,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3456,
                0,
                131058
            )
            val buttonColors: ButtonColors = ButtonDefaults.buttonColors_ro_MJ88(
                colorModel.themeColor.toComposeColor(),
                colorCompanion.White,
                0L,
                0L,
                composer,
                ButtonDefaults.`$stable` shl 12 or 0x30,
                12
            )
            val buttonModifier = companion.fillMaxWidth().padding(top = 5.dp)
            // The save action receives every field value plus saveEnabled, showProgress, isSaving
            // and loadingState. It is created anew on each composition rather than remembered, so
            // it always holds the current viewModel and state objects.
            ButtonKt.Button(
                ReminderSaveAction(
                    saveEnabled,
                    showProgress,
                    isSaving,
                    noteText,
                    colorModel,
                    selectedDuration,
                    formState,
                    viewModel,
                    nativeHandler,
                    selectedDate,
                    startTime,
                    selectedColor,
                    loadingState,
                    selectedTime
                ),
                buttonModifier,
                false,
                null,
                null,
                null,
                null,
                buttonColors,
                null,
                ComposableLambdaKt.rememberComposableLambda(
                    -1309936829,
                    true,
                    SaveButtonLabel(colorModel),
                    composer,
                    54
                ) as Function3<*, Composer, Int, Unit>,
                composer,
                805306416,
                380
            )
            SpacerKt.Spacer(companion.height(50.dp), composer, 6)
            // The colour sheet is always composed. showColorPopup is passed to it as a visibility
            // flag instead of guarding the call with an if.
            val booleanValue2 = showColorPopup.value
            // The same non-null rule applies to selectedColor for the colour sheet.
            val str5 = selectedColor.value as String
            // This group spans both remembered callbacks and closes only after the colour setter.
            composer.startReplaceGroup(693945914)
            var rememberedValue9 = composer.rememberedValue()
            if (rememberedValue9 == Composer.Empty) {
                // This is remembered without a key and bound to the first showColorPopup state.
                rememberedValue9 = SheetDismissAction(showColorPopup, 22)
                composer.updateRememberedValue(rememberedValue9)
            }
            val onDismissColors = rememberedValue9 as () -> Unit
            var rememberedValue10 = com.chinalwb.are.spans.a_2.i(composer, 693947086)
            if (rememberedValue10 == Composer.Empty) {
                // This is remembered without a key and bound to the first selectedColor state.
                rememberedValue10 = MutableStateSetterLambda(selectedColor, 17)
                composer.updateRememberedValue(rememberedValue10)
            }
            val onColorSelected = rememberedValue10 as (String) -> Unit
            composer.endReplaceGroup()
            ShowAddEditEventScreenKt.SelectColorPopup(
                booleanValue2,
                viewModel,
                colorList,
                str5,
                onDismissColors,
                onColorSelected,
                composer,
                221760
            )
            composer.startReplaceGroup(693955123)
            // The date picker is composed only while showDatePicker is true. Its internal wheel
            // state is therefore dropped when it closes and starts again from selectedDate on the
            // next open.
            if (showDatePicker.value) {
                val padding2 = companion.fillMaxWidth().padding(top = 22.dp, bottom = 26.dp)
                val containerColor = (if (colorModel.isDarkMode) "#58585A" else "#EFEFF3").toComposeColor()
                // This reads the state again inside the branch, so the value is true here.
                val zBooleanValue2 = showDatePicker.value
                // The initial wheel position comes from selectedDate read in colorModel.timeZone.
                // selectedDate must be non-null while the picker is open, because the cast throws
                // on null.
                val startDate: LocalDate = getDateInLocalDateFormat(selectedDate.value as String, colorModel.timeZone)
                val style = TextStyle(
                    color = colorModel.black_dark.toComposeColor(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                val titleStyle = TextStyle(
                    color = colorModel.themeColor.toComposeColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600)
                )
                val positiveButtonColor = colorModel.themeColor.toComposeColor()
                val selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties_iJQMabo(
                    false,
                    colorCompanion.LightGray,
                    composer,
                    WheelPickerDefaults.`$stable` shl 6 or 0x30,
                    1
                )
                val rowHeight = 180.dp
                val buttonTitleStyle = TextStyle(fontWeight = FontWeight(600))
                val highlightShape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
                val pickerView = DateTimePickerView.BOTTOM_SHEET_VIEW
                val pickerTitle =
                    `ComposableSingletons$ShowSetEditReminderScreenKt`.INSTANCE.`getLambda_2$MaShareModule_release`()
                // This handler is not remembered. It holds the current selectedDate, startDisplay
                // and showDatePicker states along with colorModel.
                val onDateSelected = TimeAndDateChangeHandler(selectedDate, startDisplay, showDatePicker, colorModel)
                composer.startReplaceGroup(694091746)
                var rememberedValue11 = composer.rememberedValue()
                if (rememberedValue11 == Composer.Empty) {
                    // This is remembered without a key and bound to the first showDatePicker
                    // state.
                    rememberedValue11 = SheetDismissAction(showDatePicker, 23)
                    composer.updateRememberedValue(rememberedValue11)
                }
                val onDismissDatePicker = rememberedValue11 as () -> Unit
                composer.endReplaceGroup()
                WheelDatePickerViewKt.WheelDatePickerView_e01axfE(
                    padding2,
                    zBooleanValue2,
                    "Start Date",
                    "Done",
                    style,
                    titleStyle,
                    startDate,
                    null,
                    null,
                    null,
                    rowHeight,
                    5,
                    false,
                    false,
                    buttonTitleStyle,
                    positiveButtonColor,
                    false,
                    containerColor,
                    highlightShape,
                    pickerView,
                    selectorProperties,
                    pickerTitle,
                    onDateSelected,
                    null,
                    onDismissDatePicker,
                    composer,
                    2100614,
                    805330998,
                    24632,
                    8467328
                )
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(694098032)
            // The progress box is a child of the scrolling column. It is laid out after the 50dp
            // spacer like any other child, not drawn over the form.
            if (showProgress.value) {
                val progressModifier = companion.fillMaxSize()
                val progressPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.Center, false)
                val progressKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val progressLocals = composer.currentCompositionLocalMap
                val progressMaterialized = ComposedModifierKt.materializeModifier(composer, progressModifier)
                val progressConstructor = uiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(progressConstructor)
                } else {
                    composer.useNode()
                }
                val progressComposer = Updater.constructor_impl(composer)
                val progressSetKeyHash = androidx.collection.g_2.s(
                    uiNode,
                    progressComposer,
                    progressPolicy,
                    progressComposer,
                    progressLocals
                )
                if (progressComposer.inserting || progressComposer.rememberedValue() != progressKeyHash) {
                    androidx.collection.g_2.v(progressKeyHash, progressComposer, progressKeyHash, progressSetKeyHash)
                }
                Updater.set_impl_2(progressComposer, progressMaterialized, uiNode.SetModifier)
                // This throws if colorUtil is null. The spinner colour comes from
                // colorUtil.themeColor, not from colorModel.
                val colorUtil = viewModel.colorUtil!!
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                    null,
                    colorUtil.themeColor.toComposeColor(),
                    0.0f,
                    0L,
                    0,
                    composer,
                    0,
                    29
                )
                // This closes the progress box. The spinner is its only child.
                composer.endNode()
            }
            composer.endReplaceGroup()
            // This closes the root column. Every node opened above must already be closed for this
            // call to match.
            composer.endNode()
        }
    }
}
