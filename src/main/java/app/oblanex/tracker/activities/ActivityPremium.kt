/*
 * Drives a purchase screen on the shared Purchases instance. On creation it asks for customer
 * info: an active "Premium" entitlement relabels the save button, otherwise fetchOfferings stores
 * the current offering's lifetime package in selectedPackage and shows its formatted price on that
 * button. The save button buys that package, the cancel button restores earlier purchases after a
 * one-second delay, and the edit button's action finishes. Both successful flows post a
 * PurchaseEvent on the default EventBus and hide the progress indicator.
 */
package app.oblanex.tracker.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchasePackageWith
import com.revenuecat.purchases.restorePurchasesWith
import app.tracker.binding.BabyDetailBinding
import org.greenrobot.eventbus.EventBus
import events.PurchaseEvent
import ext.isNetworkAvailable
import ext.showToast
import resources.StringRes
import app.viewmodel.BaseActivity
import app.viewmodel.PremiumChecker

/**
 * Offers the lifetime Premium purchase and lets the user
 * restore earlier purchases.
 */
class ActivityPremium : BaseActivity() {

    companion object Launcher {

        fun start(context: Context) {
            context.startActivity(Intent(context, ActivityPremium::class.java))
        }
    }

    /**
     * Alerts appear only while the activity is at least RESUMED and the context is non-null, so
     * errors that arrive after the user has left are dropped without a dialog.
     */
    private fun showAlert(context: Context?, message: String?) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && context != null) {
            AlertDialog.Builder(context).run {
                setMessage(message)
                show()
            }
        }
    }

    private lateinit var binding: BabyDetailBinding

    /**
     * Stays null until fetchOfferings finds a lifetime package, and stays null when the
     * entitlement is already active; while it is null a purchase click starts no purchase.
     */
    private var selectedPackage: Package? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BabyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        checkEntitlement()


        setupListeners()
    }

    /**
     * Sets up any listeners required by this activity
     */
    private fun setupListeners() {
        binding.editButton.setOnActionClickListener { finish() }
        binding.cancelButton.setOnClickListener(::onRestoreClick)
        binding.saveButton.setOnClickListener(::onPurchaseClick)
    }

    private fun onRestoreClick(v: View) {
        binding.progress.show()
        // The progress indicator shows at once, and the restore request starts 1000 ms later from
        // the clicked view's message queue.
        v.postDelayed({ restorePurchases() }, 1000L)
    }

    private fun onPurchaseClick(v: View) {
        if (!isNetworkAvailable()) {
            showAlert(this, getString(StringRes.msg_no_connection))
            return
        }

        selectedPackage?.let {
            binding.progress.show()
            purchasePackage(it)
        }

        // This check runs after any purchase request has already been started, whether or not a
        // package was selected.
        if (isPremium()) {
            showToast(StringRes.msg_already_premium)
        }
    }

    private fun fetchOfferings() {
        Purchases.sharedInstance.getOfferingsWith(onSuccess = { offerings ->
            offerings.current?.lifetime?.let {
                selectedPackage = it

                val price = it.product.price
                binding.saveButton.text = price.formatted
            }
        })
    }

    private fun checkEntitlement() {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = {
                showAlert(this, it.message)
            },
            onSuccess = { purchaserInfo ->
                val premium = purchaserInfo.entitlements["Premium"]
                if (premium != null && premium.isActive) {
                    binding.saveButton.text = getString(StringRes.premium_unlocked)
                } else {
                    fetchOfferings()
                }
            })
    }

    private fun purchasePackage(pack: Package) {
        Purchases.sharedInstance.purchasePackageWith(this, pack,
            onError = { error, userCancelled ->
                if (!userCancelled) {
                    showAlert(this, error.message)
                }
                binding.progress.hide()
            },
            onSuccess = { _, _ ->
                EventBus.getDefault().post(PurchaseEvent())
                binding.progress.hide()
            })
    }

    private fun restorePurchases() {
        Purchases.sharedInstance.restorePurchasesWith(
            onError = {
                showAlert(this, it.message)
                binding.progress.hide()
            },
            onSuccess = {
                EventBus.getDefault().post(PurchaseEvent())
                binding.progress.hide()
                if (PremiumChecker.isPremium()) {
                    showToast(StringRes.msg_purchases_restored)
                }
            })
    }
}
