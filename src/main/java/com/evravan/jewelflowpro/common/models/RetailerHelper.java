/*
 * Holds one retailer's id, name, inventory status, design display flag and contact person, all as
 * strings behind plain getters and setters.
 */
package com.evravan.jewelflowpro.common.models;

public class RetailerHelper {

    /**
     * Every field starts as an empty string, so getters return "" rather than null on a fresh
     * object; a setter given null does store null.
     */
    private String id = "";
    private String name = "";
    private String inventory_status = "";
    private String show_design = "";
    private String contact_person_nam="";
    private String contact_person_number="";

    public String getContact_person_nam() {
        return contact_person_nam;
    }

    public void setContact_person_nam(String contact_person_nam) {
        this.contact_person_nam = contact_person_nam;
    }

    public String getContact_person_number() {
        return contact_person_number;
    }

    public void setContact_person_number(String contact_person_number) {
        this.contact_person_number = contact_person_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInventory_status() {
        return inventory_status;
    }

    public void setInventory_status(String inventory_status) {
        this.inventory_status = inventory_status;
    }

    public String getShow_design() {
        return show_design;
    }

    public void setShow_design(String show_design) {
        this.show_design = show_design;
    }
}
