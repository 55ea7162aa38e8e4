/*
 * Sync instruction a product can carry; Product.setAction falls back to None.
 */
package com.calnebex.reminder.model;

public enum ProductAction {
    None, SendToApp, RemoveFromApp;
}
