/*
 * Tests EventDao against a live database. Events are stored under a per-instance owner at times
 * offset from a far-future base, so date-range searches and ordering see only this test's rows.
 * add stores an event and reads it back by its uuid, which is owner plus title. addTwo also
 * creates a technician through TechnicianDao, links it to event "two" through OrderTechniciansDAO,
 * and keeps its id in techId for the technician-filtered queries. The tests check ordering,
 * counts, the id-keyed map, updates, scoped and unscoped deletes, the overlap rules of the date
 * searches, and connection cleanup.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class EventDaoTest {
    private final EventDao dao = new EventDao();
    private final String owner = "vo" + System.nanoTime();
    /** A whole minute in years 3000 to 4900, so the date-range searches meet no other run's rows. */
    private final long base = 32503680000000L + System.nanoTime() % 1000000000L * 60000L;
    /**
     * Set only by addTwo; stays 0 in tests that don't call it.
     */
    private int techId;

    private Date at(int minutes) {
        return new Date(base + minutes * 60000L);
    }

    private Event add(String title, int startMinute) throws Exception {
        // Each event lasts 60 minutes and its reminder falls 30 minutes before the start. The uuid
        // is owner + title, which getEventByUuid uses to read the event back.
        Event e = new Event(0, title, at(startMinute), at(startMinute + 60), "Main St", "Fix", at(startMinute - 30),
                "a@b.c", owner, "g1", "40.7", "-73.9", owner + title, null, null);
        e.setEvent_status("open");
        dao.addEvent(e);
        return dao.getEventByUuid(owner + title);
    }

    /** Adds "one" (minutes 60 to 120) and "two" (180 to 240), the second assigned to a new technician. */
    private Event[] addTwo() throws Exception {
        Event one = add("one", 60), two = add("two", 180);
        Technician t = new Technician();
        t.setTechnicianName("Ann");
        t.setDateCreated(new Date());
        t.setDateLastModified(new Date());
        t.setTechnicianPayrate(BigDecimal.ONE);
        t.setUsername(owner);
        t.setT_p("pw1");
        new TechnicianDao().insertRecord(t);
        // Reads the technician back by owner; the owner is unique to this instance, so this is the
        // one just inserted.
        techId = new TechnicianDao().getTechnicianByUsername(owner).getTechnicianId();
        new OrderTechniciansDAO().insertOrderTechnicians(
                new OrderTechnicians(0, 999999999, techId, null, two.getId(), false, false, false, owner));
        return new Event[] {one, two};
    }

    private static List<String> titles(List<Event> events) {
        List<String> titles = new ArrayList<>();
        for (Event e : events) titles.add(e.getTitle());
        return titles;
    }

    @Test
    public void testAddEvent() throws Exception {
        Event e = add("one", 60);
        Assert.assertEquals(at(60), e.getStartTime());
        Assert.assertEquals(at(120), e.getEndTime());
        Assert.assertEquals(at(30), e.getReminderTime());
        Assert.assertEquals("Main St", e.getLocation());
        Assert.assertEquals("Fix", e.getDescription());
        Assert.assertEquals("a@b.c", e.getInvitees());
        Assert.assertEquals(owner, e.getUsername());
        Assert.assertEquals("g1", e.getGroupId());
        Assert.assertEquals("40.7", e.getLocationaclat());
        Assert.assertEquals("-73.9", e.getLocationaclng());
        Assert.assertEquals("open", e.getEvent_status());
        // With no assignment, the event's technician id reads back as 0.
        Assert.assertEquals(0, e.getTechnician().getTechnicianId());
    }

    @Test
    public void testGetEventsByUsername() throws Exception {
        addTwo();
        // The second argument selects the order. 1 gives ascending start times ("one" at minute 60
        // first), 2 gives descending, and 0 still returns both rows with no order checked.
        Assert.assertEquals(Arrays.asList("one", "two"), titles(dao.getEventsByUsername(owner, 1)));
        Assert.assertEquals(Arrays.asList("two", "one"), titles(dao.getEventsByUsername(owner, 2)));
        Assert.assertEquals(2, dao.getEventsByUsername(owner, 0).size());
        List<Event> mine = dao.getEventsByUsername(owner, 1, techId);
        // The technician overload returns only events assigned to techId, with the technician's
        // name and the order id filled in.
        Assert.assertEquals(Arrays.asList("two"), titles(mine));
        Assert.assertEquals("Ann", mine.get(0).getTechnician().getTechnicianName());
        Assert.assertEquals(999999999, mine.get(0).getOrder().getOrderId());
    }

    @Test
    public void testGetEventCountAndMapByUsername() throws Exception {
        Event[] e = addTwo();
        Assert.assertEquals(2, dao.getEventCountByUsername(owner));
        Map<Integer, Event> map = dao.getEventsByUsernameMap(owner);
        Assert.assertEquals(2, map.size());
        Assert.assertEquals("one", map.get(e[0].getId()).getTitle());
        Assert.assertEquals(techId, map.get(e[1].getId()).getTechnician().getTechnicianId());
    }

    @Test
    public void testGetEventByIdAndUuid() throws Exception {
        Event e = add("one", 60);
        Assert.assertEquals(owner + "one", dao.getEventById(e.getId()).getUuid());
        Assert.assertNull(dao.getEventById(-1));
        Assert.assertNull(dao.getEventByUuid(owner + "none"));
    }

    @Test
    public void testUpdateEventById() throws Exception {
        Event e = add("one", 60);
        e.setTitle("moved");
        e.setStartTime(at(300));
        e.setLocationaclat("39.5");
        e.setLocationaclng("-119.8");
        e.setEvent_status("done");
        dao.updateEventById(e);
        Event got = dao.getEventById(e.getId());
        Assert.assertEquals("moved", got.getTitle());
        Assert.assertEquals(at(300), got.getStartTime());
        Assert.assertEquals("39.5", got.getLocationaclat());
        Assert.assertEquals("-119.8", got.getLocationaclng());
        Assert.assertEquals("done", got.getEvent_status());
        // The uuid survives the update unchanged.
        Assert.assertEquals(owner + "one", got.getUuid());
    }

    @Test
    public void testDeleteEventById() throws Exception {
        int one = add("one", 60).getId(), two = add("two", 180).getId();
        // A wrong owner deletes nothing, so the count stays 2; the one-argument delete below
        // removes by id alone.
        dao.deleteEventById(one, owner + "x");
        Assert.assertEquals(2, dao.getEventCountByUsername(owner));
        dao.deleteEventById(one, owner);
        Assert.assertNull(dao.getEventById(one));
        dao.deleteEventById(two);
        Assert.assertNull(dao.getEventById(two));
    }

    @Test
    public void testSearchEventsByDateRange() throws Exception {
        addTwo();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // "one" ends inside minutes 90 to 200 and "two" starts there.
        String from = f.format(at(90)), to = f.format(at(200));
        // Sorted before comparing because the order of the string-range search is not checked.
        List<String> both = titles(dao.searchEventsByDateRange(from, to));
        Collections.sort(both);
        Assert.assertEquals(Arrays.asList("one", "two"), both);
        Assert.assertEquals(Arrays.asList("two"), titles(dao.searchEventsByDateRange(from, to, techId)));
        // Minutes 90 to 150 overlap only "one" (60 to 120); "two" starts at 180.
        Assert.assertEquals(Arrays.asList("one"), titles(dao.searchEventsByDateRange(at(90), at(150))));
        // Minutes 200 to 300 overlap only "two" (180 to 240), which is also the assigned event.
        Assert.assertEquals(Arrays.asList("two"), titles(dao.searchEventsByDateRange(at(200), at(300), techId)));
        // Empty because the only assigned event, "two", lies outside minutes 90 to 150.
        Assert.assertTrue(dao.searchEventsByDateRange(at(90), at(150), techId).isEmpty());
    }

    @Test
    public void testCallsCloseTheirConnections() throws Exception {
        // A fixed one-day window for the string overloads. The technician overloads below get id
        // 0, since no technician is set up in this test.
        String from = "3000-01-01 00:00:00", to = "3000-01-02 00:00:00";
        OpenConnections.assertClosed(() -> {
            Event e = add("c", 0);
            dao.updateEventById(e);
            dao.getEventById(e.getId());
            dao.getEventsByUsername(owner, 1);
            dao.getEventsByUsername(owner, 1, 0);
            dao.getEventCountByUsername(owner);
            dao.getEventsByUsernameMap(owner);
            dao.searchEventsByDateRange(from, to);
            dao.searchEventsByDateRange(from, to, 0);
            dao.searchEventsByDateRange(at(0), at(1));
            dao.searchEventsByDateRange(at(0), at(1), 0);
            dao.deleteEventById(e.getId(), owner);
            dao.deleteEventById(e.getId());
        });
    }
}
