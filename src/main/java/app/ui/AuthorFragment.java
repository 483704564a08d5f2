/*
 * Shows each distinct poet name from the poem table, in descending text order, and lets the host
 * activity react to a chosen poet. onCreateView queries the names and feeds them to AuthorAdapter.
 * Row taps go through AuthorClickAdapter and taps on the search area through
 * AuthorSearchClickListener. The listener is set in onAttach only when the host implements
 * OnAuthorSelectedListener, and cleared in onDetach.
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

public class AuthorFragment extends BaseFragment {
    public OnAuthorSelectedListener listener;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_author, container, false);
        listView = mView.findViewById(R.id.mListView);
        View searchParent = mView.findViewById(R.id.searchParent);
        // Built outside the try, so an Error thrown when the database copy fails propagates out of
        // onCreateView instead of being printed.
        PoemDatabase database_helper = new PoemDatabase(getContext());
        Cursor cursor = null;
        List<String> authors = new ArrayList();
        try {
            cursor = database_helper.database.rawQuery("select distinct poet_name from poem order by poet_name desc;", null);
            if (cursor.moveToFirst()) {
                // distinct collapses repeated names, so ten poems by two poets give a list of two.
                authors = new ArrayList<>(cursor.getCount());
                do {
                    String poet_name = cursor.getString(cursor.getColumnIndex("poet_name"));
                    authors.add(poet_name);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            database_helper.database.close();
        }
        AuthorAdapter authorAdapter = new AuthorAdapter(getContext(), authors);
        listView.setAdapter(authorAdapter);
        authorAdapter.setOnAuthorClickListener(new AuthorClickAdapter(this));
        searchParent.setOnClickListener(new AuthorSearchClickListener(this));
        return mView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Any other host leaves listener null, so AuthorClickAdapter ignores taps.
        if (context instanceof OnAuthorSelectedListener) {
            listener = (OnAuthorSelectedListener) context;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    public interface OnAuthorSelectedListener {
        void onAuthorSelected(String name);
    }
}
