package phoneformat

/** Turkish phone number forms. */
object PhoneNumbers {
    /**
     * The forms under which a stored phone field may hold [phone], the given form first:
     * +905321234567 also gives 905321234567, 05321234567 and 5321234567. A number that is not a
     * 10-digit national one, with or without 0, 90 or +90 before it, gives only itself.
     */
    fun lookupCandidates(phone: String): List<String> {
        val digits = phone.filter { it.isDigit() }
        val national = when {
            digits.length == 12 && digits.startsWith("90") -> digits.substring(2)
            digits.length == 11 && digits.startsWith("0") -> digits.substring(1)
            digits.length == 10 -> digits
            else -> return listOf(phone)
        }
        return listOf(phone, "+90$national", "90$national", "0$national", national).distinct()
    }
}
