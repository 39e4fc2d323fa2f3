/*
 * Exercises TechnicianDao against the database named by DatabaseConfiguration, checking insert,
 * lookups, update, login and hour totals. Each test inserts its own technicians under a fresh
 * owner username. The helper add finds a new row's id by listing that owner's technicians and
 * matching the name, since no value from insertRecord is used. testConnectionsClosed runs the dao
 * methods again inside OpenConnections.assertClosed.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class TechnicianDaoTest {
    private final TechnicianDao dao = new TechnicianDao();
    /**
     * JUnit 4 makes a new instance for each test, so every test gets its own owner; the exact list
     * sizes and counts asserted below rely on no other rows sharing it.
     */
    private final String owner = "to" + System.nanoTime();

    /** Inserts a technician of owner with login name + "u" / "pw1" and returns its id. */
    private int add(String name, boolean active) throws Exception {
        Technician t = new Technician();
        t.setTechnicianName(name);
        t.setTechnicianEmail(name + "@example.com");
        t.setTechnicianActive(active);
        t.setTechnicianPayrate(new BigDecimal("25.50"));
        t.setDateCreated(new Date());
        t.setDateLastModified(new Date());
        t.setUsername(owner);
        t.setT_u(name + "u");
        t.setT_p("pw1");
        dao.insertRecord(t);
        // Stays 0 when no row of the owner has this name; when two rows share a name, the last one
        // listed wins.
        int id = 0;
        for (Technician x : dao.getTechniciansByUsername(owner))
            if (x.getTechnicianName().equals(name)) id = x.getTechnicianId();
        return id;
    }

    @Test
    public void testInsertRecord() throws Exception {
        int id = add("Ann", true);
        DatabaseConfiguration db = new DatabaseConfiguration();
        // Reads the stored columns over plain JDBC rather than through the dao, to see exactly
        // what insertRecord wrote.
        PreparedStatement ps = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs())
                .prepareStatement("SELECT t_u, t_p FROM technician WHERE technician_id = ?");
        ps.setInt(1, id);
        ResultSet rs = ps.executeQuery();
        rs.next();
        Assert.assertEquals("Annu", rs.getString(1));
        // The password column holds a 32-character hex value rather than the given "pw1", so the
        // dao transforms passwords on insert; this pins the exact stored value.
        Assert.assertEquals("6e6fdf956d04289354dcf1619e28fe77", rs.getString(2));
    }

    @Test
    public void testGetTotalHoursWorkedAndWorkingStatus() throws Exception {
        int ann = add("Ann", true);
        add("Bob", true);
        EmployeeTimeSheetDAO sheets = new EmployeeTimeSheetDAO();
        // Adds two sheets for Ann, of 90 and 30 minutes, both starting at the same fixed instant;
        // 90 gives an end 90 * 60000 = 5,400,000 ms after the start.
        for (int minutes : new int[] {90, 30}) {
            EmployeeTimeSheet s = new EmployeeTimeSheet();
            s.setEmployeeID(ann);
            s.setDate(new Date());
            s.setStartTime(new Date(1700000000000L));
            s.setEndTime(new Date(1700000000000L + minutes * 60000L));
            s.setUsername(owner);
            sheets.addEmployeeTimeSheet(s);
        }
        dao.updateRecordWorkingStatus(ann, true);
        List<Technician> list = dao.getTotalHoursWorked(owner);
        Assert.assertEquals(2, list.size());
        for (Technician t : list) {
            boolean isAnn = t.getTechnicianId() == ann;
            Assert.assertEquals(isAnn ? "Ann" : "Bob", t.getTechnicianName());
            // Ann's expected total is 120, the sum of 90 and 30, so the value is compared in
            // minutes. Bob has no sheets but still appears, with 0.
            Assert.assertEquals(isAnn ? 120f : 0f, t.getTotal_hours_worked(), 0f);
            // Only Ann's working status was set, so Bob must come back false.
            Assert.assertEquals(isAnn, t.isTechnician_is_working());
        }
    }

    @Test
    public void testGetTechnicianByUsernameAndById() throws Exception {
        int id = add("Ann", true);
        Technician t = dao.getTechnicianByUsername(owner);
        Assert.assertEquals(id, t.getTechnicianId());
        Assert.assertEquals("Ann@example.com", t.getTechnicianEmail());
        Assert.assertEquals(new BigDecimal("25.50"), t.getTechnicianPayrate());
        Assert.assertTrue(t.isTechnicianActive());
        Assert.assertEquals("Ann", dao.getTechnicianById(id).getTechnicianName());
        // An unknown username or id gives null rather than throwing.
        Assert.assertNull(dao.getTechnicianByUsername(owner + "x"));
        Assert.assertNull(dao.getTechnicianById(-1));
    }

    @Test
    public void testGetTechniciansByUsername() throws Exception {
        int ann = add("Ann", true);
        int bob = add("Bob", false);
        Assert.assertEquals(2, dao.getTechniciansByUsername(owner).size());
        // Bob was inserted inactive, so he is in the full list, the map and the count, but not in
        // the active list.
        List<Technician> active = dao.getTechniciansByUsernameActive(owner);
        Assert.assertEquals(1, active.size());
        Assert.assertEquals(ann, active.get(0).getTechnicianId());
        Map<Integer, Technician> map = dao.getTechniciansByUsernameMap(owner);
        Assert.assertEquals(2, map.size());
        Assert.assertEquals("Bob", map.get(bob).getTechnicianName());
        Assert.assertEquals(2, dao.getTechnicianCountByUsername(owner));
        Assert.assertEquals(0, dao.getTechnicianCountByUsername(owner + "x"));
    }

    @Test
    public void testUpdateRecord() throws Exception {
        Technician t = dao.getTechnicianById(add("Ann", true));
        t.setTechnicianName("Anna");
        t.setTechnicianActive(false);
        t.setWallet_id_public("w1");
        dao.updateRecord(t);
        Technician got = dao.getTechnicianById(t.getTechnicianId());
        Assert.assertEquals("Anna", got.getTechnicianName());
        Assert.assertFalse(got.isTechnicianActive());
        Assert.assertEquals("w1", got.getWallet_id_public());
        // The email was never changed on the loaded object, so updateRecord must keep it.
        Assert.assertEquals("Ann@example.com", got.getTechnicianEmail());
    }

    @Test
    public void testGetTechnicianLoginApi() throws Exception {
        int id = add("Ann", true);
        // Login matches the owner, the login name and the plain password "pw1" against the value
        // stored at insert. A wrong password or an unknown login name gives null.
        Assert.assertEquals(id, dao.getTechnicianLoginApi(owner, "Annu", "pw1").getTechnicianId());
        Assert.assertNull(dao.getTechnicianLoginApi(owner, "Annu", "pw2"));
        Assert.assertNull(dao.getTechnicianLoginApi(owner, "Bobu", "pw1"));
    }

    @Test
    public void testConnectionsClosed() throws Exception {
        // The row and the loaded object are made before assertClosed, so these setup calls run
        // outside the checked block.
        int id = add("Ann", true);
        Technician t = dao.getTechnicianById(id);
        OpenConnections.assertClosed(() -> {
            add("Bob", true);
            dao.getTotalHoursWorked(owner);
            dao.getTechnicianByUsername(owner);
            dao.updateRecord(t);
            dao.updateRecordWorkingStatus(id, true);
            dao.getTechniciansByUsernameActive(owner);
            dao.getTechnicianCountByUsername(owner);
            dao.getTechniciansByUsernameMap(owner);
            dao.getTechnicianById(id);
            dao.getTechnicianLoginApi(owner, "Annu", "pw1");
        });
    }
}
