/*
 * Reads and writes rows of the technician table over JDBC. Every call opens a new connection from
 * DatabaseConfiguration and closes it with try-with-resources. insertRecord and the login lookup
 * first pass a Technician through UserDao.securePassword and then bind its fields to positional
 * parameters. Each full-row lookup turns rows into Technicians through
 * populateTechnicianFromResultSet, so all of them share one column-to-field mapping. Lookups by
 * username are written to handle several matching rows and come as single, list, active-list, map
 * and count variants, while technician_id picks the row for updates and getTechnicianById. No
 * state is kept between calls.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TechnicianDao {

    /**
     * Nineteen placeholders, bound in the same order by indices 1 to 19 in insertRecord.
     * technician_id, technician_is_working and the wallet columns are not listed, so those fields
     * on the passed object are never written by an insert.
     */
    private static final String INSERT_SQL = "INSERT INTO technician (technician_name, technician_email, technician_phone, technician_skills, date_last_modified, is_technician_active, date_created, technician_interviewed, technician_passed_background_check, technician_payrate, technician_location, technician_certifications, technician_availability, technician_notes, technician_photo, technician_password, username, t_u, t_p) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?)";

	/**
	 * Both getDateLastModified and getDateCreated must be non-null, because their getTime calls
	 * throw NullPointerException. That throw happens after the connection is open, and
	 * try-with-resources still closes the connection.
	 */
	public void insertRecord(Technician technician) throws SQLException, NoSuchAlgorithmException {

		UserDao uDao = new UserDao();

		// The parameter is reassigned so that every bind below, including the password and t_p,
		// reads from the object that securePassword returns rather than from the caller's
		// original.
		technician = uDao.securePassword(technician);
		
		DatabaseConfiguration db = new DatabaseConfiguration();
		try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
				PreparedStatement ps = conn.prepareStatement(INSERT_SQL)) {
			ps.setString(1, technician.getTechnicianName());
			ps.setString(2, technician.getTechnicianEmail());
			ps.setString(3, technician.getTechnicianPhone());
			ps.setString(4, technician.getTechnicianSkills());
			// Converting through getTime keeps the time of day, not just the date.
			ps.setTimestamp(5, new Timestamp(technician.getDateLastModified().getTime()));
			ps.setBoolean(6, technician.isTechnicianActive());
			ps.setTimestamp(7, new Timestamp(technician.getDateCreated().getTime()));
			ps.setBoolean(8, technician.isTechnicianInterviewed());
			ps.setBoolean(9, technician.isTechnicianPassedBackgroundCheck());
			ps.setBigDecimal(10, technician.getTechnicianPayrate());
			ps.setString(11, technician.getTechnicianLocation());
			ps.setString(12, technician.getTechnicianCertifications());
			ps.setString(13, technician.getTechnicianAvailability());
			ps.setString(14, technician.getTechnicianNotes());
			ps.setBytes(15, technician.getTechnicianPhoto());
			ps.setString(16, technician.getTechnicianPassword());

			ps.setString(17, technician.getUsername());
			ps.setString(18, technician.getT_u());
			ps.setString(19, technician.getT_p());
		
			ps.executeUpdate();
		}
	}

	public List<Technician> getTotalHoursWorked(String username) throws SQLException {
		// The LEFT JOIN keeps technicians with no timesheet rows, and GROUP BY gives one row per
		// technician. The SUM adds minute differences per shift: 09:00–12:30 and 13:00–17:00 give
		// 210 + 240 = 450.
		String sql = "SELECT technician.technician_is_working, technician.technician_id, technician.technician_name, SUM(TIMESTAMPDIFF(MINUTE, employeetimesheet.starttime, employeetimesheet.endtime)) as total_hours_worked FROM hrn.technician LEFT JOIN hrn.employeetimesheet ON employeetimesheet.employeeid = technician.technician_id where technician.username = ? GROUP BY technician.technician_id";

		try (Connection conn = getConnection();
				PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, username);

			ResultSet resultSet = ps.executeQuery();

			List<Technician> technicians = new ArrayList<Technician>();

			while (resultSet.next()) {
				int technicianId = resultSet.getInt("technician_id");
				String technicianName = resultSet.getString("technician_name");
				// JDBC getFloat returns 0 for SQL NULL, so a technician with no timesheet rows
				// gets 0.0 here rather than null.
				Float totalHoursWorked = resultSet.getFloat("total_hours_worked");
				boolean tech_is_working	= resultSet.getBoolean("technician_is_working");

				// Only four fields are set; every other field keeps the default from the
				// no-argument constructor.
				Technician tech = new Technician();

				tech.setTechnicianId(technicianId);
				tech.setTechnicianName(technicianName);
				tech.setTotal_hours_worked(totalHoursWorked);
				tech.setTechnician_is_working(tech_is_working);
					
				technicians.add(tech);
			}

			return technicians;
		}

	}

	/**
	 * Returns null when no row matches. When several rows share the username, the query has no
	 * ORDER BY, so it does not fix which row comes first and is returned.
	 */
	public Technician getTechnicianByUsername(String username) throws SQLException {

		try (Connection conn = getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM technician WHERE username = ?")) {
			ps.setString(1, username);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			return populateTechnicianFromResultSet(rs);
		}
	}

	/**
	 * Builds a new DatabaseConfiguration per call; insertRecord, updateRecord,
	 * updateRecordWorkingStatus, getTechnicianById and getTechnicianLoginApi repeat the same steps
	 * inline.
	 */
	private Connection getConnection() throws SQLException {
		DatabaseConfiguration db = new DatabaseConfiguration();
		return DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
	}

	/**
	 * Reads the current row by column name, so the caller must already have moved the cursor onto
	 * a row, and the query must return every column read here, the wallet columns included. t_u,
	 * t_p and technician_is_working are not read, so they stay at their defaults.
	 */
	private Technician populateTechnicianFromResultSet(ResultSet rs) throws SQLException {
		int technicianId = rs.getInt("technician_id");
		String technicianName = rs.getString("technician_name");
		String technicianEmail = rs.getString("technician_email");
		String technicianPhone = rs.getString("technician_phone");
		String technicianSkills = rs.getString("technician_skills");
		Date dateLastModified = rs.getDate("date_last_modified");
		boolean isTechnicianActive = rs.getBoolean("is_technician_active");
		Date dateCreated = rs.getDate("date_created");
		boolean isTechnicianInterviewed = rs.getBoolean("technician_interviewed");
		boolean isTechnicianPassedBackgroundCheck = rs.getBoolean("technician_passed_background_check");
		BigDecimal technicianPayrate = rs.getBigDecimal("technician_payrate");
		String technicianLocation = rs.getString("technician_location");
		String technicianCertifications = rs.getString("technician_certifications");
		String technicianAvailability = rs.getString("technician_availability");
		String technicianNotes = rs.getString("technician_notes");
		byte[] technicianPhoto = rs.getBytes("technician_photo");
		String technicianPassword = rs.getString("technician_password");
		String username = rs.getString("username");
		
		
		Technician t = new Technician(technicianId, technicianName, technicianEmail, technicianPhone, technicianSkills,
				dateLastModified, isTechnicianActive, dateCreated, isTechnicianInterviewed,
				isTechnicianPassedBackgroundCheck, technicianPayrate, technicianLocation, technicianCertifications,
				technicianAvailability, technicianNotes, technicianPhoto, technicianPassword, username);
		
		// Set after construction because the full constructor takes no wallet arguments.
		t.setWallet_id_private(rs.getString("wallet_id_private"));
		t.setWallet_id_public(rs.getString("wallet_id_public"));
		t.setWallet_id_active_nft_id(rs.getString("wallet_id_active_nft_id"));
		
		return t;
	}

	/**
	 * Matches by technician_id and leaves date_created, username, t_u, t_p and
	 * technician_is_working as they are. The password is bound without securePassword, so an
	 * object loaded through populateTechnicianFromResultSet writes back the value it read.
	 * dateLastModified must be non-null. An id that matches no row changes nothing and raises no
	 * error, because the row count from executeUpdate is discarded.
	 */
	public void updateRecord(Technician technician) throws SQLException {
		DatabaseConfiguration db = new DatabaseConfiguration();
		try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
				PreparedStatement ps = conn.prepareStatement(
				"UPDATE technician SET technician_name = ?, technician_email = ?, technician_phone = ?, technician_skills = ?, date_last_modified = ?, is_technician_active = ?, technician_interviewed = ?, technician_passed_background_check = ?, technician_payrate = ?, technician_location = ?, technician_certifications = ?, technician_availability = ?, technician_notes = ?, technician_photo = ?, technician_password = ?,"
						+ " wallet_id_private = ?,"
						+ " wallet_id_public = ?,"
						+ " wallet_id_active_nft_id = ?"
						+ " WHERE technician_id = ?")) {

			ps.setString(1, technician.getTechnicianName());
			ps.setString(2, technician.getTechnicianEmail());
			ps.setString(3, technician.getTechnicianPhone());
			ps.setString(4, technician.getTechnicianSkills());
			ps.setTimestamp(5, new Timestamp(technician.getDateLastModified().getTime()));
			ps.setBoolean(6, technician.isTechnicianActive());
			ps.setBoolean(7, technician.isTechnicianInterviewed());
			ps.setBoolean(8, technician.isTechnicianPassedBackgroundCheck());
			ps.setBigDecimal(9, technician.getTechnicianPayrate());
			ps.setString(10, technician.getTechnicianLocation());
			ps.setString(11, technician.getTechnicianCertifications());
			ps.setString(12, technician.getTechnicianAvailability());
			ps.setString(13, technician.getTechnicianNotes());
			ps.setBytes(14, technician.getTechnicianPhoto());
			ps.setString(15, technician.getTechnicianPassword());
		
			ps.setString(16, technician.getWallet_id_private());
			ps.setString(17, technician.getWallet_id_public());
			ps.setString(18, technician.getWallet_id_active_nft_id());
		
			// The id is parameter 19 because the WHERE clause comes after the eighteen SET
			// placeholders.
			ps.setInt(19, technician.getTechnicianId());
		

			ps.executeUpdate();
		}
	}

	/**
	 * Writes only the working flag; an unknown id updates zero rows without error.
	 */
	public void updateRecordWorkingStatus(int technicianid, boolean status) throws SQLException {
		DatabaseConfiguration db = new DatabaseConfiguration();
		try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
				PreparedStatement ps = conn
				.prepareStatement("UPDATE technician SET technician_is_working = ? WHERE technician_id = ?")) {

			ps.setBoolean(1, status);
			ps.setInt(2, technicianid);

			ps.executeUpdate();
		}
	}

	public List<Technician> getTechniciansByUsername(String username) throws SQLException {
		List<Technician> technicians = new ArrayList<>();
		try (Connection conn = getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM technician WHERE username = ?")) {
			ps.setString(1, username);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				technicians.add(populateTechnicianFromResultSet(rs));
			}
			return technicians;
		}
	}
	
	/**
	 * Same as getTechniciansByUsername but keeps only rows whose is_technician_active is true.
	 */
	public List<Technician> getTechniciansByUsernameActive(String username) throws SQLException {
		List<Technician> technicians = new ArrayList<>();
		try (Connection conn = getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM technician WHERE username = ? AND is_technician_active = true")) {
		
			ps.setString(1, username);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				technicians.add(populateTechnicianFromResultSet(rs));
			}
			return technicians;
		}
	}
	/**
	 * COUNT(*) always returns one row, so the count comes from that row; the starting value of 0
	 * is kept only if no row is returned.
	 */
	public int getTechnicianCountByUsername(String username) throws SQLException {
	    String sql = "SELECT COUNT(*) FROM technician WHERE username = ?";
	    try (Connection conn = getConnection();
	            PreparedStatement stmt = conn.prepareStatement(sql)) {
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
	 * Keyed by technician_id for direct lookup; HashMap iteration order does not follow the row
	 * order of the query.
	 */
	public HashMap<Integer,Technician> getTechniciansByUsernameMap(String username) throws SQLException {
		
		HashMap<Integer, Technician> technicians = new HashMap<Integer,Technician>();

		try (Connection conn = getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM technician WHERE username = ?")) {
			ps.setString(1, username);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Technician tmpT = populateTechnicianFromResultSet(rs);

				// A repeated id would replace the earlier entry, so the map holds at most one
				// object per id.
				technicians.put(tmpT.getTechnicianId(), tmpT);
			}
			return technicians;
		}
	}

	public Technician getTechnicianById(int id) throws SQLException {
		DatabaseConfiguration db = new DatabaseConfiguration();
		try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM technician WHERE technician_id = ?")) {
			ps.setInt(1, id);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				return populateTechnicianFromResultSet(rs);
			}
			return null;
		}
	}

	/**
	 * A throwaway Technician carries only the t_p argument through securePassword, and the t_p of
	 * the object returned is bound, so the stored column must hold the same transformed form that
	 * insertRecord writes. The t_u argument is compared as given. Returns null unless a row
	 * matches username, t_u and the transformed t_p together.
	 */
	public Technician getTechnicianLoginApi(String username, String t_u, String t_p) throws NoSuchAlgorithmException, SQLException {
		Technician t = new Technician();
		t.setT_p(t_p);
		UserDao uDao = new UserDao();
		t = uDao.securePassword(t);
		DatabaseConfiguration db = new DatabaseConfiguration();
		try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM technician WHERE username = ? and t_u = ? and t_p = ?")) {
			ps.setString(1, username);
			ps.setString(2, t_u);
			ps.setString(3, t.getT_p());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				return populateTechnicianFromResultSet(rs);
			}
			return null;
		}
	}
}
