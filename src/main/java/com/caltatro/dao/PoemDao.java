/*
 * Reads poems, and the distinct authors and types, from the poem table through the PoemDbHelper's
 * readable database. The public methods only build SQL and its bound arguments. queryPoems maps
 * each row to a Poem by column name, and queryStrings takes the first column of each row as a
 * string. Each call opens and closes its own cursor, so the results are plain lists with no live
 * link to the database.
 */
package com.caltatro.dao;

import android.content.Context;
import android.database.Cursor;

import com.caltatro.data.PoemDbHelper;
import com.caltatro.pojo.Poem;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries over the poem table of poem.db. Search text is matched anywhere in the field.
 */
public class PoemDao {
    private PoemDbHelper dbHelper;

    public PoemDao(Context context) {
        dbHelper = PoemDbHelper.getInstance(context);
    }

    public List<Poem> getAllPoems() {
        return queryPoems("select * from poem", new String[0]);
    }

    public List<String> getAuthors() {
        return queryStrings("select distinct author from poem", new String[0]);
    }

    public List<String> getTypes() {
        return queryStrings("select distinct type from poem", new String[0]);
    }

    // 标题或正文包含搜索词的诗作
    public List<Poem> queryPoem(String text) {
        // Wraps the text in % so LIKE matches it anywhere: text 明月 becomes %明月%. A % or _ inside
        // the text also acts as a wildcard. The same pattern is bound to both placeholders, one
        // for title and one for content.
        String like = "%" + text + "%";
        return queryPoems("select * from poem where title like ? or content like ?", new String[]{like, like});
    }

    // 名字包含搜索词的作者
    public List<String> queryAuthor(String text) {
        return queryStrings("select distinct author from poem where author like ?", new String[]{"%" + text + "%"});
    }

    public List<Poem> queryPoemsByAuthor(String author) {
        // Exact equality, unlike the LIKE searches, so only a full author name as stored returns
        // rows.
        return queryPoems("select * from poem where author = ?", new String[]{author});
    }

    public List<Poem> queryPoemsByType(String type) {
        return queryPoems("select * from poem where type = ?", new String[]{type});
    }

    private List<Poem> queryPoems(String sql, String[] args) {
        List<Poem> poems = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            Poem poem = new Poem();
            poem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            poem.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
            poem.setType(cursor.getString(cursor.getColumnIndex("type")));
            poem.setContent(cursor.getString(cursor.getColumnIndex("content")));
            poem.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            poems.add(poem);
        }
        cursor.close();
        return poems;
    }

    private List<String> queryStrings(String sql, String[] args) {
        List<String> values = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            // Index 0 is the single selected column of the distinct queries that call this method.
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }
}
