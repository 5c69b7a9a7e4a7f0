/*
 * Parses a serialized PurchaseCheckResult with the checker's Gson. The anonymous TypeToken
 * supplies the target type, and Gson's parse errors reach the caller.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

suspend fun JsonParseJob(purchaseChecker: PurchaseChecker, serializedData: String): PurchaseCheckResult {
    val fromJson = purchaseChecker.jsonMapper.dependencies.gson.fromJson<PurchaseCheckResult>(serializedData, object : TypeToken<PurchaseCheckResult>() {
    }.type)
    return fromJson
}
