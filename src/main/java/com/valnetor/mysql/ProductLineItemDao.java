/*
 * Reads and writes rows of hrn.product_line_items over plain JDBC, and runs one aggregate query
 * that joins products to their line items. Every public method opens its own connection through
 * getConnection and closes it with try-with-resources, so no connection or other state is shared
 * between calls. Mapping a line-item row to an object happens only in populateLI, which
 * getProductLineItemsByInvoiceId calls once per row.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductLineItemDao {

	/**
	 * Eleven placeholders in column order. The id column is not among the columns written, and
	 * populateLI later reads it back from the row.
	 */
	private static final String INSERT_SQL = "INSERT INTO hrn.product_line_items (invoice_id, product_id, quantity, price, created_at, modified_at, created_by, modified_by, name, description, is_excluding) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?)";
	private static final String SELECT_BY_INVOICE_ID_SQL = "SELECT * FROM hrn.product_line_items WHERE invoice_id = ?";
	private static final String DELETE_SQL = "DELETE FROM hrn.product_line_items WHERE id = ?";
	private static final String DELETE_SQL_USERNAME = "DELETE FROM hrn.product_line_items WHERE id = ? and created_by = ?";

	/**
	 * Binds each field of the item in the same order as the INSERT_SQL column list. Returns true
	 * when executeUpdate reports at least one row and false when it reports zero. A database error
	 * propagates as SQLException instead of turning into false.
	 */
	public boolean insertProductLineItem(ProductLineItem productLineItem) throws SQLException {
		try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(INSERT_SQL)) {
			ps.setInt(1, productLineItem.getInvoiceId());
			ps.setInt(2, productLineItem.getProductId());
			ps.setInt(3, productLineItem.getQuantity());
			ps.setBigDecimal(4, productLineItem.getPrice());
			ps.setTimestamp(5, productLineItem.getCreatedAt());
			ps.setTimestamp(6, productLineItem.getModifiedAt());
			ps.setString(7, productLineItem.getCreatedBy());
			ps.setString(8, productLineItem.getModifiedBy());
			ps.setString(9, productLineItem.getName());
			ps.setString(10, productLineItem.getDescription());
			ps.setBoolean(11, productLineItem.isExcluding());

			if ((ps.executeUpdate()) > 0) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Deletes by primary key alone, with no owner check. A result of false means no row had that
	 * id.
	 */
	public boolean deleteProductLineItem(int id) throws SQLException {
		try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(DELETE_SQL)) {
			ps.setInt(1, id);
			if ((ps.executeUpdate()) > 0) {
				return true;
			}
			return false;
		}
	}
	
	
	/**
	 * Groups line items by product for products whose customer_id equals the given username,
	 * keeping only items whose is_excluding flag equals excluded. The invoice id plays no part in
	 * the query. For each product it sums price times quantity and sums the quantities. For
	 * example, items (2 x 5.00) and (3 x 4.00) give total_price 22.00 and total_quantity 5.
	 */
	public Map<Product, ProductDashBoard> getGroupedProductsByInvoiceId(String username, boolean excluded) throws SQLException {
	    String sql = "SELECT p.*, SUM(pli.price * pli.quantity) as total_price, SUM(pli.quantity) as total_quantity " +
	                 "FROM products p " +
	                 "JOIN product_line_items pli ON p.id = pli.product_id " +
	                 "WHERE p.customer_id = ? and pli.is_excluding = ? " +
	                 "GROUP BY p.id";
	    try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	        stmt.setString(1, username);
	        stmt.setBoolean(2, excluded);
	        ResultSet rs = stmt.executeQuery();

	        Map<Product, ProductDashBoard> groupedProducts = new HashMap<>();

	        // GROUP BY p.id yields one row per product. Each row becomes a new Product key with
	        // its totals in a ProductDashBoard, and only product columns plus the two sums are
	        // read.
	        while (rs.next()) {
	            Product product = new Product();
	            product.setId(rs.getInt("id"));
	            product.setName(rs.getString("name"));
	            product.setPrice(rs.getBigDecimal("price"));
	            product.setInventory(rs.getInt("inventory"));
	            product.setReorderLevel(rs.getInt("reorder_level"));
	            product.setLeadTime(rs.getInt("lead_time"));
	            product.setFeatured(rs.getBoolean("featured"));
	            product.setRating(rs.getBigDecimal("rating"));
	            ProductDashBoard pdb = new ProductDashBoard();
	            // A NULL sum arrives as 0 from getDouble and getInt.
	            pdb.setTotal_amount(rs.getDouble("total_price"));
	            pdb.setQuantity(rs.getInt("total_quantity"));
	            groupedProducts.put(product, pdb);
	        }


	        return groupedProducts;
	    }
	}

	
	/**
	 * Deletes only when both the id and created_by match, so a caller cannot remove another
	 * creator's item by id. False covers both an unknown id and a row created by someone else.
	 */
	public boolean deleteProductLineItem(int id, String username) throws SQLException {
		try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(DELETE_SQL_USERNAME)) {
			ps.setInt(1, id);
			ps.setString(2, username);
			if ((ps.executeUpdate()) > 0) {
				return true;
			}
			return false;
		}
		
	}

	/**
	 * Returns an empty list, not null, when the invoice has no items. The query has no ORDER BY,
	 * so items come back in whatever order the database returns them.
	 */
	public List<ProductLineItem> getProductLineItemsByInvoiceId(int invoiceId) throws SQLException {
		List<ProductLineItem> productLineItems = new ArrayList<>();
		try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(SELECT_BY_INVOICE_ID_SQL)) {
			ps.setInt(1, invoiceId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				productLineItems.add(populateLI(rs));
			}
			return productLineItems;
		}
	}

	/**
	 * Reads the row at the cursor's current position. The constructor takes no exclusion flag, so
	 * that flag is set afterwards through its setter.
	 */
	private ProductLineItem populateLI(ResultSet rs) throws SQLException {
		int id = rs.getInt("id");
		int productId = rs.getInt("product_id");
		int quantity = rs.getInt("quantity");
		BigDecimal price = rs.getBigDecimal("price");
		Timestamp createdAt = rs.getTimestamp("created_at");
		Timestamp modifiedAt = rs.getTimestamp("modified_at");
		String createdBy = rs.getString("created_by");
		String modifiedBy = rs.getString("modified_by");
		String name = rs.getString("name");
		String description = rs.getString("description");

		int invoiceId = rs.getInt("invoice_id");
		ProductLineItem pl = new ProductLineItem(id, invoiceId, productId, quantity, price, createdAt, modifiedAt,
				createdBy, modifiedBy, name, description);
		pl.setExcluding(rs.getBoolean("is_excluding"));
		return pl;
	}

	public static void main(String[] args) {
	}

	/**
	 * Builds a new DatabaseConfiguration and opens a fresh DriverManager connection on every call.
	 * The caller owns the connection and must close it.
	 */
	private Connection getConnection() throws SQLException {
		DatabaseConfiguration dbConfig = new DatabaseConfiguration();

		return DriverManager.getConnection(dbConfig.getUrl(), dbConfig.getUn(), dbConfig.getPs());
	}

}
