package app.call.receiver

/** Takip edilen aktif çağrının bilgileri. */
data class ActiveCall(
    val callId: String,
    val phoneNumber: String,
    val ringingAt: Long,
    /** OFFHOOK anı (null = çağrı henüz açılmadı). */
    val answeredAt: Long?,
)
