/*
 * File helpers: readSource reads a whole okio source as UTF-8 and closes it, and write replaces a
 * file's text.
 */
package pellevan.saykit.core

import java.io.File
import okio.Source
import okio.buffer

object FileStorage {
    fun readSource(source: Source): String = source.buffer().use { it.readUtf8() }

    fun write(file: File, text: String) = file.writeText(text)
}

/**
 * Top-level shortcut to FileStorage.readSource.
 */
fun readSource(source: Source): String = FileStorage.readSource(source)
