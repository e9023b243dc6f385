package com.raltalor.purple.storytellingengine.android.widget.image;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * Model of an image widget: the image file of the content that fills its frame.
 */
public class ImageWidget extends STWidget {

    private String imageUrl;

    @Override
    public String getType() {
        return "image";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
