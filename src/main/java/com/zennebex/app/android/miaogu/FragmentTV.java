/*
 * TV tab fragment that inflates its layout and opens SearchTVActivity when the search view is
 * tapped.
 */
package com.zennebex.app.android.miaogu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.app.android.miaogu.activity.SearchTVActivity;

public class FragmentTV extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tv, container, false);

        view.findViewById(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity is called at tap time, while the fragment is attached to
                // ContainerActivity.
                startActivity(new Intent(getActivity(), SearchTVActivity.class));
            }
        });
        return view;
    }
}
