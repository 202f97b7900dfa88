/*
 * Main screen with four tabs (all poems, authors, types, personal center) shown one at a time in a
 * shared container, plus a search page laid over them. Tab changes go through onCheckedChanged,
 * which hides every created tab fragment and adds or shows the chosen one. Opening the search view
 * adds a SearchFgt and hides the tabs. Each text change then queries PoemDao by the current tab,
 * and closeSearch removes the page and shows the tab again. Selections from the fragments open
 * DetailActivity or ListActivity. A privacy dialog appears until the user has agreed.
 */
package com.caltatro.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltatro.R;
import com.caltatro.activity.dialog.PrivacyDialog;
import com.caltatro.data.SettingsHelper;
import com.caltatro.dao.PoemDao;
import com.caltatro.fragment.AllPoemFgt;
import com.caltatro.fragment.AuthorFgt;
import com.caltatro.fragment.SearchFgt;
import com.caltatro.fragment.TypeFgt;
import com.caltatro.personalcenter.PersonalCenterFgt;
import com.caltatro.pojo.Poem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements RadioGroup.OnCheckedChangeListener, AllPoemFgt.AllPoemListener, TypeFgt.TypeListener, AuthorFgt.AuthorListener, SearchView.OnQueryTextListener, SearchFgt.SearchAuthorListener, SearchFgt.SearchPoemListener {

    private TextView titleView;
    public SearchView searchView;
    private ImageView backButton;

    private FragmentManager fragmentManager;
    private RadioGroup tabGroup;
    private AllPoemFgt allPoemFragment;
    private TypeFgt typeFragment;
    private PersonalCenterFgt personalCenterFragment;
    private AuthorFgt authorFragment;
    /**
     * Non-null exactly while the search page is open; onKeyDown, searchPoems and closeSearch rely
     * on this.
     */
    private SearchFgt searchFragment;

    private RadioButton allPoemTab;
    private RadioButton authorTab;
    private RadioButton typeTab;
    private RadioButton personalTab;

    /**
     * Four slots indexed like currentTab, each null until its tab is first opened, so
     * hideFragments skips tabs never shown.
     */
    private List<Fragment> fragments;

    /**
     * 0 all poems, 1 authors, 2 types, 3 personal center; it picks the search hint, the search
     * kind and the fragment shown when search closes.
     */
    private int currentTab;

    /**
     * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
     * always prompts.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        // Fragments restored after a recreation are dropped, as initViews adds the tabs anew.
        if (savedInstanceState != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                ft.remove(fragment);
            }
            // commitNow removes the restored fragments at once, before initViews checks the first
            // tab and adds a fresh AllPoemFgt through onCheckedChanged.
            ft.commitNow();
        }

        initViews();

        // 尚未同意隐私政策时弹出隐私政策对话框
        if (!SettingsHelper.getBoolean("privacy_policy_agree", false)) {
            // The dialog gets this activity through setActivity, not through a constructor
            // argument.
            PrivacyDialog policyDialog = new PrivacyDialog();
            policyDialog.setActivity(this);
            policyDialog.show(getSupportFragmentManager(), "showPolicy");
        }
    }

    private void initViews() {

        titleView = findViewById(R.id.title_main);
        searchView = findViewById(R.id.search_view);
        backButton = findViewById(R.id.back_main);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });

        // 设置搜索框
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search view is hidden on tab 3, so only tabs 0 to 2 reach this listener. The
                // search fragment is built with the current tab, so it knows whether poems or
                // authors will be listed.
                titleView.setVisibility(View.GONE);
                tabGroup.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);

                FragmentTransaction ft = fragmentManager.beginTransaction();
                hideFragments(ft);

                searchFragment = SearchFgt.newInstance(currentTab);
                ft.add(R.id.fragment_container, searchFragment);
                ft.commit();
                // 根据当前页设置不同的hint
                switch (currentTab) {
                    case 0:
                    case 2:
                        searchView.setQueryHint(getString(R.string.search_poem_hint));
                        break;
                    case 1:
                        searchView.setQueryHint(getString(R.string.search_author_hint));
                        break;
                }
            }
        });

        // 存放Fragment列表
        fragments = new ArrayList<>(3);
        for (int i = 0; i < 4; i++) {
            fragments.add(null);
        }

        // Tabs
        tabGroup = findViewById(R.id.group_tab);
        // The listener is set before the first tab is checked below; checking it fires
        // onCheckedChanged, which creates and adds AllPoemFgt.
        tabGroup.setOnCheckedChangeListener(this);

        allPoemTab = findViewById(R.id.tab_all);
        authorTab = findViewById(R.id.tab_author);
        typeTab = findViewById(R.id.tab_type);
        personalTab = findViewById(R.id.tab_personal);

        allPoemTab.setChecked(true);
    }

    private void resetTabColors() {
        Resources res = getResources();
        allPoemTab.setTextColor(res.getColor(R.color.text_normal_color));
        authorTab.setTextColor(res.getColor(R.color.text_normal_color));
        typeTab.setTextColor(res.getColor(R.color.text_normal_color));
        personalTab.setTextColor(res.getColor(R.color.text_normal_color));
    }

    /**
     * Hides every tab fragment made so far, also one not yet attached to the window, as after a
     * recreation. The caller adds or shows the target fragment in the same transaction.
     */
    private void hideFragments(FragmentTransaction ft) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
    }

    @Override
    public void onPoemSelected(Poem poem) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("com.caltatro.poem", poem);
        startActivity(intent);
    }

    @Override
    public void onAuthorSelected(String authorName) {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("com.silence.search", 1);
        intent.putExtra("com.silence.author", authorName);
        startActivity(intent);
    }

    @Override
    public void onTypeSelected(String typeName) {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("com.silence.search", 2);
        intent.putExtra("co.silence.type", typeName);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All tab fragments are hidden and the chosen one is added on its first visit or shown
        // afterwards, in a single commit, so only one tab fragment is visible.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);

        switch (checkedId) {
            case R.id.tab_all:
                resetTabColors();
                allPoemTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                searchView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.all_poem);
                // A newly made fragment is stored both in its field and in its slot of fragments,
                // so later visits show it and other tabs hide it.
                if (allPoemFragment == null) {
                    allPoemFragment = new AllPoemFgt();
                    fragments.set(0, allPoemFragment);
                    ft.add(R.id.fragment_container, allPoemFragment);
                } else {
                    ft.show(allPoemFragment);
                }
                currentTab = 0;
                break;
            case R.id.tab_author:
                resetTabColors();
                authorTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                searchView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.author);
                if (authorFragment == null) {
                    authorFragment = new AuthorFgt();
                    fragments.set(1, authorFragment);
                    ft.add(R.id.fragment_container, authorFragment);
                } else {
                    ft.show(authorFragment);
                }
                currentTab = 1;
                break;
            case R.id.tab_type:
                resetTabColors();
                typeTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                searchView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.type);
                if (typeFragment == null) {
                    typeFragment = new TypeFgt();
                    fragments.set(2, typeFragment);
                    ft.add(R.id.fragment_container, typeFragment);
                } else {
                    ft.show(typeFragment);
                }
                currentTab = 2;
                break;
            case R.id.tab_personal:
                resetTabColors();
                personalTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The personal center tab hides the search view, so search cannot be opened from
                // it.
                searchView.setVisibility(View.GONE);
                titleView.setText(R.string.personal_center);
                if (personalCenterFragment == null) {
                    personalCenterFragment = new PersonalCenterFgt();
                    fragments.set(3, personalCenterFragment);
                    ft.add(R.id.fragment_container, personalCenterFragment);
                } else {
                    ft.show(personalCenterFragment);
                }
                currentTab = 3;
                break;
        }
        ft.commit();
    }

    // 搜索页打开时返回键关闭搜索页，否则连按两次返回键才退出App
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the search page is open, back closes it instead of counting toward exit.
            if (searchFragment != null) {
                closeSearch();
            } else {
                // Two presses count as an exit only within 2000 ms. A press at 10000 ms prompts;
                // one at 11500 ms finishes, but one at 12500 ms prompts again and resets the time.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this, R.string.exit_prompt, Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Returning true consumes the back key so the default handling does not finish the
            // activity on the first press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 关闭搜索页
    private void closeSearch() {
        // The query is cleared without submitting and the view collapses to its icon. This is
        // called only while searchFragment is set: the back button is visible only then, and
        // onKeyDown checks it.
        searchView.setQuery(null, false);
        searchView.setIconified(true);
        titleView.setVisibility(View.VISIBLE);
        tabGroup.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);

        FragmentTransaction nft = fragmentManager.beginTransaction();
        nft.remove(searchFragment);
        // Clearing the field marks the search page as closed for onKeyDown and searchPoems; the
        // tab stored under currentTab is then shown again.
        searchFragment = null;
        nft.show(fragments.get(currentTab));
        nft.commit();
    }

    // 输入变化时实时搜索
    @Override
    public boolean onQueryTextChange(String newText) {
        searchPoems(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; the submit button is
        // disabled and results already follow each text change.
        return false;
    }

    // 根据当前页搜索诗作或作者
    private void searchPoems(String newText) {
        // The search view also reports text restored after a recreation, when no search page is open.
        if (searchFragment == null) {
            return;
        }
        // A new PoemDao is made for each change. Tabs 0 and 2 search poems and tab 1 searches
        // authors. Empty text skips the query and passes null to the fragment.
        PoemDao dao = new PoemDao(this);
        switch (currentTab) {
            case 0:
            case 2:
                List<Poem> poems = null;
                if (!TextUtils.isEmpty(newText)) {
                    poems = dao.queryPoem(newText);
                }
                searchFragment.updatePoems(poems);
                break;
            case 1:
                List authors = null;
                if (!TextUtils.isEmpty(newText)) {
                    authors = dao.queryAuthor(newText);
                }
                searchFragment.updateAuthors(authors);
                break;
        }
    }
}
