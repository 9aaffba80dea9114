package com.lanbeto.caller.data

import com.google.firebase.firestore.DocumentId

/**
 * Firestore tenant user document; [id] is filled from the document id.
 */
data class TenantUser(
    @DocumentId val id: String = "",
    val tenantId: String = "",
    val phone: String = "",
    val name: String = "",
    val email: String? = null,
    val role: String = "staff",
    val permissions: List<String> = emptyList(),
    val branchIds: List<String> = emptyList(),
    val isActive: Boolean = true,
) {
    /**
     * Matching ignores case, so "Owner" also counts; any other role, including the "staff"
     * default, is not owner.
     */
    val isOwner: Boolean get() = role.equals("owner", ignoreCase = true)
}
