// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which no registry here serves. It reaches no
// store: every customer is unpaid (no active entitlement), there is no current offering, and a purchase does not
// complete (its error callback runs). Only a test's own call to setActiveEntitlementsForTest marks a customer as paid.
// Callbacks are posted to the main thread, as the SDK delivers them after the call has returned.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    @Volatile
    private var activeEntitlements: Set<String> = emptySet()

    internal val customerInfo: CustomerInfo
        get() = CustomerInfo(EntitlementInfos(activeEntitlements.associateWith { EntitlementInfo(it, true) }))

    /** For tests only: the customer holds these entitlements as active from now on. */
    @VisibleForTesting
    fun setActiveEntitlementsForTest(vararg identifiers: String) {
        activeEntitlements = identifiers.toSet()
    }

    companion object {
        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw IllegalStateException("Purchases.configure was not called")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }

        internal fun post(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build(): PurchasesConfiguration = PurchasesConfiguration(context.applicationContext ?: context, apiKey)
    }
}

class PurchasesError(val message: String)

class CustomerInfo internal constructor(val entitlements: EntitlementInfos)

class EntitlementInfos internal constructor(val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class EntitlementInfo internal constructor(val identifier: String, val isActive: Boolean)

class Offerings internal constructor(val current: Offering?)

class Offering internal constructor(val identifier: String, val lifetime: Package?)

class Package internal constructor(val identifier: String, val product: StoreProduct)

class StoreProduct internal constructor(val id: String, val price: Price)

class Price internal constructor(val formatted: String)

class StoreTransaction internal constructor(val productId: String)

private const val NO_STORE = "The store is not available"

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit,
) {
    val info = customerInfo
    Purchases.post { onSuccess(info) }
}

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit,
) {
    Purchases.post { onSuccess(Offerings(current = null)) }
}

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
) {
    // Always fails with userCancelled false, so callers take the error path rather than the cancel
    // path.
    Purchases.post { onError(PurchasesError(NO_STORE), false) }
}

fun Purchases.restorePurchasesWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit,
) {
    val info = customerInfo
    Purchases.post { onSuccess(info) }
}
