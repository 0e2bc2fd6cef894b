/*
 * Fills the tab bar with five stated buttons, each drawn by its own TabButtonDelegate of the
 * owning layout, and moves the pager when a button is checked. The buttons are added in the same
 * order as the pages in UserJoinTabLayout.initPager, so checking index 2 shows the third page.
 * PagerPageListener handles the other direction.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.DTStatedButtonBar;

class ButtonBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate {
    final UserJoinTabLayout owner;

    ButtonBarDelegate(UserJoinTabLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateButtons(DTStatedButtonBar buttonBar) {
        // Each button gets a fresh delegate, because a TabButtonDelegate keeps that one button's
        // title and icon views in its fields.
        DTStatedButtonBar.DTStatedButton button = new DTStatedButtonBar.DTStatedButton(owner.getContext());
        button.setStatedButtonDelegate(owner.new TabButtonDelegate("全部"));
        buttonBar.addButton(button);
        button = new DTStatedButtonBar.DTStatedButton(owner.getContext());
        button.setStatedButtonDelegate(owner.new TabButtonDelegate("进行中"));
        buttonBar.addButton(button);
        button = new DTStatedButtonBar.DTStatedButton(owner.getContext());
        button.setStatedButtonDelegate(owner.new TabButtonDelegate("待揭晓"));
        buttonBar.addButton(button);
        button = new DTStatedButtonBar.DTStatedButton(owner.getContext());
        button.setStatedButtonDelegate(owner.new TabButtonDelegate("已揭晓"));
        buttonBar.addButton(button);
        button = new DTStatedButtonBar.DTStatedButton(owner.getContext());
        button.setStatedButtonDelegate(owner.new TabButtonDelegate("已退款"));
        buttonBar.addButton(button);
    }

    @Override
    public void onButtonChecked(DTStatedButtonBar buttonBar, int index) {
        owner.pager.setCurrentItem(index);
    }

    /**
     * Reselecting the tab that is already checked does nothing.
     */
    @Override
    public void onReselected(int page_index) {

    }
}
