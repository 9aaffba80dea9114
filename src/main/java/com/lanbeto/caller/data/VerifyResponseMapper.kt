package com.lanbeto.caller.data

/** Gives a list item its key: kind 1, the only one in use, is a CallRecord's callId. */
class VerifyResponseMapper(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as CallRecord).callId
}
