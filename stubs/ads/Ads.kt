// Stand-in for the app's ads wrapper (package ads: ConsentManager, InterstitialManager, BannerAd, NativeAdLoader,
// AdCloseLauncher), missing from the sources, around an ad SDK that no registry here serves. It shows no ad: consent
// counts as done at once, an interstitial is never ready, banner and native slots stay empty (hidden), and the code's
// callbacks run, so every screen carries on as after a closed or failed ad.
package ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner

/** Launches a screen whose return is the moment to offer an interstitial. */
typealias AdCloseLauncher = ActivityResultLauncher<Intent>

object ConsentManager {
    /** Runs [onConsentDone] once consent is settled; with no ad SDK there is nothing to ask. */
    fun initialize(activity: Activity, onConsentDone: () -> Unit) {
        onConsentDone()
    }
}

class InterstitialManager(private val context: Context, private val lifecycleOwner: LifecycleOwner) {
    /** Premium users get no ad; others would get one loaded, which no SDK here provides. */
    fun loadAd(isPremium: Boolean) {
    }

    /** Shows the interstitial if one was loaded; none ever is, so the screen carries on. */
    fun showIfReady(isPremium: Boolean) {
    }
}

class BannerAd(private val activity: Activity, private val adUnitId: String, private val lifecycleOwner: LifecycleOwner) {
    /** The banner slot stays empty and hidden. */
    fun showAd(adContainer: ViewGroup, isPremium: Boolean) {
        adContainer.removeAllViews()
        adContainer.visibility = View.GONE
    }
}

class NativeAdLoader(
    private val context: Context,
    private val adId: String,
    private val trackPoint: Int,
    private val lifecycleOwner: LifecycleOwner?,
) {
    private var onFailedToLoad: () -> Unit = {}

    constructor(context: Context, adId: String, onFailedToLoad: () -> Unit) : this(context, adId, 0, null) {
        this.onFailedToLoad = onFailedToLoad
    }

    /** The native ad slot stays empty and hidden; a load failure is reported to the caller's callback. */
    fun show2(adContainer: ViewGroup, isPremium: Boolean) {
        adContainer.removeAllViews()
        adContainer.visibility = View.GONE
        if (!isPremium) onFailedToLoad()
    }
}
