/*
 * Hosts the sport screen by inflating a layout with a fragment_sport container and, on a fresh
 * start, creating SportFragment through the fragment manager's FragmentFactory and adding it
 * there.
 */
package com.solretro.zalvotia.modulesport.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentFactory;

import com.solretro.zalvotia.modulesport.R;

public class ShowSportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zalvotia_path_particle_activity_main_sport);
        // After recreation the fragment manager restores the existing SportFragment itself, so
        // adding one here would put a duplicate in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentFactory fragmentFactory = getSupportFragmentManager().getFragmentFactory();
        SportFragment sportFragment = (SportFragment) fragmentFactory.instantiate(getClassLoader(), SportFragment.class.getName());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_sport, sportFragment)
                .show(sportFragment)
                .commit();
    }
}
