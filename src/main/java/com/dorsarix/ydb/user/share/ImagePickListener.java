/*
 * Receives each picked image path, adds it to the activity's image list and refreshes the grid.
 */
package com.dorsarix.ydb.user.share;

import com.dorsarix.ydb.user.ImagePicker;

class ImagePickListener implements ImagePicker.OnImageSelectedListener {
    final CreateShareActivity activity;

    ImagePickListener(CreateShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSelected(String imgPath) {
        // Inserts before the last entry, the placeholder, so it stays last: [a, add:] becomes [a,
        // b, add:].
        activity.imagePaths.add(activity.imagePaths.size() - 1, imgPath);
        activity.adapter.notifyDataSetChanged();
    }
}
