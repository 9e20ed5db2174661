/*
 * Coupon dialog that fills its layout from one CouponBean.DataBean and reports the coupon id when
 * the lingqu image is tapped. The constructor only stores the bean; onCreate reads it, picks the
 * label and amount format by coupon type, and wires the tap. The click callback is held in a
 * static field, so one setOnClickListener call serves every instance and the last listener set
 * wins.
 */
package com.welvevo.customer.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.CouponBean;

public class ProfessionDia extends Dialog {
    private Context mContext;
    private TextView price;
    private TextView leixing;
    private TextView jiezhi;
    private TextView youhuiedu;
    private static onClickListener mOnClickListener;
    private CouponBean.DataBean data;
    private ImageView lingqu;

    public ProfessionDia(@NonNull Context context, CouponBean.DataBean data, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.data = data;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youhui);
        price = findViewById(R.id.price);
        leixing = findViewById(R.id.leixing);
        jiezhi = findViewById(R.id.jiezhi);
        youhuiedu = findViewById(R.id.youhuiedu);

        lingqu = findViewById(R.id.lingqu);
        // getEndTime must return at least ten characters, and the first ten are shown after 截至; a
        // shorter or null value throws here.
        String endTime = data.getEndTime();

        jiezhi.setText("截至" + endTime.substring(0, 10));

        // This is the default text and is overwritten below for types 1 to 4; any other type keeps
        // it, while leixing and price keep their layout text.
        youhuiedu.setText("满"+data.getQuota() + "减" + data.getDiscount());


        //-----------------优惠券类型------------------------------
        int type = data.getType();
        // Types 1 and 4 format the discount as a rate, so discount 8 shows 8折 and 8折券; types 2 and
        // 3 format it as money, so quota 100 and discount 20 show ￥20 and 满100减20.
        if (type == 1) {
            leixing.setText("打折");
            price.setText(data.getDiscount() + "折");
            youhuiedu.setText( data.getDiscount()+"折券");

        } else if (type == 2) {
            leixing.setText("满减");
            price.setText("￥"+data.getDiscount());
            youhuiedu.setText("满"+data.getQuota()+"减" +data.getDiscount());

        } else if (type == 3) {
            leixing.setText("满减通用");
            price.setText("￥"+data.getDiscount());
            youhuiedu.setText("满"+data.getQuota()+"减" +data.getDiscount());
        }else if (type == 4) {
            leixing.setText("通用打折");
            price.setText(data.getDiscount() + "折");
            youhuiedu.setText( data.getDiscount()+"折券");
        }


        // The id is captured once here. A tap before any listener is set throws, since the static
        // callback is used without a check.
        int couponId = data.getId();
        lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onItemClickListener(couponId);
            }
        });

    }

    public static void setOnClickListener(onClickListener listener) {
        mOnClickListener = listener;
    }

    public interface onClickListener {
        void onItemClickListener(int id);
    }


}
