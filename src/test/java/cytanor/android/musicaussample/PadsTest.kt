/*
 * Checks the Pads tables: each set has exactly columns times rows pads, each titled column x row,
 * and an unknown index gives an empty list on a 1 by 1 grid.
 */
package cytanor.android.musicaussample

import cytanor.android.musicaussample.pads.Pads
import org.junit.Assert.assertEquals
import org.junit.Test

class PadsTest {

    @Test
    fun everySetFillsItsGridAndTitlesEachPadByColumnAndRow() {
        for (set in Pads.getPadSets()) {
            val pads = Pads.getPads(set.index)
            // The set's label is the failure message, so a failure names the broken set.
            assertEquals(set.label, Pads.getColumnCount(set.index) * Pads.getRowCount(set.index), pads.size)
            pads.forEach { assertEquals(set.label, "${it.column}x${it.row}", it.title) }
        }
    }

    @Test
    fun anUnknownIndexGivesNoPadsOnAOneByOneGrid() {
        assertEquals(emptyList<Any>(), Pads.getPads(42))
        assertEquals(1, Pads.getColumnCount(42))
        assertEquals(1, Pads.getRowCount(42))
    }
}
