package com.calvotra.dualsimcardinfo.model;

/**
 * One SIM phonebook entry: its name as title and its number as description.
 */
public class ContactItem {
    public String title;
    public String description;

    public ContactItem(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
