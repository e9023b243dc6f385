package com.raltalor.purple.storytellingengine.android.widget.pdf;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * Model of a PDF widget: the PDF file of the content whose page fills the frame. When it
 * generates its own thumbnail, the widget named as its thumbnail widget is not needed.
 */
public class PdfWidget extends STWidget {

    private String contentUrl;

    private boolean generateThumbnail;

    private String thumbnailWidgetId;

    @Override
    public String getType() {
        return "pdf";
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public boolean isGenerateThumbnail() {
        return generateThumbnail;
    }

    public void setGenerateThumbnail(boolean generateThumbnail) {
        this.generateThumbnail = generateThumbnail;
    }

    public String getThumbnailWidgetId() {
        return thumbnailWidgetId;
    }

    public void setThumbnailWidgetId(String thumbnailWidgetId) {
        this.thumbnailWidgetId = thumbnailWidgetId;
    }
}
