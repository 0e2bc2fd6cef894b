/*
 * Binds a list of category beans to ListView rows, showing each category's icon URL and name and
 * making the whole row clickable. Rows are recycled through a view holder kept in the row's tag.
 * Each bind attaches a fresh click listener that carries the current position and opens the
 * product list for that category.
 */
package com.dorsarix.ydb.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBClasses;

import java.util.List;

public class ClassesAdapter extends BaseAdapter {

    List<DBClasses> classes;
    Context context;

    public ClassesAdapter(List classes, Context context) {
        this.classes = classes;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ClassesViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_classify, null);
            viewHolder = new ClassesViewHolder();
            viewHolder.icon = (DTImageView) view.findViewById(R.id.item_icon);
            viewHolder.name = (TextView) view.findViewById(R.id.item_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ClassesViewHolder) view.getTag();
        }

        viewHolder.icon.setURL(classes.get(position).icon_url);
        viewHolder.name.setText(classes.get(position).name);

        // A new listener is set on every bind because a recycled row may now show a different
        // position.
        view.setOnClickListener(new ClassesClickListener(this, position));

        return view;
    }

    class ClassesViewHolder {
        DTImageView icon;
        TextView name;
    }
}
