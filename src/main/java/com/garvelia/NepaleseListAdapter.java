/*
 * Supplies list rows that each show one English string by position. Row views are reused through a
 * holder stored as the view's tag, and the text is sized from the fontsize preference each time a
 * row is bound.
 */
package com.garvelia;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class NepaleseListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    List<String> englishLists;
    SharedPreferences sharedPreference;

    public NepaleseListAdapter(Context context, List <String> englishLists) {


        this.englishLists =englishLists;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Returns null here and 0 from getItemId; the screens using this adapter look their data up by
     * click position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return englishLists.size();
    }

    private class ViewHolder{

        TextView textEnglish;
      }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;


        // A row is inflated only when no recycled view is offered; the holder kept as its tag
        // saves repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_rows, parent, false);
            holder.textEnglish = convertView.findViewById(R.id.englishText);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }



       // Read on every bind, so a changed setting shows on rows as they are redrawn. The stored
       // string must parse as an integer, or Integer.parseInt throws NumberFormatException; the
       // size is taken in scaled pixels.
       sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
       String fontSize = sharedPreference.getString("fontsize","25");
       holder.textEnglish.setTextSize(Integer.parseInt(fontSize));

        String english = englishLists.get(position);
         holder.textEnglish.setText(english);
        return convertView;
    }
}
