/*
 * Lists the poems for one author or one category picked in MainActivity, and opens a tapped poem
 * in DetailActivity. onCreate reads the search mode and name from the launch intent, sets the
 * translated name as the title and adds a SearchResultFragment for that mode and name. The
 * fragment reports a chosen poem through onSearchPoemSelected.
 */
package com.elnenia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.base.util.LanguageUtils;
import app.activity.LocalizedActivity;
import app.ui.SearchResultFragment;
import app.model.Poem;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

public class ListActivity extends LocalizedActivity implements SearchResultFragment.OnSearchPoemSelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        LanguageUtils.setFitsSystemWindows(this, true);
        LanguageUtils.setTranslucentStatus(this);
        if (!LanguageUtils.setStatusBarDarkText(this, true)) {
            LanguageUtils.setStatusBarColor(this, 0x55000000);
        }
        TextView mTextView = this.findViewById(R.id.tv_list_title);

        View backBtn = this.findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.this.finish();
            }
        });

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intent intent = this.getIntent();
        // The keys and the codes 1 (author) and 2 (category) must match the extras set in
        // MainActivity.onAuthorSelected and onTypeSelected; a missing code reads as 0.
        int intent_type = intent.getIntExtra("com.elnenia.search", 0);
        String str_type = "";
        SearchResultFragment resultFragment = null;
        switch (intent_type) {
            case 1: //作者
                str_type = intent.getStringExtra("com.elnenia.author");
                resultFragment = SearchResultFragment.newInstance(1, str_type);
                // The raw name goes to the fragment as the query, and only the shown title is
                // translated.
                mTextView.setText(translateText(str_type));
                break;
            case 2: //类别
                str_type = intent.getStringExtra("co.zhima.type");
                resultFragment = SearchResultFragment.newInstance(2, str_type);
                mTextView.setText(translateText(str_type));
                break;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // No tag is given, so nothing in this activity looks the fragment up again later.
        fragmentTransaction.add(R.id.list_main_content, resultFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onSearchPoemSelected(Poem poem) {
        Intent intent = new Intent(this, DetailActivity.class);
        // The extra key matches the one MainActivity uses for DetailActivity, so DetailActivity
        // reads a poem the same way from either screen.
        intent.putExtra("com.elnenia.songpoem", poem);
        this.startActivity(intent);
    }
}
