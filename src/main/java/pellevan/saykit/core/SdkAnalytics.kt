/*
 * A process-wide mutable name that starts as adjust and that any caller may replace.
 */
package pellevan.saykit.core

/**
 * The attribution SDK that revenue goes to.
 */
object SdkAnalytics {
    var value: String = "adjust"
}
