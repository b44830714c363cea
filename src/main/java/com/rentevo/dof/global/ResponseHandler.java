/*
 * Carries every billing answer to the one static observer. Each entry point reads the observer
 * registered at that moment and posts a Runnable to its Handler, so callbacks run on that
 * Handler's thread in the order they were posted. purchaseResponse first writes the event to
 * PurchaseDatabase on the calling thread and closes it, so the quantity it posts already includes
 * this purchase. register has to run before the first answer, since with no observer each entry
 * point throws NullPointerException on mHandler.
 */
package com.rentevo.dof.global;

import android.content.Context;

/**
 * Hands the answers of {@link BillingService} to the registered {@link PurchaseObserver}, on its
 * Handler. A purchase is recorded in {@link PurchaseDatabase} first, which gives its quantity.
 */
public class ResponseHandler {
    /**
     * A single slot: register replaces any earlier observer rather than adding one.
     */
    private static PurchaseObserver sPurchaseObserver;

    public static synchronized void register(PurchaseObserver observer) {
        sPurchaseObserver = observer;
    }

    static void checkBillingSupportedResponse(final boolean supported) {
        // Copied to a final local so the Runnable calls the observer seen now, even if register
        // swaps it before the post runs.
        final PurchaseObserver observer = sPurchaseObserver;
        observer.mHandler.post(new Runnable() {
            public void run() { observer.onSupported(supported); }
        });
    }

    static void responseCodeReceived(final BillingService.RequestPurchase request,
            final Consts.ResponseCode responseCode) {
        final PurchaseObserver observer = sPurchaseObserver;
        observer.mHandler.post(new Runnable() {
            public void run() { observer.onRequestPurchaseCallback(request, responseCode); }
        });
    }

    /**
     * Picked over the RequestPurchase overload by the request's compile-time type.
     */
    static void responseCodeReceived(final BillingService.RestoreTransactions request,
            final Consts.ResponseCode responseCode) {
        final PurchaseObserver observer = sPurchaseObserver;
        observer.mHandler.post(new Runnable() {
            public void run() { observer.onRestoreTransactionsCallback(request, responseCode); }
        });
    }

    static void purchaseResponse(Context context, final Consts.PurchaseState purchaseState,
            final String productId, final long purchaseTime, final String developerPayload) {
        // A new helper per call, closed right after counting, so no database handle outlives the
        // call and the observer receives only an int.
        PurchaseDatabase db = new PurchaseDatabase(context);
        final int quantity = db.updatePurchase(productId, purchaseState, purchaseTime, developerPayload);
        db.close();
        final PurchaseObserver observer = sPurchaseObserver;
        observer.mHandler.post(new Runnable() {
            public void run() {
                observer.onPurchaseChange(purchaseState, productId, quantity, purchaseTime, developerPayload);
            }
        });
    }
}
