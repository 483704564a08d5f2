/*
 * Lists each distinct poem type from the database and reports a chosen type to the host activity.
 * It reuses the author layout and AuthorAdapter, so the type strings flow through the author click
 * callback into TypeClickAdapter. The search area opens SearchActivity through
 * TypeSearchClickListener. listener is set in onAttach only for hosts implementing
 * OnTypeSelectedListener, and cleared in onDetach.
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
import app.ui.adapter.AuthorAdapter;

import java.util.ArrayList;
import java.util.List;

public class TypeFragment extends BaseFragment {
    public OnTypeSelectedListener listener;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_author, container, false);
        listView = mView.findViewById(R.id.mListView);
        View searchParent = mView.findViewById(R.id.searchParent);
        // Created outside the try, so an Error from a failed database copy is not caught in
        // onCreateView.
        PoemDatabase database_helper = new PoemDatabase(getContext());
        Cursor cursor = null;
        List<String> types  = new ArrayList();
        try {
            // Types come back once each, in descending text order, so 100 poems spread over 5
            // types give a 5-entry list.
            cursor = database_helper.database.rawQuery("select distinct type from poem order by type desc;", null);
            if (cursor.moveToFirst()) {
                types = new ArrayList<>(cursor.getCount());
                do {
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    types.add(type);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            // Closed in finally so the helper's connection is released whether the query succeeds
            // or throws.
            database_helper.database.close();
        }
        AuthorAdapter authorAdapter = new AuthorAdapter(getContext(), types);
        listView.setAdapter(authorAdapter);
        authorAdapter.setOnAuthorClickListener(new TypeClickAdapter(this));
        searchParent.setOnClickListener(new TypeSearchClickListener(this));
        return mView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof OnTypeSelectedListener) {
            listener = (OnTypeSelectedListener) context;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(String name);
    }
}
