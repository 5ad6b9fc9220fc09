package candidate.order.model

/** A saved candidate order: the reading ([title]) and its candidates, first one first. */
data class FallbackItem(val title: String, val items: List<String>)
