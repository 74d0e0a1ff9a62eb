package coroutines

/**
 * Class for an internal state of a completed cancellable continuation.
 */
internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * Returns `true` when this [CompletedContinuation] has cancelled its continuation
     * and [result] holds the final result. Returns `false` when [result] holds
     * the final result, but continuation was not cancelled.
     */
    val isCancelled: Boolean get() = cancelCause != null

    /**
     * Runs the cancel handler first and then onCancellation, both with the same cause. A null
     * handler is skipped.
     */
    fun cancel(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let { cont.callCancelHandler(it,cause) }
        onCancellation?.let { cont.callOnCancellation(it,cause) }
    }
}
