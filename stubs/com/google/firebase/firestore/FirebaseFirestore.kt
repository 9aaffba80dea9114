// Stand-in for Cloud Firestore, which no registry here serves: a small working replacement that
// keeps documents in memory, by path. set replaces a document, set with mergeFields writes only
// the listed fields, update of a missing document fails, and a query matches on equality. Every
// call returns a completed Task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date

class FirebaseFirestore private constructor() {
    /** Document path ("branches/b1") to its fields. */
    internal val documents = HashMap<String, Map<String, Any?>>()

    fun collection(path: String): CollectionReference = CollectionReference(this, path)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val max: Long = Long.MAX_VALUE,
) {
    fun whereEqualTo(field: String, value: Any?): Query = Query(db, path, filters + (field to value), max)

    /**
     * Real Firestore rejects a limit that is not positive here; this stub accepts it, returns
     * nothing for 0 and throws from get for a negative one.
     */
    fun limit(limit: Long): Query = Query(db, path, filters, limit)

    fun get(): Task<QuerySnapshot> = synchronized(db.documents) {
        val matches = db.documents.entries
            .filter { (docPath, data) ->
                docPath.substringBeforeLast('/') == path &&
                    filters.all { (field, value) -> data.containsKey(field) && data[field] == value }
            }
            .sortedBy { it.key }
            .take(minOf(max, Int.MAX_VALUE.toLong()).toInt())
            .map { DocumentSnapshot(it.key.substringAfterLast('/'), it.value) }
        Tasks.forResult(QuerySnapshot(matches))
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {
    fun document(id: String): DocumentReference = DocumentReference(db, "$path/$id")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val path: String) {

    fun collection(name: String): CollectionReference = CollectionReference(db, "$path/$name")

    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(path.substringAfterLast('/'), synchronized(db.documents) { db.documents[path] }))

    fun set(data: Map<String, Any?>): Task<Void?> = write { resolved(data) }

    /**
     * Real Firestore fails when a field named in mergeFields is missing from data; this stub just
     * skips it.
     */
    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void?> =
        write { old -> (old ?: emptyMap()) + resolved(data.filterKeys { it in options.fields }) }

    /**
     * Keys are taken literally, so a dotted path makes a top-level key instead of updating a
     * nested field as real Firestore does.
     */
    fun update(data: Map<String, Any?>): Task<Void?> = write { old ->
        old ?: throw IllegalStateException("NOT_FOUND: No document to update: $path")
        old + resolved(data)
    }

    private fun write(change: (Map<String, Any?>?) -> Map<String, Any?>): Task<Void?> = try {
        synchronized(db.documents) { db.documents[path] = change(db.documents[path]) }
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** Server timestamps become the time of the write. */
    private fun resolved(data: Map<String, Any?>): Map<String, Any?> =
        data.mapValues { (_, value) -> if (value === FieldValue.SERVER_TIMESTAMP) Date() else value }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()
}

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {

    fun exists(): Boolean = data != null

    fun getString(field: String): String? = data?.get(field) as String?

    /** A new T with each field set from the field of the same name; the @DocumentId field gets the id. */
    fun <T> toObject(valueType: Class<T>): T? {
        val fields = data ?: return null
        val obj = valueType.getDeclaredConstructor().newInstance()
        // Only fields declared on T itself are filled; the real mapper also fills inherited
        // properties.
        for (field in valueType.declaredFields) {
            val value = when {
                field.isAnnotationPresent(DocumentId::class.java) -> id
                fields.containsKey(field.name) -> fields[field.name]
                else -> continue
            }
            field.isAccessible = true
            field.set(obj, if (value is Number) numberAs(value, field.type) else value)
        }
        return obj
    }

    private fun numberAs(value: Number, type: Class<*>): Number = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toInt()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> value.toLong()
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> value.toDouble()
        else -> value
    }
}

class SetOptions private constructor(internal val fields: Set<String>) {
    companion object {
        @JvmStatic
        fun mergeFields(vararg fields: String): SetOptions = SetOptions(fields.toSet())
    }
}

class FieldValue private constructor() {
    companion object {
        internal val SERVER_TIMESTAMP = FieldValue()

        @JvmStatic
        fun serverTimestamp(): FieldValue = SERVER_TIMESTAMP
    }
}

/** Marks the field that toObject fills with the document's id. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class DocumentId
