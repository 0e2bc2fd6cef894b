/*
 * Shows a vertical list inside a DTRefreshLayout, with a refresh header container above the list
 * and a footer container below it. Callers queue ItemEntry objects with addItem or addItems, and
 * each entry carries the index of the ItemRenderer class that draws it. Nothing changes on screen
 * until refresh copies the pending list into items and notifies ItemListAdapter, which uses that
 * index as the view type to pick a renderer. Refresh types 2 and 3 record the extras of visible
 * entries before the swap and scroll to the first one still present afterwards. Setting a header
 * or footer turns on the matching pull check in ListViewWrapper.
 */
package com.brarario.android.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DTListView extends DTRefreshLayout
{
    /**
     * createView is called once for each new view holder of a renderer's type. bindView is called
     * on every bind with the entry's value and extra, so it has to overwrite everything a recycled
     * view might still show.
     */
    public static interface ItemRenderer<T>
    {
        public View createView(final DTListView dtListView, final LayoutInflater inflater, final ViewGroup parent);

        public void bindView(final DTListView dtListView, final int position, final View view, final T value, final Object extra);
    }

    /**
     * type is an index into the renderers list and doubles as the RecyclerView view type. A
     * non-null extra makes the entry a candidate for sticky position restore.
     */
    public static class ItemEntry<T>
    {
        public int type;
        public T value;
        public Object extra;
    }

    /**
     * A vertical RecyclerView that reports to DTRefreshLayout, through Pullable, whether a pull
     * down or pull up may start.
     */
    public static class ListViewWrapper extends RecyclerView implements DTRefreshLayout.Pullable {
        public interface OnFlingListener {
            void onFling(int velocityY);
        }

        private OnFlingListener flingListener;
        /**
         * When true, onMeasure offers an unbounded AT_MOST height so the list measures to its
         * content.
         */
        boolean wrapContent = false;
        public boolean hasFooter = false;
        public boolean hasHeader = false;
        public boolean canPullDown=true;
        public boolean canPullUp=true;

        @SuppressLint("ClickableViewAccessibility")
        public ListViewWrapper(Context context) {
            super(context);
            LinearLayoutManager layoutManager = new SmoothLinearLayoutManager(this, context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            setLayoutManager(layoutManager);
        }
        public void setOnFlingListener(OnFlingListener listener) {
            this.flingListener = listener;
        }

        public void setWrapContent(boolean wrapContent) {
            this.wrapContent = wrapContent;
        }

        /**
         * Reports that focus was taken without passing the request on to any child.
         */
        @Override
        protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
            return true;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (wrapContent) {
                // The shift by two keeps 536870911 inside the 30 bits a MeasureSpec keeps for its
                // size, so the AT_MOST mode bits are not overwritten.
                int expandHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                setMeasuredDimension(widthMeasureSpec, expandHeightSpec);
                super.onMeasure(widthMeasureSpec, expandHeightSpec);
            } else {
                setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        @Override
        public void computeScroll() {
            super.computeScroll();
        }

        @Override
        public boolean fling(int velocityX, int velocityY) {
            // The listener hears the vertical velocity before the fling starts, even when
            // super.fling then declines it.
            if (flingListener != null) {
                flingListener.onFling(velocityY);
            }
            return super.fling(velocityX, velocityY);
        }

        public void setCanPullDown(boolean canPullDown) {
            this.canPullDown = canPullDown;
        }
        public void setCanPullUp(boolean canPullUp){
            this.canPullUp=canPullUp;
        }
        /**
         * A pull down is allowed only when a refresh header was set and the list is empty or
         * scrolled fully to the top, meaning item 0 is the first visible item and its top is not
         * above 0.
         */
        @Override
        public boolean isReadyForPullDown() {
            if (!canPullDown)
            {
                return canPullDown;
            }
            if (hasHeader)
            {
                if (getChildCount() == 0)
                {
                    return true;
                }
                else if (((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0 && getChildAt(0).getTop() >= 0)
                {
                    return true;
                }
            }
            return false;
        }

        /**
         * A pull up is allowed only when a footer was set and the list is empty or the last item
         * is visible with its bottom within 5 px of the list height. For example, with a measured
         * height of 1000, a last view at top 899 and height 105 gives 4, so the result is true,
         * while a top of 900 gives 5, so the result is false. A null view for that position also
         * counts as ready.
         */
        @Override
        public boolean isReadyForPullUp() {
            if (!canPullUp)
            {
                return canPullUp;
            }
            if (hasFooter)
            {
                if (getChildCount() == 0)
                {
                    return true;
                }
                else if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == ((LinearLayoutManager) getLayoutManager()).getItemCount() - 1
                        && (((LinearLayoutManager) getLayoutManager()).findViewByPosition(((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()) == null
                        || ((LinearLayoutManager) getLayoutManager()).findViewByPosition(((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()).getTop() + ((LinearLayoutManager) getLayoutManager()).findViewByPosition(((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()).getMeasuredHeight() - getMeasuredHeight() < 5))
                {
                    return true;
                }
            }
            {
                return false;
            }
        }
    }

    /**
     * pendingItems is the buffer that the add methods fill. items is what the adapter shows. Only
     * refresh copies one into the other.
     */
    ListViewWrapper listView;
    private LayoutInflater inflater;
    List<ItemEntry<?>> items;
    List<ItemEntry<?>> pendingItems;
    /**
     * Parallel lists: the class at index i was instantiated into the renderer at index i, and that
     * index is the view type.
     */
    private List<Class<? extends ItemRenderer<?>>> rendererClasses;
    private List<ItemRenderer<?>> renderers;
    ItemListAdapter adapter;
    /**
     * Set when a renderer is registered, so that the next refresh on the main thread calls
     * setAdapter again and the new view type is picked up.
     */
    boolean adapterDirty;
    private View emptyView;
    private RelativeLayout headerContainer;
    private RelativeLayout footerContainer;
    private View placeholderView;

    private List<Object> stickyValues = new ArrayList<>();
    private int scrollOffset;

    public DTListView(Context context)
    {
        super(context);
        init();
    }

    public DTListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DTListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Children are added in the order header container (75 dp), list, footer container (100 dp).
     * The adapter is created but not attached; the first refresh attaches it because adapterDirty
     * starts true.
     */
    private void init()
    {
        this.inflater = LayoutInflater.from(getContext());

        RelativeLayout.LayoutParams dtRefreshLayoutParams;
        dtRefreshLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(75.0F));
        headerContainer = new RelativeLayout(getContext());

        addView(headerContainer, dtRefreshLayoutParams);

        dtRefreshLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listView = new ListViewWrapper(getContext());
        addView(listView, dtRefreshLayoutParams);
        // Lets code that holds only the RecyclerView reach the owning DTListView through getTag.
        listView.setTag(this);

        this.items = new ArrayList<>();
        this.pendingItems = new ArrayList<>();

        this.rendererClasses = new ArrayList<>();
        this.renderers = new ArrayList<>();

        this.adapter = new ItemListAdapter();
        this.adapterDirty = true;

        dtRefreshLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(100.0F));
        footerContainer = new RelativeLayout(getContext());
        addView(footerContainer, dtRefreshLayoutParams);

        this.placeholderView = null;
    }

    /**
     * Inflates into headerContainer and attaches the result there, after anything already added,
     * including a refresh header view.
     */
    public void setFloatHeader(int layoutId)
    {
        inflater.inflate(layoutId, headerContainer);
    }

    public void setFloatFooter(int layoutId)
    {
        inflater.inflate(layoutId, footerContainer);
    }

    public ListViewWrapper getListView()
    {
        return listView;
    }

    /**
     * Adds a renderer without checking for duplicates; registering a class twice gives two
     * indexes, and getRendererIndex then returns the later one. The returned index becomes the
     * view type for entries of that class.
     */
    public int registerRenderer(Class<? extends ItemRenderer<?>> rendererClass)
    {
        this.rendererClasses.add(rendererClass);
        ItemRenderer<?> instance = (ItemRenderer<?>) DisplayUtil.newInstance(rendererClass);
        Logger.assertTrue(instance != null);
        this.renderers.add(instance);
        this.adapterDirty = true;
        return (this.renderers.size() - 1);
    }

    public void clearPendingItems()
    {
        this.pendingItems.clear();
    }

    public int getPendingCount()
    {
        return (this.pendingItems.size());
    }

    /**
     * Reads the displayed items, not pendingItems, so entries added since the last refresh are not
     * found. An out-of-range position gives null. The cast is unchecked, so a wrong V fails at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <V> V getItem(final int position)
    {
        return (position < 0 || position >= items.size()) ? (null) : ((V) this.items.get(position).value);
    }

    /**
     * Only queues the entry; the first use of a new renderer class registers it here and marks the
     * adapter dirty.
     */
    public <K extends ItemRenderer<V>, V> void addItem(final Class<K> rendererClass, final V value)
    {
        final ItemEntry<V> item = new ItemEntry<V>();
        item.type = getRendererIndex(rendererClass);
        item.value = value;
        item.extra = null;
        this.pendingItems.add(item);
    }

    /**
     * If building one entry throws, that value is skipped and the rest are still queued. A null
     * list fails at values.size().
     */
    public <K extends ItemRenderer<V>, V> void addItems(final Class<K> rendererClass, final List<V> values)
    {
        for (int i = 0; i < values.size(); ++i)
        {
            try
            {
                ItemEntry<V> item = new ItemEntry<V>();
                item.type = getRendererIndex(rendererClass);
                item.value = values.get(i);
                item.extra = null;
                this.pendingItems.add(item);
            }
            catch (Exception excep)
            {

            }

        }
    }

    // Remembers the extras of the first visible item that has one, and of the items after it.
    boolean updateStickyHeader()
    {
        // Cleared first, so a false result leaves no stale sticky values for scrollToSticky.
        this.scrollOffset = 0;
        this.stickyValues.clear();
        int count = this.listView.getChildCount();
        if (count == 0)
        {
            return (false);
        }
        for (int i = 0; i < count; i++)
        {
            View child = this.listView.getChildAt(i);
            // Children partly scrolled above the top edge are skipped; the first fully shown child
            // is the anchor.
            if (child.getTop() >= 0)
            {
                // The adapter position is the first visible position plus the child index, minus
                // the padding. For example, with the first visible position at 10, child 1 and
                // padding 0, this gives 11.
                int position = ((LinearLayoutManager) listView.getLayoutManager()).findFirstVisibleItemPosition() + i - this.listView.getLayoutManager().getPaddingTop();
                if (position >= 0 && position < this.items.size())
                {
                    ItemEntry<?> item = this.items.get(position);
                    if (item.extra != null)
                    {
                        this.scrollOffset = child.getTop();
                        this.stickyValues.add(item.extra);
                        // Extras of all later entries are recorded as fallbacks in case the anchor
                        // entry is gone after the swap.
                        for (int j = position + 1; j < this.items.size(); j++)
                        {
                            item = this.items.get(j);
                            if (item.extra != null)
                            {
                                this.stickyValues.add(item.extra);
                            }
                        }
                        return (true);
                    }
                }
            }
        }
        return (false);
    }

    /**
     * Tries the recorded extras in order and scrolls to the first entry whose extra is equal, then
     * clears the state in every case. For example, if [A, B] were recorded and the new list lacks
     * A but has B at position 7, it scrolls to 7.
     */
    final boolean scrollToSticky()
    {
        for (Object o : this.stickyValues)
        {
            for (int i = 0; i < this.items.size(); ++i)
            {
                ItemEntry<?> item = this.items.get(i);
                if (item.extra != null && item.extra.equals(o))
                {
                    this.listView.scrollToPosition(i);
                    this.stickyValues.clear();
                    this.scrollOffset = 0;
                    return (true);
                }
            }
        }
        this.stickyValues.clear();
        this.scrollOffset = 0;
        return (false);
    }

    public void refresh(int notifyType)
    {
        // The visible anchor must be read before items is replaced, because position lookup uses
        // the old list.
        if (notifyType == 2 || notifyType == 3)
        {
            this.updateStickyHeader();
        }
        if (DisplayUtil.isMainThread())
        {
            this.items.clear();
            this.items.addAll(this.pendingItems);
            // Items and adapter are updated together on the main thread, so the adapter never sees
            // a half-copied list.
            this.adapter.notifyDataSetChanged();
            if (this.adapterDirty)
            {
                this.listView.setAdapter(this.adapter);
                this.adapterDirty = false;
            }
            if (notifyType == 2 || notifyType == 3)
            {
                this.scrollToSticky();
            }
            else if (notifyType == 1)
            {
                this.scheduleStickyUpdate();
            }
            else if (notifyType == 0)
            {
                // Type 0 sets the adapter again, so the list reloads from scratch.
                this.listView.setAdapter(this.adapter);
            }
        }
        else
        {
            // Off the main thread the swap is handed over with the same type; that refresh also
            // shows or hides the empty view, which only the main thread may touch.
            TaskExecutor.instance.schedule(0, 0, new ItemsUpdateTask(this, notifyType));
            return;
        }

       // Decided from pendingItems.
       if(getPendingCount()==0){
            if(this.emptyView!=null)
            {
                setEmptyView(this.emptyView);
            }
        }
        else
        {
            hideEmptyView();
        }
    }

    /**
     * Fills the list with the given number of plain text rows and refreshes with type 2.
     */
    public void setStringItems(int count)
    {
        clearPendingItems();
        for (int i = 0; i < count; i++)
        {
            addItem(StringItemRenderer.class, "string item " + i);
        }
        refresh(2);
    }

    /**
     * Renders a String value as a TextView with wrap-content height and left gravity.
     */
    @SuppressLint("RtlHardcoded")
    public static class StringItemRenderer implements ItemRenderer<String>
    {
        private int height;
        private int gravity;

        public StringItemRenderer()
        {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.gravity = Gravity.LEFT;
        }

        @Override
        public View createView(final DTListView dtListView, final LayoutInflater inflater, final ViewGroup parent)
        {
            TextView textView = new TextView(dtListView.getContext());
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.height));
            textView.setGravity(this.gravity);
            return (textView);
        }

        @Override
        public void bindView(final DTListView dtListView, final int position, final View view, final String value, final Object extra)
        {
            TextView textView = (TextView) view;
            textView.setText(value);
        }
    }

    /**
     * Searches newest first and compares classes by identity. An unknown class is registered on
     * the spot, so callers need not register it in advance.
     */
    private int getRendererIndex(Class<? extends ItemRenderer<?>> rendererClass)
    {
        for (int i = this.rendererClasses.size() - 1; i >= 0; --i)
        {
            if (this.rendererClasses.get(i) == rendererClass)
            {
                return (i);
            }
        }
        int index = registerRenderer(rendererClass);
        return (index);
    }

    /**
     * View type is the renderer index and item id is the position.
     */
    class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ItemListAdapter() {
        }

       @Override
      public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return DTListView.this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           // The renderer's view is wrapped in a RelativeLayout that becomes the holder's root.
           View view = DTListView.this.renderers.get(viewType).createView(DTListView.this, DTListView.this.inflater, parent);
           RelativeLayout relativeLayout=new RelativeLayout(DTListView.this.getContext());
           relativeLayout.addView(view,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            ItemViewHolder viewHolder = new ItemViewHolder(relativeLayout);
            // ItemViewHolder declares its own itemView field, which hides the one in
            // RecyclerView.ViewHolder. The holder root stays the wrapper, while this field keeps
            // the renderer's view for bindView.
            viewHolder.itemView = view;
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemEntry<?> item = DTListView.this.items.get(position);
            // A raw ItemRenderer is used because the entry's value has a wildcard type that cannot
            // be passed to a typed renderer.
            ItemRenderer renderer = DTListView.this.renderers.get(item.type);
            View view = ((ItemViewHolder) holder).itemView;
            renderer.bindView(DTListView.this, position, view, item.value, item.extra);
        }

        @Override
        public int getItemViewType(int position) {
            return DTListView.this.items.get(position).type;
        }

       class ItemViewHolder extends RecyclerView.ViewHolder{
           View itemView;
           public ItemViewHolder(View view) {
               super(view);
           }
       }

    }

    /**
     * Only the first view given is ever kept; later calls show that same view again. Adding it to
     * the parent throws if it is already attached or there is no parent, and that exception is
     * ignored, so repeated calls just update its visibility and layout. It is centered with half
     * the screen height.
     */
    public void setEmptyView(View view)
    {
        if(this.emptyView==null)
        {
            emptyView=view;
        }
        try {
            ((ViewGroup) getParent()).addView(emptyView);
        }catch(Exception e){}
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DisplayUtil.getScreenHeight(getContext()) / 2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setLayoutParams(layoutParams);
    }

    /**
     * Removes the empty view from this view's parent, which must be a ViewGroup.
     */
    public void hideEmptyView()
    {
        if(emptyView!=null)
        {
            ((ViewGroup)getParent()).removeView(emptyView);
        }
    }

    /**
     * Nothing is scheduled when no items are pending.
     */
    public void scheduleStickyUpdate()
    {
        if (getPendingCount() > 0)
        {
            TaskExecutor.instance.schedule(80, 0, new StickyUpdateTask(this));
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void addDivider(int color,int size)
    {
         // Each call adds another decoration; earlier dividers are kept.
         listView.addItemDecoration(new DTRecycleViewDivider(getContext(), 1, size,color));
    }

    @Override
    public void setFooter(RefreshFooter footer)
    {
        // The footer view is pinned to the top of footerContainer, which sits below the list, and
        // hasFooter enables isReadyForPullUp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        footerContainer.addView(footer.createFooterView(), layoutParams);
        listView.hasFooter=true;
        super.setFooter(footer);
    }

    @Override
    public void setHeader(RefreshHeader header)
    {
        // The header view is pinned to the bottom of headerContainer, right above the list, and
        // hasHeader enables isReadyForPullDown.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        headerContainer.addView(header.createHeaderView(),layoutParams);
        listView.hasHeader=true;
        super.setHeader(header);
    }
}
