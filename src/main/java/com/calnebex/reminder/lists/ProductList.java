/*
 * Final subclass of BaseList that adds no fields or methods of its own.
 */
package com.calnebex.reminder.lists;

public final class ProductList extends BaseList
{
}
