/*
 * Stand-in for the store's billing service (BillingService of in-app billing), which is not
 * rebuilt: it answers through ResponseHandler at once. A purchase is unpaid (cancelled by the user)
 * unless a test's own call set sPaying; a test's own call may also make billing unsupported.
 */
package com.rentevo.dof.global;

import android.content.Context;

public class BillingService {
    static boolean sSupported = true;
    static boolean sPaying = false;

    private Context mContext;

    public static class RequestPurchase {
        public final String mProductId;
        public final String mDeveloperPayload;

        RequestPurchase(String productId, String developerPayload) {
            mProductId = productId;
            mDeveloperPayload = developerPayload;
        }
    }

    public static class RestoreTransactions { }

    public void setContext(Context context) { mContext = context; }

    /** False when the store can't be reached; else the answer goes to onSupported. */
    public boolean checkBillingSupported() {
        if (!sSupported) return false;
        ResponseHandler.checkBillingSupportedResponse(true);
        return true;
    }

    public boolean requestPurchase(String productId, String developerPayload) {
        if (!sSupported) return false;
        RequestPurchase request = new RequestPurchase(productId, developerPayload);
        if (productId == null || productId.length() == 0) {
            ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_DEVELOPER_ERROR);
        } else if (!sPaying) {
            ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_USER_CANCELED);
        } else {
            ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_OK);
            ResponseHandler.purchaseResponse(mContext, Consts.PurchaseState.PURCHASED, productId,
                    System.currentTimeMillis(), developerPayload);
        }
        return true;
    }

    public boolean restoreTransactions() {
        if (!sSupported) return false;
        // Only the OK code is sent here, whereas the store's billing service also answers a
        // restore by sending every earlier purchase as a purchase state change; here none reach
        // purchaseResponse.
        ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
        return true;
    }

    /**
     * Empty here, as nothing is bound; the service it imitates unbinds itself from the store's
     * service.
     */
    public void unbind() { }
}
