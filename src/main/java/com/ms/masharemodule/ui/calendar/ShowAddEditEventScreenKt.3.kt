package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.MeetingLinkModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.alert_red
import com.ms.masharemodule.ui.common.toComposeColor

@Composable
fun ShowHTMLLabel(label:AnnotatedString, colorUtil: ColorModel) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(text = label,
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            color = colorUtil.getBlack_dark().toComposeColor(),
            fontSize = 16.sp)

    }
}

@Composable
fun ShowLabel(label: String, colorUtil: ColorModel,isRequired:Boolean=false) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(text = label,
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            color = colorUtil.getBlack_dark().toComposeColor(),
            fontSize = 16.sp)

        // The red asterisk sits 2dp after the label and appears only for required fields.
        if (isRequired){
            Text(text = "*",
                modifier = Modifier.padding(
                    start = 2.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                color = alert_red,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun ShowSecretTeamSelectionPopup(onConfirm: () -> Unit,
                                 onDismiss: () -> Unit,
                                 selectedAttendeesTeamList:List<AttendeesTeamModel>) {



    // Only secret teams are listed; non-secret selections are left out of the message.
    var secretTeamList=selectedAttendeesTeamList.filter { it.isSecret() }
    // Names are joined with a bare comma, e.g. "Alpha,Beta"; with no secret team the dialog text
    // is empty.
    var desc=secretTeamList.joinToString(",") {
        it.display_name
    }
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = onConfirm,
            ) {
                Text(getStringRes(R.string.lbl_yes))
            }
        },
        dismissButton = {

            Button(
                onClick = onDismiss,
            ) {
                Text(getStringRes(R.string.lbl_no))
            }
        },
        title = {
            Text(
                text = getStringRes(R.string.lbl_secret_team)
            )
        },
        text = {
            Text(
                text = desc
            )
        }
    )
}

suspend fun getMicrosoftMeetingLink(meetingProvider:String,viewModel: CalenderViewModel, meetingLinkModel:MutableState<MeetingLinkModel> ):Boolean{

    val meetingLinkResponse = viewModel.repo?.getMeetingLinkResponse(
        meeting_provider = meetingProvider
    )?.ms_response
    // When repo or ms_response is null, the state keeps its previous link.
    if (meetingLinkResponse != null) {
        meetingLinkModel.value=meetingLinkResponse

    }
    // Returns true whether or not a link arrived, so callers cannot use this value to tell success
    // from a null repo or response.
    return true
}

fun getMonthName(month:Int):String{
    var months= listOf("Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec")
    // month is zero-based: 0 gives "Jan" and 11 gives "Dec". Anything outside 0..11 throws
    // IndexOutOfBoundsException. The names are fixed English abbreviations and do not follow the
    // locale.
    return months[month]
}
