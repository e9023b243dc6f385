/*
 * The purchase side of the stand-in server's catalogue (KioskAPI): the store product of a paid
 * issue (issue.properties paid=true, product id `product`, else the issue id) and the
 * subscriptions a publication offers (publication.properties subscription.ID.duration / .title /
 * .description / .product / .index / .unlocksAll).
 */

import java.util.Properties;
import java.util.TreeSet;

public class PurchaseHandlers {

    /** The product element of an issue: its store product id when it is paid, else nothing. */
    static String product(final String issueId, final Properties issue) {
        if (!Boolean.parseBoolean(issue.getProperty("paid", "false"))) {
            return "";
        }
        return "<product productId=" + StandInServer.xml(issue.getProperty("product", issueId)) + "/>\n";
    }

    /** The subscription elements of a publication, from its subscription.ID.* entries. */
    static String subscriptions(final Properties publication) {
        final TreeSet<String> ids = new TreeSet<>();
        for (final String key : publication.stringPropertyNames()) {
            if (key.startsWith("subscription.") && key.endsWith(".duration")) {
                ids.add(key.substring("subscription.".length(), key.length() - ".duration".length()));
            }
        }
        final StringBuilder xml = new StringBuilder();
        for (final String id : ids) {
            final String prefix = "subscription." + id + ".";
            final String title = publication.getProperty(prefix + "title", id);
            xml.append("<subscription subscriptionId=").append(StandInServer.xml(id))
                    .append(" duration=").append(StandInServer.xml(publication.getProperty(prefix + "duration")))
                    .append(" index=").append(StandInServer.xml(publication.getProperty(prefix + "index", "0")))
                    .append(" unlocksAllContentDuringPeriod=").append(StandInServer.xml(publication.getProperty(prefix + "unlocksAll", "false")))
                    .append(">\n<displayData name=").append(StandInServer.xml(title))
                    .append(" displayName=").append(StandInServer.xml(title))
                    .append(" displayDescription=").append(StandInServer.xml(publication.getProperty(prefix + "description", "")))
                    .append(" thumbnailURL=\"\"/>\n")
                    .append("<product productId=").append(StandInServer.xml(publication.getProperty(prefix + "product", id))).append("/>\n")
                    .append("</subscription>\n");
        }
        return xml.toString();
    }
}
