package com.ms.engage.ui

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ms.engage.R

/** Asks for a phone number (country code and number) for SMS notifications and hands it to the settings. */
class AddPhoneDialog : DialogFragment() {

    private var preferences: PreferencesFragment? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val country = Spinner(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                resources.getStringArray(R.array.country_codes))
        }
        val number = EditText(context).apply {
            setHint(R.string.phone_number)
            inputType = InputType.TYPE_CLASS_PHONE
        }
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (20 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, 0)
            addView(country)
            addView(number)
        }
        return AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
            .setTitle(R.string.add_phone_number)
            .setView(form)
            .setPositiveButton(R.string.add) { _, _ ->
                preferences?.callAddPhoneNumberAPI(country.selectedItem as String, number.text.toString())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        fun newInstance(preferences: PreferencesFragment): AddPhoneDialog =
            AddPhoneDialog().apply { this.preferences = preferences }
    }
}
