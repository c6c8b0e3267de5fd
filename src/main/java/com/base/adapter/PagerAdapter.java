package com.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.base.bdapp.FragCard;
import com.base.greendao.GD_Group;
import com.base.utility.Print;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {
    ArrayList<GD_Group> drawers;
    ArrayList<FragCard> cards;



    @Override
    public CharSequence getPageTitle(int position) {
        return drawers.get(position).getName();
    }

    public PagerAdapter(FragmentManager fm, ArrayList<GD_Group> drawers) {
        super(fm);
        this.drawers = drawers;
        cards = new ArrayList<>();
        for (int i = 0 ; i < drawers.size(); i++) {
            cards.add(FragCard.newInstance(i,drawers.get(i)));
        }
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Fragment getItem(int position) {
        Print.e(this,"Name: "+drawers.get(position).getName() + "  Position: "+position);
        return cards.get(position);
    }
}
