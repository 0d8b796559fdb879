package app.navigation

// Reads the item at the given index and reports no content type for it.
class ListItemAccessor(
  val items: List<*>,
  val variant: Int,
) : (Int) -> Any? {
  /**
   * Both branches read items[index], so an out-of-range index throws. The result is always null.
   */
  override fun invoke(index: Int): Any? =
    when (variant) {
      0 -> {
        items[index]
        null
      }

      else -> {
        items[index]
        null
      }
    }
}
