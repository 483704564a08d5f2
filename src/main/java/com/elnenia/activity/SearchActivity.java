/*
 * Lets the user search poems by title or poet while typing, and opens a tapped result in
 * DetailActivity. Each text change opens PoemDatabase and runs the query through T2SUtil unless
 * the configured country is CN. It then runs a LIKE query and replaces the list adapter with the
 * fresh results. The poems field is shared: the watcher rewrites it on each search and the row
 * click listener reads it by position, so the two agree only because the adapter is built from
 * that same list.
 */
package com.elnenia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.activity.LocalizedActivity;
import app.model.Poem;
import app.storage.PoemDatabase;
import app.ui.adapter.SearchAdapter;

import app.common.base.util.LanguageUtils;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import text.chinese.convert.T2SUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends LocalizedActivity implements View.OnClickListener {

    public Button backButton;
    public EditText searchInput;
    public ListView resultList;

    /**
     * Holds the latest search results. It is null until the first non-empty query and is replaced
     * by a new list on each search.
     */
    public List<Poem> poems;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // If dark status-bar text cannot be set, a semi-transparent black status bar colour is
        // applied instead.
        LanguageUtils.setFitsSystemWindows(this, true);
        LanguageUtils.setTranslucentStatus(this);
        if(!LanguageUtils.setStatusBarDarkText(this, true)) {
            LanguageUtils.setStatusBarColor(this,0x55000000);
        }


        backButton = findViewById(R.id.backBtn);


        searchInput = findViewById(R.id.searchEditText);
        resultList = findViewById(R.id.list_main_content);
        TextView empty = findViewById(R.id.empty_tv);
        // The empty_tv view shows whenever the adapter has no rows, for example after a search
        // with no matches.
        resultList.setEmptyView(empty);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent showDetail = new Intent(SearchActivity.this, DetailActivity.class);
                // position indexes into poems, which matches the adapter's rows because both come
                // from the same search.
                showDetail.putExtra("com.elnenia.songpoem", poems.get(position));
                startActivity(showDetail);
            }
        });

        backButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            //텍스트가 바뀌기 직전에 호출된다.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // Abstract Method of TextWatcher Interface.
            }

            // s: 변화가 있은 이후의 TextView에 있는 문자열 전체를 가리킴.
            // start: 문자열이 바꼈을 때 문자열이 시작 위치
            // before: 변화 전 문자열의 길이
            // count: 새로 추가된 문자열의 길이 혹은 변화 후 문자열의 길이
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A new database helper is created on every keystroke.
                PoemDatabase dbHelper = new PoemDatabase(SearchActivity.this);

                // Only a country code exactly equal to CN skips conversion. TW, HK or an empty
                // country all send the query through T2SUtil.
                String currentCountry = getResources().getConfiguration().locale.getCountry();
                boolean isChinese = false;
                if(currentCountry.equals("CN"))
                    isChinese = true;

                String query = s.toString();
                // Clearing the box returns early, so the previous results and adapter stay on
                // screen.
                if (TextUtils.isEmpty(query)) {
                    return;
                }

                if(!isChinese) {
                    try {
                        // The shared converter is created lazily on first use. If construction or
                        // convert throws IOException, the error is logged and the search continues
                        // with the query unchanged.
                        if (T2SUtil.instance == null) {
                            T2SUtil.instance = new T2SUtil();
                        }
                        query = T2SUtil.instance.convert(query);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reset before querying, so a query that finds no rows shows an empty list rather
                // than the previous results.
                poems =  new ArrayList<>();

                Cursor poemCursor = null;
                try {
                    String sql = "select name, poet_name, type, content, shangxi,yiwen,zhushi,poet_id,fav" +
                            " from poem where name like ? or poet_name like ?;";
                    // Both placeholders get the query wrapped in percent signs, so typing spring
                    // matches any poem whose name or poet_name contains spring. The text is bound
                    // as an argument rather than spliced into the SQL.
                    poemCursor = dbHelper.database.rawQuery(sql, new String[]{'%' + query + '%', '%' + query + '%'});
                    if (poemCursor.moveToFirst()) {
                        poems = new ArrayList<>(poemCursor.getCount());
                        do {
                            String name = poemCursor.getString(poemCursor.getColumnIndex("name"));//고시명
                            String poet = poemCursor.getString(poemCursor.getColumnIndex("poet_name"));//작가 이름
                            String type = poemCursor.getString(poemCursor.getColumnIndex("type"));//유형
                            String body = poemCursor.getString(poemCursor.getColumnIndex("content"));//어귀
                            String shangxi = poemCursor.getString(poemCursor.getColumnIndex("shangxi"));
                            String yiwen = poemCursor.getString(poemCursor.getColumnIndex("yiwen"));
                            String zhushi = poemCursor.getString(poemCursor.getColumnIndex("zhushi"));
                            int poetId = poemCursor.getInt(poemCursor.getColumnIndex("poet_id"));//작가 id
                            int fav = poemCursor.getInt(poemCursor.getColumnIndex("fav"));//사랑
                            poems.add(new Poem(name, poet, type, body, shangxi, yiwen, zhushi, poetId, fav));
                        } while (poemCursor.moveToNext());

                    }
                } catch (Exception e) {
                    // Query errors are only logged, and whatever list was built so far, possibly
                    // empty, is then shown.
                    e.printStackTrace();
                } finally {
                    // The cursor is closed on every path, including errors.
                    if (poemCursor != null) {
                        poemCursor.close();
                    }
                }
                SearchAdapter adapter = new SearchAdapter(SearchActivity.this, poems);
                resultList.setAdapter(adapter);

                // Attached after setAdapter. Taps reported through the adapter open the same
                // detail screen, with the same extra key, as the row click listener above.
                adapter.clickListener = new SearchAdapter.SearchItemListener(){

                    @Override
                    public void onItemSelected(Poem poem) {
                        Intent showDetail = new Intent(SearchActivity.this, DetailActivity.class);
                        showDetail.putExtra("com.elnenia.songpoem", poem);
                        startActivity(showDetail);
                    }
                };


            }

            // EditText 에디트텍스트 안에서 글자가 바뀌면 호출된다.
            @Override
            public void afterTextChanged(Editable s) {
                // Abstract Method of TextWatcher Interface.

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            default:
                break;
        }
    }


}
