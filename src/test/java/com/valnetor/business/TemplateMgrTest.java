/*
 * Checks TemplateMgr.main, which prints a message fetched from the portal followed by the OS name,
 * then inserts a fixed test template row. The highest template id is recorded first, so only rows
 * added by this run are compared. getText for an unknown type must throw FileNotFoundException
 * whose message is the URL.
 */
package com.valnetor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.valnetor.mysql.DatabaseConfiguration;

/** Runs against the stand-in (stubs/server) for the portal, and the database. */
public class TemplateMgrTest {
	private static final String PORTAL = "https://renovation-portal.example/genmessage.jsp?comType=";

	@Test
	public void mainPrintsThePortalMessageThenStoresTheTestTemplate() throws Exception {
		DatabaseConfiguration db = new DatabaseConfiguration();
		Connection c = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
		// COALESCE gives 0 on an empty table, so the later "id >" filter still works.
		ResultSet max = c.createStatement().executeQuery("SELECT COALESCE(MAX(id), 0) FROM hrn.templates");
		max.next();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			TemplateMgr.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// The expected output is the message's three paragraphs, a blank line and the os.name
		// property, with nothing after it.
		assertEquals("<p>Dear customer,</p>\n<p>Our records show that your invoice is past due. Please send your payment"
				+ " at your earliest convenience.</p>\n<p>Thank you for your business.</p>\n\n"
				+ System.getProperty("os.name"), out.toString());

		ResultSet rs = c.createStatement().executeQuery("SELECT name, subject, message, is_active, is_public, username,"
				+ " message_quick_view FROM hrn.templates WHERE name = 'Test Template' AND id > " + max.getInt(1));
		List<String> rows = new ArrayList<>();
		while (rs.next())
			rows.add(rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|" + rs.getBoolean(4) + "|"
					+ rs.getBoolean(5) + "|" + rs.getString(6) + "|" + rs.getString(7));
		// The row must be active and not public, and its quick view is a shortened form of the
		// message that ends in three dots.
		assertEquals(List.of("Test Template|Test Subject|This is a test message.|true|false|Test1234|This is a test..."),
				rows);

		try {
			TemplateMgr.getText(PORTAL + "nosuchtype");
			fail();
		} catch (FileNotFoundException e) {
			// The exception message is the requested URL itself.
			assertEquals(PORTAL + "nosuchtype", e.getMessage());
		}
	}
}
