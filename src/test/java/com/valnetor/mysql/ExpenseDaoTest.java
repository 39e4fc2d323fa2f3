/*
 * Tests ExpenseDao's vendor and expense-type reports against a live database. Before each test,
 * setUp inserts two fresh vendors straight into the vendors table and five expenses for a
 * per-instance user. These expenses are chosen so the January 2024 range keeps some rows and drops
 * others. Each test then checks the totals or per-group rows for that range, or the owner-scoped
 * delete.
 */
package com.valnetor.mysql;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ExpenseDaoTest {
    /**
     * Unique per instance; also suffixes the vendor names, so name checks can tell this run's
     * vendors apart.
     */
    private final String user = "exp" + System.nanoTime();
    private final ExpenseDao dao = new ExpenseDao();
    /**
     * Both end dates are included: "a" on 2024-01-01 and "b" on 2024-01-31 are counted, while
     * "late" on 2024-02-01 is not.
     */
    private final Date from = Date.valueOf("2024-01-01"), to = Date.valueOf("2024-01-31");
    private int v1, v2;

    private int vendor(String name) throws Exception {
        DatabaseConfiguration db = new DatabaseConfiguration();
        try (Connection c = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
                PreparedStatement ps = c.prepareStatement("INSERT INTO vendors (name) VALUES (?)", Statement.RETURN_GENERATED_KEYS)) {
            ps.setString(1, name);
            ps.executeUpdate();
            ResultSet rs = ps.getGeneratedKeys();
            rs.next();
            return rs.getInt(1);
        }
    }

    private void expense(String date, String desc, double amount, int vendorId, String type) throws Exception {
        Expense e = new Expense();
        e.setExpenseDate(Date.valueOf(date));
        e.setExpenseDescription(desc);
        e.setExpenseAmount(amount);
        e.setVendorId(vendorId);
        e.setUsername(user);
        e.setExpense_type(type);
        dao.insertExpense(e);
    }

    @Before
    public void setUp() throws Exception {
        v1 = vendor("v1" + user);
        v2 = vendor("v2" + user);
        expense("2024-01-01", "a", 10.50, v1, "fuel");
        expense("2024-01-31", "b", 4.50, v1, "parts");
        expense("2024-01-15", "c", 3.00, v2, "fuel");
        expense("2024-02-01", "late", 100.00, v1, "fuel");
        // Vendor id 0 has no row inserted in vendors; the reports below treat this expense
        // differently by grouping.
        expense("2024-01-10", "novendor", 7.00, 0, "fuel");
    }

    @Test
    public void testSelectExpensesByVendorTotals() throws Exception {
        List<Expense> list = dao.selectExpensesByVendor(user, from, to);
        // Gives one total per vendor, and only two rows, so the vendor-0 expense forms no group.
        // v1 totals 10.50 + 4.50 = 15.00, since the 100.00 "late" row is outside the range.
        assertEquals(2, list.size());
        for (Expense e : list) {
            boolean one = e.getVendor().getId() == v1;
            assertEquals((one ? "v1" : "v2") + user, e.getVendor().getName());
            assertEquals(one ? 15.00 : 3.00, e.getExpenseAmount(), 0);
        }
    }

    @Test
    public void testSelectExpensesOfVendor() throws Exception {
        // With a vendor id, the report lists v1's single expenses, "a" and "b", instead of totals.
        List<Expense> list = dao.selectExpensesByVendor(v1, user, from, to);
        assertEquals(2, list.size());
        for (Expense e : list) {
            boolean a = e.getExpenseDescription().equals("a");
            assertEquals(Date.valueOf(a ? "2024-01-01" : "2024-01-31"), e.getExpenseDate());
            assertEquals(a ? 10.50 : 4.50, e.getExpenseAmount(), 0);
            assertEquals(a ? "fuel" : "parts", e.getExpense_type());
            assertEquals(v1, e.getVendor().getId());
            assertEquals("v1" + user, e.getVendor().getName());
            assertTrue(e.getExpenseId() > 0);
        }
    }

    @Test
    public void testSelectExpensesByExpenseTypeTotals() throws Exception {
        List<Expense> list = dao.selectExpensesByExpenseType(user, from, to);
        assertEquals(2, list.size());
        for (Expense e : list) {
            // Fuel is 10.50 + 3.00 + 7.00 = 20.50, because the vendor-0 expense counts here; parts
            // is 4.50.
            assertEquals(e.getExpense_type().equals("fuel") ? 20.50 : 4.50, e.getExpenseAmount(), 0);
        }
    }

    @Test
    public void testSelectExpensesOfExpenseType() throws Exception {
        List<Expense> list = dao.selectExpensesByExpenseType("fuel", user, from, to);
        // Only "a" and "c" come back: "late" is outside the range, and "novendor" is left out,
        // unlike in the type totals above.
        assertEquals(2, list.size());
        for (Expense e : list) {
            boolean a = e.getExpenseDescription().equals("a");
            assertEquals(a ? v1 : v2, e.getVendor().getId());
            assertEquals(a ? 10.50 : 3.00, e.getExpenseAmount(), 0);
            assertEquals("fuel", e.getExpense_type());
        }
    }

    @Test
    public void testDeleteExpenseById() throws Exception {
        // v2 has just one expense in range, "c".
        int id = dao.selectExpensesByVendor(v2, user, from, to).get(0).getExpenseId();
        dao.deleteExpenseById(id, user + "x");
        assertEquals(1, dao.selectExpensesByVendor(v2, user, from, to).size());
        dao.deleteExpenseById(id, user);
        assertTrue(dao.selectExpensesByVendor(v2, user, from, to).isEmpty());
    }

    @Test
    public void testConnectionsClosed() throws Exception {
        OpenConnections.assertClosed(() -> {
            expense("2024-01-20", "d", 1.00, v2, "misc");
            dao.selectExpensesByVendor(user, from, to);
            dao.selectExpensesByVendor(v1, user, from, to);
            dao.selectExpensesByExpenseType(user, from, to);
            dao.selectExpensesByExpenseType("fuel", user, from, to);
            // Id 0 matches no row, so only the delete call's connection handling is exercised.
            dao.deleteExpenseById(0, user);
        });
    }
}
