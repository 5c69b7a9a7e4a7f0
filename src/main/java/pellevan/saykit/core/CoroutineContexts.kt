/*
 * The dispatchers the SDK uses: Default for background work, IO for blocking calls, and Main;
 * mainDispatcher is an alias of main.
 */
package pellevan.saykit.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Main runs at once when already on the main thread.
 */
object CoroutineContexts {
    val background: CoroutineContext = Dispatchers.Default
    val io: CoroutineContext = Dispatchers.IO

    fun main(): CoroutineContext = Dispatchers.Main.immediate

    fun mainDispatcher(): CoroutineContext = main()
}
