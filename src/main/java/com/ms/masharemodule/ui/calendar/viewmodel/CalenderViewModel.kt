package com.ms.masharemodule.ui.calendar.viewmodel

import androidx.lifecycle.ViewModel

/** The calendar screens' state and their calls to the server. */
class CalenderViewModel : ViewModel()
