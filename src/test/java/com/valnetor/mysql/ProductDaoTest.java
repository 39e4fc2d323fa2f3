/*
 * Tests ProductDao against a live database by inserting products and reading them back through its
 * search, lookup, update and count methods. The static helper inserts one product tagged with a
 * customer id, then finds it by name among that customer's rows to learn the generated id. Because
 * JUnit 4 builds a new instance for each test method, each test gets its own customer id. Counts
 * and searches therefore see only that test's rows, even though rows from earlier runs remain.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs against the database named by DatabaseConfiguration, not a stub. Each run inserts a new row
 * and none is removed.
 */
public class ProductDaoTest {
    private ProductDao productDao;

    @Before
    public void setup() {
        productDao = new ProductDao();
    }

    /**
     * Passes whenever insertProduct throws no SQLException; the stored row is not read back.
     */
    @Test
    public void testInsertProduct() throws SQLException {
        Product product = new Product();
        product.setSku("ABC123");
        product.setName("Test Product");
        product.setPrice(new BigDecimal(99.99));
        product.setInventory(100);
        product.setReorderLevel(50);
        product.setLeadTime(7);
        product.setFeatured(true);
        product.setRating(new BigDecimal(4.5));
        product.setDescription("This is a test product");
        product.setImageUrl("https://example.com/test-product.jpg");
        product.setCreatedAt(Timestamp.valueOf(LocalDateTime.now()));
        product.setUpdatedAt(Timestamp.valueOf(LocalDateTime.now()));
        product.setCategoryId(1);
        product.setManufacturerId(1);
        product.setAvailability(true);
        product.setWeight(new BigDecimal(2.5));
        product.setDimensions("10x10x10");
        product.setCustomerId("123456");

        productDao.insertProduct(product);
    }

    /**
     * nanoTime gives a customer id no earlier run has used, so the expected counts of 2 below hold
     * on a database that is never cleared.
     */
    private final String cust = "prod" + System.nanoTime();
    /**
     * Same millisecond value the helper stores, so read-back timestamps can be compared with
     * equals.
     */
    private final Timestamp t = new Timestamp(1700000000000L);

    /**
     * Inserting does not return the generated id, so the row is found again by customer and name;
     * get() throws NoSuchElementException if no such row comes back. Names must be unique within
     * one customer id, or findFirst may return the wrong row.
     */
    static Product product(String cust, String name, boolean available) throws SQLException {
        Product p = new Product();
        p.setSku("S-" + name);
        p.setName(name);
        // String constructors fix the scale, and BigDecimal.equals compares scale, so new
        // BigDecimal("4.50") does not equal 4.5. The assertions therefore require the stored
        // values to come back with two decimal places.
        p.setPrice(new BigDecimal("19.99"));
        p.setInventory(5);
        p.setReorderLevel(2);
        p.setLeadTime(3);
        p.setFeatured(true);
        p.setRating(new BigDecimal("4.50"));
        p.setDescription("d-" + name);
        p.setImageUrl("i-" + name);
        p.setCreatedAt(new Timestamp(1700000000000L));
        p.setUpdatedAt(new Timestamp(1700000000000L));
        p.setCategoryId(8);
        p.setManufacturerId(9);
        p.setAvailability(available);
        p.setWeight(new BigDecimal("1.25"));
        p.setDimensions("1x2x3");
        p.setCustomerId(cust);
        new ProductDao().insertProduct(p);
        return new ProductDao().searchByCustomerId(cust).stream().filter(x -> x.getName().equals(name)).findFirst().get();
    }

    @Test
    public void testSearchByCustomerId() throws SQLException {
        product(cust, "on", true);
        product(cust, "off", false);
        // Both rows count here whatever their availability.
        assertEquals(2, productDao.searchByCustomerId(cust).size());
        // Only the row inserted with available true should pass this filter.
        List<Product> active = productDao.searchByCustomerIdIsActive(cust);
        assertEquals(1, active.size());
        assertEquals("on", active.get(0).getName());
    }

    @Test
    public void testGetProductById() throws SQLException {
        int id = product(cust, "a", true).getId();
        Product p = productDao.getProductById(id, cust);
        assertEquals(id, p.getId());
        assertEquals("S-a", p.getSku());
        assertEquals("a", p.getName());
        assertEquals(new BigDecimal("19.99"), p.getPrice());
        assertEquals(5, p.getInventory());
        assertEquals(2, p.getReorderLevel());
        assertEquals(3, p.getLeadTime());
        assertTrue(p.isFeatured());
        assertEquals(new BigDecimal("4.50"), p.getRating());
        assertEquals("d-a", p.getDescription());
        assertEquals("i-a", p.getImageUrl());
        assertEquals(t, p.getCreatedAt());
        assertEquals(t, p.getUpdatedAt());
        assertEquals(8, p.getCategoryId());
        assertEquals(9, p.getManufacturerId());
        assertTrue(p.isAvailability());
        assertEquals(new BigDecimal("1.25"), p.getWeight());
        assertEquals("1x2x3", p.getDimensions());
        assertEquals(cust, p.getCustomerId());
        // The same id under another customer id must give null, so the lookup is limited by both
        // keys.
        assertNull(productDao.getProductById(id, cust + "x"));
    }

    @Test
    public void testUpdateProductById() throws SQLException {
        Product p = product(cust, "a", true);
        p.setName("b");
        p.setPrice(new BigDecimal("5.00"));
        p.setAvailability(false);
        // With createdAt set to null, the assertion below expects the stored creation time t to be
        // kept rather than cleared.
        p.setCreatedAt(null);
        // A later time than t, so a stale updated_at would fail the equality check.
        p.setUpdatedAt(new Timestamp(1800000000000L));
        productDao.updateProductById(p);
        Product got = productDao.getProductById(p.getId(), cust);
        assertEquals("b", got.getName());
        assertEquals(new BigDecimal("5.00"), got.getPrice());
        assertFalse(got.isAvailability());
        assertEquals(t, got.getCreatedAt());
        assertEquals(new Timestamp(1800000000000L), got.getUpdatedAt());
    }

    @Test
    public void testGetCountByUsername() throws SQLException {
        product(cust, "a", true);
        product(cust, "b", false);
        // Passes the customer id used for inserts and expects the unavailable row to be counted
        // too.
        assertEquals(2, productDao.getCountByUsername(cust));
    }

    @Test
    public void testUpdateProductByIdClosesConnection() throws Exception {
        // The row is inserted first so the update targets an id that exists.
        Product p = product(cust, "a", true);
        OpenConnections.assertClosed(() -> productDao.updateProductById(p));
    }

}
