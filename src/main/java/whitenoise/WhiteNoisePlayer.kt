package whitenoise

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import enums.TrackType

/** Plays one white-noise track over and over (the selection screen's previews); one instance for the app. */
class WhiteNoisePlayer private constructor(private val context: Context) {

    private var mediaPlayer: MediaPlayer? = null

    /** Plays the track at [index] of TrackType, from its start. */
    fun play(index: Int) {
        stop()
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            isLooping = true
            setDataSource(context, TrackType.uriOf(TrackType.all[index]))
            prepare()
            start()
        }
    }

    fun resume() {
        mediaPlayer?.start()
    }

    fun stop() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    companion object {
        private var instance: WhiteNoisePlayer? = null

        fun getInstance(context: Context): WhiteNoisePlayer =
            instance ?: WhiteNoisePlayer(context.applicationContext).also { instance = it }
    }
}
