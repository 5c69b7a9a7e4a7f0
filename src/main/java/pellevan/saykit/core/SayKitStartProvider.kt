/*
 * Bootstraps the service registry through ContentProvider start-up. Every data method is a no-op
 * that returns null or zero.
 */
package pellevan.saykit.core

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * The library's start: Android creates it at process start, before the app's code runs, and it
 * hands the Application to the registry. It serves no data.
 */
class SayKitStartProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // context is set by the time onCreate runs, and checkNotNull throws IllegalStateException
        // if it is not.
        AppServices.start(checkNotNull(context))
        // Returning true tells Android that the provider loaded.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    /**
     * Reports zero affected rows for every delete, as update does too.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
