/*
 * SQLite helper for "poem.db" at schema version 1. When the database is first created, it makes a
 * poem table and fills it from a raw XML resource. PoemXmlHandler parses that resource through a
 * SAX parser. getInstance hands out one cached helper for the process.
 */
package com.caltatro.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caltatro.R;
import com.caltatro.pojo.Poem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class PoemDbHelper extends SQLiteOpenHelper {
    /**
     * Built on the first getInstance call and kept with that caller's context for the life of the
     * process.
     */
    private static PoemDbHelper instance;
    private Context context;

    public PoemDbHelper(Context context) {
        super(context, "poem.db", null, 1);
        this.context = context;
    }

    public static PoemDbHelper getInstance(Context context) {
        if (instance == null)
            instance = new PoemDbHelper(context);
        return instance;
    }


    /**
     * Exceptions are printed rather than thrown, and the method returns the handler's list as it
     * stands when parsing stops.
     */
    private ArrayList<Poem> parsePoems(Context context) {

        PoemXmlHandler myXmlHandler = new PoemXmlHandler();
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // PoemXmlHandler matches localName, which only a namespace-aware parser fills in.
        spf.setNamespaceAware(true);
        SAXParser sp;
        try {
            InputStream is = context.getResources().openRawResource(R.raw.shiwens);
            sp = spf.newSAXParser();
            sp.parse(is, myXmlHandler);//开始解析
            is.close();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return myXmlHandler.getPoems();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLiteOpenHelper calls this only when the database file is new, so the seeding runs once
        // per install. Every column is not null, so a poem missing a title, author, type or
        // content makes its insert throw.
        db.execSQL("create table if not exists poem(_id integer primary key autoincrement,"
                + "title text not null,"
                + "author text not null,"
                + "type text not null,"
                + "content text not null,"
                + "description text not null);");
        ArrayList<Poem> poems = parsePoems(context);
        int size = poems.size();
        for (int i = 0; i < size; i++) {
            Poem p = poems.get(i);
            String title = p.getTitle();
            String author = p.getAuthor();
            String type = p.getType();
            String content = p.getContent();
            String description = p.getDescription();
            // Bound arguments let poem text contain quotes without escaping.
            db.execSQL(
                    "insert into poem (title, author, type, content, description) values (?,?,?,?,?);",
                    new Object[]{title, author, type, content, description});

        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
