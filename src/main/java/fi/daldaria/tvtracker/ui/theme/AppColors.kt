/*
 * Bundles a theme's colours into one value; isLight marks a light palette, and copy() derives
 * variants with individual colours changed.
 */
package fi.daldaria.tvtracker.ui.theme

import androidx.compose.ui.graphics.Color

data class AppColors(
    val bg: Color,
    val surface: Color,
    val surface2: Color,
    val border: Color,
    val borderLight: Color,
    val text: Color,
    val textMuted: Color,
    val textDim: Color,
    val accent: Color,
    val accentDim: Color,
    val danger: Color,
    val archive: Color,
    val isLight: Boolean,
)
