/*
 * Supplies a coroutine exception handler that logs an uncaught exception's stack trace at error
 * level and then rethrows it.
 */
package valmebex.punjabi.helper

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler

object CorutHelper {

    private const val TAG = "CoroutineException"

    /**
     * Each read of this property builds a new handler instance.
     */
    val errorHandler: CoroutineExceptionHandler
        get() = CoroutineExceptionHandler { _, exception ->
            Log.println(Log.ERROR, TAG, Log.getStackTraceString(exception))
            throw exception
        }
}
