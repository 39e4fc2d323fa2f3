/*
 * Manages the order_customers link table, which ties orders to customer entities, with each link
 * owned by a username. Every method opens its own connection through getConnection and closes it
 * with try-with-resources. Reads join either to entity, which mapCustomer turns into an
 * OrderCustomer holding a nested Entity, or to orders, which mapOrder turns into one holding a
 * nested Order. Update and delete match both the link id and the username, so a username that does
 * not own the row changes nothing and raises no error.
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
import java.util.List;

public class OrderCustomerDao {
	    /**
	     * Writes only order_id, customer_id and username; id and customer_approval_status are left
	     * to whatever the table supplies.
	     */
	    public void insert(OrderCustomer orderCustomer) throws SQLException {
	        String sql = "INSERT INTO order_customers (order_id, customer_id, username) VALUES (?, ?, ?)";
	        try (Connection conn = getConnection(); PreparedStatement statement = conn.prepareStatement(sql)) {
	            statement.setInt(1, orderCustomer.getOrderId());
	            statement.setInt(2, orderCustomer.getCustomerId());
	            statement.setString(3, orderCustomer.getUsername());
	            statement.executeUpdate();
	        }
	    }
	    /**
	     * Changes only the approval status. If no row has both this id and this username,
	     * executeUpdate affects zero rows and the call still returns normally.
	     */
	    public void update(OrderCustomer orderCustomer) throws SQLException {
	    	 String sql = "UPDATE order_customers  SET customer_approval_status = ? where id =  ? and username = ? ";
		        try (Connection conn = getConnection(); PreparedStatement statement = conn.prepareStatement(sql)) {
		            statement.setString(1, orderCustomer.getCustomer_approval_status());
		            statement.setInt(2, orderCustomer.getId());
		            statement.setString(3, orderCustomer.getUsername());
		            statement.executeUpdate();
		        }
	    }
	    /**
	     * Reads the configuration again and opens a new, unpooled connection on every call, so
	     * each DAO method costs one fresh database connection.
	     */
	    private Connection getConnection() throws SQLException {
	        DatabaseConfiguration dbConfig = new DatabaseConfiguration();
	        return DriverManager.getConnection(dbConfig.getUrl(), dbConfig.getUn(), dbConfig.getPs());
	    }

	    /**
	     * Returns null when no link has this id. The LEFT JOIN keeps the link even when no entity
	     * matches its customer_id, and mapCustomer then receives NULL entity columns.
	     */
	    public OrderCustomer getCustomersById(int ocId) throws SQLException {
	        String sql = "SELECT oc.*, e.* FROM order_customers oc LEFT JOIN entity e ON oc.customer_id = e.id WHERE oc.id = ?";
	        OrderCustomer orderCustomer = null;
	        
	        try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setInt(1, ocId);
	        
	            ResultSet rs = stmt.executeQuery();
	            if (rs.next()) {
	                orderCustomer = mapCustomer(rs);
	            
	            }

	            return orderCustomer;
	        }
	    }


	    /**
	     * Each result holds the link fields and a nested Order but no Entity, because mapOrder
	     * never sets one; customerId is not set either.
	     */
	    public List<OrderCustomer> getOrdersByCustomerId(int customerId) throws SQLException {
	        String sql = "SELECT o.*, oc.* FROM orders o JOIN order_customers oc ON o.order_id = oc.order_id WHERE oc.customer_id = ?";
	        
	        List<OrderCustomer> ocs = new ArrayList<>();
	        
	        try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setInt(1, customerId);
	        
	            ResultSet rs = stmt.executeQuery();
	            while (rs.next()) {
	        		ocs.add(mapOrder(rs));
	        	
	            }
	            return ocs;
	        }
	    }

	    /**
	     * Returns an empty list when the order has no links, and one mapped OrderCustomer for each
	     * link otherwise.
	     */
	    public List<OrderCustomer> getCustomersByOrderId(int orderId) throws SQLException {
	        String sql = "SELECT oc.*, e.* FROM order_customers oc LEFT JOIN entity e ON oc.customer_id = e.id WHERE oc.order_id = ?";
	        List<OrderCustomer> ocs = new ArrayList<>();
	        
	        try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setInt(1, orderId);
	        
	            ResultSet rs = stmt.executeQuery();
	            while (rs.next()) {
	        		ocs.add(mapCustomer(rs));
	            
	            }
	            return ocs;
	        }
	    }

	    /**
	     * Reads columns by table-qualified labels such as oc.username and o.username, because both
	     * joined tables carry a username column. The Order is built with the same constructor
	     * argument order as OrderDao.populateOrder, but none of the estimated-price fields are
	     * set.
	     */
	    private OrderCustomer mapOrder(ResultSet rs) throws SQLException {
	    	OrderCustomer oc = new OrderCustomer();
	        oc.setId(rs.getInt("oc.id"));
	        oc.setCustomer_approval_status(rs.getString("oc.customer_approval_status"));
	        oc.setUsername(rs.getString("oc.username"));
	        
	        String username = rs.getString("o.username");
	        Timestamp orderDate = rs.getTimestamp("o.order_date");
	        Timestamp shipDate = rs.getTimestamp("o.ship_date");
	        String shippingAddress = rs.getString("o.shipping_address");
	        String billingAddress = rs.getString("o.billing_address");
	        String paymentMethod = rs.getString("o.payment_method");
	        BigDecimal orderTotal = rs.getBigDecimal("o.order_total");
	        Timestamp timestamp = rs.getTimestamp("o.timestamp");
	        Timestamp ts = rs.getTimestamp("o.ts");
	        Timestamp lastModified = rs.getTimestamp("o.last_modified");
	        String name = rs.getString("o.name");
	        String des = rs.getString("o.description");
	        String status = rs.getString("o.status");
	        // the point columns are not selected here, so the coordinates default to 0 0
	        String shipping_address_point_str = null;
	        if (shipping_address_point_str == null) {
	            shipping_address_point_str = "POINT(0 0)";
	        }
	        // With the default text POINT(0 0), the space is at index 7 and the closing
	        // parenthesis at index 9. Latitude is therefore substring(8, 9) = "0", and longitude
	        // is substring(6, 7) = "0".
	        String slatitude = shipping_address_point_str.substring(shipping_address_point_str.indexOf(" ") + 1, shipping_address_point_str.indexOf(")"));
	        String slongitude = shipping_address_point_str.substring(shipping_address_point_str.indexOf("(") + 1, shipping_address_point_str.indexOf(" "));
	        
	        String billing_address_point_str = null;
	        if (billing_address_point_str == null) {
	            billing_address_point_str = "POINT(0 0)";
	        }
	        String sblatitude = billing_address_point_str.substring(billing_address_point_str.indexOf(" ") + 1, billing_address_point_str.indexOf(")"));
	        String sblongitude = billing_address_point_str.substring(billing_address_point_str.indexOf("(") + 1, billing_address_point_str.indexOf(" "));

	        
	        Order order = new Order(rs.getInt("o.order_id"), username, orderDate, shipDate, shippingAddress, billingAddress, paymentMethod, orderTotal,
	        		timestamp, ts, lastModified,
	        		name, des, slatitude, slongitude, sblatitude, sblongitude,status );
	        oc.setOrder(order);
	        
	        return oc;
	    }
	    
	    /**
	     * Takes the customer id from e.id, not from oc.customer_id. A link whose customer row is
	     * missing therefore comes back with customerId 0 and an Entity whose string fields are
	     * null, because getInt maps SQL NULL to 0.
	     */
	    private OrderCustomer mapCustomer(ResultSet rs) throws SQLException {
	    	
	    	OrderCustomer oc = new OrderCustomer();
	        oc.setId(rs.getInt("oc.id"));
	        oc.setCustomer_approval_status(rs.getString("oc.customer_approval_status"));
	        oc.setUsername(rs.getString("oc.username"));
	        oc.setCustomerId(rs.getInt("e.id"));
	        
	        Entity c = new Entity();
	        c.setId(rs.getInt("e.id"));
	        c.setUsername(rs.getString("e.username"));
	        c.setFirstName(rs.getString("e.first_name"));
	        c.setLastName(rs.getString("e.last_name"));
	        c.setEmail(rs.getString("e.email"));
	        c.setPhone(rs.getString("e.phone"));
	        c.setAddress(rs.getString("e.address"));
	        c.setCompany_name(rs.getString("e.company_name"));
	        
	        oc.setCustomer(c);
	        
	        return oc;
	    }
		/**
		 * Removes the link only when both id and username match; otherwise nothing is deleted and
		 * no exception is thrown.
		 */
		public void deleteById(int id, String username) throws SQLException {
		    String sql = "DELETE FROM order_customers WHERE id = ? and username = ?";
		    try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
		        stmt.setInt(1, id);
		        stmt.setString(2, username);
		        stmt.executeUpdate();
		    }
		}


	}
