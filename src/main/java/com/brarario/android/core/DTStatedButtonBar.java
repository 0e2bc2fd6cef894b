package com.brarario.android.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态按钮栏：一行按钮，同一时间最多一个处于选中状态.
 * The delegate creates the buttons when it is set. Nothing is checked until setChecked or a tap;
 * each change of the checked button is reported through onButtonChecked, and a tap on the button
 * already checked through onReselected.
 */
public class DTStatedButtonBar extends LinearLayout
{
    public interface StatedButtonBarDelegate
    {
        void onCreateButtons(DTStatedButtonBar bar);

        void onButtonChecked(DTStatedButtonBar bar, int index);

        void onReselected(int index);
    }

    /**
     * One button of the bar. Its delegate fills it with views (onCreateView, called when the
     * delegate is set) and restyles them on every change of the checked state or the user state.
     */
    public static class DTStatedButton extends FrameLayout
    {
        public enum ButtonState
        {
            StateNormal,
            StateChecked,
        }

        public interface StatedButtonDelegate
        {
            void onCreateView(DTStatedButton button, LayoutInflater inflater);

            /**
             * userState is the value last given to setUserState (0 until then).
             */
            void onStateChanged(DTStatedButton button, ButtonState state, int userState);
        }

        private StatedButtonDelegate delegate;
        private ButtonState state = ButtonState.StateNormal;
        private int userState = 0;

        public DTStatedButton(Context context)
        {
            super(context);
        }

        public DTStatedButton(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        public void setStatedButtonDelegate(StatedButtonDelegate inDelegate)
        {
            delegate = inDelegate;
            if (delegate != null)
            {
                delegate.onCreateView(this, LayoutInflater.from(getContext()));
                delegate.onStateChanged(this, state, userState);
            }
        }

        public int getUserState()
        {
            return userState;
        }

        /**
         * A value the owner keeps on the button (e.g. a sort direction); the delegate is asked to
         * restyle with it.
         */
        public void setUserState(int inUserState)
        {
            userState = inUserState;
            if (delegate != null)
            {
                delegate.onStateChanged(this, state, userState);
            }
        }

        void setButtonState(ButtonState inState)
        {
            if (state != inState)
            {
                state = inState;
                if (delegate != null)
                {
                    delegate.onStateChanged(this, state, userState);
                }
            }
        }
    }

    private StatedButtonBarDelegate delegate;
    private final List<DTStatedButton> buttons = new ArrayList<DTStatedButton>();
    private int offset = -1;

    public DTStatedButtonBar(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public DTStatedButtonBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Drops the buttons there were and lets the delegate create the new ones.
     */
    public void setStatedButtonBarDelegate(StatedButtonBarDelegate inDelegate)
    {
        delegate = inDelegate;
        removeAllViews();
        buttons.clear();
        offset = -1;
        if (delegate != null)
        {
            delegate.onCreateButtons(this);
        }
    }

    /**
     * Adds a button that shares the bar's width equally with the other such buttons.
     */
    public void addButton(DTStatedButton inButton)
    {
        addButton(inButton, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
    }

    /**
     * Adds a button inWidth pixels wide.
     */
    public void addButton(DTStatedButton inButton, int inWidth)
    {
        addButton(inButton, new LinearLayout.LayoutParams(inWidth, LayoutParams.MATCH_PARENT));
    }

    private void addButton(final DTStatedButton inButton, LinearLayout.LayoutParams inParams)
    {
        buttons.add(inButton);
        inButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onButtonTapped(buttons.indexOf(inButton));
            }
        });
        addView(inButton, inParams);
    }

    public DTStatedButton getButton(int inIndex)
    {
        return buttons.get(inIndex);
    }

    /**
     * Index of the checked button, -1 while none is.
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * Checks the button at inIndex and unchecks the others; the delegate hears of it only when the
     * checked button changes.
     */
    public void setChecked(int inIndex)
    {
        if (inIndex < 0 || inIndex >= buttons.size() || inIndex == offset)
        {
            return;
        }
        offset = inIndex;
        for (int i = 0; i < buttons.size(); i++)
        {
            buttons.get(i).setButtonState(i == inIndex ? DTStatedButton.ButtonState.StateChecked : DTStatedButton.ButtonState.StateNormal);
        }
        if (delegate != null)
        {
            delegate.onButtonChecked(this, inIndex);
        }
    }

    private void onButtonTapped(int inIndex)
    {
        if (inIndex < 0)
        {
            return;
        }
        if (inIndex == offset)
        {
            if (delegate != null)
            {
                delegate.onReselected(inIndex);
            }
        }
        else
        {
            setChecked(inIndex);
        }
    }
}
