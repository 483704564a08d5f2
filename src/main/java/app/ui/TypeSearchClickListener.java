/*
 * Opens SearchActivity when the type list's search area is tapped, starting it through the
 * fragment with an intent that carries no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.elnenia.activity.SearchActivity;

public class TypeSearchClickListener implements View.OnClickListener {
    public final TypeFragment typeFragment;

    public TypeSearchClickListener(TypeFragment typeFragment) {
        this.typeFragment = typeFragment;
    }
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(typeFragment.getContext(), SearchActivity.class);
        typeFragment.startActivity(intent);
    }
}
