/*
 * Answers whether the user is premium from a locally stored flag, and starts a RevenueCat customer
 * info lookup. On success the lookup writes the active state of the "Premium" entitlement back to
 * that flag.
 */
package app.viewmodel

import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.oblanex.tracker.core.App
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

object PremiumChecker {
    // Returns the cached status; the RevenueCat lookup only refreshes the cache asynchronously
    fun isPremium(): Boolean {
        var isPremium = PreferenceManager.getDefaultSharedPreferences(App.getAppContext())
            .getBoolean("localPremiumStatus", false)

        // An error leaves the stored flag as it was.
        Purchases.sharedInstance.getCustomerInfoWith(onError = {

        }, onSuccess = {
            isPremium = it.entitlements["Premium"]?.isActive == true
            PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit {
                putBoolean("localPremiumStatus", isPremium)
            }
        })

        return isPremium
    }
}
