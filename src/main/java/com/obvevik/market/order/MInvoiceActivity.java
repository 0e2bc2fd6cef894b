/*
 * Invoice selection screen opened for a result: one stated button bar chooses the invoice type and
 * another chooses the content, and each checked index is stored in invoiceType or contentType.
 * onCreate inflates the layout and initViews then wires the title bar, both bars and the save
 * button, handing this activity to the title and save listeners. Each bar delegate creates two
 * buttons and copies the index the bar reports into the activity. Type index 1 reveals the
 * company-name input and type index 0 hides it. Every button gets its own InvoiceButtonDelegate,
 * which inflates the button's row, shows its label and swaps its icon between an unchecked and a
 * checked image.
 */
package com.obvevik.market.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTStatedButtonBar;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;

public class MInvoiceActivity extends DTActivity {
    /**
     * Type index, -1 until a type button is checked; package-visible.
     */
    int invoiceType = -1;
    /**
     * Content index, -1 until a content button is checked.
     */
    int contentType = -1;
    /**
     * Company-name input; starts hidden and is shown only while type index 1 is checked.
     */
    EditText companyName;

    private DTStatedButtonBar typeBar;
    private DTStatedButtonBar contentBar;
    private TextView saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        // Must follow setContentView, since every findViewById in initViews looks inside the
        // inflated layout.
        this.initViews();
    }

    private void initViews() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        // The title is drawn in opaque black (ARGB 0xff000000).
        titleBar.setTitle("确认订单", 0xff000000, 17);
        titleBar.showBackButton();
        titleBar.setOnTitleBarClick(new MInvoiceTitleListener(this));
        typeBar = (DTStatedButtonBar) findViewById(R.id.title_bar);
        contentBar = (DTStatedButtonBar) findViewById(R.id.content_bar);
        companyName = (EditText) findViewById(R.id.company_name);
        // Hidden to match the starting type of -1; TypeBarDelegate reveals it on index 1.
        companyName.setVisibility(View.GONE);
        // Set after companyName is found, because the type delegate's checked callback changes
        // that view's visibility.
        typeBar.setStatedButtonBarDelegate(new TypeBarDelegate());
        contentBar.setStatedButtonBarDelegate(new ContentBarDelegate());
        saveButton = (TextView) findViewById(R.id.save);
        // The save click is handled by InvoiceSubmitClickListener, which receives this activity.
        saveButton.setOnClickListener(new InvoiceSubmitClickListener(this));
    }


    /**
     * Builds the two content buttons and keeps the checked index in contentType; reselection is
     * ignored.
     */
    class ContentBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate {
        @Override
        public void onCreateButtons(DTStatedButtonBar btnBar) {
            DTStatedButtonBar.DTStatedButton button = new DTStatedButtonBar.DTStatedButton(MInvoiceActivity.this);
            button.setStatedButtonDelegate(new InvoiceButtonDelegate("办公用品"));
            // WRAP_CONTENT makes the button as wide as its label; the type buttons use the
            // single-argument addButton instead.
            btnBar.addButton(button, ViewGroup.LayoutParams.WRAP_CONTENT);

            DTStatedButtonBar.DTStatedButton button1 = new DTStatedButtonBar.DTStatedButton(MInvoiceActivity.this);
            button1.setStatedButtonDelegate(new InvoiceButtonDelegate("明细"));
            btnBar.addButton(button1, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onReselected(int i) {

        }

        @Override
        public void onButtonChecked(DTStatedButtonBar btnBar, int index) {
            // Only the index is stored; no label is derived from it here.
            contentType = index;
        }
    }

    /**
     * Builds the two type buttons, stores the checked index in invoiceType and toggles the
     * company-name field.
     */
    class TypeBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate {

        @Override
        public void onCreateButtons(DTStatedButtonBar btnBar) {
            DTStatedButtonBar.DTStatedButton b = new DTStatedButtonBar.DTStatedButton(MInvoiceActivity.this);
            b.setStatedButtonDelegate(new InvoiceButtonDelegate("个人"));

            btnBar.addButton(b);

            DTStatedButtonBar.DTStatedButton b1 = new DTStatedButtonBar.DTStatedButton(MInvoiceActivity.this);
            b1.setStatedButtonDelegate(new InvoiceButtonDelegate("单位"));
            btnBar.addButton(b1);
        }

        @Override
        public void onButtonChecked(DTStatedButtonBar statedButtonBar, int index) {
            // Example: index 1 shows companyName and a later index 0 hides it; any other index
            // changes only invoiceType.
            invoiceType = index;

            if (invoiceType == 0) {
                companyName.setVisibility(View.GONE);
            } else if (invoiceType == 1) {
                companyName.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReselected(int i) {
        }
    }

    /**
     * Holds one button's label and the icon and text views that onCreateView finds inside that
     * button.
     */
    class InvoiceButtonDelegate implements DTStatedButtonBar.DTStatedButton.StatedButtonDelegate {

        private String label;
        private TextView nameView;
        private ImageView icon;

        public InvoiceButtonDelegate(String label) {
            this.label = label;
        }

        @Override
        public void onCreateView(DTStatedButtonBar.DTStatedButton statedButton, LayoutInflater layoutInflater) {
            // A null parent means the row's root layout params are not applied when it is added to
            // the button.
            statedButton.addView(layoutInflater.inflate(R.layout.button_invoice, null));
            // The lookups are scoped to statedButton, so each delegate binds the views of its own
            // row.
            icon = (ImageView) statedButton.findViewById(R.id.icon);
            nameView = (TextView) statedButton.findViewById(R.id.name);
            nameView.setText(label);
        }

        @Override
        public void onStateChanged(DTStatedButtonBar.DTStatedButton statedButton, DTStatedButtonBar.DTStatedButton.ButtonState state, int index) {
            // Only StateNormal and StateChecked swap the icon; other states keep the current
            // image.
            switch (state) {
                case StateNormal:
                    icon.setImageResource(R.mipmap.r_android_dianshang_weixuanzhongxxhdpi);
                    break;
                case StateChecked:
                    icon.setImageResource(R.mipmap.r_android_dianshang_xuanzhongxxhdpi);
                    break;
            }
        }
    }
}
