/*
 * A closed set of outcomes of an install referrer request, so a when expression over it must cover
 * every case.
 */
package pellevan.saykit.core

sealed class InstallReferrerResult {
    /**
     * Only this case carries data: both timestamps and the raw referrer text, which may be null.
     */
    class Success(val installTimestamp: Long, val clickTimestamp: Long, val rawData: String?) : InstallReferrerResult()
    class Failed(val error: Throwable) : InstallReferrerResult()
    class DeveloperError : InstallReferrerResult()
    class ServiceDisconnected : InstallReferrerResult()
    class ServiceUnavailable : InstallReferrerResult()
    class FeatureNotSupported : InstallReferrerResult()
    class PermissionError : InstallReferrerResult()
    /**
     * Carries the raw integer code for an outcome that has no named case.
     */
    class Unknown(val code: Int) : InstallReferrerResult()
}
