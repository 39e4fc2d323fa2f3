/*
 * Looks up an address with the Google Geocoding web service and returns its latitude, longitude
 * and postal code as strings. The key comes from a new APIConfig and the whole reply is read into
 * one string. The postal code is taken from the parsed JSON, while the coordinates are cut out of
 * the raw text.
 */
package com.valnetor.api.con;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeocodingExample {

	public String[] search(String address) {
		// The slots hold latitude, longitude and postal code, in that order. Any step that throws
		// leaves the slots not yet filled at "0".
		String[] cord = new String[] { "0", "0", "0" };
		try {
			APIConfig cf = new APIConfig();

			String API_KEY = cf.getGooglegeo();

			String urlStr = "https://maps.googleapis.com/maps/api/geocode/json?address=" +
					URLEncoder.encode(address, "UTF-8") +
					"&key=" + API_KEY;

			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "application/json");

			BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

			String line, output = "";
			while ((line = br.readLine()) != null) {
				output += line;
			}
			JSONObject json = new JSONObject(output);
			JSONArray results = json.getJSONArray("results");
			JSONArray address_components = results.getJSONObject(0).getJSONArray("address_components");

			for (int i = 0; i < address_components.length(); i++) {
				JSONObject component = address_components.getJSONObject(i);
				// Only the first result's components are scanned, and only the first entry of each
				// component's types is checked.
				if (component.getJSONArray("types").getString(0).equals("postal_code")) {
					String zipCode = component.getString("long_name");
					System.out.println("Zip code: " + zipCode);
					cord[2] = zipCode;
				}
			}

			System.out.println("out: " + output);
			// The offset 8 is the length of the searched label with its quotes and spaces. For
			// "lat" : 40.71, the cut at the next comma gives 40.71. This takes the first lat in
			// the text and depends on that exact spacing.
			String lat = output.substring(output.indexOf("\"lat\" : ") + 8, output.length());
			lat = lat.substring(0, lat.indexOf(","));
			String lng = output.substring(output.indexOf("\"lng\" : ") + 8, output.length());
			lng = lng.substring(0, lng.indexOf("}")).trim();
			System.out.println("out: " + lat);
			System.out.println("out: " + lng);
			cord[0] = lat;
			cord[1] = lng;

			System.out.println("out: " + output);

			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cord;
	}
}
