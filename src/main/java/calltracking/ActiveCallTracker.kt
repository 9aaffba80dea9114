package calltracking

import app.call.receiver.ActiveCall

/** The call that RINGING started and OFFHOOK/IDLE still refer to; read and written under [lock]. */
object ActiveCallTracker {
    val lock = Any()
    var active: ActiveCall? = null
}
