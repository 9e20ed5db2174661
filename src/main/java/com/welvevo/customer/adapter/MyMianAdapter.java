/*
 * Binds a list of lawyer offers to rows of the mymian layout and runs a countdown in each row.
 * Each bind maps category and skill ids to labels, shows a struck-through price and the favourite
 * state, and sets a button whose colour and text depend on how many people are still needed. It
 * then parses the row's countdown text into seconds. Every ViewHolder owns a Handler and a
 * Runnable that tick once a second, decrement that value and redraw the hour, minute and second
 * views through formatLongToTimeStr until it reaches zero. Taps leave the adapter through MyInter,
 * set by setInter, and ShowCang, set by getShow, and each of these has to be set before its button
 * is tapped.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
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
import com.welvevo.customer.bean.MyMianBean;

import java.util.List;

public class MyMianAdapter extends RecyclerView.Adapter<MyMianAdapter.ViewHolder> {
    private Context context;
    private List<MyMianBean.DataBean> data;
    /**
     * Holds the status of the row bound most recently; the bind uses it only to pick the icon, and
     * each favourite handler keeps its own copy.
     */
    private int collected;
    private ShowCang showCang;
    /**
     * Receiver for taps on the cha button; it stays null until setInter is called.
     */
    private MyInter inter;

    public MyMianAdapter(Context context, List<MyMianBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyMianAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mymian, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Uri uri = Uri.parse(data.get(position).getHeadPortraitUrl());
        holder.zlimg1.setImageURI(uri);
        holder.zllname1.setText(data.get(position).getRealName());
        // Ids 1 to 6 map to rank labels; any other id leaves the text from this view's previous
        // binding.
        if (data.get(position).getLawyerCategoryId() == 1) {
            holder.zllzhiji1.setText("主任律师");
        } else if (data.get(position).getLawyerCategoryId() == 2) {
            holder.zllzhiji1.setText("合伙人律师");
        } else if (data.get(position).getLawyerCategoryId() == 3) {
            holder.zllzhiji1.setText("执业律师");
        } else if (data.get(position).getLawyerCategoryId() == 4) {
            holder.zllzhiji1.setText("律师");
        } else if (data.get(position).getLawyerCategoryId() == 5) {
            holder.zllzhiji1.setText("实习律师");
        } else if (data.get(position).getLawyerCategoryId() == 6) {
            holder.zllzhiji1.setText("法律工作者");
        }
        // Passes the lawyer id, the price and the getLawyerServiceId value to inter. setInter must
        // be called before any click, or inter is null.
        holder.cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int lawyerId = data.get(position).getLawyerId();
                double price = data.get(position).getPrice();
                int lawyerServicePriceId = data.get(position).getLawyerServiceId();
                inter.setData(lawyerId, price,lawyerServicePriceId);
            }
        });
        // Concatenating with "" turns a null city into the text "null".
        holder.zllcity1.setText("" + data.get(position).getCity());
        holder.zllzhiye1.setText(data.get(position).getPractisingTime() + "年");
        String professionalCategoryId = data.get(position).getProfessionalCategoryId();
        // Cleared first so that a recycled row whose skill list is null does not keep the previous
        // row's skills.
        holder.zllshanchang1.setText("");
        if (professionalCategoryId != null) {
            String[] split = professionalCategoryId.split(",");
            String skills = "";
            for (int i = 0; i < split.length; i++) {
                // Empty pieces are skipped, any other piece must be a bare integer for parseInt,
                // and ids outside 1 to 10 add nothing.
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
            holder.zllshanchang1.setText("擅长:" + skills);
        }
        // Any value other than the exact timeout text has to contain 时, 分 and 秒 in that order with
        // digits between them. For example, "1时5分30秒" gives shi 1, fen 5 and miao 30, so time is
        // 3600+300+30 = 3930 seconds.
        String countDown = data.get(position).getCountDown();
        if (!"已超时".equals(countDown)){
            String shi = countDown.substring(0, countDown.indexOf("时"));
            String fen = countDown.substring(countDown.indexOf("时")+1, countDown.indexOf("分"));
            String miao = countDown.substring(countDown.indexOf("分")+1,countDown.indexOf("秒"));
            holder.myshi.setText(shi+"时");
            holder.myfen.setText(fen+"分");
            holder.mymiao.setText(miao+"秒");
            holder.time =  (60*60)*Integer.parseInt(shi)+60*(Integer.parseInt(fen))+Integer.parseInt(miao);
        }else {
            // The timeout text sets time to 0, so the next tick returns at once and the zeros stay
            // on screen.
            holder.myshi.setText("00时");
            holder.myfen.setText("00分");
            holder.mymiao.setText("00秒");
            holder.time=0;
        }
        // A holder's countdown may have stopped at 0 for an earlier row, so each bind starts it again.
        holder.handler1.removeCallbacks(holder.runnable1);
        // Removing the callback first leaves at most one pending tick per holder, including the
        // one posted by the constructor, so the clock never steps more than once a second.
        holder.handler1.postDelayed(holder.runnable1, 1000);
        if (data.get(position).getOnlineStatus() == 1) {
            holder.zlldian1.setTextColor(Color.parseColor("#3BC0A2"));
            holder.zllzaixian1.setText("在线");
        } else {
            holder.zlldian1.setTextColor(Color.parseColor("#7C807D"));
            holder.zllzaixian1.setText("离线");
        }
        holder.zllhaoping1.setRating((float) data.get(position).getStarClass());
        holder.zlprice1.setText("" + data.get(position).getPrice());
        // setFlags replaces the paint's flags rather than adding to them, so strike-through is the
        // only flag left set on this view's paint.
        holder.zlprice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        int poorPopulation = data.get(position).getPoorPopulation();
        // 0 means no more people are needed and shows the blue direct-link text; a count of 3, for
        // example, shows "还差3人 微信分享" on red.
        if (poorPopulation==0)
        {
            holder.cha.setBackgroundColor(Color.parseColor("#29558D"));
            holder.cha.setText("一对一直连律师");
        }else
        {
            holder.cha.setBackgroundColor(Color.parseColor("#DF2E24"));
            holder.cha.setText("还差"+poorPopulation+"人 微信分享");
        }
        collected = data.get(position).getCollectionStatus();
        if (collected == 0) {
            holder.zllsc.setImageResource(R.mipmap.shouchang);
            holder.zllscz.setText("收藏");
        } else {
            holder.zllsc.setImageResource(R.mipmap.shoucanghong);
            holder.zllscz.setText("已收藏");
        }

        holder.zllsc.setOnClickListener(new View.OnClickListener() {
            // This row's own status, so a tap never acts on the last-bound row's state.
            private int collected = data.get(position).getCollectionStatus();
            @Override
            public void onClick(View v) {
                int id = data.get(position).getLawyerId();
                if (collected == 0) {
                    holder.zllsc.setImageResource(R.mipmap.shoucanghong);
                    holder.zllscz.setText("已收藏");
                    // The callback gets the status before the flip: an uncollected row sends (id,
                    // 0) and is then marked 1.
                    showCang.setShow(id, collected);
                    collected = 1;
                } else {
                    holder.zllsc.setImageResource(R.mipmap.shouchang);
                    holder.zllscz.setText("收藏");
                    showCang.setShow(id, collected);
                    collected = 0;
                }
                // Writing back keeps the list in step, so a rebind after scrolling shows the
                // tapped state.
                data.get(position).setCollectionStatus(collected);

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void getShow(ShowCang showCang) {
        this.showCang = showCang;
    }


    /**
     * Splits seconds into hours, minutes and seconds joined by a full-width colon, the same
     * character the tick splits on. For example, 3930 gives minute 65 and second 30, then hour 1
     * and minute 5, so the result is "1：5：30". Parts are not zero-padded, unlike the 00 texts set
     * at bind, and only the int part of seconds is used.
     */
    public String formatLongToTimeStr(Long seconds) {
        int hour = 0;
        int minute = 0;
        int second = seconds.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = hour + "：" + minute + "：" + second;
        return strtime;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView zlimg1;
        private TextView zllname1;
        private Button zllzhiji1;
        private TextView zllzhiye1;
        private TextView zllcity1;
        private TextView zllshanchang1;
        private TextView zlldian1;
        private TextView zllzaixian1;
        private RatingBar zllhaoping1;
        private TextView zlprice1;
        private final Button cha;
        private final TextView zllscz;
        private final ImageView zllsc;
        public TextView myshi;
        public TextView myfen;
        public TextView mymiao;
        /**
         * Every bind replaces this value; 2400 matters only if the constructor's first tick ran
         * before any bind.
         */
        private long time = 2400;
        private Handler handler1;
        private Runnable runnable1;

        public ViewHolder(View itemView) {
            super(itemView);
            zlimg1 = itemView.findViewById(R.id.zlimg1);//头像
            zllname1 = itemView.findViewById(R.id.zllname1);//名字
            zllzhiji1 = itemView.findViewById(R.id.zllzhiji1);//职级
            zllzhiye1 = itemView.findViewById(R.id.zllzhiye1);
            zllcity1 = itemView.findViewById(R.id.zllcity1);
            zllshanchang1 = itemView.findViewById(R.id.zllshanchang1);
            zlldian1 = itemView.findViewById(R.id.zlldian1);
            zllzaixian1 = itemView.findViewById(R.id.zllzaixian1);
            zllhaoping1 = itemView.findViewById(R.id.zllhaoping1);
            zlprice1 = itemView.findViewById(R.id.zlprice1);
            cha = itemView.findViewById(R.id.cha);
            zllscz = itemView.findViewById(R.id.zllscz);
            zllsc = itemView.findViewById(R.id.zllsc);
             myshi = itemView.findViewById(R.id.myshi);
             myfen = itemView.findViewById(R.id.myfen);
             mymiao = itemView.findViewById(R.id.mymiao);

            // Handler() uses the Looper of the thread that creates the holder, so ticks run on
            // that thread and can update the views.
            handler1 = new Handler();
            runnable1 =new Runnable(){
                @Override
                public void run() {
                    // Returning without posting again ends the chain; the next bind starts it
                    // again.
                    if (time==0)
                    {
                        return;
                    }
                    time--;
                    // formatLongToTimeStr joins three numbers, so the split always yields three
                    // parts, and the index checks place each part in its view.
                    String[] split = formatLongToTimeStr(time).split("：");
                    for (int i = 0; i < split.length; i++) {
                        if (i == 0) {
                            myshi.setText(split[0] + "时");
                        }
                        if (i == 1) {
                            myfen.setText(split[1] + "分");
                        }
                        if (i == 2) {
                            mymiao.setText(split[2] + "秒");
                        }
                    }
                    // Posts again only while time is positive, so the tick that reaches 0 is the
                    // last one.
                    if (time>0){
                        handler1.postDelayed(this,1000);
                    }
                }
            };
            // Starts a chain before any bind; onBindViewHolder removes it and posts it again, so
            // only one chain runs.
            handler1.postDelayed(runnable1, 1000);
        }
    }

    public interface ShowCang {
        public void setShow(int id, int status);
    }

    public interface MyInter {
        /**
         * id is the lawyer id, price is the row's getPrice value, and lawyerServicePriceId is the
         * row's getLawyerServiceId value.
         */
        public void setData(int id, double price, int lawyerServicePriceId);
    }

    /**
     * Replaces any earlier receiver, so only the last one set gets taps.
     */
    public void setInter(MyInter inter) {
        this.inter = inter;
    }
}
