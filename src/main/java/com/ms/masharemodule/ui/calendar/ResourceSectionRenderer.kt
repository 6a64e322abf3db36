/*
 * Chooses which resource section of the event settings to draw. It forwards the same event tab,
 * options, selection state, colors and spacing to one of four render functions, picked by an
 * integer kind.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.ui.common.ColorModel

@Suppress("ktlint:standard:function-naming")
internal class ResourceSectionRenderer(
    private val eventTab: CustomEventSettingItemModel,
    private val options: List<CompanyResourceModel>,
    private val selectedState: MutableState<CompanyResourceModel?>,
    private val colorModel: ColorModel,
    private val spacing: Dp,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        when (kind) {
            // These casts to LocationGroupModel types are unchecked because generic types are
            // erased at runtime, so they cannot fail at this point; callers that use kind 0 must
            // supply location-group items and a matching state.
            0 ->
                renderLocationGroupListSection(
                    eventTab,
                    options as List<LocationGroupModel>,
                    selectedState as MutableState<LocationGroupModel?>,
                    colorModel,
                    spacing,
                )

            // Kind 1, kind 2 and every other value pass options and selectedState on unchanged.
            1 ->
                renderResourceReservationSection(
                    eventTab,
                    options,
                    selectedState,
                    colorModel,
                    spacing,
                )

            2 ->
                renderSpaceResourceSection(
                    eventTab,
                    options,
                    selectedState,
                    colorModel,
                    spacing,
                )

            else ->
                renderOtherResourceSection(
                    eventTab,
                    options,
                    selectedState,
                    colorModel,
                    spacing,
                )
        }
    }
}
