/*
 * A row of up to four buttons, each with an image and a label, filled from a list of
 * HomeNameButton entries. setData is the entry point. It clears the view, then either collapses it
 * to zero height on null or empty input, or sets it to 95dp, allocates four-slot arrays and calls
 * initButtons. initButtons inflates the row layout into this view and binds one entry to each
 * slot. setData edits the view's existing layout params in place, so it must run after the view
 * has been given layout params.
 */
package com.dorsarix.ydb.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.HomeNameButton;

import java.util.List;

/**
 * Describe:首页按钮
 */

public class HomePageButtonsView extends RelativeLayout{
    /**
     * The three arrays are parallel, so index i in each refers to the same button. They are
     * reallocated on every non-empty setData.
     */
    private  DTImageView buttonImages[];
    private  TextView buttonTexts[];
    private  RelativeLayout buttonViews[];
    List<HomeNameButton> buttonData;
    Context context;


    public HomePageButtonsView(Context context){
        super(context);
        this.context = context;
    }

    public  HomePageButtonsView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    public  HomePageButtonsView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setData(List<HomeNameButton> data){
        // Removing the old children first stops repeated calls from stacking a second inflated row
        // inside this view.
        this.removeAllViews();
        this.buttonData = data;
        if(data == null || data.size() == 0){
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.height = 0;
            this.setLayoutParams(params);
        }else{
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.height = DisplayUtil.dpToPx(95.0F);
            this.setLayoutParams(params);
            buttonImages = new DTImageView[4];
            buttonTexts = new TextView[4];
            buttonViews = new RelativeLayout[4];
            initButtons();
        }
    }

    private void initButtons(){
        LayoutInflater.from(context).inflate(R.layout.view_homepage_buttons, this);
        buttonImages[0] = (DTImageView)findViewById(R.id.button_first_img);
        buttonImages[1] = (DTImageView)findViewById(R.id.button_sec_img);
        buttonImages[2] = (DTImageView)findViewById(R.id.button_thi_img);
        buttonImages[3] = (DTImageView)findViewById(R.id.button_fou_img);
        buttonTexts[0] = (TextView)findViewById(R.id.button_first_text);
        buttonTexts[1] = (TextView)findViewById(R.id.button_sec_text);
        buttonTexts[2] = (TextView)findViewById(R.id.button_thi_text);
        buttonTexts[3] = (TextView)findViewById(R.id.button_fou_text);
        buttonViews[0] = (RelativeLayout)findViewById(R.id.button_first);
        buttonViews[1] = (RelativeLayout)findViewById(R.id.button_sec);
        buttonViews[2] = (RelativeLayout)findViewById(R.id.button_thi);
        buttonViews[3] = (RelativeLayout)findViewById(R.id.button_fou);
        int len;
        // The bound count is capped at the four slots: 6 entries bind 4, and 2 entries bind only
        // slots 0 and 1. Slots that are not bound keep whatever visibility the layout gives them.
        len = buttonData.size() > 4 ? 4 : buttonData.size();
        for(int i = 0; i < len; i++){
            buttonImages[i].setURL(buttonData.get(i).image_url);
            buttonTexts[i].setText(buttonData.get(i).name);
            // The tag carries the slot index, which equals the entry's position in buttonData.
            buttonViews[i].setTag(Integer.valueOf(i));
            buttonViews[i].setVisibility(View.VISIBLE);
            buttonViews[i].setOnClickListener(new HomeButtonClickListener(this));
        }
    }
}
