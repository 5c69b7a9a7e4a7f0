/*
 * Every track overload, and AnalyticsEvent.track, goes through record, which drops null fields,
 * queues the event under the queue's lock and hands it to the holder's event dispatcher. flush
 * takes the whole queue, turns each event's fields into a JSON object with Gson plus a name
 * property, and posts the array with the holder's tracker client on the IO context. Nothing is
 * sent until endpoint.update has set a URL.
 */
package pellevan.saykit.core

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The one event pipeline: every face queues its events here, and flush posts the queue as JSON to
 * the endpoint. Events that could not be sent stay queued for the next flush.
 */
class DefaultEventTracker(private val host: AppContextHolder) : Tracker, Analytics, EventTracker {
    class Event(val name: String, val fields: Map<String, Any?>)

    /**
     * Volatile so a URL set on one thread is seen by a flush on another; only update writes it.
     */
    class Endpoint {
        @Volatile
        var url: String? = null
            private set

        fun update(url: String) {
            this.url = url
        }
    }

    val endpoint = Endpoint()
    /**
     * Every access locks on the list itself, and events returns a copy rather than the live list.
     */
    private val queue = mutableListOf<Event>()

    val events: List<Event>
        get() = synchronized(queue) { queue.toList() }

    fun record(name: String, vararg fields: Pair<String, Any?>) {
        // Example: record("x", "a" to 1, "b" to null) queues fields {a=1}; for duplicate keys
        // toMap keeps the last value.
        val event = Event(name, fields.filter { it.second != null }.toMap())
        synchronized(queue) { queue.add(event) }
        // Dispatch happens after queueing and outside the lock, so listeners run without holding
        // the queue.
        host.eventDispatcher.dispatch(event)
    }

    override fun track(name: String, intA: Int, intB: Int, extraA: String?, extraB: String?, error: String?, errorDetails: String?) =
        record(name, "intA" to intA, "intB" to intB, "extraA" to extraA, "extraB" to extraB, "error" to error, "errorDetails" to errorDetails)

    override fun track(name: String, value: Int?, success: Int?, label: String?, details: String?, info: String?, response: String?) =
        record(name, "value" to value, "success" to success, "label" to label, "details" to details, "info" to info, "response" to response)

    override fun track(name: String, source: String?, message: String?, value: Any?) =
        record(name, "source" to source, "message" to message, "value" to value)

    suspend fun flush() {
        // With no endpoint set, flush returns and the queue stays as it is.
        val url = endpoint.url ?: return
        // The queue is emptied as the batch is taken, so events recorded during the post go into
        // the now-empty queue.
        val batch = synchronized(queue) { queue.toList().also { queue.clear() } }
        if (batch.isEmpty()) return
        val json = JsonArray()
        batch.forEach { event ->
            json.add(host.gson.toJsonTree(event.fields).asJsonObject.apply { addProperty("name", event.name) })
        }
        val request = jsonPost(url.toHttpUrl(), json.toString())
        val sent = try {
            withContext(host.coroutineContexts.io) {
                // Any 2xx answer counts as sent; the body is not read, and use closes the
                // response.
                host.trackerClient.value.newCall(request).execute().use { it.isSuccessful }
            }
        } catch (e: Exception) {
            host.logger.log("[EventTracker][flush]", e)
            false
        }
        // On failure the batch goes back in front of anything recorded meanwhile, keeping the
        // order. Example: batch [a, b] fails while c was recorded; the queue becomes [a, b, c].
        if (!sent) synchronized(queue) { queue.addAll(0, batch) }
    }
}
