/*
 * Shows a settings screen with two image switches that store boolean flags in a private
 * preferences file. onCreateView opens the preferences and one editor, then setUpViews finds both
 * images, registers the fragment as their click listener and paints each one from its stored flag.
 * Each click reads the flag again, writes its inverse and swaps the drawable, so the image and the
 * stored value stay in step.
 */
package com.lanvetra.avakinforum;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    private View parentView;
    ImageView bDefaultHome;
    ImageView bViewmode;
    /**
     * Scratch value shared by both methods; it holds only the last flag read.
     */
    boolean bSettings;
    private SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With attachToRoot false, the container attaches the returned view itself.
        parentView = inflater.inflate(R.layout.settings, container, false);

        // One editor is kept and reused for every toggle.
        sp = getActivity().getSharedPreferences("AvaForum_Prefs", Context.MODE_PRIVATE);
        editor = sp.edit();

        // Must run after sp is assigned, since checksettings reads from it at once.
        setUpViews();
        return parentView;
    }

    private void setUpViews() {
        bDefaultHome = (ImageView) parentView.findViewById(R.id.ivHomeSwitch);
        bViewmode = (ImageView) parentView.findViewById(R.id.ivOverviewSwitch);
        bDefaultHome.setOnClickListener(this);
        bViewmode.setOnClickListener(this);
        checksettings();
    }

    /**
     * checksettings shows the saved states of the switch buttons.
     */
    private void checksettings() {
        // A missing key reads as false, so a new install shows switch_off.
        bSettings = sp.getBoolean("Dhome", false);
        if (bSettings == true) {
            bDefaultHome.setBackgroundResource(R.drawable.switch_on);
        } else {
            bDefaultHome.setBackgroundResource(R.drawable.switch_off);
        }

        bSettings = sp.getBoolean("OverView_mode", false);
        if (bSettings == true) {
            bViewmode.setBackgroundResource(R.drawable.switch_on);
        } else {
            bViewmode.setBackgroundResource(R.drawable.switch_off);
        }
    }

    /**
     * Handles the onClick events of the switch buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHomeSwitch:
                // The toggle follows the stored value, not the image: stored true writes false and
                // shows switch_off, and a missing key writes true.
                bSettings = sp.getBoolean("Dhome", false);
                if (bSettings == true) {
                    editor.putBoolean("Dhome", false);
                    // commit writes to storage synchronously before the image is changed.
                    editor.commit();
                    bDefaultHome.setBackgroundResource(R.drawable.switch_off);
                } else {
                    editor.putBoolean("Dhome", true);
                    editor.commit();
                    bDefaultHome.setBackgroundResource(R.drawable.switch_on);
                }
                break;
            case R.id.ivOverviewSwitch:
                // Same toggle as above, for the OverView_mode key.
                bSettings = sp.getBoolean("OverView_mode", false);
                if (bSettings == true) {
                    editor.putBoolean("OverView_mode", false);
                    editor.commit();
                    bViewmode.setBackgroundResource(R.drawable.switch_off);
                } else {
                    editor.putBoolean("OverView_mode", true);
                    editor.commit();
                    bViewmode.setBackgroundResource(R.drawable.switch_on);
                }
                break;
        }
    }

}
