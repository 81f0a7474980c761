/*
 * Serializable holder for a note: a flag telling text from photo content, an area name, the
 * content text, an isarea string, latitude and longitude as strings, and a photos string, each
 * with a plain getter and setter.
 */
package com.melmevio.go.bean.account;

import java.io.Serializable;

public class NoteBean implements Serializable {
    /**
     * Defaults to false. Its accessors are isTextOrPhoto and setTextOrPhoto, so under the JavaBean
     * convention its property name is textOrPhoto.
     */
    private boolean isTextOrPhoto;
    private String area_nam;
    private String contents;
    private String isarea;
    /**
     * Coordinates are stored as strings; nothing here parses them or checks their range.
     */
    private String latitude;

    public boolean isTextOrPhoto() {
        return isTextOrPhoto;
    }

    public void setTextOrPhoto(boolean textOrPhoto) {
        isTextOrPhoto = textOrPhoto;
    }

    public String getArea_nam() {
        return area_nam;
    }

    public String getContents() {
        return contents;
    }

    public String getIsarea() {
        return isarea;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhotos() {
        return photos;
    }

    private String longitude;
    private String photos;

    public void setArea_nam(String area_nam) {
        this.area_nam = area_nam;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setIsarea(String isarea) {
        this.isarea = isarea;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }
}
