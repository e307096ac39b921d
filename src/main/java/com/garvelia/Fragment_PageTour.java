/*
 * Shows a single image whose drawable resource id is passed in as an int under the ImageID
 * argument. The fragment must be created with an arguments bundle holding that key.
 */
package com.garvelia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class Fragment_PageTour extends Fragment {
    private int IMGID;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootview = inflater.inflate(R.layout.indicator_fragment, container, false);
        ImageView tutorial_image = rootview.findViewById(R.id.tutorial_image);
        IMGID = getArguments().getInt("ImageID");
        tutorial_image.setImageResource(IMGID);
        return rootview;
    }

}
