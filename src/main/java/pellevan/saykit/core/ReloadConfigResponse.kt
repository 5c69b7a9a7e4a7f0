/*
 * A server answer carrying an integer reload flag; ServerResponse is another name for the same
 * type.
 */
package pellevan.saykit.core

class ReloadConfigResponse(val reloadConfig: Int)

typealias ServerResponse = ReloadConfigResponse
