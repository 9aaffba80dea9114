package com.lanbeto.caller.data

import org.json.JSONObject

/**
 * Branch QR payload.
 *
 * Schema:
 * ```
 * { v: 1, branchId: "...", tenantId: "..." }
 * ```
 *
 * QR encode = base64(JSON string).
 */
data class BranchQrPayload(
    val schemaVersion: Int,
    val branchId: String,
    val tenantId: String
) {
    companion object {
        const val EXPECTED_SCHEMA_VERSION = 1

        /**
         * Base64 QR string → BranchQrPayload. Geçersiz veya v!=1 → null.
         */
        fun decode(base64: String): BranchQrPayload? = try {
            val bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT)
            val json = JSONObject(bytes.toString(Charsets.UTF_8))
            val v = json.getInt("v")
            if (v != EXPECTED_SCHEMA_VERSION) null
            else BranchQrPayload(
                schemaVersion = v,
                branchId = json.getString("branchId"),
                tenantId = json.getString("tenantId")
            )
        } catch (e: Exception) {
            null
        }
    }
}
