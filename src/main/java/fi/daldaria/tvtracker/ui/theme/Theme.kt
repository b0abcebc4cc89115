/*
 * The app's two palettes, the CompositionLocal that hands the current one to the screens, the
 * Material colour scheme built from it for dialogs, sheets and pickers, and the title font.
 */
package fi.daldaria.tvtracker.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import fi.daldaria.tvtracker.R

val cormorant = FontFamily(Font(R.font.cormorant))

private val Dark = AppColors(
    bg = Color(0xFF121417), surface = Color(0xFF1B1E22), surface2 = Color(0xFF24282D),
    border = Color(0xFF2F343A), borderLight = Color(0xFF3C434A),
    text = Color(0xFFEDEAE3), textMuted = Color(0xFFAAA69D), textDim = Color(0xFF7A766E),
    accent = Color(0xFFE2B45E), accentDim = Color(0xFF8A6E3A),
    danger = Color(0xFFE57364), archive = Color(0xFF93A8CC), isLight = false,
)

private val Light = AppColors(
    bg = Color(0xFFF6F3EC), surface = Color(0xFFFFFFFF), surface2 = Color(0xFFEFEBE2),
    border = Color(0xFFDDD7CB), borderLight = Color(0xFFCBC4B6),
    text = Color(0xFF1E1C18), textMuted = Color(0xFF5C5850), textDim = Color(0xFF817B70),
    accent = Color(0xFF8E6210), accentDim = Color(0xFFD9C08A),
    danger = Color(0xFFB0392A), archive = Color(0xFF45608F), isLight = true,
)

val LocalAppColors = staticCompositionLocalOf { Dark }

@Composable
fun TvTrackerTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val c = if (darkTheme) Dark else Light
    val scheme = if (darkTheme) {
        darkColorScheme(primary = c.accent, onPrimary = c.bg, background = c.bg, onBackground = c.text,
            surface = c.surface, onSurface = c.text, onSurfaceVariant = c.textMuted, error = c.danger)
    } else {
        lightColorScheme(primary = c.accent, onPrimary = c.surface, background = c.bg, onBackground = c.text,
            surface = c.surface, onSurface = c.text, onSurfaceVariant = c.textMuted, error = c.danger)
    }
    CompositionLocalProvider(LocalAppColors provides c) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
