/*
 * The home tab screen. A pull-to-refresh scroll view holds a banner pager, the home-button row, a
 * vertically scrolling buy-record notice, a product grid and two identical four-tab sort bars, one
 * in scrollBar and one in topBar. The constructor registers for two message-center ids, inflates
 * and wires the views in initViews, and then setup attaches the grid adapter and starts the
 * banner, product and home-button requests, whose callbacks receive this view. Tab checks,
 * reselection of the fourth tab and every pager auto-scroll all lead to loadProducts, and the two
 * bars are kept on the same tab and the same fourth-button state. onDetachedFromWindow removes the
 * message-center registration.
 */
package com.dorsarix.ydb.index.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTPageScrollor;
import com.brarario.android.core.DTPagerIndicator;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTStatedButtonBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.MessageCenter;
import com.brarario.android.core.PagerIndicatorStyle;
import com.dorsarix.shop.DeepLinkRouter;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBBanner;
import com.dorsarix.ydb.bean.DBBuyRecordBean;
import com.dorsarix.ydb.bean.DBMessage;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBProductGroupList;
import com.dorsarix.ydb.index.BuyRecordLoader;
import com.dorsarix.ydb.index.adapter.BuyRecordBannerAdapter;
import com.dorsarix.ydb.index.adapter.ProductGridAdapter;
import com.dorsarix.ydb.message.MessageManager;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.view.VerticalBannerView;

import java.util.ArrayList;
import java.util.List;

public class IndexView extends LinearLayout implements DTPagerView.OnAutoScrollListener, MessageCenter.Listener{

    private ImageView messageNewIcon; //新消息提示
    ChildPullGridView gridView;
    /**
     * The offset of the tab last checked on the scroll bar. It starts at 0 and decides which query
     * onAutoScroll repeats.
     */
    int tabIndex;
    BuyRecordBannerAdapter messageAdapter;
    VerticalBannerView noticeView;
    PullToRefreshScrollView scrollView;
    DTPagerView pagerView;
    DTPagerIndicator pagerIndicator;
    DTStatedButtonBar scrollButtonBar;
    private DTStatedButtonBar topButtonBar;
    RelativeLayout scrollBar;
    RelativeLayout topBar;
    /**
     * One shared list object: the notice adapter is built over it, and refreshBuyRecords reads the
     * time of its last entry as the cursor.
     */
    List<DBBuyRecordBean> records;  //夺宝记录数据
    ProductGridAdapter gridAdapter;
    HomePageButtonsView homeButtons;
    private ImageView messageIcon;  //消息图标按钮
    private TextView titleText;     //标题文字
    private TextView titleSplit;    //文字下划线
    private RelativeLayout titleLayout;
    private RelativeLayout pageParentView;

    int pendingCount;
    List<DBBanner> banners;
    DeepLinkRouter store;

    public IndexView(Context context) {
        super(context);
        // Both ids are handled in onMessage, and the single unregister call in
        // onDetachedFromWindow drops them.
        YApplication.getInstance().getMessageCenter().register(this, 65298);
        YApplication.getInstance().getMessageCenter().register(this, 65299);
        this.store = new DeepLinkRouter();
        // initViews must run before setup, because setup hands gridAdapter to gridView, which
        // initViews looks up.
        initViews();
        setup();
    }
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_index, this);
        titleLayout = (RelativeLayout) findViewById(R.id.title_index);
        messageIcon = (ImageView) findViewById(R.id.messgae_icon);
        titleText = (TextView) findViewById(R.id.title_text);
        titleSplit = (TextView) findViewById(R.id.title_splite);
        messageIcon.setOnClickListener(new MessageEntryClickListener(this));
        homeButtons = (HomePageButtonsView) findViewById(R.id.buttons);
        scrollButtonBar = (DTStatedButtonBar) findViewById(R.id.scroll_button_bar_index);
        topButtonBar = (DTStatedButtonBar)findViewById(R.id.top_button_bar_index);
        scrollButtonBar.setStatedButtonBarDelegate(new ScrollBarDelegate());
        topButtonBar.setStatedButtonBarDelegate(new TopBarDelegate());
        scrollView = (PullToRefreshScrollView)findViewById(R.id.scroll_main);
        pagerView = (DTPagerView)findViewById(R.id.page_index);
        pagerView.setAutoScroll(3000);
        pageParentView = (RelativeLayout)findViewById(R.id.page_parent_view);
        // The banner area's height is 0.48 of the screen width, truncated by the int cast: a
        // 1080-pixel-wide screen gives 518.
        pageParentView.getLayoutParams().height = (int)(DisplayUtil.getScreenWidth(getContext())* 0.48);
        pagerIndicator = (DTPagerIndicator) findViewById(R.id.indicator_index);
        pagerIndicator.setStyle(new PagerIndicatorStyle(1, 6, 6, 6, 6, 2113929215, 0xFFFFFFFF, 0, 0, 8));
        DTPageScrollor scrollor = new DTPageScrollor(getContext());
        scrollor.attachToPager(pagerView.getViewPager());
        scrollor.setDuration(1000);

        gridView = (ChildPullGridView)findViewById(R.id.grid_main);
        ((GridView)gridView.getRefreshableView()).setHorizontalSpacing(DisplayUtil.dpToPx(0.5f));
        ((GridView)gridView.getRefreshableView()).setVerticalSpacing(DisplayUtil.dpToPx(0.5f));
        gridView.setGravity(Gravity.TOP);
        scrollBar = (RelativeLayout) findViewById(R.id.scroll_bar);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        // The grid never pulls on its own; both pull directions are handled by the enclosing
        // scroll view, whose refresh and scroll listeners are built on this view.
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new IndexRefreshListener(this));
        scrollView.setonScrollChangedListener(new ScrollChangeListener(this));
        messageNewIcon = (ImageView)findViewById(R.id.message_new_icon);

        // The screen starts with the first tab checked on the scroll bar.
        scrollButtonBar.setChecked(0);
        this.records = new ArrayList<>();
        this.noticeView = (VerticalBannerView)findViewById(R.id.notify_list_view);
        // The adapter is built over the same records list that refreshBuyRecords reads, rather
        // than a separate list.
        this.messageAdapter = new BuyRecordBannerAdapter(this.records);
        this.noticeView.setAdapter(messageAdapter);
        this.noticeView.startScrolling();
        // This is the first buy-record request. records is still empty at this point, so the
        // cursor sent is 0L.
        refreshBuyRecords();
    }

    public void refreshBuyRecords() {
        // The cursor is the time field of the last record held, or 0L when the list is empty.
        YApplication.instance.getComponent(BuyRecordLoader.class).loadBuyRecords(this.records.size() > 0 ? this.records.get(this.records.size()-1).time : 0L,new BuyRecordCallback(this, getContext(), 0));
    }

    /**
     * Sums one measured height for each pair of adapter items, treating the grid as two items per
     * row, and gives that total to both the grid and its parent while zeroing their margins. With
     * a null adapter nothing changes.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridview) {
        ListAdapter listAdapter = gridview.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Stepping by 2 counts rows: 5 items measure indices 0, 2 and 4, giving three rows. Only
        // the first item of each pair is measured, so each row is taken to be that item's height.
        for (int i = 0; i < listAdapter.getCount(); i+=2) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridview);
            // A spec of 0 on both axes is MeasureSpec.UNSPECIFIED, so the item reports its natural
            // size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            // Each row also adds 1dp. For example, three 200px rows at 2px per dp total 606.
            totalHeight += listItem.getMeasuredHeight() + DisplayUtil.dpToPx(1.0F); // 统计每行高度之和
        }
        // The grid's params and its parent's params are both cast to MarginLayoutParams below, so
        // both must be margin params.
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams)params).setMargins(0,0,0,0);
        gridview.setLayoutParams(params);

        ((View)gridview.getParent()).getLayoutParams().height = totalHeight;
        ((ViewGroup.MarginLayoutParams) ((View)gridview.getParent()).getLayoutParams()).setMargins(0,0,0,0);
    }

    private void setup() {
        // The adapter starts empty. The paging cursor in loadProducts is read from this adapter's
        // product list.
        gridAdapter=new ProductGridAdapter(getContext(),new ArrayList<DBProductGroup>());
        gridView.setAdapter(gridAdapter);
        loadBanners();
        // The first load is a refresh with tab value 0, which matches the first tab that initViews
        // checks.
        loadProducts(true, 0, null);
        YApplication.instance.getComponent(ShopApi.class).fetchHomeButtons(new IndexHomeButtonsCallback(this, getContext(), 0 ));
    }

    /**
     * Requests one page of product groups. The first argument is the tab offset for tabs 0 to 2,
     * and the fourth button's user state (3 or 4) for tab 3. A refresh sends 0 as the cursor;
     * otherwise it sends the group_id of the last product held, or 0 if the adapter is empty. The
     * callback receives isRefresh and the listener, which is null at every call in this class.
     */
    final void loadProducts(boolean isRefresh, final int userRejectState, final AsyncResult<DBProductGroupList> _listener){
        YApplication.getInstance().getComponent(ShopApi.class)
                .listProductGroups(userRejectState, 1, isRefresh?0:(gridAdapter.getCount()>0?((DBProductGroup) gridAdapter.getProducts().get(gridAdapter.getProducts().size()-1)).group_id:0), 10,new ProductListCallback(IndexView.this,getContext(),0,_listener,isRefresh));
    }
    final void loadBanners(){
        YApplication.getInstance().getComponent(ShopApi.class)
                .fetchBanners(new BannerCallback(this, getContext(), 0));
    }

    @Override
    public void onMessage(int msg, Object data) {
        // Messages with any other id are ignored.
        switch (msg) {
            case 65298:
                // Only the first message decides the indicator; a null or empty list leaves it as
                // it was.
                List<DBMessage> messages = YApplication.getInstance().getComponent(MessageManager.class).getMessages();
                DBMessage message = null;
                if (messages != null) {
                    if (messages.size() > 0) {
                        message = messages.get(0);
                    }
                    if (message != null) {
                        // isRead equal to 1 shows messageNewIcon, and any other value hides it.
                        if (message.isRead==1) {
                            messageNewIcon.setVisibility(VISIBLE);
                        } else {
                            messageNewIcon.setVisibility(GONE);
                        }
                    }
                }
                break;
            case 65299:
                UserManager userModel = YApplication.getInstance().getComponent(UserManager.class);
                // With no user the indicator is hidden; a logged-in user leaves it untouched.
                if (userModel.getUser() == null) {
                    messageNewIcon.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Builds one tab button and restyles it on each state change. Each bar gets its own instances,
     * with the same four labels in the same order.
     */
    class IndexTabDelegate implements DTStatedButtonBar.DTStatedButton.StatedButtonDelegate {

        private String text;
        private TextView label;
        private ImageView homeIcon;
        private TextView selectIcon;
        /**
         * When true, the home icon is made visible; only the fourth tab passes true.
         */
        private boolean showHomeIcon;
        public IndexTabDelegate(String text, boolean showHomeIcon) {
            this.text = text;
            this.showHomeIcon = showHomeIcon;
        }

        @Override
        public void onCreateView(DTStatedButtonBar.DTStatedButton button, LayoutInflater inflater) {
            // The button's views are inflated and cached here, and onStateChanged uses these
            // fields, so it depends on onCreateView having run first.
            button.addView(inflater.inflate(R.layout.button_index, null));
            this.label = (TextView) button.findViewById(R.id.text);
            this.homeIcon = (ImageView) button.findViewById(R.id.home_img);
            this.selectIcon = (TextView) button.findViewById(R.id.select_icon);
            if (showHomeIcon) {
                this.homeIcon.setVisibility(VISIBLE);
            }
            this.label.setText(text);
            this.selectIcon.setVisibility(INVISIBLE);
        }

        @Override
        public void onStateChanged(DTStatedButtonBar.DTStatedButton button, DTStatedButtonBar.DTStatedButton.ButtonState state, int position) {
            switch (state) {
                case StateNormal:
                    this.label.setTextColor(0xFF323232);
                    this.selectIcon.setVisibility(INVISIBLE);
                    break;
                case StateChecked:
                    this.label.setTextColor(0xFFF61D4B);
                    this.selectIcon.setVisibility(VISIBLE);
                    break;
            }
            // Only the checked "总需人次" tab changes its icon by position: 3 and 4 pick two different
            // images, and any other position leaves the current image. Every other case resets to
            // the default image, so unchecking that tab restores it.
            if (label.getText().equals("总需人次")&&state== DTStatedButtonBar.DTStatedButton.ButtonState.StateChecked) {
                if (position == 3) {
                    homeIcon.setImageResource(R.mipmap.r_android_home_di);
                } else if (position == 4) {
                    homeIcon.setImageResource(R.mipmap.r_android_home_gao);
                }
            }else {
                this.homeIcon.setImageResource(R.mipmap.r_android_home_moren);
            }
        }
    }

    /**
     * The top bar's delegate builds the same four tabs as ScrollBarDelegate. Products are loaded
     * only from the scroll bar's handler, which a check here reaches through
     * scrollButtonBar.setChecked.
     */
    class TopBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate{

        @Override
        public void onCreateButtons(DTStatedButtonBar bar) {
            DTStatedButtonBar.DTStatedButton button = new DTStatedButtonBar.DTStatedButton(getContext());
            button.setStatedButtonDelegate(new IndexTabDelegate("人气", false));
            // The widths are 0.22, 0.22, 0.22 and 0.34 of the screen width, summing to the full
            // width. On a 1080-pixel screen the casts give 237, 237, 237 and 367.
            bar.addButton(button, (int)(DisplayUtil.getScreenWidth(getContext())*0.22));
            button = new DTStatedButtonBar.DTStatedButton(getContext());
            button.setStatedButtonDelegate(new IndexTabDelegate("最新", false));
            bar.addButton(button, (int)(DisplayUtil.getScreenWidth(getContext())*0.22));
            button = new DTStatedButtonBar.DTStatedButton(getContext());
            button.setStatedButtonDelegate(new IndexTabDelegate("进度", false));
            bar.addButton(button, (int)(DisplayUtil.getScreenWidth(getContext())*0.22));
            button = new DTStatedButtonBar.DTStatedButton(getContext());
            button.setStatedButtonDelegate(new IndexTabDelegate("总需人次", true));
            // The fourth tab starts in user state 3, and reselecting it toggles between 3 and 4.
            button.setUserState(3);
            bar.addButton(button, (int)(DisplayUtil.getScreenWidth(getContext())*0.34));
        }

        @Override
        public void onButtonChecked(DTStatedButtonBar bar, int offset) {
            // Each bar's onButtonChecked checks the other bar. Without this equality guard, the
            // two could keep re-checking each other.
            if (scrollButtonBar.getOffset() != offset){
                scrollButtonBar.setChecked(offset);
            }
        }

        @Override
        public void onReselected(int offset) {
            // Reselecting the fourth tab reads the top bar's state and flips it 3 to 4 or 4 to 3
            // on both bars, then refreshes using the scroll bar's state. Any other state value is
            // left as it is on both bars, but the reload still happens.
            if (offset==3) {
                if(topButtonBar.getButton(3).getUserState()==3){
                    scrollButtonBar.getButton(3).setUserState(4);
                    topButtonBar.getButton(3).setUserState(4);
                }else if(topButtonBar.getButton(3).getUserState()==4){
                    scrollButtonBar.getButton(3).setUserState(3);
                    topButtonBar.getButton(3).setUserState(3);
                }
                loadProducts(true,scrollButtonBar.getButton(3).getUserState(),null);
            }
        }
    }

    /**
     * The delegate for the bar inside the scroll content. Its onButtonChecked is where tab checks
     * turn into product loads.
     */
    class ScrollBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate{

        @Override
        public void onCreateButtons(DTStatedButtonBar bar) {
            DTStatedButtonBar.DTStatedButton button = new DTStatedButtonBar.DTStatedButton(getContext());
            button.setStatedButtonDelegate(new IndexTabDelegate("人气", false));
            bar.addButton(button, (int)(DisplayUtil.getScreenWidth(getContext())*0.22));
            button = new DTStatedButtonBar.DTStatedButton(getContext());
            button.setStatedButtonDelegate(new IndexTabDelegate("最新", false));
            bar.addButton(button, (int)(DisplayUtil.getScreenWidth(getContext())*0.22));
            button = new DTStatedButtonBar.DTStatedButton(getContext());
            button.setStatedButtonDelegate(new IndexTabDelegate("进度", false));
            bar.addButton(button, (int)(DisplayUtil.getScreenWidth(getContext())*0.22));
            button = new DTStatedButtonBar.DTStatedButton(getContext());
            button.setStatedButtonDelegate(new IndexTabDelegate("总需人次", true));
            button.setUserState(3);
            bar.addButton(button, (int)(DisplayUtil.getScreenWidth(getContext())*0.34));

        }

        @Override
        public void onButtonChecked(DTStatedButtonBar bar, int offset) {
            // This is the same equality guard as in TopBarDelegate, applied in the other
            // direction.
            if (topButtonBar.getOffset() != offset){
                topButtonBar.setChecked(offset);
            }
            // Stored so that onAutoScroll can repeat the current query.
            tabIndex=offset;
            // Tab 3 sends its user state (3 or 4). Tabs 0 to 2 send their own offset, so checking
            // tab 1 requests with 1, and they also reset the fourth button to state 3 on both
            // bars, so going back to it starts from 3.
            if (offset==3) {
                loadProducts(true,bar.getButton(offset).getUserState(),null);
            }else{
                loadProducts(true,tabIndex,null);
                bar.getButton(3).setUserState(3);
                topButtonBar.getButton(3).setUserState(3);
            }
        }

        @Override
        public void onReselected(int offset) {
            // This is the same toggle as TopBarDelegate.onReselected, but it reads the scroll
            // bar's state; both bars end with equal states either way.
            if (offset==3) {
                if(scrollButtonBar.getButton(3).getUserState()==3){
                    scrollButtonBar.getButton(3).setUserState(4);
                    topButtonBar.getButton(3).setUserState(4);
                }else if(scrollButtonBar.getButton(3).getUserState()==4){
                    scrollButtonBar.getButton(3).setUserState(3);
                    topButtonBar.getButton(3).setUserState(3);
                }
                loadProducts(true,scrollButtonBar.getButton(3).getUserState(),null);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the two register calls in the constructor.
        YApplication.getInstance().getMessageCenter().unregister(this);
    }

    @Override
    public void onAutoScroll() {
        // Each auto-scroll reloads the banners and refreshes products for the current tab, using
        // the same tab-3 rule as onButtonChecked.
        loadBanners();
        if(tabIndex==3){
            loadProducts(true,scrollButtonBar.getButton(tabIndex).getUserState(),null);
        }else{
            loadProducts(true,tabIndex,null);
        }
    }
}
