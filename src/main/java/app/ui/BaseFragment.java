/*
 * Common superclass of the list fragments here; its onCreate and onDestroy only call through to
 * Fragment's own versions.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
