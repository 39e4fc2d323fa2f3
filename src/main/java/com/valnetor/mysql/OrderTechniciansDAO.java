/*
 * Reads, inserts and deletes technician assignment rows in order_technicians, opening a new
 * DriverManager connection for each call. Plain lookups select only that table and map each row
 * with mapRowToOrderTechnicians. The methods ending in All left-join events and technician and map
 * through mapRowToOrderTechniciansAll, which also builds an Event carrying a Technician and an
 * Order. Single-result lookups return the first row or null, list lookups return a possibly empty
 * list, and try-with-resources closes every statement and connection.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderTechniciansDAO {

	public static void main(String args[]) {

	}

	// Method to retrieve Technician Order Information By Id
	public OrderTechnicians getOrderTechniciansById(int otid) throws SQLException {
		String sql = "SELECT * FROM order_technicians WHERE id = ?";
		try (Connection conn = getConnection();
		     PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setInt(1, otid);
			ResultSet rs = stmt.executeQuery();
			// The return inside the loop means only the first row is ever mapped, so the loop
			// behaves like an if.
			while (rs.next()) {
				return mapRowToOrderTechnicians(rs);
			}

			// null means no row has this id, and callers must check for it.
			return null;
		}
	}
	
	// Method to retrieve Technician Order Information By EventId
		public OrderTechnicians getOrderTechniciansByEventId(int eid) throws SQLException {
			String sql = "SELECT * FROM order_technicians WHERE event_id = ?";
			try (Connection conn = getConnection();
			     PreparedStatement stmt = conn.prepareStatement(sql)) {
				stmt.setInt(1, eid);
				ResultSet rs = stmt.executeQuery();
				// If several assignments share the event, the one returned depends on the row
				// order the database yields.
				while (rs.next()) {
					return mapRowToOrderTechnicians(rs);
				}

				return null;
			}
		}

	// Method to retrieve Technician Order Information By OrderId
	public List<OrderTechnicians> getOrderTechniciansByOrderId(int orderId) throws SQLException {
		String sql = "SELECT * FROM order_technicians WHERE order_id = ?";
		List<OrderTechnicians> technicians = new ArrayList<>();
		try (Connection conn = getConnection();
		     PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setInt(1, orderId);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				technicians.add(mapRowToOrderTechnicians(rs));
			}

			return technicians;
		}
	}

	/**
	 * No pooling: the configuration is read again and a new connection is opened on each call,
	 * then closed by the caller's try block.
	 */
	private Connection getConnection() throws SQLException {
		DatabaseConfiguration dbConfig = new DatabaseConfiguration();
		return DriverManager.getConnection(dbConfig.getUrl(), dbConfig.getUn(), dbConfig.getPs());
	}

	private OrderTechnicians mapRowToOrderTechnicians(ResultSet rs) throws SQLException {
		// Unqualified labels fit the single-table SELECT * used by the plain lookups.
		int id = rs.getInt("id");
		int orderId = rs.getInt("order_id");
		int technicianId = rs.getInt("technician_id");
		// getDate yields a date value, so any time of day stored in the column is not kept.
		Date dateCreated = rs.getDate("date_created");
		int eventId = rs.getInt("event_id");
		boolean isAcceptedByCustomer = rs.getBoolean("is_accepted_by_customer");
		boolean isAcceptedByTechnician = rs.getBoolean("is_accepted_by_technician");
		boolean isDraft = rs.getBoolean("is_draft");
		String username = rs.getString("username");
		return new OrderTechnicians(id, orderId, technicianId, dateCreated, eventId, isAcceptedByCustomer,
				isAcceptedByTechnician, isDraft, username);
	}
	
	/**
	 * Expects the joined row shape produced by the All queries. Because of the LEFT JOINs, a
	 * missing event or technician gives 0 from getInt and null from the object getters.
	 */
	private OrderTechnicians mapRowToOrderTechniciansAll(ResultSet rs) throws SQLException {
        int id = rs.getInt("ot.id");
        int orderId = rs.getInt("ot.order_id");
        int technicianId = rs.getInt("ot.technician_id");
        Date dateCreated = rs.getDate("ot.date_created");
        int eventId = rs.getInt("ot.event_id");
        boolean isAcceptedByCustomer = rs.getBoolean("ot.is_accepted_by_customer");
        boolean isAcceptedByTechnician = rs.getBoolean("ot.is_accepted_by_technician");
        boolean isDraft = rs.getBoolean("ot.is_draft");
        String username = rs.getString("ot.username");
        
        
        int eid = rs.getInt("e.id");
        String title = rs.getString("e.title");
        Timestamp startTime = rs.getTimestamp("e.start_time");
        Timestamp endTime = rs.getTimestamp("e.end_time");
        String location = rs.getString("e.location");
        String description = rs.getString("e.description");
        Timestamp reminderTime = rs.getTimestamp("e.reminder_time");
        String invitees = rs.getString("e.invitees");
        String groupId = rs.getString("e.group_id");
        String uuid = rs.getString("e.uuid");
        String l_user = rs.getString("e.username");
        
        String l_point_str = rs.getString("location_point_str");
        // A missing location becomes POINT(0 0), so both coordinates parse as "0" and no substring
        // index goes negative.
        if(l_point_str == null)
        	l_point_str = "POINT(0 0)";
        // The parsing is positional on the WKT text. For POINT(12.5 45.1), "(" is at 5, the space
        // at 10 and ")" at 15, so llat becomes "45.1" from 11 to 15 and llng becomes "12.5" from 6
        // to 10.
        String llat = l_point_str.substring(l_point_str.indexOf(" ")+1, l_point_str.indexOf(")"));
        String llng = l_point_str.substring( l_point_str.indexOf("(")+1, l_point_str.indexOf(" "));
        
        Order ord = new Order();
        // Same value as orderId above; the Order carries only its id.
        ord.setOrderId(rs.getInt("ot.order_id"));
        
        Technician te = new Technician();
        te.setTechnicianId( rs.getInt("technician_id"));
        // When no technician row matches, the name, email, phone and wallet fields come back null.
        te.setTechnicianName( rs.getString("technician_name"));
        te.setTechnicianEmail(  rs.getString("technician_email"));
        te.setTechnicianPhone( rs.getString("technician_phone"));
        te.setWallet_id_active_nft_id( rs.getString("wallet_id_active_nft_id"));
        
        // Each row gets its own Technician, Order and Event, so nothing is shared between the
        // returned assignments.
        Event event = new Event(eid, title, startTime, endTime, location, description, reminderTime, invitees, l_user, 
        		groupId,   llat, llng, uuid, te, ord);

        OrderTechnicians ot = new  OrderTechnicians(id, orderId, technicianId, dateCreated, eventId, isAcceptedByCustomer,
				isAcceptedByTechnician, isDraft, username);
        // Attached after construction because the OrderTechnicians constructor takes no event.
        ot.setEvent(event);
        
        return ot;
    }
	
	public OrderTechnicians getOrderTechniciansByEventIdAll(int eId) throws SQLException {
        // ST_AsText turns the spatial column into WKT text of the form POINT(x y), which the
        // mapper parses by character position.
        String sql = "SELECT *, ST_AsText(e.location_point) as location_point_str FROM order_technicians ot " +
                     "LEFT JOIN events e ON ot.event_id = e.id " +
                     "LEFT JOIN technician t ON ot.technician_id = t.technician_id " +
                     "WHERE ot.event_id = ?";
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setInt(1, eId);
			ResultSet rs = stmt.executeQuery();
            // Only the first joined row is mapped, and any others are ignored.
            while (rs.next()) { 
                return mapRowToOrderTechniciansAll(rs); 
            }

            // Return null if no data is found
            return null;
        }
    }
	
	public List<OrderTechnicians> getOrderTechniciansByOrderIdAll(int orderId) throws SQLException {
        String sql = "SELECT *, ST_AsText(e.location_point) as location_point_str FROM order_technicians ot " +
                     "LEFT JOIN events e ON ot.event_id = e.id " +
                     "LEFT JOIN technician t ON ot.technician_id = t.technician_id " +
                     "WHERE ot.order_id = ?";
        // Stays empty when the order has no assignments.
        List<OrderTechnicians> technicians = new ArrayList<>();
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setInt(1, orderId);
			ResultSet rs = stmt.executeQuery();
            while (rs.next()) { 
                technicians.add(mapRowToOrderTechniciansAll(rs)); 
            }

            return technicians;
        }
    }
	
	public void insertOrderTechnicians(OrderTechnicians orderTechnicians) throws SQLException {
        // Only four columns are written, so the object's id, dateCreated and the three flags are
        // ignored and those columns take the table's own values.
        String sql = "INSERT INTO order_technicians (order_id, technician_id, event_id, username) VALUES (?, ?, ?, ?)";
        
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {
        
            stmt.setInt(1, orderTechnicians.getOrderId());
            stmt.setInt(2, orderTechnicians.getTechnicianId());
            // setInt writes 0 rather than NULL when no event was set.
            stmt.setInt(3, orderTechnicians.getEventId());
            stmt.setString(4, orderTechnicians.getUsername());
        
            stmt.executeUpdate();
        }
    }
	
	/**
	 * Deletes only when the username also matches; otherwise zero rows change and no error is
	 * raised.
	 */
	public void deleteOrderTechnicians(int id, String username) throws SQLException {
        String sql = "DELETE FROM order_technicians WHERE id = ? and username = ?";
        
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {
        
            stmt.setInt(1, id);
            stmt.setString(2, username);
        
            stmt.executeUpdate();
        }
    }
	
	public void deleteOrderTechnicians(int id) throws SQLException {
        // Matches on id alone, with no username condition, unlike the overload above.
        String sql = "DELETE FROM order_technicians WHERE id = ?";
        
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {
        
            stmt.setInt(1, id);
       
            stmt.executeUpdate();
        }
    }
	
	/**
	 * Removes every assignment of the event owned by the given username.
	 */
	public void deleteOrderTechniciansByEventId(int eventId, String username) throws SQLException {
        // event_id is not the key here, so one call can delete several rows.
        String sql = "DELETE FROM order_technicians WHERE event_id = ? and username = ?";
        
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {
        
            stmt.setInt(1, eventId);
            stmt.setString(2, username);
        
            stmt.executeUpdate();
        }
    }
}
