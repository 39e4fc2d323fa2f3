/*
 * Carries one customer record between EntityDao and its callers as a mutable bean: a no-argument
 * constructor, then a getter and setter for each field, with no logic in any accessor. Besides
 * contact and address data it holds profile, loyalty, social and audit fields, the entity's own
 * login name and password, and a location split into two text coordinates. InvoiceExample fills
 * only a few fields before addEntity and then reads the stored record back to get its id.
 */
package com.valnetor.mysql;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Plain holder for one row of the entity table (a customer of an account), as read and written
 * by EntityDao. No field is checked or copied; setters store what they are given.
 */
public class Entity {
    /**
     * Stays 0 on a newly built entity. Callers that need the stored id read the entity back after
     * insert, as InvoiceExample does with getEntitiesByUsername.
     */
    private int id;
    /**
     * The account the entity belongs to. The entity's own login name is username_entity.
     */
    private String username;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Free text with no format enforced, so a value such as 555-0123 is kept with its dash.
     */
    private String phone;
    private String address;
    private String address2;
    private String city;
    private String state;
    private String zipcode;
    private String country;
    /**
     * birthday and createdDate are java.util.Date, while createdAt and lastModifiedDate further
     * down are java.sql.Timestamp.
     */
    private Date birthday;
    private String gender;
    private String maritalStatus;
    private String nationality;
    private String occupation;
    private String incomeRange;
    private String educationLevel;
    private String preferences;
    private String interests;
    private String emergencyContactName;
    private String emergencyContactRelationship;
    private String emergencyContactPhone;
    private String referralSource;
    private String loyaltyProgram;
    /**
     * A primitive int, so an entity whose points were never set reports 0, the same as a real zero
     * balance.
     */
    private int loyaltyPoints;
    private String facebookUsername;
    private String twitterHandle;
    private String instagramUsername;
    private String linkedinUrl;
    private String youtubeChannel;
    /**
     * createdAt and createdDate are two separate fields, and nothing here keeps them equal.
     */
    private Timestamp createdAt;
    private String createdBy;
    private Date createdDate;
    private String lastModifiedBy;
    /**
     * Paired with lastModifiedBy, but the two are set independently; changing one does not touch
     * the other.
     */
    private Timestamp lastModifiedDate;
    /**
     * Held as a String rather than java.util.UUID, so no format is checked.
     */
    private String mfer_uuid;
    private String username_entity;
    /**
     * Held exactly as passed to the setter; nothing in this class transforms it.
     */
    private String password;
    /**
     * Latitude and longitude of location_point, kept as the text EntityDao parses out of
     * "POINT(lng lat)".
     */
    private String location_pointlat;
    /**
     * Text, not a number: callers must parse it, and it is null until set.
     */
    private String location_pointlng;
    /**
     * company_name and display_name are separate fields; neither falls back to the other or to the
     * person's name.
     */
    private String company_name;
    private String display_name;

    /**
     * Leaves id and loyaltyPoints at 0 and every other field null.
     */
    public Entity() {
        // Default constructor
    }

    /**
     * InvoiceExample passes this value to OrderCustomer.setCustomerId, so it must come from a
     * read-back entity rather than a newly built one.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * This is the account key that InvoiceExample later looks entities up by, so it must match the
     * owning account exactly.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the field itself. A java.util.Date is mutable, so a caller that changes the returned
     * value also changes this entity.
     */
    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getIncomeRange() {
        return incomeRange;
    }

    public void setIncomeRange(String incomeRange) {
        this.incomeRange = incomeRange;
    }

    public String getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    public String getPreferences() {
        return preferences;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public String getEmergencyContactRelationship() {
        return emergencyContactRelationship;
    }

    public void setEmergencyContactRelationship(String emergencyContactRelationship) {
        this.emergencyContactRelationship = emergencyContactRelationship;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public String getReferralSource() {
        return referralSource;
    }

    public void setReferralSource(String referralSource) {
        this.referralSource = referralSource;
    }

    public String getLoyaltyProgram() {
        return loyaltyProgram;
    }

    public void setLoyaltyProgram(String loyaltyProgram) {
        this.loyaltyProgram = loyaltyProgram;
    }

    public int getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(int loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public String getFacebookUsername() {
        return facebookUsername;
    }

    public void setFacebookUsername(String facebookUsername) {
        this.facebookUsername = facebookUsername;
    }

    public String getTwitterHandle() {
        return twitterHandle;
    }

    public void setTwitterHandle(String twitterHandle) {
        this.twitterHandle = twitterHandle;
    }

    public String getInstagramUsername() {
        return instagramUsername;
    }

    public void setInstagramUsername(String instagramUsername) {
        this.instagramUsername = instagramUsername;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getYoutubeChannel() {
        return youtubeChannel;
    }

    public void setYoutubeChannel(String youtubeChannel) {
        this.youtubeChannel = youtubeChannel;
    }

    /**
     * As with getBirthday, the returned Timestamp is the stored instance, not a copy.
     */
    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Timestamp getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Timestamp lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getMfer_uuid() {
        return mfer_uuid;
    }

    public void setMfer_uuid(String mfer_uuid) {
        this.mfer_uuid = mfer_uuid;
    }

    public String getUsername_entity() {
        return username_entity;
    }

    public void setUsername_entity(String username_entity) {
        this.username_entity = username_entity;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Accepts null and empty values; no length or format rule is applied.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocation_pointlat() {
        return location_pointlat;
    }

    /**
     * Any string is accepted; nothing checks that it parses as a latitude or that a longitude is
     * set with it.
     */
    public void setLocation_pointlat(String location_pointlat) {
        this.location_pointlat = location_pointlat;
    }

    public String getLocation_pointlng() {
        return location_pointlng;
    }

    public void setLocation_pointlng(String location_pointlng) {
        this.location_pointlng = location_pointlng;
    }

    public String getCompany_name() {
        return company_name;
    }

    /**
     * InvoiceExample sets this for its sample customer; the value is stored as given, including
     * null.
     */
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    /**
     * The name to show is not derived from firstName and lastName; it stays null unless this
     * setter is called.
     */
    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
