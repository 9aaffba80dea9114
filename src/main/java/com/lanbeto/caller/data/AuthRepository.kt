package com.lanbeto.caller.data

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import phoneformat.PhoneNumbers

/**
 * Caller - Auth Repository
 * OTP ile giriş (otpApi üzerinden), tenantUsers eşleştirmesi ve Branch QR erişim kontrolü.
 */
class AuthRepository(
    private val auth: FirebaseAuth = FirebaseAuth.getInstance(),
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val otpApi: OtpApiClient = OtpApiClient(),
) {
    // In-memory cache — signOut ve yeni verifyAndSignIn ile temizlenir.
    private var cachedUser: TenantUser? = null
    fun clearCache() { cachedUser = null }
    private val bgScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val currentFirebaseUser: FirebaseUser? get() = auth.currentUser

    /**
     * tenantUsers kaydı, phone alanı eşleştirilerek bulunur; yalnızca aktif kullanıcı
     * kabul edilir. Cache — bir oturum boyunca tek sorgu.
     */
    suspend fun getCurrentTenantUser(): Result<TenantUser> {
        cachedUser?.let { return Result.success(it) }
        val phone = auth.currentUser?.phoneNumber
            ?: return Result.failure(IllegalStateException("currentUser.phoneNumber null"))
        return try {
            // Numaranın aday formatları sırayla denenir; ilk eşleşen aktif kullanıcı
            // kazanır; hiçbiri yoksa "bulunamadı" mesajı.
            for (candidate in PhoneNumbers.lookupCandidates(phone)) {
                val snap = firestore.collection("tenantUsers")
                    .whereEqualTo("phone", candidate)
                    .limit(1)
                    .get()
                    .await()
                if (!snap.isEmpty) {
                    val user = snap.documents[0].toObject(TenantUser::class.java)
                    if (user != null && user.isActive) {
                        cachedUser = user
                        return Result.success(user)
                    }
                }
            }
            Result.failure(java.util.NoSuchElementException("Bu telefon numarası Tavlo sisteminde kayıtlı değil"))
        } catch (e: Exception) {
            Log.e("TavloCaller/Auth", "getCurrentTenantUser", e)
            Result.failure(e)
        }
    }

    val isLoggedIn: Boolean get() = auth.currentUser != null

    /**
     * OTP kodunu otpApi üzerinden gönderir; API hatası Result.failure olarak döner.
     */
    suspend fun sendOtp(phoneNumber: String): Result<Unit> =
        when (val r = otpApi.sendOtp(phoneNumber)) {
            is OtpApiClient.Result.Ok -> Result.success(Unit)
            is OtpApiClient.Result.Err -> Result.failure(IllegalStateException(r.message))
        }

    suspend fun signOut() {
        cachedUser = null
        auth.signOut()
    }

    /**
     *   1. [otpApi.verifyOtp] kodu doğrular; API hatası Result.failure olarak döner.
     *   2. [otpApi.phoneSignIn] custom token üretir; API hatası Result.failure olarak döner.
     *   3. signInWithCustomToken ile Firebase girişi.
     *   4. setUserClaims best-effort, arka planda (kritik yol DEĞİL).
     */
    suspend fun verifyAndSignIn(phoneNumber: String, code: String): Result<Unit> {
        cachedUser = null
        val token = when (val v = otpApi.verifyOtp(phoneNumber, code)) {
            is OtpApiClient.Result.Ok -> v.value
            is OtpApiClient.Result.Err -> return Result.failure(IllegalStateException(v.message))
        }
        val customToken = when (val p = otpApi.phoneSignIn(token)) {
            is OtpApiClient.Result.Ok -> p.value
            is OtpApiClient.Result.Err -> return Result.failure(IllegalStateException(p.message))
        }
        try {
            auth.signInWithCustomToken(customToken).await()
            // setUserClaims best-effort, arka planda: hatalar yalnızca loglanır, giriş akışını
            // etkilemez. Ardından ID token yenilenir; currentUser null ise atlanır.
            bgScope.launch {
                try {
                    FirebaseFunctions.getInstance("europe-west1")
                        .getHttpsCallable("setUserClaims").call().await()
                    val currentUser = auth.currentUser ?: return@launch
                    currentUser.getIdToken(true)?.await()
                } catch (e: Exception) {
                    Log.w(TAG, "setUserClaims fail (claims gelmeyebilir)", e)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "signInWithCustomToken", e)
            return Result.failure(e)
        }
        return Result.success(Unit)
    }

    // MARK: - Branch QR

    sealed class BranchAccessResult {
        data object Allowed : BranchAccessResult()
        data object WrongTenant : BranchAccessResult()   // Scenario A — başka şirketin QR'ı
        data object NoAccess : BranchAccessResult()      // Scenario B — aynı tenant, yetki yok
    }

    /**
     * Sıra: tenant kontrolü önce, sonra branch access.
     */
    fun verifyBranchAccess(payload: BranchQrPayload, user: TenantUser): BranchAccessResult {
        // QR'ın tenantId'i ile user'ın tenantId'i aynı şirkete ait mi?
        // İkisinden biri boşsa skip.
        if (payload.tenantId.isNotBlank() && user.tenantId.isNotBlank() && payload.tenantId != user.tenantId) {
            return BranchAccessResult.WrongTenant
        }
        // Branch access (isOwner bypass + branchIds cross-check)
        if (user.isOwner) return BranchAccessResult.Allowed
        if (payload.branchId in user.branchIds) return BranchAccessResult.Allowed
        return BranchAccessResult.NoAccess
    }

    companion object { private const val TAG = "TavloCaller/Auth" }
}
