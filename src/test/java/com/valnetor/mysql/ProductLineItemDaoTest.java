/*
 * Exercises ProductLineItemDao: line items are inserted through the item helper, read back per
 * invoice, grouped per product for the dashboard, and deleted with and without an owner check.
 * Invoice ids come from orders made with OrderDaoTest.newOrder and product ids from
 * ProductDaoTest.product, both owned by the test's unique user. The grouped query splits items by
 * their excluding flag, checked here with two included items and one excluded. The last test runs
 * the calls under OpenConnections.assertClosed.
 */
package com.valnetor.mysql;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ProductLineItemDaoTest {
    private final String user = "pli" + System.nanoTime();
    private final Timestamp t = new Timestamp(1700000000000L);
    private final ProductLineItemDao dao = new ProductLineItemDao();

    /**
     * Builds an item created by user and modified by user + "m", described as "d-" plus its name,
     * sets the excluding flag, and returns insertProductLineItem's result, which the tests expect
     * to be true.
     */
    private boolean item(int invoiceId, int productId, int qty, String price, String name, boolean excluding) throws Exception {
        ProductLineItem li = new ProductLineItem(0, invoiceId, productId, qty, new BigDecimal(price), t, t, user, user + "m", name, "d-" + name);
        li.setExcluding(excluding);
        return dao.insertProductLineItem(li);
    }

    @Test
    public void testInsertAndGetByInvoiceId() throws Exception {
        int invoiceId = OrderDaoTest.newOrder(new OrderDao(), user, "o", "open", "0").getOrderId();
        int pa = ProductDaoTest.product(user, "a", true).getId(), pb = ProductDaoTest.product(user, "b", true).getId();
        assertTrue(item(invoiceId, pa, 4, "2.50", "a", true));
        assertTrue(item(invoiceId, pb, 3, "1.00", "b", false));
        List<ProductLineItem> items = dao.getProductLineItemsByInvoiceId(invoiceId);
        assertEquals(2, items.size());
        for (ProductLineItem li : items) {
            // Rows come back in no asserted order, so the name selects which expected values
            // apply.
            boolean a = li.getName().equals("a");
            assertEquals(invoiceId, li.getInvoiceId());
            assertEquals(a ? pa : pb, li.getProductId());
            assertEquals(a ? 4 : 3, li.getQuantity());
            assertEquals(new BigDecimal(a ? "2.50" : "1.00"), li.getPrice());
            assertEquals(t, li.getCreatedAt());
            assertEquals(t, li.getModifiedAt());
            assertEquals(user, li.getCreatedBy());
            assertEquals(user + "m", li.getModifiedBy());
            assertEquals("d-" + li.getName(), li.getDescription());
            assertEquals(a, li.isExcluding());
            assertTrue(li.getId() > 0);
        }
    }

    @Test
    public void testGetGroupedProducts() throws Exception {
        Product p = ProductDaoTest.product(user, "p", true);
        ProductDaoTest.product(user, "unsold", true);
        // Invoice id 0 is used because the grouping is requested by owner, not by invoice.
        item(0, p.getId(), 4, "2.50", "a", false);
        item(0, p.getId(), 3, "1.00", "b", false);
        item(0, p.getId(), 1, "9.00", "c", true);
        // With false, the two included items group under p: total 4 × 2.50 + 3 × 1.00 = 13.00,
        // quantity 4 + 3 = 7; "unsold" has no items and is absent.
        Map<Product, ProductDashBoard> in = dao.getGroupedProductsByInvoiceId(user, false);
        assertEquals(1, in.size());
        Map.Entry<Product, ProductDashBoard> e = in.entrySet().iterator().next();
        assertEquals(p.getId(), e.getKey().getId());
        assertEquals("p", e.getKey().getName());
        assertEquals(13.0, e.getValue().getTotal_amount(), 0);
        assertEquals(7, e.getValue().getQuantity());
        // With true, only the excluded item counts: 1 × 9.00 = 9.00, quantity 1.
        ProductDashBoard out = dao.getGroupedProductsByInvoiceId(user, true).values().iterator().next();
        assertEquals(9.0, out.getTotal_amount(), 0);
        assertEquals(1, out.getQuantity());
    }

    @Test
    public void testDeletes() throws Exception {
        int invoiceId = OrderDaoTest.newOrder(new OrderDao(), user, "o", "open", "0").getOrderId();
        item(invoiceId, 0, 1, "1.00", "a", false);
        item(invoiceId, 0, 1, "1.00", "b", false);
        List<ProductLineItem> items = dao.getProductLineItemsByInvoiceId(invoiceId);
        int a = items.get(0).getId(), b = items.get(1).getId();
        // The wrong owner gets false and deletes nothing; the one-argument delete has no owner
        // check and returns false once the row is gone.
        assertFalse(dao.deleteProductLineItem(a, user + "x"));
        assertTrue(dao.deleteProductLineItem(a, user));
        assertTrue(dao.deleteProductLineItem(b));
        assertFalse(dao.deleteProductLineItem(b));
        assertTrue(dao.getProductLineItemsByInvoiceId(invoiceId).isEmpty());
    }

    @Test
    public void testCallsCloseConnections() throws Exception {
        // Each pass deletes the two items it adds, by both delete paths, so the list's first two
        // entries are always that pass's rows.
        int invoiceId = OrderDaoTest.newOrder(new OrderDao(), user, "o", "open", "0").getOrderId();
        OpenConnections.assertClosed(() -> {
            item(invoiceId, 0, 1, "1.00", "a", false);
            item(invoiceId, 0, 1, "1.00", "b", false);
            List<ProductLineItem> items = dao.getProductLineItemsByInvoiceId(invoiceId);
            dao.deleteProductLineItem(items.get(0).getId(), user);
            dao.deleteProductLineItem(items.get(1).getId());
            dao.getGroupedProductsByInvoiceId(user, false);
        });
    }
}
