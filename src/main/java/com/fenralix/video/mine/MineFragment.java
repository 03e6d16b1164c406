/*
 * Profile tab whose layout has one active control: tapping the history view opens the play history
 * screen.
 */
package com.fenralix.video.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenralix.video.R;
import com.fenralix.video.history.HistoryActivity;

/**
 * 我的: the entry to the play history.
 */
public class MineFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, as in the genres tab, so the root's layout attributes are
        // ignored.
        View view = View.inflate(getContext(), R.layout.mine_fragment, null);
        view.findViewById(R.id.history).setOnClickListener(v -> startActivity(new Intent(getContext(), HistoryActivity.class)));
        return view;
    }
}
