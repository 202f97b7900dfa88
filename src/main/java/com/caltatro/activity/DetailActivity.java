/*
 * Shows one poem passed in by the poem list or search screens, with its title, author, poem text
 * and description, and a back button that closes the screen. The poem text is split at each
 * full-width comma and rendered as HTML, one clause per line.
 */
package com.caltatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.caltatro.R;
import com.caltatro.pojo.Poem;

public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);

        final TextView titleView = findViewById(R.id.title_detail);
        final TextView authorView = findViewById(R.id.author);
        final TextView yiView = findViewById(R.id.content_yi);
        final TextView poemView = findViewById(R.id.content_poem);
        // The back button only finishes this activity, returning to whichever screen started it.
        findViewById(R.id.back_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // The extra key must match the one used by MainActivity and ListActivity when they start
        // this screen; without the extra every view keeps its layout default.
        Poem poem = intent.getParcelableExtra("com.caltatro.poem");
        if (poem != null) {
            titleView.setText(poem.getTitle());
            authorView.setText(poem.getAuthor());
            // Full-width commas become an ASCII comma plus a line break, e.g. "A，B，C" becomes
            // "A,<br/>B,<br/>C"; content with no such comma yields one piece and is shown
            // unchanged.
            String str[] = poem.getContent().split("，");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length - 1; i++) {
                sb.append(str[i]).append(",<br/>");
            }
            sb.append(str[str.length - 1]);
            poemView.setText(Html.fromHtml(sb.toString()));
            yiView.setText(Html.fromHtml(poem.getDescription()));
        }
    }
}
