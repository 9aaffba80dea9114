// Stand-in for the OTP API server that OtpApiClient talks to, which can't be had here: a small
// HTTP server on this machine. It makes a 6-digit code for each phone, keeps it and prints it,
// checks it, and issues the custom tokens that the FirebaseAuth stand-in accepts.
// Run it on its own with a port argument, or start it from code on a free port (port 0).
package otpserver

import com.google.firebase.auth.FirebaseAuth
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class OtpStubServer private constructor(private val server: HttpServer, private val print: (String) -> Unit) {
    private val codes = ConcurrentHashMap<String, String>()
    private val verifiedPhones = ConcurrentHashMap<String, String>()
    private val random = SecureRandom()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    private fun handle(exchange: HttpExchange) {
        val (status, answer) = try {
            val body = JSONObject(exchange.requestBody.bufferedReader().readText())
            when (exchange.requestURI.path) {
                "/api/v2/otp/send" -> send(body.optString("phone"))
                "/api/v2/otp/verify" -> verify(body.optString("phone"), body.optString("code"))
                "/api/v2/auth/phone-signin" -> signIn(body.optString("verificationToken"))
                else -> 404 to failure("Bulunamadı", "NOT_FOUND")
            }
        } catch (e: Exception) {
            400 to failure("Geçersiz istek", "BAD_REQUEST")
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun send(phone: String): Pair<Int, JSONObject> {
        if (phone.isBlank()) return 400 to failure("Telefon numarası gerekli", "INVALID_PHONE")
        val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
        codes[phone] = code
        print("OTP $phone: $code")
        return 200 to JSONObject().put("success", true)
    }

    private fun verify(phone: String, code: String): Pair<Int, JSONObject> {
        if (code.isEmpty() || !codes.remove(phone, code)) {
            return 400 to failure("Kod hatalı veya süresi dolmuş", "INVALID_CODE")
        }
        val token = UUID.randomUUID().toString()
        verifiedPhones[token] = phone
        return 200 to JSONObject().put("success", true).put("verificationToken", token)
    }

    private fun signIn(verificationToken: String): Pair<Int, JSONObject> {
        val phone = verifiedPhones.remove(verificationToken)
            ?: return 401 to failure("Doğrulama geçersiz", "INVALID_TOKEN")
        val uid = UUID.nameUUIDFromBytes(phone.toByteArray()).toString()
        val claims = JSONObject().put("uid", uid).put("phone", phone).toString()
        val customToken = FirebaseAuth.TOKEN_PREFIX + Base64.getUrlEncoder().encodeToString(claims.toByteArray())
        return 200 to JSONObject().put("success", true).put("customToken", customToken)
    }

    private fun failure(error: String, code: String) =
        JSONObject().put("success", false).put("error", error).put("code", code)

    companion object {
        /** Starts on [port] of the loopback address (0: a free one); [print] gets each code made. */
        fun start(port: Int = 0, print: (String) -> Unit = ::println): OtpStubServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val stub = OtpStubServer(http, print)
            http.createContext("/") { stub.handle(it) }
            http.start()
            return stub
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = start(args.firstOrNull()?.toInt() ?: 8089)
            println("OTP stand-in listening on ${stub.baseUrl}")
        }
    }
}
