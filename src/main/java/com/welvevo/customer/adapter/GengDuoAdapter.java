/*
 * Renders a list of LawyerBean.DataBean rows as gengduolayer cards and turns taps on parts of each
 * card into callbacks. onBindViewHolder fills in the portrait, name, firm, online state,
 * specialities decoded from comma-separated ids, lawyer category, one-to-one and group prices,
 * star rating and collection icon. It then attaches click handlers that read the row again when
 * tapped. The owner registers five callback interfaces through setters, and each must be set
 * before its view is tapped, because each handler calls its callback directly. The adapter keeps
 * the caller's list reference, and the collection toggle writes its new state back into the list
 * item.
 */
package com.welvevo.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.LawyerBean;
import com.welvevo.customer.view.fragment.AttorneyFragment;

import java.util.List;

/**
 * 律师
 */
public class GengDuoAdapter extends RecyclerView.Adapter<GengDuoAdapter.ViewHolder> {
    /**
     * Context used both to inflate rows and to scope Glide image loads.
     */
    private Context mContext;
    /**
     * Caller's list, read by position on every bind and click; it must not be null because
     * getItemCount calls size on it.
     */
    private List<LawyerBean.DataBean> data;
    /**
     * These callbacks stay null until their setters run; each is invoked only from a click handler
     * built in onBindViewHolder.
     */
    private OnLawyerClickListener lawyerClickListener;
    private OnFirmClickListener firmClickListener;
    private PinTuan pinTuan;
    private YiduiYi yiduiYi;
    private ShowCang showCang;

    /**
     * Stores both arguments as given; nothing is bound until the RecyclerView asks for rows.
     */
    public GengDuoAdapter(Context mContext, List<LawyerBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public GengDuoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout root's width and height attributes are not
        // resolved against parent.
        View view = View.inflate(mContext, R.layout.gengduolayer, null);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(GengDuoAdapter.ViewHolder holder, int position) {
        // Glide fetches the portrait URL asynchronously and replaces whatever image the recycled
        // view showed before.
        Glide.with(mContext).load(data.get(position).getHeadPortraitUrl()).into(holder.gengduoimg);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.gengduoname.setText(data.get(position).getRealName() + "");

        holder.gengduodidian.setText(data.get(position).getLayerCorpName() + "");
        // Kept in a shared field, so it holds only the value from the most recent bind.
        professionalCategoryId = data.get(position).getProfessionalCategoryId();

        // Only status 0 is treated as offline; any other value takes the online branch, which also
        // enables gengduoyiduiyi.
        if (data.get(position).getOnlineStatus() == 0) {
            holder.zaixianniu.setTextColor(Color.parseColor("#7C807D"));

            holder.gengduozaixian.setText("离线");
            holder.gengduoyiduiyi.setBackgroundColor(Color.parseColor("#7C807D"));

        } else {
            holder.zaixianniu.setTextColor(Color.parseColor("#3BC0A2"));
            holder.gengduozaixian.setText("在线");
            holder.gengduoyiduiyi.setBackgroundColor(Color.parseColor("#0069B4"));
            holder.gengduoyiduiyi.setEnabled(true);
        }
        data.get(position).getProfessionalCategoryId();
        // When the id list is null, the 擅长 text is empty.
        holder.gengduoshanchang.setText("");
        if (professionalCategoryId != null) {
            // Ids are comma-separated integers. Empty pieces, such as the one an empty string
            // splits into, are skipped; every other piece must parse with Integer.parseInt or the
            // bind throws NumberFormatException. Ids outside 1 to 10 are skipped. For example,
            // "1,3" shows as "擅长:|婚姻家庭|劳动人事".
            professionalCategoryIds = professionalCategoryId.split(",");
            String profess = "";
            for (int i = 0; i < professionalCategoryIds.length; i++) {
                if (professionalCategoryIds[i].isEmpty()) continue;
                if (Integer.parseInt(professionalCategoryIds[i]) == 1) {
                    profess += "|婚姻家庭";
                } else if (Integer.parseInt(professionalCategoryIds[i]) == 2) {
                    profess += "|公司法务";
                } else if (Integer.parseInt(professionalCategoryIds[i]) == 3) {
                    profess += "|劳动人事";
                } else if (Integer.parseInt(professionalCategoryIds[i]) == 4) {
                    profess += "|知识产权";
                } else if (Integer.parseInt(professionalCategoryIds[i]) == 5) {
                    profess += "|升学教育";
                } else if (Integer.parseInt(professionalCategoryIds[i]) == 6) {
                    profess += "|土地房产";
                } else if (Integer.parseInt(professionalCategoryIds[i]) == 7) {
                    profess += "|交通事故";
                } else if (Integer.parseInt(professionalCategoryIds[i]) == 8) {
                    profess += "|医疗纠纷";
                } else if (Integer.parseInt(professionalCategoryIds[i]) == 9) {
                    profess += "|刑事案件";
                } else if (Integer.parseInt(professionalCategoryIds[i]) == 10) {
                    profess += "|其他法律咨询";
                }
            }

            holder.gengduoshanchang.setText("擅长:" + profess);


        }

        // Category ids 1 to 6 map to a label; any other value leaves gengduoleibie's text as it
        // was.
        if (data.get(position).getLawyerCategoryId() == 1) {
            holder.gengduoleibie.setText("主任律师");
        } else if (data.get(position).getLawyerCategoryId() == 2) {
            holder.gengduoleibie.setText("合伙人律师");
        } else if (data.get(position).getLawyerCategoryId() == 3) {
            holder.gengduoleibie.setText("执业律师");
        } else if (data.get(position).getLawyerCategoryId() == 4) {
            holder.gengduoleibie.setText("律师");
        } else if (data.get(position).getLawyerCategoryId() == 5) {
            holder.gengduoleibie.setText("实习律师");
        } else if (data.get(position).getLawyerCategoryId() == 6) {
            holder.gengduoleibie.setText("法律工作者");
        }
        // Handlers capture the bind-time position and fetch the row from data when tapped, so they
        // see edits made to that item afterwards.
        holder.gengduodidian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnFirmClickListener to have been called before the firm text is
                // tapped.
                firmClickListener.onFirmClick(data.get(position).getLayerCorpName());
            }
        });
        holder.gengduoname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int lawyerId = data.get(position).getLawyerId();
                // Passes only the lawyer id; setOnLawyerClickListener must have been called first.
                lawyerClickListener.onLawyerClick(lawyerId);
            }
        });
        // Minutes are wrapped as "(N分钟)" and prices get the suffix "元/次"; for example, 30 minutes
        // becomes "(30分钟)".
        holder.onefen.setText("(" + data.get(position).getOneByOneMinuteNumber() + "分钟)");
        holder.oneprice.setText(data.get(position).getOneByOnePrice() + "元/次");
        holder.duofen.setText("(" + data.get(position).getGroupOnMinuteNumber() + "分钟)");
        holder.duoprice.setText(data.get(position).getGroupOnPrice() + "元/次");
        // The icon and label follow the bean's flag on each bind, so a recycled view never keeps
        // another row's state.
        boolean collected = data.get(position).isCollected();
        if (!collected) {
            holder.gengduoshoucang.setImageResource(R.mipmap.shouchang);
            holder.shoucangwenzi.setText("收藏");

        } else {
            holder.gengduoshoucang.setImageResource(R.mipmap.shoucanghong);
            holder.shoucangwenzi.setText("已收藏");
        }
        // A tap on the group option sends the category, group price id, group price and lawyer id
        // to the callback set by getPin.
        holder.gengduopintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double groupOnPrice = data.get(position).getGroupOnPrice();
                int specialitiesCategory = data.get(position).getSpecialitiesCategory();

                int grouponServicePriceId = data.get(position).getGrouponServicePriceId();
                int lawyerId = data.get(position).getLawyerId();
                pinTuan.setPin(specialitiesCategory, grouponServicePriceId, groupOnPrice, lawyerId);
            }
        });
        // The bean's star class becomes the RatingBar value directly.
        holder.gengduohaoping.setRating(data.get(position).getStarClass());

        // A tap on the one-to-one option also sends the phone number and onlineStatus, so the
        // callback set by getYi decides what to do with an offline lawyer.
        holder.gengduoyiduiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int specialitiesCategory = data.get(position).getSpecialitiesCategory();
                int oneByOneServicePriceId = data.get(position).getOneByOneServicePriceId();

                String phoneNumber = data.get(position).getPhoneNumber();
                int lawyerId = data.get(position).getLawyerId();
                double oneByOnePrice = data.get(position).getOneByOnePrice();
                int onlineStatus = data.get(position).getOnlineStatus();

                yiduiYi.setYi(specialitiesCategory, oneByOneServicePriceId, phoneNumber, lawyerId, oneByOnePrice, onlineStatus);

            }


        });
        // A fresh listener is built on each bind, so its flag starts from the bean's current
        // collected value.
        holder.gengduoshoucang.setOnClickListener(new View.OnClickListener() {
            // This row's collection state, which the click handler below reads and flips.
            private boolean collected1 = data.get(position).isCollected();
            @Override
            public void onClick(View v) {
                int id = data.get(position).getLawyerId();
                // When AttorneyFragment.yongid is 0, the callback gets the current state, and
                // neither the icon nor the stored flag changes.
                if (AttorneyFragment.yongid == 0) {

                    showCang.setShow(id, collected1);
                } else {
                    // Otherwise the tap flips the icon and label at once, reports the state from
                    // before the flip, then flips the flag. For example, false shows 已收藏, calls
                    // setShow(id, false) and leaves collected1 true.
                    if (!collected1) { //没有收藏

                        holder.gengduoshoucang.setImageResource(R.mipmap.shoucanghong);
                        holder.shoucangwenzi.setText("已收藏");

                        showCang.setShow(id, collected1);
                        collected1 = true;
                        Log.e("collected111", collected1 + "");
                    } else {
                        holder.gengduoshoucang.setImageResource(R.mipmap.shouchang);
                        holder.shoucangwenzi.setText("收藏");

                        showCang.setShow(id, collected1);
                        collected1 = false;
                        Log.e("collected1122", collected1 + "");
                    }
                    // Written back so that a later rebind of this row shows the toggled state
                    // rather than the old one.
                    data.get(position).setCollected(collected1);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return data.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView gengduoimg;
        private final TextView gengduoname;
        private final RatingBar gengduohaoping;
        private final TextView gengduodidian;
        private final Button gengduoleibie;
        private final TextView gengduoshanchang;
        private final TextView gengduozaixian;
        private final TextView onefen;
        private final TextView oneprice;
        private final TextView duofen;
        private final TextView duoprice;
        private final ImageView gengduoshoucang;
        private final TextView shoucangwenzi;
        private final TextView zaixianniu;


        /**
         * Tappable containers for the one-to-one and group options.
         */
        private final RelativeLayout gengduoyiduiyi;
        private final RelativeLayout gengduopintuan;


        public ViewHolder(View view) {
            super(view);
            gengduodidian = view.findViewById(R.id.gengduodidian);
            gengduohaoping = view.findViewById(R.id.gengduohaoping);
            gengduoimg = view.findViewById(R.id.gengduoimg);
            gengduoleibie = view.findViewById(R.id.gengduoleibie);
            gengduoname = view.findViewById(R.id.gengduoname);
            gengduopintuan = view.findViewById(R.id.gengduopintuan);
            gengduoshanchang = view.findViewById(R.id.gengduoshanchang);
            gengduoyiduiyi = view.findViewById(R.id.gengduoyiduiyi);
            gengduozaixian = view.findViewById(R.id.gengduozaixian);
            onefen = view.findViewById(R.id.onefen);
            oneprice = view.findViewById(R.id.oneprice);
            duofen = view.findViewById(R.id.duofen);
            duoprice = view.findViewById(R.id.duoprice);
            gengduoshoucang = view.findViewById(R.id.gengduoshoucang);
            shoucangwenzi = view.findViewById(R.id.shoucangwenzi);
            zaixianniu = view.findViewById(R.id.zaixianniu);


        }
    }

    public void setOnLawyerClickListener(OnLawyerClickListener lawyerClickListener) {
        this.lawyerClickListener = lawyerClickListener;
    }

    public interface OnLawyerClickListener {
        void onLawyerClick(int lawyerId);
    }

    public void setOnFirmClickListener(OnFirmClickListener firmClickListener) {
        this.firmClickListener = firmClickListener;
    }

    public interface OnFirmClickListener {
        void onFirmClick(String layerCorpName);
    }

    /**
     * Despite the get prefix, this only stores the callback for gengduopintuan taps.
     */
    public void getPin(PinTuan pinTuan) {
        this.pinTuan = pinTuan;
    }

    public interface PinTuan {
        void setPin(int specialitiesCategory, int grouponServicePriceId, double groupOnPrice, int lawyerId);
    }

    /**
     * Stores the callback for gengduoyiduiyi taps.
     */
    public void getYi(YiduiYi yiduiYi) {
        this.yiduiYi = yiduiYi;
    }


    /**
     * Stores the callback for gengduoshoucang taps; it is called both in the yongid 0 path and in
     * the toggle path.
     */
    public void getShow(ShowCang showCang) {
        this.showCang = showCang;
    }

    public interface YiduiYi {
        void setYi(int specialitiesCategory, int oneByOneServicePriceId, String phone, int lawyerId, double oneByOnePrice, int onlineStatus);
    }

    public interface ShowCang {
        /**
         * Receives the lawyer id and the collection state held before the tap.
         */
        void setShow(int id, boolean collected);
    }

    /**
     * Scratch fields for speciality parsing; every bind overwrites them, and they hold no per-row
     * state.
     */
    private String professionalCategoryId;
    private String[] professionalCategoryIds;

}
