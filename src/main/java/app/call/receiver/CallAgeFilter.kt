package app.call.receiver

/** Değeri verilen eşikten küçük olan map girdileri için true döner. */
class CallAgeFilter(private val cutoffMillis: Long) : (Map.Entry<String, Long>) -> Boolean {
    /**
     * Strict comparison: with cutoff 1000, value 999 matches, 1000 does not.
     */
    override operator fun invoke(it: Map.Entry<String, Long>): Boolean = it.value < cutoffMillis
}
