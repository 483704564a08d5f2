/*
 * Opens SearchActivity when the author list's search area is tapped, starting it through the
 * fragment with an intent that carries no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.elnenia.activity.SearchActivity;

public class AuthorSearchClickListener implements View.OnClickListener {
    public final AuthorFragment authorFragment;

    public AuthorSearchClickListener(AuthorFragment authorFragment) {
        this.authorFragment = authorFragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(authorFragment.getContext(), SearchActivity.class);
        authorFragment.startActivity(intent);
    }
}
