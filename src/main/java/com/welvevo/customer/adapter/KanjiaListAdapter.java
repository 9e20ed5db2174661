/*
 * Binds a list of lawyer records to rows of the kanjialist layout, one row per entry of the list
 * passed to the constructor. Each bind turns numeric category and skill ids into Chinese labels,
 * shows online state and rating, shows the favourite state, and sets two tap handlers. The
 * favourite handler flips the row's own status, swaps the icon and label, and reports the lawyer
 * id with the status it had before the tap through the ShowCang callback set by getShow. The other
 * button opens LogRegFrActivity when no token is stored, and otherwise opens ZhuliMiandanActivity
 * with the row's ids and price. Taps write the new favourite status back into the list, so a later
 * rebind of that row shows it.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.CheatingBean;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.util.Utilss;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.ZhuliMiandanActivity;

import java.util.List;

public class KanjiaListAdapter extends RecyclerView.Adapter<KanjiaListAdapter.ViewHolder> {
    private Context context;
    private List<CheatingBean.DataBean> data;
    /**
     * Holds the status of the row bound most recently; onBindViewHolder uses it only to pick the
     * icon and label, and each favourite handler keeps its own copy.
     */
    private  int collected;
    /**
     * Receiver for favourite taps, set through getShow; it stays null until then, and a favourite
     * tap before that throws NullPointerException.
     */
    private KanjiaListAdapter.ShowCang showCang;

    /**
     * Keeps the given list reference, so getItemCount, every bind and every tap read its current
     * contents by index.
     */
    public KanjiaListAdapter(Context context, List<CheatingBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public KanjiaListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.kanjialist, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every lookup indexes data by the bound position, and the listeners capture that same
        // position, so a tap acts on whatever entry sits at that index when it happens.
        Uri uri = Uri.parse(data.get(position).getHeadPortraitUrl());
        holder.kanimg1.setImageURI(uri);
        holder.kanname1.setText(data.get(position).getRealName());
        // Ids 1 to 6 each map to a rank label; any other id leaves the button with the text from
        // this view's previous binding, or with the layout's own text.
        if (data.get(position).getLawyerCategoryId() == 1) {
            holder.kanzhiji1.setText("主任律师");
        } else if (data.get(position).getLawyerCategoryId() == 2) {
            holder.kanzhiji1.setText("合伙人律师");
        } else if (data.get(position).getLawyerCategoryId() == 3) {
            holder.kanzhiji1.setText("执业律师");
        } else if (data.get(position).getLawyerCategoryId() == 4) {
            holder.kanzhiji1.setText("律师");
        } else if (data.get(position).getLawyerCategoryId() == 5) {
            holder.kanzhiji1.setText("实习律师");
        } else if (data.get(position).getLawyerCategoryId() == 6) {
            holder.kanzhiji1.setText("法律工作者");
        }
        // Concatenating with "" turns a null city into the text "null".
        holder.kancity1.setText(""+data.get(position).getCity());
        // Years of practice followed by the year character, so 8 shows as "8年".
        holder.kanzhiye1.setText(data.get(position).getPractisingTime() + "年");
        // This is a comma-separated list of skill ids, so "1,3" shows as "擅长:|婚姻家庭|劳动人事". A null
        // list shows no skills.
        String professionalCategoryId = data.get(position).getProfessionalCategoryId();
        // Cleared first so that a recycled row whose list is null does not keep the previous row's
        // skills.
        holder.kanshanchang1.setText("");
        if (professionalCategoryId != null) {
            String[] split = professionalCategoryId.split(",");
            String skills = "";
            for (int i = 0; i < split.length; i++) {
                // Empty pieces are skipped. Integer.parseInt throws NumberFormatException on any
                // other piece that is not a bare integer, such as " 3" with a space. Ids outside 1
                // to 10 add nothing.
                if (split[i].isEmpty()) continue;
                if (Integer.parseInt(split[i]) == 1) {
                    skills += ("|" + "婚姻家庭");
                } else if (Integer.parseInt(split[i]) == 2) {
                    skills += ("|" + "公司法务");
                } else if (Integer.parseInt(split[i]) == 3) {
                    skills += ("|" + "劳动人事");
                } else if (Integer.parseInt(split[i]) == 4) {
                    skills += ("|" + "知识产权");
                } else if (Integer.parseInt(split[i]) == 5) {
                    skills += ("|" + "升学教育");
                } else if (Integer.parseInt(split[i]) == 6) {
                    skills += ("|" + "土地房产");
                } else if (Integer.parseInt(split[i]) == 7) {
                    skills += ("|" + "交通事故");
                } else if (Integer.parseInt(split[i]) == 8) {
                    skills += ("|" + "医疗纠纷");
                } else if (Integer.parseInt(split[i]) == 9) {
                    skills += ("|" + "刑事案件");
                } else if (Integer.parseInt(split[i]) == 10) {
                    skills += ("|" + "其他法律咨询");
                }
            }
            // Each matched id adds its own leading "|". When no id matches, the view shows the
            // prefix alone.
            holder.kanshanchang1.setText("擅长:"  + skills);
        }
        // Only status 1 counts as online and gets a green dot; every other value shows the grey
        // dot and the offline label.
        if (data.get(position).getOnlineStatus() == 1) {
            holder.kandian1.setTextColor(Color.parseColor("#3BC0A2"));
            holder.kanzaixian1.setText("在线");
        } else {
            holder.kandian1.setTextColor(Color.parseColor("#7C807D"));
            holder.kanzaixian1.setText("离线");
        }
        collected = data.get(position).getCollectionStatus();
        if (collected == 0) {
            holder.kaishou.setImageResource(R.mipmap.shouchang);
            holder.kaishouz.setText("收藏");
        } else {
            holder.kaishou.setImageResource(R.mipmap.shoucanghong);
            holder.kaishouz.setText("已收藏");
        }
        holder.kaishou.setOnClickListener(new View.OnClickListener() {
            // This row's own status, so a tap never acts on the last-bound row's state.
            private int collected = data.get(position).getCollectionStatus();
            @Override
            public void onClick(View v) {
                int id = data.get(position).getLawyerId();
                if (collected == 0) {
                    holder.kaishou.setImageResource(R.mipmap.shoucanghong);
                    holder.kaishouz.setText("已收藏");
                    // The callback gets the status before the flip, so tapping an uncollected row
                    // sends (id, 0) and only then marks the row 1.
                    showCang.setShow(id, collected);
                    collected = 1;
                } else {
                    holder.kaishou.setImageResource(R.mipmap.shouchang);
                    holder.kaishouz.setText("收藏");
                    showCang.setShow(id, collected);
                    collected = 0;
                }
                // Writing back keeps the list in step, so rebinding this position after scrolling
                // shows the tapped state.
                data.get(position).setCollectionStatus(collected);
            }
        });
        // RatingBar takes a float, so the star class is cast.
        holder.kanhaoping1.setRating((float) data.get(position).getStarClass());
        holder.kanzhilian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a login made after the list was bound takes effect without
                // a rebind.
                String token = SPUtil.getToken();
                if (Utilss.isBlank(token)) {
                    Intent intent = new Intent(context, LogRegFrActivity.class);
                    context.startActivity(intent);
                } else {
                    int id = data.get(position).getLawyerId();
                    int lawyerServiceId = data.get(position).getLawyerServiceId();
                    int id1 = data.get(position).getId();
                    int servicePrice = data.get(position).getServicePrice();
                    // The values go under the keys lawyerId, id, servicePrice and lawyerServiceId,
                    // and the started activity has to read them under these same names.
                    Intent intent = new Intent(context, ZhuliMiandanActivity.class);
                    intent.putExtra("lawyerId",id);
                    intent.putExtra("id",id1);
                    intent.putExtra("servicePrice",servicePrice);
                    intent.putExtra("lawyerServiceId",lawyerServiceId);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Size of the shared list; after changing that list the owner has to notify the adapter so
        // rows match it.
        return data.size();
    }

    /**
     * Sets the favourite callback; call it before any favourite tap.
     */
    public void getShow(ShowCang showCang) {
        this.showCang = showCang;
    }

    public interface ShowCang {
        /**
         * id is the lawyer id and status is the value before the tap, 0 meaning not collected.
         */
        public void setShow(int id, int status);
    }

    /**
     * Looks up each child view once per inflated row, so binds only set contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView kanimg1;
        private TextView kanname1;
        private Button kanzhiji1;
        private TextView kancity1;
        private TextView kanzhiye1;
        private TextView kanshanchang1;
        private TextView kandian1;
        private TextView kanzaixian1;
        private RatingBar kanhaoping1;
        private final TextView kaishouz;
        private final ImageView kaishou;
        private Button kanzhilian1;

        public ViewHolder(View itemView) {
            super(itemView);
            kanimg1 = itemView.findViewById(R.id.kanimg1);//头像
            kanname1 = itemView.findViewById(R.id.kanname1);//名字
            kanzhiji1 = itemView.findViewById(R.id.kanzhiji1);//职级
            kancity1 = itemView.findViewById(R.id.kancity1);//地址
            kanzhiye1 = itemView.findViewById(R.id.kanzhiye1);//执业
            kanshanchang1 = itemView.findViewById(R.id.kanshanchang1);//擅长
            kandian1 = itemView.findViewById(R.id.kandian1);//点
            kanzaixian1 = itemView.findViewById(R.id.kanzaixian1);//在线
            kanhaoping1 = itemView.findViewById(R.id.kanhaoping1);//好评
            kanzhilian1 = itemView.findViewById(R.id.kanzhilian1);//直连
            kaishouz = itemView.findViewById(R.id.kaishouz);//收藏个字
            kaishou = itemView.findViewById(R.id.kaishou);//收藏
        }
    }
}
