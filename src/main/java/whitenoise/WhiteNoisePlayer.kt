package whitenoise

import android.content.Context
import enums.TrackType
import player.AlarmPlayer

/** Plays one white-noise track over and over (the selection screen's previews); one instance for the app. */
class WhiteNoisePlayer private constructor(private val context: Context) {

    private var player: AlarmPlayer? = null

    /** Plays the track at [index] of TrackType, from its start. */
    fun play(index: Int) {
        // Releases any previous track first, so only one plays at a time.
        stop()
        player = AlarmPlayer.create(context).apply {
            // index must lie within TrackType.all, or this throws.
            setUri(TrackType.uriOf(TrackType.all[index]))
            prepare()
            start()
        }
    }

    fun resume() {
        // Does nothing after stop, because the player has been released and cleared.
        player?.start()
    }

    fun stop() {
        player?.release()
        player = null
    }

    companion object {
        private var instance: WhiteNoisePlayer? = null

        fun getInstance(context: Context): WhiteNoisePlayer =
            instance ?: WhiteNoisePlayer(context.applicationContext).also { instance = it }
    }
}
