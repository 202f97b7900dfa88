/*
 * Lists the poems of one author or one type in a ListFgt, titled with that name. Tapping a poem
 * opens DetailActivity with the poem as an extra.
 */
package com.caltatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.caltatro.R;
import com.caltatro.fragment.ListFgt;
import com.caltatro.pojo.Poem;

public class ListActivity extends AppCompatActivity implements ListFgt.ListPoemListener {

    @Override
    public void onPoemSelected(Poem poem) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("com.caltatro.poem", poem);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        TextView titleView = findViewById(R.id.title_list);
        findViewById(R.id.back_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 根据入口类型，区分按类型还是按作者列出诗作（2：类型，1：作者）
        Intent intent = getIntent();
        // The mode defaults to 0 when the extra is absent, and neither branch below then runs.
        int type = intent.getIntExtra("com.silence.search", 0);

        ListFgt listFgt = null;

        if (type == 2) {
            // These extra keys must match, character for character, the ones
            // MainActivity.onTypeSelected and onAuthorSelected write. The type key starts with
            // "co." and not "com.".
            String name = intent.getStringExtra("co.silence.type");
            // The mode and name are handed to the fragment, which does the query for that author
            // or type.
            listFgt = ListFgt.newInstance(type, name);
            titleView.setText(name);
        } else if (type == 1) {
            String name = intent.getStringExtra("com.silence.author");
            listFgt = ListFgt.newInstance(type, name);
            titleView.setText(name);
        }

        // After a recreation the restored list is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.list_container, listFgt).commit();
        }
    }
}
