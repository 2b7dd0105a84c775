/*
 * Wraps the Play Billing client to buy one in-app product and report when payment is confirmed.
 * launchBillingFlow first connects, suspending until the connection callback reports back unless
 * the last recorded status is OK. It then queries details for the product ID and opens the
 * purchase screen for the first match. Results arrive later in onPurchasesUpdated, which
 * acknowledges new purchases and calls onPurchasePayed. connectionStatus is shared between connect
 * and the connection listener, which may reset it to disconnected at any time.
 */
package md.elway.webapp.core

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingManager(val context: Context, private val onPurchasePayed: () -> Unit) : PurchasesUpdatedListener {
    /**
     * Starts as disconnected so the first connect call always opens a connection.
     */
    private var connectionStatus = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
    /**
     * Registers this object as the purchases listener, so results of the purchase screen come back
     * through onPurchasesUpdated.
     */
    private val billingClient: BillingClient =
        BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    suspend fun launchBillingFlow(productId: String, activity: Activity) {
        // Suspends until a connection attempt reports back, unless the status is already OK.
        connect()
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()
            )
        ).build()
        val productDetailsResult = billingClient.queryProductDetails(params)
        // Only the first product detail is used; a null or empty list launches nothing and the
        // call just returns.
        productDetailsResult.productDetailsList?.firstOrNull()?.let { productDetails ->
            billingClient.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                ).build()
            )
        }
    }

    /**
     * Returns the setup response code, or OK without contacting the service when the stored status
     * is already OK.
     */
    private suspend fun connect(): Int =
        if (connectionStatus != BillingClient.BillingResponseCode.OK) {
            suspendCoroutine<Int> { continuation ->
                billingClient.startConnection(object : BillingClientStateListener {
                    // Guards against resuming the continuation more than once
                    var resumed = false

                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        connectionStatus = billingResult.responseCode
                        if (!resumed) {
                            resumed = true
                            continuation.resume(billingResult.responseCode)
                        }
                    }

                    // This can fire after setup already resumed; then it only resets the status so
                    // the next connect reconnects.
                    override fun onBillingServiceDisconnected() {
                        connectionStatus = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
                        if (!resumed) {
                            resumed = true
                            continuation.resume(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                        }
                    }
                })
            }
        } else {
            BillingClient.BillingResponseCode.OK
        }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only purchases in the PURCHASED state count; pending ones, and any list sent with a
        // non-OK response, are dropped.
        val purchased = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        } else {
            emptyList()
        }
        purchased
            .filter { !it.isAcknowledged }
            .forEach {
                // Each purchased item not yet acknowledged is acknowledged here, with an empty
                // result listener.
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
                ) { }
            }
        // ITEM_ALREADY_OWNED also triggers the callback, so an item the user already owns is
        // treated as paid even with no purchase list.
        if ((purchased.isNotEmpty()) || (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        ) {
            onPurchasePayed()
        }
    }
}
