/*
 * Shows the poems matching one search and reports a tapped poem to the host activity. A search is
 * either all poems by a given poet or all poems of a given type. newInstance stores the search
 * mode and the key string in the fragment's arguments. onCreateView reads them back, runs the
 * matching query, builds Poem objects and hands them to PoemAdapter, with SearchPoemClickAdapter
 * handling taps. The listener field follows the host through onAttach and onDetach, as in the
 * other list fragments.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import app.storage.PoemDatabase;
import app.ui.adapter.PoemAdapter;
import app.model.Poem;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment {
    public OnSearchPoemSelectedListener listener;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        listView = view.findViewById(R.id.mListView);
        // Arguments are only filled by newInstance, so a fragment created any other way has none
        // and fails here; these keys must match the ones written there.
        int mSearchType = getArguments().getInt("com.elnenia.search");
        // Key to match: a poet name in mode 1, a type in mode 2. It is passed as a bind argument,
        // so quotes in it need no escaping.
        String s = getArguments().getString("co.zhima.type");
        PoemDatabase dbHelper = new PoemDatabase(getContext());
        Cursor cursor = null;
        // Stays null for any mode other than 1 or 2, and that null is what reaches PoemAdapter.
        ArrayList<Poem> poems = null;
        // 1: poems of one poet, 2: poems of one type
        if (mSearchType == 1) {
            poems = new ArrayList<>();
            try {
                // This query has no order by clause, so rows come back in no defined order.
                cursor = dbHelper.database.rawQuery("select name, poet_name, type, content, shangxi,yiwen,zhushi,poet_id,fav from poem where poet_name=?;", new String[]{s});
                if (cursor.moveToFirst()) {
                    poems = new ArrayList<>(cursor.getCount());
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String poet_name = cursor.getString(cursor.getColumnIndex("poet_name"));
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        String shangxi = cursor.getString(cursor.getColumnIndex("shangxi"));
                        String yiwen = cursor.getString(cursor.getColumnIndex("yiwen"));
                        String zhushi = cursor.getString(cursor.getColumnIndex("zhushi"));
                        int poet_id = cursor.getInt(cursor.getColumnIndex("poet_id"));
                        int fav = cursor.getInt(cursor.getColumnIndex("fav"));
                        poems.add(new Poem(name, poet_name, type, content, shangxi, yiwen, zhushi, poet_id, fav));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else if (mSearchType == 2) {
            poems = new ArrayList<>();
            try {
                // Sorted by name, with ties broken by poem_id ascending, so two poems with the
                // same name keep their id order. poem_id is not read from the cursor, and the Poem
                // objects carry no id.
                cursor = dbHelper.database.rawQuery("select name, poem_id, poet_name, type, content, shangxi,yiwen,zhushi,poet_id ,fav from poem where type=? order by name,poem_id asc;", new String[]{s});
                if (cursor.moveToFirst()) {
                    poems = new ArrayList<>(cursor.getCount());
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String poet_name = cursor.getString(cursor.getColumnIndex("poet_name"));
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        String shangxi = cursor.getString(cursor.getColumnIndex("shangxi"));
                        String yiwen = cursor.getString(cursor.getColumnIndex("yiwen"));
                        String zhushi = cursor.getString(cursor.getColumnIndex("zhushi"));
                        int poet_id = cursor.getInt(cursor.getColumnIndex("poet_id"));
                        int fav = cursor.getInt(cursor.getColumnIndex("fav"));
                        poems.add(new Poem(name, poet_name, type, content, shangxi, yiwen, zhushi, poet_id, fav));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        PoemAdapter poemAdapter = new PoemAdapter(getContext(), poems);
        listView.setAdapter(poemAdapter);
        poemAdapter.setOnPoemClickListener(new SearchPoemClickAdapter(this));
        return view;
    }

    /**
     * Factory that packs the mode (1 by poet, 2 by type) and the key into the arguments Bundle.
     * The Bundle survives re-creation of the fragment by the system, unlike constructor
     * parameters.
     */
    public static SearchResultFragment newInstance(int searchType, String s) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.elnenia.search", searchType);
        bundle.putString("co.zhima.type", s);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Hosts that do not implement the interface leave listener null, so taps on results are
        // ignored.
        if (context instanceof OnSearchPoemSelectedListener) {
            listener = (OnSearchPoemSelectedListener) context;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    public interface OnSearchPoemSelectedListener {
        void onSearchPoemSelected(Poem poem);
    }
}
