/*
 * Wraps one PhotoInfo set at construction; getPhoto returns that same reference.
 */
package com.prinodor.monitor.model;

import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;

public class PhotoWrapper {
    PhotoInfo photo;

    public PhotoWrapper(PhotoInfo photo) {
        this.photo = photo;
    }

    public PhotoInfo getPhoto() {
        return photo;
    }
}
