package com.valnetor.mysql;

import java.sql.Timestamp;

/**
 * Plain holder for one row of image_repository, as read and written by ImageRepositoryDAO.
 */
public class ImageRepository {
    private int id;
    private String filename;
    private String fileType;
    private int fileSize;
    private Timestamp uploadDate;
    private String username;
    private int orderId;
    /**
     * Written by ImageRepositoryDAO.insert but not read back by selectByUsernameAndOrderId.
     */
    private String client_request_key;
    private String description;
    /**
     * CreateInvoice shows only images whose type is "before" or "after".
     */
    private String type;

    public ImageRepository() {
        // Default constructor
    }

    /**
     * The stored type as it goes into a caption: an empty string when no type is stored, so the
     * caption never shows "null".
     */
    public String getType_display() {
        if (type == null) {
            return "";
        }
        return type;
    }

    /**
     * The stored description as it goes into a caption: an empty string when no description is
     * stored, so the caption never shows "null".
     */
    public String getDescription_display() {
        if (description == null) {
            return "";
        }
        return description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public Timestamp getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(Timestamp uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getClient_request_key() {
        return client_request_key;
    }

    public void setClient_request_key(String client_request_key) {
        this.client_request_key = client_request_key;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
