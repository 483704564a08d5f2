/*
 * Fills a list widget with author names, one row each, translated through
 * LocalizedActivity.translateForContext for the adapter's context. getView reuses a recycled row
 * by reading its AuthorViewHolder back from the view tag. Each bind attaches a handler that passes
 * the row's author to the listener set through setOnAuthorClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.activity.LocalizedActivity;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import java.util.List;

public class AuthorAdapter extends BaseAdapter {
    public List<String> authors;
    public LayoutInflater inflater;
    public Context context;

    /**
     * The list is kept by reference, so getCount reflects the caller's later changes.
     */
    public AuthorAdapter(Context context, List<String> authors) {
        this.authors = authors;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Null until setOnAuthorClickListener is called; taps are ignored while it is null.
     */
    public AuthorClickListener clickListener;

    public void setOnAuthorClickListener(AuthorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface AuthorClickListener {
        public void onAuthorClick(String author);
    }

    @Override
    public int getCount() {
        return authors.size();
    }

    @Override
    public Object getItem(int position) {
        return authors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an author that moves in the list gets a different id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthorViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new AuthorViewHolder();
            view = inflater.inflate(R.layout.item_author, null);
            holder.authorView = view.findViewById(R.id.tv_item_author);
            holder.container = view.findViewById(R.id.catItemParent);
            // The holder stored in this tag is what the else branch casts back on reuse.
            view.setTag(holder);
        } else {
            holder = (AuthorViewHolder) convertView.getTag();
            view = convertView;
        }

        final String author = authors.get(position);
        // An empty or null author clears the recycled row's previous text.
        if (!TextUtils.isEmpty(author))
            holder.authorView.setText(LocalizedActivity.translateForContext(context, author));
        else
            holder.authorView.setText("");

        // The handler is replaced on each bind and captures this position's author, so a recycled
        // row reports its current name.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onAuthorClick(author);
            }
        });

        return view;
    }

    public class AuthorViewHolder {
        public RelativeLayout container;
        public TextView authorView;
    }
}
