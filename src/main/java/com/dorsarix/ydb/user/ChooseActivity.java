/*
 * Shows a full-screen menu built from a list of names passed in the launching intent, coloring
 * each entry from a parallel color list when one is given. Tapping an entry returns its index to
 * the caller as the "position" extra. Tapping cancel or pressing back clears the menu and closes
 * the screen.
 */
package com.dorsarix.ydb.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseActivity extends DTActivity implements View.OnClickListener {

	private View root;
	private List<String> names;
	private List<Integer> colors;

	/**
	 * The casts require the caller to pass ArrayList instances; any other List type throws
	 * ClassCastException. When colors are given, the list needs at least as many entries as names,
	 * or populateMenu fails on colors.get(i).
	 */
	public static Intent createIntent(Context context, List<String> names,
			List<Integer> colors) {
		Intent intent = new Intent(context, ChooseActivity.class);
		intent.putStringArrayListExtra("names", (ArrayList<String>) names);
		intent.putIntegerArrayListExtra("colors", (ArrayList<Integer>) colors);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = this.getLayoutInflater().inflate(R.layout.activity_choose, null);
		setContentView(root);
		root.setOnClickListener(new ChooseClickListener(this));
		populateMenu();
	}

	public void populateMenu() {
		((TextView) findViewById(R.id.cancle)).setOnClickListener(this);

		LinearLayout menuList = (LinearLayout) findViewById(R.id.menu_list);
		Intent intent = getIntent();
		names = new ArrayList<String>();
		names = intent.getStringArrayListExtra("names");
		if (intent.hasExtra("colors")) {
			colors = intent.getIntegerArrayListExtra("colors");
		}
		// Without a names extra, the menu holds only the cancel button.
		if (names == null) {
			return;
		}
		for (int i = 0; i < names.size(); i++) {
			TextView name = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					DisplayUtil.dpToPx(53.0F));
			name.setLayoutParams(params);
			name.setText(names.get(i));
			name.setTag(names.get(i));
			name.setOnClickListener(this);
			name.setGravity(Gravity.CENTER);
			// Uses a fixed color only when no colors extra was sent; otherwise the color at the
			// same index as the name.
			name.setTextColor(colors != null ? colors.get(i) : 0xffd35efa);

			menuList.addView(name);

			// Skipping the divider after the last entry puts dividers only between entries, e.g.
			// three names give two lines.
			if (i == names.size() - 1) {
				continue;
			}
			// thin divider between menu entries
			TextView line = new TextView(this);
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(0xffdfdfdf);

			menuList.addView(line);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancle) {
			hideMenu();
			finish();
			return;
		}

		// Entries are matched by their tag, which holds the name text; with duplicate names the
		// first match wins, so the earlier index is returned.
		for (int i = 0; i < names.size(); i++) {
			if (v.getTag() != null && v.getTag().equals(names.get(i))) {
				Intent data = new Intent();
				data.putExtra("position", i);
				// The chosen index is sent with RESULT_CANCELED, so callers must read the
				// "position" extra rather than test for RESULT_OK.
				setResult(Activity.RESULT_CANCELED, data);
				hideMenu();
				finish();
				return;
			}
		}
	}

	/**
	 * Clears the background and removes all children so the menu disappears at once while the
	 * activity finishes; the cast assumes the inflated root is a RelativeLayout.
	 */
	public void hideMenu() {
		RelativeLayout container = (RelativeLayout) root;
		container.setBackgroundColor(0x00000000);
		container.removeAllViews();
	}

	@Override
	public void onBackPressed() {
		hideMenu();
		super.onBackPressed();
	}
}
