/*
 * Exercises EmployeeTimeSheetDAO against a live database. Each test stores sheets through the add
 * helper, which writes a sheet and then reads back the newest one. The tests then check reads,
 * owner-scoped updates and deletes, and connection cleanup. JUnit 4 builds a new instance per
 * test, so each test gets its own owner and employee id and sees only its own rows.
 */
package com.valnetor.mysql;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class EmployeeTimeSheetDAOTest {
    private final EmployeeTimeSheetDAO dao = new EmployeeTimeSheetDAO();
    /**
     * Made unique per instance with System.nanoTime, so no rows from other tests or runs carry
     * this owner; the wrong-owner checks use owner + "x".
     */
    private final String owner = "so" + System.nanoTime();
    /**
     * 1000000000 plus the nanoTime remainder, so each instance works with an employee id that
     * normally has no earlier sheets; emp + 1 serves as an id expected to have none.
     */
    private final int emp = 1000000000 + (int) (System.nanoTime() % 1000000000L);

    private static Timestamp t(String time) {
        return Timestamp.valueOf(time);
    }

    /** Adds a sheet for emp on day (yyyy-mm-dd) from hour start to hour end; returns the stored newest. */
    private EmployeeTimeSheet add(String day, int start, int end) throws Exception {
        EmployeeTimeSheet s = new EmployeeTimeSheet();
        s.setEmployeeID(emp);
        s.setDate(java.sql.Date.valueOf(day));
        s.setStartTime(t(day + " " + start + ":00:00"));
        s.setEndTime(t(day + " " + end + ":00:00"));
        // Hours are whole-hour differences, e.g. 17 - 13 gives 4.
        s.setHoursWorked(end - start);
        s.setUsername(owner);
        dao.addEmployeeTimeSheet(s);
        return dao.getLatestTimesheetEntryByTechnicianId(emp);
    }

    @Test
    public void testAddAndGetLatest() throws Exception {
        add("2024-03-02", 10, 12);
        int id = add("2024-03-02", 13, 17).getTimeSheetID();
        // This sheet is on an earlier day, so the newest returned stays the 2024-03-02 13:00 to
        // 17:00 sheet. "Latest" therefore follows the sheet's date and times, not insertion order.
        EmployeeTimeSheet s = add("2024-03-01", 14, 15);
        Assert.assertEquals(id, s.getTimeSheetID());
        Assert.assertEquals(emp, s.getEmployeeID());
        Assert.assertEquals("2024-03-02", s.getDate().toString());
        Assert.assertEquals(t("2024-03-02 13:00:00"), s.getStartTime());
        Assert.assertEquals(t("2024-03-02 17:00:00"), s.getEndTime());
        Assert.assertEquals(4.0, s.getHoursWorked(), 0);
        Assert.assertNull(dao.getLatestTimesheetEntryByTechnicianId(emp + 1));
    }

    @Test
    public void testGetTimesheetEntryByTechnicianId() throws Exception {
        int a = add("2024-03-01", 8, 9).getTimeSheetID();
        int b = add("2024-03-02", 8, 9).getTimeSheetID();
        List<EmployeeTimeSheet> list = dao.getTimesheetEntryByTechnicianId(emp);
        Assert.assertEquals(2, list.size());
        // The list comes back newest first: the 2024-03-02 sheet b comes before the 2024-03-01
        // sheet a.
        Assert.assertEquals(b, list.get(0).getTimeSheetID());
        Assert.assertEquals(a, list.get(1).getTimeSheetID());
        Assert.assertTrue(dao.getTimesheetEntryByTechnicianId(emp + 1).isEmpty());
    }

    @Test
    public void testUpdateEmployeeTimeSheet() throws Exception {
        EmployeeTimeSheet s = add("2024-03-01", 8, 9);
        s.setStartTime(t("2024-03-01 10:00:00"));
        s.setEndTime(t("2024-03-01 12:00:00"));
        s.setUsername(owner + "x");
        // The update is scoped to the username. With a non-matching name it changes nothing and
        // returns false; only the matching call returns true and changes the times.
        Assert.assertFalse(dao.updateEmployeeTimeSheet(s));
        s.setUsername(owner);
        Assert.assertTrue(dao.updateEmployeeTimeSheet(s));
        EmployeeTimeSheet got = dao.getLatestTimesheetEntryByTechnicianId(emp);
        Assert.assertEquals(t("2024-03-01 10:00:00"), got.getStartTime());
        Assert.assertEquals(t("2024-03-01 12:00:00"), got.getEndTime());
    }

    @Test
    public void testUpdateEndTimeByTechnicianId() throws Exception {
        EmployeeTimeSheet s = add("2024-03-01", 8, 9);
        // Passes the timesheet id, not the employee id; only the end time changes.
        dao.updateEndTimeByTechnicianId(s.getTimeSheetID(), t("2024-03-01 11:30:00"));
        Assert.assertEquals(t("2024-03-01 11:30:00"), dao.getLatestTimesheetEntryByTechnicianId(emp).getEndTime());
    }

    @Test
    public void testDeleteEmployeeTimeSheet() throws Exception {
        int id = add("2024-03-01", 8, 9).getTimeSheetID();
        Assert.assertFalse(dao.deleteEmployeeTimeSheet(id, owner + "x"));
        Assert.assertTrue(dao.deleteEmployeeTimeSheet(id, owner));
        // A second delete of the same id finds no row and returns false.
        Assert.assertFalse(dao.deleteEmployeeTimeSheet(id, owner));
        Assert.assertNull(dao.getLatestTimesheetEntryByTechnicianId(emp));
    }

    @Test
    public void testConnectionsClosed() throws Exception {
        EmployeeTimeSheet s = add("2024-03-01", 8, 9);
        // s is created outside the lambda, so only the calls inside are checked. The final delete
        // uses a wrong owner and removes nothing.
        OpenConnections.assertClosed(() -> {
            add("2024-03-02", 8, 9);
            dao.updateEndTimeByTechnicianId(s.getTimeSheetID(), t("2024-03-01 10:00:00"));
            dao.getTimesheetEntryByTechnicianId(emp);
            dao.updateEmployeeTimeSheet(s);
            dao.deleteEmployeeTimeSheet(s.getTimeSheetID(), owner + "x");
        });
    }
}
