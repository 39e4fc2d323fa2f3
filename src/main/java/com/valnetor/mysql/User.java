/*
 * Holds one account holder's identity, contact, address, business profile, social links, key and
 * token strings, and wallet ids as mutable fields. Values arrive either through the 33-argument
 * constructor, which sets only String fields, or field by field through setters. No field is
 * derived from another. Fields declared after api_key, such as address2 and the confirmation
 * codes, are reachable only through setters.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Plain holder for one row of the customers table (the account holder), as read and written by
 * UserDao. No field is checked or copied; setters store what they are given.
 */
public class User {
    /**
     * id is not a constructor argument, so a User built with the 33-argument constructor reports
     * id 0 until setId runs.
     */
    private int id;
    private String firstName;
    /**
     * middleInitial is a String with no length limit here, so more than one character is stored as
     * given.
     */
    private String middleInitial;
    private String lastName;
    /**
     * email and phone are stored unvalidated; an empty or malformed value passes straight through.
     */
    private String email;
    private String phone;
    private String username;
    /**
     * Plain text until UserDao.insertUser or loginUser replaces it with its MD5 hash.
     */
    private String password;
    private String ogId;
    private String address;
    private String city;
    private String state;
    /**
     * zipcode is a String, so leading zeros are kept, which an int field would drop.
     */
    private String zipcode;
    /**
     * Latitude and longitude of address_point, kept as the text UserDao parses out of
     * "POINT(lng lat)".
     */
    private String addresslat;
    /**
     * Parsing to a number is left to the caller: Double.parseDouble on this text throws
     * NumberFormatException for non-numeric text and NullPointerException when it is unset.
     */
    private String addresslng;
    private String business_type;
    private String business_name;
    /**
     * invoice_terms is free text; no term length or format is parsed here.
     */
    private String invoice_terms;
    /**
     * The url_ fields are plain Strings with no URL syntax check, so relative or empty values are
     * kept.
     */
    private String url_website;
    private String url_yelp;
    private String url_google;
    private String url_twitter;
    private String url_tiktok;
    private String url_snap;
    private String url_instagram;
    private String url_facebook;
    private String referred_by;
    private String url_linkedin;
    /**
     * Token and key fields are held as plain Strings like the profile fields. This class does not
     * override toString, so printing a User shows only the class name and hash code.
     */
    private String token_linkedin;
    private String token_twitter_c_key;
    private String token_twitter_c_secret;
    private String token_twitter_a;
    private String token_twitter_a_secret;
    /**
     * api_key is the last constructor argument; the fields declared below it are set only through
     * setters.
     */
    private String api_key;
    private String address2;
    /**
     * Despite the is_ prefix these are Strings, not booleans. Their getters are named getIs_...,
     * so bean tools expose the properties as is_email_confirmed_code and is_phone_confirmed_code.
     */
    private String is_email_confirmed_code;
    private String is_phone_confirmed_code;
    private String license_no;
    private String twilio_voice_message;
    private String twilio_voice_forward_phone;
    private String stripe_key;
    private String stripe_key_pub;
    /**
     * stripe_fee is the only BigDecimal here; compare it with compareTo, since equals treats 2.9
     * and 2.90 as different.
     */
    private BigDecimal stripe_fee;
    private String sendgrid_key;
    private String sendgrid_email;
    private String wallet_id_private;
    private String wallet_id_public;
    private String wallet_id_active_nft_id;
    private String language;
    /**
     * ts and lastModified are java.util.Date references, stored and returned without copying.
     */
    private Date ts;
    private Date lastModified;

    /**
     * Leaves every String and Date field null, id 0 and stripe_fee null, so the object can be
     * filled setter by setter.
     */
    public User() {
        // Default constructor
    }

    /**
     * Argument order matches UserDao.populateUser: latitude comes before longitude. The fields
     * outside the 33 arguments keep their defaults until set.
     */
    public User(String firstName, String middleInitial, String lastName, String email, String phone,
                String username, String password, String ogId, String address, String city, String state,
                String zipcode, String addresslat, String addresslng, String business_type,
                String business_name, String invoice_terms, String url_website, String url_yelp,
                String url_google, String url_twitter, String url_tiktok, String url_snap,
                String url_instagram, String url_facebook, String referred_by, String url_linkedin,
                String token_linkedin, String token_twitter_c_key, String token_twitter_c_secret,
                String token_twitter_a, String token_twitter_a_secret, String api_key) {
        // All 33 parameters are Strings, so passing two in the wrong order, for example city and
        // state, compiles and silently swaps the fields.
        this.firstName = firstName;
        this.middleInitial = middleInitial;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.username = username;
        // Stored exactly as passed, with no hashing in this constructor.
        this.password = password;
        this.ogId = ogId;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipcode = zipcode;
        // addresslat and addresslng are assigned independently, so one can be set while the other
        // is null.
        this.addresslat = addresslat;
        this.addresslng = addresslng;
        this.business_type = business_type;
        this.business_name = business_name;
        this.invoice_terms = invoice_terms;
        this.url_website = url_website;
        this.url_yelp = url_yelp;
        this.url_google = url_google;
        this.url_twitter = url_twitter;
        this.url_tiktok = url_tiktok;
        this.url_snap = url_snap;
        this.url_instagram = url_instagram;
        this.url_facebook = url_facebook;
        this.referred_by = referred_by;
        this.url_linkedin = url_linkedin;
        this.token_linkedin = token_linkedin;
        this.token_twitter_c_key = token_twitter_c_key;
        this.token_twitter_c_secret = token_twitter_c_secret;
        this.token_twitter_a = token_twitter_a;
        this.token_twitter_a_secret = token_twitter_a_secret;
        this.api_key = api_key;
    }

    /**
     * Returns 0 until setId is called, because the constructor never sets it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public void setMiddleInitial(String middleInitial) {
        this.middleInitial = middleInitial;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns whatever was last stored, plain or hashed; the class keeps no flag saying which.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Replaces the value with no check and no hashing, so a null or empty password is accepted.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getOgId() {
        return ogId;
    }

    public void setOgId(String ogId) {
        this.ogId = ogId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Returns the stored text untouched, for example "37.77" rather than a number.
     */
    public String getAddresslat() {
        return addresslat;
    }

    public void setAddresslat(String addresslat) {
        this.addresslat = addresslat;
    }

    public String getAddresslng() {
        return addresslng;
    }

    public void setAddresslng(String addresslng) {
        this.addresslng = addresslng;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getInvoice_terms() {
        return invoice_terms;
    }

    public void setInvoice_terms(String invoice_terms) {
        this.invoice_terms = invoice_terms;
    }

    public String getUrl_website() {
        return url_website;
    }

    public void setUrl_website(String url_website) {
        this.url_website = url_website;
    }

    public String getUrl_yelp() {
        return url_yelp;
    }

    public void setUrl_yelp(String url_yelp) {
        this.url_yelp = url_yelp;
    }

    public String getUrl_google() {
        return url_google;
    }

    public void setUrl_google(String url_google) {
        this.url_google = url_google;
    }

    public String getUrl_twitter() {
        return url_twitter;
    }

    public void setUrl_twitter(String url_twitter) {
        this.url_twitter = url_twitter;
    }

    public String getUrl_tiktok() {
        return url_tiktok;
    }

    public void setUrl_tiktok(String url_tiktok) {
        this.url_tiktok = url_tiktok;
    }

    public String getUrl_snap() {
        return url_snap;
    }

    public void setUrl_snap(String url_snap) {
        this.url_snap = url_snap;
    }

    public String getUrl_instagram() {
        return url_instagram;
    }

    public void setUrl_instagram(String url_instagram) {
        this.url_instagram = url_instagram;
    }

    public String getUrl_facebook() {
        return url_facebook;
    }

    public void setUrl_facebook(String url_facebook) {
        this.url_facebook = url_facebook;
    }

    public String getReferred_by() {
        return referred_by;
    }

    public void setReferred_by(String referred_by) {
        this.referred_by = referred_by;
    }

    public String getUrl_linkedin() {
        return url_linkedin;
    }

    public void setUrl_linkedin(String url_linkedin) {
        this.url_linkedin = url_linkedin;
    }

    public String getToken_linkedin() {
        return token_linkedin;
    }

    public void setToken_linkedin(String token_linkedin) {
        this.token_linkedin = token_linkedin;
    }

    public String getToken_twitter_c_key() {
        return token_twitter_c_key;
    }

    public void setToken_twitter_c_key(String token_twitter_c_key) {
        this.token_twitter_c_key = token_twitter_c_key;
    }

    public String getToken_twitter_c_secret() {
        return token_twitter_c_secret;
    }

    public void setToken_twitter_c_secret(String token_twitter_c_secret) {
        this.token_twitter_c_secret = token_twitter_c_secret;
    }

    public String getToken_twitter_a() {
        return token_twitter_a;
    }

    public void setToken_twitter_a(String token_twitter_a) {
        this.token_twitter_a = token_twitter_a;
    }

    public String getToken_twitter_a_secret() {
        return token_twitter_a_secret;
    }

    public void setToken_twitter_a_secret(String token_twitter_a_secret) {
        this.token_twitter_a_secret = token_twitter_a_secret;
    }

    /**
     * api_key is returned as the stored String, with no masking.
     */
    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getIs_email_confirmed_code() {
        return is_email_confirmed_code;
    }

    /**
     * Stores the code as given; nothing here compares it to an entered code or clears it.
     */
    public void setIs_email_confirmed_code(String is_email_confirmed_code) {
        this.is_email_confirmed_code = is_email_confirmed_code;
    }

    public String getIs_phone_confirmed_code() {
        return is_phone_confirmed_code;
    }

    public void setIs_phone_confirmed_code(String is_phone_confirmed_code) {
        this.is_phone_confirmed_code = is_phone_confirmed_code;
    }

    public String getLicense_no() {
        return license_no;
    }

    public void setLicense_no(String license_no) {
        this.license_no = license_no;
    }

    public String getTwilio_voice_message() {
        return twilio_voice_message;
    }

    public void setTwilio_voice_message(String twilio_voice_message) {
        this.twilio_voice_message = twilio_voice_message;
    }

    public String getTwilio_voice_forward_phone() {
        return twilio_voice_forward_phone;
    }

    /**
     * twilio_voice_forward_phone is a separate String from phone, so setting one leaves the other
     * unchanged.
     */
    public void setTwilio_voice_forward_phone(String twilio_voice_forward_phone) {
        this.twilio_voice_forward_phone = twilio_voice_forward_phone;
    }

    public String getStripe_key() {
        return stripe_key;
    }

    /**
     * The fields from stripe_key to sendgrid_email are independent: setting one does not clear or
     * check another.
     */
    public void setStripe_key(String stripe_key) {
        this.stripe_key = stripe_key;
    }

    public String getStripe_key_pub() {
        return stripe_key_pub;
    }

    public void setStripe_key_pub(String stripe_key_pub) {
        this.stripe_key_pub = stripe_key_pub;
    }

    public BigDecimal getStripe_fee() {
        return stripe_fee;
    }

    /**
     * BigDecimal is immutable, so the shared reference cannot change after it is stored.
     */
    public void setStripe_fee(BigDecimal stripe_fee) {
        this.stripe_fee = stripe_fee;
    }

    public String getSendgrid_key() {
        return sendgrid_key;
    }

    public void setSendgrid_key(String sendgrid_key) {
        this.sendgrid_key = sendgrid_key;
    }

    public String getSendgrid_email() {
        return sendgrid_email;
    }

    public void setSendgrid_email(String sendgrid_email) {
        this.sendgrid_email = sendgrid_email;
    }

    public String getWallet_id_private() {
        return wallet_id_private;
    }

    /**
     * The three wallet fields are set separately, and nothing here ties wallet_id_active_nft_id to
     * the other two.
     */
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

    public String getLanguage() {
        return language;
    }

    /**
     * language is free text; no locale code format is checked.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getTs() {
        return ts;
    }

    /**
     * Keeps the caller's Date object, so a later setTime on that object changes this user's ts.
     */
    public void setTs(Date ts) {
        this.ts = ts;
    }

    /**
     * Returns the stored Date itself, so mutating the result alters lastModified here.
     */
    public Date getLastModified() {
        return lastModified;
    }

    /**
     * None of the other setters updates lastModified; it changes only through this call.
     */
    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }
}
