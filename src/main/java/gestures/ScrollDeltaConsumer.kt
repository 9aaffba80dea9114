/*
 * Animation frame callback that scrolls by the change in the animated value since the last frame
 * and advances lastDelta by the amount actually consumed.
 */
package gestures

import kotlin.jvm.internal.Ref

class ScrollDeltaConsumer(
    private val lastDelta: Ref.FloatRef,
    private val scrollerState: ScrollerState,
    private val scope: ScrollScope
) : (Float, Float) -> Unit {
    override fun invoke(animatedValue: Float, velocity: Float) {
        val adjusted = animatedValue - lastDelta.element
        val value = scrollerState.floatToOffset(scrollerState.applyDirection(adjusted))
        val scrolled = scope.scrollBy(value)
        val deltaPx = scrollerState.offsetToFloat(scrolled)
        val flingScroll = scrollerState.applyDirection(deltaPx)
        // Adding only what scrollBy consumed means any shortfall is carried into the next frame's
        // difference.
        lastDelta.element = lastDelta.element + flingScroll
    }
}
