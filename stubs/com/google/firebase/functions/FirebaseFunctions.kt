// Stand-in for Firebase Functions, which no registry here serves: a callable completes at once
// and returns nothing.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFunctions private constructor() {
    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference()

    companion object {
        @JvmStatic
        fun getInstance(region: String): FirebaseFunctions = FirebaseFunctions()
    }
}

class HttpsCallableReference internal constructor() {
    fun call(): Task<Unit> = Tasks.forResult(Unit)
}
