/*
 * Shows the detail screen for one group-buy period of a product. The screen has a looping image
 * pager, title, period number, progress bar, a fixed buy bar, a winner or countdown card, the
 * user's own numbers, navigation rows and a floating recent-join hint. Each constructor seeds a
 * DBProductGroup, then registerEvents builds the scrolling content and the fixed top bar and
 * subscribes to message 65297. loadData sends the product and group ids to
 * ProductListModel.loadGroupDetail with callback objects, and onMessage repeats that request
 * whenever message 65297 arrives. bindData, updateWinnerCard and updateMyNumbers read productGroup
 * and detailInfo and rebuild the views, which stack through RelativeLayout BELOW rules on fixed
 * ids, so creation order matters. Taps are dispatched by id in onClick, a purchase goes from the
 * ProductBuyView panel back to onBuy and then to joinGroup, and detaching unregisters the view and
 * stops hint rescheduling.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.AppConstants;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTPageScrollor;
import com.brarario.android.core.DTPagerIndicator;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.Logger;
import com.brarario.android.core.MessageCenter;
import com.brarario.android.core.PagerIndicatorStyle;
import com.brarario.android.core.TaskExecutor;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.ProductList.ProductListModel;
import com.dorsarix.ydb.bean.DBCoupon;
import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;
import com.dorsarix.ydb.bean.DBProductInfo;
import com.dorsarix.ydb.bean.DBShareBean;
import com.dorsarix.ydb.login.LoginActivity;
import com.dorsarix.ydb.pastpublish.DBPastPublishActivity;
import com.dorsarix.ydb.productjoinlist.DBProductJoinListActivity;
import com.dorsarix.ydb.share.DBShareActivity;
import com.dorsarix.ydb.shareorder.DBShareOrderActivity;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.view.DBProgress;
import com.dorsarix.ydb.view.DBScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Acts as three listeners at once: click handler for its own buttons and rows, MessageCenter
 * subscriber for message 65297, and the BuyListener that the ProductBuyView panel calls when the
 * user confirms a purchase.
 */
public class ProductGroupDetailView extends RelativeLayout implements View.OnClickListener, MessageCenter.Listener, ProductBuyView.BuyListener
{
    /**
     * Receives LEFT_FIRST when the back arrow is tapped; it may be null, and onClick checks for
     * that before calling it.
     */
    private DTTitleBar.OnTitleBarClickListener titleBarListener;

    /**
     * Shared ProductListModel component taken from DTApplication in every constructor; loadData
     * requests go through it, and so does onBuy's joinGroup call.
     */
    ProductListModel productService;
    /**
     * Null until something outside the constructors assigns it; bindData, the record-row tap and
     * onBuyClick test for null, but updateMyNumbers and the winner form of WinnerCardView read it
     * directly, so it must be set before those run.
     */
    DBProductGroupDetailInfo detailInfo;
    /**
     * Read only in bindData: when detailInfo exists, its status is not 1 and this equals 1, the
     * buy button turns into the gray sold-out label instead of the new-period bar.
     */
    public int state;
    /**
     * Bean that every view reads from; the first two constructors create it with only ids filled
     * in, while the third uses the caller's instance as given.
     */
    DBProductGroup productGroup;
    private RelativeLayout topBar;
    /**
     * Child ids are 1 to 9 here and 0x10 to 0x15 further down; the final ones are compile-time
     * constants, which is what lets onClick use them as switch case labels, while the non-final
     * ids only appear in layout rules and setId calls.
     */
    private final int BACK_ID = 1;
    private DBScrollView scrollView;
    DTPagerView pagerView;
    private int PAGER_ID = 2;
    private TextView titleText;
    private int TITLE_ID = 3;
    private TextView periodText;
    private int PERIOD_ID = 4;
    private DBProgress progressBar;
    private int PROGRESS_ID = 5;
    private TextView totalNeededText;
    private int COUNT_ID = 6;
    private TextView remainingText;
    private WinnerCardView winnerCard;
    private int WINNER_CARD_ID = 7;
    private MyNumbersView myNumbersView;
    private int NUMBERS_ID = 8;
    private TextView buyButton;
    private RelativeLayout newPeriodLayout;
    private final int BUY_ID = 9;

    DTPagerIndicator pagerIndicator;
    private ImageView tagImage;

    ProductBuyView productGroupView;

    /**
     * True after either id-only constructor and false after the constructor that receives a full
     * DBProductGroup.
     */
    private boolean needsFetch;
    /**
     * Copied from the last argument of the third constructor and left false by the other two.
     */
    public boolean preloaded;

    /**
     * Starts from a bare group id; loadData(false, false) makes the request carry product id 0.
     * Views are built by registerEvents before the request is sent, and bindData is not called
     * here, so the page stays empty of product data inside this constructor.
     */
    public ProductGroupDetailView(Context context, DTTitleBar.OnTitleBarClickListener listener, int groupId)
    {
        super(context);
        needsFetch = false;
        preloaded = false;
        productService = DTApplication.getInstance().getComponent(ProductListModel.class);
        productGroup = new DBProductGroup();
        productGroup.product_info = new DBProductInfo();
        productGroup.group_id = groupId;
        titleBarListener = listener;

        needsFetch = true;

        setBackgroundColor(0xFFFFFFFF);

        registerEvents();

        loadData(false, false);
    }

    /**
     * Same as the group-id constructor, except the product id is stored and loadData(true, false)
     * sends it along with the group id.
     */
    public ProductGroupDetailView(Context context, DTTitleBar.OnTitleBarClickListener listener, int productId, int groupId)
    {
        super(context);

        needsFetch = false;
        preloaded = false;
        productService = DTApplication.getInstance().getComponent(ProductListModel.class);
        productGroup = new DBProductGroup();
        productGroup.product_info = new DBProductInfo();
        productGroup.product_info.product_id = productId;
        productGroup.group_id = groupId;
        titleBarListener = listener;

        needsFetch = true;

        setBackgroundColor(0xFFFFFFFF);

        registerEvents();

        loadData(true, false);
    }

    /**
     * Uses an already loaded group, which must not be null as the assertion states, and asks
     * UserManager to refresh the user. registerEvents must run before bindData because bindData
     * writes into the views it creates. A reload follows to fetch the rest of the detail, and only
     * this constructor builds the recent-join bar and starts the hint schedule.
     */
    public ProductGroupDetailView(Context context, DTTitleBar.OnTitleBarClickListener listener, DBProductGroup product, boolean preloaded)
    {
        super(context);

        Logger.assertTrue(product != null);

        setBackgroundColor(0xFFFFFFFF);

        productService = DTApplication.getInstance().getComponent(ProductListModel.class);
        productGroup = product;
        titleBarListener = listener;

        DTApplication.getInstance().getComponent(UserManager.class).refreshUser(null);

        needsFetch = false;

        this.preloaded = preloaded;
        registerEvents();
        bindData();

        loadData(false, false);

        initRecentJoinBar();

        scheduleRecentJoinHint();

    }

    /**
     * Convenience form that wraps the request in a RefreshCallback bound to this view and its
     * context.
     */
    public void loadData(boolean includeId, boolean loadMore)
    {
        RefreshCallback callback = new RefreshCallback(this, getContext(), 0);
        loadData(includeId, loadMore, callback);
    }

    /**
     * The scroll content is added before the top bar, so the top bar, being a later child of this
     * RelativeLayout, is drawn over the scrolling images.
     */
    public void registerEvents()
    {
        YApplication.instance.getMessageCenter().register(this, 65297);
        initTitleBar();
        initTitleBarRow();
    }

    /**
     * The first call creates the buy panel and adds it as the newest child so it covers the page;
     * later calls reuse that panel, give it the current group and make it visible again.
     */
    public void showProductGroupDetail() {
        if(productGroupView == null)
        {
            productGroupView = new ProductBuyView(getContext(), productGroup, this);
            addView(productGroupView);
        }
        else
        {
            productGroupView.setData(productGroup);
            productGroupView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the scroll view and its content holder. The 50dp bottom margin keeps content clear of
     * the 49dp buy bar added by initBuyButton. contentLayout must exist before the init calls
     * below because each one adds to it, and their order follows the BELOW chain, since every view
     * refers to the id of a view created earlier.
     */
    private void initTitleBar() {
        scrollView = new DBScrollView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.bottomMargin = DisplayUtil.dpToPx(50);
        addView(scrollView, params);
        scrollView.setFooter(new ImageTextDetailHolder(this));

        contentLayout = new RelativeLayout(getContext());
        scrollView.getScrollView().addView(contentLayout);

        initPager();
        initTitleText();
        initPeriodText();
        initProgress();
        initCountText();
        initRemainingText();
        initBuyButton();
        initTag();
    }

    /**
     * The product id goes into the request only when includeId is true, otherwise 0 is sent; the
     * group id is always sent. The result goes to a GroupDetailCallback that carries loadMore,
     * includeId and the caller's callback.
     */
    public void loadData(boolean includeId, boolean loadMore, AsyncResult callback)
    {
        productService.loadGroupDetail(includeId ? productGroup.product_info.product_id : 0, productGroup.group_id, new GroupDetailCallback(this, getContext(), 0, loadMore, callback, includeId));
    }

    public void bindData()
    {

        if(productGroup.product_info.product_detail_images != null && productGroup.product_info.product_detail_images.length > 0)
        {
            // the first and last pages repeat the opposite ends so the pager can loop
            View[] pages = new View[productGroup.product_info.product_detail_images.length + 2];
            for(int i = 0; i < productGroup.product_info.product_detail_images.length + 2; ++i)
            {
                DTImageView pageView = null;
                // Reuses the pager's existing DTImageView children by position and creates new
                // ones only past the current child count, so a rebind does not throw away loaded
                // image views.
                if(pagerView.getViewPager().getChildCount() > i)
                {
                    pageView = (DTImageView) pagerView.getViewPager().getChildAt(i);
                }
                else
                {
                    pageView = new DTImageView(getContext());
                }
                if(i == 0)
                {
                    pageView.setURL(productGroup.product_info.product_detail_images[productGroup.product_info.product_detail_images.length - 1]);
                }
                else if(i == productGroup.product_info.product_detail_images.length + 1)
                {
                    pageView.setURL(productGroup.product_info.product_detail_images[0]);
                }
                else
                {
                    pageView.setURL(productGroup.product_info.product_detail_images[i - 1]);
                }
                pages[i] = pageView;
            }
            // Detaches the reused pages from the pager before setPages receives them again;
            // Android refuses to add a view that still has a parent.
            pagerView.getViewPager().removeAllViews();
            pagerView.setPages(pages);
            // LoopPagerListener gets the padded page array, and the pager then starts on index 1,
            // the first real image, without animation; the indicator counts only the n real
            // images.
            pagerView.setPageChangeListener(new LoopPagerListener(this, pages));
            pagerView.setCurrentItemSmooth(1, false);
            pagerIndicator.setCount(pages.length - 2);
        }
        else
        {
            // Without detail images, a single page shows product_img and the indicator shows one
            // dot.
            DTImageView pageView = new DTImageView(getContext());
            pageView.setURL(productGroup.product_info.product_img);

            pagerView.setPages(new View[] { pageView });
            pagerIndicator.setCount(1);
        }

        // The description is colored after the name, using the name's length as the span start, so
        // product_name and product_desc must both be non-null: concatenation would give the text
        // "null", but calling length() on a null field throws.
        SpannableString title = new SpannableString(productGroup.product_info.product_name + productGroup.product_info.product_desc);
        title.setSpan(new ForegroundColorSpan(0xFFF61D4B), productGroup.product_info.product_name.length(), productGroup.product_info.product_name.length() + productGroup.product_info.product_desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(title);

        periodText.setText("期号：" + productGroup.group_id);

        // Converting to Double keeps the fraction: 1 of 3 gives 33.33, where integer division
        // would give 33, and 30 of 120 gives 25.0. A total_count of 0 yields Infinity, or NaN when
        // current_count is also 0.
        progressBar.setProgress(100 * Double.valueOf(productGroup.current_count) / productGroup.total_count);
        totalNeededText.setText("总需" + productGroup.total_count + "人次");

        // The span starts at index 2, just after the two-character prefix, so only the number is
        // colored: total 120 and current 30 give a prefix followed by 90, with 90 in blue.
        SpannableString remaining = new SpannableString("剩余" + (productGroup.total_count - productGroup.current_count));
        remaining.setSpan(new ForegroundColorSpan(0xFF217AFF), 2, remaining.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainingText.setText(remaining);

        // The bottom bar changes only once detailInfo exists. Status 1 shows the red active
        // button, state 1 shows the gray disabled one, and anything else hides the button and
        // reveals the new-period bar behind it.
        if(detailInfo != null)
        {
            if(detailInfo.status == 1)
            {
                buyButton.setBackgroundColor(0xFFF61D4B);
                buyButton.setTextColor(0xFFFFFFFF);
                buyButton.setVisibility(View.VISIBLE);
                newPeriodLayout.setVisibility(View.INVISIBLE);
                // The label changes when the user already holds numbers in this period; a null or
                // empty self_numbers array gets the first-purchase label.
                if(detailInfo.self_numbers != null && detailInfo.self_numbers.length != 0)
                {
                    buyButton.setText("继续追加");
                }
                else
                {
                    buyButton.setText("立即购买");
                }
            }
            else if(state == 1)
            {
                buyButton.setBackgroundColor(0xFFE5E5E5);
                buyButton.setTextColor(0xFF999999);
                buyButton.setText("已经售空");
                buyButton.setVisibility(View.VISIBLE);
                newPeriodLayout.setVisibility(View.INVISIBLE);
            }
            else
            {
                buyButton.setVisibility(View.INVISIBLE);
                newPeriodLayout.setVisibility(View.VISIBLE);
            }
        }

        // product_tag 1 takes precedence over unit_price 1000; when neither matches, the corner
        // tag is hidden again, so a rebind clears a tag set earlier.
        if(productGroup.product_info.product_tag == 1)
        {
            tagImage.setVisibility(View.VISIBLE);
            tagImage.setImageResource(R.mipmap.r_android_biaoqian_jisu2xxhdpi);
        }
        else if(productGroup.unit_price == 1000)
        {
            tagImage.setVisibility(View.VISIBLE);
            tagImage.setImageResource(R.mipmap.r_android_biaoqian_shiyuan2xxhdpi);
        }
        else
        {
            tagImage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The 37dp strip is added to this view rather than to the scroll content, so the back and
     * share buttons stay fixed while the page scrolls. Both 29dp icons sit on the strip's bottom
     * edge, at the left and right sides.
     */
    private void initTitleBarRow()
    {
        topBar = new RelativeLayout(getContext());
        addView(topBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(37)));
        topBar.setPadding(DisplayUtil.dpToPx(10), 0, DisplayUtil.dpToPx(10), 0);

        ImageView backButton = new ImageView(getContext());
        backButton.setImageResource(R.mipmap.r_android_product_return);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(29), DisplayUtil.dpToPx(29));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        backButton.setId(BACK_ID);

        topBar.addView(backButton, param);

        backButton.setOnClickListener(this);

        ImageView shareButton = new ImageView(getContext());
        shareButton.setImageResource(R.mipmap.r_android_share_button);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(29), DisplayUtil.dpToPx(29));
        param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        shareButton.setId(SHARE_BUTTON_ID);

        shareButton.setOnClickListener(this);

        topBar.addView(shareButton, param3);

    }

    /**
     * The pager auto-advances every 3000 ms, and the 1000 passed to DTPagerView and to the
     * attached DTPageScrollor is the transition duration. Its height is 93% of the screen width in
     * integer pixels, so a 1080 px screen gives 1080 * 93 / 100 = 1004.
     */
    private void initPager()
    {
        if(pagerView != null)
        {
            pagerView = null;
        }
        pagerView = new DTPagerView(getContext(), 1000);
        DTPageScrollor pageScrollor = new DTPageScrollor(getContext());
        pageScrollor.attachToPager(pagerView.getViewPager());
        pageScrollor.setDuration(1000);

        pagerView.setAutoScroll(3000);

        contentLayout.addView(pagerView);

        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getContext()) * 93 / 100);
        pagerView.setId(PAGER_ID);
        // Asks the pager to keep up to 10 pages on each side of the current one alive, so padded
        // loop pages stay laid out.
        pagerView.getViewPager().setOffscreenPageLimit(10);
        pagerView.setLayoutParams(params);

        pagerIndicator = new DTPagerIndicator(getContext(), new PagerIndicatorStyle(1,
                8,
                8,
                8,
                8,
                0xFFAAAAAA,
                0xFFF61D4B,
                0, 0, 13));

        // The indicator is laid over the pager: bottom-aligned to PAGER_ID, centered horizontally
        // and raised 4dp.
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_BOTTOM, PAGER_ID);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params4.bottomMargin = DisplayUtil.dpToPx(4);

        pagerIndicator.setLayoutParams(params4);

        contentLayout.addView(pagerIndicator);
    }

    /**
     * The 30dp corner tag sits over the pager's bottom-right corner, inset 5dp, and stays
     * invisible until bindData picks an image.
     */
    private void initTag() {
        tagImage = new ImageView(getContext());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(30), DisplayUtil.dpToPx(30));
        imageParams.addRule(ALIGN_BOTTOM, PAGER_ID);
        imageParams.addRule(ALIGN_PARENT_RIGHT);
        imageParams.bottomMargin = DisplayUtil.dpToPx(5);
        imageParams.rightMargin = DisplayUtil.dpToPx(5);

        tagImage.setLayoutParams(imageParams);

        contentLayout.addView(tagImage);

        tagImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Title sits below the pager and is capped at two lines; bindData fills it with the name plus
     * the colored description.
     */
    public void initTitleText()
    {
        titleText = new TextView(getContext());
        LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(BELOW, PAGER_ID);
        titleParams.leftMargin = DisplayUtil.dpToPx(10);
        titleParams.rightMargin = DisplayUtil.dpToPx(10);
        titleParams.topMargin = DisplayUtil.dpToPx(10);

        titleText.setLayoutParams(titleParams);
        titleText.setTextColor(0xFF333333);
        titleText.setId(TITLE_ID);
        titleText.setTextSize(15);
        titleText.setMaxLines(2);

        contentLayout.addView(titleText);

    }

    /**
     * Period line sits below the title with 14dp of space above it; bindData puts the group id in
     * it.
     */
    public void initPeriodText()
    {
        periodText = new TextView(getContext());
        LayoutParams periodParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        periodParams.addRule(BELOW, TITLE_ID);
        periodParams.leftMargin = DisplayUtil.dpToPx(10);
        periodParams.rightMargin = DisplayUtil.dpToPx(10);
        periodParams.topMargin = DisplayUtil.dpToPx(14);

        periodText.setLayoutParams(periodParams);

        periodText.setId(PERIOD_ID);
        periodText.setTextColor(0xFF666666);
        periodText.setTextSize(12);

        contentLayout.addView(periodText);

    }

    /**
     * The 10dp progress bar sits below the period line; bindData gives it a percentage between 0
     * and 100.
     */
    public void initProgress()
    {
        progressBar = new DBProgress(getContext());
        LayoutParams periodParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        periodParams.addRule(BELOW, PERIOD_ID);
        periodParams.leftMargin = DisplayUtil.dpToPx(10);
        periodParams.rightMargin = DisplayUtil.dpToPx(10);
        periodParams.topMargin = DisplayUtil.dpToPx(2);
        periodParams.bottomMargin = DisplayUtil.dpToPx(2);

        progressBar.setLayoutParams(periodParams);

        progressBar.setId(PROGRESS_ID);

        contentLayout.addView(progressBar);

    }

    private RelativeLayout contentLayout;

    /**
     * Left half of the counts row below the progress bar; it shares its id with the right-side
     * text created next.
     */
    public void initCountText()
    {
        totalNeededText = new TextView(getContext());
        LayoutParams periodParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        periodParams.leftMargin = DisplayUtil.dpToPx(10);
        periodParams.rightMargin = DisplayUtil.dpToPx(10);
        periodParams.addRule(BELOW, PROGRESS_ID);

        totalNeededText.setLayoutParams(periodParams);

        totalNeededText.setId(COUNT_ID);
        totalNeededText.setTextSize(12);
        totalNeededText.setTextColor(0xFF666666);

        contentLayout.addView(totalNeededText);

    }

    /**
     * Right-aligned on the same row as the total count, since both use BELOW PROGRESS_ID.
     */
    public void initRemainingText()
    {
        remainingText = new TextView(getContext());
        LayoutParams periodParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        periodParams.leftMargin = DisplayUtil.dpToPx(10);
        periodParams.rightMargin = DisplayUtil.dpToPx(10);
        periodParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        periodParams.addRule(BELOW, PROGRESS_ID);

        remainingText.setLayoutParams(periodParams);

        remainingText.setId(COUNT_ID);
        remainingText.setTextSize(12);
        remainingText.setTextColor(0xFF666666);

        contentLayout.addView(remainingText);

    }

    /**
     * The 49dp bar is added to this view rather than to the scroll content, so it stays pinned to
     * the bottom. The buy button fills the bar, and the new-period layout is added after it so
     * that it covers the button when shown; it starts invisible.
     */
    public void initBuyButton()
    {
        RelativeLayout bottomLayout = new RelativeLayout(getContext());
        LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(49));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomLayout, bottomParams);

        buyButton = new TextView(getContext());
        buyButton.setBackgroundColor(0xFFF61D4B);
        buyButton.setOnClickListener(this);
        buyButton.setId(BUY_ID);
        buyButton.setText("立即购买");
        buyButton.setTextColor(0xFFFFFFFF);
        buyButton.setTextSize(15);
        buyButton.setGravity(Gravity.CENTER);

        bottomLayout.addView(buyButton, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // shown instead of the buy button once this period can no longer be joined
        newPeriodLayout = new RelativeLayout(getContext());
        bottomLayout.addView(newPeriodLayout);

        TextView topLine = new TextView(getContext());
        topLine.setBackgroundColor(0xFFE5E5E5);
        // A 0.5dp gray line across the top of the new-period bar separates it from the content
        // above.
        newPeriodLayout.addView(topLine, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f)));

        TextView newPeriodText = new TextView(getContext());
        newPeriodText.setTextColor(0xFF666666);
        newPeriodText.setTextSize(13);
        newPeriodText.setText("新一期正在火热进行中...");
        newPeriodText.setGravity(Gravity.CENTER);
        LayoutParams newPeriodParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        newPeriodParams.leftMargin = DisplayUtil.dpToPx(10);

        newPeriodLayout.addView(newPeriodText, newPeriodParams);

        // The rounded go button carries TO_BUY_BUTTON_ID, which onClick handles by opening another
        // group detail screen for the same product and group ids.
        TextView goButton = new TextView(getContext());
        goButton.setTextColor(0xFFFFFFFF);
        goButton.setText("立即前往");
        goButton.setGravity(Gravity.CENTER);
        GradientDrawable goBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xFFF61D4B, 0xFFF61D4B });
        goBack.setCornerRadius(DisplayUtil.dpToPx(5));
        goButton.setBackgroundDrawable(goBack);
        goButton.setId(TO_BUY_BUTTON_ID);
        goButton.setOnClickListener(this);
        LayoutParams goParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(86), DisplayUtil.dpToPx(33));
        goParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goParams.rightMargin = DisplayUtil.dpToPx(10);

        newPeriodLayout.addView(goButton, goParams);

        newPeriodLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Card between the counts row and the number view, in three forms chosen by updateWinnerCard:
     * blank, countdown or winner. Its local ids start at 0x200001, well apart from the outer
     * view's small ids.
     */
    class WinnerCardView extends RelativeLayout {

        private TextView countdownText;
        private int periodLabelId = 0x200001;
        private int avatarId = 0x200002;
        private int infoLayoutId = 0x200003;

        /**
         * Blank form used as a zero-size placeholder.
         */
        public WinnerCardView(Context context) {
            super(context);
        }

        /**
         * Countdown form: a red rounded box holding the period label, a countdown line and an
         * outlined calculation-detail button. updateCountdown is called only after countdownText
         * exists, because it writes into that view.
         */
        public WinnerCardView(Context context, int period, long publishTime) {
            super(context);

            RelativeLayout winnerLayout = new RelativeLayout(getContext());
            winnerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            GradientDrawable gray = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xFFF61D48, 0xFFF61D48 });
            gray.setCornerRadius(DisplayUtil.dpToPx(5));
            winnerLayout.setBackgroundDrawable(gray);

            addView(winnerLayout);

            TextView periodLabelText = new TextView(getContext());
            periodLabelText.setText("期号：" + period);
            periodLabelText.setTextColor(0xFFFFFFFF);
            LayoutParams periodLabelParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            periodLabelParam.leftMargin = DisplayUtil.dpToPx(15);
            periodLabelParam.topMargin = DisplayUtil.dpToPx(15);
            periodLabelText.setLayoutParams(periodLabelParam);
            periodLabelText.setId(periodLabelId);
            periodLabelText.setTextSize(11);

            winnerLayout.addView(periodLabelText);

            countdownText = new TextView(getContext());
            LayoutParams countdownParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            countdownParam.leftMargin = DisplayUtil.dpToPx(15);
            countdownParam.topMargin = DisplayUtil.dpToPx(5);
            countdownParam.addRule(RelativeLayout.BELOW, periodLabelId);
            countdownText.setTextColor(0xFFFFFFFF);
            countdownText.setTextSize(12);
            countdownText.setLayoutParams(countdownParam);

            winnerLayout.addView(countdownText);

            updateCountdown(publishTime);

            TextView calcDetailText = new TextView(getContext());
            calcDetailText.setText("计算详情");
            calcDetailText.setTextColor(0xFFFFFFFF);
            calcDetailText.setTextSize(12);
            calcDetailText.setGravity(Gravity.CENTER);
            LayoutParams calcDetailTextParam = new LayoutParams(DisplayUtil.dpToPx(59), DisplayUtil.dpToPx(19));
            calcDetailTextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            calcDetailTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
            calcDetailTextParam.rightMargin = DisplayUtil.dpToPx(15);
            // The button is added to the card itself rather than to the red box, centered
            // vertically at the right edge.
            addView(calcDetailText, calcDetailTextParam);

            GradientDrawable calcDetailBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0, 0 });
            calcDetailBack.setCornerRadius(DisplayUtil.dpToPx(2));
            calcDetailBack.setShape(GradientDrawable.RECTANGLE);
            calcDetailBack.setStroke(DisplayUtil.dpToPx(1), 0xFFFFFFFF);
            calcDetailText.setBackgroundDrawable(calcDetailBack);

            // The listener receives the card, the outer view and the publish time, so it can act
            // on the same countdown.
            calcDetailText.setOnClickListener(new CountdownCalcDetailClickListener(this, ProductGroupDetailView.this, publishTime));

        }

        /**
         * Compares the publish time with UserManager's server time. While time remains, it renders
         * the text and schedules a CountdownTickTask 100 ms later with the same publish time. Once
         * the time has passed, it schedules a CountdownFinishTask after 500 ms instead, so the
         * ticking chain ends.
         */
        public void updateCountdown(long publishTime)
        {
            long now = UserManager.getServerTime();
            long countdown = publishTime - now;
            if(countdown <= 0)
            {
                TaskExecutor.instance.schedule(500, 0, new CountdownFinishTask(this, ProductGroupDetailView.this));
            }
            else
            {
                // Minutes come from whole 60000 ms units and are padded to at least two digits;
                // the seconds and milliseconds come from the pattern. For example, 125340 ms left
                // gives minutes 02, seconds 05 and milliseconds 340, so the text ends with
                // 02:05:340.
                SimpleDateFormat sdf = new SimpleDateFormat("ss:SS");
                String ms = sdf.format(new Date(countdown));
                String mins = String.valueOf(countdown / 60000L);
                if(mins.length() == 1)
                {
                    mins = "0" + mins;
                }
                countdownText.setText("揭晓倒计时：" + mins + ":" +ms);
                // refresh the countdown every 100 ms
                TaskExecutor.instance.schedule(100, 0, new CountdownTickTask(this, publishTime));
            }
        }

        /**
         * Winner form: decorative edge images, a white rounded panel with a tinted inner area, the
         * winner's avatar and details, and a bottom strip with the lucky number and a
         * calculation-detail button. userInfo must not be null, since its fields are read
         * directly.
         */
        public WinnerCardView(Context context, int periodId, int luckyNum, DBGroupUserInfo userInfo) {
            super(context);

            // The four edge images frame the card, with side pieces 12dp wide and top and bottom
            // pieces 5dp high; they are stretched with FIT_XY to the card's size.
            ImageView leftConer = new ImageView(getContext());
            leftConer.setScaleType(ImageView.ScaleType.FIT_XY);
            leftConer.setImageResource(R.mipmap.r_android_product_winner_left);
            LayoutParams leftParams = new LayoutParams(DisplayUtil.dpToPx(12), LayoutParams.MATCH_PARENT);

            leftParams.topMargin = DisplayUtil.dpToPx(4);
            leftParams.bottomMargin = DisplayUtil.dpToPx(1);

            addView(leftConer, leftParams);

            ImageView topConer = new ImageView(getContext());
            topConer.setScaleType(ImageView.ScaleType.FIT_XY);
            topConer.setImageResource(R.mipmap.r_android_product_winner_up);
            LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(5));

            topParams.leftMargin = DisplayUtil.dpToPx(7);
            topParams.rightMargin = DisplayUtil.dpToPx(7);
            topParams.topMargin = DisplayUtil.dpToPx(2.5f);

            addView(topConer, topParams);

            ImageView rightConer = new ImageView(getContext());
            rightConer.setScaleType(ImageView.ScaleType.FIT_XY);
            rightConer.setImageResource(R.mipmap.r_android_product_winner_right);
            LayoutParams rightParams = new LayoutParams(DisplayUtil.dpToPx(12), LayoutParams.MATCH_PARENT);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            rightParams.topMargin = DisplayUtil.dpToPx(4);
            rightParams.bottomMargin = DisplayUtil.dpToPx(1);

            addView(rightConer, rightParams);

            ImageView bottomConer = new ImageView(getContext());
            bottomConer.setScaleType(ImageView.ScaleType.FIT_XY);
            bottomConer.setImageResource(R.mipmap.r_android_product_winner_down);
            LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(5));
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            bottomParams.leftMargin = DisplayUtil.dpToPx(7);
            bottomParams.rightMargin = DisplayUtil.dpToPx(7);

            addView(bottomConer, bottomParams);

            GradientDrawable whiteBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
            whiteBack.setCornerRadius(DisplayUtil.dpToPx(5));

            ImageView whiteImage = new ImageView(getContext());
            whiteImage.setBackgroundDrawable(whiteBack);
            LayoutParams whiteParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            whiteParams.leftMargin = DisplayUtil.dpToPx(5);
            whiteParams.rightMargin = DisplayUtil.dpToPx(5);
            whiteParams.topMargin = DisplayUtil.dpToPx(8);
            whiteParams.bottomMargin = DisplayUtil.dpToPx(5);

            addView(whiteImage, whiteParams);

            ImageView redImage = new ImageView(getContext());
            redImage.setBackgroundColor(0xFFFFF8F0);
            LayoutParams redParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            redParams.leftMargin = DisplayUtil.dpToPx(10);
            redParams.rightMargin = DisplayUtil.dpToPx(10);
            redParams.topMargin = DisplayUtil.dpToPx(13);
            redParams.bottomMargin = DisplayUtil.dpToPx(10);

            addView(redImage, redParams);

            ImageView qrcodeImage = new ImageView(getContext());
            // The bitmap is repeated horizontally across the 50dp strip, not tiled vertically, and
            // pinned to the top.
            Bitmap bitmap = (BitmapFactory.decodeResource(getResources(), R.mipmap.r_android_product_1));
            BitmapDrawable qrDrawable = new BitmapDrawable(bitmap);
            qrDrawable.setTileModeX(Shader.TileMode.REPEAT);
            qrDrawable.setTileModeY(null);
            qrDrawable.setDither(true);
            qrDrawable.setGravity(Gravity.TOP);
            qrcodeImage.setBackgroundDrawable(qrDrawable);
            LayoutParams qrcodeParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(50));
            qrcodeParams.addRule(ALIGN_PARENT_BOTTOM);
            qrcodeParams.leftMargin = DisplayUtil.dpToPx(10);
            qrcodeParams.rightMargin = DisplayUtil.dpToPx(10);
            qrcodeParams.bottomMargin = DisplayUtil.dpToPx(10);

            addView(qrcodeImage, qrcodeParams);

            ImageView tagImage = new ImageView(getContext());
            tagImage.setImageResource(R.mipmap.r_android_product_winner_biaoqian);
            LayoutParams tagParams = new LayoutParams(DisplayUtil.dpToPx(48), DisplayUtil.dpToPx(58));

            tagParams.leftMargin = DisplayUtil.dpToPx(1);

            addView(tagImage, tagParams);

            DTImageView avatarView = new DTImageView(getContext());
            LayoutParams avatarParams = new LayoutParams(DisplayUtil.dpToPx(38), DisplayUtil.dpToPx(38));
            avatarParams.leftMargin = DisplayUtil.dpToPx(20);
            avatarParams.topMargin = DisplayUtil.dpToPx(27);

            avatarView.setLayoutParams(avatarParams);
            avatarView.setURL(userInfo.avatar);
            avatarView.setId(avatarId);
            avatarView.setCircle(true);

            addView(avatarView);

            // The avatar and the text block beside it get separate listeners, each given the card,
            // the outer view and the winner's info.
            avatarView.setOnClickListener(new UserDetailClickListener(this, ProductGroupDetailView.this, userInfo));

            LinearLayout infoLayout = new LinearLayout(getContext());
            infoLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams detailParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            detailParams.addRule(RelativeLayout.RIGHT_OF, avatarId);
            detailParams.leftMargin = DisplayUtil.dpToPx(10);
            detailParams.topMargin = DisplayUtil.dpToPx(27);

            infoLayout.setLayoutParams(detailParams);
            infoLayout.setId(infoLayoutId);

            addView(infoLayout);

            infoLayout.setOnClickListener(new UserAvatarClickListener(this, ProductGroupDetailView.this, userInfo));

            TextView luckyNumberText = new TextView(getContext());
            luckyNumberText.setText("获奖者：" + userInfo.nickname + "\t(" + userInfo.city + ")");
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.bottomMargin = DisplayUtil.dpToPx(2);
            luckyNumberText.setTextColor(0xFF666666);
            luckyNumberText.setTextSize(12);

            infoLayout.addView(luckyNumberText, textParams);

            TextView userIdText = new TextView(getContext());
            userIdText.setText("用户ID：" + userInfo.uid);
            userIdText.setTextColor(0xFF666666);
            userIdText.setTextSize(12);
            textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.bottomMargin = DisplayUtil.dpToPx(2);
            infoLayout.addView(userIdText, textParams);

            TextView periodNumberText = new TextView(getContext());
            periodNumberText.setText("商品期号：" + periodId);
            periodNumberText.setTextColor(0xFF666666);
            periodNumberText.setTextSize(12);
            textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.bottomMargin = DisplayUtil.dpToPx(2);
            infoLayout.addView(periodNumberText, textParams);

            TextView participantsText = new TextView(getContext());
            // The span skips the five-character label and the two-character suffix, so only the
            // count is colored; a buy_num of 6 colors just the 6.
            SpannableString spannable = new SpannableString("本期参与：" + userInfo.buy_num + "人次");
            spannable.setSpan(new ForegroundColorSpan(0xFFF61D4B), 5, spannable.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            participantsText.setText(spannable);
            textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.bottomMargin = DisplayUtil.dpToPx(2);
            participantsText.setTextColor(0xFF666666);
            participantsText.setTextSize(12);
            infoLayout.addView(participantsText, textParams);

            TextView publishTimeText = new TextView(getContext());
            // The publish time comes from the enclosing view's detailInfo, not from a constructor
            // argument, and is shown down to the millisecond.
            publishTimeText.setText("揭晓时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(detailInfo.publish_time)));
            publishTimeText.setTextColor(0xFF666666);
            publishTimeText.setTextSize(12);

            infoLayout.addView(publishTimeText);

            TextView luckyNumberText2 = new TextView(getContext());
            // Everything after the five-character label, the tab plus the number, is enlarged;
            // AbsoluteSizeSpan's int constructor takes pixels, hence the dpToPx conversion.
            SpannableString luckyNumberString = new SpannableString("幸运号码：" + "\t" + luckyNum);
            luckyNumberString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(19)), 5, luckyNumberString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            luckyNumberText2.setText(luckyNumberString);
            luckyNumberText2.setTextSize(13);
            luckyNumberText2.setTextColor(0xFFFFFFFF);
            luckyNumberText2.setGravity(Gravity.CENTER);
            LayoutParams luckyNumber2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(50));
            luckyNumber2Params.addRule(ALIGN_PARENT_BOTTOM);
            luckyNumber2Params.bottomMargin = DisplayUtil.dpToPx(10);
            luckyNumber2Params.leftMargin = DisplayUtil.dpToPx(20);
            addView(luckyNumberText2, luckyNumber2Params);

            TextView calcDetailText = new TextView(getContext());
            calcDetailText.setText("计算详情");
            calcDetailText.setTextColor(0xFFFFFFFF);
            calcDetailText.setTextSize(12);
            calcDetailText.setGravity(Gravity.CENTER);
            LayoutParams calcDetailTextParam = new LayoutParams(DisplayUtil.dpToPx(59), DisplayUtil.dpToPx(19));
            calcDetailTextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            calcDetailTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
            calcDetailTextParam.addRule(ALIGN_PARENT_BOTTOM);
            calcDetailTextParam.rightMargin = DisplayUtil.dpToPx(30);
            calcDetailTextParam.bottomMargin = DisplayUtil.dpToPx(25);
            addView(calcDetailText, calcDetailTextParam);

            GradientDrawable calcDetailBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0, 0 });
            calcDetailBack.setCornerRadius(DisplayUtil.dpToPx(2));
            calcDetailBack.setShape(GradientDrawable.RECTANGLE);
            calcDetailBack.setStroke(DisplayUtil.dpToPx(1), 0xFFFFFFFF);
            calcDetailText.setBackgroundDrawable(calcDetailBack);

            // This button uses CalcDetailClickListener without a publish time, unlike the
            // countdown form's listener.
            calcDetailText.setOnClickListener(new CalcDetailClickListener(this, ProductGroupDetailView.this));

        }
    }

    /**
     * Removes the previous card, then picks a form by status. Status 2 gives the 62dp countdown
     * card, status 3 gives the 187dp winner card, and a null detailInfo or any other status gives
     * an empty 0x0 card. Every form gets WINNER_CARD_ID and sits below the counts row.
     */
    public void updateWinnerCard() {

        if (winnerCard != null) {
            contentLayout.removeView(winnerCard);
            winnerCard = null;
        }
        if(detailInfo != null && detailInfo.status == 2)
        {
            winnerCard = new WinnerCardView(getContext(), productGroup.group_id, detailInfo.publish_time);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(62));
            params.leftMargin = DisplayUtil.dpToPx(10);
            params.rightMargin = DisplayUtil.dpToPx(10);
            params.topMargin = DisplayUtil.dpToPx(5);
            params.bottomMargin = DisplayUtil.dpToPx(5);
            params.addRule(BELOW, COUNT_ID);

            winnerCard.setId(WINNER_CARD_ID);
            winnerCard.setLayoutParams(params);

            contentLayout.addView(winnerCard);
        }
        else if (detailInfo == null || detailInfo.status != 3)
        {
            winnerCard = new WinnerCardView(getContext());
            LayoutParams params = new LayoutParams(0,0);
            params.addRule(BELOW, COUNT_ID);

            winnerCard.setId(WINNER_CARD_ID);
            winnerCard.setLayoutParams(params);

            contentLayout.addView(winnerCard);
        } else {
            winnerCard = new WinnerCardView(getContext(), productGroup.group_id, detailInfo.lucky_num, detailInfo.lucky_user_info);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(187));
            params.topMargin = DisplayUtil.dpToPx(5);
            params.bottomMargin = DisplayUtil.dpToPx(5);
            params.leftMargin = DisplayUtil.dpToPx(10);
            params.rightMargin = DisplayUtil.dpToPx(10);
            params.addRule(BELOW, COUNT_ID);

            winnerCard.setId(WINNER_CARD_ID);
            winnerCard.setLayoutParams(params);

            contentLayout.addView(winnerCard);
        }

    }

    /**
     * Ids for the rows and buttons built after the constructors; they are final so onClick can
     * switch on them.
     */
    private final int RECORD_ROW_ID = 0x000010;
    RelativeLayout allRecordsRow;
    RelativeLayout pastRevealRow;
    RelativeLayout shareOrderRow;
    private final int SHARE_BUTTON_ID = 0x000011;
    private final int TO_BUY_BUTTON_ID = 0x000012;

    /**
     * Shows the user's own numbers for this period, or a gray notice when there are none.
     */
    class MyNumbersView extends RelativeLayout {

        private final int PARTICIPATION_ID = 0x10001;
        int[] numbers;
        private GradientDrawable grayBack2;
        private GradientDrawable grayBack;

        public MyNumbersView(Context context, int[] numbers) {
            super(context);
            this.numbers = numbers;
            grayBack2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xFFF5F2F2, 0xFFF5F2F2 });
            grayBack2.setCornerRadius(DisplayUtil.dpToPx(5));

            grayBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xFFFFF8F0, 0xFFFFF8F0 });
            grayBack.setCornerRadius(DisplayUtil.dpToPx(5));

            // Both a null array and an empty array lead to the no-participation notice.
            if(numbers != null && numbers.length > 0)
            {
                showParticipation();
            }
            else
            {
                showNoParticipation();
            }
        }

        public void showNoParticipation()
        {
            TextView noParticipationText = new TextView(getContext());
            LayoutParams textParams =new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(32));
            textParams.leftMargin = DisplayUtil.dpToPx(10);
            textParams.rightMargin = DisplayUtil.dpToPx(10);
            textParams.topMargin = DisplayUtil.dpToPx(12);
            textParams.bottomMargin = DisplayUtil.dpToPx(9);
            noParticipationText.setLayoutParams(textParams);

            noParticipationText.setGravity(Gravity.CENTER);
            noParticipationText.setText("您没有参加本期拼团");
            noParticipationText.setBackgroundDrawable(grayBack2);
            noParticipationText.setTextSize(12);
            noParticipationText.setTextColor(0xFFCCCCCC);

            addView(noParticipationText);
        }

        public void showParticipation()
        {
            RelativeLayout participationLayout = new RelativeLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(50));
            layoutParams.leftMargin = DisplayUtil.dpToPx(10);
            layoutParams.rightMargin = DisplayUtil.dpToPx(10);
            layoutParams.topMargin = DisplayUtil.dpToPx(12);
            layoutParams.bottomMargin = DisplayUtil.dpToPx(9);
            addView(participationLayout, layoutParams);
            participationLayout.setBackgroundDrawable(grayBack);

            TextView participationText = new TextView(getContext());
            LayoutParams textParams =new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = DisplayUtil.dpToPx(10);
            textParams.topMargin = DisplayUtil.dpToPx(5);
            textParams.bottomMargin = DisplayUtil.dpToPx(4);
            participationText.setLayoutParams(textParams);

            // The count is the array length, and the span again skips a five-character label and a
            // two-character suffix.
            SpannableString spannable = new SpannableString("您参与了：" + numbers.length + "人次");
            spannable.setSpan(new ForegroundColorSpan(0xFFF61D4B), 5, spannable.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            participationText.setText(spannable);

            participationText.setId(PARTICIPATION_ID);
            participationText.setTextSize(12);
            participationText.setTextColor(0xFF666666);
            participationLayout.addView(participationText);

            TextView myNumberText = new TextView(getContext());
            LayoutParams params =new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtil.dpToPx(10);
            params.addRule(BELOW, PARTICIPATION_ID);
            myNumberText.setLayoutParams(params);

            // shows at most the first two numbers
            SpannableString number = new SpannableString("我的号码：" + numbers[0] + (numbers.length >= 2 ? "\t" + numbers[1] : "") + "\t\t查看更多");
            // The last four characters, the view-more link label, are colored blue. With numbers
            // 101, 102 and 103, the visible numbers are 101 and 102, followed by the link label.
            number.setSpan(new ForegroundColorSpan(0xFF217AFF), number.length() - 4, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The whole text line is the tap target, and its listener opens the join list; the
            // text contains no clickable spans of its own.
            myNumberText.setOnClickListener(new JoinListClickListener(this, ProductGroupDetailView.this));
            myNumberText.setText(number);
            myNumberText.setMovementMethod(LinkMovementMethod.getInstance());
            myNumberText.setTextSize(12);
            myNumberText.setTextColor(0xFF666666);
            participationLayout.addView(myNumberText);
        }
    }

    /**
     * Rebuilds the numbers view below the winner card from detailInfo.self_numbers, so detailInfo
     * must not be null here, and the winner card should already exist for the BELOW rule to
     * anchor. A 10dp gray separator follows below, replacing any earlier one.
     */
    public void updateMyNumbers() {
        if (myNumbersView != null) {
            contentLayout.removeView(myNumbersView);
            myNumbersView = null;
        }
        myNumbersView = new MyNumbersView(getContext(), detailInfo.self_numbers);
        LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.BELOW, WINNER_CARD_ID);
        contentLayout.addView(myNumbersView, param);
        myNumbersView.setId(NUMBERS_ID);

        if(separatorView != null)
        {
            contentLayout.removeView(separatorView);
            separatorView = null;
        }

        separatorView = new TextView(getContext());
        LayoutParams separatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        separatorParams.addRule(BELOW, NUMBERS_ID);
        separatorView.setBackgroundColor(0xFFF4F4F4);

        separatorView.setId(SEPARATOR_ID);

        contentLayout.addView(separatorView, separatorParams);

        // A 1dp darker line is aligned to the separator's top edge to draw its upper border.
        TextView topSeparator = new TextView(getContext());
        LayoutParams topSeparatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(1));
        topSeparatorParams.addRule(ALIGN_TOP, SEPARATOR_ID);
        topSeparator.setBackgroundColor(0xFFEEEEEE);
        contentLayout.addView(topSeparator, topSeparatorParams);

    }

    TextView separatorView;
    private final int SEPARATOR_ID = 0x000015;

    /**
     * The record row is placed below the numbers view with a 10dp top margin, which equals the
     * separator's height, so the separator fills that gap. Any previous row is removed first, so
     * repeated calls leave one row.
     */
    public void initRecordRow()
    {
        if(allRecordsRow != null)
        {
            contentLayout.removeView(allRecordsRow);
            allRecordsRow = null;
        }
        allRecordsRow = new RelativeLayout(getContext());
        LayoutParams recordRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(43));
        recordRowParams.addRule(BELOW, NUMBERS_ID);
        recordRowParams.topMargin = DisplayUtil.dpToPx(10);

        allRecordsRow.setLayoutParams(recordRowParams);
        allRecordsRow.setId(RECORD_ROW_ID);

        allRecordsRow.setOnClickListener(this);

        contentLayout.addView(allRecordsRow);

        TextView allRecordsText = new TextView(getContext());
        allRecordsText.setText("本期所有参与记录");
        LayoutParams allRecordsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        allRecordsParams.leftMargin = DisplayUtil.dpToPx(10);
        allRecordsParams.addRule(CENTER_VERTICAL);
        allRecordsText.setTextSize(13);
        allRecordsText.setTextColor(0xFF000000);

        allRecordsRow.addView(allRecordsText, allRecordsParams);

        ImageView nextIcon = new ImageView(getContext());
        LayoutParams nextIconParams = new LayoutParams(DisplayUtil.dpToPx(8), DisplayUtil.dpToPx(15));
        nextIconParams.addRule(ALIGN_PARENT_RIGHT);
        nextIconParams.addRule(CENTER_VERTICAL);
        nextIconParams.rightMargin = DisplayUtil.dpToPx(10);
        nextIcon.setImageResource(R.mipmap.r_android_product_jump);

        allRecordsRow.addView(nextIcon, nextIconParams);

        TextView bottomSeparator = new TextView(getContext());
        LayoutParams bottomSeparatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        bottomSeparatorParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomSeparator.setBackgroundColor(0xFFEEEEEE);
        allRecordsRow.addView(bottomSeparator, bottomSeparatorParams);
    }

    /**
     * Chained below the record row by RECORD_ROW_ID, so initRecordRow must have run first for this
     * row to land in place.
     */
    public void initPastRevealRow()
    {
        if(pastRevealRow != null)
        {
            contentLayout.removeView(pastRevealRow);
            pastRevealRow = null;
        }
        pastRevealRow = new RelativeLayout(getContext());
        LayoutParams pastRevealParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(43));
        pastRevealParams.addRule(BELOW, RECORD_ROW_ID);

        pastRevealRow.setLayoutParams(pastRevealParams);
        pastRevealRow.setId(PAST_REVEAL_ID);

        pastRevealRow.setOnClickListener(this);

        contentLayout.addView(pastRevealRow);

        TextView pastRevealText = new TextView(getContext());
        pastRevealText.setText("往期揭晓");
        LayoutParams pastRevealTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pastRevealTextParams.leftMargin = DisplayUtil.dpToPx(10);
        pastRevealTextParams.addRule(CENTER_VERTICAL);
        pastRevealText.setTextSize(13);
        pastRevealText.setTextColor(0xFF000000);

        pastRevealRow.addView(pastRevealText, pastRevealTextParams);

        ImageView nextIcon = new ImageView(getContext());
        LayoutParams nextIconParams = new LayoutParams(DisplayUtil.dpToPx(8), DisplayUtil.dpToPx(15));
        nextIconParams.addRule(ALIGN_PARENT_RIGHT);
        nextIconParams.addRule(CENTER_VERTICAL);
        nextIconParams.rightMargin = DisplayUtil.dpToPx(10);
        nextIcon.setImageResource(R.mipmap.r_android_product_jump);

        pastRevealRow.addView(nextIcon, nextIconParams);

        TextView bottomSeparator = new TextView(getContext());
        LayoutParams bottomSeparatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        bottomSeparatorParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomSeparator.setBackgroundColor(0xFFEEEEEE);
        pastRevealRow.addView(bottomSeparator, bottomSeparatorParams);
    }

    /**
     * Chained below the past-reveal row by PAST_REVEAL_ID, so initPastRevealRow must have run
     * first.
     */
    public void initShareOrderRow()
    {
        if(shareOrderRow != null)
        {
            contentLayout.removeView(shareOrderRow);
            shareOrderRow = null;
        }
        shareOrderRow = new RelativeLayout(getContext());
        LayoutParams shareOrderParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(43));
        shareOrderParams.addRule(BELOW, PAST_REVEAL_ID);

        shareOrderRow.setLayoutParams(shareOrderParams);
        shareOrderRow.setId(SHARE_ORDER_ID);

        shareOrderRow.setOnClickListener(this);

        contentLayout.addView(shareOrderRow);

        TextView shareOrderText = new TextView(getContext());
        shareOrderText.setText("晒单揭晓");
        LayoutParams shareOrderTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shareOrderTextParams.leftMargin = DisplayUtil.dpToPx(10);
        shareOrderTextParams.addRule(CENTER_VERTICAL);
        shareOrderText.setTextSize(13);
        shareOrderText.setTextColor(0xFF000000);

        shareOrderRow.addView(shareOrderText, shareOrderTextParams);

        ImageView nextIcon = new ImageView(getContext());
        LayoutParams nextIconParams = new LayoutParams(DisplayUtil.dpToPx(8), DisplayUtil.dpToPx(15));
        nextIconParams.addRule(ALIGN_PARENT_RIGHT);
        nextIconParams.addRule(CENTER_VERTICAL);
        nextIconParams.rightMargin = DisplayUtil.dpToPx(10);
        nextIcon.setImageResource(R.mipmap.r_android_product_jump);

        shareOrderRow.addView(nextIcon, nextIconParams);

        TextView bottomSeparator = new TextView(getContext());
        LayoutParams bottomSeparatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        bottomSeparatorParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomSeparator.setBackgroundColor(0xFFEEEEEE);
        shareOrderRow.addView(bottomSeparator, bottomSeparatorParams);
    }

    /**
     * Dispatches by the tapped view's id; ids with no case fall through to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case BACK_ID:
                if(titleBarListener != null) {
                    titleBarListener.onTitleBarClick(DTTitleBar.ButtonPosition.LEFT_FIRST);
                }
                break;
            case BUY_ID:
                onBuyClick();
                break;
            case RECORD_ROW_ID:
                // The join-list screen receives detailInfo as the detail extra, so a tap before
                // detailInfo is set only shows a toast.
                if(detailInfo == null)
                {
                    ToastUtil.makeText(getContext(), "正在请求商品数据", Toast.LENGTH_LONG).show();
                    break;
                }
                Intent intent = new Intent(getContext(), DBProductJoinListActivity.class);
                intent.putExtra("groupId", productGroup.group_id);
                intent.putExtra("detail", detailInfo);
                getContext().startActivity(intent);
                break;
            case SHARE_BUTTON_ID:
                intent = new Intent(getContext(), DBShareActivity.class);
                DBShareBean bean = new DBShareBean();
                bean.setContent(productGroup.product_info.product_name);
                bean.setIconSrc(productGroup.product_info.product_img);
                // The link is SHARE_URL_PREFIX followed by the Base64 form of the group id's
                // decimal text; group 1234 gives MTIzNA==, and Base64.DEFAULT also appends a line
                // break.
                bean.setUrl(AppConstants.SHARE_URL_PREFIX + Base64.encodeToString(String.valueOf(productGroup.group_id).getBytes(), Base64.DEFAULT));

                intent.putExtra("bean", bean);
                getContext().startActivity(intent);
                break;
            case TO_BUY_BUTTON_ID:
                intent = new Intent(getContext(), DBProductGroupDetailActivity.class);
                intent.putExtra("productId", productGroup.product_info.product_id);
                intent.putExtra("groupId", productGroup.group_id);
                getContext().startActivity(intent);
                break;
            case PAST_REVEAL_ID:
                intent = new Intent(getContext(), DBPastPublishActivity.class);
                intent.putExtra("productId", productGroup.product_info.product_id);
                getContext().startActivity(intent);
                break;
            case SHARE_ORDER_ID:
                // Opens the share-order list for this product id through the activity's own start
                // helper.
                DBShareOrderActivity.start(getContext(), true, productGroup.product_info.product_id);
                break;
            default:
                break;
        }
    }

    private final int PAST_REVEAL_ID = 0x000013;
    private final int SHARE_ORDER_ID = 0x000014;

    /**
     * A user who is not logged in goes to the login screen. A logged-in user opens the buy panel
     * only when detailInfo is present with status 1, whether or not they already hold numbers;
     * otherwise the tap does nothing.
     */
    public void onBuyClick()
    {
        if(YApplication.instance.getComponent(UserManager.class).getUser() == null)
        {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        }
        else if(detailInfo != null && detailInfo.status == 1)
        {
            if(detailInfo.self_numbers == null || detailInfo.self_numbers.length == 0)
            {
                showProductGroupDetail();
            }
            else
            {
                showProductGroupDetail();
            }
        }
    }

    /**
     * Called back from the buy panel. No coupon becomes an empty id array and a chosen coupon
     * becomes a one-element array; the count and coupon ids go to joinGroup with a
     * PurchaseResultCallback.
     */
    @Override
    public void onBuy(int count, DBCoupon coupon)
    {
        int[] couponIds = coupon == null ? new int[0] : new int[] { coupon.coupon_id };
        productService.joinGroup(productGroup.group_id, count, 0, couponIds, new PurchaseResultCallback(this, getContext(), 0));
    }

    /**
     * Message 65297 triggers a fresh detail load without the product id, and all other ids are
     * ignored.
     */
    @Override
    public void onMessage(int id, Object param) {
        switch (id) {
            case 65297:
                loadData(false, false);
                break;
            default:
                break;
        }
    }

    /**
     * Defaults to 0; onDetachedFromWindow sets -1, and scheduleRecentJoinHint reads it both to
     * stop rescheduling and to choose the delay.
     */
    int attachState;

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        YApplication.getInstance().getMessageCenter().unregister(this);
        removeAllViews();

        // stops the recent join hints from being rescheduled
        attachState = -1;
    }


    LinearLayout recentJoinBar;

    DTImageView recentJoinAvatar;

    TextView recentJoinText;

    /**
     * The pill-shaped hint bar is added to this view rather than to the scroll content, so it
     * floats 71dp from the top over the images. It holds a round avatar and placeholder text and
     * stays invisible when built.
     */
    public void initRecentJoinBar()
    {
        recentJoinBar = new LinearLayout(getContext());
        recentJoinBar.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(38));
        params.topMargin = DisplayUtil.dpToPx(71);
        params.leftMargin = DisplayUtil.dpToPx(10);

        // Fill alpha 0x99 is 153 of 255, roughly 60% opaque black; the 35dp corner radius is more
        // than half the 38dp height, which rounds the ends fully.
        GradientDrawable gray = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x99000000, 0x99000000 });
        gray.setCornerRadius(DisplayUtil.dpToPx(35));

        recentJoinBar.setPadding(DisplayUtil.dpToPx(10), 0, DisplayUtil.dpToPx(20), 0);
        recentJoinBar.setBackgroundDrawable(gray);

        addView(recentJoinBar, params);

        recentJoinAvatar = new DTImageView(getContext());
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(29), DisplayUtil.dpToPx(29));
        avatarParams.gravity = Gravity.CENTER_VERTICAL;
        avatarParams.rightMargin = DisplayUtil.dpToPx(10);

        recentJoinAvatar.setCircle(true);

        recentJoinBar.addView(recentJoinAvatar, avatarParams);

        recentJoinText = new TextView(getContext());
        recentJoinText.setTextColor(0xFFCCCCCC);
        recentJoinText.setTextSize(12);

        LinearLayout.LayoutParams joinTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        joinTextParams.gravity = Gravity.CENTER_VERTICAL;

        recentJoinBar.addView(recentJoinText, joinTextParams);

        recentJoinText.setText("晨光小鹿 参加了6人次，9秒前");

        recentJoinBar.setVisibility(View.INVISIBLE);

    }

    /**
     * Since && binds tighter than ||, scheduling stops either when detailInfo is known with a
     * status other than 1 or after the view has detached. An attachState below 2, including the
     * default 0, runs the first tick immediately; otherwise the delay is 4600 plus a random value
     * from 0 to 1999 ms, so between 4600 and 6599 ms.
     */
    public void scheduleRecentJoinHint()
    {
        if(detailInfo != null && detailInfo.status != 1 || attachState == -1)
        {
            return;
        }
        int randomDuration = attachState < 2 ? 0 : new Random().nextInt(2000) + 4600;
        TaskExecutor.instance.schedule(randomDuration, 0, new BuyRecordTicker(this));
    }
}
