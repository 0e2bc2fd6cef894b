package com.dorsarix.ydb.view;

import android.view.View;

import java.util.List;

/**
 * 广告条适配器,数据源,数据更新等相关行为控制
 * 需要强制调用setItems方法去更新数据
 */
public abstract class BannerAdapter<T> {
    //banner中数据
    private List<T> items;
    //刷新控制器
    private DataObserver observer;

    /**
     * The constructor stores items without notifying the observer. Use setItems to push later
     * changes.
     */
    public BannerAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * 全量更新数据
     *
     * @param items
     */
    public void setItems(List<T> items) {

        this.items = items;
        // notifyChanged calls the observer without a null check, so setObserver must have run
        // before setItems.
        notifyChanged();
    }

    /**
     * 数据刷新监听器
     *
     * @param observer
     */
    void setObserver(DataObserver observer) {


        this.observer = observer;
    }

    /**
     * @return items列表长度
     */
    public int getCount() {
        // Null items count as zero. getItem has no such guard and needs a valid index.
        return null == items ? 0 : items.size();
    }

    /**
     * 数据变化通知
     */
    void notifyChanged() {

        observer.onChanged();
    }

    /**
     * @param position banner中显示的item索引
     * @return items中当前索引的item对象
     */
    public T getItem(int position) {

        return items.get(position);
    }

    /**
     * 创建一个新banner的view
     *
     * @param parent
     * @return
     */
    public abstract View createView(VerticalBannerView parent);


    /**
     * 当banner当前页面中的view被更新时,将item数据与视图进行绑定
     *
     * @param view view
     * @param item item
     */
    public abstract void bindView(View view, T item);

    /**
     * 数据变化监听
     */
    interface DataObserver {


        void onChanged();
    }
}
