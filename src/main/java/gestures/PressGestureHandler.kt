/*
 * Press scope that forwards Density to delegate and uses a Mutex as a signal: resetPress must run
 * first to lock it and clear both flags, and setting either flag to true unlocks it, so
 * tryAwaitRelease waits for that and returns isPressed.
 */
package gestures

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class PressGestureHandler(private val delegate: Density) : Density by delegate, PressGestureScope {
    private val releaseSignal = Mutex(false)
    var isPressed = false
        set(value) { field = value; wakeWaiters(value) }
    var isCancelled = false
        set(value) { field = value; wakeWaiters(value) }

    /** Setting either flag frees the lock that resetPress took, so a waiting tryAwaitRelease returns. */
    private fun wakeWaiters(flagSet: Boolean) {
        if (flagSet && releaseSignal.isLocked) releaseSignal.unlock()
    }

    suspend fun resetPress() {
        this.releaseSignal.lock(null)
        this.isPressed = false
        this.isCancelled = false
    }

    override suspend fun tryAwaitRelease(): Boolean {
        // If a flag is already set the lock is free, so it returns without suspending.
        if (!this.isPressed && !this.isCancelled) {
            this.releaseSignal.lock(null)
            this.releaseSignal.unlock(null)
        }
        return this.isPressed
    }
}
