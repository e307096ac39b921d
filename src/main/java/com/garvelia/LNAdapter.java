/*
 * Builds menu rows from two parallel arrays, a title from items and an icon from icons at the same
 * position, so icons must be at least as long as items. The title's text size is chosen from the
 * screen size class.
 */
package com.garvelia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LNAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] items;
	private final Integer[] icons;
	SharedPreferences sharedPreference;
	private TextView txtTitle;

	public LNAdapter(Activity context,String[] items, Integer[] icons){
		super(context, R.layout.listy, items);
		this.context = context;
		this.items = items;
		this.icons = icons;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call; the recycled view passed in is not reused.
		View rowView=inflater.inflate(R.layout.listy, null,true);
		txtTitle = rowView.findViewById(R.id.menu);
		// Text size depends on the screen size class
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			txtTitle.setTextSize(50);
		} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			txtTitle.setTextSize(45);
		} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			txtTitle.setTextSize(25);
		} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			txtTitle.setTextSize(65);
		} else {
			txtTitle.setTextSize(40);
		}

		ImageView imageView = rowView.findViewById(R.id.img_menu);
		txtTitle.setText(items[position]);
		imageView.setImageResource(icons[position]);
		return rowView;
	}
}
