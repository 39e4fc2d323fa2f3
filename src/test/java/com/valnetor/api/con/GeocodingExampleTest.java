/*
 * Checks GeocodingExample.search against one address that has a match and one that does not.
 */
package com.valnetor.api.con;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Runs against the stand-in (stubs/server) and its address table. */
public class GeocodingExampleTest {

	@Test
	public void searchGivesLatLngAndPostalCodeOrZeros() {
		GeocodingExample geo = new GeocodingExample();
		assertArrayEquals(new String[] { "40.7484405", "-73.9856644", "10118" }, geo.search("350 5th Ave, New York, NY"));
		// An address with no match yields three "0" strings, not null and not an exception.
		assertArrayEquals(new String[] { "0", "0", "0" }, geo.search("1 Nowhere Lane, Atlantis"));
	}
}
