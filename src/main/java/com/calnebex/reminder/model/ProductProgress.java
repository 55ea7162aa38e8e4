/*
 * Extends Product with one user's tracking state: how many units remain, whether the product is on
 * the shopping list and whether it came from the catalogue. A generated id identifies each
 * instance. Progress is the remaining count as a share of the inherited bottle count.
 */
package com.calnebex.reminder.model;

import java.util.UUID;

public final class ProductProgress extends Product {
    Boolean catalogueProduct;
    Boolean inShoppingList;
    int remainingCount;

    String uuid;

    public ProductProgress() {
        // A random UUID with its hyphens removed gives 32 hex characters. setUuid can overwrite
        // it, e.g. with a stored value.
        this.uuid = UUID.randomUUID().toString().replaceAll("-", "");
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final void setRemainingCount(final int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public final void setCatalogueProduct(final Boolean catalogueProduct) {
        this.catalogueProduct = catalogueProduct;
    }

    public final void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public final Boolean getCatalogueProduct() {
        return this.catalogueProduct;
    }

    public final void setInShoppingList(final Boolean inShoppingList) {
        this.inShoppingList = inShoppingList;
    }

    public final Boolean getInShoppingList() {
        return this.inShoppingList;
    }

    public final int getRemainingCount() {
        return this.remainingCount;
    }

    // Catalogue products carry a product number; products entered by hand never get one.
    public final boolean isLookupProduct() {
        return this.productNumber != 0;
    }

    public final int getProgressPercent() {
        // The division is done in float, so 30 of 60 gives 50, and the cast truncates 1 of 3 to
        // 33. With bottleCount 0 the float result is NaN (for 0 remaining) or infinity, which the
        // cast turns into 0 or Integer.MAX_VALUE.
        return (int) (this.remainingCount / (float) this.bottleCount * 100.0f);
    }
}
