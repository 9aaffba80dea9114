package com.google.firebase.firestore.model

import layout.LayoutNode

// Kind 0 compares field indexes; any other kind compares nodes by z value, then by sort key
class b_2(@JvmField val a: Int) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (a) {
            // Kind 0 assumes both arguments are FieldIndex values; any other type throws
            // ClassCastException.
            0 -> FieldIndex.a(o1 as FieldIndex, o2 as FieldIndex)
            else -> {
                val left = o1 as LayoutNode
                val right = o2 as LayoutNode
                val leftZ = left.layoutInfo.measurementResults.zIndex
                val rightZ = right.layoutInfo.measurementResults.zIndex
                // Equal z values fall back to the sort key, so the order stays deterministic.
                if (leftZ == rightZ) {
                    left.sortKey().compareTo(right.sortKey())
                } else {
                    leftZ.compareTo(rightZ)
                }
            }
        }
    }
}
