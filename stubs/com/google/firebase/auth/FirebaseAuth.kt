// Stand-in for Firebase Auth, which no registry here serves: a plain sign-in service kept in
// memory. It accepts the custom tokens that the OTP stand-in (otpserver.OtpStubServer) issues.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** Signs in as the uid and phone number that the token carries; any other token fails. */
    fun signInWithCustomToken(token: String): Task<FirebaseUser> = try {
        require(token.startsWith(TOKEN_PREFIX)) { "not a custom token" }
        val claims = JSONObject(String(Base64.decode(token.removePrefix(TOKEN_PREFIX), Base64.URL_SAFE)))
        val user = FirebaseUser(claims.getString("uid"), claims.getString("phone"), token)
        currentUser = user
        Tasks.forResult(user)
    } catch (e: Exception) {
        Tasks.forException(IllegalArgumentException("The custom token format is incorrect", e))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        /** How the OTP stand-in's custom tokens begin: the rest is base64url JSON {uid, phone}. */
        const val TOKEN_PREFIX = "stub-custom-token."

        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(val uid: String, val phoneNumber: String?, private val token: String) {
    fun getIdToken(forceRefresh: Boolean): Task<String> = Tasks.forResult(token)
}
