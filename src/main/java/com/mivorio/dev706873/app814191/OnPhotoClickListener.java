package com.mivorio.dev706873.app814191;

/**
 * Receives a tap on a photo of the index.
 */
public interface OnPhotoClickListener {
    void openPhotoDetail(int position);
}
