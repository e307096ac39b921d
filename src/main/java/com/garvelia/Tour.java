/*
 * Runs a swipeable tutorial of five image pages with a dot indicator and a Done button that closes
 * the screen.
 */
package com.garvelia;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

public class Tour extends AppCompatActivity {
    private float lastx;
    private ViewPager flipper;

    private int[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);

        // Instantiate and set the ViewPager
        flipper = findViewById(R.id.viewPager);

        Button doneButton = findViewById(R.id.done);

        CircleIndicator circleIndicator = findViewById(R.id.circleIndicator);
        images = new int[]{
                R.drawable.namaste,
                R.drawable.welcome1,
                R.drawable.menulist,
                R.drawable.greetings,
                R.drawable.dialogue
        };
        // The page count comes from the array length, so adding a drawable here adds a page.
        TourPageAdapter tourPageAdapter = new TourPageAdapter(getSupportFragmentManager(), images);
        flipper.setAdapter(tourPageAdapter);
        // Attached after setAdapter, so the indicator binds to a pager that already has its pages.
        circleIndicator.setViewPager(flipper);
        doneButton.setOnClickListener(view -> {
            finish();
        });
    }
}
