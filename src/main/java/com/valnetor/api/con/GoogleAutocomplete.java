/*
 * Asks the Google Places autocomplete service for suggestions to typed text and returns their
 * description strings in reply order. The reply is not parsed as JSON. It is split on the word
 * description, and each piece is cut between fixed markers.
 */
package com.valnetor.api.con;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.Vector;

public class GoogleAutocomplete {

    public Vector<String> search(String input) throws IOException {
        Vector<String> rv = new Vector<>();

        APIConfig cf = new APIConfig();

        String API_KEY = cf.getGoogle();
        // Make a request to the Google Autocomplete API
        String urlString = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="
                + URLEncoder.encode(input, "UTF-8")
                + "&key=" + API_KEY;
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // Read the response from the Google Autocomplete API
        InputStreamReader reader = new InputStreamReader(connection.getInputStream());
        Scanner scanner = new Scanner(reader);
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token.
        String response = scanner.useDelimiter("\\A").next();

        // Parse the response to get the suggestions
        String[] parts = response.split("description");
        System.out.println();
        for (int i = 1; i < parts.length; i++) {
            // Piece 0 is the text before the first match. Skipping 5 characters drops quote,
            // space, colon, space and quote, so " : "Paris, France" yields Paris, France.
            String element = parts[i].substring(5, parts[i].length());
            element = element.substring(0, element.indexOf("\""));
            System.out.println("ITEM " + element);
            rv.add(element);
        }

        return rv;
    }

}
