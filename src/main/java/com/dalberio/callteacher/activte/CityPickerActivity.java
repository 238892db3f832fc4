/*
 * Shows the city names from the cities string array in a list built in code, with no layout file,
 * and returns the tapped one to whichever activity started this one for a result, under the extra
 * key picked_city, then closes.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalberio.callteacher.R;

/**
 * 城市选择：点击一个城市，以 "picked_city" 返回给 MainActivity
 */
public class CityPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] cities = getResources().getStringArray(R.array.cities);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into cities because the adapter shows that same array
                // in the same order and the list has no header rows.
                setResult(RESULT_OK, new Intent().putExtra("picked_city", cities[position]));
                finish();
            }
        });
        setContentView(listView);
    }
}
