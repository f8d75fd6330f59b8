/*
 * One album of photos: the MediaStore bucket id (0 for the all-images folder), its display name, a
 * cover photo and the photo list that queryFolders fills.
 */
package com.prinodor.monitor.ui.mine.company.photo;

import java.io.Serializable;
import java.util.List;

public class PhotoFolder implements Serializable {
    private int id;
    private String name;
    /**
     * The first photo added, which is the newest because of the query's sort order.
     */
    private PhotoInfo cover;
    private List<PhotoInfo> photos;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PhotoInfo getCover() {
        return cover;
    }

    public void setCover(PhotoInfo cover) {
        this.cover = cover;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }
}
