/*
 * Subclasses take their rows through setAdList and the receiver of row clicks through
 * setAdClickListener; callers set both before showing the list.
 */
package adlib.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotor.adlibrary.model.bean.AdTotalBean;

import java.util.List;

/**
 * A list of ads shown in a RecyclerView.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void setAdList(List<AdTotalBean.JuziAdListBean> ads);

    public abstract void setAdClickListener(AdClickListener adClickListener);
}
