/*
 * Sends each row of one shared notice list to one of three inner adapters, all built over that
 * same list. getItemViewType turns the row's type into a view type, and onCreateViewHolder picks
 * the adapter that builds a holder for it. onBindViewHolder picks the adapter by the holder's
 * class and passes the outer position on unchanged. Click listeners reach the inner adapters
 * through the three setters.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.bean.ServicetongBean;

import java.util.List;

/**
 * Service-order notices of every type in one list: type 1 rows are drawn by SerViceTongAdapter,
 * type 2 by SerViceTongAdapter1 and type 3 by SerViceTongAdapter2, each with its own view type so a
 * holder is only reused for rows of its type. Rows of any other type go to SerViceTongAdapter,
 * which collapses them.
 */
public class AttSerViceTongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ServicetongBean.DataBean> data;
    private SerViceTongAdapter yiduiyi;
    private SerViceTongAdapter1 pintuan;
    private SerViceTongAdapter2 anjian;

    public AttSerViceTongAdapter(Context context, List<ServicetongBean.DataBean> data) {
        this.data = data;
        yiduiyi = new SerViceTongAdapter(context, data);
        pintuan = new SerViceTongAdapter1(context, data);
        anjian = new SerViceTongAdapter2(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        int type = data.get(position).getType();
        // Types 1 to 3 keep their own number and all others become 0. For example, type 5 maps to
        // 0, which onCreateViewHolder hands to yiduiyi just as it does type 1, yet the two view
        // types never share a holder.
        return type >= 1 && type <= 3 ? type : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return pintuan.onCreateViewHolder(parent, viewType);
        } else if (viewType == 3) {
            return anjian.onCreateViewHolder(parent, viewType);
        }
        return yiduiyi.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding checks the holder's class rather than the view type. SerViceTongAdapter's holder
        // is therefore the else case and covers view types 0 and 1 alike.
        if (holder instanceof SerViceTongAdapter1.ViewHolder) {
            pintuan.onBindViewHolder((SerViceTongAdapter1.ViewHolder) holder, position);
        } else if (holder instanceof SerViceTongAdapter2.ViewHolder) {
            anjian.onBindViewHolder((SerViceTongAdapter2.ViewHolder) holder, position);
        } else {
            yiduiyi.onBindViewHolder((SerViceTongAdapter.ViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnOneToOneClickListener(OnOneToOneClickListener listener) {
        // This is a bound method reference, so a null listener throws NullPointerException here
        // rather than on a later click.
        yiduiyi.setInter(listener::onOneToOneClick);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        pintuan.setInter1(listener::onGroupClick);
    }

    public void setOnCaseClickListener(OnCaseClickListener listener) {
        anjian.setInter2(listener::onCaseClick);
    }

    public interface OnOneToOneClickListener {
        void onOneToOneClick(int orderRelationCustomerId, int orderId);
    }

    public interface OnGroupClickListener {
        void onGroupClick(int orderRelationCustomerId, int orderId);
    }

    public interface OnCaseClickListener {
        void onCaseClick(int orderRelationCustomerId, int orderId);
    }
}
