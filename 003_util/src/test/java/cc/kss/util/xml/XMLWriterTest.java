/*
 * Checks XMLWriter through the pool's status report: the declaration, indentation, escaping,
 * namespace and as-of timestamp. It also checks XMLWriter directly, and XMLDateFormat's parsing of
 * zoned times and its output in UTC.
 */
package cc.kss.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cc.kss.util.Attribute;
import cc.kss.util.StreamUtils;
import cc.kss.util.sql.PooledDataSource;

import java.io.StringWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Properties;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLWriterTest {

    @Test
    public void writesThePoolStatusReport() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("user", "SA");
        // A property with markup characters checks escaping: it has to parse back to the same
        // text.
        properties.setProperty("note", "<a & \"b\">");
        PooledDataSource pool = new PooledDataSource("org.hsqldb.jdbc.JDBCDriver",
            "jdbc:hsqldb:mem:xmlwriter", properties, 2, false);
        try {
            pool.getConnection();
            String report = pool.getStatusReport();
            assertTrue(report, report.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"));
            // Entries inside a section are indented by four spaces.
            assertTrue(report, report.contains("\n    <connections-in-use>1</connections-in-use>\n"));

            Element root = XMLUtils.parseDocument(StreamUtils.open("string:" + report))
                .getDocumentElement();
            assertEquals("http://www.kss.cc/schemas/2003/pooled-data-source.xsd",
                         root.getNamespaceURI());
            NodeList sections = NodeUtils.getChildElements(root);
            NodeList connection = NodeUtils.getChildElements(sections.item(0));
            // Inside the connection section, child 1 holds the URL, and from child 2 on each child
            // is a property named by its name attribute.
            assertEquals("jdbc:hsqldb:mem:xmlwriter", NodeUtils.getTextContents(connection.item(1)));
            for (int i = 2; i < connection.getLength(); i++) {
                Element property = (Element)connection.item(i);
                // Every property value, including the one with markup, must survive the round
                // trip.
                assertEquals(properties.getProperty(property.getAttribute("name")),
                             NodeUtils.getTextContents(property));
            }
            Element status = (Element)sections.item(1);
            Date asOf = new XMLDateFormat(XMLDateFormat.DATE_TIME).parse(status.getAttribute("as-of"));
            // as-of must be within a minute of the current time.
            assertTrue(Math.abs(asOf.getTime() - System.currentTimeMillis()) < 60000);
            assertEquals("2", NodeUtils.getTextContents(NodeUtils.getChildElements(status).item(0)));
        } finally {
            pool.closeAll();
        }
    }

    @Test
    public void indentsNestedTagsAndClosesEmptyOnes() throws Exception {
        StringWriter out = new StringWriter();
        XMLWriter writer = new XMLWriter(out, null);
        writer.startMainTag("list");
        // A null text gives a self-closing tag.
        writer.tag("empty", (String)null);
        writer.tag("flag", new Attribute("on", "a<b"));
        writer.endTag("list");
        // Nested tags are indented by two spaces, and < in an attribute value is written as &lt;.
        assertEquals("<list>\n  <empty/>\n  <flag on=\"a&lt;b\"/>\n</list>\n", out.toString());
    }

    @Test
    public void readsZonedDatesAndRejectsOthers() throws Exception {
        DateFormat format = new XMLDateFormat(XMLDateFormat.DATE_TIME);
        Date date = format.parse("2005-02-18T14:45:30+01:00");
        // The +01:00 offset is converted to UTC and written with Z, so 14:45:30 becomes 13:45:30.
        assertEquals("2005-02-18T13:45:30Z", format.format(date));
        // The DATE format writes only the date, still marked Z.
        assertEquals("2005-02-18Z", new XMLDateFormat(XMLDateFormat.DATE).format(date));
        try {
            // DATE_TIME parsing rejects a date that has no time part.
            format.parse("2005-02-18");
            fail();
        } catch (ParseException e) {
        }
    }

}
