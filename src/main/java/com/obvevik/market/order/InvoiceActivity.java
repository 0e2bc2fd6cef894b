/*
 * Invoice options screen: two stated button bars let the user pick an invoice type and an invoice
 * content, and each checked index is stored in invoiceType or contentType. onCreate inflates the
 * layout and then initViews wires up the title bar, both bars and the save button, passing this
 * activity to the title and save listeners. Each bar's delegate creates two buttons and writes the
 * index the bar reports back into the activity's fields. Checking type index 1 reveals the
 * company-name field and index 0 hides it. Each button has its own InvoiceButtonDelegate, which
 * inflates the button's row, sets its label and swaps its icon between an unchecked and a checked
 * image.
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

public class InvoiceActivity extends DTActivity {
    /**
     * Checked type index, -1 until TypeBarDelegate.onButtonChecked stores the index the bar
     * reports; it is package-visible.
     */
    int invoiceType = -1;
    /**
     * Checked content index, -1 until ContentBarDelegate.onButtonChecked stores one.
     */
    int contentType = -1;
    /**
     * Company-name input, hidden at start and shown only after type index 1 is checked.
     */
    EditText companyName;

    private DTStatedButtonBar typeBar;
    private DTStatedButtonBar contentBar;
    private TextView saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        // Runs after setContentView because every findViewById in initViews needs the inflated
        // layout, and returns null before it exists.
        this.initViews();
    }

    private void initViews() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        // The title is drawn in opaque black (ARGB 0xff000000).
        titleBar.setTitle("确认订单", 0xff000000, 17);
        titleBar.showBackButton();
        titleBar.setOnTitleBarClick(new InvoiceTitleListener(this));
        typeBar = (DTStatedButtonBar) findViewById(R.id.title_bar);
        contentBar = (DTStatedButtonBar) findViewById(R.id.content_bar);
        companyName = (EditText) findViewById(R.id.company_name);
        // Hidden to match the starting invoiceType of -1; it appears only when TypeBarDelegate
        // sees index 1.
        companyName.setVisibility(View.GONE);

        // The delegates are set after companyName is looked up, because the type delegate's
        // checked callback changes that field's visibility.
        typeBar.setStatedButtonBarDelegate(new TypeBarDelegate());
        contentBar.setStatedButtonBarDelegate(new ContentBarDelegate());
        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setOnClickListener(new InvoiceConfirmClickListener(this));

    }

    /**
     * Creates the content bar's two buttons and records the checked one in contentType;
     * reselecting a checked button does nothing.
     */
    class ContentBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate {

        @Override
        public void onCreateButtons(DTStatedButtonBar btnBar) {
            DTStatedButtonBar.DTStatedButton button = new DTStatedButtonBar.DTStatedButton(InvoiceActivity.this);
            button.setStatedButtonDelegate(new InvoiceButtonDelegate("办公用品"));
            // WRAP_CONTENT sizes this button to its label, while the type bar uses the
            // single-argument addButton.
            btnBar.addButton(button, ViewGroup.LayoutParams.WRAP_CONTENT);

            DTStatedButtonBar.DTStatedButton button1 = new DTStatedButtonBar.DTStatedButton(InvoiceActivity.this);
            button1.setStatedButtonDelegate(new InvoiceButtonDelegate("明细"));
            btnBar.addButton(button1, ViewGroup.LayoutParams.WRAP_CONTENT);

        }

        @Override
        public void onReselected(int i) {

        }

        @Override
        public void onButtonChecked(DTStatedButtonBar btnBar, int index) {
            // Only the raw index is kept; nothing here turns it into a label.
            contentType = index;
        }
    }

    /**
     * Creates the type bar's two buttons, stores the checked index in invoiceType and shows or
     * hides the company field to match.
     */
    class TypeBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate {

        @Override
        public void onCreateButtons(DTStatedButtonBar btnBar) {
            DTStatedButtonBar.DTStatedButton b = new DTStatedButtonBar.DTStatedButton(InvoiceActivity.this);
            b.setStatedButtonDelegate(new InvoiceButtonDelegate("个人"));

            btnBar.addButton(b);

            DTStatedButtonBar.DTStatedButton b1 = new DTStatedButtonBar.DTStatedButton(InvoiceActivity.this);
            b1.setStatedButtonDelegate(new InvoiceButtonDelegate("单位"));
            btnBar.addButton(b1);
        }

        @Override
        public void onButtonChecked(DTStatedButtonBar statedButtonBar, int index) {
            // Example: checking index 1 makes companyName visible, and checking index 0 afterwards
            // hides it again; any other index stores the value and leaves visibility as it was.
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
     * One instance per button; it holds that button's label and the icon and text views that
     * onCreateView finds inside the button.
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
            // The row is inflated with a null parent, so its root layout params are not applied
            // when it is added to the button.
            statedButton.addView(layoutInflater.inflate(R.layout.button_invoice, null));
            // The lookups run on statedButton, so each delegate finds the views of its own row and
            // not those of another button.
            icon = (ImageView) statedButton.findViewById(R.id.icon);
            nameView = (TextView) statedButton.findViewById(R.id.name);
            nameView.setText(label);
        }

        @Override
        public void onStateChanged(DTStatedButtonBar.DTStatedButton statedButton, DTStatedButtonBar.DTStatedButton.ButtonState state, int index) {
            // Only StateNormal and StateChecked change the icon; any other state leaves the
            // current image in place.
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
