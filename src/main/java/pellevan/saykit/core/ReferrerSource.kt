/*
 * Contract for anything that can hand over an Android context.
 */
package pellevan.saykit.core

import android.content.Context

interface ReferrerSource {
    val context: Context
}
