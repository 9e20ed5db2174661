/*
 * Binds the lawyer records inside one ShowChangListBean.DataBean to rows inflated from the
 * showcang layout. The row count is the size of getRecords, read anew on each call. Each row shows
 * practising years, firm name, a portrait loaded with Glide, name, online state, a title chosen
 * from getLawyerCategoryId, a star rating and a list of specialty names built from a
 * comma-separated id string. Category and specialty ids are turned into fixed Chinese labels by
 * chained comparisons in onBindViewHolder.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.ShowChangListBean;

public class ShowChangAdapter extends RecyclerView.Adapter<ShowChangAdapter.ViewHolder> {
    private Context context;
    /**
     * Only getRecords is used. data must be non-null and hold a non-null records list before the
     * RecyclerView first asks for a count.
     */
    private ShowChangListBean.DataBean data;

    public ShowChangAdapter(Context context, ShowChangListBean.DataBean data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ShowChangAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.showcang,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ShowChangAdapter.ViewHolder holder, int position) {
        // Appending to a String literal makes each setText argument text, so numeric fields are
        // never read as resource ids.
        holder.showbj.setText("执业"+data.getRecords().get(position).getPractisingTime()+"年");
        holder.showcity.setText(""+data.getRecords().get(position).getLayerCorpName());
        // Glide.with(context) ties the load to that context's lifecycle, and loading into showimg
        // replaces any request left on a recycled row's image view.
        Glide.with(context).load(data.getRecords().get(position).getHeadPortraitUrl()).into(holder.showimg);
        holder.showname.setText(""+data.getRecords().get(position).getRealName());
        int onlineStatus = data.getRecords().get(position).getOnlineStatus();
        // Only 0 counts as offline, and any other status, such as 1 or 2, takes the green online
        // branch. The status sets the text color of showdian, while showzai gets the label.
        if (onlineStatus==0){
            holder.showdian.setTextColor(Color.parseColor("#090330"));
            holder.showzai.setText("离线");
        }else {
            holder.showdian.setTextColor(Color.parseColor("#3BC0A2"));
            holder.showzai.setText("在线");
        }
        // Ids 1 to 6 each map to one title. Any other id leaves showzhiji unset in this call.
        if (data.getRecords().get(position).getLawyerCategoryId()==1){
            holder.showzhiji.setText("主任律师");
        }
        else if (data.getRecords().get(position).getLawyerCategoryId()==2){
            holder.showzhiji.setText("合伙人律师");
        }
        else if (data.getRecords().get(position).getLawyerCategoryId()==3){
            holder.showzhiji.setText("执业律师");
        }
        else if (data.getRecords().get(position).getLawyerCategoryId()==4){
            holder.showzhiji.setText("律师");
        }
        else if (data.getRecords().get(position).getLawyerCategoryId()==5){
            holder.showzhiji.setText("实习律师");
        }
        else if (data.getRecords().get(position).getLawyerCategoryId()==6){
            holder.showzhiji.setText("法律工作者");
        }
        // getStarClass is used directly as the number of filled stars.
        holder.shaoping.setRating(data.getRecords().get(position).getStarClass());
        String professionalCategoryId2 = data.getRecords().get(position).getProfessionalCategoryId();
        // Comma-separated category ids are mapped to "|"-joined specialty names
        if (professionalCategoryId2!=null){

            // For example, "1,3" yields "|婚姻家庭|劳动人事", with a leading separator. Ids outside 1 to
            // 10 add nothing to the string.
            String[] professionalCategoryId = professionalCategoryId2.split(",");
            String s="";
            for (int i=0;i<professionalCategoryId.length;i++){

                    // Integer.parseInt throws NumberFormatException on any piece that is not a
                    // plain integer. This includes a piece with a space, such as " 3", and the
                    // empty piece that "1,,3" produces.
                    if (Integer.parseInt(professionalCategoryId[i])==1){
                        s+="|"+"婚姻家庭";
                    }else  if (Integer.parseInt(professionalCategoryId[i])==2){
                        s+="|"+"公司法务";
                    }
                    else  if (Integer.parseInt(professionalCategoryId[i])==3){
                        s+="|"+"劳动人事";
                    }
                    else  if (Integer.parseInt(professionalCategoryId[i])==4){
                        s+="|"+"知识产权";
                    }
                    else  if (Integer.parseInt(professionalCategoryId[i])==5){
                        s+="|"+"升学教育";
                    }
                    else  if (Integer.parseInt(professionalCategoryId[i])==6){
                        s+="|"+"土地房产";
                    }
                    else  if (Integer.parseInt(professionalCategoryId[i])==7){
                        s+="|"+"交通事故";
                    }
                    else  if (Integer.parseInt(professionalCategoryId[i])==8){
                        s+="|"+"医疗纠纷";
                    }
                    else  if (Integer.parseInt(professionalCategoryId[i])==9){
                        s+="|"+"刑事案件";
                    }
                    else  if (Integer.parseInt(professionalCategoryId[i])==10){
                        s+="|"+"其他法律咨询";
                    }

            }
            // When the id string is null this step is skipped, so sshowshanchang is not set for
            // that record.
            holder.sshowshanchang.setText(s);
        }
    }

    @Override
    public int getItemCount() {
        return data.getRecords().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView showbj;
        private final TextView showname;
        private final ImageView showimg;
        private final TextView showcity;
        private final Button showzhiji;
        private final TextView showdian;
        private final TextView showzai;
        private final RatingBar shaoping;
        private final TextView sshowshanchang;

        public ViewHolder(View itemView) {
            super(itemView);
            showbj=itemView.findViewById(R.id.showbj);
            showname=itemView.findViewById(R.id.showname);
            showimg=itemView.findViewById(R.id.showimg);
            showcity=itemView.findViewById(R.id.showcity);
            showzhiji=itemView.findViewById(R.id.showzhiji);
            showdian=itemView.findViewById(R.id.showdian);
            showzai=itemView.findViewById(R.id.showzai);
            shaoping=itemView.findViewById(R.id.shaoping);
            sshowshanchang=itemView.findViewById(R.id.sshowshanchang);
        }
    }
}
