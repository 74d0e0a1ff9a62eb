/*
 * Lists white noise track types, plays previews through a `WhiteNoisePlayer` instance, and returns
 * the chosen type to the caller. A pick sets `RESULT_OK` with the enum ordinal under
 * "keyGetSelectedWhiteNoise", saves the type to preferences and finishes. A non-premium user who
 * picks anything other than `WHITE_NOISE` goes to the premium screen instead, and the saved type
 * is reset to `WHITE_NOISE`. The player is stopped after every pick, on back navigation and in
 * `onStop`.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.binding.ToolbarRecyclerTitleBinding
import ext.getBooleanResource
import ext.isPortrait
import app.viewmodel.BaseActivity
import ads.AdCloseLauncher
import adapter.TrackTypeAdapter
import enums.TrackType
import resources.AnimIds
import whitenoise.WhiteNoisePlayer

class ActivityWhiteNoiseSelection : BaseActivity() {
    private lateinit var adapter: TrackTypeAdapter
    private lateinit var binding: ToolbarRecyclerTitleBinding
    private lateinit var player: WhiteNoisePlayer
    private var animationPending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarRecyclerTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Obtained once here; the adapter callbacks, back handling and `onStop` all use this same
        // player.
        player = WhiteNoisePlayer.getInstance(this)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = if (isPortrait(this) && getBooleanResource(this)) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
        // Besides the premium flag, the adapter gets three callbacks: choose a track, preview it
        // by the index from `TrackType.toIndex`, and resume playback.
        adapter = TrackTypeAdapter(
            premium = isPremium(),
            {
                // Only `WHITE_NOISE` is open to non-premium users; any other choice opens the
                // premium screen and keeps the activity open.
                if (!isPremium() && it != TrackType.WHITE_NOISE) {
                    ActivityPremium.start(this)
                    PrefsManager.setWhiteNoiseType(TrackType.WHITE_NOISE)
                } else {
                    val intent = Intent()
                    // The caller gets the enum ordinal, so reordering `TrackType` changes which
                    // type a stored or returned number means.
                    intent.putExtra("keyGetSelectedWhiteNoise", it.ordinal)
                    setResult(RESULT_OK, intent)
                    PrefsManager.setWhiteNoiseType(it)
                    finish()
                }
                // Runs in both branches, so a preview stops whether the pick is accepted or
                // redirected to premium.
                player.stop()
            },
            { player.play(TrackType.toIndex(it)) },
            { player.resume() }
        )
        binding.recyclerView.adapter = adapter
        // The track list is fixed once the adapter is set, so the entrance animation is scheduled
        // here, once.
        applyLayoutAnimation()
    }

    private fun applyLayoutAnimation() {
        if (!animationPending) return
        val animation = AnimationUtils.loadLayoutAnimation(this, AnimIds.listLayoutAnimation)
        binding.recyclerView.layoutAnimation = animation
        binding.recyclerView.scheduleLayoutAnimation()
        animationPending = false
    }

    private fun onBackClicked(view: View) {
        player.stop()
        supportFinishAfterTransition()
    }

    companion object Navigator {
        fun launch(context: Context, resultLauncher: AdCloseLauncher) {
            val intent = Intent(context, ActivityWhiteNoiseSelection::class.java)
            resultLauncher.launch(intent)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops any preview whenever the screen is no longer visible, including after `finish` or
        // the premium screen opens.
        player.stop()
    }
}
