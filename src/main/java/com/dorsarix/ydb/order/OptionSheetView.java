/*
 * Draws a dimmed full-size overlay with an action sheet at its bottom: a rounded white block
 * holding an optional title and the option texts split by thin dividers, and below it a separate
 * rounded cancel row. Everything is built once in the constructor from the title and options
 * passed in. A single onClick serves the overlay, the sheet and every row: tapping the dimmed area
 * or cancel only hides the overlay, while tapping an option first reports its index to the
 * listener. Hiding uses INVISIBLE, so the built views stay and the same sheet can be shown again.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;

public class OptionSheetView extends RelativeLayout implements View.OnClickListener {

    /**
     * index is the option's position in the options array passed to the constructor, from 0 to 4.
     */
    public interface OptionListener {
        public void onOptionSelected(int index);
    }

    /**
     * Option i gets optionIds[i] as its view id, so options may hold at most five entries; onClick
     * maps each id back to its index.
     */
    private final int[] optionIds = new int[]{0x00B10001, 0x00B10002, 0x00B10003, 0x00B10004, 0x00B10005};
    /**
     * Given to the overlay itself, so a tap on the dimmed area outside the sheet lands in the
     * overlay case and hides it.
     */
    private final int overlayId = 0x00B10000;
    private final int cancelId = 0x00B10006;
    private String title;
    private String[] options;
    private OptionListener listener;

    public OptionSheetView(Context context, String title, String[] options, OptionListener listener) {
        super(context);
        this.title = title;
        this.options = options;
        this.listener = listener;
        this.setOnClickListener(this);
        this.setId(overlayId);
        this.setBackgroundColor(0x7D000000);
        buildViews();
    }

    public void buildViews() {
        Context context;
        context = getContext();
        LinearLayout topView = new LinearLayout(context);
        // topView has no id handled in onClick, so its listener only consumes taps on the gap
        // between the two blocks, keeping them from reaching the overlay and closing it.
        topView.setOnClickListener(this);
        topView.setOrientation(LinearLayout.VERTICAL);
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topParams.leftMargin = DisplayUtil.dpToPx(10);
        topParams.rightMargin = DisplayUtil.dpToPx(10);
        topParams.bottomMargin = DisplayUtil.dpToPx(10);
        // Pinned to the bottom, with 10 dp margins at the sides and below.
        topParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(topView, topParams);
        {

            context = getContext();
            RelativeLayout commonView1 = new RelativeLayout(context);
            LinearLayout.LayoutParams commonParams1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            commonParams1.bottomMargin = DisplayUtil.dpToPx(10);
            topView.addView(commonView1, commonParams1);
            {

                context = getContext();
                DTImageView view = new DTImageView(context);
                // With no image to load, the white placeholder and 10 dp corner radius make this
                // view a rounded background; it is added at index 0, so the text column is drawn
                // over it.
                view.getHierarchy().setPlaceholderImage(new ColorDrawable(0xFFFFFFFF));
                view.getHierarchy().setFailureImage(null);
                view.setCornerRadius(DisplayUtil.dpToPx(10));
                commonView1.addView(view, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

                context = getContext();
                LinearLayout commonView2 = new LinearLayout(context);
                commonView2.setOrientation(LinearLayout.VERTICAL);
                commonView1.addView(commonView2, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                {

                    int height;

                    // TextUtils.isEmpty treats null and an empty string alike, so either one drops
                    // the 43 dp title row and its divider.
                    if (!TextUtils.isEmpty(title)) {
                        context = getContext();
                        TextView titleText = new TextView(context);
                        titleText.setText(title);
                        titleText.setGravity(Gravity.CENTER);
                        titleText.setTextColor(0xFF999999);
                        height = DisplayUtil.dpToPx(43);
                        commonView2.addView(titleText, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));

                        context = getContext();
                        TextView hintView = new TextView(context);
                        hintView.setBackgroundColor(0xFFE5E5E5);
                        height = DisplayUtil.dpToPx(0.5f);
                        commonView2.addView(hintView, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
                    }

                    {

                        // 背景高度随选项数量和标题而定
                        int optionHeight = 53 * options.length + (TextUtils.isEmpty(title) ? 0 : 40);
                        // For three options with a title this is 53*3+40 = 199 dp; the same three
                        // options without a title give 159 dp.
                        height = DisplayUtil.dpToPx(optionHeight);
                        // The background wraps no content, so its height is set directly to cover
                        // the column drawn over it.
                        view.getLayoutParams().height = height;

                        for (int i = 0; i < options.length; ++i) {

                            context = getContext();
                            TextView optionText = new TextView(context);
                            optionText.setText(options[i]);
                            optionText.setGravity(Gravity.CENTER);
                            optionText.setTextColor(0xFF217AFF);
                            optionText.setTextSize(17);
                            optionText.setId(optionIds[i]);
                            optionText.setOnClickListener(this);
                            height = DisplayUtil.dpToPx(53);
                            commonView2.addView(optionText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));

                            // Dividers go only between options, so three options get two dividers.
                            if (i != options.length - 1) {
                                context = getContext();
                                TextView hintView = new TextView(context);
                                hintView.setBackgroundColor(0xFFE5E5E5);
                                height = DisplayUtil.dpToPx(0.5f);
                                commonView2.addView(hintView, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
                            }
                        }
                    }
                }

            }

            {
                context = getContext();
                RelativeLayout commonView = new RelativeLayout(context);
                // The cancel row is a fixed 50 dp block, separated from the option block by that
                // block's 10 dp bottom margin.
                int height = DisplayUtil.dpToPx(50);
                topView.addView(commonView, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));

                {
                    context = getContext();
                    DTImageView view = new DTImageView(context);
                    view.getHierarchy().setPlaceholderImage(new ColorDrawable(0xFFFFFFFF));
                    view.getHierarchy().setFailureImage(null);
                    view.setCornerRadius(DisplayUtil.dpToPx(10));
                    commonView.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                    context = getContext();
                    TextView cancelText = new TextView(context);
                    cancelText.setText("取消");
                    cancelText.setTextSize(17);
                    cancelText.setGravity(Gravity.CENTER);
                    cancelText.setId(cancelId);
                    cancelText.setTextColor(0xFF217AFF);
                    cancelText.setOnClickListener(this);
                    commonView.addView(cancelText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Ids 0x00B10001 to 0x00B10005 map to indexes 0 to 4 in optionIds order; a null listener
        // just skips the report, and every handled tap ends with the overlay hidden.
        switch (v.getId()) {
            case cancelId:
                // Cancel and overlay taps hide the sheet without telling the listener.
                setVisibility(INVISIBLE);
                break;
            case overlayId:
                setVisibility(INVISIBLE);
                break;
            case 0x00B10001:
                if (listener != null) {
                    listener.onOptionSelected(0);
                }
                setVisibility(INVISIBLE);
                break;
            case 0x00B10002:
                if (listener != null) {
                    listener.onOptionSelected(1);
                }
                setVisibility(INVISIBLE);
                break;
            case 0x00B10003:
                if (listener != null) {
                    listener.onOptionSelected(2);
                }
                setVisibility(INVISIBLE);
                break;
            case 0x00B10004:
                if (listener != null) {
                    listener.onOptionSelected(3);
                }
                setVisibility(INVISIBLE);
                break;
            case 0x00B10005:
                if (listener != null) {
                    listener.onOptionSelected(4);
                }
                setVisibility(INVISIBLE);
                break;
        }
    }
}
