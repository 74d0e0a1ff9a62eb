/*
 * Wraps a looping MediaPlayer tagged for media playback, obtained through create(). Callers must
 * call setUri, then prepare, then start, as MediaPlayer requires, and release it when done.
 * prepare blocks until the source is ready.
 */
package player

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri

/** Plays one sound over and over (the sleep timer's white noise) until released. */
class AlarmPlayer private constructor(private val context: Context) {

    private val mediaPlayer = MediaPlayer().apply {
        setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        isLooping = true
    }

    fun setUri(uri: Uri) = mediaPlayer.setDataSource(context, uri)

    fun prepare() = mediaPlayer.prepare()

    fun start() = mediaPlayer.start()

    fun release() = mediaPlayer.release()

    companion object {
        fun create(context: Context) = AlarmPlayer(context)
    }
}
