/*
 * Stores and looks up image metadata rows in the image_repository table. The constructor builds a
 * pooled data source from DatabaseConfiguration. Each method borrows one connection, binds its
 * values to a prepared statement, and returns the connection to the pool when its
 * try-with-resources block closes.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp2.BasicDataSource;

public class ImageRepositoryDAO {
	/**
	 * Pool used by every method of this instance and capped at 100 open connections; each DAO
	 * instance builds and holds its own separate pool.
	 */
	private BasicDataSource dataSource;

	public ImageRepositoryDAO() {
		DatabaseConfiguration dbConfig = new DatabaseConfiguration();
		dataSource = new BasicDataSource();
		dataSource.setMaxTotal(100);
		dataSource.setDriverClassName("com.mysql.jdbc.Driver");
		dataSource.setUrl(dbConfig.getUrl());
		dataSource.setUsername(dbConfig.getUn());
		dataSource.setPassword(dbConfig.getPs());

	}

	/**
	 * Adds one row with eight values bound in the column order of the INSERT. id and upload_date
	 * are not bound here, so they take whatever values the table supplies.
	 */
	public void insert(ImageRepository imageRepository) throws SQLException {
		String sql = "INSERT INTO image_repository (filename, file_type, file_size, username, order_id, client_request_key, description, type) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		try (Connection conn = dataSource.getConnection();
				PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setString(1, imageRepository.getFilename());
			stmt.setString(2, imageRepository.getFileType());
			stmt.setInt(3, imageRepository.getFileSize());
			stmt.setString(4, imageRepository.getUsername());
			stmt.setInt(5, imageRepository.getOrderId());
			stmt.setString(6, imageRepository.getClient_request_key());
			stmt.setString(7, imageRepository.getDescription());
			stmt.setString(8, imageRepository.getType());
			stmt.executeUpdate();
		}

	}

	/**
	 * Reports whether any image row already carries the given key. For example, a key stored on
	 * three rows gives count 3 and true, and an unknown key gives count 0 and false.
	 */
	public boolean isClient_request_key(String client_request_key) throws SQLException {
		// Define the query to check for the presence of the client_request_key
		String sql = "SELECT COUNT(*) FROM image_repository WHERE client_request_key = ?";

		// Prepare the statement
		try (Connection conn = dataSource.getConnection();
				PreparedStatement stmt = conn.prepareStatement(sql)) {
				// Set the client_request_key parameter in the query
				stmt.setString(1, client_request_key);

				// Execute the query and get the result
				ResultSet resultSet = stmt.executeQuery();

				// Check if the count of records found is greater than 0 (indicating the
				// presence of the key)
				if (resultSet.next()) {
					int count = resultSet.getInt(1);
					if (count > 0) {
						return true;
					} else {
						return false; // key not found
					}
				}
		

			// COUNT(*) returns one row even when nothing matches, so this line is reached only if
			// the driver yields no row at all.
			return false; // no result row
		}
	}

	/**
	 * Builds one ImageRepository for each row that matches both the username and the order id, and
	 * returns an empty list, not null, when nothing matches. Columns are read by name, so the
	 * column order in the table does not matter.
	 */
	public List<ImageRepository> selectByUsernameAndOrderId(String username, int orderId) throws SQLException {
		List<ImageRepository> images = new ArrayList<>();
		String sql = "SELECT * FROM image_repository WHERE username = ? AND order_id = ?";
		try (Connection conn = dataSource.getConnection();
				PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setString(1, username);
			stmt.setInt(2, orderId);

			ResultSet resultSet = stmt.executeQuery();

			while (resultSet.next()) {
				ImageRepository image = new ImageRepository();
				image.setId(resultSet.getInt("id"));
				image.setFilename(resultSet.getString("filename"));
				image.setFileType(resultSet.getString("file_type"));
				image.setFileSize(resultSet.getInt("file_size"));
				image.setUploadDate(resultSet.getTimestamp("upload_date"));
				image.setUsername(resultSet.getString("username"));
				image.setOrderId(resultSet.getInt("order_id"));
				image.setType(resultSet.getString("type"));
				image.setDescription(resultSet.getString("description"));
				images.add(image);
			}

			return images;
		}
	}

}
