package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.bean.ServicetongBean;

import java.util.List;

/**
 * Service-order notices of every type in one list. Type 1 rows are drawn by SerViceTongAdapter and
 * type 2 rows by SerViceTongAdapter1; rows of any other type go to SerViceTongAdapter, which
 * collapses them. Each type keeps its own view type, so a collapsed row is never reused for a shown
 * one.
 */
public class AttSerViceTongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ServicetongBean.DataBean> data;
    private SerViceTongAdapter yiduiyi;
    private SerViceTongAdapter1 pintuan;

    public AttSerViceTongAdapter(Context context, List<ServicetongBean.DataBean> data) {
        this.data = data;
        yiduiyi = new SerViceTongAdapter(context, data);
        pintuan = new SerViceTongAdapter1(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        int type = data.get(position).getType();
        return type == 1 || type == 2 ? type : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 2 ? pintuan.onCreateViewHolder(parent, viewType) : yiduiyi.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SerViceTongAdapter1.ViewHolder) {
            pintuan.onBindViewHolder((SerViceTongAdapter1.ViewHolder) holder, position);
        } else {
            yiduiyi.onBindViewHolder((SerViceTongAdapter.ViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void getDataq(final MyInterq interq) {
        yiduiyi.getData(new SerViceTongAdapter.MyInter() {
            @Override
            public void setData(int orderRelationCustomerId, int orderId) {
                interq.setDataq(orderRelationCustomerId, orderId);
            }
        });
    }

    public void getDataw(final MyInterw interw) {
        pintuan.getData1(new SerViceTongAdapter1.MyInter1() {
            @Override
            public void setData1(int orderRelationCustomerId, int orderId) {
                interw.setDataw(orderRelationCustomerId, orderId);
            }
        });
    }

    public interface MyInterq {
        void setDataq(int orderRelationCustomerId, int orderId);
    }

    public interface MyInterw {
        void setDataw(int orderRelationCustomerId, int orderId);
    }
}
