package pellevan.saykit.util

import java.io.IOException

/**
 * A request that got no answer: the call itself failed.
 */
class NetworkError(message: String?, cause: Throwable?) : IOException(message, cause)
