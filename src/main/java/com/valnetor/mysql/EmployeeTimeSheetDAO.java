/*
 * Keeps employee time sheet rows in the employeetimesheet table through a pooled BasicDataSource
 * built from DatabaseConfiguration in the constructor. Inserts and updates convert java.util.Date
 * values to SQL dates and timestamps through their millisecond value, and reads map rows back to
 * EmployeeTimeSheet objects without their username. Delete and full update need both the time
 * sheet id and the username to match and report whether a row changed, while
 * updateEndTimeByTechnicianId matches on id alone.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.dbcp2.BasicDataSource;

public class EmployeeTimeSheetDAO {
	private static final String INSERT_SQL = "INSERT INTO employeetimesheet (EmployeeID, Date, StartTime, EndTime, HoursWorked, username) VALUES (?,?,?,?,?,?)";
	private BasicDataSource dataSource;
    
    public EmployeeTimeSheetDAO(){
    	DatabaseConfiguration dbConfig = new DatabaseConfiguration();
        this.dataSource = new BasicDataSource();
        // At most 100 connections are open from this pool at once; further callers wait for one to
        // be returned.
        dataSource.setMaxTotal(100);
        dataSource.setDriverClassName("com.mysql.jdbc.Driver");
        dataSource.setUrl(dbConfig.getUrl());
        dataSource.setUsername(dbConfig.getUn());
        dataSource.setPassword(dbConfig.getPs());
    }

    
    public static void main(String[] args) {
	}
    
    public void addEmployeeTimeSheet(EmployeeTimeSheet timeSheet) throws SQLException {
        // The date is converted before connecting, so a null date fails without touching the
        // database.
        Date utilDate = timeSheet.getDate();
        java.sql.Date sqlDate = new java.sql.Date(utilDate.getTime());

        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement(INSERT_SQL)) {
            preparedStatement.setInt(1, timeSheet.getEmployeeID());
            preparedStatement.setDate(2, sqlDate);
            // Start and end times must both be non-null; each is stored as a timestamp with the
            // same milliseconds.
            preparedStatement.setTimestamp(3, new Timestamp(timeSheet.getStartTime().getTime()));
            preparedStatement.setTimestamp(4, new Timestamp(timeSheet.getEndTime().getTime()));
            // Hours worked are stored as given, not computed from start and end.
            preparedStatement.setDouble(5, timeSheet.getHoursWorked());
            preparedStatement.setString(6, timeSheet.getUsername());
            preparedStatement.executeUpdate();
        }
    }
    
    public void updateEndTimeByTechnicianId(int timesheetId, Date endTime) throws SQLException {
        // Matches on timesheetid alone, with no username check, and the affected row count is
        // discarded.
        String sql = "UPDATE employeetimesheet SET endtime = ? WHERE timesheetid = ? ";
        try (Connection connection = dataSource.getConnection(); PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setTimestamp(1, new Timestamp(endTime.getTime()));
            stmt.setInt(2, timesheetId);
            stmt.executeUpdate();
        }
    }

    
    public EmployeeTimeSheet getLatestTimesheetEntryByTechnicianId(int technicianId) throws SQLException {
        // Newest by date, with ties broken by start time: two entries on one date starting at
        // 08:00 and 13:00 return the 13:00 one. Null when the employee has none.
        String sql = "SELECT * FROM employeetimesheet WHERE employeeid = ? ORDER BY date DESC, starttime DESC LIMIT 1";
        try (Connection connection = dataSource.getConnection(); PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setInt(1, technicianId);
            ResultSet rs = stmt.executeQuery();
            if(rs.next()) {
                EmployeeTimeSheet timesheet = new EmployeeTimeSheet();
                timesheet.setTimeSheetID(rs.getInt("timesheetid"));
                timesheet.setEmployeeID(rs.getInt("employeeid"));
                timesheet.setDate(rs.getDate("date"));
                timesheet.setStartTime(rs.getTimestamp("starttime"));
                // A NULL endtime comes back as null, and a NULL hoursworked comes back as 0.0 from
                // getDouble.
                timesheet.setEndTime(rs.getTimestamp("endtime"));
                timesheet.setHoursWorked(rs.getDouble("hoursworked"));
                return timesheet;
            } else {
                return null;
            }
        }
    }
    
    
    
    public List<EmployeeTimeSheet> getTimesheetEntryByTechnicianId(int technicianId) throws SQLException {
        // Ordered by start time only, newest first; an employee with no entries gets an empty
        // list.
        String sql = "SELECT * FROM employeetimesheet WHERE employeeid = ? order by starttime desc";
        List<EmployeeTimeSheet> etsList = new ArrayList<EmployeeTimeSheet>();
        try (Connection connection = dataSource.getConnection(); PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setInt(1, technicianId);
            ResultSet rs = stmt.executeQuery();
        
            while(rs.next()) {
                EmployeeTimeSheet timesheet = new EmployeeTimeSheet();
                timesheet.setTimeSheetID(rs.getInt("timesheetid"));
                timesheet.setEmployeeID(rs.getInt("employeeid"));
                timesheet.setDate(rs.getDate("date"));
                timesheet.setStartTime(rs.getTimestamp("starttime"));
                timesheet.setEndTime(rs.getTimestamp("endtime"));
                timesheet.setHoursWorked(rs.getDouble("hoursworked"));
                etsList.add(timesheet);
            }
        
            return etsList;
        }
    }

    

    public boolean deleteEmployeeTimeSheet(int timesheetId, String username) throws SQLException {
        String deleteSQL = "DELETE FROM employeetimesheet WHERE timesheetid = ? AND username = ?";
        try (Connection connection = dataSource.getConnection(); PreparedStatement stmt = connection.prepareStatement(deleteSQL)) {
            stmt.setInt(1, timesheetId);
            stmt.setString(2, username);
        
            // True when at least one row matched both the id and the username.
            int rowsDeleted = stmt.executeUpdate();
            if (rowsDeleted > 0) {
                return true;
            }
            return false;
        }
    }
    
    public boolean updateEmployeeTimeSheet(EmployeeTimeSheet employeeTimeSheet) throws SQLException {
        // Only start and end times change; hoursworked keeps its stored value.
        String updateSQL = "UPDATE employeetimesheet SET starttime = ?, endtime = ? WHERE timesheetid = ? AND username = ?";
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement(updateSQL)) {
            preparedStatement.setTimestamp(1, new Timestamp(employeeTimeSheet.getStartTime().getTime()));
            preparedStatement.setTimestamp(2, new Timestamp(employeeTimeSheet.getEndTime().getTime()));
            preparedStatement.setInt(3, employeeTimeSheet.getTimeSheetID());
            preparedStatement.setString(4, employeeTimeSheet.getUsername());
        
            // Zero rows, from a wrong id or a username that does not own the row, gives false.
            int rowsUpdated = preparedStatement.executeUpdate();
            if (rowsUpdated > 0) {
                return true;
            }
            return false;
        }
    }


}
