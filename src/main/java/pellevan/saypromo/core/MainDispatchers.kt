/*
 * Pairs a main dispatcher with an IO dispatcher so both travel together.
 */
package pellevan.saypromo.core

import kotlinx.coroutines.CoroutineDispatcher

class MainDispatchers(val main: CoroutineDispatcher, val io: CoroutineDispatcher)
