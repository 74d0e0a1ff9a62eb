/*
 * Resumes a dispatched task's continuation through its dispatcher, on the current thread's
 * unconfined event loop, or directly. dispatch picks the route; runUnconfinedEventLoop either
 * queues the task on a loop already running on this thread or runs it and then drains that loop's
 * queue; resumeDirect turns the task's taken state into a Result and resumes, optionally inside
 * the wrapped continuation's thread context.
 */
package coroutines

import kotlin.coroutines.Continuation

internal fun <T> dispatch(task: DispatchedTask<T>, mode: Int) {
    val delegate = task.delegate
    val undispatched = mode == MODE_UNDISPATCHED
    // The task's own Runnable is handed to the dispatcher only when the requested mode and the
    // task's mode agree on cancellability; MODE_UNDISPATCHED or any other delegate resumes in
    // place.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == task.mode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        if (dispatcher.isDispatchNeeded(delegate.context)) {
            dispatcher.dispatch(delegate.context, task)
        } else {
            runUnconfinedEventLoop(task)
        }
    } else {
        task.resumeDirect(delegate, undispatched)
    }
}

/**
 * True for MODE_CANCELLABLE and MODE_CANCELLABLE_REUSABLE only.
 */
internal inline val Int.isCancellableMode get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE

internal inline val Int.isDirectMode get() = this == MODE_CANCELLABLE_REUSABLE

internal fun <T> DispatchedTask<T>.resumeDirect(
    continuation: Continuation<T>,
    ignoreUndispatched: Boolean
) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null)
        Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))

    if (ignoreUndispatched) {
        val dispatchedContinuation = continuation as DispatchedContinuation<T>
        // Resume the wrapped continuation directly, inside its own thread context
        val context = dispatchedContinuation.continuation.context
        val oldValue = updateThreadContext(context, dispatchedContinuation.countOrElement)
        // NO_THREAD_ELEMENTS means updateThreadContext installed nothing, so no undispatched
        // completion is set up.
        val updatedContext = if (oldValue !== NO_THREAD_ELEMENTS) {
            // Only install undispatched completion if the context actually changed
            dispatchedContinuation.continuation.updateUndispatchedCompletion(context, oldValue)
        } else null

        try {
            dispatchedContinuation.continuation.resumeWith(result)
        } finally {
            // Restores the old thread context unless the undispatched completion reports that it
            // may not be restored.
            if (updatedContext == null || updatedContext.isRestorable()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        continuation.resumeWith(result)
    }
}

private fun <T> runUnconfinedEventLoop(
    task: DispatchedTask<T>
) {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedLoopActive) {
        // an unconfined loop is already running on this thread, queue the task there
        eventLoop.dispatchUnconfined(task)
    } else {
        // The use count is raised before running and lowered in finally, so the unconfined loop
        // counts as in use while this call drains events, even when resuming throws.
        eventLoop.incrementUseCount(unconfined = true)
        try {
            task.resumeDirect(task.delegate, true)
            while (true) {
                // break when all requests are processed
                if (!eventLoop.processUnconfinedEvent()) break
            }
        } catch (e: Throwable) {
            /*
             * Report it as a fatal exception.
             */
            task.handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}
