/*
 * Serializable description of one picked image or grid placeholder: paths, name, id, size,
 * position and flags for video and chosen state. Two instances count as equal when their photo
 * paths match, so list lookups such as contains and remove treat the same file as one item.
 */
package com.prinodor.monitor.ui.mine.company.photo;

import android.text.TextUtils;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private String photoPath;
    private String thumbPath;
    private String name;
    private boolean video;
    private int photoId;
    private int height;
    private int width;
    /**
     * Chosen state read through isChosen and set through setChosen.
     */
    private boolean isChoose;
    private int position;

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "PhotoInfo{" +
                "height=" + height +
                ", photoId=" + photoId +
                ", photoPath='" + photoPath + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", width=" + width +
                ", isChoose=" + isChoose +
                ", position=" + position +
                ", name='" + name + '\'' +
                ", isVideo=" + video +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChosen() {
        return isChoose;
    }

    public void setChosen(boolean chosen) {
        isChoose = chosen;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    /**
     * Compares the photo path only, ignoring id and every other field. Two instances with null
     * paths are equal, since TextUtils.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if (o != null && o instanceof PhotoInfo) {
            PhotoInfo info = (PhotoInfo) o;
            if (info != null) {
                flag = TextUtils.equals(info.getPhotoPath(), this.getPhotoPath());
            }
        }
        return flag;
    }
}
