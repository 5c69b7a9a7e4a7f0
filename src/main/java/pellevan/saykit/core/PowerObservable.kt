/*
 * An AppContextProvider that power receivers read their context from.
 */
package pellevan.saykit.core

interface PowerObservable : AppContextProvider
