/*
 * Stores and loads rows of the products table, scoping every read and the count to a customer_id
 * string. Each public method opens its own connection through getConnection. insertProduct, the
 * read methods and getCountByUsername close the statement, result set and connection by hand after
 * the work, while updateProductById uses try-with-resources. populateProduct is the single mapping
 * from a result row to a Product, shared by the three reads that return products.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class ProductDao {

    public void insertProduct(Product product) throws SQLException {
        Connection conn = getConnection();
        // id is not among the inserted columns, and the 18 placeholders must stay in the same
        // order as the setter indexes below.
        String sql = "INSERT INTO products (sku, name, price, inventory, reorder_level, lead_time, featured, rating, description, image_url, created_at, updated_at, category_id, manufacturer_id, availability, weight, dimensions, customer_id) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        PreparedStatement statement = conn.prepareStatement(sql);
        statement.setString(1, product.getSku());
        statement.setString(2, product.getName());
        statement.setBigDecimal(3, product.getPrice());
        statement.setInt(4, product.getInventory());
        statement.setInt(5, product.getReorderLevel());
        statement.setInt(6, product.getLeadTime());
        statement.setBoolean(7, product.isFeatured());
        statement.setBigDecimal(8, product.getRating());
        statement.setString(9, product.getDescription());
        statement.setString(10, product.getImageUrl());
        // Both created_at and updated_at are taken from the Product as given; nothing here stamps
        // the current time.
        statement.setTimestamp(11, product.getCreatedAt());
        statement.setTimestamp(12, product.getUpdatedAt());
        statement.setInt(13, product.getCategoryId());
        statement.setInt(14, product.getManufacturerId());
        statement.setBoolean(15, product.isAvailability());
        statement.setBigDecimal(16, product.getWeight());
        statement.setString(17, product.getDimensions());
        // customer_id is bound as a string, and every read below filters on that same string.
        statement.setString(18, product.getCustomerId());

        statement.executeUpdate();
        statement.close();
        conn.close();
    }



    /**
     * Returns every product of the customer regardless of availability, or an empty list when
     * there are none.
     */
    public List<Product> searchByCustomerId(String customerId) throws SQLException {
        Connection conn = getConnection();

        String sql = "SELECT * FROM products WHERE customer_id = ?";
        PreparedStatement statement = conn.prepareStatement(sql);
        statement.setString(1, customerId);

        ResultSet resultSet = statement.executeQuery();

        List<Product> products = new ArrayList<>();
        while (resultSet.next()) {
            Product product = populateProduct(resultSet);
            products.add(product);
        }

        resultSet.close();
        statement.close();
        conn.close();

        return products;
    }
    public List<Product> searchByCustomerIdIsActive(String customerId) throws SQLException {
        Connection conn = getConnection();

        // Same as searchByCustomerId, but only rows whose availability flag is true are returned.
        String sql = "SELECT * FROM products WHERE customer_id = ? and availability = true";
        PreparedStatement statement = conn.prepareStatement(sql);
        statement.setString(1, customerId);

        ResultSet resultSet = statement.executeQuery();

        List<Product> products = new ArrayList<>();
        while (resultSet.next()) {
            Product product = populateProduct(resultSet);
            products.add(product);
        }

        resultSet.close();
        statement.close();
        conn.close();

        return products;
    }
    public Product getProductById(int id, String customerId) throws SQLException {
        Connection conn = getConnection();

        // Because customer_id is matched as well as id, a product owned by another customer comes
        // back as null, the same as an unknown id.
        String sql = "SELECT * FROM products WHERE id = ? and customer_id = ?";
        PreparedStatement statement = conn.prepareStatement(sql);
        statement.setInt(1, id);
        statement.setString(2, customerId);

        ResultSet resultSet = statement.executeQuery();

        Product product = null;
        if (resultSet.next()) {
            product = populateProduct(resultSet);
        }

        resultSet.close();
        statement.close();
        conn.close();

        return product;
    }
    public void updateProductById(Product product) throws SQLException {
        // created_at is not in the SET list, so an update keeps the original creation time. The
        // row is found by id alone, and customer_id is overwritten with the Product's value.
        String sql = "UPDATE products SET sku = ?, name = ?, price = ?, inventory = ?, " +
                "reorder_level = ?, lead_time = ?, featured = ?, rating = ?, " +
                "description = ?, image_url = ?, updated_at = ?, category_id = ?, " +
                "manufacturer_id = ?, availability = ?, weight = ?, dimensions = ?, customer_id = ? " +
                "WHERE id = ?";

        try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, product.getSku());
            stmt.setString(2, product.getName());
            stmt.setBigDecimal(3, product.getPrice());
            stmt.setInt(4, product.getInventory());
            stmt.setInt(5, product.getReorderLevel());
            // Lead time, category and manufacturer are bound through setObject with an explicit
            // INTEGER type, while insertProduct binds the same values with setInt.
            stmt.setObject(6, product.getLeadTime(), Types.INTEGER);
            stmt.setBoolean(7, product.isFeatured());
            stmt.setBigDecimal(8, product.getRating());
            stmt.setString(9, product.getDescription());
            stmt.setString(10, product.getImageUrl());
            stmt.setTimestamp(11, product.getUpdatedAt());
            stmt.setObject(12, product.getCategoryId(), Types.INTEGER);
            stmt.setObject(13, product.getManufacturerId(), Types.INTEGER);
            stmt.setBoolean(14, product.isAvailability());
            stmt.setBigDecimal(15, product.getWeight());
            stmt.setString(16, product.getDimensions());
            stmt.setString(17, product.getCustomerId());
            stmt.setInt(18, product.getId());

            stmt.executeUpdate();
        }
    }
    private Connection getConnection() throws SQLException {
        // Same per-call, unpooled connection setup as the other DAOs; callers close it.
        DatabaseConfiguration db = new DatabaseConfiguration();
        Connection conn = DriverManager.getConnection(
                db.getUrl(), db.getUn(), db.getPs());
        return conn;
    }
    /**
     * The username argument is compared with customer_id, so it has to be the same value that
     * searchByCustomerId receives.
     */
    public int getCountByUsername(String username) throws SQLException {
        Connection conn = getConnection();

        String sql = "SELECT COUNT(*) FROM products WHERE customer_id = ?";
        PreparedStatement statement = conn.prepareStatement(sql);
        statement.setString(1, username);

        ResultSet resultSet = statement.executeQuery();

        int count = 0;
        if (resultSet.next()) {
            count = resultSet.getInt(1);
        }

        resultSet.close();
        statement.close();
        conn.close();

        return count;
    }
    /**
     * Reads the current row without advancing the cursor. getInt and getBoolean return 0 and false
     * for SQL NULL, so an empty lead_time, category_id or manufacturer_id comes back as 0, while
     * the BigDecimal and String columns come back as null.
     */
    private Product populateProduct(ResultSet resultSet) throws SQLException {
        Product product = new Product();
        product.setSku(resultSet.getString("sku"));
        product.setName(resultSet.getString("name"));
        product.setPrice(resultSet.getBigDecimal("price"));
        product.setInventory(resultSet.getInt("inventory"));
        product.setReorderLevel(resultSet.getInt("reorder_level"));
        product.setLeadTime(resultSet.getInt("lead_time"));
        product.setFeatured(resultSet.getBoolean("featured"));
        product.setRating(resultSet.getBigDecimal("rating"));
        product.setDescription(resultSet.getString("description"));
        product.setImageUrl(resultSet.getString("image_url"));
        product.setCreatedAt(resultSet.getTimestamp("created_at"));
        product.setUpdatedAt(resultSet.getTimestamp("updated_at"));
        product.setCategoryId(resultSet.getInt("category_id"));
        product.setManufacturerId(resultSet.getInt("manufacturer_id"));
        product.setAvailability(resultSet.getBoolean("availability"));
        product.setWeight(resultSet.getBigDecimal("weight"));
        product.setDimensions(resultSet.getString("dimensions"));
        product.setCustomerId(resultSet.getString("customer_id"));
        // The id is read back so that the returned Product can be passed to updateProductById,
        // which finds its row by this id.
        product.setId(resultSet.getInt("id"));
        return product;
    }
}
