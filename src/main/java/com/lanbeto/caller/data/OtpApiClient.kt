/*
 * Sends three JSON POST requests for an OTP phone sign-in flow through one shared helper that
 * turns each HTTP reply into a Result. Each public method builds a request body and gives post a
 * lambda that reads its value from the reply. post runs on the IO dispatcher, writes the body,
 * reads the success or error stream and returns Ok or Err. verifyOtp returns the reply's
 * verificationToken field, and phoneSignIn sends a field of that name. Calls share no state, and
 * each opens and closes its own connection.
 */
package com.lanbeto.caller.data

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * OTP istemcisi. Ortak istek kalıbını (POST → JSON gövdesi → model) tek yerde toplar;
 * her çağrı ayrı sonuç döner.
 */
class OtpApiClient(private val baseUrl: String = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)) {

    /**
     * Err is a Result<Nothing>, so with the out variance it can stand in for any Result<T>; code
     * stays null unless the server sent a non-blank code field.
     */
    sealed class Result<out T> {
        data class Ok<T>(val value: T) : Result<T>()
        data class Err(val message: String, val code: String? = null) : Result<Nothing>()
    }

    suspend fun sendOtp(phone: String): Result<Unit> = post(
        path = "/api/v2/otp/send",
        body = JSONObject().put("phone", phone),
    ) { Unit }

    /**
     * If verificationToken is missing, getString throws inside post's try, and the call returns
     * Err with the exception's message.
     */
    suspend fun verifyOtp(phone: String, code: String): Result<String> = post(
        path = "/api/v2/otp/verify",
        body = JSONObject().put("phone", phone).put("code", code),
    ) { json -> json.getString("verificationToken") }

    suspend fun phoneSignIn(verificationToken: String): Result<String> = post(
        path = "/api/v2/auth/phone-signin",
        body = JSONObject().put("verificationToken", verificationToken),
    ) { json -> json.getString("customToken") }

    companion object {
        private const val TAG = "CallerApp/OtpApi"
        const val DEFAULT_BASE_URL = "https://api.backend.example"
        /** System property that points the client at another server, such as the stand-in in stubs/. */
        const val BASE_URL_PROPERTY = "lanbeto.otp.baseUrl"

        /** OtpResponseMapper's parse step: the send answer carries nothing beyond "success". */
        @JvmStatic
        fun discardResponse(json: JSONObject): Any = Unit
    }

    private suspend fun <T> post(
        path: String,
        body: JSONObject,
        parse: (JSONObject) -> T,
    ): Result<T> = withContext(Dispatchers.IO) {
        // This is declared outside the try so that finally can disconnect a connection even when a
        // later step throws.
        var connection: HttpURLConnection? = null
        try {
            val conn = (URL("$baseUrl$path").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 15_000
                readTimeout = 20_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }
            connection = conn
            conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            val status = conn.responseCode
            // For an error status the error stream may be null; the safe calls then fall back to
            // an empty string.
            val stream = if (status in 200..299) conn.inputStream else conn.errorStream
            val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
            // A blank body becomes an empty object, so a 500 with no body yields Err with the
            // status fallback message, while a non-JSON body throws and is caught below.
            val json = if (text.isNotBlank()) JSONObject(text) else JSONObject()
            // A 200 reply whose success flag is false or missing is still an Err that carries the
            // server's error text.
            if (status in 200..299 && json.optBoolean("success", false)) {
                Result.Ok(parse(json))
            } else {
                Result.Err(
                    message = json.optString("error").ifBlank { "Sunucu hatası ($status)" },
                    code = json.optString("code").ifBlank { null },
                )
            }
        } catch (err: Exception) {
            Log.e(TAG, "POST $path", err)
            // Failures caught here never carry a server code.
            Result.Err(err.localizedMessage ?: "Ağ hatası, bağlantınızı kontrol edin")
        } finally {
            connection?.disconnect()
        }
    }
}
