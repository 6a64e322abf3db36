/*
 * Shows a multiline text field and a send button that fill a mailto intent with a subject built
 * from the app's name and the typed text, then let the user pick a mail app.
 */
package com.ms.engage.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R
import com.ms.engage.utils.Utility

/** Share feedback: the user writes it and sends it by email. */
class ShareFeedbackPreferences : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.share_feedback)
        val feedback = EditText(this).apply { setHint(R.string.feedback_hint); minLines = 4 }
        showColumn(feedback, button(getString(R.string.send)) {
            // The bare "mailto:" address leaves the recipient for the user to fill in.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, Utility.getApplicationName(this)))
                .putExtra(Intent.EXTRA_TEXT, feedback.text.toString())
            startActivity(Intent.createChooser(intent, getString(R.string.share_feedback)))
        })
    }
}
