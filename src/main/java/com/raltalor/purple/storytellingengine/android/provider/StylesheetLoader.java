/*
 * Loads one stylesheet when the loader is constructed, using the stylesheet path and content
 * provider from the engine config, and keeps the parsed CSSOMParser result. getStyle then scans
 * the style rules in order and returns the declaration of the first rule whose selector is either
 * exactly the element name with no state, or "element.state". Any missing path, open failure or
 * parse failure is only logged, which leaves stylesheet null, and every later getStyle call then
 * returns null.
 */
package com.raltalor.purple.storytellingengine.android.provider;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.steadystate.css.parser.CSSOMParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.css.sac.InputSource;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;

/**
 * Provides access to CSS styles.
 */
public class StylesheetLoader {

    private static final Logger LOG = LoggerFactory.getLogger(StylesheetLoader.class);

    private CSSStyleSheet stylesheet;

    /**
     * Constructs a new instance of {@link StylesheetLoader}.
     *
     * @param engine The Storytelling engine.
     */
    public StylesheetLoader(StorytellingInstance engine) {
        ContentProvider contentProvider = engine.getConfig().getContentProvider();
        String path = engine.getConfig().getStylesheetPath();
        // A missing or empty path is not an error; the loader simply keeps no stylesheet.
        if (!TextUtils.isEmpty(path) && contentProvider.exists(path)) {
            try {
                loadStylesheet(contentProvider.open(path));
            } catch (IOException e) {
                LOG.error("Could not set stylesheet: {}", e.getMessage());
            }
        }
    }

    /**
     * Returns the style for the given element and state in the loaded stylesheet.
     *
     * @param element The element.
     * @param state The state.
     * @return The style for the given element and state.
     */
    public CSSStyleDeclaration getStyle(String element, String state) {
        return findStyle(stylesheet, element, state);
    }

    private CSSStyleDeclaration findStyle(@Nullable final CSSStyleSheet stylesheet, final String element, final String state) {
        if (stylesheet != null) {
            CSSRuleList cssRules = stylesheet.getCssRules();
            final int length = cssRules.getLength();
            // Rules are checked in document order and the first match wins, so a later rule with
            // the same selector is never returned.
            for (int i = 0; i < length; i++) {
                CSSRule rule = cssRules.item(i);
                // Rules that are not plain style rules are skipped without being inspected.
                if (rule.getType() == CSSRule.STYLE_RULE) {
                    CSSStyleRule styleRule = (CSSStyleRule) rule;
                    CSSStyleDeclaration style = matchSelector(element, state, styleRule);
                    if (style != null) {
                        return style;
                    }
                }
            }
        }
        return null;
    }

    private CSSStyleDeclaration matchSelector(final String element, final String state, final CSSStyleRule rule) {
        CSSStyleDeclaration style = null;
        String selector = rule.getSelectorText();
        // A bare selector matches only when no state is asked for: element "button" with a null or
        // empty state matches "button", but with state "pressed" it needs a "button.pressed" rule.
        if (selector.equals(element) && TextUtils.isEmpty(state)) {
            style = rule.getStyle();
        } else if (selector.contains(".")) {
            // Splitting "button.pressed" gives ["button", "pressed"]. A selector with more dots,
            // such as "a.b.c", gives three tokens and is rejected.
            String[] selectorTokens = selector.split("\\.");
            if (selectorTokens.length == 2) {
                if (selectorTokens[0].equals(element) && selectorTokens[1].equals(state)) {
                    style = rule.getStyle();
                }
            }
        }
        return style;
    }

    private void loadStylesheet(InputStream inputStream) {
        try {
            // The stream is decoded as UTF-8. On a parse IOException the stylesheet field keeps
            // its previous value.
            stylesheet = parseStylesheet(new InputStreamReader(inputStream, "UTF-8"));
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
        } finally {
            // The stream is closed whether or not parsing succeeds, because the constructor hands
            // ownership of the stream to this method.
            IOUtils.closeQuietly(inputStream);
        }
    }

    private CSSStyleSheet parseStylesheet(Reader reader) throws IOException {
        InputSource source = new InputSource(reader);
        CSSOMParser parser = new CSSOMParser();
        return parser.parseStyleSheet(source, null, null);
    }

}
