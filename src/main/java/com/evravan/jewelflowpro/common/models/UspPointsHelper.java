package com.evravan.jewelflowpro.common.models;

/**
 * One USP (unique selling point) card: its image file, title and description.
 */
public class UspPointsHelper {
    private String usp_img, title, description;

    public String getUsp_img() {
        return usp_img;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
