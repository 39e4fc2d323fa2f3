/*
 * Tests DiscountDao, RebateDao, OrderDiscountDAO and OrderRebateDAO against the database:
 * inserting and reading back, updating, looking up by username, and the link rows that tie a
 * discount or rebate to an order. The username holds a nano-time value fixed per test instance, so
 * each test's list queries see only its own rows. Helpers insert a discount or rebate, read it
 * back for its generated id, and pair it with a new order of the same user made by
 * OrderDaoTest.newOrder. The last two tests run the DAO calls inside OpenConnections.assertClosed
 * under a timeout.
 */
package com.valnetor.mysql;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;

public class DiscountRebateDaoTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own user, and the get(0)
     * calls below see only that test's row.
     */
    private final String user = "dr" + System.nanoTime();
    /**
     * A fixed creation time that is compared exactly after reading back, so it must round-trip
     * without losing precision.
     */
    private final Timestamp created = Timestamp.valueOf("2024-01-10 08:30:00");

    private Discount discount(DiscountDao dao) throws Exception {
        Discount d = new Discount();
        d.setUuid("u-" + user);
        d.setName("spring");
        d.setPercentage(new BigDecimal("10.00"));
        d.setAmount(new BigDecimal("5.00"));
        d.setStartDate(Date.valueOf("2024-03-01"));
        d.setEndDate(Date.valueOf("2024-03-31"));
        d.setActive(true);
        d.setCreatedAt(created);
        d.setUpdatedAt(created);
        d.setUsername(user);
        dao.insert(d);
        // Returns the stored row rather than d, because only the stored row carries the generated
        // discount id.
        return dao.getDiscountsByUsername(user).get(0);
    }

    private Rebate rebate(RebateDao dao) throws Exception {
        Rebate r = new Rebate();
        r.setUuid("u-" + user);
        r.setName("mail-in");
        r.setPercentage(new BigDecimal("2.50"));
        r.setAmount(new BigDecimal("20.00"));
        r.setStartDate(Date.valueOf("2024-05-01"));
        r.setEndDate(Date.valueOf("2024-06-30"));
        r.setActive(true);
        r.setCreatedAt(created);
        r.setUpdatedAt(created);
        r.setUsername(user);
        r.setDescription("send the form");
        dao.insert(r);
        // Same read-back for the rebate's generated id. Only rebates carry a description here.
        return dao.getRebatesByUsername(user).get(0);
    }

    /** The user's discount on a new order of the user's. */
    private OrderDiscount orderDiscount() throws Exception {
        Order order = new Order();
        // Only the new order's id is copied into a bare Order, which is all the link row needs.
        order.setOrderId(OrderDaoTest.newOrder(new OrderDao(), user, "a", "open", "1.00").getOrderId());
        OrderDiscount od = new OrderDiscount();
        od.setOrder(order);
        od.setDiscount(discount(new DiscountDao()));
        od.setUsername(user);
        od.setCreatedAt(created);
        return od;
    }

    /** The user's rebate on a new order of the user's. */
    private OrderRebate orderRebate() throws Exception {
        Order order = new Order();
        order.setOrderId(OrderDaoTest.newOrder(new OrderDao(), user, "a", "open", "1.00").getOrderId());
        OrderRebate or = new OrderRebate();
        or.setOrder(order);
        or.setRebate(rebate(new RebateDao()));
        or.setUsername(user);
        or.setCreatedAt(created);
        return or;
    }

    @Test
    public void testDiscountInsertListAndGet() throws Exception {
        DiscountDao dao = new DiscountDao();
        Discount d = discount(dao);
        // Exactly one discount for this user shows that insert wrote one row.
        assertEquals(1, dao.getDiscountsByUsername(user).size());
        Discount got = dao.getDiscountByIdAndUsername(d.getDiscountId(), user);
        assertEquals("u-" + user, got.getUuid());
        assertEquals("spring", got.getName());
        assertEquals(new BigDecimal("10.00"), got.getPercentage());
        assertEquals(new BigDecimal("5.00"), got.getAmount());
        assertEquals(Date.valueOf("2024-03-01"), got.getStartDate());
        assertEquals(Date.valueOf("2024-03-31"), got.getEndDate());
        assertTrue(got.isActive());
        assertEquals(created, got.getCreatedAt());
        // Lookup is scoped by username: the right id with another username gives null.
        assertNull(dao.getDiscountByIdAndUsername(d.getDiscountId(), user + "x"));
    }

    @Test
    public void testDiscountUpdate() throws Exception {
        DiscountDao dao = new DiscountDao();
        Discount d = discount(dao);
        d.setName("summer");
        d.setAmount(new BigDecimal("7.50"));
        d.setEndDate(Date.valueOf("2024-04-30"));
        d.setActive(false);
        // The update is matched by the id read back earlier and must store the changed name,
        // amount, end date and active flag.
        dao.updateDiscount(d);
        Discount got = dao.getDiscountByIdAndUsername(d.getDiscountId(), user);
        assertEquals("summer", got.getName());
        assertEquals(new BigDecimal("7.50"), got.getAmount());
        assertEquals(Date.valueOf("2024-04-30"), got.getEndDate());
        // A false active flag must round-trip as well as a true one.
        assertFalse(got.isActive());
    }

    @Test
    public void testRebateInsertListAndGet() throws Exception {
        RebateDao dao = new RebateDao();
        Rebate r = rebate(dao);
        assertEquals(1, dao.getRebatesByUsername(user).size());
        Rebate got = dao.getRebateByIdAndUsername(r.getRebateId(), user);
        assertEquals("u-" + user, got.getUuid());
        assertEquals("mail-in", got.getName());
        assertEquals(new BigDecimal("2.50"), got.getPercentage());
        assertEquals(new BigDecimal("20.00"), got.getAmount());
        assertEquals(Date.valueOf("2024-05-01"), got.getStartDate());
        assertEquals(Date.valueOf("2024-06-30"), got.getEndDate());
        assertTrue(got.isActive());
        assertEquals("send the form", got.getDescription());
        // Rebate lookup follows the same username scoping as discounts.
        assertNull(dao.getRebateByIdAndUsername(r.getRebateId(), user + "x"));
    }

    @Test
    public void testRebateUpdate() throws Exception {
        RebateDao dao = new RebateDao();
        Rebate r = rebate(dao);
        r.setName("instant");
        r.setAmount(new BigDecimal("15.00"));
        r.setDescription("at the till");
        r.setActive(false);
        dao.updateRebate(r);
        Rebate got = dao.getRebateByIdAndUsername(r.getRebateId(), user);
        assertEquals("instant", got.getName());
        assertEquals(new BigDecimal("15.00"), got.getAmount());
        assertEquals("at the till", got.getDescription());
        assertFalse(got.isActive());
    }

    @Test
    public void testOrderDiscountInsertListRemove() throws Exception {
        OrderDiscountDAO dao = new OrderDiscountDAO();
        OrderDiscount od = orderDiscount();
        Order order = od.getOrder();
        dao.insert(od);
        // Listing is by username and order id, and the linked discount comes back with its name
        // and amount filled in.
        List<OrderDiscount> list = dao.getOrderDiscountsByUsernameAndOrderId(user, order.getOrderId());
        assertEquals(1, list.size());
        OrderDiscount got = list.get(0);
        assertEquals(od.getDiscount().getDiscountId(), got.getDiscount().getDiscountId());
        assertEquals("spring", got.getDiscount().getName());
        assertEquals(new BigDecimal("5.00"), got.getDiscount().getAmount());
        assertEquals(created, got.getCreatedAt());
        // A different order id yields an empty list, not null.
        assertTrue(dao.getOrderDiscountsByUsernameAndOrderId(user, order.getOrderId() + 1).isEmpty());
        // Removing with another username must leave the row in place; only the owner's remove
        // deletes it.
        dao.remove(got.getId(), user + "x");
        assertEquals(1, dao.getOrderDiscountsByUsernameAndOrderId(user, order.getOrderId()).size());
        dao.remove(got.getId(), user);
        assertTrue(dao.getOrderDiscountsByUsernameAndOrderId(user, order.getOrderId()).isEmpty());
    }

    @Test
    public void testOrderRebateInsertListRemove() throws Exception {
        OrderRebateDAO dao = new OrderRebateDAO();
        OrderRebate or = orderRebate();
        Order order = or.getOrder();
        dao.insert(or);
        List<OrderRebate> list = dao.getOrderRebatesByUsernameAndOrderId(user, order.getOrderId());
        assertEquals(1, list.size());
        OrderRebate got = list.get(0);
        assertEquals(or.getRebate().getRebateId(), got.getRebate().getRebateId());
        assertEquals("mail-in", got.getRebate().getName());
        assertEquals(new BigDecimal("20.00"), got.getRebate().getAmount());
        assertEquals(created, got.getCreatedAt());
        // Rebate links follow the same ownership rule on remove as discount links.
        dao.remove(got.getId(), user + "x");
        assertEquals(1, dao.getOrderRebatesByUsernameAndOrderId(user, order.getOrderId()).size());
        dao.remove(got.getId(), user);
        assertTrue(dao.getOrderRebatesByUsernameAndOrderId(user, order.getOrderId()).isEmpty());
    }

    // A pooled DAO that leaks blocks once its pool (8 connections) is empty, hence the timeout.
    @Test(timeout = 30000)
    public void testDiscountAndRebateConnectionsClosed() throws Exception {
        DiscountDao dao = new DiscountDao();
        RebateDao rdao = new RebateDao();
        OpenConnections.assertClosed(() -> {
            // discount(dao) inserts and lists, then get and update follow, so one pass calls four
            // DiscountDao methods; the rebate line does the same for RebateDao.
            dao.updateDiscount(dao.getDiscountByIdAndUsername(discount(dao).getDiscountId(), user));
            rdao.updateRebate(rdao.getRebateByIdAndUsername(rebate(rdao).getRebateId(), user));
        });
    }

    @Test(timeout = 30000)
    public void testOrderDiscountAndRebateConnectionsClosed() throws Exception {
        OrderDiscountDAO dao = new OrderDiscountDAO();
        OrderRebateDAO rdao = new OrderRebateDAO();
        // The orders, discount and rebate are made outside the block, so only the link DAOs'
        // insert, list and remove run inside it.
        OrderDiscount od = orderDiscount();
        OrderRebate or = orderRebate();
        OpenConnections.assertClosed(() -> {
            dao.insert(od);
            dao.remove(dao.getOrderDiscountsByUsernameAndOrderId(user, od.getOrder().getOrderId()).get(0).getId(), user);
            rdao.insert(or);
            rdao.remove(rdao.getOrderRebatesByUsernameAndOrderId(user, or.getOrder().getOrderId()).get(0).getId(), user);
        });
    }
}
