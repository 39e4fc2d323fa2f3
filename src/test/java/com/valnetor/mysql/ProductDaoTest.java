package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;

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

}
