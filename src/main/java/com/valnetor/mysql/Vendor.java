package com.valnetor.mysql;

/**
 * Plain holder for the id and name of a vendors row, as ExpenseDao reads them.
 */
public class Vendor {
    private int id;
    private String name;

    public Vendor() {
        // Default constructor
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

}
