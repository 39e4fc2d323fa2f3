/*
 * Holds one technician record as a mutable bean whose fields mirror the columns of the technician
 * table that TechnicianDao reads and writes. The full constructor sets eighteen fields in the
 * order that populateTechnicianFromResultSet reads them. t_p, t_u, total_hours_worked,
 * technician_is_working and the three wallet fields keep their defaults and reach an object only
 * through setters. No getter or setter checks or copies its value, so an object carries whatever
 * the row or the caller supplied, nulls included.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.util.Date;

public class Technician {
    private int technicianId;
    private String technicianName;
    private String technicianEmail;
    private String technicianPhone;
    private String technicianSkills;
    private Date dateLastModified;
    private boolean isTechnicianActive;
    private Date dateCreated;
    private boolean technicianInterviewed;
    private boolean technicianPassedBackgroundCheck;
    /**
     * BigDecimal holds the rate exactly and binds through setBigDecimal; the sample builds it from
     * the string "25.00", which keeps a scale of two.
     */
    private BigDecimal technicianPayrate;
    private String technicianLocation;
    private String technicianCertifications;
    private String technicianAvailability;
    private String technicianNotes;
    /**
     * The array is stored and returned as the same reference, so a caller that changes its bytes
     * after a set or get changes this object's photo too; null is allowed, and the sample passes
     * null.
     */
    private byte[] technicianPhoto;
    /**
     * updateRecord binds this value as it is, while insertRecord binds the value on the object
     * returned from UserDao.securePassword.
     */
    private String technicianPassword;
    private String username;
    /**
     * Neither constructor nor populateTechnicianFromResultSet fills this; insertRecord binds it
     * after securePassword, and getTechnicianLoginApi sets it on a throwaway object only to pass
     * it through securePassword.
     */
    private String t_p;
    /**
     * Only insertRecord binds this field; getTechnicianLoginApi compares the t_u column with its
     * own argument, not with this field.
     */
    private String t_u;
    /**
     * Boxed, so it stays null until set. getTotalHoursWorked fills it from a SUM of TIMESTAMPDIFF
     * in MINUTE, so the number is in minutes: shifts of 210 and 240 minutes give 450.0.
     */
    private Float total_hours_worked;
    /**
     * Only getTotalHoursWorked sets this; populateTechnicianFromResultSet does not read the
     * column, so objects from the other lookups report false whatever the row holds.
     */
    private boolean technician_is_working;
    
    /**
     * The three wallet fields have no constructor parameters. populateTechnicianFromResultSet sets
     * them after construction and updateRecord writes them, but INSERT_SQL has no wallet columns,
     * so values set before insertRecord are not stored.
     */
    private String wallet_id_private;
    private String wallet_id_public;
    private String wallet_id_active_nft_id;

    /**
     * Leaves every field at its default (null, 0 or false); TechnicianDao uses it for partial
     * objects such as the rows of getTotalHoursWorked and the login probe.
     */
    public Technician() {
        // Default constructor
    }

    public String getUsername() {
		return username;
	}
    public void setUsername(String un) {
		this.username = un;
	}
    
    /**
     * Arguments are positional and many share a type, so two String or boolean values passed in
     * the wrong order still compile; populateTechnicianFromResultSet and generateSampleTechnician
     * both follow this order.
     */
    public Technician(int technicianId, String technicianName, String technicianEmail, String technicianPhone,
                      String technicianSkills, Date dateLastModified, boolean isTechnicianActive, Date dateCreated,
                      boolean technicianInterviewed, boolean technicianPassedBackgroundCheck,
                      BigDecimal technicianPayrate, String technicianLocation, String technicianCertifications,
                      String technicianAvailability, String technicianNotes, byte[] technicianPhoto, String technicianPassword, String username) {
        this.technicianId = technicianId;
        this.technicianName = technicianName;
        this.technicianEmail = technicianEmail;
        this.technicianPhone = technicianPhone;
        this.technicianSkills = technicianSkills;
        this.dateLastModified = dateLastModified;
        this.isTechnicianActive = isTechnicianActive;
        this.dateCreated = dateCreated;
        this.technicianInterviewed = technicianInterviewed;
        this.technicianPassedBackgroundCheck = technicianPassedBackgroundCheck;
        this.technicianPayrate = technicianPayrate;
        this.technicianLocation = technicianLocation;
        this.technicianCertifications = technicianCertifications;
        this.technicianAvailability = technicianAvailability;
        this.technicianNotes = technicianNotes;
        this.technicianPhoto = technicianPhoto;
        this.technicianPassword = technicianPassword;
        this.username = username;
    }

    // Getters and setters for all instance variables

    public int getTechnicianId() {
        return technicianId;
    }

    public void setTechnicianId(int technicianId) {
        this.technicianId = technicianId;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public String getTechnicianEmail() {
        return technicianEmail;
    }

    public void setTechnicianEmail(String technicianEmail) {
        this.technicianEmail = technicianEmail;
    }

    public String getTechnicianPhone() {
        return technicianPhone;
    }

    public void setTechnicianPhone(String technicianPhone) {
        this.technicianPhone = technicianPhone;
    }

    public String getTechnicianSkills() {
        return technicianSkills;
    }

    public void setTechnicianSkills(String technicianSkills) {
        this.technicianSkills = technicianSkills;
    }

    public Date getDateLastModified() {
        return dateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        this.dateLastModified = dateLastModified;
    }

    public boolean isTechnicianActive() {
        return isTechnicianActive;
    }

    public void setTechnicianActive(boolean isTechnicianActive) {
        this.isTechnicianActive = isTechnicianActive;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public boolean isTechnicianInterviewed() {
        return technicianInterviewed;
    }

    public void setTechnicianInterviewed(boolean technicianInterviewed) {
        this.technicianInterviewed = technicianInterviewed;
    }

    public boolean isTechnicianPassedBackgroundCheck() {
        return technicianPassedBackgroundCheck;
    }

    public void setTechnicianPassedBackgroundCheck(boolean technicianPassedBackgroundCheck) {
        this.technicianPassedBackgroundCheck = technicianPassedBackgroundCheck;
    }

    public BigDecimal getTechnicianPayrate() {
        return technicianPayrate;
    }

    public void setTechnicianPayrate(BigDecimal technicianPayrate) {
        this.technicianPayrate = technicianPayrate;
    }

    public String getTechnicianLocation() {
        return technicianLocation;
    }

    public void setTechnicianLocation(String technicianLocation) {
        this.technicianLocation = technicianLocation;
    }

    public String getTechnicianCertifications() {
        return technicianCertifications;
    }

    public void setTechnicianCertifications(String technicianCertifications) {
        this.technicianCertifications = technicianCertifications;
    }

    public String getTechnicianAvailability() {
        return technicianAvailability;
    }

    public void setTechnicianAvailability(String technicianAvailability) {
        this.technicianAvailability = technicianAvailability;
    }

    public String getTechnicianNotes() {
        return technicianNotes;
    }

    public void setTechnicianNotes(String technicianNotes) {
        this.technicianNotes = technicianNotes;
    }

    public byte[] getTechnicianPhoto() {
        return technicianPhoto;
    }

    public void setTechnicianPhoto(byte[] technicianPhoto) {
        this.technicianPhoto = technicianPhoto;
    }

    public String getTechnicianPassword() {
        return technicianPassword;
    }

    public void setTechnicianPassword(String technicianPassword) {
        this.technicianPassword = technicianPassword;
    }

    /**
     * Returns fixed values with id 1 and both dates set to the current time; insertRecord does not
     * write technician_id, so the id 1 is not stored when this object is inserted.
     */
    public static Technician generateSampleTechnician() {
        return new Technician(
                1, "John Smith", "john@example.com", "123-456-7890", "HVAC, electrical",
                new Date(), true, new Date(), true, true,
                new BigDecimal("25.00"), "Seattle", "HVAC certification", "Monday-Friday",
                "Good worker", null, "password123", "Test1234");
    }

	public String getT_p() {
		return t_p;
	}

	public void setT_p(String t_p) {
		this.t_p = t_p;
	}

	public String getT_u() {
		return t_u;
	}

	public void setT_u(String t_u) {
		this.t_u = t_u;
	}

	/**
	 * Returns the boxed value, so unboxing it before any set throws NullPointerException.
	 */
	public Float getTotal_hours_worked() {
		return total_hours_worked;
	}

	public void setTotal_hours_worked(Float total_hours_worked) {
		this.total_hours_worked = total_hours_worked;
	}

	public boolean isTechnician_is_working() {
		return technician_is_working;
	}

	public void setTechnician_is_working(boolean technician_is_working) {
		this.technician_is_working = technician_is_working;
	}

	public String getWallet_id_private() {
		return wallet_id_private;
	}

	public void setWallet_id_private(String wallet_id_private) {
		this.wallet_id_private = wallet_id_private;
	}

	public String getWallet_id_public() {
		return wallet_id_public;
	}

	public void setWallet_id_public(String wallet_id_public) {
		this.wallet_id_public = wallet_id_public;
	}

	public String getWallet_id_active_nft_id() {
		return wallet_id_active_nft_id;
	}

	public void setWallet_id_active_nft_id(String wallet_id_active_nft_id) {
		this.wallet_id_active_nft_id = wallet_id_active_nft_id;
	}

}
