/*
 * Scrolls by delta by spring-animating from 0 to its float form with zero initial velocity, each
 * frame handled by ScrollDeltaConsumer; lastDelta should start at 0.
 */
package gestures

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import kotlin.jvm.internal.Ref

class SemanticsScrollByAction(
    private val scrollerState: ScrollerState,
    private val delta: Long,
    private val lastDelta: Ref.FloatRef
) {
    suspend fun invoke(scrollScope: ScrollScope): Unit {
        val maxDeltaScroll = this.scrollerState.offsetToFloat(this.delta)
        animate(0.0f, maxDeltaScroll, 0.0f, spring(), ScrollDeltaConsumer(this.lastDelta, this.scrollerState, scrollScope))
    }
}
