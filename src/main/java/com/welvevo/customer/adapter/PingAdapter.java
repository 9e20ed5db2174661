/*
 * Lists evaluations from a PingBean.DataBean page, one row per entry of its records list, showing
 * the evaluation text, a star rating taken from starClass and the first ten characters of
 * creationTime.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.PingBean;

public class PingAdapter extends RecyclerView.Adapter<PingAdapter.ViewHolder> {
    private Context context;
    /**
     * Rows are read through getRecords on every bind and count, so the records list must be
     * present before the list is shown.
     */
    PingBean.DataBean data;

    public PingAdapter(Context context, PingBean.DataBean data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public PingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pingfr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Prefixing an empty string turns the evaluation into text, so a null evaluation shows as
        // the word null.
        holder.pingnei.setText("" + data.getRecords().get(position).getEvaluate());
        holder.mmping.setRating(data.getRecords().get(position).getStarClass());
        String creationTime = data.getRecords().get(position).getCreationTime();
        // Keeps characters 0 to 9; a creationTime that is null or shorter than ten characters
        // throws.
        String substring = creationTime.substring(0, 10);
        holder.pingtime.setText(substring);
    }

    @Override
    public int getItemCount() {
        return data.getRecords().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView pingname;
        private final TextView pingnei;
        private final TextView pingtime;
        private final RatingBar mmping;

        public ViewHolder(View itemView) {
            super(itemView);
            pingname = itemView.findViewById(R.id.pingname);
            pingnei = itemView.findViewById(R.id.pingnei);
            pingtime = itemView.findViewById(R.id.pingtime);
            mmping = itemView.findViewById(R.id.mmping);

        }
    }


}
