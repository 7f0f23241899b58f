/*
 * One order status choice with an id, a name and an isSelected flag kept as text. Only the id can
 * be read back.
 */
package com.evravan.jewelflowpro.common.models;

public class KamOrderStatus {
    private String id, order_status, isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
