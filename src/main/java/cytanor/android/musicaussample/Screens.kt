/*
 * Compose screens for choosing a pad set and then playing it. chooserGrid shows one card per set
 * from Pads.getPadSets and hands the tapped set to onChoose. padsGrid fills a sideways-scrolling
 * grid with cells drawn by MainActivity.PadCell, and padLabel draws a single pad's title. None of
 * these functions keep state, so what appears comes only from the lists and callbacks the caller
 * passes in.
 */
package cytanor.android.musicaussample

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cytanor.android.musicaussample.pads.Pad
import cytanor.android.musicaussample.pads.Pads

/** The pad sets in their written order, each a card that opens its set. */
@Composable
fun chooserGrid(activity: MainActivity, onChoose: (Pads.PadIdentifier) -> Unit) {
    // Adaptive fits as many cells at least 140 dp wide as the width allows. On a 411 dp screen,
    // about 403 dp is left inside the padding, which holds two 140 dp cells, so there are two
    // columns.
    LazyVerticalGrid(columns = GridCells.Adaptive(140.dp), contentPadding = PaddingValues(4.dp)) {
        items(Pads.getPadSets()) { padSet ->
            Card(onClick = { onChoose(padSet) }, modifier = Modifier.padding(4.dp)) {
                Column(Modifier.padding(8.dp)) {
                    // The icon has no content description, so accessibility services read the
                    // label and subtitle beside it instead.
                    Image(painterResource(padSet.iconRes), contentDescription = null, modifier = Modifier.size(48.dp))
                    Text(padSet.label, style = MaterialTheme.typography.titleMedium)
                    Text(padSet.subtitle, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** Lays the pads out column by column, rows high, each cell drawn by the activity's PadCell. */
@Composable
fun padsGrid(rows: Int, pads: List<Pad>, activity: MainActivity, columns: Int) {
    // Fixed(rows) splits the height into exactly rows rows and the grid scrolls sideways, so pads
    // fill the first column top to bottom before starting the next; columns is only passed on to
    // PadCell.
    LazyHorizontalGrid(rows = GridCells.Fixed(rows), contentPadding = PaddingValues(4.dp)) {
        items(pads) { pad -> activity.PadCell(pad, columns) }
    }
}

/**
 * Shows a pad's title, such as 2x1, in the large title style with 8 dp around it.
 */
@Composable
fun padLabel(pad: Pad) {
    Text(pad.title, modifier = Modifier.padding(8.dp), style = MaterialTheme.typography.titleLarge)
}
