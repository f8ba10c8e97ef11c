/*
 * Scans for a USB-attached Playdate at startup through SerialViewModel, initialises the connection
 * only when the device is found and permission is held, and reports each outcome as a short toast.
 * The UI is a two-route Compose navigation graph: a chooser grid that navigates to "pads/<index>",
 * and a pad screen that builds a grid from the Pads data for that index and is locked to landscape
 * while shown. Tapping a pad cell sends its column and row over serial through the same view
 * model.
 */
package cytanor.android.musicaussample

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Color as AndroidColor
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import cytanor.android.musicaussample.pads.Pad
import cytanor.android.musicaussample.pads.Pads
import cytanor.android.musicaussample.ui.theme.ComposeGridTheme

class MainActivity : ComponentActivity() {

    private val eigengrau = parseHexColor("#16161D")
    private val titleHexStr = "#16161D"

    /**
     * The by viewModels() delegate keeps one SerialViewModel instance across configuration
     * changes, such as the rotation the pad screen triggers.
     */
    private val viewModel: SerialViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback gets whether a device was found. Permission is checked only in that case,
        // and initialise runs only when permission is already held; otherwise just a toast is
        // shown.
        viewModel.usbScan(this) { connected ->

            if(connected) {
                if (viewModel.hasPermission()) {
                    status("Connecting to Playdate")
                    viewModel.initialise(this@MainActivity) {
                        status("Playdate connected")
                    }
                } else {
                    status("Playdate USB permission required")
                }
            } else {
                status("Playdate not found")
            }
        }

        setContent {
            val navController = rememberNavController()
            NavHost(navController = navController, startDestination = "chooser") {
                navGraph(navController)
            }
        }
    }

    private fun NavGraphBuilder.navGraph(navController: NavController) {
        composable("chooser") {
            // The route carries the chosen set's index as text, so index 2 becomes "pads/2" and is
            // parsed back to 2 below.
            ChooserScreen { padSet -> navController.navigate("pads/${padSet.index}") }
        }
        // A missing or non-numeric index argument throws here rather than falling back to a
        // default.
        composable("pads/{index}") { entry ->
            PadsScreen(entry.arguments!!.getString("index")!!.toInt())
        }
    }

    @Composable
    fun ChooserScreen(onChoose: (Pads.PadIdentifier) -> Unit) {
        setStatusBar(titleHexStr)
        ComposeGridTheme {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = eigengrau
            ) {
                chooserGrid(this@MainActivity, onChoose)
            }
        }
    }

    @Composable
    fun PadsScreen(padIndex: Int) {
        setStatusBar(titleHexStr)
        val pads = Pads.getPads(padIndex)
        val rows = Pads.getRowCount(padIndex)
        val columns = Pads.getColumnCount(padIndex)
        // The lock lasts only while this screen is in composition; leaving it restores the earlier
        // orientation.
        LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        ComposeGridTheme {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = eigengrau
            ) {
                padsGrid(rows, pads, this@MainActivity, columns)
            }
        }
    }

    @Composable
    fun PadCell(pad: Pad, columns: Int) {
        val configuration = LocalConfiguration.current
        // The 12dp is taken off the screen width before it is split evenly by column count: 800dp
        // with 4 columns gives 788 / 4 = 197dp per card, including its 2dp padding.
        val screenWidth: Dp = configuration.screenWidthDp.dp - 12.dp
        Card(
            modifier = Modifier
                .width(screenWidth / columns)
                .padding(2.dp)
                .clickable {
                    // One is subtracted from each coordinate, so a pad at column 1, row 3 sends 0
                    // and 2.
                    viewModel.serialSend(pad.column - 1, pad.row - 1)
                },
            colors = CardDefaults.cardColors(
                containerColor = parseHexColor(pad.colour),
                contentColor = Color.White
            )
        ) {
            padLabel(pad)
        }
    }

    /**
     * parseColor throws on an unrecognised string, so every pad colour must parse.
     */
    private fun parseHexColor(colorString: String) = Color(AndroidColor.parseColor(colorString))
    
    @Composable
    fun LockScreenOrientation(orientation: Int) {
        val context = LocalContext.current
        // Keyed on orientation, so a new value disposes the old effect, restoring the saved
        // orientation, before applying the new one.
        DisposableEffect(orientation) {

            // Without an Activity, nothing is changed and disposal does nothing.
            val activity = context.findActivity() ?: return@DisposableEffect onDispose {}
            val originalOrientation = activity.requestedOrientation
            activity.requestedOrientation = orientation

            onDispose { activity.requestedOrientation = originalOrientation }
        }
    }

    /**
     * Unwraps nested ContextWrappers recursively until an Activity or a non-wrapper context is
     * reached.
     */
    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

    private fun setStatusBar(hex: String) {
        // Runs on each composition of the calling screen.
        findActivity()?.window?.statusBarColor = AndroidColor.parseColor(hex)
    }

    fun status(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
