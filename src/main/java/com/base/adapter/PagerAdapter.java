/*
 * Supplies a pager with one card fragment per group, titling each page with its group's name.
 * Every card is built up front in the constructor. instantiateItem then stores whatever fragment
 * the manager actually attaches, so getItem and the cached list stay in step.
 */
package com.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.base.bdapp.FragCard;
import com.base.greendao.GD_Group;
import com.base.utility.Print;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {
    ArrayList<GD_Group> drawers;
    ArrayList<FragCard> cards;



    @Override
    public CharSequence getPageTitle(int position) {
        // Titles and cards share one index, because the constructor builds cards in the same order
        // as drawers.
        return drawers.get(position).getName();
    }

    /**
     * Builds every card eagerly from its index and group, so cards always has the same length and
     * order as drawers; an empty list gives a pager with no pages.
     */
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

    // the manager hands back the card it restored after a rotation; getItem then returns that card
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragCard card = (FragCard) super.instantiateItem(container, position);
        cards.set(position, card);
        return card;
    }

    @Override
    public Fragment getItem(int position) {
        Print.e(this,"Name: "+drawers.get(position).getName() + "  Position: "+position);
        return cards.get(position);
    }
}
