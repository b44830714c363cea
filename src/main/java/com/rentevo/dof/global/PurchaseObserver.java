/*
 * Base for the callbacks that ResponseHandler posts: a subclass implements the four answers, and
 * the Handler given fixes the thread they run on. Only the Handler is kept; the activity argument
 * is not stored. Because ResponseHandler calls mHandler.post, a null Handler makes every answer
 * throw.
 */
package com.rentevo.dof.global;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing answers that {@link ResponseHandler} hands on, each run on the Handler given.
 */
public abstract class PurchaseObserver {
    /**
     * Package-private so ResponseHandler can post to it directly.
     */
    final Handler mHandler;

    public PurchaseObserver(Activity activity, Handler handler) {
        mHandler = handler;
    }

    public abstract void onSupported(boolean supported);

    public abstract void onPurchaseChange(Consts.PurchaseState purchaseState, String itemId,
            int quantity, long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseCallback(BillingService.RequestPurchase request,
            Consts.ResponseCode responseCode);

    public abstract void onRestoreTransactionsCallback(BillingService.RestoreTransactions request,
            Consts.ResponseCode responseCode);
}
