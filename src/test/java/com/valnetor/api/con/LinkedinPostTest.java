/*
 * Exercises LinkedinPost end to end. A post is sent for one token's member and then found among
 * the recorded post files. Then an unknown token and a missing token must each fail, with the
 * service's JSON error body appended to the fixed error prefix.
 */
package com.valnetor.api.con;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Runs against the stand-in (stubs/server): its member table and the posts it records. */
public class LinkedinPostTest {
	private static final String ERROR = "Sample Builders Co Error getting LinkedIn ID: ";

	@Test
	public void sendPostPostsForTheTokensMember() throws Exception {
		// The nano-time suffix makes the text unique, so only this run's post file matches below.
		String text = "Spring checkup offer " + System.nanoTime();
		LinkedinPost.sendPost(text, "member-token-alice");
		List<String> posts = new ArrayList<>();
		try (DirectoryStream<Path> files = Files.newDirectoryStream(Path.of("/var/lib/hrn/standin/posts"))) {
			for (Path f : files)
				if (Files.readString(f).contains(text))
					posts.add(Files.readString(f));
		}
		// Exactly one recorded file may hold the text, and it must be headed by the member URN
		// that the token resolves to.
		assertEquals(List.of("Author: urn:li:person:aliceQ7xK2\n\n" + text), posts);

		try {
			LinkedinPost.getURN("no-such-token");
			fail();
		} catch (Exception e) {
			assertEquals(ERROR + "{\"serviceErrorCode\":65600,\"message\":\"Invalid access token\",\"status\":401}",
					e.getMessage());
		}
		try {
			// Calling main with no arguments must fail with the empty-token error rather than the
			// invalid-token one.
			LinkedinPost.main(new String[0]);
			fail();
		} catch (Exception e) {
			assertEquals(ERROR + "{\"serviceErrorCode\":65604,\"message\":\"Empty oauth2 access token\",\"status\":401}",
					e.getMessage());
		}
	}
}
