/*
 * A Gson type token that captures ServerResponse as a full runtime type for deserialization.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class ResponseTypeToken : TypeToken<ServerResponse>()
