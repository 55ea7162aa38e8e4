/*
 * Base class for the list types, holding one private untyped item list.
 */
package com.calnebex.reminder.lists;

import java.util.ArrayList;

public class BaseList
{
	private final ArrayList items = new ArrayList();
}
