/*
 * Stores, reads, updates and deletes calendar events in a MySQL events table, where each event's
 * location is kept as a spatial point. Every public method opens its own JDBC connection from
 * DatabaseConfiguration, runs one prepared statement and closes both through try-with-resources.
 * Reads join each event to order_technicians and technician with LEFT JOINs, and all of them build
 * objects through populateEventFromResultSet. Because of those joins, one event can come back as
 * several rows, one for each assigned technician. Writes pack longitude and latitude into a WKT
 * string that ST_PointFromText turns into the stored point.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EventDao {
	
	/**
	 * Inserts one new event row; the database assigns the id, and the caller supplies the uuid and
	 * status. Start, end and reminder times must be non-null, because each one is unwrapped with
	 * getTime() and a null value throws NullPointerException before any SQL runs.
	 */
	public void addEvent(Event event) throws SQLException {
        DatabaseConfiguration db = new DatabaseConfiguration();
        // The twelve placeholders are bound by position below, so the column list, the VALUES list
        // and the setter indexes must change together.
        String sql = "INSERT INTO events (title, start_time, end_time, location, description, reminder_time, invitees, username, group_id, location_point, uuid, event_status) "
        		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, "
        		+ "ST_PointFromText(?), ?, ?)";
		// The connection and the statement are closed at the end of the block even when
		// executeUpdate throws, and the SQLException still reaches the caller.
		try (Connection connection = DriverManager.getConnection(
				db.getUrl(),
				db.getUn(),
				db.getPs()
				);
		     PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, event.getTitle());
            // A java.sql.Timestamp is built from the epoch milliseconds, so the time of day is
            // kept and not only the date.
            statement.setTimestamp(2, new java.sql.Timestamp(event.getStartTime().getTime()));
            statement.setTimestamp(3, new java.sql.Timestamp(event.getEndTime().getTime()));
            statement.setString(4, event.getLocation());
            statement.setString(5, event.getDescription());
            statement.setTimestamp(6, new java.sql.Timestamp(event.getReminderTime().getTime()));
            statement.setString(7, event.getInvitees());
            statement.setString(8, event.getUsername());
            statement.setString(9, event.getGroupId());
            // The WKT puts longitude first, then latitude, for example "POINT(12.5 41.9)";
            // populateEventFromResultSet reads the two values back in that same order.
            statement.setString(10, new StringBuilder("POINT(")
            		.append(event.getLocationaclng()).append(" ").append(event.getLocationaclat()).append(")").toString());
            statement.setString(11, event.getUuid());
            statement.setString(12, event.getEvent_status());
            statement.executeUpdate();
		}
    }
	
	/**
	 * Returns every joined row for events owned by username. sortIng 1 sorts by start_time
	 * ascending, 2 sorts descending, and any other value sends no ORDER BY, so the row order is
	 * left to the database. An event with two technicians appears twice in the list, once per
	 * technician.
	 */
	public List<Event> getEventsByUsername(String username, int sortIng) throws SQLException {
	    List<Event> events = new ArrayList<>();
	    String sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.username = ?";
	    if(sortIng == 1) { sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.username = ? "
	    		+ " ORDER BY e.start_time ASC"; }
	    if(sortIng == 2) { sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.username = ? "
	    		+ " ORDER BY e.start_time DESC"; }
	    // Closing the statement also closes the ResultSet opened from it, which is why the
	    // ResultSet is not declared as a resource here.
	    try (Connection connection = getConnection();
	         PreparedStatement statement = connection.prepareStatement(sql)) {
		    statement.setString(1, username);
		    ResultSet resultSet = statement.executeQuery();

		    while (resultSet.next()) {
		        events.add(populateEventFromResultSet(resultSet));
		    }

		    return events;
	    }
	}
	
	/**
	 * Same as the two-argument version with the same sortIng rules, but also filters on
	 * ot.technician_id. That WHERE test drops rows where the LEFT JOIN found no assignment, so
	 * only events assigned to technicianId are returned.
	 */
	public List<Event> getEventsByUsername(String username, int sortIng, int technicianId) throws SQLException {
	    List<Event> events = new ArrayList<>();
	    String sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.username = ? and ot.technician_id = ?";
	    if(sortIng == 1) { sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.username = ? and ot.technician_id = ? ORDER BY e.start_time ASC"; }
	    if(sortIng == 2) { sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.username = ? and ot.technician_id = ? ORDER BY e.start_time DESC"; }
	    try (Connection connection = getConnection();
	         PreparedStatement statement = connection.prepareStatement(sql)) {
		    statement.setString(1, username);
		    statement.setInt(2, technicianId);
		    ResultSet resultSet = statement.executeQuery();

		    while (resultSet.next()) {
		        events.add(populateEventFromResultSet(resultSet));
		    }

		    return events;
	    }
	}
	
	/**
	 * Counts joined rows, not distinct events: an event with two technicians adds 2, and an event
	 * with none adds 1 through its null-extended row. The result is 0 when the user has no events.
	 */
	public int getEventCountByUsername(String username) throws SQLException {
	    int count = 0;

	    String sql = "SELECT COUNT(*) FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.username = ?";
	    try (Connection connection = getConnection();
	         PreparedStatement statement = connection.prepareStatement(sql)) {
		    statement.setString(1, username);
		    ResultSet resultSet = statement.executeQuery();

		    if (resultSet.next()) {
		        count = resultSet.getInt(1);
		    }

		    return count;
	    }
	}

	/**
	 * Keys events by id. When one event has several technician rows, each later row replaces the
	 * earlier one under the same key, so the map holds one Event per id with whichever technician
	 * row the database returned last.
	 */
	public HashMap<Integer, Event> getEventsByUsernameMap(String username) throws SQLException {
		HashMap<Integer, Event> events = new HashMap<Integer, Event>();
	    String sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.username = ?";
	    try (Connection connection = getConnection();
	         PreparedStatement statement = connection.prepareStatement(sql)) {
		    statement.setString(1, username);
		    ResultSet resultSet = statement.executeQuery();

		    while (resultSet.next()) {
		    	Event tmpE = populateEventFromResultSet(resultSet);
		        events.put(tmpE.getId(), tmpE);
		    }

		    return events;
	    }
	}
	
	
	
	/**
	 * Opens a new, unpooled connection on every call; the caller owns it and must close it.
	 */
	private Connection getConnection() throws SQLException {
        DatabaseConfiguration db = new DatabaseConfiguration();
		return DriverManager.getConnection(
				db.getUrl(),
				db.getUn(),
				db.getPs()
				);
	}
	
	/**
	 * Maps the current row to an Event without moving the cursor. Event columns are read by
	 * table-qualified label so they are not mixed up with same-named columns from the joined
	 * tables.
	 */
	private Event populateEventFromResultSet(ResultSet resultSet) throws SQLException {	
		int id = resultSet.getInt("e.id");
	    String title = resultSet.getString("e.title");
	    java.sql.Timestamp startTime = resultSet.getTimestamp("e.start_time");
	    java.sql.Timestamp endTime = resultSet.getTimestamp("e.end_time");
	    String location = resultSet.getString("e.location");
	    String description = resultSet.getString("e.description");
	    java.sql.Timestamp reminderTime = resultSet.getTimestamp("e.reminder_time");
	    String invitees = resultSet.getString("e.invitees");	    
	    String groupId = resultSet.getString("e.group_id");
	    String uuid = resultSet.getString("e.uuid");
	    String event_status = resultSet.getString("e.event_status");
	    String username = resultSet.getString("e.username");
	    String l_point_str = resultSet.getString("location_point_str");
	    // Events with no stored point get the default so the substring parsing below never meets
	    // null; such events come back with both coordinates set to "0".
	    if(l_point_str == null) l_point_str = "POINT(0 0)";
	    // For "POINT(12.5 41.9)", the text after the space and before ")" gives llat "41.9", and
	    // the text between "(" and the space gives llng "12.5". The parse relies on exactly one
	    // space inside the parentheses.
	    String llat = l_point_str.substring(l_point_str.indexOf(" ") + 1, l_point_str.indexOf(")"));
	    String llng = l_point_str.substring(l_point_str.indexOf("(") + 1, l_point_str.indexOf(" "));
	    //order details
	    Order ord = new Order();
	    // When the LEFT JOIN found no assignment, order_id is SQL NULL and getInt returns 0, so an
	    // order id of 0 means no linked order.
	    ord.setOrderId(resultSet.getInt("ot.order_id"));
	    //technician details
	    Technician te = new Technician();
	    // The unqualified label returns the first column with that name, and ot.* comes first in
	    // the SELECT, so the value is read from order_technicians; with no match it is 0, and the
	    // technician name is null.
	    te.setTechnicianId(resultSet.getInt("technician_id"));
	    te.setTechnicianName(resultSet.getString("technician_name"));
	    Event event = new Event(id, title, startTime, endTime, location, description, reminderTime, invitees, username, groupId, llat, llng, uuid, te, ord);
	    event.setEvent_status(event_status);
	    return event;
	}

	/**
	 * Returns null when no event has this id. When the event has several technician rows, only the
	 * first row returned is used.
	 */
	public Event getEventById(int id) throws SQLException {
        DatabaseConfiguration db = new DatabaseConfiguration();
	    String sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.id = ?";
		try (Connection connection = DriverManager.getConnection(
				db.getUrl(),
				db.getUn(),
				db.getPs()
				);
		     PreparedStatement statement = connection.prepareStatement(sql)) {
		    statement.setInt(1, id);
		    ResultSet resultSet = statement.executeQuery();
		    if (resultSet.next()) {
		    	return populateEventFromResultSet(resultSet);
		    }
	    
		    return null;
		}
	}
	
	/**
	 * Lookup by the uuid set at insert, with the same rules as getEventById: null when nothing
	 * matches, otherwise the first joined row.
	 */
	public Event getEventByUuid(String searchuuid) throws SQLException {
        DatabaseConfiguration db = new DatabaseConfiguration();
	    String sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.uuid = ?";
		try (Connection connection = DriverManager.getConnection(
				db.getUrl(),
				db.getUn(),
				db.getPs()
				);
		     PreparedStatement statement = connection.prepareStatement(sql)) {
		    statement.setString(1, searchuuid);
		    ResultSet resultSet = statement.executeQuery();
		    if (resultSet.next()) {
		    	return populateEventFromResultSet(resultSet);
		    }	    
		    return null;
		}
	}

	/**
	 * Overwrites every editable column of the row whose id equals event.getId(), and fails
	 * silently when no row has that id. The uuid is not in the SET list, so it keeps its inserted
	 * value. The same non-null time rules apply as in addEvent.
	 */
	public void updateEventById(Event event) throws SQLException {
        DatabaseConfiguration db = new DatabaseConfiguration();
	    // Placeholder 12 is the WHERE id, bound after the eleven SET values.
	    String sql = "UPDATE events SET title = ?, start_time = ?, end_time = ?, location = ?, description = ?, reminder_time = ?, invitees = ?, username = ?, group_id = ?, "
	    		+ " location_point = ST_PointFromText(?), event_status = ? WHERE id = ?";
		try (Connection connection = DriverManager.getConnection(
				db.getUrl(),
				db.getUn(),
				db.getPs()
				);
		     PreparedStatement statement = connection.prepareStatement(sql)) {
		    statement.setString(1, event.getTitle());
		    statement.setTimestamp(2, new java.sql.Timestamp(event.getStartTime().getTime()));
		    statement.setTimestamp(3, new java.sql.Timestamp(event.getEndTime().getTime()));
		    statement.setString(4, event.getLocation());
		    statement.setString(5, event.getDescription());
		    statement.setTimestamp(6, new java.sql.Timestamp(event.getReminderTime().getTime()));
		    statement.setString(7, event.getInvitees());
		    statement.setString(8, event.getUsername());
		    statement.setString(9, event.getGroupId());
		    statement.setString(10, new StringBuilder("POINT(")
            		.append(event.getLocationaclng()).append(" ").append(event.getLocationaclat()).append(")").toString());
		    statement.setString(11, event.getEvent_status());
		    statement.setInt(12, event.getId());
		    statement.executeUpdate();
		}
	}

	/**
	 * Deletes by id alone, whoever owns the row; the affected-row count is discarded, so a missing
	 * id goes unnoticed.
	 */
	public void deleteEventById(int id) throws SQLException {
	    String sql = "DELETE FROM events WHERE id = ?";
	    try (Connection conn = getConnection();
	         PreparedStatement stmt = conn.prepareStatement(sql)) {
		    stmt.setInt(1, id);
		    stmt.executeUpdate();
	    }
	}
	
	/**
	 * Deletes only when both id and owner match, so a username that does not own the event removes
	 * nothing and raises no error.
	 */
	public void deleteEventById(int id, String username) throws SQLException {
	    String sql = "DELETE FROM events WHERE id = ? and username = ?";
	    try (Connection conn = getConnection();
	         PreparedStatement stmt = conn.prepareStatement(sql)) {
		    stmt.setInt(1, id);
		    stmt.setString(2, username);
		    stmt.executeUpdate();
	    }
	}
	
	
	/**
	 * The bounds are bound as strings, and MySQL converts them when comparing them with the
	 * datetime columns.
	 */
	public List<Event> searchEventsByDateRange(String startDate, String endDate) throws SQLException {
        List<Event> events = new ArrayList<>();
        // An event matches when its start or its end falls inside the inclusive range. An event
        // from day 1 to day 10, searched with days 3 to 5, matches neither clause and is left out.
        String sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.start_time BETWEEN ? AND ? or e.end_time BETWEEN ? AND ?";
        try (Connection connection = this.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, startDate);
            statement.setString(2, endDate);
            statement.setString(3, startDate);
            statement.setString(4, endDate);

            ResultSet resultSet = statement.executeQuery();

            while (resultSet.next()) {
                events.add(populateEventFromResultSet(resultSet));
            }

            return events;
        }
    }
	
	/**
	 * Same range test as the string overload, and the parentheses keep the technician filter
	 * applied to both OR branches. Events with no assigned technician never match, because
	 * h.technician_id is null for them.
	 */
	public List<Event> searchEventsByDateRange(String startDate, String endDate, int tId) throws SQLException {
        List<Event> events = new ArrayList<>();
        String sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE (e.start_time BETWEEN ? AND ? or e.end_time BETWEEN ? AND ?) and (h.technician_id = ?)";
        try (Connection connection = this.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, startDate);
            statement.setString(2, endDate);
            statement.setString(3, startDate);
            statement.setString(4, endDate);
            statement.setInt(5, tId);
            ResultSet resultSet = statement.executeQuery();

            while (resultSet.next()) {
                events.add(populateEventFromResultSet(resultSet));
            }

            return events;
        }
    }
	
	/**
	 * Same range test as the string overload, but the bounds are passed as Timestamps built from
	 * epoch milliseconds, so the driver does not parse any text.
	 */
	public List<Event> searchEventsByDateRange(Date startDate, Date endDate) throws SQLException {
        List<Event> events = new ArrayList<>();
        String sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE e.start_time BETWEEN ? AND ? or e.end_time BETWEEN ? AND ?";
        try (Connection connection = this.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setTimestamp(1, new java.sql.Timestamp(startDate.getTime()));
            statement.setTimestamp(2, new java.sql.Timestamp(endDate.getTime()));
            statement.setTimestamp(3, new java.sql.Timestamp(startDate.getTime()));
            statement.setTimestamp(4, new java.sql.Timestamp(endDate.getTime()));

            ResultSet resultSet = statement.executeQuery();
        
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();
        
            for (int i = 1; i <= columnCount; i++) {
                String columnName = metaData.getColumnName(i);
                System.out.println(columnName);
                System.out.println(i);
            }

            while (resultSet.next()) {
                events.add(populateEventFromResultSet(resultSet));
            }

            return events;
        }
    }
	
	
	/**
	 * Date-typed twin of the technician-filtered string search: the five placeholders are the
	 * range bound twice, then the technician id.
	 */
	public List<Event> searchEventsByDateRange(Date startDate, Date endDate, int tId) throws SQLException {
        List<Event> events = new ArrayList<>();
        String sql = "SELECT ot.*, e.*, ST_AsText(e.location_point) as location_point_str, h.* FROM hrn.events e "
	    		+ "left JOIN hrn.order_technicians ot ON ot.event_id = e.id "
	    		+ "left JOIN hrn.technician h ON h.technician_id = ot.technician_id "
	    		+ "WHERE (e.start_time BETWEEN ? AND ? or e.end_time BETWEEN ? AND ?) and (h.technician_id = ?)";
        try (Connection connection = this.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setTimestamp(1, new java.sql.Timestamp(startDate.getTime()));
            statement.setTimestamp(2, new java.sql.Timestamp(endDate.getTime()));
            statement.setTimestamp(3, new java.sql.Timestamp(startDate.getTime()));
            statement.setTimestamp(4, new java.sql.Timestamp(endDate.getTime()));
            statement.setInt(5, tId);
        
            ResultSet resultSet = statement.executeQuery();

            while (resultSet.next()) {
                events.add(populateEventFromResultSet(resultSet));
            }

            return events;
        }
    }
	
}
