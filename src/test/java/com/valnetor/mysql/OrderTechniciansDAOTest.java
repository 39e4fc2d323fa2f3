/*
 * Exercises OrderTechniciansDAO, whose rows tie an order, a technician and an event together under
 * an owner. setUp runs before each test and creates one order, one technician and one event owned
 * by the test's unique user, keeping their generated ids in fields that assign and the tests use.
 * Tests cover plain lookups by id, order and event, the joined lookups that fill in the event with
 * its technician and order, owner-checked and unchecked deletes, and that none of these calls
 * leaves a connection open.
 */
package com.valnetor.mysql;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

public class OrderTechniciansDAOTest {
    private final OrderTechniciansDAO dao = new OrderTechniciansDAO();
    private final String user = "ot" + System.nanoTime();
    /**
     * Set by setUp before every test; a fresh instance per test means fresh ids each time.
     */
    private int orderId, techId, eventId;

    @Before
    public void setUp() throws Exception {
        orderId = OrderDaoTest.newOrder(new OrderDao(), user, "job", "open", "1.00").getOrderId();
        Technician t = Technician.generateSampleTechnician();
        t.setUsername(user);
        t.setTechnicianName("Tess " + user);
        t.setT_p("pw");
        new TechnicianDao().insertRecord(t);
        // The generated technician id is read back by the unique user name, which finds the one
        // just inserted.
        techId = new TechnicianDao().getTechnicianByUsername(user).getTechnicianId();
        // A fresh uuid is the key used to find the event again and learn its generated id.
        String uuid = UUID.randomUUID().toString();
        new EventDao().addEvent(new Event(0, "visit", Timestamp.valueOf("2024-04-02 08:00:00"),
                Timestamp.valueOf("2024-04-02 10:00:00"), "1 Oak St", "d", Timestamp.valueOf("2024-04-01 08:00:00"),
                "", user, "g", "40.7", "-73.9", uuid, null, null));
        eventId = new EventDao().getEventByUuid(uuid).getId();
    }

    private void assign() throws Exception {
        // Each call inserts a new row for the same order, technician and event, so repeated calls
        // build the duplicates that testDeletes counts.
        dao.insertOrderTechnicians(new OrderTechnicians(0, orderId, techId, null, eventId, false, false, false, user));
    }

    @Test
    public void testInsertAndLookups() throws Exception {
        assign();
        List<OrderTechnicians> byOrder = dao.getOrderTechniciansByOrderId(orderId);
        assertEquals(1, byOrder.size());
        OrderTechnicians ot = byOrder.get(0);
        assertEquals(techId, ot.getTechnicianId());
        assertEquals(eventId, ot.getEventId());
        assertEquals(user, ot.getUsername());
        assertEquals(orderId, dao.getOrderTechniciansById(ot.getId()).getOrderId());
        assertEquals(ot.getId(), dao.getOrderTechniciansByEventId(eventId).getId());
        // No event has id -1, so the single-row lookup returns null.
        assertNull(dao.getOrderTechniciansByEventId(-1));
    }

    @Test
    public void testJoinedLookupsCarryTheEvent() throws Exception {
        // The assignment's owner differs from the event's, so the Event must take the event's own.
        dao.insertOrderTechnicians(new OrderTechnicians(0, orderId, techId, null, eventId, false, false, false, user + "a"));
        // Both joined lookups must fill in the event with its own owner user from setUp, its times
        // and coordinates, and the technician and order it ties together.
        OrderTechnicians ot = dao.getOrderTechniciansByEventIdAll(eventId);
        List<OrderTechnicians> byOrder = dao.getOrderTechniciansByOrderIdAll(orderId);
        assertEquals(1, byOrder.size());
        for (OrderTechnicians o : new OrderTechnicians[] { ot, byOrder.get(0) }) {
            Event e = o.getEvent();
            assertEquals(eventId, e.getId());
            assertEquals(user, e.getUsername());
            assertEquals("visit", e.getTitle());
            assertEquals(Timestamp.valueOf("2024-04-02 08:00:00"), e.getStartTime());
            assertEquals(Timestamp.valueOf("2024-04-02 10:00:00"), e.getEndTime());
            assertEquals("40.7", e.getLocationaclat());
            assertEquals("-73.9", e.getLocationaclng());
            assertEquals(techId, e.getTechnician().getTechnicianId());
            assertEquals("Tess " + user, e.getTechnician().getTechnicianName());
            assertEquals(orderId, e.getOrder().getOrderId());
            assertEquals(techId, o.getTechnicianId());
        }
    }

    @Test
    public void testDeletes() throws Exception {
        assign();
        assign();
        assign();
        List<OrderTechnicians> rows = dao.getOrderTechniciansByOrderId(orderId);
        // Deleting as the wrong owner leaves all three rows; the list fetched beforehand keeps
        // their ids for the later steps.
        dao.deleteOrderTechnicians(rows.get(0).getId(), user + "x");
        assertEquals(3, dao.getOrderTechniciansByOrderId(orderId).size());
        dao.deleteOrderTechnicians(rows.get(0).getId(), user);
        assertNull(dao.getOrderTechniciansById(rows.get(0).getId()));
        // The one-argument delete removes by id with no owner check.
        dao.deleteOrderTechnicians(rows.get(1).getId());
        assertNull(dao.getOrderTechniciansById(rows.get(1).getId()));
        // Deleting by event as the wrong owner leaves the one remaining row; after another assign,
        // deleting by event as user removes both rows sharing the event, emptying the order.
        dao.deleteOrderTechniciansByEventId(eventId, user + "x");
        assertEquals(1, dao.getOrderTechniciansByOrderId(orderId).size());
        assign();
        dao.deleteOrderTechniciansByEventId(eventId, user);
        assertTrue(dao.getOrderTechniciansByOrderId(orderId).isEmpty());
    }

    @Test
    public void testCallsCloseTheirConnections() throws Exception {
        // Each pass adds one assignment and removes it, so the by-event lookup finds only that
        // pass's row; the second and third deletes run on a row already gone.
        OpenConnections.assertClosed(() -> {
            assign();
            int id = dao.getOrderTechniciansByEventId(eventId).getId();
            dao.getOrderTechniciansById(id);
            dao.getOrderTechniciansByOrderId(orderId);
            dao.getOrderTechniciansByEventIdAll(eventId);
            dao.getOrderTechniciansByOrderIdAll(orderId);
            dao.deleteOrderTechnicians(id, user);
            dao.deleteOrderTechnicians(id);
            dao.deleteOrderTechniciansByEventId(eventId, user);
        });
    }
}
