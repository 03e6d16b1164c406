/*
 * Genres tab showing a fixed layout, with no state or data of its own.
 */
package com.fenralix.video.firm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenralix.video.R;

/**
 * 片库: the genres tab.
 */
public class FirmFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are ignored.
        return View.inflate(getContext(), R.layout.firm_fragment, null);
    }
}
