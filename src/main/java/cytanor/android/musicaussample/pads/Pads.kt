/*
 * Holds a fixed catalogue of pad grids and serves each one as data keyed by an integer index.
 * getPadSets returns the menu entries, and each entry carries the index that a caller passes back
 * to getPads for the pads and to getColumnCount and getRowCount for the grid shape. All three
 * lookups switch on the same private index constants, so a new grid has to be added to every one
 * of them to stay consistent. No state is kept between calls, and each call builds new lists.
 */
package cytanor.android.musicaussample.pads

import cytanor.android.musicaussample.R

object Pads {

    /**
     * Index values are unique but not in menu order. Rainbow is -1, and 4x1 green blue is 9
     * although 3x2 is 6. The when blocks below therefore match on value, not position.
     */
    private const val INDEX_6x2_RAINBOW = -1
    private const val INDEX_6x2_RED_PURPLE = 0
    private const val INDEX_6x2_GREEN_BLUE = 1
    private const val INDEX_6x2_RED_MULTI = 2
    private const val INDEX_6x1_RED_PURPLE = 3
    private const val INDEX_4x1_GREEN = 4
    private const val INDEX_4x1_PURPLE = 5
    private const val INDEX_4x1_GREEN_BLUE = 9
    private const val INDEX_3x2_GREEN_BLUE = 6
    private const val INDEX_6x3_YELLOW_PURPLE = 7
    private const val INDEX_6x3_LAZER_CORE = 8

    /**
     * Kind tag for a menu entry; getPadSets gives every entry Nav.
     */
    sealed class IdentifierType {
        object Nav: IdentifierType()
        object Title: IdentifierType()
    }

    /**
     * One menu entry. label is the colour name, subtitle is the grid shape as columns x rows,
     * index is the key for getPads, getColumnCount and getRowCount, and iconRes is a drawable
     * resource chosen by grid shape.
     */
    data class PadIdentifier(val type: IdentifierType,
                             val label: String,
                             val subtitle: String,
                             val index: Int,
                             val iconRes: Int)

    /**
     * Builds a new list on every call, in menu order rather than index order. Labels repeat: Green
     * Blue appears for 4x1, 3x2 and 6x2, so only index tells those entries apart. Entries with the
     * same shape share one icon.
     */
    fun getPadSets(): List<PadIdentifier> {
        return listOf(
            PadIdentifier(IdentifierType.Nav, "Green", "4x1", INDEX_4x1_GREEN, R.drawable.c4x1),
            PadIdentifier(IdentifierType.Nav, "Purple", "4x1", INDEX_4x1_PURPLE, R.drawable.c4x1),
            PadIdentifier(IdentifierType.Nav, "Green Blue", "4x1", INDEX_4x1_GREEN_BLUE, R.drawable.c4x1),
            PadIdentifier(IdentifierType.Nav, "Green Blue", "3x2", INDEX_3x2_GREEN_BLUE, R.drawable.c3x2),
            PadIdentifier(IdentifierType.Nav, "Red Purple", "6x1", INDEX_6x1_RED_PURPLE, R.drawable.c6x1),
            PadIdentifier(IdentifierType.Nav, "Rainbow", "6x2", INDEX_6x2_RAINBOW, R.drawable.c6x2),
            PadIdentifier(IdentifierType.Nav, "Red Purple", "6x2", INDEX_6x2_RED_PURPLE, R.drawable.c6x2),
            PadIdentifier(IdentifierType.Nav, "Green Blue", "6x2", INDEX_6x2_GREEN_BLUE, R.drawable.c6x2),
            PadIdentifier(IdentifierType.Nav, "Multi", "6x2", INDEX_6x2_RED_MULTI, R.drawable.c6x2),
            PadIdentifier(IdentifierType.Nav, "Yellow Purple", "6x3", INDEX_6x3_YELLOW_PURPLE, R.drawable.c6x3),
            PadIdentifier(IdentifierType.Nav, "Rainbow Gradient", "6x3", INDEX_6x3_LAZER_CORE, R.drawable.c6x3)
        )
    }

    /**
     * Sends an index to its builder. An index that is not listed, such as 10, gives an empty list
     * rather than an exception. For every listed index the list size equals getColumnCount times
     * getRowCount; for example, INDEX_6x3_LAZER_CORE gives 18 pads for 6 x 3.
     */
    fun getPads(index: Int): List<Pad> {
        return when(index){
            INDEX_6x2_RAINBOW -> get6x2Rainbow()
            INDEX_6x2_RED_PURPLE -> get6x2RedPurple()
            INDEX_6x2_GREEN_BLUE -> get6x2GreenBlue()
            INDEX_6x2_RED_MULTI -> get6x2MultiColour()
            INDEX_3x2_GREEN_BLUE -> get3x2GreenBlue()
            INDEX_6x1_RED_PURPLE -> get6x1RedPurple()
            INDEX_4x1_GREEN -> get4x1Green()
            INDEX_4x1_PURPLE -> get4x1Purple()
            INDEX_4x1_GREEN_BLUE -> get4x1GreenBlue()
            INDEX_6x3_YELLOW_PURPLE -> get6x3YellowPurple()
            INDEX_6x3_LAZER_CORE -> get6x3LazerCore()
            else -> emptyList()
        }
    }

    /**
     * Each builder returns a fresh ArrayList, so changes to one result never reach later calls. In
     * every builder the label, both ints and the file name carry the same pair of numbers. Pads
     * are added with the first number as the outer step. Here that runs from 1x1 to 6x1, with the
     * second number fixed at 1.
     */
    private fun get6x1RedPurple(): List<Pad> {
        val pads = ArrayList<Pad>()
        pads.add(Pad("#FA3139", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#E8355D", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#D83A7F", "3x1", 3, 1, "serial3x1.luac"))
        pads.add(Pad("#C73DA1", "4x1", 4, 1, "serial4x1.luac"))
        pads.add(Pad("#B541C4", "5x1", 5, 1, "serial5x1.luac"))
        pads.add(Pad("#A445E8", "6x1", 6, 1, "serial6x1.luac"))
        return pads
    }

    /**
     * The six colours of get6x1RedPurple sit at the x1 positions, and a new shade fills each x2
     * slot. The 12 pads run 1x1, 1x2, 2x1 and on up to 6x2.
     */
    private fun get6x2RedPurple(): List<Pad> {
        val pads = ArrayList<Pad>()
        pads.add(Pad("#FA3139", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#F1334A", "1x2", 1, 2, "serial1x2.luac"))
        pads.add(Pad("#E8355D", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#E03770", "2x2", 2, 2, "serial2x2.luac"))
        pads.add(Pad("#D83A7F", "3x1", 3, 1, "serial3x1.luac"))
        pads.add(Pad("#CD3B94", "3x2", 3, 2, "serial3x2.luac"))
        pads.add(Pad("#C73DA1", "4x1", 4, 1, "serial4x1.luac"))
        pads.add(Pad("#BE3FB3", "4x2", 4, 2, "serial4x2.luac"))
        pads.add(Pad("#B541C4", "5x1", 5, 1, "serial5x1.luac"))
        pads.add(Pad("#AE43D5", "5x2", 5, 2, "serial5x2.luac"))
        pads.add(Pad("#A445E8", "6x1", 6, 1, "serial6x1.luac"))
        pads.add(Pad("#9C47F9", "6x2", 6, 2, "serial6x2.luac"))
        return pads
    }

    /**
     * Six pads for three columns and two rows. The colours are the fourth to ninth pads of
     * get6x2GreenBlue, moved to positions 1x1 through 3x2.
     */
    private fun get3x2GreenBlue(): List<Pad> {
        val pads: MutableList<Pad> = ArrayList<Pad>()
        pads.add(Pad("#75C893", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#52B69A", "1x2", 1, 2, "serial1x2.luac"))
        pads.add(Pad("#34A0A3", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#158AAD", "2x2", 2, 2, "serial2x2.luac"))
        pads.add(Pad("#19759F", "3x1", 3, 1, "serial3x1.luac"))
        pads.add(Pad("#1E6091", "3x2", 3, 2, "serial3x2.luac"))
        return pads
    }

    /**
     * Twelve pads shading from light green at 1x1 to dark blue at 6x2. The first four pads match
     * get4x1Green in both colour and position.
     */
    private fun get6x2GreenBlue(): List<Pad> {
        val pads: MutableList<Pad> = ArrayList<Pad>()
        pads.add(Pad("#D9ED93", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#B6E48B", "1x2", 1, 2, "serial1x2.luac"))
        pads.add(Pad("#99D98C", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#75C893", "2x2", 2, 2, "serial2x2.luac"))
        pads.add(Pad("#52B69A", "3x1", 3, 1, "serial3x1.luac"))
        pads.add(Pad("#34A0A3", "3x2", 3, 2, "serial3x2.luac"))
        pads.add(Pad("#158AAD", "4x1", 4, 1, "serial4x1.luac"))
        pads.add(Pad("#19759F", "4x2", 4, 2, "serial4x2.luac"))
        pads.add(Pad("#1E6091", "5x1", 5, 1, "serial5x1.luac"))
        pads.add(Pad("#184E77", "5x2", 5, 2, "serial5x2.luac"))
        pads.add(Pad("#1a4869", "6x1", 6, 1, "serial6x1.luac"))
        pads.add(Pad("#19405e", "6x2", 6, 2, "serial6x2.luac"))
        return pads
    }

    /**
     * Four pads for a grid that getColumnCount and getRowCount report as 4 by 1. The positions
     * written here run 1x1, 1x2, 2x1, 2x2.
     */
    private fun get4x1Green(): List<Pad> {
        val pads: MutableList<Pad> = ArrayList<Pad>()
        pads.add(Pad("#D9ED93", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#B6E48B", "1x2", 1, 2, "serial1x2.luac"))
        pads.add(Pad("#99D98C", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#75C893", "2x2", 2, 2, "serial2x2.luac"))
        return pads
    }

    /**
     * Positions run from 1x1 to 4x1 in a single row. The colours are those of the 5x1, 5x2, 6x1
     * and 6x2 pads of get6x2RedPurple.
     */
    private fun get4x1Purple(): List<Pad> {
        val pads: MutableList<Pad> = ArrayList<Pad>()
        pads.add(Pad("#B541C4", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#AE43D5", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#A445E8", "3x1", 3, 1, "serial3x1.luac"))
        pads.add(Pad("#9C47F9", "4x1", 4, 1, "serial4x1.luac"))
        return pads
    }

    /**
     * Same position pattern as get4x1Green, 1x1 through 2x2, with its own four colours.
     */
    private fun get4x1GreenBlue(): List<Pad> {
        val pads: MutableList<Pad> = ArrayList<Pad>()
        pads.add(Pad("#33DF9C", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#33D6BB", "1x2", 1, 2, "serial1x2.luac"))
        pads.add(Pad("#33B9CC", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#3395C3", "2x2", 2, 2, "serial2x2.luac"))
        return pads
    }

    /**
     * Two colour runs alternate here. The x1 pads follow one run and the x2 pads the other; for
     * example, #F94144 is at 1x1 and #42AA8B at 1x2.
     */
    private fun get6x2MultiColour(): List<Pad> {
        val pads: MutableList<Pad> = ArrayList<Pad>()
        pads.add(Pad("#F94144", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#42AA8B", "1x2", 1, 2, "serial1x2.luac"))
        pads.add(Pad("#F3722B", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#4C908E", "2x2", 2, 2, "serial2x2.luac"))
        pads.add(Pad("#F9844A", "3x1", 3, 1, "serial3x1.luac"))
        pads.add(Pad("#577591", "3x2", 3, 2, "serial3x2.luac"))
        pads.add(Pad("#F7961E", "4x1", 4, 1, "serial4x1.luac"))
        pads.add(Pad("#277DA2", "4x2", 4, 2, "serial4x2.luac"))
        pads.add(Pad("#F9C74E", "5x1", 5, 1, "serial5x1.luac"))
        pads.add(Pad("#6930C3", "5x2", 5, 2, "serial5x2.luac"))
        pads.add(Pad("#91BE6D", "6x1", 6, 1, "serial6x1.luac"))
        pads.add(Pad("#7400B8", "6x2", 6, 2, "serial6x2.luac"))
        return pads
    }

    /**
     * Eighteen pads in six outer steps of three. Each group of three counts 1, 2, 3 in the second
     * number, which matches the row count of 3 for INDEX_6x3_LAZER_CORE. The menu lists this set
     * as Rainbow Gradient.
     */
    private fun get6x3LazerCore(): List<Pad> {
        val pads: MutableList<Pad> = ArrayList<Pad>()
        pads.add(Pad("#3A59EF", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#9C47EE", "1x2", 1, 2, "serial1x2.luac"))
        pads.add(Pad("#DC48ED", "1x3", 1, 3, "serial1x3.luac"))
        pads.add(Pad("#4474C2", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#AA68C0", "2x2", 2, 2, "serial2x2.luac"))
        pads.add(Pad("#E367C1", "2x3", 2, 3, "serial2x3.luac"))
        pads.add(Pad("#4B8A9E", "3x1", 3, 1, "serial3x1.luac"))
        pads.add(Pad("#B47DA2", "3x2", 3, 2, "serial3x2.luac"))
        pads.add(Pad("#EA809E", "3x3", 3, 3, "serial3x3.luac"))
        pads.add(Pad("#4F9788", "4x1", 4, 1, "serial4x1.luac"))
        pads.add(Pad("#BC8E88", "4x2", 4, 2, "serial4x2.luac"))
        pads.add(Pad("#ED8D8A", "4x3", 4, 3, "serial4x3.luac"))
        pads.add(Pad("#54A969", "5x1", 5, 1, "serial5x1.luac"))
        pads.add(Pad("#C7A667", "5x2", 5, 2, "serial5x2.luac"))
        pads.add(Pad("#F2A668", "5x3", 5, 3, "serial5x3.luac"))
        pads.add(Pad("#5CBF46", "6x1", 6, 1, "serial6x1.luac"))
        pads.add(Pad("#D2BE45", "6x2", 6, 2, "serial6x2.luac"))
        pads.add(Pad("#F7BC48", "6x3", 6, 3, "serial6x3.luac"))
        return pads
    }

    /**
     * Same 18 positions as get6x3LazerCore, with blank lines grouping them by first number. The
     * 6x1 and 6x2 pads share one colour.
     */
    private fun get6x3YellowPurple(): List<Pad> {
        val pads: MutableList<Pad> = ArrayList<Pad>()
        pads.add(Pad("#ffcc22","1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#eebb33","1x2", 1, 2, "serial1x2.luac"))
        pads.add(Pad("#ddaa44","1x3", 1, 3, "serial1x3.luac"))

        pads.add(Pad("#aa8877","2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#bb8866","2x2", 2, 2, "serial2x2.luac"))
        pads.add(Pad("#cc9955","2x3", 2, 3, "serial2x3.luac"))


       pads.add(Pad("#997788","3x1", 3, 1, "serial3x1.luac"))
       pads.add(Pad("#886699","3x2", 3, 2, "serial3x2.luac"))
       pads.add(Pad("#7755aa","3x3", 3, 3, "serial3x3.luac"))

        pads.add(Pad("#555599","4x1", 4, 1, "serial4x1.luac"))
        pads.add(Pad("#5544aa","4x2", 4, 2, "serial4x2.luac"))
        pads.add(Pad("#6644bb","4x3", 4, 3, "serial4x3.luac"))

        pads.add(Pad("#555588","5x1", 5, 1, "serial5x1.luac"))
        pads.add(Pad("#444477","5x2", 5, 2, "serial5x2.luac"))
        pads.add(Pad("#444466","5x3", 5, 3, "serial5x3.luac"))

        pads.add(Pad("#333355","6x1", 6, 1, "serial6x1.luac"))
        pads.add(Pad("#333355","6x2", 6, 2, "serial6x2.luac"))
        pads.add(Pad("#444455","6x3", 6, 3, "serial6x3.luac"))
        return pads
    }

    /**
     * Reached through INDEX_6x2_RAINBOW, the only negative index. Its 4x2 colour, #277DA2, is also
     * the 4x2 colour in get6x2MultiColour.
     */
    private fun get6x2Rainbow(): List<Pad> {
        val pads: MutableList<Pad> = ArrayList<Pad>()
        pads.add(Pad("#FFE900", "1x1", 1, 1, "serial1x1.luac"))
        pads.add(Pad("#FFBB10", "1x2", 1, 2, "serial1x2.luac"))
        pads.add(Pad("#F78F1F", "2x1", 2, 1, "serial2x1.luac"))
        pads.add(Pad("#F46D2C", "2x2", 2, 2, "serial2x2.luac"))
        pads.add(Pad("#EE4137", "3x1", 3, 1, "serial3x1.luac"))
        pads.add(Pad("#B34C71", "3x2", 3, 2, "serial3x2.luac"))
        pads.add(Pad("#6E50A2", "4x1", 4, 1, "serial4x1.luac"))
        pads.add(Pad("#277DA2", "4x2", 4, 2, "serial4x2.luac"))
        pads.add(Pad("#0086D0", "5x1", 5, 1, "serial5x1.luac"))
        pads.add(Pad("#019C96", "5x2", 5, 2, "serial5x2.luac"))
        pads.add(Pad("#3DB650", "6x1", 6, 1, "serial6x1.luac"))
        pads.add(Pad("#ADCD3C", "6x2", 6, 2, "serial6x2.luac"))
        return pads
    }

    /**
     * Grid width for each index. For listed indices it equals the first number of the subtitle in
     * getPadSets, for example 3 for 3x2. Unknown indices get 1 here, while getPads gives them no
     * pads, so the 1 x 1 shape describes an empty grid.
     */
    fun getColumnCount(index: Int): Int{
       return when(index){
            INDEX_6x2_RAINBOW, INDEX_6x2_RED_PURPLE, INDEX_6x2_GREEN_BLUE, INDEX_6x2_RED_MULTI -> 6
            INDEX_6x1_RED_PURPLE -> 6
           INDEX_6x3_YELLOW_PURPLE, INDEX_6x3_LAZER_CORE -> 6
           INDEX_4x1_GREEN, INDEX_4x1_PURPLE, INDEX_4x1_GREEN_BLUE -> 4
           INDEX_3x2_GREEN_BLUE ->  3
           else -> 1
       }
    }

    /**
     * Grid height for each index, the second number of the subtitle. The 6x1 set and the three 4x1
     * sets share the one-row branch, and unknown indices also fall back to 1.
     */
    fun getRowCount(index: Int): Int{
       return when(index){
            INDEX_6x2_RAINBOW, INDEX_6x2_RED_PURPLE, INDEX_6x2_GREEN_BLUE, INDEX_6x2_RED_MULTI, INDEX_3x2_GREEN_BLUE -> 2
            INDEX_6x1_RED_PURPLE, INDEX_4x1_GREEN, INDEX_4x1_PURPLE, INDEX_4x1_GREEN_BLUE -> 1
           INDEX_6x3_YELLOW_PURPLE, INDEX_6x3_LAZER_CORE -> 3
           else -> 1
       }
    }
}
