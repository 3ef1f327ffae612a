// Stand-in for Anko's doAsync (Anko is not served from Maven): runs a task off the main thread.
package org.jetbrains.anko

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool()

/** Runs [task] on a background thread; the caller does not wait for it. */
fun Any.doAsync(task: () -> Unit): Future<*> = backgroundExecutor.submit(task)
