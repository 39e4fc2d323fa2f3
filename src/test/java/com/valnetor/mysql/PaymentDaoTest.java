/*
 * Exercises PaymentDao, PaymentPostDao and CustomerPaymentDao against the live database. Payments
 * are inserted with a fresh uuid and read back by it to learn their generated id; payment posts
 * written against them check that postTotal is the sum of a payment's posts and that the
 * available-balance query keeps only payments not fully posted. The order-level total follows
 * posts through an order-customer link. The last three tests run each DAO's calls under
 * OpenConnections.assertClosed.
 */
package com.valnetor.mysql;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class PaymentDaoTest {
    private final String user = "pay" + System.nanoTime();
    /**
     * One fixed timestamp fills every date, so each can be compared for equality after the round
     * trip.
     */
    private final Timestamp t = new Timestamp(1700000000000L);
    private final PaymentDao dao = new PaymentDao();

    /**
     * Returns the id of a new entity holding only user name and password, read back by the unique
     * user name.
     */
    static int customer(String user) throws Exception {
        Entity e = new Entity();
        e.setUsername(user);
        e.setPassword("pw");
        new EntityDao().addEntity(e);
        return new EntityDao().getEntitiesByUsername(user).get(0).getId();
    }

    private Payment pay(int customerId, String amount) throws Exception {
        // The payment id is null for the database to assign; customer id, amount, method "check",
        // cleared true, reversed false, creator user and last modifier 7 are what
        // testInsertAndGetPayment reads back.
        Payment p = new Payment(null, customerId, t, t, t, new BigDecimal(amount), "check", true, false, t, t, user, 7, null);
        p.setPayment_uuid(UUID.randomUUID().toString());
        dao.insertPayment(p);
        // The uuid lookup, which also checks the owner, is how the generated payment id is
        // learned.
        return dao.getPayment_by_uuid(p.getPayment_uuid(), user);
    }

    private void post(int paymentId, String amount, int ocId) throws Exception {
        // Posts amount against paymentId, tied to order-customer link ocId; 0 links no order, so
        // the post counts toward the payment's postTotal but toward no order's total.
        new PaymentPostDao().insertPaymentPost(new PaymentPost(0, paymentId, t, t, t, new BigDecimal(amount), t, t, user, 7, user, ocId));
    }

    @Test
    public void testInsertAndGetPayment() throws Exception {
        Payment p = pay(42, "100.00");
        assertEquals(Integer.valueOf(42), p.getCustomerId());
        assertEquals(t, p.getPaymentDate());
        assertEquals(new BigDecimal("100.00"), p.getPaymentAmount());
        assertEquals("check", p.getPaymentMethod());
        assertEquals(true, p.getHasCleared());
        assertEquals(false, p.getHasReversed());
        assertEquals(user, p.getCreatedBy());
        assertEquals(Integer.valueOf(7), p.getLastModifiedBy());
        // A payment with no posts reports postTotal 0.00, not null.
        assertEquals(new BigDecimal("0.00"), p.getPostTotal());
        post(p.getPaymentId(), "30.00", 0);
        post(p.getPaymentId(), "25.00", 0);
        // Two posts: 30.00 + 25.00 = 55.00.
        assertEquals(new BigDecimal("55.00"), dao.getPayment(p.getPaymentId(), user).getPostTotal());
        assertNull(dao.getPayment(p.getPaymentId(), user + "x"));
        assertNull(dao.getPayment_by_uuid(UUID.randomUUID().toString(), user));
    }

    @Test
    public void testGetPaymentsAndAvailableBalance() throws Exception {
        // Payment a is fully posted (60 + 40 = 100 of 100), b partly (30 of 100), c not at all (0
        // of 20); the 5.00 payment belongs to customer 43 and is never listed.
        int a = pay(42, "100.00").getPaymentId(), b = pay(42, "100.00").getPaymentId(), c = pay(42, "20.00").getPaymentId();
        pay(43, "5.00");
        post(a, "60.00", 0);
        post(a, "40.00", 0);
        post(b, "30.00", 0);
        assertEquals(3, dao.getPayments(42, user).size());
        List<Payment> open = dao.getPaymentsWithAvailablePostBalance(42, user);
        // Only b and c have balance left, so a drops out; b reports postTotal 30.00 and c 0.00.
        assertEquals(2, open.size());
        for (Payment p : open) {
            assertEquals(p.getPaymentId() == b ? new BigDecimal("30.00") : new BigDecimal("0.00"), p.getPostTotal());
            assertTrue(p.getPaymentId() == b || p.getPaymentId() == c);
        }
    }

    @Test
    public void testDeletePayment() throws Exception {
        int id = pay(42, "10.00").getPaymentId();
        dao.deletePayment(id, user + "x");
        assertNotNull(dao.getPayment(id, user));
        dao.deletePayment(id, user);
        assertNull(dao.getPayment(id, user));
    }

    @Test
    public void testTotalPaymentAmountByOrder() throws Exception {
        int customerId = customer(user);
        int orderId = OrderDaoTest.newOrder(new OrderDao(), user, "o", "open", "0").getOrderId();
        OrderCustomer oc = new OrderCustomer();
        oc.setOrderId(orderId);
        oc.setCustomerId(customerId);
        oc.setUsername(user);
        OrderCustomerDao links = new OrderCustomerDao();
        links.insert(oc);
        int ocId = links.getCustomersByOrderId(orderId).get(0).getId();
        PaymentPostDao posts = new PaymentPostDao();
        // Before any post, the order's total payment amount is null rather than zero.
        assertNull(posts.getTotalPaymentAmount(orderId));
        int paymentId = pay(customerId, "100.00").getPaymentId();
        post(paymentId, "30.00", ocId);
        post(paymentId, "50.00", ocId);
        // The third post has no link, so only 30 + 50 = 80 reach the order.
        post(paymentId, "5.00", 0);
        assertEquals(new BigDecimal("80.00"), posts.getTotalPaymentAmount(orderId));
    }

    @Test
    public void testCustomerPayments() throws Exception {
        int customerId = customer(user);
        CustomerPaymentDao cpd = new CustomerPaymentDao();
        CustomerPayment cp = new CustomerPayment();
        cp.setPaymentUuid(UUID.randomUUID());
        cp.setCustomerId(customerId);
        cp.setPaymentDate(Date.valueOf("2024-03-05"));
        cp.setAmount(new BigDecimal("12.34"));
        cp.setPaymentMethod("card");
        cp.setTransactionId("tx" + user);
        cpd.insertCustomerPayment(cp);
        List<CustomerPayment> got = cpd.getPaymentsByCustomerId(customerId);
        assertEquals(1, got.size());
        CustomerPayment g = got.get(0);
        assertEquals(cp.getPaymentUuid(), g.getPaymentUuid());
        assertEquals(customerId, g.getCustomerId());
        assertEquals(Date.valueOf("2024-03-05"), g.getPaymentDate());
        assertEquals(new BigDecimal("12.34"), g.getAmount());
        assertEquals("card", g.getPaymentMethod());
        // Payment id and ts are set by the database, so only their presence is checked.
        assertTrue(g.getPaymentId() > 0);
        assertNotNull(g.getTs());
    }

    @Test
    public void testPaymentsCloseConnections() throws Exception {
        OpenConnections.assertClosed(() -> {
            int id = pay(44, "10.00").getPaymentId();
            dao.getPayment(id, user);
            dao.getPayments(44, user);
            dao.getPaymentsWithAvailablePostBalance(44, user);
            dao.deletePayment(id, user);
        });
    }

    @Test
    public void testPaymentPostsCloseConnections() throws Exception {
        // The payment is made once outside the lambda, so every pass posts to the same existing
        // payment; getTotalPaymentAmount(0) covers an order with no posts.
        int id = pay(44, "10.00").getPaymentId();
        PaymentPostDao posts = new PaymentPostDao();
        OpenConnections.assertClosed(() -> {
            posts.insertPaymentPost(new PaymentPost(0, id, t, t, t, new BigDecimal("4.00"), t, t, user, 7, user, 0));
            posts.getTotalPaymentAmount(0);
        });
    }

    @Test
    public void testCustomerPaymentsCloseConnections() throws Exception {
        int customerId = customer(user);
        CustomerPaymentDao cpd = new CustomerPaymentDao();
        CustomerPayment cp = new CustomerPayment();
        cp.setPaymentUuid(UUID.randomUUID());
        cp.setCustomerId(customerId);
        OpenConnections.assertClosed(() -> {
            cpd.insertCustomerPayment(cp);
            cpd.getPaymentsByCustomerId(customerId);
        });
    }
}
