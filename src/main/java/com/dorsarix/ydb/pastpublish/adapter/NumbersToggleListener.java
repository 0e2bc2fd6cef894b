/*
 * Shows or hides the number panel of one TaMoreDetailsAdapter row and swaps the operate label to
 * match. It acts on the holder it was built with, so it changes whichever purchase that recycled
 * row is showing at the moment.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.view.View;

class NumbersToggleListener implements View.OnClickListener {
    final TaMoreDetailsAdapter adapter;
    final TaMoreDetailsAdapter.TaMoreDetailsHolder holder;

    NumbersToggleListener(TaMoreDetailsAdapter adapter, TaMoreDetailsAdapter.TaMoreDetailsHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View btns) {
        // Only GONE counts as hidden. Any other state, INVISIBLE included, is treated as shown,
        // and the click hides it.
        if (holder.numbersLayout.getVisibility() == View.GONE) {
            holder.numbersLayout.setVisibility(View.VISIBLE);
            holder.operate.setText("隐藏号码");

        } else {
            holder.numbersLayout.setVisibility(View.GONE);
            holder.operate.setText("查看号码");
        }
    }
}
