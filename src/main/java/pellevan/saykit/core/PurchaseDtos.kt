/*
 * Purchase request and response shapes, plus the check request that pairs a request with its JSON
 * text and the check result that holds JSON.
 */
package pellevan.saykit.core

class PurchaseRequestDto(val price: Float, val currency: String?, val transactionId: String?)

class PurchaseResponseDto(val isSuccess: Boolean, val adjustIapToken: String?)

class PurchaseCheckRequest(val dto: PurchaseRequestDto, val json: String)

class PurchaseCheckResult(val json: String)
