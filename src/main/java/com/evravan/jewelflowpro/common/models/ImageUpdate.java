package com.evravan.jewelflowpro.common.models;

/**
 * A product image replaced from the app: the product id, the new image's name and its paths.
 */
public class ImageUpdate {
    private String id, image_name, path_small, path_large, path_zoom;

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public void setPath_small(String path_small) {
        this.path_small = path_small;
    }

    public void setPath_large(String path_large) {
        this.path_large = path_large;
    }

    public void setPath_zoom(String path_zoom) {
        this.path_zoom = path_zoom;
    }
}
