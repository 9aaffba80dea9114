/*
 * Persists the signed-in user's session in a Preferences DataStore and exposes each value both as
 * a Flow and as a one-shot suspend read. saveSession stores identity, tenant, branch set and owner
 * flag together and marks the session present, while the selected branch is written only by
 * setSelectedBranch. After clearSession, both saveSession and setSelectedBranch must run before
 * isReadyForService returns true.
 */
package com.lanbeto.caller.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SessionPrefs(context: Context) {
    private val ds = context.applicationContext.dataStore

    companion object {
        /**
         * The delegate sits in the companion so every SessionPrefs instance uses the one DataStore
         * for this file name.
         */
        private val Context.dataStore by preferencesDataStore(name = "session_prefs")

        private val KEY_USER_ID = stringPreferencesKey("user_id")
        private val KEY_USER_NAME = stringPreferencesKey("user_name")
        private val KEY_TENANT_ID = stringPreferencesKey("tenant_id")
        private val KEY_SELECTED_BRANCH_ID = stringPreferencesKey("selected_branch_id")
        private val KEY_BRANCH_IDS = stringSetPreferencesKey("branch_ids")
        private val KEY_IS_OWNER = booleanPreferencesKey("is_owner")
        private val KEY_HAS_SESSION = booleanPreferencesKey("has_session")
    }

    /**
     * Absent keys map to defaults, so before any save readers see false or an empty set rather
     * than null.
     */
    val hasSessionFlow: Flow<Boolean> = ds.data.map { it[KEY_HAS_SESSION] ?: false }
    val userIdFlow: Flow<String?> = ds.data.map { it[KEY_USER_ID] }
    val tenantIdFlow: Flow<String?> = ds.data.map { it[KEY_TENANT_ID] }

    val userNameFlow: Flow<String?> = ds.data.map { it[KEY_USER_NAME] }
    val selectedBranchIdFlow: Flow<String?> = ds.data.map { it[KEY_SELECTED_BRANCH_ID] }
    val branchIdsFlow: Flow<Set<String>> = ds.data.map { it[KEY_BRANCH_IDS] ?: emptySet() }
    val isOwnerFlow: Flow<Boolean> = ds.data.map { it[KEY_IS_OWNER] ?: false }

    suspend fun saveSession(
        userId: String,
        userName: String,
        tenantId: String,
        branchIds: Set<String>,
        isOwner: Boolean,
    ) {
        // All six values are written in one edit transaction, so collectors never observe a
        // half-written session; the selected branch is left untouched.
        ds.edit {
            it[KEY_USER_ID] = userId
            it[KEY_USER_NAME] = userName
            it[KEY_TENANT_ID] = tenantId
            it[KEY_BRANCH_IDS] = branchIds
            it[KEY_IS_OWNER] = isOwner
            it[KEY_HAS_SESSION] = true
        }
    }

    suspend fun clearSession() {
        ds.edit { it.remove(KEY_USER_ID); it.remove(KEY_USER_NAME); it.remove(KEY_TENANT_ID)
            // The owner and session flags are set to false rather than removed, which reads the
            // same through the flows as an absent key.
            it.remove(KEY_BRANCH_IDS); it.remove(KEY_SELECTED_BRANCH_ID); it[KEY_IS_OWNER] = false
            it[KEY_HAS_SESSION] = false
        }
    }

    /**
     * Each getter takes only the current value via first() instead of subscribing.
     */
    suspend fun getUserId(): String? = userIdFlow.first()
    suspend fun getTenantId(): String? = tenantIdFlow.first()
    suspend fun getUserName(): String? = userNameFlow.first()
    suspend fun getSelectedBranchId(): String? = selectedBranchIdFlow.first()
    suspend fun hasSession(): Boolean = hasSessionFlow.first()

    // Readiness check: an active session and a selected branch
    suspend fun isReadyForService(): Boolean {
        val session = hasSession()
        if (!session) return false
        val branch = getSelectedBranchId()
        // Example: hasSession true with a selected branch of "" gives false, as does a null
        // branch.
        return !branch.isNullOrEmpty()
    }

    suspend fun setSelectedBranch(branchId: String) {
        ds.edit { it[KEY_SELECTED_BRANCH_ID] = branchId }
    }
}
