/*
 * Reads and writes rows of the orders table through a connection pool built in the constructor.
 * Every reader that returns orders passes each row through populateOrder, which needs the
 * shipping_address_point_str and billing_address_point_str aliases, so each such query selects
 * them with ST_AsText. Writers do the reverse: they pack longitude and latitude into WKT text,
 * which ST_PointFromText turns back into a point. Aggregate readers add a computed column, such as
 * a line-item total or an amount paid, and store it in a separate Order field that leaves the
 * stored order_total alone.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp2.BasicDataSource;

 public class OrderDao {
	 
	 /**
	  * Pool used by all methods of this instance, limited to 100 connections in total.
	  */
	 private BasicDataSource dataSource;
	
		public OrderDao() {
			
			DatabaseConfiguration dbConfig = new DatabaseConfiguration();
			dataSource = new BasicDataSource();
			dataSource.setMaxTotal(100);
			dataSource.setDriverClassName("com.mysql.jdbc.Driver");
			dataSource.setUrl(dbConfig.getUrl());
			dataSource.setUsername(dbConfig.getUn());
			dataSource.setPassword(dbConfig.getPs());
			

		}

	    /**
	     * Both getOrderDate and getShipDate must be non-null, because their getTime results are
	     * wrapped into new Timestamps. Longitude goes first in the point text: longitude -73.98
	     * and latitude 40.75 give POINT(-73.98 40.75), the same order populateOrder expects when
	     * it reads the point back.
	     */
	    public void insertOrder(Order order) throws SQLException {
	    	
	        String sql = "INSERT INTO orders (username, order_date, shipping_address, billing_address, payment_method, order_total, name, description, shipping_address_est_price, shipping_address_last_sale_price, shipping_address_est_price_high, shipping_address_est_price_low, shipping_address_point, billing_address_point, ship_date, status, uuid) VALUES (?, ?, ?, ?, ?, ?,?,?,?,?,?,?, ST_PointFromText(?),ST_PointFromText(?), ?, ?, ?)";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	        
	            stmt.setString(1, order.getUsername());
	            stmt.setTimestamp(2, new Timestamp(order.getOrderDate().getTime()));
	            stmt.setString(3, order.getShippingAddress());
	            stmt.setString(4, order.getBillingAddress());
	            stmt.setString(5, order.getPaymentMethod());
	            stmt.setBigDecimal(6, order.getOrderTotal());
	            stmt.setString(7, order.getOrderName());
	            stmt.setString(8, order.getOrderDescription());
	            stmt.setBigDecimal(9, order.getShippingAddressEstPrice());
	            stmt.setBigDecimal(10, order.getShippingAddressLastSalePrice());
	            stmt.setBigDecimal(11, order.getShippingAddressEstPriceHigh());
	            stmt.setBigDecimal(12, order.getShippingAddressEstPriceLow());
	            stmt.setString(13, new StringBuilder("POINT(").append(order.getShippingAddresslng()).append(" ").append(order.getShippingAddresslat()).append(")").toString());
                stmt.setString(14, new StringBuilder("POINT(").append(order.getBillingAddresslng()).append(" ").append(order.getBillingAddresslat()).append(")").toString());

	            stmt.setTimestamp(15, new Timestamp(order.getShipDate().getTime()));
	            stmt.setString(16, order.getStatus());
	            stmt.setString(17, order.getUuid());
	        
	            stmt.executeUpdate();
	        }
	    }
	    
	    /**
	     * Matches orders of one username whose name, description, shipping address or status
	     * contains searchKey anywhere, since each of the four patterns wraps it in percent signs.
	     * The inner join on product_line_items drops orders that have no line items. GROUP BY
	     * o.order_id collapses each order's items into one row whose total is the sum of quantity
	     * times price; items of 2 at 5.00 and 1 at 3.50 give a total of 13.50.
	     */
	    public List<Order> getCustomerOrdersSearchKey(String searchKey, String username) throws SQLException {
	        String sql = "SELECT ST_AsText(o.shipping_address_point) as shipping_address_point_str, ST_AsText(o.billing_address_point) as billing_address_point_str,  o.*, SUM(pli.quantity * pli.price) AS total FROM orders o JOIN product_line_items pli ON o.order_id = pli.invoice_id WHERE o.username = ? and (o.name like ? or o.description like ? or o.shipping_address like ? or o.status like ?)" + "GROUP BY o.order_id";
	        
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	        
	            stmt.setString(1, username);
	            stmt.setString(2,new StringBuilder("%").append(searchKey).append("%").toString());
	            stmt.setString(3,new StringBuilder("%").append(searchKey).append("%").toString());
	            stmt.setString(4,new StringBuilder("%").append(searchKey).append("%").toString());
	            stmt.setString(5,new StringBuilder("%").append(searchKey).append("%").toString());
	        
	            ResultSet rs = stmt.executeQuery();
	        
	            List<Order> orders = new ArrayList<>();
	        
	            while (rs.next()) {
	        		Order order = populateOrder(rs);
       				order.setOrderId(rs.getInt("order_id"));
	        		// Puts the line-item sum in its own field and leaves the stored order_total,
	        		// read by populateOrder, untouched.
	        		order.setOrderTotal_sql(rs.getBigDecimal("total"));
	        		orders.add(order);
	           
	            
	            }

	            return orders;
	        }
	    }

	    /**
	     * Sums the stored order_total over orders with this username and status. With no matching
	     * orders SUM yields NULL, and getFloat turns that into 0, so the result is 0 rather than
	     * an error.
	     */
	    public float getCustomerOrderTotal(String username, String status) throws SQLException {
	        String sql = "SELECT SUM(order_total) as ttl FROM orders WHERE username = ? AND status = ?";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setString(1, username);
	            stmt.setString(2, status);
	            ResultSet rs = stmt.executeQuery();
	            float total = 0;
	            if (rs.next()) {
	                total = rs.getFloat("ttl");
	            }
	        
	            return total;
	        }
	    }
	    
	    /**
	     * Returns every order of the username with the newest ts first, or an empty list when
	     * there are none.
	     */
	    public List<Order> getCustomerOrders(String username) throws SQLException {
	        String sql = "SELECT *, ST_AsText(shipping_address_point) as shipping_address_point_str, ST_AsText(billing_address_point) as billing_address_point_str FROM orders WHERE username = ? ORDER by ts desc;";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setString(1, username);
	            ResultSet rs = stmt.executeQuery();

	            List<Order> orders = new ArrayList<>();
	            while (rs.next()) {
	                orders.add(populateOrder(rs));
	            }

	            return orders;
	        }
	    }
	    /**
	     * Selects orders reached through order_customers links whose username matches, not through
	     * orders.username. The LEFT JOIN keeps orders that have no payment_posts rows, and
	     * COALESCE turns their missing sum into 0; payments of 40 and 60 on one link give
	     * amount_paid 100. Results are keyed by order id, and GROUP BY o.order_id yields one row
	     * per order, so no key is written twice.
	     */
	    public HashMap<Integer, Order> getCustomerOrdersDetailsPaid(String username) throws SQLException {
	        String sql = "SELECT ST_AsText(o.shipping_address_point) as shipping_address_point_str, ST_AsText(o.billing_address_point) as billing_address_point_str,  o.*, COALESCE(SUM(pp.payment_amount), 0) AS amount_paid FROM orders o JOIN order_customers oc ON o.order_id = oc.order_id Left join payment_posts pp ON pp.order_customers_Id = oc.id WHERE oc.username = ? GROUP BY o.order_id";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setString(1, username);
	            ResultSet rs = stmt.executeQuery();

	            HashMap<Integer, Order> orders = new HashMap<>();
	        
	            while (rs.next()) {
	        		Order order = populateOrder(rs);
       				order.setOrderId(rs.getInt("order_id"));
	        		order.setOrderTotal_paid_sql(rs.getBigDecimal("amount_paid"));
	        		orders.put(order.getOrderId(), order);
	        	
	            }

	            return orders;
	        }
	    }
	    
	    /**
	     * Unlike the search query, this LEFT JOIN keeps orders that have no line items. For those
	     * orders SUM is NULL, so getBigDecimal returns null and the computed total is null rather
	     * than zero.
	     */
	    public List<Order> getCustomerOrdersDetails(String username) throws SQLException {
	        String sql = "SELECT ST_AsText(o.shipping_address_point) as shipping_address_point_str, ST_AsText(o.billing_address_point) as billing_address_point_str,  o.*, SUM(pli.quantity * pli.price) AS total FROM orders o left JOIN product_line_items pli ON o.order_id = pli.invoice_id WHERE o.username = ? GROUP BY o.order_id";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setString(1, username);
	            ResultSet rs = stmt.executeQuery();

	            List<Order> orders = new ArrayList<>();
	        
	            while (rs.next()) {
	        	
	        		Order order = populateOrder(rs);
       				order.setOrderId(rs.getInt("order_id"));
	        		order.setOrderTotal_sql(rs.getBigDecimal("total"));
	        	
	                orders.add(order);
	            
	            }

	            return orders;
	        }
	    }

	    /**
	     * SELECT * returns the columns of both tables, and both carry order_id and username. When
	     * a label repeats, JDBC reads the first matching column, which is the one from orders,
	     * since orders comes first in the FROM clause.
	     */
	    public List<Order> getOrdersByCustomerId(int customerId, String username) throws SQLException {
	        String sql = "SELECT *, ST_AsText(shipping_address_point) as shipping_address_point_str, ST_AsText(billing_address_point) as billing_address_point_str FROM orders JOIN order_customers ON orders.order_id = order_customers.order_id WHERE order_customers.customer_id = ? and order_customers.username = ?";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setInt(1, customerId);
	            stmt.setString(2, username);
	            ResultSet rs = stmt.executeQuery();

	            List<Order> orders = new ArrayList<>();
	            while (rs.next()) {
	                orders.add(populateOrder(rs));
	            }

	            return orders;
	        }
	    }

	    /**
	     * COUNT(*) always yields one row, so the result is 0 when the username has no orders.
	     */
	    public int getCustomerOrderCount(String username) throws SQLException {
	        String sql = "SELECT COUNT(*) FROM orders WHERE username = ?";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setString(1, username);
	            ResultSet rs = stmt.executeQuery();

	            int count = 0;
	            if (rs.next()) {
	                count = rs.getInt(1);
	            }

	            return count;
	        }
	    }

	    /**
	     * Gives the same count restricted to one status; the status must match exactly, because it
	     * is compared with = rather than LIKE.
	     */
	    public int getCustomerOrderCount(String username, String status) throws SQLException {
	        String sql = "SELECT COUNT(*) FROM orders WHERE username = ? AND status = ?";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setString(1, username);
	            stmt.setString(2, status);
	            ResultSet rs = stmt.executeQuery();

	            int count = 0;
	            if (rs.next()) {
	                count = rs.getInt(1);
	            }

	            return count;
	        }
	    }

	    /**
	     * Builds an Order from whichever row the cursor is on, reading columns by unqualified
	     * name. The caller's query must therefore expose username, order_id, the date and price
	     * columns, and the two point-text aliases. The estimated-price fields are not constructor
	     * arguments, so setters apply them after construction.
	     */
	    public Order populateOrder(ResultSet rs) throws SQLException {
	        String username = rs.getString("username");
	        Timestamp orderDate = rs.getTimestamp("order_date");
	        Timestamp shipDate = rs.getTimestamp("ship_date");
	        String shippingAddress = rs.getString("shipping_address");
	        String billingAddress = rs.getString("billing_address");
	        String paymentMethod = rs.getString("payment_method");
	        BigDecimal orderTotal = rs.getBigDecimal("order_total");
	        Timestamp timestamp = rs.getTimestamp("timestamp");
	        Timestamp ts = rs.getTimestamp("ts");
	        Timestamp lastModified = rs.getTimestamp("last_modified");
	        String name = rs.getString("name");
	        String des = rs.getString("description");
	        // points come back as WKT text "POINT(lng lat)"
	        String shipping_address_point_str = rs.getString("shipping_address_point_str");
	        // A NULL point falls back to POINT(0 0), so the substring calls below find their
	        // markers instead of failing on null.
	        if (shipping_address_point_str == null) {
	            shipping_address_point_str = "POINT(0 0)";
	        }
	        // Relies on the first space separating the two numbers. For POINT(-73.98 40.75) the
	        // space is at index 12, so latitude is the text from index 13 up to the closing
	        // parenthesis, 40.75, and longitude is the text from index 6 to 12, -73.98.
	        String slatitude = shipping_address_point_str.substring(shipping_address_point_str.indexOf(" ") + 1, shipping_address_point_str.indexOf(")"));
	        String slongitude = shipping_address_point_str.substring(shipping_address_point_str.indexOf("(") + 1, shipping_address_point_str.indexOf(" "));
	        
	        String billing_address_point_str = rs.getString("billing_address_point_str");
	        if (billing_address_point_str == null) {
	            billing_address_point_str = "POINT(0 0)";
	        }
	        // Splits the billing point the same way into its own latitude and longitude strings.
	        String sblatitude = billing_address_point_str.substring(billing_address_point_str.indexOf(" ") + 1, billing_address_point_str.indexOf(")"));
	        String sblongitude = billing_address_point_str.substring(billing_address_point_str.indexOf("(") + 1, billing_address_point_str.indexOf(" "));

	        String status = rs.getString("status");
	        
	        BigDecimal shippingAddressEstPrice = rs.getBigDecimal("shipping_address_est_price");
	        BigDecimal shippingAddressLastSalePrice = rs.getBigDecimal("shipping_address_last_sale_price");
	        BigDecimal shippingAddressEstPriceHigh = rs.getBigDecimal("shipping_address_est_price_high");
	        BigDecimal shippingAddressEstPriceLow = rs.getBigDecimal("shipping_address_est_price_low");
	        
	        // Passes order_id first, then the coordinate strings in the order shipping latitude,
	        // shipping longitude, billing latitude, billing longitude.
	        Order order = new Order(rs.getInt("order_id"), username, orderDate, shipDate, shippingAddress, billingAddress, paymentMethod, orderTotal,
	        		timestamp, ts, lastModified,
	        		name, des, slatitude, slongitude, sblatitude, sblongitude,status );
	        
	        order.setShippingAddressEstPrice(shippingAddressEstPrice);
	        order.setShippingAddressLastSalePrice(shippingAddressLastSalePrice);
	        order.setShippingAddressEstPriceHigh(shippingAddressEstPriceHigh);
	        order.setShippingAddressEstPriceLow(shippingAddressEstPriceLow);

	        return order;
	    }

	    /**
	     * Returns null when no order has this id for this username, so an order owned by someone
	     * else looks the same as a missing one.
	     */
	    public Order getOrderByOrderId(int orderId, String username) throws SQLException {
	        String sql = "SELECT *, ST_AsText(shipping_address_point) as shipping_address_point_str, ST_AsText(billing_address_point) as billing_address_point_str FROM orders WHERE order_id = ? and username = ?;";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setInt(1, orderId);
	            stmt.setString(2, username);
	            ResultSet rs = stmt.executeQuery();

	            if (rs.next()) {
	        		return populateOrder(rs);
	            }

	            return null;
	        }
	    }
	    
	    /**
	     * Does the same lookup keyed by the uuid stored at insert time, and returns null when no
	     * row matches both the uuid and the username.
	     */
	    public Order getOrderByUuid(String uuid, String username) throws SQLException {
	        String sql = "SELECT *, ST_AsText(shipping_address_point) as shipping_address_point_str, ST_AsText(billing_address_point) as billing_address_point_str FROM orders WHERE uuid = ? and username = ?;";
	        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setString(1, uuid);
	            stmt.setString(2, username);
	            ResultSet rs = stmt.executeQuery();

	            if (rs.next()) {
	        		return populateOrder(rs);
	            }

	            return null;
	        }
	    }

		/**
		 * Overwrites all fifteen listed columns from the given Order, so fields left unset on it
		 * are written as they are; uuid and username are never changed. Both dates must be
		 * non-null for the Timestamp conversion. The row is found by username and order id
		 * together, so a mismatch updates nothing and raises no error.
		 */
		public void updateOrder(Order order) throws SQLException {
		    String sql = "UPDATE orders SET shipping_address = ?, billing_address = ?, payment_method = ?, order_total = ? , name = ?, description = ?, shipping_address_point = ST_PointFromText(?), billing_address_point = ST_PointFromText(?), order_date = ?, ship_date = ?, status = ?, shipping_address_est_price = ?, shipping_address_last_sale_price = ?, shipping_address_est_price_high = ?, shipping_address_est_price_low = ? WHERE username = ? AND order_id = ? ";
		    try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
		    
		         stmt.setString(1, order.getShippingAddress());
		         stmt.setString(2, order.getBillingAddress());
		         stmt.setString(3, order.getPaymentMethod());
		         stmt.setBigDecimal(4, order.getOrderTotal());
		         stmt.setString(5, order.getOrderName());
		         stmt.setString(6, order.getOrderDescription());
		         // Packs points as POINT(longitude latitude), matching insertOrder and the split
		         // in populateOrder.
		         stmt.setString(7, new StringBuilder("POINT(").append(order.getShippingAddresslng()).append(" ").append(order.getShippingAddresslat()).append(")").toString());
		         stmt.setString(8, new StringBuilder("POINT(").append(order.getBillingAddresslng()).append(" ").append(order.getBillingAddresslat()).append(")").toString());
		         stmt.setTimestamp(9, new Timestamp(order.getOrderDate().getTime()));
		         stmt.setTimestamp(10, new Timestamp(order.getShipDate().getTime()));
		         stmt.setString(11, order.getStatus());
		         stmt.setBigDecimal(12, order.getShippingAddressEstPrice());
		         stmt.setBigDecimal(13, order.getShippingAddressLastSalePrice());
		         stmt.setBigDecimal(14, order.getShippingAddressEstPriceHigh());
		         stmt.setBigDecimal(15, order.getShippingAddressEstPriceLow());
		         stmt.setString(16, order.getUsername());
		         stmt.setInt(17, order.getOrderId());
		    
		        stmt.executeUpdate();
		    }
		}

	

}
