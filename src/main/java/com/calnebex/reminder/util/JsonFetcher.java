/*
 * Sends an HTTP GET, reads the body as UTF-8 text and parses it as one JSON object. It returns
 * null whenever the request, the read or the parse fails. An unknown host skips the read. Any
 * other connection error leaves the stream null, the read fails, the empty body fails to parse,
 * and null results.
 */
package com.calnebex.reminder.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFetcher
{
	public static JSONObject fetchJson(String url)
	{

		Boolean serviceCallFailed = false;
		JSONObject json = null;

		String response = "";
		String line = null;
		InputStream is = null;
		BufferedReader reader = null;
		try
		{
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse httpResponse = client.execute(get);

			HttpEntity entity = httpResponse.getEntity();
			is = entity.getContent();
		}
		catch (UnknownHostException uhEx)
		{
			serviceCallFailed = true;
		}
		catch (Exception e)
		{
			Log.e("HTTP ERROR", "Error in Http Connection" + e.toString());
		}

		if (!serviceCallFailed)
		{
			try
			{
				// The read buffer holds only 8 characters.
				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				while ((line = reader.readLine()) != null)
				{
					// Appends a newline after each line, since readLine strips line endings.
					sb.append(line + "\n");
				}
				is.close();
				reader.close();
				response = sb.toString();
			}
			catch (Exception e)
			{
				Log.e("JSON CONVERSION ERROR", "Error converting result " + e.toString());
			}
			finally
			{
				// Closes the stream on a failed read too; closing it twice does no harm.
				try
				{
					is.close();
				}
				catch (Exception e)
				{
				}
			}
			try
			{
				// An empty or malformed body throws JSONException, leaving json null.
				json = new JSONObject(response);
			}
			catch (JSONException e)
			{
				Log.e("JSON PARSER ERROR", "Error parsing data " + e.toString());
			}
		}

		return json;
	}
}
