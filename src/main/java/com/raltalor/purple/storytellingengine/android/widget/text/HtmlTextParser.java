/*
 * Turns an HTML fragment into styled Android text. parse creates a TagSoup SAX reader and a new
 * HtmlSpanBuilder. The builder receives the parse events and appends whitespace-collapsed text to
 * one SpannableStringBuilder. It tracks each supported open tag with a zero-length marker span,
 * and when the tag closes, swaps that marker for real style spans over the text written since it
 * opened. Class attributes on p, span and a are resolved through the stylesheet loader into spans
 * that are queued and set at end of document. After parsing, paragraph spans are trimmed, and tags
 * without built-in handling go to an optional TagHandler.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.bluejamesbond.text.style.CenterSpan;
import com.bluejamesbond.text.style.JustifiedSpan;
import com.bluejamesbond.text.style.LeftSpan;
import com.bluejamesbond.text.style.RightSpan;
import com.bluejamesbond.text.style.TextAlignmentSpan;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.provider.FontProvider;
import com.raltalor.purple.storytellingengine.android.provider.StylesheetLoader;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.widget.text.span.FontFamilySpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.FontSizeSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.LineHeightEmSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.LineHeightPxSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.LinkClickSpan;
import com.raltalor.purple.storytellingengine.android.widget.text.span.UrlSpan;
import org.w3c.dom.css.CSSStyleDeclaration;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Keeps the collaborators shared by every parse; each call to parse builds its own reader and
 * builder, so no parse state carries over between calls.
 */
public final class HtmlTextParser {

    private static final Logger LOG = LoggerFactory.getLogger(HtmlTextParser.class);

    private final Context context;
    private final FontProvider fontProvider;
    private final StylesheetLoader resourceProvider;
    private final StorytellingInstance settings;

    /**
     * Passed to every builder created by parse; while it is null, tags without built-in handling
     * are ignored on both open and close.
     */
    private TagHandler tagHandler;

    /**
     * settings must be non-null, because the builder reads its config while being constructed and
     * hands it to every link click span; the stylesheet loader is consulted whenever a classed p
     * or span, or any non-empty link, closes.
     */
    public HtmlTextParser(@Nonnull final Context context, @Nonnull final FontProvider fontProvider, final StylesheetLoader resourceProvider, final StorytellingInstance settings) {
        this.context = context;
        this.fontProvider = fontProvider;
        this.resourceProvider = resourceProvider;
        this.settings = settings;
    }

    /**
     * Builds the result in a single pass. A reader that cannot be created, for example when the
     * TagSoup parser class is not on the classpath, is logged and rethrown unchecked.
     */
    public Spanned parse(final String html) {

        XMLReader reader;

        try {
            // The reader is chosen by class name, so the TagSoup parser is what turns loose HTML,
            // such as unclosed tags, into balanced start and end events.
            reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
        } catch (SAXException e) {
            LOG.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }

        // A fresh builder per call keeps the stacks, the queued spans and the text builder from
        // leaking into the next parse.
        return new HtmlSpanBuilder(context, fontProvider, html, resourceProvider, tagHandler, reader, settings).build();
    }

    /**
     * Extension point for tags the builder does not recognise. It receives the same Editable the
     * builder appends to, so it can insert text or set spans in place. It is called after the
     * parse-state stack has already been pushed or popped for that element.
     */
    public interface TagHandler {
        /**
         * Notified when a tag without built-in handling is opened or closed.
         *
         * @param opening <code>true</code> for an opening tag, <code>false</code> for a closing tag
         * @param tag     the local name of the tag
         * @param output  the text built so far
         * @param reader  the reader that is parsing the markup
         */
        void handleUnknownTag(boolean opening, final String tag, Editable output, XMLReader reader);
    }

    /**
     * SAX content handler that does the conversion. It is meant for one build call, since its text
     * builder is created in the constructor and is only ever appended to.
     */
    static class HtmlSpanBuilder implements ContentHandler {

        /**
         * Relative sizes for h1 to h6, indexed by heading digit minus one, so h1 gets 1.5 and h6
         * keeps the normal size of 1.
         */
        private static final float FONT_SCALES[] = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};
        /**
         * Names of the open ul and ol elements, innermost on top; the top decides whether an li is
         * numbered or bulleted, and the stack size sets the list indentation.
         */
        private final Stack<String> tagStack = new Stack<String>();
        /**
         * One counter per open ol, holding the number the next li in that list will print.
         */
        private final Stack<Integer> listCounters = new Stack<Integer>();
        /**
         * One ParseState per open element of any kind, pushed in openElement and popped in
         * closeElement; characters only ever consults the top entry.
         */
        private final Stack<ParseState> stateStack = new Stack<ParseState>();
        /**
         * Stylesheet spans waiting to be set; they are held until endDocument, so they are added
         * after every span that was set directly while parsing.
         */
        private final LinkedList<StyledRange> spanRanges = new LinkedList<StyledRange>();
        private final StylesheetLoader resourceProvider;
        private final SpannableStringBuilder builder;
        /**
         * Read once from the config; when true, named anchors also get a background color when
         * their a tag closes.
         */
        private final boolean useLinkColor;
        private final XMLReader reader;
        private final String html;
        private final TagHandler tagHandler;
        private final Context context;
        private final FontProvider fontProvider;
        private final StorytellingInstance settings;

        HtmlSpanBuilder(Context context, FontProvider fontProvider, String html, StylesheetLoader resourceProvider, TagHandler tagHandler, XMLReader reader, StorytellingInstance settings) {
            this.context = context;
            this.fontProvider = fontProvider;
            this.html = html;
            this.resourceProvider = resourceProvider;
            this.builder = new SpannableStringBuilder();
            this.tagHandler = tagHandler;
            this.reader = reader;
            this.settings = settings;
            this.useLinkColor = settings.getConfig().isAnchorHighlightingEnabled();
        }

        @Override
        public void setDocumentLocator(final Locator locator) {
            // no-op
        }

        @Override
        public void startDocument() throws SAXException {
            // no-op
        }

        @Override
        public void endDocument() throws SAXException {
            // Apply the style spans collected during parsing, in reverse order of collection.
            final int size = spanRanges.size();
            // Ranges are queued as elements close, so inner elements are queued before the
            // elements around them; walking backwards sets an outer element's spans before its
            // inner ones.
            for (int i = size - 1; i >= 0; i--) {
                final StyledRange range = spanRanges.get(i);
                builder.setSpan(range.getSpan(), range.getStart(), range.getEnd(), range.getFlags());
            }
            // Clearing the queue means a second endDocument event cannot set the same spans twice.
            spanRanges.clear();
        }

        @Override
        public void startPrefixMapping(final String s, final String s1) throws SAXException {
            // no-op
        }

        @Override
        public void endPrefixMapping(final String s) throws SAXException {
            // no-op
        }

        @Override
        public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
            openElement(localName, attributes);
        }

        @Override
        public void endElement(final String uri, final String localName, final String qName) throws SAXException {
            closeElement(localName);
        }

        /**
         * Appends one chunk of element text after collapsing its whitespace, and uses the chunk to
         * update the whitespace state of the innermost open element.
         */
        @Override
        public void characters(final char[] ch, final int start, final int length) throws SAXException {
            final StringBuilder sb = new StringBuilder();
            final ArrayList<Integer> softHyphenIndexes = new ArrayList<Integer>();

            /*
             * Collapse runs of spaces and newlines into a single space; whitespace at the start of the text is dropped.
             */
            for (int i = 0; i < length; ++i) {
                final char currentCharacter = ch[i + start];
                // Only the space and newline characters count as whitespace here; tabs and other
                // whitespace are copied through unchanged.
                if (currentCharacter == ' ' || currentCharacter == '\n') {
                    final char c;
                    // The previous character decides whether a space is needed: the last collapsed
                    // character of this chunk, else the last character already in the output, else
                    // a newline when the output is empty, which drops leading whitespace. Example:
                    // chunk "a \n b" gives "a b"; chunk " y" after output "x " gives just "y".
                    if (sb.length() == 0) {
                        if (builder.length() == 0) {
                            c = '\n';
                        } else {
                            c = builder.charAt(builder.length() - 1);
                        }
                    } else {
                        c = sb.charAt(sb.length() - 1);
                    }

                    if (c != ' ' && c != '\n') {
                        sb.append(' ');
                    }
                } else {
                    sb.append(currentCharacter);
                }

                if (currentCharacter == 0xAD) {
                    softHyphenIndexes.add(sb.length());
                }
            }


            boolean append = true;
            /*
             * A whitespace-only chunk inside an element is skipped unless it is longer than the first such chunk seen there.
             */
            if (!stateStack.isEmpty()) {
                ParseState state = stateStack.peek();
                // Any text, even whitespace, marks the element as having received text, so a child
                // element opened after it no longer clears collapsible.
                state.pendingText = false;

                // Lengths compared here are the raw chunk lengths before collapsing. Example:
                // whitespace-only chunks of 3 and then 2 characters are both dropped, while a
                // later one of 5 characters is appended, collapsed to at most one space.
                if (state.collapsible && sb.toString().trim().isEmpty()) {
                    if (state.lastLength < 0) {
                        state.lastLength = length;
                        append = false;
                    } else if (length <= state.lastLength) {
                        append = false;
                    }
                }
            }

            if (append) {
                builder.append(sb);
            }
        }

        @Override
        public void ignorableWhitespace(final char[] chars, final int i, final int i1) throws SAXException {
            // no-op
        }

        @Override
        public void processingInstruction(final String s, final String s1) throws SAXException {
            // no-op
        }

        @Override
        public void skippedEntity(final String name) throws SAXException {
            // no-op
        }

        /**
         * Runs the parse synchronously with this object as the handler, then normalises paragraph
         * spans. endDocument has already set the queued stylesheet spans by then, so they take
         * part in that pass too.
         */
        public Spanned build() {
            // Setup parsing
            reader.setContentHandler(this);

            // Both IO and SAX failures surface as unchecked exceptions, and the partly built text
            // is not returned.
            try {
                // Start parsing
                reader.parse(new InputSource(new StringReader(html)));
            } catch (final IOException e) {
                throw new RuntimeException(e);
            } catch (final SAXException e) {
                throw new RuntimeException(e);
            }

            /*
             * Trim paragraph spans that end in a double line break and drop spans that become empty.
             */
            for (final Object span : builder.getSpans(0, builder.length(), ParagraphStyle.class)) {
                /*
                 * Alignment and line-height spans are left as they are.
                 */
                if (span instanceof AlignmentSpan || span instanceof LineHeightEmSpan || span instanceof LineHeightPxSpan) {
                    continue;
                }
                // Every paragraph span that survives this pass is set again with SPAN_PARAGRAPH,
                // replacing the flags it was first set with.
                final int spanStart = builder.getSpanStart(span);
                int spanEnd = builder.getSpanEnd(span);

                /*
                 * Leave out the last of two trailing line breaks.
                 */
                if (spanEnd - 2 >= 0 && builder.charAt(spanEnd - 1) == '\n' && builder.charAt(spanEnd - 2) == '\n') {
                    // Example: a quote span over "abc\n\n" from 0 to 5 is shortened to end at 4,
                    // so it stops after the first newline. Only one character is removed, even
                    // when three or more newlines trail the span.
                    spanEnd--;
                }

                // The check above looks at characters before the span's start as well, so a
                // one-character span over "\n" at 4 to 5, with another newline at 3, shrinks to
                // zero length and is removed.
                if (spanEnd == spanStart) {
                    builder.removeSpan(span);
                } else {
                    builder.setSpan(span, spanStart, spanEnd, Spanned.SPAN_PARAGRAPH);
                }
            }

            return builder;
        }

        /**
         * Every element, known or not, pushes exactly one ParseState here, which keeps the pushes
         * paired with the pops in closeElement.
         */
        private void openElement(final String localName, final Attributes attributes) {
            // An element whose first content is a child element, with no text before it, stops
            // being collapsible, and from then on its whitespace-only chunks are all appended.
            if (!stateStack.isEmpty()) {
                final ParseState state = stateStack.peek();
                if (state.pendingText) {
                    state.pendingText = false;
                    state.collapsible = false;
                }
            }

            stateStack.push(new ParseState());

            // A br does its work on close, where closeElement appends the newline.
            if ("br".equalsIgnoreCase(localName)) {
                // no-op
            } else if ("p".equalsIgnoreCase(localName)) {
                ensureNewline();

                // Paragraph markers are created only for p elements with a class; a p without one
                // just gets line breaks.
                if (hasClassAttr(attributes)) {
                    pushStyle(new ParagraphMarker(), getClassAttr(attributes));
                }
            } else if ("div".equalsIgnoreCase(localName)) {
                ensureNewline();
            } else if ("span".equalsIgnoreCase(localName)) {
                if (hasClassAttr(attributes)) {
                    pushStyle(new SpanMarker(), getClassAttr(attributes));
                }
            } else if ("strong".equalsIgnoreCase(localName)) {
                // Inline tags only drop a marker here, and the actual style is chosen in
                // closeElement; several tags share one marker class, such as b and strong, which
                // both open a BoldMarker.
                markSpanStart(new BoldMarker());
            } else if ("b".equalsIgnoreCase(localName)) {
                markSpanStart(new BoldMarker());
            } else if ("em".equalsIgnoreCase(localName)) {
                markSpanStart(new EmphasisMarker());
            } else if ("cite".equalsIgnoreCase(localName)) {
                markSpanStart(new EmphasisMarker());
            } else if ("dfn".equalsIgnoreCase(localName)) {
                markSpanStart(new EmphasisMarker());
            } else if ("i".equalsIgnoreCase(localName)) {
                markSpanStart(new EmphasisMarker());
            } else if ("big".equalsIgnoreCase(localName)) {
                markSpanStart(new BigMarker());
            } else if ("small".equalsIgnoreCase(localName)) {
                markSpanStart(new SmallMarker());
            } else if ("font".equalsIgnoreCase(localName)) {
                openFont(attributes);
            } else if ("blockquote".equalsIgnoreCase(localName)) {
                ensureNewline();
                markSpanStart(new QuoteMarker());
            } else if ("tt".equalsIgnoreCase(localName)) {
                markSpanStart(new MonospaceMarker());
            } else if ("a".equalsIgnoreCase(localName)) {
                openLink(attributes);
            } else if ("u".equalsIgnoreCase(localName)) {
                markSpanStart(new UnderlineMarker());
            } else if ("sup".equalsIgnoreCase(localName)) {
                markSpanStart(new SuperscriptMarker());
            } else if ("sub".equalsIgnoreCase(localName)) {
                markSpanStart(new SubscriptMarker());
            } else if ("ul".equalsIgnoreCase(localName)) {
                // ul and ol only record nesting here; the visible bullets and numbers are produced
                // by li.
                tagStack.push(localName);
            } else if ("ol".equalsIgnoreCase(localName)) {
                tagStack.push(localName);
                // Numbering starts at 1 for each ol, nested ones included, and the counter is
                // dropped again when that ol closes.
                listCounters.push(1);
            } else if ("li".equalsIgnoreCase(localName)) {
                startListItem();
            } else if (localName.length() == 2 && Character.toLowerCase(localName.charAt(0)) == 'h' && localName.charAt(1) >= '1' && localName.charAt(1) <= '6') {
                ensureNewline();
                markSpanStart(new HeadingMarker(localName.charAt(1) - '1'));
            } else if (tagHandler != null) {
                tagHandler.handleUnknownTag(true, localName, builder, reader);
            }
        }

        /**
         * The ParseState is popped first, so any text after this close is judged against the
         * parent element's state.
         */
        private void closeElement(final String localName) {
            if (!stateStack.isEmpty()) {
                stateStack.pop();
            }

            if ("br".equalsIgnoreCase(localName)) {
                // A br always appends one newline, even where ensureNewline would have added none.
                appendNewline();
            } else if ("p".equalsIgnoreCase(localName)) {
                ensureNewline();

                // hasSpan looks for any open ParagraphMarker, and such a marker exists only while
                // a p with a class is open.
                if (hasSpan(ParagraphMarker.class)) {
                    endStyleSpan(ParagraphMarker.class);
                }
            } else if ("div".equalsIgnoreCase(localName)) {
                ensureNewline();
            } else if ("span".equalsIgnoreCase(localName)) {
                if (hasSpan(SpanMarker.class)) {
                    endStyleSpan(SpanMarker.class);
                }
            } else if ("strong".equalsIgnoreCase(localName)) {
                // Each inline tag closes into its fixed platform span, laid over the text written
                // since its marker.
                closeSpan(BoldMarker.class, new StyleSpan(Typeface.BOLD));
            } else if ("b".equalsIgnoreCase(localName)) {
                closeSpan(BoldMarker.class, new StyleSpan(Typeface.BOLD));
            } else if ("em".equalsIgnoreCase(localName)) {
                closeSpan(EmphasisMarker.class, new StyleSpan(Typeface.ITALIC));
            } else if ("cite".equalsIgnoreCase(localName)) {
                closeSpan(EmphasisMarker.class, new StyleSpan(Typeface.ITALIC));
            } else if ("dfn".equalsIgnoreCase(localName)) {
                closeSpan(EmphasisMarker.class, new StyleSpan(Typeface.ITALIC));
            } else if ("i".equalsIgnoreCase(localName)) {
                closeSpan(EmphasisMarker.class, new StyleSpan(Typeface.ITALIC));
            } else if ("big".equalsIgnoreCase(localName)) {
                // big and small scale text to 1.25 and 0.8 of the surrounding size.
                closeSpan(BigMarker.class, new RelativeSizeSpan(1.25f));
            } else if ("small".equalsIgnoreCase(localName)) {
                closeSpan(SmallMarker.class, new RelativeSizeSpan(0.8f));
            } else if ("font".equalsIgnoreCase(localName)) {
                closeFont();
            } else if ("blockquote".equalsIgnoreCase(localName)) {
                // The newline is added before the quote span closes, so the quote's range ends
                // with it; build later drops a second trailing newline from the range.
                ensureNewline();
                closeSpan(QuoteMarker.class, new QuoteSpan());
            } else if ("tt".equalsIgnoreCase(localName)) {
                closeSpan(MonospaceMarker.class, new TypefaceSpan("monospace"));
            } else if ("a".equalsIgnoreCase(localName)) {
                closeLink();
            } else if ("u".equalsIgnoreCase(localName)) {
                closeSpan(UnderlineMarker.class, new UnderlineSpan());
            } else if ("sup".equalsIgnoreCase(localName)) {
                closeSpan(SuperscriptMarker.class, new SuperscriptSpan());
            } else if ("sub".equalsIgnoreCase(localName)) {
                closeSpan(SubscriptMarker.class, new SubscriptSpan());
            } else if ("ul".equalsIgnoreCase(localName)) {
                tagStack.pop();
            } else if ("ol".equalsIgnoreCase(localName)) {
                tagStack.pop();
                listCounters.pop();
            } else if ("li".equalsIgnoreCase(localName)) {
                // Closing an li is what creates the bullet or margin spans, based on the list type
                // on top of tagStack.
                addBullet();
            } else if (localName.length() == 2 && Character.toLowerCase(localName.charAt(0)) == 'h' && localName.charAt(1) >= '1' && localName.charAt(1) <= '6') {
                // The newline is added first, and closeHeading then trims it back out of the
                // styled range.
                ensureNewline();
                closeHeading();
            } else if (tagHandler != null) {
                tagHandler.handleUnknownTag(false, localName, builder, reader);
            }
        }

        /**
         * Removes a trailing space and appends a newline unless the text is empty or already ends with one.
         */
        private void ensureNewline() {
            final SpannableStringBuilder sb = builder;
            int end = sb.length();

            if (end >= 1 && sb.charAt(end - 1) == ' ') {
                sb.delete(end - 1, end);
                end--;
            }

            // Text that already ends in one or two newlines is left alone, so each call adds at
            // most one break. Example: "ab " becomes "ab\n", while "ab\n" and empty text stay
            // unchanged.
            if (end >= 1 && sb.charAt(end - 1) == '\n') {
                if (end < 2 || sb.charAt(end - 2) != '\n') {
                    return;
                }
            } else if (end != 0) {
                sb.append("\n");
                return;
            }
        }

        /**
         * Starts each li on a fresh line and places its marker. For an ol it also writes the
         * visible number after the marker, so the number lies inside the item's range.
         */
        private void startListItem() {
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                builder.append("\n");
            }

            // The parent list is read straight from the top of tagStack, so an li needs an
            // enclosing ul or ol to be open.
            final String parentList = tagStack.peek();
            if ("ol".equalsIgnoreCase(parentList)) {
                markSpanStart(new OrderedListMarker());
                // Example: in an ol whose counter holds 2, the item text starts with "2. " and the
                // counter becomes 3.
                builder.append(listCounters.peek().toString()).append(". ");
                // Increase count.
                listCounters.push(listCounters.pop() + 1);
            } else if ("ul".equalsIgnoreCase(parentList)) {
                markSpanStart(new UnorderedListMarker());
            }
        }

        /**
         * Closes the current list item: it ensures a trailing newline, then turns the item's
         * marker into indentation spans whose widths depend on list depth, which is the size of
         * tagStack counting ul and ol alike.
         */
        private void addBullet() {
            final BulletSpan bulletSpan = new BulletSpan(10);
            if ("ul".equalsIgnoreCase(tagStack.peek())) {
                if (builder.charAt(builder.length() - 1) != '\n') {
                    builder.append("\n");
                }

                int bulletMargin = 10;
                if (tagStack.size() > 1) {
                    // For a ul at depth 1, the bullet gap is 10 and there is no leading margin. At
                    // depth 2, the gap is 10 minus this BulletSpan's own leading margin, and the
                    // leading margin is 20. Each further level subtracts another 20 from the gap
                    // and adds 20 to the leading margin.
                    bulletMargin = 10 - bulletSpan.getLeadingMargin(true);
                    if (tagStack.size() > 2) {
                        // Offset by the margins of the enclosing lists.
                        bulletMargin -= (tagStack.size() - 2) * 20;
                    }
                }

                closeSpan(UnorderedListMarker.class, new LeadingMarginSpan.Standard((tagStack.size() - 1) * 20), new BulletSpan(bulletMargin));
            } else if ("ol".equalsIgnoreCase(tagStack.peek())) {
                if (builder.charAt(builder.length() - 1) != '\n') {
                    builder.append("\n");
                }
                // Past depth 2 the two terms cancel, so every nested ol item gets a leading margin
                // of 20 and a top-level one gets 0. Example: depth 3 gives 40 - 20 = 20.
                int numberMargin = 20 * (tagStack.size() - 1);
                if (tagStack.size() > 2) {
                    // Offset by the margins of the enclosing lists.
                    numberMargin -= (tagStack.size() - 2) * 20;
                }

                closeSpan(OrderedListMarker.class, new LeadingMarginSpan.Standard(numberMargin));
            }
        }

        private String getClassAttr(final Attributes attributes) {
            return attributes.getValue("", "class");
        }

        private boolean hasClassAttr(final Attributes attributes) {
            return getClassAttr(attributes) != null;
        }

        /**
         * Stores the raw class attribute, which may hold several space-separated names, on the
         * marker for endStyleSpan to resolve when the element closes.
         */
        private void pushStyle(final StyledElement styledElement, final String styleClass) {
            styledElement.styleClass = styleClass;
            markSpanStart(styledElement);
        }

        /**
         * True when any marker of the given type is open, not only the innermost one.
         */
        private boolean hasSpan(final Class<? extends StyledElement> clz) {
            return findLastSpan(clz) != null;
        }

        /**
         * Replaces the innermost open marker of the given type with stylesheet spans. Each
         * space-separated class is looked up together with the marker's tag name, and the
         * resulting spans are merged in insertion order. Each span is then queued in spanRanges
         * over the element's text instead of being set at once.
         */
        private void endStyleSpan(final Class<? extends StyledElement> clz) {
            final SpannableStringBuilder sb = builder;
            int len = sb.length();
            final Object obj = findLastSpan(clz);
            // The start is read before the marker is removed, because removing it loses its
            // position.
            final int where = sb.getSpanStart(obj);
            sb.removeSpan(obj);

            // An element that holds no text produces no spans, though its marker has still been
            // removed.
            if (where != len && obj != null) {
                final StyledElement styledElement = (StyledElement) obj;
                final String[] styleClasses = styledElement.styleClass.split(" ");

                final Set<Object> spans = new LinkedHashSet<Object>();
                for (final String styleClass : styleClasses) {
                    final CSSStyleDeclaration style = resourceProvider.getStyle(styledElement.tagName, styleClass);

                    if (style != null) {
                        spans.addAll(buildStyleSpans(style));
                    }
                }

                for (final Object span : spans) {
                    int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

                    // Justified spans are inclusive at the start, while every other stylesheet
                    // span is exclusive at both ends.
                    if (span instanceof JustifiedSpan) {
                        flags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
                    }

                    spanRanges.add(new StyledRange(where, len, flags, span));
                }
            }
        }

        /**
         * Maps the supported CSS properties of one declaration to spans in a fixed order:
         * background-color, color, font-family or else font-style and font-weight, font-size,
         * line-height, text-align, text-decoration. Empty properties and values that fail to parse
         * add nothing, except unknown colors and alignments, which fall back to black and left.
         */
        private List<Object> buildStyleSpans(final CSSStyleDeclaration style) {
            final List<Object> spans = new ArrayList<Object>(style.getLength());

            // RULE: /* background-color */
            final String backgroundColor = style.getPropertyValue("background-color");
            if (!TextUtils.isEmpty(backgroundColor)) {
                spans.add(new BackgroundColorSpan(parseStyleColor(backgroundColor)));
            }

            // RULE: /* color */
            final String color = style.getPropertyValue("color");
            if (!TextUtils.isEmpty(color)) {
                spans.add(new ForegroundColorSpan(parseStyleColor(color)));
            }

            // RULE: /* font-family */
            boolean processedFontFamily = false;
            // Double quotes are stripped here so quoted family names are looked up as bare names.
            final String fontFamily = StringUtils.replace(style.getPropertyValue("font-family"), "\"", "");
            if (!TextUtils.isEmpty(fontFamily)) {
                final String[] fontFamilies = splitFontFamilies(fontFamily);

                final int length = fontFamilies.length;
                Typeface fontFamilyTypeface = null;
                String currentFontName = "";

                // With no fontProvider, no family is ever resolved, and font-style and font-weight
                // are used instead.
                if (!ArrayUtils.isEmpty(fontFamilies) && fontProvider != null) {
                    for (int i = 0; i < length; i++) {
                        // Spaces inside a name are removed before the lookup, and the first family
                        // the provider resolves wins. Example: "My Font", serif is tried as MyFont
                        // and then as serif.
                        currentFontName = fontFamilies[i].replaceAll(" ", "");
                        fontFamilyTypeface = fontProvider.getTypeface(currentFontName);

                        if (fontFamilyTypeface != null) {
                            break;
                        }
                    }
                }

                if (fontFamilyTypeface != null) {
                    spans.add(new FontFamilySpan(currentFontName, fontFamilyTypeface));
                    processedFontFamily = true;
                }
            }

            // When a family was resolved, font-style and font-weight are skipped, so no StyleSpan
            // is added on top of the family's typeface.
            if (!processedFontFamily) {
                // RULE: /* font-style font-weight */
                final String fontStyle = style.getPropertyValue("font-style");
                final String fontWeight = style.getPropertyValue("font-weight");

                if (!TextUtils.isEmpty(fontStyle) || !TextUtils.isEmpty(fontWeight)) {
                    spans.add(new StyleSpan(fontStyleFlags(fontWeight, fontStyle)));
                }
            }

            // RULE: /* font-size */
            final String fontSize = style.getPropertyValue("font-size");
            if (!TextUtils.isEmpty(fontSize)) {
                // Only plain integers and px values are accepted, following parsePxSize; units
                // such as em or pt add no size span.
                final Float value = parsePxSize(fontSize);

                if (value != null) {
                    spans.add(new FontSizeSpan(value, 1.0f));
                }
            }


            // RULE: /* line-height */
            final String lineHeight = style.getPropertyValue("line-height");
            if (!TextUtils.isEmpty(lineHeight)) {
                // px heights are floored to whole units, so "18.9px" gives 18, while em heights
                // keep their fraction, so "1.5em" gives 1.5. The px test runs first.
                if (lineHeight.contains("px")) {
                    final String lineHeightValue = lineHeight.replaceAll("px", "").trim();
                    try {
                        int height = (int) Math.floor(Float.parseFloat(lineHeightValue));
                        spans.add(new LineHeightPxSpan(height, 1f));
                    } catch (NumberFormatException e) {
                        LOG.warn("Error parsing line height px: {}", lineHeight, e);
                    }
                } else if (lineHeight.contains("em")) {
                    final String lineHeightValue = lineHeight.replaceAll("em", "").trim();
                    try {
                        float emHeight = Float.parseFloat(lineHeightValue);
                        spans.add(new LineHeightEmSpan(emHeight));
                    } catch (NumberFormatException e) {
                        LOG.warn("Error parsing line height em: {}", lineHeight, e);
                    }
                } else {
                    LOG.warn("Unknown lineHeight value: {}", lineHeight);
                }
            }

            // RULE: /* text-align */
            final String textAlign = style.getPropertyValue("text-align");

            // Any value other than center, right or justify, including start or end, becomes left
            // alignment.
            if (!TextUtils.isEmpty(textAlign)) {
                spans.add(alignmentSpan(textAlign));
            }

            // RULE: /* text-decoration */
            final String textDecoration = style.getPropertyValue("text-decoration");
            // Only the exact value underline counts; a combined value such as "underline overline"
            // adds nothing.
            if ("underline".equals(textDecoration)) {
                spans.add(new UnderlineSpan());
            }

            return spans;
        }

        /**
         * Splits on commas and trims each name. TextUtils.split returns no elements for an empty
         * string, and that case is replaced by one empty name, so callers always get at least one
         * entry.
         */
        private String[] splitFontFamilies(final String fontFamilyCollection) {
            String[] fontFamilies = TextUtils.split(fontFamilyCollection, ",");
            if (fontFamilies.length == 0) {
                fontFamilies = new String[]{""};
            } else {
                final int length = fontFamilies.length;
                for (int i = 0; i < length; i++) {
                    fontFamilies[i] = fontFamilies[i].trim();
                }
            }
            return fontFamilies;
        }

        /**
         * Maps CSS weight and style words to Typeface flags, matching only the literal words bold
         * and italic. Example: weight bold with style normal gives NORMAL, because the bold-only
         * branch needs an empty style; a numeric weight such as 700 also gives NORMAL.
         */
        private int fontStyleFlags(final String weight, final String style) {
            if ("bold".equals(weight) && StringUtils.isEmpty(style)) {
                return android.graphics.Typeface.BOLD;
            } else if (StringUtils.isEmpty(weight) && "italic".equals(style)) {
                return android.graphics.Typeface.ITALIC;
            } else if ("bold".equals(weight) && "italic".equals(style)) {
                return android.graphics.Typeface.BOLD_ITALIC;
            } else {
                return android.graphics.Typeface.NORMAL;
            }
        }

        private TextAlignmentSpan alignmentSpan(final String textAlign) {
            if ("center".equals(textAlign)) {
                return new CenterSpan();
            } else if ("right".equals(textAlign)) {
                return new RightSpan();
            } else if ("justify".equals(textAlign)) {
                return new JustifiedSpan();
            } else {
                return new LeftSpan();
            }
        }

        /**
         * Appends a newline to the text.
         */
        private void appendNewline() {
            builder.append("\n");
        }

        /**
         * Returns the last of the markers getSpans reports for the type, which the closing code
         * treats as the innermost open one, or null when none is open.
         */
        @Nullable
        private Object findLastSpan(final Class<?> clz) {
            final SpannableStringBuilder sb = builder;
            final Object[] objs = sb.getSpans(0, sb.length(), clz);
            return objs.length == 0 ? null : objs[objs.length - 1];
        }

        /**
         * A zero-length SPAN_MARK_MARK span stays at its offset while later text is appended after
         * it, so getSpanStart at close time gives the position where the tag opened.
         */
        private void markSpanStart(final Object mark) {
            final int len = builder.length();
            builder.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
        }

        /**
         * Ends the innermost marker of the given type and sets every given span over the text
         * written since it, each exclusive at both ends. An empty range sets nothing, and several
         * spans can share one range, as list items do with margin and bullet.
         */
        private void closeSpan(final Class clz, final Object... styledMarks) {
            final SpannableStringBuilder sb = builder;
            final int len = sb.length();
            final Object obj = findLastSpan(clz);
            final int where = sb.getSpanStart(obj);
            sb.removeSpan(obj);

            if (where != len) {
                for (final Object m : styledMarks) {
                    sb.setSpan(m, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * The font tag's color, face and size are kept on the marker itself, because they can only
         * be applied once the element closes and its range is known.
         */
        private void openFont(final Attributes attributes) {
            final SpannableStringBuilder sb = builder;
            final String color = attributes.getValue("", "color");
            final String face = attributes.getValue("", "face");
            final String size = attributes.getValue("", "size");
            final int len = sb.length();

            sb.setSpan(new FontAttributes(color, face, size), len, len, Spanned.SPAN_MARK_MARK);
        }

        private void closeFont() {
            final SpannableStringBuilder sb = builder;
            final int len = sb.length();
            final Object obj = findLastSpan(FontAttributes.class);
            final int where = sb.getSpanStart(obj);
            sb.removeSpan(obj);

            if (where != len) {
                final FontAttributes attr = (FontAttributes) obj;
                if (attr != null) {
                    if (!TextUtils.isEmpty(attr.color)) {
                    // A color starting with @ names a platform color resource in the android
                    // package, looked up by the rest of the string; a name that resolves to no
                    // resource adds no color span.
                    if (attr.color.startsWith("@")) {
                        final Resources res = Resources.getSystem();
                        final String colorName = attr.color.substring(1);
                        final int colorRes = res.getIdentifier(colorName, "color", "android");
                        if (colorRes != 0) {
                            final ColorStateList colors = res.getColorStateList(colorRes);
                            sb.setSpan(new TextAppearanceSpan(null, 0, 0, colors, null), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // Other colors go through parseColor and are made fully opaque by setting
                        // the alpha byte, so an RGB value such as 0xff0000 becomes 0xffff0000.
                        int color = parseColor(attr.color);
                        if (color != -1) {
                            color |= 0xFF000000;
                            sb.setSpan(new ForegroundColorSpan(color), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    }

                    // size is parsed like CSS sizes and truncated to an int for
                    // TextAppearanceSpan, so "14px" and "14" both give 14, while "3em" adds
                    // nothing.
                    if (!TextUtils.isEmpty(attr.size)) {
                        Float value = parsePxSize(attr.size);
                        if (value != null) {
                            sb.setSpan(new TextAppearanceSpan(null, 0, value.intValue(), null, null), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // face is passed on as a family name as written; no FontProvider lookup
                    // happens for font tags.
                    if (attr.face != null) {
                        sb.setSpan(new TypefaceSpan(attr.face), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }

        /**
         * Returns a floored px value or a plain integer as a float, or null when the text is
         * neither. Example: "12.7px" gives 12.0 and "14" gives 14.0, while "1.5" and "2em" give
         * null because the non-px branch accepts whole numbers only.
         */
        @Nullable
        private static Float parsePxSize(final String string) {
            Float size = null;
            try {
                if (string.contains("px")) {
                    size = Float.valueOf((float) Math.floor(Float.valueOf(string.replaceAll("px", ""))));
                } else {
                    size = (float) Integer.valueOf(string);
                }
            } catch (final NumberFormatException e) {
                // no-op
            }

            return size;
        }

        /**
         * Creates exactly one LinkAttributes marker per a tag. When the tag has a class, pushStyle
         * has already placed it, and the setSpan below only moves that same object to the same
         * position.
         */
        private void openLink(final Attributes attributes) {
            final SpannableStringBuilder sb = builder;
            final String href = attributes.getValue("", "href");
            final String name = attributes.getValue("", "name");
            final int len = sb.length();

            final LinkAttributes linkAttributes = new LinkAttributes(href, name);
            if (hasClassAttr(attributes)) {
                pushStyle(linkAttributes, getClassAttr(attributes));
            }

            sb.setSpan(linkAttributes, len, len, Spanned.SPAN_MARK_MARK);
        }

        private void closeLink() {
            final SpannableStringBuilder sb = builder;
            final int len = sb.length();
            final Object obj = findLastSpan(LinkAttributes.class);
            // The start is captured before endStyleSpan, because endStyleSpan removes the marker;
            // endStyleSpan also queues any stylesheet styles for the link, and an a without a
            // class keeps the empty class name for that lookup.
            final int where = sb.getSpanStart(obj);

            endStyleSpan(LinkAttributes.class);

            if (where != len) {
                final LinkAttributes attr = (LinkAttributes) obj;

                if (attr != null) {
                    // href becomes a click span built with the instance settings, and name becomes
                    // a UrlSpan anchor; an a tag with both attributes gets both spans.
                    if (null != attr.href) {
                        sb.setSpan(new LinkClickSpan(attr.href, settings), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (null != attr.name) {
                        sb.setSpan(new UrlSpan(attr.name), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Highlighting uses a fixed background color and applies only to named
                        // anchors, not to href links.
                        if (useLinkColor) {
                            sb.setSpan(new BackgroundColorSpan(0xFF2AC0F7), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }

        private void closeHeading() {
            final SpannableStringBuilder sb = builder;
            int len = sb.length();
            final Object obj = findLastSpan(HeadingMarker.class);

            if (obj != null) {
                final int where = sb.getSpanStart(obj);
                sb.removeSpan(obj);

                // Trailing newlines are pulled out of the range, so the larger bold text does not
                // extend over the break that ensureNewline added. Example: "Title\n" opened at 0
                // is styled from 0 to 5.
                while (len > where && sb.charAt(len - 1) == '\n') {
                    len--;
                }

                // A heading made only of newlines ends up with an empty range and gets no spans.
                if (where != len) {
                    final HeadingMarker mark = (HeadingMarker) obj;
                    sb.setSpan(new RelativeSizeSpan(FONT_SCALES[mark.level]), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new StyleSpan(Typeface.BOLD), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Sixteen named colors as 24-bit RGB values with a zero alpha byte; callers add alpha
         * themselves where they need opaque colors.
         */
        private static HashMap<String, Integer> createColorMap() {
            final HashMap<String, Integer> colorMap = new HashMap<String, Integer>();
            colorMap.put("aqua", 0x00ffff);
            colorMap.put("black", 0x000000);
            colorMap.put("blue", 0x0000ff);
            colorMap.put("fuchsia", 0xff00ff);
            colorMap.put("green", 0x008000);
            colorMap.put("grey", 0x808080);
            colorMap.put("lime", 0x00ff00);
            colorMap.put("maroon", 0x800000);
            colorMap.put("navy", 0x000080);
            colorMap.put("olive", 0x808000);
            colorMap.put("purple", 0x800080);
            colorMap.put("red", 0xff0000);
            colorMap.put("silver", 0xc0c0c0);
            colorMap.put("teal", 0x008080);
            colorMap.put("white", 0xffffff);
            colorMap.put("yellow", 0xffff00);
            return colorMap;
        }

        /**
         * Built once when the class loads; the keys are lower case, and lookups lower-case the
         * input with the English locale first.
         */
        private static final HashMap<String, Integer> NAMED_COLORS = createColorMap();

        /**
         * Like parseColor, but named colors from the table are made opaque.
         */
        private static int parseStyleColor(final String color) {
            final int parsedColor = parseColor(color);
            // Example: red gives 0xffff0000, while colors in any other form keep whatever alpha
            // parseColor returned.
            return NAMED_COLORS.containsKey(color.toLowerCase(Locale.ENGLISH)) ? parsedColor | 0xFF000000 : parsedColor;
        }

        /**
         * Fallback for unknown colors is black.
         */
        private static int parseColor(final String color) {
            final String lowerCaseColor = color.toLowerCase(Locale.ENGLISH);

            // Colors are resolved from the named table first, then through ColorParser, then by
            // numeric parsing; a NumberFormatException in the last step leaves the black default.
            int parsedColor = Color.BLACK;

            if (NAMED_COLORS.containsKey(lowerCaseColor)) {
                parsedColor = NAMED_COLORS.get(lowerCaseColor);
            } else {
                final Integer cssColor = ColorParser.parseColorOrNull(color);

                if (cssColor != null) {
                    parsedColor = cssColor;
                } else {
                    try {
                        parsedColor = parseColorInt(color, -1);
                    } catch (final NumberFormatException ignore) {
                    }
                }
            }

            return parsedColor;
        }

        /**
         * Parses an integer with an optional minus sign and a prefix that picks the radix: 0x, 0X
         * or # for hex, a leading 0 for octal, and decimal otherwise. Example: "#ff0000" gives
         * 16711680, "010" gives 8, and "-#10" gives -16.
         */
        private static int parseColorInt(final CharSequence value, final int defaultValue) {
            if (value == null) {
                return defaultValue;
            }

            final String valueString = value.toString();

            final int length = valueString.length();
            int sign = 1;
            int firstDigitIndex = 0;
            int radix = 10;

            if ('-' == valueString.charAt(0)) {
                sign = -1;
                firstDigitIndex++;
            }

            // A lone 0 returns at once, because the prefix check below would read past the end of
            // the string.
            if ('0' == valueString.charAt(firstDigitIndex)) {
                if (firstDigitIndex == (length - 1)) {
                    return 0;
                }

                final char nextDigit = valueString.charAt(firstDigitIndex + 1);

                if (('x' == nextDigit) || ('X' == nextDigit)) {
                    firstDigitIndex = firstDigitIndex + 2;
                    radix = 16;
                } else {
                    firstDigitIndex++;
                    radix = 8;
                }
            } else if ('#' == valueString.charAt(firstDigitIndex)) {
                firstDigitIndex++;
                radix = 16;
            }

            // Integer.parseInt throws NumberFormatException for values beyond int range, such as
            // eight hex digits starting above 7f, and for a bare prefix such as "#" or "0x".
            return Integer.parseInt(valueString.substring(firstDigitIndex), radix) * sign;
        }

        /**
         * Marker for a p with a class; the tag name p is the element part of its stylesheet
         * lookup.
         */
        private static class ParagraphMarker extends StyledElement {
            private ParagraphMarker() {
                this("");
            }

            private ParagraphMarker(final String styleClass) {
                super("p", styleClass);
            }
        }

        /**
         * This and the following empty classes serve only as span types, so each kind of open tag
         * can be found again with getSpans when it closes.
         */
        private static class BoldMarker {
        }

        private static class EmphasisMarker {
        }

        private static class BigMarker {
        }

        private static class SmallMarker {
        }

        private static class MonospaceMarker {
        }

        private static class SubscriptMarker {
        }

        private static class SuperscriptMarker {
        }

        private static class UnderlineMarker {
        }

        private static class QuoteMarker {
        }

        private static class OrderedListMarker {
        }

        private static class UnorderedListMarker {
        }

        /**
         * Marker carrying the heading level, 0 for h1 up to 5 for h6, which closeHeading uses as
         * the FONT_SCALES index.
         */
        private static class HeadingMarker {
            private final int level;

            private HeadingMarker(final int level) {
                this.level = level;
            }
        }

        /**
         * Holds the raw attributes of a font tag, any of which is null when the attribute is
         * absent.
         */
        private static class FontAttributes {
            String color;
            String face;
            String size;

            private FontAttributes(final String color, final String face, final String size) {
                this.color = color;
                this.face = face;
                this.size = size;
            }
        }

        /**
         * Link marker that is also a StyledElement, so a classed a gets stylesheet spans as well
         * as its link spans.
         */
        private static class LinkAttributes extends StyledElement {
            String href;
            String name;

            private LinkAttributes(final String href, final String name) {
                this(href, name, "");
            }

            private LinkAttributes(final String href, final String name, final String styleClass) {
                super("a", styleClass);
                this.href = href;
                this.name = name;
            }
        }

        /**
         * Marker for a span element with a class; the tag name span is the element part of its
         * stylesheet lookup.
         */
        private static class SpanMarker extends StyledElement {
            private SpanMarker() {
                this("");
            }

            private SpanMarker(final String styleClass) {
                super("span", styleClass);
            }
        }

        /**
         * Base for markers that are resolved against the stylesheet: tagName is the element part
         * of the lookup and styleClass holds the raw class attribute.
         */
        private abstract static class StyledElement {
            String tagName;
            String styleClass;

            private StyledElement(final String tagName, final String styleClass) {
                this.tagName = tagName;
                this.styleClass = styleClass;
            }
        }

        /**
         * Whitespace bookkeeping for one open element. pendingText stays true until the element
         * receives text, collapsible is cleared when a child element opens before any text, and
         * lastLength is the raw length of the first dropped whitespace-only chunk, or -1 before
         * one has been seen.
         */
        private static class ParseState {
            boolean pendingText = true;
            boolean collapsible = true;
            int lastLength = -1;
        }

        /**
         * A queued stylesheet span together with the range and flags it will be set with in
         * endDocument.
         */
        private static class StyledRange {
            private final int start;
            private final int end;
            private final int flags;
            private final Object span;

            StyledRange(final int start, final int end, final int flags, final Object span) {
                this.start = start;
                this.end = end;
                this.flags = flags;
                this.span = span;
            }

            public int getStart() {
                return start;
            }

            public int getEnd() {
                return end;
            }

            public int getFlags() {
                return flags;
            }

            public Object getSpan() {
                return span;
            }
        }

    }
}
