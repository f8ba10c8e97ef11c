/*
 * Wraps content in Material 3 with the default dark color scheme and the default typography and
 * shapes.
 */
package cytanor.android.musicaussample.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

@Composable
fun ComposeGridTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = darkColorScheme(), content = content)
}
