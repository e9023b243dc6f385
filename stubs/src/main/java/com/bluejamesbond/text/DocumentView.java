/*
 * Stand-in for the unserved TextJustify library com.bluejamesbond.text: a scrolling view that shows
 * its text in an android TextView. Paragraphs marked with a JustifiedSpan turn on the TextView's
 * inter-word justification. After each setText() the progress listener hears onStart() and, once
 * the text is laid out, onProgressUpdate(1) and onFinish().
 */
package com.bluejamesbond.text;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.Executor;

import com.bluejamesbond.text.style.JustifiedSpan;

public class DocumentView extends ScrollView {

    public enum CacheConfig {
        NO_CACHE
    }

    public interface ILayoutProgressListener {

        void onStart();

        void onProgressUpdate(float progress);

        void onCancelled();

        void onFinish();
    }

    private final TextView textView;

    private final IDocumentLayout layout;

    private CacheConfig cacheConfig = CacheConfig.NO_CACHE;

    private ILayoutProgressListener layoutProgressListener;

    private boolean layoutPending;

    public DocumentView(final Context context) {
        this(context, null);
    }

    public DocumentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout = new IDocumentLayout(textView);
    }

    /**
     * Text is laid out by the TextView on the main thread here, so no measuring executor is used.
     */
    public void setMeasureTaskExecutor(final Executor executor) {
    }

    public IDocumentLayout getLayout() {
        return layout;
    }

    public IDocumentLayout.LayoutParams getDocumentLayoutParams() {
        return layout.getLayoutParams();
    }

    public void setCacheConfig(final CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void setOnLayoutProgressListener(final ILayoutProgressListener listener) {
        this.layoutProgressListener = listener;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(final CharSequence text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final boolean justified = text instanceof Spanned
                    && ((Spanned) text).getSpans(0, text.length(), JustifiedSpan.class).length > 0;
            textView.setJustificationMode(justified ? Layout.JUSTIFICATION_MODE_INTER_WORD : Layout.JUSTIFICATION_MODE_NONE);
        }
        textView.setText(text);
        layoutPending = true;
        if (layoutProgressListener != null) {
            layoutProgressListener.onStart();
        }
        requestLayout();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutPending) {
            layoutPending = false;
            if (layoutProgressListener != null) {
                layoutProgressListener.onProgressUpdate(1f);
                layoutProgressListener.onFinish();
            }
        }
    }
}
