package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Assert;

/** Counts the database user's open server connections, to show DAO calls that leave one open. */
public class OpenConnections {

    public interface Calls {
        void run() throws Exception;
    }

    /**
     * Runs the calls once, so that a DAO's pool holds what it keeps idle, then three times more,
     * and fails if the database user then has more connections open than before. The driver closes
     * unreachable connections when they are collected, so earlier tests' leaks are collected first
     * and the test JVM's young generation (pom.xml) is large enough for no collection to follow.
     */
    public static void assertClosed(Calls calls) throws Exception {
        System.gc();
        calls.run();
        int before = count();
        for (int i = 0; i < 3; i++) {
            calls.run();
        }
        int after = count();
        for (int wait = 0; after > before && wait < 20; wait++) {
            Thread.sleep(100);
            after = count();
        }
        Assert.assertTrue("connections left open: " + (after - before), after <= before);
    }

    private static int count() throws Exception {
        DatabaseConfiguration db = new DatabaseConfiguration();
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(
                     "SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = ?")) {
            stmt.setString(1, db.getUn());
            ResultSet rs = stmt.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
    }
}
