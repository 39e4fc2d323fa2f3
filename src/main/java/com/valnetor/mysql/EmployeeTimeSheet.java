package com.valnetor.mysql;

import java.util.Date;

/**
 * Plain holder for an employeetimesheet row, as read and written by EmployeeTimeSheetDAO. The
 * reads leave username unset.
 */
public class EmployeeTimeSheet {
    private int timeSheetID;
    private int employeeID;
    /**
     * date, startTime and endTime must be non-null before an insert, and startTime and endTime
     * before an update, since EmployeeTimeSheetDAO calls getTime() on them.
     */
    private Date date;
    private Date startTime;
    private Date endTime;
    private double hoursWorked;
    private String username;

    public EmployeeTimeSheet() {
        // Default constructor
    }

    public int getTimeSheetID() {
        return timeSheetID;
    }

    public void setTimeSheetID(int timeSheetID) {
        this.timeSheetID = timeSheetID;
    }

    public int getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(int employeeID) {
        this.employeeID = employeeID;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public double getHoursWorked() {
        return hoursWorked;
    }

    public void setHoursWorked(double hoursWorked) {
        this.hoursWorked = hoursWorked;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
