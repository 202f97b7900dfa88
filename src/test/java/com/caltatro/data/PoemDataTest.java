/*
 * Feeds a small XML string through PoemXmlHandler with a SAX parser. It then checks the poem table
 * that PoemDbHelper fills in the Robolectric application, and the result of each PoemDao query
 * over the six poems that table holds.
 */
package com.caltatro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.caltatro.dao.PoemDao;
import com.caltatro.pojo.Poem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * PoemXmlHandler and PoemDbHelper filling poem.db, and each PoemDao query.
 */
@RunWith(RobolectricTestRunner.class)
public class PoemDataTest {

    @Test
    public void handlerBuildsOnePoemPerNodeKeepingTheHtmlDescription() throws Exception {
        // The first desc mixes a CDATA section holding markup with plain text after it, so the
        // handler must keep the tags as text and join both pieces into one description.
        String xml = "<root><node><title>T1</title><auth>A1</auth><type>Y1</type><content>c1，c2</content>"
                + "<desc><![CDATA[<b>d1</b>]]> more</desc></node>"
                + "<node><title>T&lt;2&gt;</title><auth>A2</auth><type>Y2</type><content>c3&amp;c4</content><desc>d2</desc></node></root>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // With namespace awareness on, the parser fills in the localName argument of the element
        // callbacks.
        factory.setNamespaceAware(true);
        PoemXmlHandler handler = new PoemXmlHandler();
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);

        List<Poem> poems = handler.getPoems();
        assertEquals(2, poems.size());
        Poem first = poems.get(0);
        assertEquals(Arrays.asList("T1", "A1", "Y1", "c1，c2", "<b>d1</b> more"),
                Arrays.asList(first.getTitle(), first.getAuthor(), first.getType(), first.getContent(), first.getDescription()));
        // Text around an entity reference comes in several chunks.
        assertEquals(Arrays.asList("T<2>", "c3&c4", "d2"),
                Arrays.asList(poems.get(1).getTitle(), poems.get(1).getContent(), poems.get(1).getDescription()));
    }

    @Test
    public void dbHelperFillsEveryColumnOfEveryShippedPoem() {
        // A NULL column makes its <> '' test NULL, which where treats as false, so both null and
        // empty fields keep a row out of the count of 6.
        Cursor cursor = new PoemDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select count(*) from poem where title <> '' and author <> '' and type <> '' and content <> '' and description <> ''", null);
        // The cursor starts before the first row, so it must move before getInt.
        cursor.moveToFirst();
        assertEquals(6, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void daoQueriesMatchTitlesContentAuthorsAndTypes() {
        PoemDao dao = new PoemDao(RuntimeEnvironment.getApplication());
        assertEquals(6, dao.getAllPoems().size());
        // The lists are compared in order, so they fix the order in which the DAO returns authors
        // and types, each listed once.
        assertEquals(Arrays.asList("李白", "孟浩然", "王之涣", "杜甫"), dao.getAuthors());
        assertEquals(Arrays.asList("五言绝句", "七言绝句", "五言律诗"), dao.getTypes());

        assertEquals("静夜思", dao.queryPoem("静夜").get(0).getTitle());
        // 黄河 is not in the title 登鹳雀楼, so queryPoem matches content as well as titles.
        assertEquals("登鹳雀楼", dao.queryPoem("黄河").get(0).getTitle());
        assertEquals(2, dao.queryPoem("春").size());
        // No match gives an empty list, not null.
        assertTrue(dao.queryPoem("宋词").isEmpty());
        // 之 is only part of a name, so queryAuthor matches substrings.
        assertEquals(Arrays.asList("王之涣"), dao.queryAuthor("之"));
        assertTrue(dao.queryAuthor("苏轼").isEmpty());

        List<Poem> duFu = dao.queryPoemsByAuthor("杜甫");
        assertEquals(Arrays.asList("春望", "绝句"), Arrays.asList(duFu.get(0).getTitle(), duFu.get(1).getTitle()));
        assertEquals(3, dao.queryPoemsByType("五言绝句").size());
        assertTrue(dao.queryPoemsByType("宋词").isEmpty());
    }
}
