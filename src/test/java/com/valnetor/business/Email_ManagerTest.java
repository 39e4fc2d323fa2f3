/*
 * Checks Email_Manager.main. With three arguments it sends one mail, which shows up in the
 * recorded mail folder; with two it prints an error listing and sends nothing.
 */
package com.valnetor.business;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Runs against the stand-in (stubs/server) and the mails it records. */
public class Email_ManagerTest {

	/**
	 * Collects every recorded mail whose headers hold a To line for exactly this address. The
	 * surrounding newlines stop a longer address from matching.
	 */
	private static List<String> mailsTo(String to) throws Exception {
		List<String> mails = new ArrayList<>();
		try (DirectoryStream<Path> files = Files.newDirectoryStream(Path.of("/var/lib/hrn/standin/mail"))) {
			for (Path f : files)
				if (Files.readString(f).contains("\nTo: " + to + "\n"))
					mails.add(Files.readString(f));
		}
		return mails;
	}

	@Test
	public void mainSendsTheMessageOrNothingWithoutThreeArguments() throws Exception {
		// The nano-time address keeps mails from earlier runs out of the result.
		String to = "client" + System.nanoTime() + "@example.com";
		Email_Manager.main(new String[] { to, "Your invoice", "Your invoice is ready." });
		assertEquals(List.of("From: info@mailer.example\nTo: " + to + "\nSubject: Your invoice\n\nYour invoice is ready."),
				mailsTo(to));

		String other = "other" + System.nanoTime() + "@example.com";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Email_Manager.main(new String[] { other, "Your invoice" });
		} finally {
			System.setOut(stdout);
		}
		// After the heading line, each argument received is printed on its own line together with
		// its index.
		assertEquals("Bad Arguement List\nBad Arguement 0 VALUE: " + other + "\nBad Arguement 1 VALUE: Your invoice\n",
				out.toString());
		assertEquals(List.of(), mailsTo(other));
	}
}
