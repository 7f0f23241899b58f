package com.evravan.jewelflowpro.common.models;

/**
 * One cart session of the signed-in user: its server id and its name.
 */
public class CartSessionItem {
    public String id;
    public String session_name;

    public String getId() {
        return id;
    }

    public String getSession_name() {
        return session_name;
    }
}
