/*
 * Passes a tapped poem from PoemAdapter to AllPoemsFragment's current listener, looked up at tap
 * time; taps are dropped while that listener is null.
 */
package app.ui;

import app.ui.adapter.PoemAdapter;
import app.model.Poem;

public class PoemClickAdapter implements PoemAdapter.PoemClickListener {
    public final AllPoemsFragment poemFragment;
    @Override
    public void onPoemClick(Poem poem)
    {
        if (poemFragment.listener != null) {
            poemFragment.listener.onPoemSelected(poem);
        }
    }

    public PoemClickAdapter(AllPoemsFragment poemFragment) {
        this.poemFragment = poemFragment;
    }
}
