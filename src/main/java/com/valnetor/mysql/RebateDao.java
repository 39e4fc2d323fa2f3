/*
 * Stores rebates in the rebates table and reads them back, scoping lookups and updates by
 * username. The constructor builds one Commons DBCP BasicDataSource from DatabaseConfiguration.
 * Every method borrows a connection from that pool and returns it when try-with-resources closes
 * the connection. Rows become Rebate objects only through populate, which both the list lookup and
 * the single lookup use.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp2.BasicDataSource;

public class RebateDao {

	/**
	 * Connection pool owned by this instance. Each RebateDao builds its own pool, so separate
	 * instances do not share connections.
	 */
	private BasicDataSource dataSource;

	public RebateDao() {
		DatabaseConfiguration dbConfig = new DatabaseConfiguration();
		dataSource = new BasicDataSource();
		dataSource.setDriverClassName("com.mysql.jdbc.Driver");
		dataSource.setUrl(dbConfig.getUrl());
		dataSource.setUsername(dbConfig.getUn());
		dataSource.setPassword(dbConfig.getPs());
	}

	public static void main(String[] args) {
	}

	/**
	 * Writes a new row without rebate_id, which populate later reads back from the table. Start
	 * and end dates are bound as java.sql.Date values built from their millisecond time. Both
	 * dates must be non-null, or getTime throws NullPointerException. Nothing reports whether a
	 * row was written; only an SQLException signals failure.
	 */
	public void insert(Rebate rebate) throws SQLException {
		String sql = "INSERT INTO rebates (uuid, name, percentage, amount, start_date, end_date, active, created_at, updated_at, username, description) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {

		
			statement.setString(1, rebate.getUuid());
			statement.setString(2, rebate.getName());
			statement.setBigDecimal(3, rebate.getPercentage());
			statement.setBigDecimal(4, rebate.getAmount());
			statement.setDate(5, new Date(rebate.getStartDate().getTime()));
			statement.setDate(6, new Date(rebate.getEndDate().getTime()));
			statement.setBoolean(7, rebate.isActive());
			statement.setTimestamp(8, rebate.getCreatedAt());
			statement.setTimestamp(9, rebate.getUpdatedAt());
			statement.setString(10, rebate.getUsername());
			statement.setString(11, rebate.getDescription());

			statement.executeUpdate();
		}
	}

	/**
	 * Returns every rebate of the user in database order, or an empty list when there are none.
	 */
	public List<Rebate> getRebatesByUsername(String username) throws SQLException {
		List<Rebate> rebates = new ArrayList<>();
		String sql = "SELECT * FROM rebates WHERE username = ?";
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			statement.setString(1, username);

			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next()) {
				rebates.add(populate(resultSet));
			}
			return rebates;
		}
	}

	private Rebate populate(ResultSet resultSet) throws SQLException {
		Rebate rebate = new Rebate();
		rebate.setUuid(resultSet.getString("uuid"));
		rebate.setName(resultSet.getString("name"));
		rebate.setPercentage(resultSet.getBigDecimal("percentage"));
		rebate.setAmount(resultSet.getBigDecimal("amount"));
		rebate.setStartDate(resultSet.getDate("start_date"));
		rebate.setEndDate(resultSet.getDate("end_date"));
		rebate.setActive(resultSet.getBoolean("active"));
		rebate.setCreatedAt(resultSet.getTimestamp("created_at"));
		rebate.setUpdatedAt(resultSet.getTimestamp("updated_at"));
		rebate.setUsername(resultSet.getString("username"));
		rebate.setDescription(resultSet.getString("description"));
		rebate.setRebateId(resultSet.getInt("rebate_id"));
		return rebate;
	}

	/**
	 * Matches on both rebate_id and username, so an id owned by another user yields null, just
	 * like an unknown id. Only the first matching row is read.
	 */
	public Rebate getRebateByIdAndUsername(int id, String username) throws SQLException {
		String sql = "SELECT * FROM rebates WHERE rebate_id = ? AND username = ?";
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			statement.setInt(1, id);
			statement.setString(2, username);

			ResultSet resultSet = statement.executeQuery();

			if (resultSet.next()) {
				return populate(resultSet);
			}
			return null;
		}
	}

	/**
	 * Rewrites the editable columns of the row whose rebate_id and username both match. The uuid,
	 * created_at and username columns are left unchanged. When no row matches, nothing changes and
	 * no error is raised, because the update count is ignored. Start and end dates must be
	 * non-null, as in insert.
	 */
	public void updateRebate(Rebate updatedRebate) throws SQLException {
		String sql = "UPDATE rebates SET name = ?, percentage = ?, amount = ?, start_date = ?, end_date = ?, active = ?, updated_at = ?, description = ? WHERE rebate_id = ? AND username = ?";
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			statement.setString(1, updatedRebate.getName());
			statement.setBigDecimal(2, updatedRebate.getPercentage());
			statement.setBigDecimal(3, updatedRebate.getAmount());
			statement.setDate(4, new Date(updatedRebate.getStartDate().getTime()));
			statement.setDate(5, new Date(updatedRebate.getEndDate().getTime()));
			statement.setBoolean(6, updatedRebate.isActive());
			statement.setTimestamp(7, updatedRebate.getUpdatedAt());
			statement.setString(8, updatedRebate.getDescription());
			statement.setInt(9, updatedRebate.getRebateId());
			statement.setString(10, updatedRebate.getUsername());

			statement.executeUpdate();
		}
	}

}
