/*
 * Empty request types; the class alone picks which StorageServiceImpl handler overload runs.
 */
package pellevan.saykit.core

class FlushRequest

class ShutdownRequest
