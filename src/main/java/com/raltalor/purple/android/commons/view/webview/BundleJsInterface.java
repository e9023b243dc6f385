/*
 * Exposes a ContentBundle to JavaScript in a WebView. getPages builds a JSON array from the
 * bundle's index contents, and getToc builds one from its navigation nodes; both return the array
 * as a string for the bridge. Each element comes from a private static converter that copies
 * fields under fixed keys. Localized titles, sections and descriptions are resolved through
 * BundleLoader.localizedValue. The bundle given at construction is the only state, and every call
 * reads it again.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.webkit.JavascriptInterface;

import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.bundle.SharingProperties;
import com.raltalor.purple.android.kiosk.purple.model.JsonHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleJsInterface
{

    private final ContentBundle bundle;

    public BundleJsInterface(ContentBundle bundle)
    {
        this.bundle = bundle;
    }

    @JavascriptInterface
    public String getPages()
    {
        // Array order follows the index's content list, so element 0 describes the first content
        // entry.
        List<Content> contents = bundle.getIndex().getContents();
        JSONArray array = new JSONArray();
        for (Content content : contents)
        {
            array.put(contentToJson(content));
        }
        return array.toString();
    }

    @JavascriptInterface
    public String getToc()
    {
        String result;
        Navigation navigation = BundleLoader.findNavigation(bundle);
        // A bundle without navigation yields "[]" rather than null, so the page script can always
        // parse the result as an array.
        if (navigation != null)
        {
            List<NavigationNode> navigationNodes = navigation.getNavigationNodes();
            JSONArray array = new JSONArray();
            for (NavigationNode node : navigationNodes)
            {
                array.put(navigationNodeToJson(node));
            }
            result = array.toString();
        }
        else
        {
            result = new JSONArray().toString();
        }
        return result;
    }

    private static JSONObject contentToJson(Content content)
    {
        JSONObject object = new JSONObject();
        // JSONObject.put declares the checked JSONException, so this block catches it and rethrows
        // it unchecked as IllegalStateException.
        try
        {
            JsonHelper.putString(object, "id", content.getId());
            object.put("pageIndex", content.getPageIndex());
            object.put("pageNumber", content.getPageNumber());
            JsonHelper.putString(object, "pageLabel", content.getPageLabel());
            JsonHelper.putString(object, "title", BundleLoader.localizedValue(content.getTitles()));
            // The shortTitle key is filled from the localized sections, not from a title getter.
            JsonHelper.putString(object, "shortTitle", BundleLoader.localizedValue(content.getSections()));
            JsonHelper.putString(object, "alias", content.getAlias());
            // The showPurchaseSuggestion key is fed from isPreviewContent, so the key and the
            // getter differ in name.
            object.put("showPurchaseSuggestion", content.isPreviewContent());
            object.put("placeholder", content.isPlaceholder());
            object.put("excludeFromPaging", content.isExcludeFromPaging());
            JsonHelper.putString(object, "thumbnailURL", content.getThumbnailUrl());
            SharingProperties sharing = content.getSharing();
            // Without sharing properties, sharingEnabled is false and sharingText and sharingURL
            // still go through JsonHelper.putString, with null values.
            if (sharing != null)
            {
                object.put("sharingEnabled", true);
                JsonHelper.putString(object, "sharingText", sharing.getText());
                JsonHelper.putString(object, "sharingURL", sharing.getExternalUrl());
            }
            else
            {
                object.put("sharingEnabled", false);
                JsonHelper.putString(object, "sharingText", (String) null);
                JsonHelper.putString(object, "sharingURL", (String) null);
            }
            JsonHelper.putString(object, "customData", content.getCustomData());
        }
        catch (JSONException e)
        {
            throw new IllegalStateException("Could not convert Content to JSON");
        }
        return object;
    }

    private static JSONObject navigationNodeToJson(NavigationNode node)
    {
        // JsonHelper.putString declares no checked JSONException, so, unlike contentToJson, this
        // method needs no try block.
        JSONObject object = new JSONObject();
        JsonHelper.putString(object, "pageId", node.getPageId());
        JsonHelper.putString(object, "pageAlias", node.getPageAlias());
        JsonHelper.putString(object, "title", BundleLoader.localizedValue(node.getTitles()));
        JsonHelper.putString(object, "section", BundleLoader.localizedValue(node.getSections()));
        JsonHelper.putString(object, "shortTitle", node.getShortTitle());
        JsonHelper.putString(object, "teaser", BundleLoader.localizedValue(node.getDescriptions()));
        JsonHelper.putString(object, "thumbnailURL", node.getIconUrl());
        return object;
    }
}
