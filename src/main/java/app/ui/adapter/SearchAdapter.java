/*
 * Shows search results as Poem rows, each displaying the translated title, and hands the tapped
 * Poem to clickListener. getView inflates a row only when none is recycled, keeping a
 * SearchViewHolder in the view tag for reuse. The results list is kept by reference, so its
 * current size drives getCount.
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
import app.model.Poem;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    public List<Poem> items;
    public LayoutInflater inflater;
    public Context context;

    public SearchAdapter(Context context, List<Poem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * There is no setter, so callers assign this public field directly; while it is null, taps are
     * ignored.
     */
    public SearchItemListener clickListener;

    /**
     * Hears which poem of the results was tapped.
     */
    public interface SearchItemListener {
        void onItemSelected(Poem poem);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a poem that moves in the results.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new SearchViewHolder();
            view = inflater.inflate(R.layout.item_search, null);
            // The title is shown in the TextView with id tv_item_author inside item_search.
            holder.nameView = view.findViewById(R.id.tv_item_author);
            holder.container = view.findViewById(R.id.catItemParent);
            // The reuse branch relies on this tag holding a SearchViewHolder.
            view.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
            view = convertView;
        }

        final Poem item = items.get(position);
        // An empty or null title clears the recycled row's earlier text.
        if (!TextUtils.isEmpty(item.title))
            holder.nameView.setText(LocalizedActivity.translateForContext(context, item.title));
        else
            holder.nameView.setText("");

        // The handler is rebound on every call and captures this row's poem, so a recycled row
        // reports the result it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemSelected(item);
            }
        });

        return view;
    }

    public class SearchViewHolder {
        public RelativeLayout container;
        public TextView nameView;
    }
}
