package com.calnebex.reminder.util;

import android.content.Context;

import com.calnebex.reminder.R;

import java.util.ArrayList;

public final class Helpers
{

	public static int toFlag(Boolean b)
	{
		// null and false give 0; only true gives 1.
		return b != null ? b.equals(true) ? 1 : 0 : 0;
	}

	/**
	 * Maps a supply level to a key of the form <code>editbar_supplyN</code>,
	 * where N is one of 0, 25, 50, 75 or 100.
	 * 
	 * @param percent
	 *            represents the supply level to be mapped.
	 * @return the supply key.
	 */
	public static String buildSupplyKey(int percent)
	{
		String key = "editbar_supply";
		// The integer ranges leave no gaps. For example, 30 gives "editbar_supply25", anything
		// below 0 gives supply0, and anything above 100 gives supply100.
		if (percent <= 10)
		{
			key += 0;
		}

		if (percent >= 11 && percent <= 35)
		{
			key += 25;
		}

		if (percent >= 36 && percent <= 65)
		{
			key += 50;
		}

		if (percent >= 66 && percent <= 85)
		{
			key += 75;
		}

		if (percent >= 86)
		{
			key += 100;
		}

		return key;
	}

	public static java.util.ArrayList getTermsSamples(Context context)
	{
		java.util.ArrayList arrayList = new java.util.ArrayList();
		int i = 0;

		for (; i < 1; i++)
		{
			// The list always holds exactly one entry.
			arrayList.add(context.getString(R.string.terms_body_sample));
		}

		return arrayList;
	}

	/**
	 * null gives false. A single character must be a digit, and only "1" is true; a single
	 * non-digit throws NumberFormatException. Longer values are true only if they equal "true",
	 * ignoring case.
	 */
	public static boolean parseBoolean(String value)
	{
		boolean returnVal = true;

		if (value != null)
		{
			if (value.length() == 1)
			{
				returnVal = Integer.valueOf(value).equals(1);
			}
			else
			{
				returnVal = value.toLowerCase().equals("true");
			}
		}
		else
		{
			returnVal = false;
		}

		return returnVal;
	}
}
