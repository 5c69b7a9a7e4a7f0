package pellevan.saykit.core

/**
 * A feature of init that works through the host alone.
 */
class Feature(val host: AppContextHolder)
