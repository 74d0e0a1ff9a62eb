package app.view

/**
 * The holder ViewTags keeps on a view under its key. Nothing in the app hands a holder anything to
 * keep yet, so releasing it has nothing to let go of.
 */
class ViewTag {
    /**
     * Does nothing, so it can be called any number of times.
     */
    fun release() {}
}
