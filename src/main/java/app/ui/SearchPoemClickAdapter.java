/*
 * Forwards a tapped poem from a search result list to SearchResultFragment's current listener,
 * read at tap time, and drops the tap while that listener is null.
 */
package app.ui;

import app.ui.adapter.PoemAdapter;
import app.model.Poem;

public class SearchPoemClickAdapter implements PoemAdapter.PoemClickListener {
    public final SearchResultFragment searchFragment;

    public SearchPoemClickAdapter(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onPoemClick(Poem poem)
    {
        if (searchFragment.listener != null) {
            searchFragment.listener.onSearchPoemSelected(poem);
        }
    }
}
