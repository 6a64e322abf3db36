/*
 * Renders the body of the avatar bottom sheet dialog as Compose UI, driven by flags kept on
 * AvatarBottomSheet's companion and by the avatar fields in ConfigurationCache. In sign view it
 * shows only the signature preview image. Otherwise it shows an optional photo/avatar tab pair, a
 * preview area, and, for the user's own profile in avatar mode, apply and edit actions. One
 * remembered flag, isAvatarSelected, links these parts: the tabs set it, the preview URL is chosen
 * from it, and the action row appears only when it is true. Apply hands the previewed URL to
 * sheet.updateAvatar, and edit hands the context and dialog to AvatarBottomSheet.showEditOption.
 */
package com.ms.engage.ui.avatar

import android.app.Dialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.facebook.drawee.drawable.ScalingUtils
import com.ms.engage.Cache.ConfigurationCache
import com.ms.engage.Engage
import com.ms.engage.R
import com.ms.engage.ui.reward.SimpleDraweeViewComposable
import com.ms.engage.utils.toComposeColor
import com.ms.engage.utils.Utility
import com.ms.engage.widget.FontAwesomeText

/**
 * Reads several mutable statics on AvatarBottomSheet (isSignView, isFromBottomMenu, isSelfProfile,
 * otherUser, signPreviewUrl) directly. Those fields should already be set for the intended mode
 * when the sheet is composed.
 */
@Composable
internal fun renderAvatarSheet(dialog: Dialog, sheet: AvatarBottomSheet) {
    val context = LocalContext.current
    // Remembered across recompositions and starts on the photo tab (false). True means the avatar
    // URL is previewed and the avatar actions are offered.
    var isAvatarSelected by remember { mutableStateOf(false) }
    // The server version check decides the forced avatar mode below and whether the tabs are shown
    // at all.
    val isServerVersion19 = Utility.isServerVersion19_0(sheet.context)
    // This assignment runs during composition, so the flag is set back to true on every
    // recomposition while the condition holds. The tab row needs !isFromBottomMenu, so no tabs
    // appear in this case and avatar mode stays fixed.
    if (isServerVersion19 && AvatarBottomSheet.isFromBottomMenu && !ConfigurationCache.isAvatarSet) {
        isAvatarSelected = true
    }
    // Sign view skips all avatar state and shows only the signature preview.
    if (AvatarBottomSheet.isSignView) {
        Row(modifier = Modifier
            .padding(bottom = 80.dp)
            .fillMaxWidth()
            .height(200.dp)
            .background(toComposeColor(context.getColor(R.color.white))),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Loads signPreviewUrl fit-centred and shows placeholder_1 until the image arrives.
            SimpleDraweeViewComposable(
                modifier = Modifier
                    .fillMaxWidth().height(300.dp),
                placeHolderResId = R.drawable.placeholder_1,
                imageUrl = AvatarBottomSheet.signPreviewUrl,
                scaleType = ScalingUtils.ScaleType.FIT_CENTER
            )
        }
    } else {
        // The children stack from the top: the optional tabs, then the weighted preview, then the
        // optional actions.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tabs are shown only when an avatar exists that is not yet applied
            if (isServerVersion19 && !AvatarBottomSheet.isFromBottomMenu && (
                    (AvatarBottomSheet.isSelfProfile && !ConfigurationCache.isAvatarSet && ConfigurationCache.avatarUrl.length > 0) ||
                        (!AvatarBottomSheet.isSelfProfile && AvatarBottomSheet.otherUser != null && !AvatarBottomSheet.otherUser!!.isAvatarSet && AvatarBottomSheet.otherUser!!.avatarUrl.length > 0)
                    )
            ) {
                // Works as a two-segment toggle. Each segment has weight 0.5f, so the photo and
                // avatar tabs split the row width equally.
                Row(
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                            bottom = 20.dp
                        )
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(
                            toComposeColor(context.getColor(R.color.bg_availability_time_interval)),
                            RoundedCornerShape(8.dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The photo tab uses the theme colour while isAvatarSelected is false. Tapping
                    // it clears the flag, which switches the preview to the profile image and
                    // hides the avatar actions.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(
                                if (isAvatarSelected) toComposeColor(
                                    context.getColor(
                                        R.color.bg_availability_time_interval
                                    )
                                ) else toComposeColor(context.getColor(R.color.theme_color)),
                                RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 30.dp, vertical = 10.dp)
                            .weight(0.5f)
                            .clickable {
                                isAvatarSelected = false
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The text colour is the inverse of the segment background: white on theme
                        // colour, black on the grey track.
                        Text(
                            text = stringResource(id = R.string.add_photo),
                            color = if (isAvatarSelected) toComposeColor(context.getColor(R.color.simple_black)) else toComposeColor(context.getColor(R.color.white)),
                            fontSize = 16.sp, fontWeight = FontWeight(400)
                        )
                    }
                    // The avatar tab mirrors the photo tab. It is highlighted when the flag is
                    // true, and tapping it sets the flag.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(
                                if (isAvatarSelected) toComposeColor(context.getColor(R.color.theme_color)) else toComposeColor(
                                    context.getColor(
                                        R.color.bg_availability_time_interval
                                    )
                                ),
                                RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 30.dp, vertical = 10.dp)
                            .weight(0.5f)
                            .clickable {
                                isAvatarSelected = true
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = R.string.str_avatar),
                            color = if (isAvatarSelected) toComposeColor(context.getColor(R.color.white)) else toComposeColor(
                                context.getColor(R.color.simple_black)
                            ),
                            fontSize = 16.sp, fontWeight = FontWeight(400)
                        )
                    }
                }
            }

            // Picks what to preview. For the own profile with avatar selected, the result is
            // ConfigurationCache.avatarUrl. With avatar not selected, it is the signed-in user's
            // imageUrl, or "" when Engage.myUser is null. For another user, it is their avatarUrl
            // or their imageUrl, and "" when otherUser is null or the image URL is null or empty.
            val imagePreviewUrl: String =
                if (AvatarBottomSheet.isSelfProfile) {
                    if (isAvatarSelected) {
                        ConfigurationCache.avatarUrl
                    } else {
                        Engage.myUser?.imageUrl ?: ""
                    }
                } else {
                    if (AvatarBottomSheet.otherUser != null) {
                        if (isAvatarSelected) {
                            AvatarBottomSheet.otherUser!!.avatarUrl
                        } else {
                            // The imageUrl null check makes a missing photo fall back to "", which
                            // routes the preview to AvatarCustomView.
                            if (AvatarBottomSheet.otherUser != null && AvatarBottomSheet.otherUser!!.imageUrl != null && AvatarBottomSheet.otherUser!!.imageUrl.length > 0) {
                                AvatarBottomSheet.otherUser!!.imageUrl
                            } else {
                                ""
                            }
                        }
                    } else {
                        ""
                    }
                }
            // This row is the only weighted child of the column, so it takes all the height left
            // after the tab and action rows.
            Row(modifier = Modifier
                .fillMaxWidth()
                .weight(0.5f)
                .padding(
                    bottom = 10.dp
                )
                .background(toComposeColor(context.getColor(R.color.post_comment_bg))),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Any non-empty URL is loaded as a remote image. An empty result uses the native
                // avatar view instead.
                if (imagePreviewUrl.length > 0) {
                    SimpleDraweeViewComposable(
                        modifier = Modifier
                            .fillMaxWidth().fillMaxSize(),
                        placeHolderResId = R.drawable.placeholder_1,
                        imageUrl = imagePreviewUrl,
                        scaleType = ScalingUtils.ScaleType.FIT_CENTER
                    )
                } else {
                    // Hosts the classic AvatarCustomView. The update block runs on each
                    // recomposition and re-initialises it as non-selectable, offline, with an
                    // empty status and no ring.
                    AndroidView(
                        factory = { ctx ->
                            AvatarCustomView(ctx)
                        },
                        update = { customView ->
                            customView.initAvatarView(
                                isSelectable = false,
                                isOnline = false,
                                onlineStatus = "",
                                isRingVisible = false,
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth().fillMaxSize().padding(horizontal = 0.dp)
                    )
                }
            }
            // Apply and edit are offered only for the user's own profile in avatar mode, never for
            // another user.
            if (isAvatarSelected && AvatarBottomSheet.isSelfProfile) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 10.dp,
                            bottom = 20.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Apply appears only while no avatar is set yet and there is a URL to
                        // apply.
                        if (!ConfigurationCache.isAvatarSet) {
                            if (imagePreviewUrl.length > 0) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 20.dp, end = 20.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(
                                            toComposeColor(context.getColor(R.color.theme_color)),
                                            RoundedCornerShape(8.dp)
                                        )
                                        .padding(vertical = 10.dp)
                                        .clickable {
                                            // Here imagePreviewUrl is always
                                            // ConfigurationCache.avatarUrl, because this branch
                                            // requires isAvatarSelected and isSelfProfile.
                                            sheet.updateAvatar(
                                                imagePreviewUrl
                                            )
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.str_apply_avatar),
                                        color = toComposeColor(context.getColor(R.color.white)),
                                        fontSize = 16.sp, fontWeight = FontWeight(400)
                                    )
                                }
                            }
                        }
                        // Unlike apply, edit stays visible even after the avatar has been set.
                        Row(
                            modifier = Modifier
                                .padding(top = 15.dp)
                                .clickable {
                                    // Passes the hosting dialog along with the context, so the
                                    // edit flow gets the same sheet instance that was handed to
                                    // this composable.
                                    AvatarBottomSheet.showEditOption(
                                        context,
                                        dialog
                                    )
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {

                            // Uses the app-wide Font Awesome style from ConfigurationCache so the
                            // pencil matches other icons.
                            FontAwesomeText(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically),
                                icon = R.string.far_fa_pencil,
                                fontSize = 18.sp,
                                color = colorResource(id = R.color.black_dark),
                                style = ConfigurationCache.fontAwesomeIconStyle
                            )

                            // Weight 590 sets this label apart from the regular 400-weight tab and
                            // apply texts.
                            Text(
                                text = stringResource(id = R.string.str_edit_avatar),
                                color = toComposeColor(context.getColor(R.color.black_dark)),
                                fontSize = 16.sp, fontWeight = FontWeight(590),
                                modifier = Modifier
                                    .padding(start = 5.dp)
                            )

                        }
                    }
                }
            }
        }
    }
}
