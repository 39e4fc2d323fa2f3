package com.valnetor.mysql;

import java.sql.Timestamp;

/**
 * Plain holder for one row of hrn.templates, as read and written by TemplateDao.
 */
public class Template {
    private int id;
    private String name;
    private String subject;
    private String message;
    private String attachments;
    private Timestamp created;
    private Timestamp lastUpdate;
    private boolean isActive;
    private boolean isPublic;
    private String username;
    private String messageQuickView;

    public Template() {
        // Default constructor
    }

    /**
     * Argument order matches TemplateDao.getPublicTemplateBySubject. Swapping two of the Strings
     * or the two booleans still compiles but silently swaps fields.
     */
    public Template(int id, String name, String subject, String message, String attachments,
                    Timestamp created, Timestamp lastUpdate, boolean isActive, boolean isPublic,
                    String username, String messageQuickView) {
        this.id = id;
        this.name = name;
        this.subject = subject;
        this.message = message;
        this.attachments = attachments;
        this.created = created;
        this.lastUpdate = lastUpdate;
        this.isActive = isActive;
        this.isPublic = isPublic;
        this.username = username;
        this.messageQuickView = messageQuickView;
    }

    /**
     * Returns a new sample Template with fixed values and both dates set to the moment of the
     * call; this object itself is left unchanged. The id is 0, since addTemplate does not write
     * it.
     */
    public Template createTestTemplate() {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        return new Template(
                0, "Test Template", "Test Subject", "This is a test message.", "",
                now, now, true, true, "Test1234", "This is a test...");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public Timestamp getCreated() {
        return created;
    }

    public void setCreated(Timestamp created) {
        this.created = created;
    }

    public Timestamp getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Timestamp lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessageQuickView() {
        return messageQuickView;
    }

    public void setMessageQuickView(String messageQuickView) {
        this.messageQuickView = messageQuickView;
    }

}
