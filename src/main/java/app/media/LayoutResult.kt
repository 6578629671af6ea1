/*
 * The geometry that a pack or effect page's onMeasure works out and its onLayout applies: the
 * content's left and right edges, the cover size and top, the top of the page dots, the bounds of
 * the counter, title, description, empty message and bookmark button, how far the page can
 * scroll, the bookmark button's height, the cover's left edge (negative: centred), the edge where
 * the card strip fades out (negative: no fade) and the phone scale.
 */
package app.media

data class LayoutResult(
    val contentLeft: Int,
    val contentRight: Int,
    val itemWidth: Int,
    val itemHeight: Int,
    val stripTop: Int,
    val dotsTop: Int,
    val counterBounds: Bounds,
    val titleBounds: Bounds,
    val descriptionBounds: Bounds,
    val emptyBounds: Bounds,
    val bookmarkBounds: Bounds,
    val maxScroll: Int,
    val bookmarkHeight: Int,
    val itemLeft: Int = -1,
    val fadeEdge: Int = -1,
    val scale: Float = 1f,
)
