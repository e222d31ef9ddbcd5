/*
 * Holds at most one Purchase per SKU. addPurchase replaces any earlier entry with the same SKU, so
 * the last one added wins, and only code in this package can add entries.
 */
package com.norsalio.Billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /** The purchase of the given SKU, or null when none is owned. */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
