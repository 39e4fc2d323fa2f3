/*
 * Holds one assignment of a technician to an order: the ids, a creation date, acceptance flags
 * from both sides, a draft flag and the owning username. The constructor fills every scalar field.
 * The Event object is attached later through setEvent, as the joined mapping in
 * OrderTechniciansDAO does, and otherwise stays null.
 */
package com.valnetor.mysql;

import java.util.Date;

public class OrderTechnicians {
    private int id;
    private int orderId;
    private int technicianId;
    private Date dateCreated;
    private int eventId;
    private boolean isAcceptedByCustomer;
    private boolean isAcceptedByTechnician;
    /**
     * Not set by the constructor and not kept in step with eventId, so the two can disagree if
     * they are set separately.
     */
    private Event event;
    
    private boolean isDraft;
    private String username;
    
    public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	/**
	 * Several parameters share a type, so swapping them still compiles. The order is three ints,
	 * the date, eventId, then the customer, technician and draft flags.
	 */
	public OrderTechnicians(int id, int orderId, int technicianId, Date dateCreated, int eventId,
                            boolean isAcceptedByCustomer, boolean isAcceptedByTechnician, boolean isDraft, String username) {
        this.id = id;
        this.orderId = orderId;
        this.technicianId = technicianId;
        this.dateCreated = dateCreated;
        this.eventId = eventId;
        this.isAcceptedByCustomer = isAcceptedByCustomer;
        this.isAcceptedByTechnician = isAcceptedByTechnician;
        this.isDraft = isDraft;
        this.username = username;
    }

    // Getters and Setters
    public int getId() {
        return id;
    }

    public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getTechnicianId() {
        return technicianId;
    }

    public void setTechnicianId(int technicianId) {
        this.technicianId = technicianId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isAcceptedByCustomer() {
        return isAcceptedByCustomer;
    }

    /**
     * Writes the isAcceptedByCustomer field; the setter name drops the is prefix, as bean
     * conventions expect for a boolean.
     */
    public void setAcceptedByCustomer(boolean acceptedByCustomer) {
        isAcceptedByCustomer = acceptedByCustomer;
    }

    public boolean isAcceptedByTechnician() {
        return isAcceptedByTechnician;
    }

    public void setAcceptedByTechnician(boolean acceptedByTechnician) {
        isAcceptedByTechnician = acceptedByTechnician;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    // Sample usage
    public static OrderTechnicians createSampleOrderTechnicians() {
        // Gives id 1, order 2, technician 3, event 4, accepted by the customer but not by the
        // technician, and not a draft.
        return new OrderTechnicians(1, 2, 3, new Date(), 4, true, false, false, "Test1234");
    }
}
