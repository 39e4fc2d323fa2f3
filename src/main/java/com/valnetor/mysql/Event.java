package com.valnetor.mysql;

import java.util.Date;

/**
 * Plain holder for one row of the events table, as read and written by EventDao, with the
 * technician and order it is joined to. No field is checked or copied; setters store what they
 * are given.
 */
public class Event {
    private int id;
    private String title;
    private Date startTime;
    private Date endTime;
    private String location;
    private String description;
    private Date reminderTime;
    private String invitees;
    private String username;
    private String groupId;
    /**
     * Latitude and longitude of location_point, kept as the text the DAOs parse out of
     * "POINT(lng lat)".
     */
    private String locationaclat;
    private String locationaclng;
    private String uuid;
    /**
     * Filled from the joined technician row; the DAOs set only some of its fields.
     */
    private Technician technician;
    private Order order;
    private String event_status;

    /**
     * Argument order matches the calls in EventDao and OrderTechniciansDAO: latitude comes
     * before longitude. event_status is set afterwards.
     */
    public Event(int id, String title, Date startTime, Date endTime, String location, String description,
                 Date reminderTime, String invitees, String username, String groupId, String locationaclat,
                 String locationaclng, String uuid, Technician technician, Order order) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.description = description;
        this.reminderTime = reminderTime;
        this.invitees = invitees;
        this.username = username;
        this.groupId = groupId;
        this.locationaclat = locationaclat;
        this.locationaclng = locationaclng;
        this.uuid = uuid;
        this.technician = technician;
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(Date reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getInvitees() {
        return invitees;
    }

    public void setInvitees(String invitees) {
        this.invitees = invitees;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLocationaclat() {
        return locationaclat;
    }

    public void setLocationaclat(String locationaclat) {
        this.locationaclat = locationaclat;
    }

    public String getLocationaclng() {
        return locationaclng;
    }

    public void setLocationaclng(String locationaclng) {
        this.locationaclng = locationaclng;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Technician getTechnician() {
        return technician;
    }

    public void setTechnician(Technician technician) {
        this.technician = technician;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public String getEvent_status() {
        return event_status;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }
}
