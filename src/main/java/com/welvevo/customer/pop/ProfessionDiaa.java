/*
 * Payment confirmation dialog that shows the order amount and a payable amount, then reports
 * cancel through onClickListener and confirm through MyInter. The constructor stores both amounts
 * as strings; onCreate parses them and reads the static CashierDeskActivity.price once, so a later
 * change to that value does not update an open dialog. Both callbacks must be set before their
 * buttons are tapped.
 */
package com.welvevo.customer.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvevo.customer.R;
import com.welvevo.customer.view.activity.CashierDeskActivity;

public class ProfessionDiaa extends Dialog {
    private Context mContext;
    private Button quxiao;
    private Button querenzhifu;
    private onClickListener mOnClickListener;
    private TextView dingdanfeiyong;
    private TextView shijifeiyong;
    String price;
    String jianprice;
    private MyInter inter;

    public ProfessionDiaa(@NonNull Context context, int themeResId,String price,String jianprice) {
        super(context, themeResId);
        this.mContext = context;
        this.price = price;
        this.jianprice =jianprice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tishianjian);

        // Both strings must parse as numbers; a non-numeric value makes onCreate throw
        // NumberFormatException.
        double priceValue = Double.parseDouble(this.price);
        double jianpriceValue = Double.parseDouble(this.jianprice);

        // Payable amount when no CashierDeskActivity price applies. Both amounts are rounded to
        // cents; for example, price "100" and jianprice "20" display "实际支付：80.0元".
        double cha = Math.round((priceValue - jianpriceValue) * 100) / 100.0;
        // This alternative payable amount ignores jianprice: price "100" with
        // CashierDeskActivity.price 30 shows 70.0, rounded to cents the same way.
        double  cashierCha = Math.round((priceValue -  CashierDeskActivity.price) * 100) / 100.0;

        quxiao = findViewById(R.id.quxiao);
        querenzhifu = findViewById(R.id.querenzhifu);
        dingdanfeiyong = findViewById(R.id.dingdanfeiyong);
        shijifeiyong = findViewById(R.id.shijifeiyong);
        // The order amount is shown as the raw string passed in, not as the parsed value.
        dingdanfeiyong.setText("订单费用：" + price + "元");

        // Exactly zero selects the jianprice result; any other value, including a negative one,
        // selects cashierCha.
        if (CashierDeskActivity.price == 0.00) {
            shijifeiyong.setText("实际支付：" + cha + "元");
        }else {
            shijifeiyong.setText("实际支付：" + cashierCha + "元");
        }



        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onItemClickListener();

            }
        });

        querenzhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.setData();

            }
        });



    }

    public void setOnClickListener(onClickListener listener) {
        mOnClickListener = listener;

    }

    public interface onClickListener {
        public void onItemClickListener();
    }



    public void setInter(MyInter inter) {
        this.inter = inter;
    }

    public interface MyInter {
        void setData();
    }
}
