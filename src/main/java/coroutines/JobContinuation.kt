/*
 * Job completion node that always reports active with no list; dispose detaches it from job, which
 * must be assigned first.
 */
package coroutines

internal abstract class JobContinuation : CompletionHandlerBase(), DisposableHandle, Incomplete {
    override val isActive: Boolean
        get() = true
    override val list: NodeList?
        get() = null

    lateinit var job: JobSupport

    override fun dispose() {
        job.removeNode(this)
    }

    override fun toString(): String = "${this.classSimpleName}@${this.hexAddress}[job@${job.hexAddress}]"
}
