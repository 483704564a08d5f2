/*
 * Opens SearchActivity when the search area above the full poem list is tapped, starting it
 * through the fragment with an intent that carries no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.elnenia.activity.SearchActivity;

public class PoemSearchClickListener implements View.OnClickListener {
    public final AllPoemsFragment poemFragment;

    public PoemSearchClickListener(AllPoemsFragment poemFragment) {
        this.poemFragment = poemFragment;
    }
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(poemFragment.getContext(), SearchActivity.class);
        poemFragment.startActivity(intent);
    }
}
