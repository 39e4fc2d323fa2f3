/*
 * Stores and fetches rows of hrn.templates over JDBC. Each method opens its own connection from
 * DatabaseConfiguration and closes it in a finally block. addTemplate binds the ten non-id columns
 * from a Template, and getPublicTemplateBySubject rebuilds at most one public Template for a
 * subject.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class TemplateDao {

	public static void main(String[] args) {
	}
	
	/**
	 * Any failure in the insert is thrown to the caller; the connection is closed in finally.
	 */
	public void addTemplate(Template template) throws SQLException {
		 Connection connection = null;
	        try {
	        	DatabaseConfiguration db = new DatabaseConfiguration();
	    		connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
	            // id is not listed; the ten placeholders are bound in this column order by indices
	            // 1 to 10.
	            String sql = "INSERT INTO hrn.templates (name, subject, message, attachments, created, last_update, is_active, is_public, username, message_quick_view) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	            PreparedStatement statement = connection.prepareStatement(sql);
	            statement.setString(1, template.getName());
	            statement.setString(2, template.getSubject());
	            statement.setString(3, template.getMessage());
	            statement.setString(4, template.getAttachments());
	            statement.setTimestamp(5, template.getCreated());
	            statement.setTimestamp(6, template.getLastUpdate());
	            statement.setBoolean(7, template.isActive());
	            statement.setBoolean(8, template.isPublic());
	            statement.setString(9, template.getUsername());
	            statement.setString(10, template.getMessageQuickView());
	            
	            statement.executeUpdate();
	        } catch (Exception e) {
	            // Java's precise rethrow keeps the caught exception's real type. Because the try
	            // body throws only SQLException as a checked exception, the method can still
	            // declare just SQLException.
	            throw e;
	        } finally {
	            if (connection != null) {
	                connection.close();
	            }
	        }
	}
	
	public Template getPublicTemplateBySubject(String subject) throws SQLException {
		 Connection connection = null;
	        try {
	        	DatabaseConfiguration db = new DatabaseConfiguration();
	    		connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
	    		
	            // is_active is not filtered, so an inactive public template can be returned. With
	            // LIMIT 1 and no ORDER BY, the query does not fix which one is returned when
	            // several public templates share the subject.
	            String sql = "SELECT * FROM hrn.templates WHERE is_public = ? AND subject = ? LIMIT 1";
	            PreparedStatement statement = connection.prepareStatement(sql);
	            statement.setBoolean(1, true);
	            statement.setString(2, subject);
	            
	            ResultSet resultSet = statement.executeQuery();
	            if (resultSet.next()) {
	                int id = resultSet.getInt("id");
	                String name = resultSet.getString("name");
	                String message = resultSet.getString("message");
	                String attachments = resultSet.getString("attachments");
	                Timestamp created = resultSet.getTimestamp("created");
	                Timestamp lastUpdate = resultSet.getTimestamp("last_update");
	                boolean isActive = resultSet.getBoolean("is_active");
	                boolean isPublic = resultSet.getBoolean("is_public");
	                String username = resultSet.getString("username");
	                String messageQuickView = resultSet.getString("message_quick_view");
	                
	                // The subject comes from the argument, which the WHERE clause has already
	                // matched, not from a column read.
	                return new Template(id, name, subject, message, attachments, created, lastUpdate, isActive, isPublic, username, messageQuickView);
	            } else {
	                return null;
	            }
	        } catch (Exception e) {
	            throw e;
	        } finally {
	            if (connection != null) {
	                connection.close();
	            }
	        }
	}

}
