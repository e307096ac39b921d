/*
 * Supplies one new Fragment_PageTour for each tutorial page and passes that page's drawable ID
 * under the "ImageID" argument key.
 */
package com.garvelia;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TourPageAdapter extends FragmentPagerAdapter {
    private int pageCounter = 4;
    int[] imgages;

    public TourPageAdapter(@NonNull FragmentManager fm, int[] imgages) {
        super(fm);
        this.imgages = imgages;
    }

    @NonNull
    @Override
    public Fragment getItem(int pageNumber) {

        Fragment fragment = new Fragment_PageTour();
        Bundle bundle = new Bundle();
        bundle.putInt("ImageID",imgages[pageNumber]);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return imgages.length;
    }
}
