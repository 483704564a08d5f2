/*
 * Bridges AuthorAdapter's row-click callback to AuthorFragment's host. The tapped poet name goes
 * to the fragment's current listener and is dropped while that listener is null.
 */
package app.ui;

import app.ui.adapter.AuthorAdapter;

public class AuthorClickAdapter implements AuthorAdapter.AuthorClickListener {
    public final AuthorFragment authorFragment;

    @Override
    public void onAuthorClick(String name)
    {
        if (authorFragment.listener != null) {
            authorFragment.listener.onAuthorSelected(name);
        }
    }

    public AuthorClickAdapter(AuthorFragment authorFragment) {
        this.authorFragment = authorFragment;
    }
}
