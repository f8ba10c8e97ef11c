/*
 * Holds one pad's colour, title, grid column and row, and bytecodeFile.
 */
package cytanor.android.musicaussample.pads

data class Pad(
    val colour: String,
    val title: String,
    val column: Int,
    val row: Int,
    val bytecodeFile: String,
)
