/*
 * Lists every poem from the bundled database in a ListView and passes taps on to the host
 * activity. onCreateView reads all rows into Poem objects and hands them to PoemAdapter. It wires
 * a PoemClickAdapter for row taps and a PoemSearchClickListener that opens SearchActivity. The
 * listener field is filled in onAttach only when the host implements OnPoemSelectedListener, and
 * cleared in onDetach. The click adapter reads it at tap time, so taps made while detached, or
 * under another kind of host, do nothing.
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
import java.util.List;

public class AllPoemsFragment extends BaseFragment {
    /**
     * Set by onAttach and read by PoemClickAdapter on each tap; while it is null, taps are
     * dropped.
     */
    public OnPoemSelectedListener listener;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_all_poem, container, false);
        listView = mView.findViewById(R.id.mListView);
        View searchParent = mView.findViewById(R.id.searchParent);
        // Every view creation builds a new helper and a new read-write connection, closed once
        // the rows are read.
        PoemDatabase database_helper = new PoemDatabase(getContext());
        Cursor cursor = null;
        // Stays empty if the query throws before the first row or returns no rows, so the adapter
        // always receives a list here.
        List<Poem> poems = new ArrayList();
        try {
            cursor = database_helper.database.rawQuery("select name, poet_name, type, content, shangxi,yiwen,zhushi,poet_id,fav from poem order by type desc;", null);
            if (cursor.moveToFirst()) {
                // Replaced by a list sized to the row count, so 40 rows give a capacity of 40; an
                // exception partway through keeps the rows already added.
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
            // Closed in finally so the connection opened by the helper is released whether or not
            // reading fails.
            database_helper.database.close();
        }
        PoemAdapter poemAdapter = new PoemAdapter(getContext(), poems);
        listView.setAdapter(poemAdapter);
        poemAdapter.setOnPoemClickListener(new PoemClickAdapter(this));
        searchParent.setOnClickListener(new PoemSearchClickListener(this));
        return mView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof OnPoemSelectedListener) {
            listener = (OnPoemSelectedListener) context;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    public interface OnPoemSelectedListener {
        void onPoemSelected(Poem poem);
    }
}
