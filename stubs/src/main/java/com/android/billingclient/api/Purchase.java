// Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot run here.
// A test makes one with this constructor and hands it to BillingClient.setTestPurchase.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String purchaseToken;
    private final List<String> products;

    public Purchase(String purchaseToken, List<String> products) {
        this.purchaseToken = purchaseToken;
        this.products = products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }
}
