/*
 * Checks that the address autocomplete search returns every full matching address, in the expected
 * order.
 */
package com.valnetor.api.con;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** Runs against the stand-in (stubs/server) and its address table. */
public class GoogleAutocompleteTest {

	@Test
	public void searchGivesEveryMatchingAddressWhole() throws Exception {
		GoogleAutocomplete places = new GoogleAutocomplete();
		assertEquals(List.of("350 5th Ave, New York, NY 10118, USA", "350 Main St, Springfield, IL 62701, USA"),
				places.search("350"));
		// A query with no match gives an empty list, not null.
		assertEquals(List.of(), places.search("Atlantis"));
	}
}
