/*
 * Exercises OrderDao against the live database, with the test instance's unique user as owner so
 * per-user totals, counts and searches only see rows that test made. The static newOrder helper,
 * also used by the other DAO tests, inserts an order through insertOrder and reads it back by uuid
 * to get its generated id. Tests check that each query returns the stored fields, filters by owner
 * and status, and sums line items and payment posts in SQL. The last test checks that none of the
 * calls leaves a connection open.
 */
package com.valnetor.mysql;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;

public class OrderDaoTest {
    private final OrderDao dao = new OrderDao();
    private final String user = "od" + System.nanoTime();

    /** Inserts an order through insertOrder and reads it back by its uuid. */
    static Order newOrder(OrderDao dao, String user, String name, String status, String total) throws Exception {
        Order o = new Order();
        o.setUsername(user);
        // Fixed timestamps let the ship date be compared exactly after the round trip.
        o.setOrderDate(Timestamp.valueOf("2024-03-01 09:00:00"));
        o.setShipDate(Timestamp.valueOf("2024-03-05 12:00:00"));
        o.setShippingAddress("1 Oak St");
        o.setBillingAddress("2 Elm St");
        o.setPaymentMethod("card");
        // The total arrives as a string so BigDecimal keeps its scale; BigDecimal.equals compares
        // scale, so "12.50" must read back as 12.50, not 12.5.
        o.setOrderTotal(new BigDecimal(total));
        o.setOrderName(name);
        o.setOrderDescription("desc " + name);
        o.setShippingAddresslat("40.7");
        o.setShippingAddresslng("-73.9");
        o.setBillingAddresslat("34.05");
        o.setBillingAddresslng("-118.25");
        o.setStatus(status);
        o.setUuid(UUID.randomUUID().toString());
        dao.insertOrder(o);
        Order r = dao.getOrderByUuid(o.getUuid(), user);
        // The caller's uuid is copied onto the returned row so later lookups by uuid work whatever
        // the read filled in.
        r.setUuid(o.getUuid());
        return r;
    }

    /**
     * Adds a line item with orderId as its invoice id, product 0, the given quantity and unit
     * price, and user as creator and modifier; it adds qty times price to the order's SQL total,
     * e.g. 2 × 5.00 = 10.00.
     */
    private void lineItem(int orderId, int qty, String price) throws Exception {
        new ProductLineItemDao().insertProductLineItem(new ProductLineItem(0, orderId, 0, qty, new BigDecimal(price),
                null, null, user, user, "item", "d"));
    }

    @Test
    public void testInsertOrderAndGetByIdAndUuid() throws Exception {
        Order o = newOrder(dao, user, "roof", "open", "12.50");
        Order byId = dao.getOrderByOrderId(o.getOrderId(), user);
        assertEquals("40.7", byId.getShippingAddresslat());
        assertEquals("-73.9", byId.getShippingAddresslng());
        assertEquals("34.05", byId.getBillingAddresslat());
        assertEquals("-118.25", byId.getBillingAddresslng());
        assertEquals("roof", byId.getOrderName());
        assertEquals("desc roof", byId.getOrderDescription());
        assertEquals("1 Oak St", byId.getShippingAddress());
        assertEquals("2 Elm St", byId.getBillingAddress());
        assertEquals("open", byId.getStatus());
        assertEquals(new BigDecimal("12.50"), byId.getOrderTotal());
        assertEquals(Timestamp.valueOf("2024-03-05 12:00:00"), byId.getShipDate());
        // Both lookups take the owner; asking as another user name returns null instead of the
        // row.
        assertNull(dao.getOrderByOrderId(o.getOrderId(), user + "x"));
        assertEquals(o.getOrderId(), dao.getOrderByUuid(o.getUuid(), user).getOrderId());
        assertNull(dao.getOrderByUuid(o.getUuid(), user + "x"));
    }

    @Test
    public void testUpdateOrder() throws Exception {
        Order o = newOrder(dao, user, "old", "open", "5.00");
        o.setOrderName("new");
        o.setStatus("done");
        o.setOrderTotal(new BigDecimal("8.25"));
        o.setShippingAddresslat("41.5");
        o.setShippingAddresslng("-72.5");
        dao.updateOrder(o);
        Order u = dao.getOrderByOrderId(o.getOrderId(), user);
        assertEquals("new", u.getOrderName());
        assertEquals("done", u.getStatus());
        assertEquals(new BigDecimal("8.25"), u.getOrderTotal());
        assertEquals("41.5", u.getShippingAddresslat());
        assertEquals("-72.5", u.getShippingAddresslng());
        // The billing latitude was not changed, so it shows updateOrder keeps the inserted values
        // of untouched fields.
        assertEquals("34.05", u.getBillingAddresslat());
    }

    @Test
    public void testTotalsAndCountsByStatus() throws Exception {
        newOrder(dao, user, "a", "open", "10.50");
        newOrder(dao, user, "b", "open", "4.25");
        newOrder(dao, user, "c", "paid", "7.00");
        // Sums the totals of the user's orders with the given status as a float: 10.50 + 4.25 =
        // 14.75, all exact in binary, so a delta of 0 suffices; a status with no orders gives 0,
        // not null.
        assertEquals(14.75f, dao.getCustomerOrderTotal(user, "open"), 0f);
        assertEquals(0f, dao.getCustomerOrderTotal(user, "void"), 0f);
        // The one-argument count spans every status (3 orders); the two-argument one counts only
        // the given status (2 open).
        assertEquals(3, dao.getCustomerOrderCount(user));
        assertEquals(2, dao.getCustomerOrderCount(user, "open"));
        assertEquals(0, dao.getCustomerOrderCount(user, "void"));
    }

    @Test
    public void testLineItemTotals() throws Exception {
        // Both orders have total 0, so any nonzero orderTotal_sql must come from line items.
        int a = newOrder(dao, user, "gutter", "open", "0").getOrderId();
        int b = newOrder(dao, user, "fence", "open", "0").getOrderId();
        lineItem(a, 2, "5.00");
        lineItem(a, 1, "3.50");
        // A partial name finds the order; the test expects "fence", which has no line items, to be
        // left out even though its name matches.
        List<Order> found = dao.getCustomerOrdersSearchKey("gutt", user);
        assertEquals(1, found.size());
        assertEquals(a, found.get(0).getOrderId());
        // Two line items on order a: 2 × 5.00 + 1 × 3.50 = 13.50.
        assertEquals(new BigDecimal("13.50"), found.get(0).getOrderTotal_sql());
        assertTrue(dao.getCustomerOrdersSearchKey("fence", user).isEmpty());
        HashMap<Integer, BigDecimal> totals = new HashMap<>();
        // Both orders are listed here, but the one without line items has a null orderTotal_sql,
        // as SQL SUM over no rows yields NULL.
        for (Order o : dao.getCustomerOrdersDetails(user)) totals.put(o.getOrderId(), o.getOrderTotal_sql());
        assertEquals(2, totals.size());
        assertEquals(new BigDecimal("13.50"), totals.get(a));
        assertNull(totals.get(b));
    }

    @Test
    public void testCustomerOrdersAndAmountPaid() throws Exception {
        int a = newOrder(dao, user, "a", "open", "30.00").getOrderId();
        int b = newOrder(dao, user, "b", "open", "9.00").getOrderId();
        OrderCustomerDao ocDao = new OrderCustomerDao();
        // No entity row is created for customer 42; the links and the by-customer lookup use the
        // id alone.
        int customerId = 42;
        for (int id : new int[] { a, b }) {
            OrderCustomer oc = new OrderCustomer();
            oc.setOrderId(id);
            oc.setCustomerId(customerId);
            oc.setUsername(user);
            ocDao.insert(oc);
        }
        int ocA = ocDao.getCustomersByOrderId(a).get(0).getId();
        Date d = new Date();
        PaymentPostDao ppDao = new PaymentPostDao();
        // Two posts on link ocA, 20.00 and 5.00, make 25.00 paid on order a; order b has no posts.
        ppDao.insertPaymentPost(new PaymentPost(0, 0, d, d, d, new BigDecimal("20.00"), d, d, user, 0, user, ocA));
        ppDao.insertPaymentPost(new PaymentPost(0, 0, d, d, d, new BigDecimal("5.00"), d, d, user, 0, user, ocA));

        HashMap<Integer, Order> paid = dao.getCustomerOrdersDetailsPaid(user);
        assertEquals(2, paid.size());
        // The paid map is keyed by order id, and the test expects an order with no posts to show
        // 0.00 paid rather than null.
        assertEquals(new BigDecimal("25.00"), paid.get(a).getOrderTotal_paid_sql());
        assertEquals(new BigDecimal("0.00"), paid.get(b).getOrderTotal_paid_sql());

        Set<Integer> ids = new HashSet<>();
        // Orders are found through their customer links, so both linked orders appear and customer
        // 43 matches none.
        for (Order o : dao.getOrdersByCustomerId(customerId, user)) ids.add(o.getOrderId());
        assertEquals(Set.of(a, b), ids);
        assertTrue(dao.getOrdersByCustomerId(customerId + 1, user).isEmpty());
        ids.clear();
        for (Order o : dao.getCustomerOrders(user)) ids.add(o.getOrderId());
        assertEquals(Set.of(a, b), ids);
    }

    @Test
    public void testCallsCloseConnections() throws Exception {
        Order o = newOrder(dao, user, "leak", "open", "1.00");
        // Order o is made outside the lambda so updateOrder and getOrderByOrderId hit an existing
        // row on every pass; lookups with customer 1 and uuid "none" cover empty results.
        OpenConnections.assertClosed(() -> {
            newOrder(dao, user, "l", "open", "1.00");
            dao.getCustomerOrdersSearchKey("l", user);
            dao.getCustomerOrderTotal(user, "open");
            dao.getCustomerOrders(user);
            dao.getCustomerOrdersDetailsPaid(user);
            dao.getCustomerOrdersDetails(user);
            dao.getOrdersByCustomerId(1, user);
            dao.getCustomerOrderCount(user);
            dao.getCustomerOrderCount(user, "open");
            dao.getOrderByOrderId(o.getOrderId(), user);
            dao.getOrderByUuid("none", user);
            dao.updateOrder(o);
        });
    }
}
