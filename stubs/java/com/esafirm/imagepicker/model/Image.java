package com.esafirm.imagepicker.model;

/**
 * Stand-in for esafirm android-image-picker's Image (the library is not served by the registries
 * here): one picked image file.
 */
public class Image {
    private final long id;
    private final String name;
    private final String path;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
