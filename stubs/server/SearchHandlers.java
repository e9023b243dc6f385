/*
 * Kiosk search (SearchAPI) of the stand-in server: GET /search?phrase=&issueIds=&fuzzy=&sortPages=&findAll=
 * searches the page texts of the catalogue's issues that have a content folder (only those of
 * issueIds, comma-separated, when given). An issue's pages are the PKPage entries of its pages.xml
 * (pageLabel, pageNumber, title, URL of the page's stage XML); a page's text is the text of its stage
 * XML. The phrase's words are compared case-insensitively with the text's words: whole words, or
 * with fuzzy=true any word that contains them; findAll=true wants every word on the page, else one
 * will do. sortPages=true puts the pages with most hits first, else they keep the issue's order.
 * The answer is {numberOfIssueHits, numberOfPageHits, issues:[{issueId, publicationId,
 * pages:[{pageIndex, pageNumber, pageLabel, pageTitle, excerpt}]}]}, the excerpt being the text
 * around the first hit with the hit in <b>.
 */

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class SearchHandlers {

    private static final int EXCERPT_CONTEXT = 40;

    /** Text styles within a word of a stage's text. */
    private static final Set<String> INLINE = new HashSet<>(Arrays.asList("#text", "#cdata-section", "b", "i", "u", "span", "a", "em", "strong", "sub", "sup"));

    private SearchHandlers() {
    }

    static void search(final StandInServer server, final HttpExchange exchange) throws IOException {
        final Map<String, String> query = StandInServer.query(exchange);
        final List<String> words = new ArrayList<>();
        for (final String word : query.getOrDefault("phrase", "").toLowerCase(Locale.ROOT).split("(?U)\\W+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        final Set<String> issueIds = StandInServer.tags(query.get("issueIds"));
        final boolean fuzzy = Boolean.parseBoolean(query.get("fuzzy"));
        final boolean sortPages = Boolean.parseBoolean(query.get("sortPages"));
        final boolean findAll = Boolean.parseBoolean(query.get("findAll"));

        final StringBuilder issues = new StringBuilder();
        int issueHits = 0;
        int pageHits = 0;
        for (final File publication : StandInServer.sorted(server.catalogueDir(), true)) {
            for (final File issue : StandInServer.sorted(publication, true)) {
                if (words.isEmpty() || !issueIds.isEmpty() && !issueIds.contains(issue.getName())) {
                    continue;
                }
                final File content = PackageHandlers.contentDir(server, issue.getName(),
                        StandInServer.properties(new File(issue, "issue.properties")));
                final List<String[]> pages = pages(content, words, fuzzy, findAll);
                if (pages.isEmpty()) {
                    continue;
                }
                if (sortPages) {
                    pages.sort((a, b) -> Integer.parseInt(b[0]) - Integer.parseInt(a[0]));
                }
                final StringBuilder pagesJson = new StringBuilder();
                for (final String[] page : pages) {
                    pagesJson.append(pagesJson.length() == 0 ? "" : ",").append(page[1]);
                }
                issues.append(issueHits == 0 ? "" : ",").append("{\"issueId\":").append(StandInServer.json(issue.getName()))
                        .append(",\"publicationId\":").append(StandInServer.json(publication.getName()))
                        .append(",\"pages\":[").append(pagesJson).append("]}");
                issueHits++;
                pageHits += pages.size();
            }
        }
        StandInServer.send(exchange, 200, "application/json", "{\"numberOfIssueHits\":" + issueHits
                + ",\"numberOfPageHits\":" + pageHits + ",\"issues\":[" + issues + "]}");
    }

    /**
     * The pages of a content folder that match: each as {hit count, page JSON}, in the issue's order.
     */
    static List<String[]> pages(final File content, final List<String> words, final boolean fuzzy, final boolean findAll) throws IOException {
        final List<String[]> result = new ArrayList<>();
        final File pagesXml = new File(content, "pages.xml");
        if (!pagesXml.isFile()) {
            return result;
        }
        final NodeList beans = parse(pagesXml).getElementsByTagName("bean");
        int pageIndex = 0;
        for (int i = 0; i < beans.getLength(); i++) {
            final Element bean = (Element) beans.item(i);
            if (!"PKPage".equals(bean.getAttribute("class"))) {
                continue;
            }
            final Properties page = new Properties();
            final NodeList properties = bean.getElementsByTagName("property");
            for (int j = 0; j < properties.getLength(); j++) {
                final Element property = (Element) properties.item(j);
                page.setProperty(property.getAttribute("name"), property.getAttribute("value"));
            }
            final File stage = new File(content, page.getProperty("URL", ""));
            final StringBuilder texts = new StringBuilder();
            if (stage.isFile()) {
                text(parse(stage).getDocumentElement(), texts);
            }
            final String text = texts.toString().replaceAll("\\s+", " ").trim();
            int hits = 0;
            int matched = 0;
            int first = -1;
            int firstEnd = -1;
            for (final String word : words) {
                int count = 0;
                final Matcher matcher = Pattern.compile(fuzzy ? "\\w*" + Pattern.quote(word) + "\\w*" : "\\b" + Pattern.quote(word) + "\\b",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS).matcher(text);
                while (matcher.find()) {
                    if (first < 0 || matcher.start() < first) {
                        first = matcher.start();
                        firstEnd = matcher.end();
                    }
                    count++;
                }
                hits += count;
                matched += count > 0 ? 1 : 0;
            }
            if (findAll ? matched == words.size() : matched > 0) {
                final String excerpt = (first > EXCERPT_CONTEXT ? "…" : "") + html(text.substring(Math.max(0, first - EXCERPT_CONTEXT), first))
                        + "<b>" + html(text.substring(first, firstEnd)) + "</b>"
                        + html(text.substring(firstEnd, Math.min(text.length(), firstEnd + EXCERPT_CONTEXT)))
                        + (firstEnd + EXCERPT_CONTEXT < text.length() ? "…" : "");
                result.add(new String[] {String.valueOf(hits), "{\"pageIndex\":" + pageIndex
                        + ",\"pageNumber\":" + page.getProperty("pageNumber", String.valueOf(pageIndex + 1))
                        + ",\"pageLabel\":" + StandInServer.json(page.getProperty("pageLabel"))
                        + ",\"pageTitle\":" + StandInServer.json(page.getProperty("title"))
                        + ",\"excerpt\":" + StandInServer.json(excerpt) + "}"});
            }
            pageIndex++;
        }
        return result;
    }

    /**
     * The text of a stage XML node; elements other than inline text styles end a word.
     */
    static void text(final Node node, final StringBuilder text) {
        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
            text.append(node.getNodeValue());
        }
        final boolean inline = INLINE.contains(node.getNodeName());
        text.append(inline ? "" : " ");
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            text(child, text);
        }
        text.append(inline ? "" : " ");
    }

    static Document parse(final File file) throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        } catch (final Exception e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    static String html(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
