/*
 * Exercises OrderCustomerDao against the live database. Each test builds a customer through
 * EntityDao and an order through OrderDaoTest.newOrder, links them with insert, then reads the
 * link back through the DAO's lookups. The per-instance user name, made unique by System.nanoTime,
 * tags the rows a test writes, so per-owner checks only match that test's data. The last test runs
 * the full call cycle under OpenConnections.assertClosed.
 */
package com.valnetor.mysql;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class OrderCustomerDaoTest {
    private final OrderCustomerDao dao = new OrderCustomerDao();
    /**
     * JUnit 4 makes a new instance for each test method, so every test gets its own user and never
     * sees another test's rows.
     */
    private final String user = "oc" + System.nanoTime();

    /**
     * Adds one customer owned by user and reads it back by username to learn its generated id;
     * get(0) relies on each test calling this once, so the unique user owns a single entity.
     */
    private int customer() throws Exception {
        Entity e = new Entity();
        e.setUsername(user);
        e.setFirstName("Ann");
        e.setLastName("Lee");
        e.setEmail("ann@example.com");
        e.setCompany_name("Lee Co");
        e.setPassword("pw");
        e.setLocation_pointlat("40.7");
        e.setLocation_pointlng("-73.9");
        new EntityDao().addEntity(e);
        return new EntityDao().getEntitiesByUsername(user).get(0).getId();
    }

    /**
     * Inserts the order-to-customer link owned by user, then reads it back by order to get the row
     * with its database id; get(0) takes the first link for that order.
     */
    private OrderCustomer link(int orderId, int customerId) throws Exception {
        OrderCustomer oc = new OrderCustomer();
        oc.setOrderId(orderId);
        oc.setCustomerId(customerId);
        oc.setUsername(user);
        dao.insert(oc);
        return dao.getCustomersByOrderId(orderId).get(0);
    }

    @Test
    public void testInsertAndLookups() throws Exception {
        int customerId = customer();
        // newOrder returns the order as read back from the database, so getOrderId is the
        // generated key.
        int orderId = OrderDaoTest.newOrder(new OrderDao(), user, "porch", "open", "3.00").getOrderId();
        link(orderId, customerId);

        List<OrderCustomer> byOrder = dao.getCustomersByOrderId(orderId);
        assertEquals(1, byOrder.size());
        OrderCustomer oc = byOrder.get(0);
        assertEquals(customerId, oc.getCustomerId());
        assertEquals(user, oc.getUsername());
        // The link comes back with its customer joined in, so these check fields that live only on
        // the entity row.
        assertEquals("Ann", oc.getCustomer().getFirstName());
        assertEquals("Lee Co", oc.getCustomer().getCompany_name());

        OrderCustomer byId = dao.getCustomersById(oc.getId());
        assertEquals(customerId, byId.getCustomer().getId());
        assertEquals("ann@example.com", byId.getCustomer().getEmail());

        // This lookup goes from customer to links, each carrying its order; the name "porch"
        // confirms the joined order is the one created above.
        List<OrderCustomer> byCustomer = dao.getOrdersByCustomerId(customerId);
        assertEquals(1, byCustomer.size());
        assertEquals(oc.getId(), byCustomer.get(0).getId());
        assertEquals(orderId, byCustomer.get(0).getOrder().getOrderId());
        assertEquals("porch", byCustomer.get(0).getOrder().getOrderName());
    }

    @Test
    public void testUpdateApprovalStatusAndDelete() throws Exception {
        // The test expects update to match on the link's owner: the first update as user sets
        // "approved", while the second, with the username changed to user + "x", leaves "approved"
        // in place.
        OrderCustomer oc = link(OrderDaoTest.newOrder(new OrderDao(), user, "a", "open", "1.00").getOrderId(), customer());
        oc.setCustomer_approval_status("approved");
        dao.update(oc);
        assertEquals("approved", dao.getCustomersById(oc.getId()).getCustomer_approval_status());
        oc.setUsername(user + "x");
        oc.setCustomer_approval_status("rejected");
        dao.update(oc);
        assertEquals("approved", dao.getCustomersById(oc.getId()).getCustomer_approval_status());

        // deleteById also takes an owner, so deleting as user + "x" leaves the row and only
        // deleting as user removes it; getCustomersById then returns null for the missing id.
        dao.deleteById(oc.getId(), user + "x");
        assertNotNull(dao.getCustomersById(oc.getId()));
        dao.deleteById(oc.getId(), user);
        assertNull(dao.getCustomersById(oc.getId()));
    }

    @Test
    public void testCallsCloseConnections() throws Exception {
        int customerId = customer();
        int orderId = OrderDaoTest.newOrder(new OrderDao(), user, "a", "open", "1.00").getOrderId();
        // The lambda runs four times; each pass deletes the link it made, so link's get(0) always
        // finds the row that pass just inserted.
        OpenConnections.assertClosed(() -> {
            OrderCustomer oc = link(orderId, customerId);
            dao.update(oc);
            dao.getCustomersById(oc.getId());
            dao.getOrdersByCustomerId(customerId);
            dao.deleteById(oc.getId(), user);
        });
    }
}
