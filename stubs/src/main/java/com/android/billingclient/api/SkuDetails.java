// Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot run here.
// The app only keeps it inside PurchaseTransaction and Tariff, so it has no members.
package com.android.billingclient.api;

public final class SkuDetails {
}
