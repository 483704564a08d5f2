/*
 * Reuses AuthorAdapter's click callback for the type list. The string it receives is a type, and
 * it is passed to TypeFragment's listener if one is set.
 */
package app.ui;

import app.ui.adapter.AuthorAdapter;

public class TypeClickAdapter implements AuthorAdapter.AuthorClickListener {
    public final TypeFragment typeFragment;

    public TypeClickAdapter(TypeFragment typeFragment) {
        this.typeFragment = typeFragment;
    }
    @Override
    public void onAuthorClick(String name)
    {
        if (typeFragment.listener != null) {
            typeFragment.listener.onTypeSelected(name);
        }
    }
}
