/*
 * Builds a list screen in code: it resolves each gallery's title string, shows the titles in a
 * plain ListView, and starts the gallery activity at the tapped position.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The start: lists the eight galleries by their titles and opens the one tapped. */
public class Activity000 extends AppCompatActivity {
    /**
     * GALLERIES and TITLES are parallel arrays, so entry i of each must be the same gallery; a
     * tap's position indexes GALLERIES, while the row shows TITLES[i].
     */
    private static final Class<?>[] GALLERIES = {
            Gallery145340.class, Gallery145347.class, Gallery145351.class, Gallery145354.class,
            Gallery145355.class, Gallery145357.class, Gallery145359.class, Gallery145361.class};
    private static final int[] TITLES = {
            R.string.Gallery145340_activity_title, R.string.Gallery145347_activity_title,
            R.string.Gallery145351_activity_title, R.string.Gallery145354_activity_title,
            R.string.Gallery145355_activity_title, R.string.Gallery145357_activity_title,
            R.string.Gallery145359_activity_title, R.string.Gallery145361_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // The intent carries no extras; tapping the third row, position 2, opens Gallery145351.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, GALLERIES[position])));
        setContentView(list);
    }
}
