package com.raltalor.purple.android.app.purple.connect.composer.bonjour;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Lists the found Composer services, one name per row.
 */
public class ComposerServiceAdapter extends ArrayAdapter<ComposerServiceItem> {

    public ComposerServiceAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
