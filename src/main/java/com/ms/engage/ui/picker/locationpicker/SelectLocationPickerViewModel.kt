/*
 * Location picker list: loads the location names and filters them through searchUser.
 */
package com.ms.engage.ui.picker.locationpicker

import com.ms.engage.ui.picker.viewmodel.SearchListViewModel

class SelectLocationPickerViewModel : SearchListViewModel("/api/v2/picker/locations") {
    fun searchUser(query: String) = search(query)
}
