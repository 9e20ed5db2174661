/*
 * Binds a list of ZhuliBean entries to rows inflated from the zhuli layout, each showing a
 * customer name, a creation time and a portrait loaded through Fresco's SimpleDraweeView. The list
 * is held by reference, so its size is read on each getItemCount call.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.ZhuliBean;

import java.util.List;

public class ZhuliAdapter extends RecyclerView.Adapter<ZhuliAdapter.ViewHolder> {
    private List<ZhuliBean.DataBean> data;
    private Context context;

    public ZhuliAdapter(Context context, List<ZhuliBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ZhuliAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.zhuli,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ZhuliAdapter.ViewHolder holder, int position) {
        // Concatenating with "" turns a null value into the text null and keeps setText on its
        // text overload.
        holder.zlname.setText(""+data.get(position).getCustomerName());
        holder.zltime.setText(""+data.get(position).getCreateTime());
        // The null check avoids calling Uri.parse on null, which throws. A null Uri is handed to
        // the view instead, so a row without a portrait URL still binds.
        Uri uri=data.get(position).getHeadPortraitUrl()==null?null:Uri.parse(data.get(position).getHeadPortraitUrl());
        holder.zllimg.setImageURI(uri);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView zlname;
        private final TextView zltime;
        private final SimpleDraweeView zllimg;

        public ViewHolder(View itemView) {
            super(itemView);
            zlname=itemView.findViewById(R.id.zlname);
            zltime=itemView.findViewById(R.id.zltime);
            zllimg=itemView.findViewById(R.id.zllimg);
        }
    }
}
