/*
 * Shows the user's rewards history in a bottom sheet. RewardHistoryDialog requests the history
 * once when it enters composition and decodes the gift-card and reward-point lists into two
 * remembered states. Each list appears under its own section title. Tapping a gift card swaps the
 * list for that card's brand view until a tap there clears it. ShowBottomDialogItem and
 * ShowBottomDialogRewardItem each draw one row, and both pass their points through
 * RedemptionPointAndMessageRow, which signs and colours them.
 */
package com.ms.engage.ui.reward

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ms.engage.Cache.Cache
import com.ms.engage.R
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction
import com.ms.engage.ui.dashboard.ui.ComposeContentLambda7
import com.ms.engage.utils.Constants
import com.ms.engage.utils.Utility
import com.ms.masharemodule.model.GiftCardHistory
import com.ms.masharemodule.model.RewardPointHistoryModel
import kotlinx.serialization.json.Json
import org.json.JSONArray

/**
 * Shared decoder for both history lists. Fields the server sends that the models lack are skipped
 * instead of failing the decode.
 */
private val json = Json { ignoreUnknownKeys = true }

/** The user's rewards history from the server, in a bottom dialog: gift cards redeemed, then points received and spent. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RewardHistoryDialog(closeDialog: () -> Unit) {
    // Both lists start empty, so the sheet shows only the two section titles until the response
    // arrives.
    val giftCards = remember { mutableStateOf(listOf<GiftCardHistory>()) }
    val rewardPoints = remember { mutableStateOf(listOf<RewardPointHistoryModel>()) }
    LaunchedEffect(Unit) {
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", Constants.JSON_REWARD_HISTORY, Utility.getCookie(), 953, arrayOf(), Cache.responseHandler, { transaction ->
                val data = transaction.mResponse.response?.get("data") as? Map<*, *>
                // The raw list from the response is turned back into JSON text and decoded into
                // the model type the state holds. A missing or non-list value decodes as an empty
                // array, so that section stays empty.
                giftCards.value = json.decodeFromString(JSONArray(data?.get("gift_cards") as? List<*> ?: listOf<Any>()).toString())
                rewardPoints.value = json.decodeFromString(JSONArray(data?.get("reward_points") as? List<*> ?: listOf<Any>()).toString())
                null
            }, null, 1)
        )
    }
    // Resolved once here and handed to every row, which appends it after the number of points.
    val pointsLabel = stringResource(R.string.str_points)
    // A gift card's brand, shown in its about view after a tap on the card; a tap there goes back to the list.
    val aboutBrand = remember { mutableStateOf<GiftCardHistory?>(null) }
    // skipPartiallyExpanded opens the sheet fully at once. Dismissing it by swipe or by tapping
    // outside calls closeDialog.
    ModalBottomSheet(onDismissRequest = closeDialog, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        // Copied to a local so it can be smart-cast to non-null after the check below.
        val card = aboutBrand.value
        if (card != null) {
            ComposeContentLambda7(
                card.brand_name, card.brand_description, Modifier.fillMaxWidth().padding(bottom = 24.dp), card.brand_logo,
                card.delivered_via, { aboutBrand.value = null }, 0
            ).Content()
        } else LazyColumn(Modifier.padding(bottom = 24.dp)) {
            item { SectionTitle(stringResource(R.string.str_gift_cards)) }
            // A divider goes under every card but the last. With three cards, indices 0 and 1 get
            // one and index 2 does not.
            itemsIndexed(giftCards.value) { index, item ->
                Box(Modifier.clickable { aboutBrand.value = item }) {
                    ShowBottomDialogItem(pointsLabel, item.redeemed_at, index < giftCards.value.size - 1, item)
                }
            }
            item { SectionTitle(stringResource(R.string.str_reward_points)) }
            itemsIndexed(rewardPoints.value) { index, item ->
                ShowBottomDialogRewardItem(pointsLabel, item.created_at, index < rewardPoints.value.size - 1, item)
            }
        }
    }
}

/**
 * Bold heading that opens each of the two sections.
 */
@Composable
private fun SectionTitle(title: String) {
    Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp))
}

/** A gift card redeemed: brand and amount, [date], the points it cost ([pointsLabel]) and its note; a line below when [showDivider]. */
@Composable
fun ShowBottomDialogItem(pointsLabel: String, date: String, showDivider: Boolean, item: GiftCardHistory) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(Modifier.fillMaxWidth()) {
            Text(item.brand_name, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            Text(item.amount)
        }
        Text(date, color = Color.Gray, fontSize = 12.sp)
        // Gift-card rows pass isRedeemed as true and no sender. Their points therefore always show
        // as a red minus, and the note stands alone.
        RedemptionPointAndMessageRow("${item.points} $pointsLabel", true, item.message, null)
        if (showDivider) HorizontalDivider(Modifier.padding(top = 8.dp))
    }
}

/** Points received or spent: why, [date], the points ([pointsLabel]) and who sent them with their message; a line below when [showDivider]. */
@Composable
fun ShowBottomDialogRewardItem(pointsLabel: String, date: String, showDivider: Boolean, item: RewardPointHistoryModel) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(item.title, fontWeight = FontWeight.SemiBold)
        Text(date, color = Color.Gray, fontSize = 12.sp)
        // Reward-point rows take the sign from item.is_redeemed and the sender from
        // item.from_name.
        RedemptionPointAndMessageRow("${item.points} $pointsLabel", item.is_redeemed, item.message, item.from_name)
        if (showDivider) HorizontalDivider(Modifier.padding(top = 8.dp))
    }
}

/** [points] taken away (red, "-") when [isRedeemed], else added (green, "+"); below, [message], after its sender [from] when known. */
@Composable
fun RedemptionPointAndMessageRow(points: String, isRedeemed: Boolean, message: String?, from: String?) {
    Column(Modifier.padding(top = 4.dp)) {
        // With points "50 Points" and isRedeemed true, this reads "-50 Points" in red. With
        // isRedeemed false, it reads "+50 Points" in green.
        Text(
            (if (isRedeemed) "-" else "+") + points,
            color = if (isRedeemed) Color(0xFFD32F2F) else Color(0xFF2E7D32),
            fontWeight = FontWeight.SemiBold
        )
        // A null or empty message adds no line, even when a sender is known. With a message and
        // the sender "HR", the line reads "HR: " followed by the message.
        if (!message.isNullOrEmpty()) Text(if (from.isNullOrEmpty()) message else "$from: $message", fontSize = 14.sp)
    }
}
