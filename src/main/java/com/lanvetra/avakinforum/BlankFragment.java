/*
 * Inflates the blank layout and hands its blankignoredviews container to the host activity's
 * ResideMenu through addIgnoredView, then returns the inflated view as this fragment's content.
 */
package com.lanvetra.avakinforum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BlankFragment extends Fragment
{

    /**************************************************************
     *  Variables
     **************************************************************/
    private View parentView;
    private ResideMenu resideMenu;


    /*****************************************************************
     *  Created
     *
     *****************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        parentView = inflater.inflate(R.layout.blank, container, false);
        // The host activity must be a MenuActivity, or this cast throws ClassCastException.
        resideMenu = ((MenuActivity) getActivity()).getResideMenu();
        LinearLayout ignoredView = (LinearLayout) parentView.findViewById(R.id.blankignoredviews);
        resideMenu.addIgnoredView(ignoredView);
        return parentView;
    }
}
