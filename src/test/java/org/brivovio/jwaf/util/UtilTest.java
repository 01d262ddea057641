/*
 * Checks exact outputs of the string, number, stack-trace, paging and resource-locator helpers.
 * The number formats expect a dot between thousands and a comma before decimals. Paging runs a
 * PageController over 25 Profile beans in pages of 10, with one PageInfo instance that reflects
 * each later move.
 */
package org.brivovio.jwaf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.brivovio.jwaf.locator.AbstractResourceLocator;
import org.brivovio.jwaf.locator.FailedLocatingPropertiesFileException;
import org.brivovio.jwaf.locator.ResourceLocator;
import org.brivovio.jwaf.locator.ValueNotFoundException;
import org.brivovio.jwaf.model.Profile;
import org.brivovio.jwaf.taglibs.PageTag;
import org.brivovio.jwaf.util.web.HtmlFormater;
import org.brivovio.jwaf.util.web.HtmlStackParse;
import org.junit.Test;

public class UtilTest {

    /**
     * The timeout makes a helper that never returns fail the test after ten seconds.
     */
    @Test(timeout = 10000)
    public void stringFormaterAndValidator() {
        // "%" on its own is expected to turn into an empty string, and verifyValue below is
        // expected to trim " % ", match "%" and return the default "def".
        assertEquals("", StringFormater.toString("%"));
        assertEquals("", StringFormater.valideNull(null));
        assertEquals("ab", StringFormater.valideNull(" ab "));
        assertEquals("ab--", StringFormater.padRight("ab", '-', 4));
        // padRight pads to the width and truncates anything longer: "abcdef" to 3 gives "abc".
        assertEquals("abc", StringFormater.padRight("abcdef", '-', 3));
        // The decimals are dropped, not rounded: "1234567.89" becomes "1.234.567".
        assertEquals("1.234.567", StringFormater.toMoneyFormat("1234567.89"));
        assertEquals("a-b-c", StringFormater.replace("a b c", " ", "-"));
        assertEquals("abc", StringFormater.replace("abc", "", "-"));
        assertEquals("def", StringFormater.verifyValue(" % ", "%", "def"));
        Calendar date = Calendar.getInstance();
        // The pattern is month/day/year.
        date.setTime(StringFormater.stringToDate("3/26/2003"));
        // Year, month and day are packed as YYYYMMDD; MONTH counts from zero, so March gives 2003
        // * 10000 + 2 * 100 + 26 = 20030226.
        assertEquals(2003 * 10000 + 2 * 100 + 26, date.get(Calendar.YEAR) * 10000 + date.get(Calendar.MONTH) * 100 + date.get(Calendar.DATE));
        // None of the time fields can be negative, so a sum of zero means each is zero.
        assertEquals(0, date.get(Calendar.HOUR_OF_DAY) + date.get(Calendar.MINUTE) + date.get(Calendar.SECOND) + date.get(Calendar.MILLISECOND));
        assertTrue(StringValidator.isAlphabetic("Hola"));
        assertFalse(StringValidator.isAlphabetic("Hola1"));
        assertTrue(StringValidator.isAlphanumeric("abc123"));
        assertFalse(StringValidator.isAlphanumeric("abc-123"));
        assertTrue(StringValidator.isNumber("42"));
        assertFalse(StringValidator.isNumber("4x"));
    }

    @Test
    public void numberFormats() {
        assertEquals("1.234,50", NumberFormat.formatDecimal(1234.5));
        assertEquals("12,50%", NumberFormat.formatPercent(0.125));
        assertEquals("$1.000,00", NumberFormat.formatMoney(1000));
        assertEquals(12.25f, NumberFormat.floatValue("12.25"), 0.0001f);
        assertEquals(7f, NumberFormater.floatValue("7"), 0.0001f);
        assertEquals(-1.5f, NumberFormat.floatValue("-1.5"), 0.0001f);
        assertEquals(-0.25f, NumberFormater.floatValue("-0.25"), 0.0001f);
        try {
            // A part that is not a number is expected to make floatValue throw
            // NumberFormatException.
            NumberFormater.floatValue("x.5");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void stackTracesAsLinesAndHtml() {
        Exception e = new IllegalStateException("roto <x>");
        Object[] lines = StackTracePrinter.getStackTrace(e);
        // The first line is the exception's toString, and the next is this test method's "at"
        // frame.
        assertEquals("java.lang.IllegalStateException: roto <x>", lines[0].toString());
        assertTrue(lines[1].toString().trim().startsWith("at org.brivovio.jwaf.util.UtilTest.stackTracesAsLinesAndHtml"));
        assertEquals(lines.length, org.brivovio.jwaf.util.web.StackTracePrinter.getStackTrace(e).length);
        String html = org.brivovio.jwaf.util.web.StackTracePrinter.getStackTraceHtmlFormat(e);
        // The HTML form escapes < and > and ends each line with <br>.
        assertTrue(html, html.startsWith("java.lang.IllegalStateException: roto &lt;x&gt;<br>"));
        assertTrue(StackTracePrinter.getStackTraceHtmlFormat(e).contains("<br>"));
        assertTrue(HtmlStackParse.getStackExcHtmlFormat(e).contains("IllegalStateException"));
        assertTrue(HtmlStackParse.getHtmlFlatStack(e).startsWith("java.lang.IllegalStateException: roto &lt;x&gt;<br>"));
        assertTrue(HtmlFormater.getHtmlFlatStack(e).startsWith("java.lang.IllegalStateException: roto &lt;x&gt;<br>"));
        // Two known frames replace the real trace so the expected "class.method(file:line)" text
        // does not depend on the test runner.
        e.setStackTrace(new StackTraceElement[] {new StackTraceElement("a.B", "uno", "B.java", 1), new StackTraceElement("a.C", "dos", "C.java", 2)});
        assertTrue(HtmlStackParse.getStackExcHtmlFormat(e).contains("a.C.dos(C.java:2)"));
        assertTrue(HtmlFormater.getStackExcHtmlFormat(e).contains("a.C.dos(C.java:2)"));
        assertEquals("checked", HtmlFormater.isChecked(null, "x", true));
        assertEquals("", HtmlFormater.isChecked("y", "x", true));
    }

    @Test
    public void pageControllerMovesOverThePagBeanList() {
        List list = new ArrayList();
        for (int i = 0; i < 25; i++)
            list.add(new Profile(i, "p" + i));
        PagBean bean = new PagBean();
        bean.setListado(list);
        bean.setDescriptorsNamesBean(new String[] {"description"});
        // Each named property is written as " <td>value</td>" with a leading space; a null
        // property prints NULL.
        assertEquals(" <td>p3</td>", bean.toStringBean(list.get(3)));
        assertEquals(" <td>NULL</td>", bean.toStringBean(new Profile(3, null)));
        // a check box name without the column it takes its value from
        bean.setCheckBoxName("delusers");
        assertEquals(" <td>p3</td>", bean.toStringBean(list.get(3)));
        PageTag tag = new PageTag();
        tag.setDescriptorsNamesBean(new String[] {"description"});
        tag.setCheckBoxName("delusers");
        // PageTag writes the same cell without the leading space.
        assertEquals("<td>p3</td>", tag.toStringList(list.get(3)));
        PageController pages = new PageController(bean);
        pages.first();
        PageInfo info = pages.getPageInfo();
        assertEquals(1, info.getStartIndex());
        // Indices count from 1: the first page of 10 covers 1 to 10.
        assertEquals(10, info.getEndIndex());
        assertFalse(info.isPrevious());
        assertTrue(info.isNext());
        pages.next();
        pages.next();
        pages.next();
        // Pages count from 0; 25 items fill pages 0, 1 and 2, so the third next lands on page 2
        // and there is no page after it.
        assertEquals(2, pages.getPage());
        // getPageInfo was read only once, yet it reflects the later moves, so the controller
        // updates that same instance.
        assertEquals(21, info.getStartIndex());
        assertEquals(25, info.getEndIndex());
        assertFalse(info.isNext());
        pages.previous();
        // previous from page 2 goes to page 1, which starts at 11.
        assertEquals(11, info.getStartIndex());
        pages.last();
        assertEquals(2, pages.getPage());
    }

    @Test
    public void resourceLocators() throws Exception {
        // get loads a bundle by base name, here db.properties from the classpath.
        assertEquals("org.h2.Driver", ResourceLocator.get("db").getString("driver"));
        try {
            ResourceLocator.get("no-such-bundle");
            fail();
        } catch (FailedLocatingPropertiesFileException expected) {
        }
        // getResource takes a classpath path with a leading slash.
        assertTrue(ResourceLocator.getResource("/jwaf.sql").toString().endsWith("jwaf.sql"));
        AbstractResourceLocator locator = new AbstractResourceLocator();
        locator.setFileName("dao");
        // With file name "dao", the locator maps a key to a class name, and getInstance creates an
        // object of that class.
        assertEquals("com.selsavik.USUARIO_VO", locator.get("com.selsavik.USUARIO"));
        assertEquals("com.selsavik.USUARIO_VO", locator.getInstance("com.selsavik.USUARIO").getClass().getName());
        try {
            locator.get("no.such.key");
            fail();
        } catch (ValueNotFoundException expected) {
        }
        File file = File.createTempFile("recurso", ".txt");
        file.deleteOnExit();
        // getResource2 takes a file-system path and is expected to return a URL for that same
        // file.
        assertEquals(file.getAbsoluteFile(), new File(ResourceLocator.getResource2(file.getPath()).toURI()));
    }
}
