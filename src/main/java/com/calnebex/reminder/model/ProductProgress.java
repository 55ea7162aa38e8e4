package com.calnebex.reminder.model;

import java.util.UUID;

/**
 * The uuid is a random UUID with hyphens removed, 32 hex characters, and is replaced if setUuid is
 * called.
 */
public final class ProductProgress extends Product {
    Boolean taken;
    Boolean dismissed;
    int dosagesTaken;

    String uuid;

    public ProductProgress() {
        this.uuid = UUID.randomUUID().toString().replaceAll("-", "");
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final void setDosagesTaken(final int dosagesTaken) {
        this.dosagesTaken = dosagesTaken;
    }

    public final void setTaken(final Boolean taken) {
        this.taken = taken;
    }

    public final void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public final Boolean getTaken() {
        return this.taken;
    }

    public final void setDismissed(final Boolean dismissed) {
        this.dismissed = dismissed;
    }

    public final Boolean getDismissed() {
        return this.dismissed;
    }

    public final int getDosagesTaken() {
        return this.dosagesTaken;
    }

    // Catalogue products carry a product number; products entered by hand never get one.
    public final boolean isLookupProduct() {
        return this.productNumber != 0;
    }

    /**
     * Float division, then truncation toward zero: 7 of 30 gives 23. A bottleCount of 0 turns a
     * float Infinity or NaN into Integer.MAX_VALUE or 0 instead of throwing.
     */
    public final int getProgressPercent() {
        return (int) (this.dosagesTaken / (float) this.bottleCount * 100.0f);
    }
}
