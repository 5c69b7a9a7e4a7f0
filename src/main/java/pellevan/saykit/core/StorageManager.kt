/*
 * Holds the host dependencies for storage jobs and has no behaviour of its own.
 */
package pellevan.saykit.core

class StorageManager(val dependencies: AppContextHolder)
