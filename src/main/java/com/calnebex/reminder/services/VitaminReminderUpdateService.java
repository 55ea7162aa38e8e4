/*
 * Background worker that refreshes the product catalog at most once a day, then restarts reminder
 * scheduling. It appends the stored catalog version to the service URL, fetches JSON and turns
 * each MobileProducts entry into a Product. Non-empty results are synced into
 * PrepopulatedDatabase. The returned ProductListVersion is saved and the day is marked checked.
 * When the fetch yields nothing or parsing fails, the day is left unmarked, so a later start tries
 * again.
 */
package com.calnebex.reminder.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.database.VersionDatabaseHelper;
import com.calnebex.reminder.model.Product;
import com.calnebex.reminder.util.Helpers;
import com.calnebex.reminder.util.JsonFetcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VitaminReminderUpdateService extends IntentService
{
	/**
	 * Base address; the current database version is appended to it.
	 */
	private static final String SERVICELOCATION = "http://catalog.example/mobile/service.svc/products/";
	/**
	 * Both fields are reset on every updateProducts call and are not read elsewhere.
	 */
	ArrayList products = null;
	JSONObject response = new JSONObject();

	public VitaminReminderUpdateService()
	{
		super("VitaminReminderUpdateService");
	}

	private void updateProducts(String serviceUrl)
	{
		products = new ArrayList();

		try
		{
			// fetchJson returns null on any failure, which skips all updates below.
			response = JsonFetcher.fetchJson(serviceUrl);
		}
		catch (Exception e)
		{
			Log.e("Error: Vitamin Update service", "json call failed");
			response = null;
		}
		if (response != null)
		{

			try
			{
				JSONArray productResponses = response
						.getJSONArray("MobileProducts");
				// A missing key throws JSONException, which is caught below before any sync or
				// version change.
				int newProductListVersion = response.getInt("ProductListVersion");				
				List productList = new ArrayList();
				for (int i = 0; i < productResponses.length(); i++)
				{
					JSONObject productResponse = productResponses.getJSONObject(i);
					Product product = new Product();
					product.setBottleCount(productResponse.getInt("BottleCount"));
					product.setProductName(productResponse.getString("DisplayName"));					
					product.setDosageQuantity(productResponse.getInt("DosageRecommendation"));					
					product.setDosageTimesPerDay(productResponse.getInt("DosageTimesPerDay"));					
					product.setInstructions(productResponse.getString("Instructions"));					
					// parseBoolean accepts a single digit ("1" is true) or a case-insensitive
					// "true".
					product.setArtificialSweetenerColorFree(Helpers.parseBoolean(productResponse.getString("IsArtificalSweetenerColorFree")));
					product.setDairyLactoseFree(Helpers.parseBoolean(productResponse.getString("IsDairyLactoseFree")));
					product.setGlutenWheatFree(Helpers.parseBoolean(productResponse.getString("IsGlutenWheatFree")));
					product.setVegetarian(Helpers.parseBoolean(productResponse.getString("IsVegetarian")));					
					product.setAction(productResponse.getString("MobileAction"));					
					product.setProductId(productResponse.getInt("MobileProductId"));					
					product.setProductNumber(productResponse.getInt("ProductNbr"));					
					product.setProductVersion(productResponse.getInt("ProductVersion"));
					product.setUpc(productResponse.getString("Upc"));
					// optString gives an empty string instead of throwing when ProductForm is
					// missing.
					product.setDosageUnit(productResponse.optString("ProductForm"));					
					productList.add(product);
				}
				// An empty list leaves the stored products untouched, but the version and day mark
				// are still written.
				if (productList.size() > 0)
				{
					PrepopulatedDatabase db = new PrepopulatedDatabase(this);
					db.syncProducts(productList);

				}

				VersionDatabaseHelper helper = new VersionDatabaseHelper(this);
				helper.setDatabaseVersion(newProductListVersion);

				helper.markUpdateCheckedToday();

			}
			catch (JSONException e)
			{
				Log.e("Service Call Failed", "Error parsing data "
						+ e.toString());
			}
			finally
			{
				stopSelf();
			}

		}
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{
			VersionDatabaseHelper helper = new VersionDatabaseHelper(
					getBaseContext());
			if (!helper.isUpdateCheckedToday())
			{

				int databaseVersion = helper.getDatabaseVersion();

				// The system property catalog.servicelocation points a run at another server.
				String url = System.getProperty("catalog.servicelocation", SERVICELOCATION) + Integer.toString(databaseVersion);

				// Example: with version 12 the request goes to the base location followed by "12".
				updateProducts(url);

			}

		}
		catch (Exception e)
		{
			Log.e("Error: Vitamin Update service", "There has been an error updating the Vitamin Reminder Service:");
		}
		finally
		{
			// Runs whether or not an update happened or failed, so alarms are rescheduled on every
			// run.
			ReminderService.start(getBaseContext());
		}

	}

}
