/*
 * Lists Poem objects, with each row showing the title followed by the author, plus the poem type,
 * both passed through translateForContext. getView recycles rows through a PoemViewHolder kept in
 * the view tag and fills the text from scratch each time. A tap hands the bound Poem to the
 * listener set by setOnPoemClickListener. The list is held by reference, so the adapter sees the
 * caller's own changes.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.activity.LocalizedActivity;
import app.model.Poem;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import java.util.List;

public class PoemAdapter extends BaseAdapter {
    public List<Poem> poems;
    public LayoutInflater inflater;
    public Context context;

    public PoemAdapter(Context context, List<Poem> poems) {
        this.poems = poems;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return poems.size();
    }

    @Override
    public Object getItem(int position) {
        return poems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when poems are inserted or removed ahead of a row.
        return position;
    }

    /**
     * Null until setOnPoemClickListener; taps do nothing while it is null.
     */
    public PoemClickListener clickListener;

    public void setOnPoemClickListener(PoemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PoemClickListener {
        public void onPoemClick(Poem poem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoemViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new PoemViewHolder();
            view = inflater.inflate(R.layout.item_all_poem, null);
            holder.titleView = view.findViewById(R.id.tv_list_title);
            holder.typeView = view.findViewById(R.id.tv_list_type);
            holder.container = view.findViewById(R.id.catItemParent);
            // The holder stored in this tag is what the reuse branch casts back.
            view.setTag(holder);
        } else {
            holder = (PoemViewHolder) convertView.getTag();
            view = convertView;
        }

        // Fields are read straight from poem, so each list entry must be non-null.
        final Poem poem = poems.get(position);
        // A null title or type clears that text, so a recycled row shows nothing of the
        // previous poem.
        if (poem.title != null) {
            String authorName=poem.author;
            // For example, the title "Spring Dawn" with the author "Anon" gives "Spring Dawn -
            // Anon", while an empty author gives just "Spring Dawn". The separator is part of the
            // string that is translated.
            authorName= TextUtils.isEmpty(authorName)?"":" - "+authorName;
            holder.titleView.setText(LocalizedActivity.translateForContext(context, poem.title + authorName));
        } else {
            holder.titleView.setText("");
        }
        // The type is set independently, so a poem with no title can still show its type.
        if (poem.type != null)
            holder.typeView.setText(LocalizedActivity.translateForContext(context, poem.type));
        else
            holder.typeView.setText("");

        // The handler is replaced on each bind and captures this row's poem, so a reused row
        // reports the current one.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onPoemClick(poem);
            }
        });

        return view;
    }

    public class PoemViewHolder {
        public FrameLayout container;
        public TextView titleView, typeView;
    }
}
