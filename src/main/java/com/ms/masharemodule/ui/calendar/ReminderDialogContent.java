package com.ms.masharemodule.ui.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.ms.masharemodule.model.Event;
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel;
import com.ms.masharemodule.ui.common.NativeMethodHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The flags are fixed when this object is built. Changing which dialog shows means building a new
 * instance.
 */
public final class ReminderDialogContent implements Function2<Composer, Integer, Unit> {
    public final boolean $showDeleteDialog;
    public final MutableState<Boolean> $deleteDialogState;
    public final NativeMethodHandler $nativeMethodHandler;
    public final Function0<Unit> $onDismiss;
    public final boolean $showRsvpPopup;
    public final Event $event;
    public final CalenderViewModel $viewModel;
    public final CoroutineScope $coroutineScope;
    public final Function0<Unit> $onConfirm;
    public final MutableState<Boolean> $rsvpPopupState$delegate;

    public ReminderDialogContent(boolean showDeleteDialog, MutableState<Boolean> mutableState, NativeMethodHandler nativeMethodHandler, Function0<Unit> function0, boolean showRsvpPopup, Event event, CalenderViewModel calenderViewModel, CoroutineScope coroutineScope, Function0<Unit> function02, MutableState<Boolean> mutableState2) {
        this.$showDeleteDialog = showDeleteDialog;
        this.$deleteDialogState = mutableState;
        this.$nativeMethodHandler = nativeMethodHandler;
        this.$onDismiss = function0;
        this.$showRsvpPopup = showRsvpPopup;
        this.$event = event;
        this.$viewModel = calenderViewModel;
        this.$coroutineScope = coroutineScope;
        this.$onConfirm = function02;
        this.$rsvpPopupState$delegate = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        // The body is skipped only when the arguments are unchanged and the composer allows
        // skipping.
        if ((num.intValue() & 11) != 2 || !composer.getSkipping()) {
            // Shows either the delete dialog, the RSVP popup, or nothing
            if (this.$showDeleteDialog) {
                // Delete wins: if both flags are true, only the delete dialog shows. Both dialogs
                // share the same onDismiss and onConfirm callbacks.
                composer.startReplaceGroup(116700597);
                ShowCalendarUIKt.DeleteReminderDialog(this.$deleteDialogState, this.$nativeMethodHandler, new ReminderDeleteCallback(this.$coroutineScope, this.$viewModel, this.$event, this.$onDismiss, this.$onConfirm), this.$onDismiss, composer, 0);
                composer.endReplaceGroup();
            } else if (this.$showRsvpPopup) {
                // Each branch uses its own group key. Switching branches then replaces the earlier
                // dialog instead of reusing its slots.
                composer.startReplaceGroup(117593986);
                ShowCalendarUIKt.ShowSelectedEventRSVPPopup(this.$event, this.$viewModel, this.$onDismiss, new RsvpSubmitHandler(this.$coroutineScope, this.$viewModel, this.$event, this.$onDismiss, this.$onConfirm, this.$rsvpPopupState$delegate), composer, 72);
                composer.endReplaceGroup();
            } else {
                // An empty group keeps the group structure the same when neither dialog is shown.
                composer.startReplaceGroup(120085859);
                composer.endReplaceGroup();
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
