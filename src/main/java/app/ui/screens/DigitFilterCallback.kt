package app.ui.screens

// Оставляет в новом тексте только цифры, обрезает до [limit] символов и передаёт в [callback].
class DigitFilterCallback(val limit: Int, val callback: (String) -> Unit) :
    (String) -> Unit {
    /**
     * Non-ASCII Unicode digits are kept too. For example, limit 3 turns "a1b2c3d4" into "123".
     */
    override fun invoke(new: String) {
        val digits = buildString { new.forEach { if (it.isDigit()) append(it) } }
        callback(digits.take(limit))
    }
}
