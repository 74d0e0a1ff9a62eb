package imaging

import com.bumptech.glide.request.RequestOptions

/** The Glide options the photo viewer loads its full-size photo with. */
object ImageOptions {
    /**
     * fitCenter scales the whole photo into the view, keeping its aspect ratio, without cropping.
     */
    fun defaultOptions(): RequestOptions = RequestOptions().fitCenter()
}
