package com.dorsarix.ydb.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brarario.android.core.Logger;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
        //监听阈值，当列表显示到底部还有【threshold】个条目的时候触发监听
        int threshold;
        ListRefreshController.LoadMoreCallback loadMoreCallback;
        ListRefreshController controller;
        //滑动状态变化
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


            super.onScrollStateChanged(recyclerView, newState);
        }
        //滑动监听
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


            // Load-more triggers once findLastVisibleItemPosition() reaches getPendingCount() - threshold. For example, 20
            // pending with threshold 3 triggers from 17. Each trigger records the pending count,
            // and the next one fires only after findLastVisibleItemPosition() passes the last recorded count, here above 20.
            // loadedCounts must be non-null here.
            Logger.log(((LinearLayoutManager) controller.listView.getListView().getLayoutManager()).findLastVisibleItemPosition() + "---" + controller.listView.getPendingCount());
            //当滑动到当前显示条目到footer总条目－threshold时触发加载更多回调
            if (((LinearLayoutManager) controller.listView.getListView().getLayoutManager()).findLastVisibleItemPosition() >= controller.listView.getPendingCount() - threshold) {
                //如果记录条目集合是空的，则继续加载，非空的话就判断滑动到位置＞记录加载位置了，继续加载
                if (controller.loadedCounts.size() == 0 || (controller.loadedCounts.size() > 0 && ((LinearLayoutManager) controller.listView.getListView().getLayoutManager()).findLastVisibleItemPosition() > controller.loadedCounts.get(controller.loadedCounts.size() - 1))) {
                    //记录当前加载多少条数据了
                    controller.loadedCounts.add(controller.listView.getPendingCount());
                    loadMoreCallback.onLoadMore();
                }
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    }
