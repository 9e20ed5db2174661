package com.welvevo.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.oderadapter.Adapter1;
import com.welvevo.customer.adapter.oderadapter.Adapter2;
import com.welvevo.customer.adapter.oderadapter.Adapter3;
import com.welvevo.customer.bean.OderrBean;

import java.util.List;

/**
 *全部中的适配器
 */

public class OrderquanbuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each row hosts its own nested RecyclerView. Row 0 uses buju1 with Adapter1, row 1 uses buju2
     * with Adapter2, and row 2 uses buju3 with Adapter3.
     */
    private Context context;
    private List<OderrBean.DataBean.RecordsBean> records;

    public OrderquanbuAdapter(Context context,List<OderrBean.DataBean.RecordsBean> records) {
        this.context = context;
        this.records=records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read; the shared field type is. This relies on getItemViewType having
        // just been called for the same position.
        if(type==0){
            // With a null root, layout_ attributes on the inflated root view are not applied, and
            // RecyclerView supplies default layout params.
            View view = View.inflate(context, R.layout.buju1, null);
            return new Holde_1(view);
        }else if(type==1){
            View view = View.inflate(context, R.layout.buju2, null);
            return new Holde_2(view);
        }else {
            View view = View.inflate(context, R.layout.buju3, null);
            return new Holde_3(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();

        // This branches on the holder's own type, so each cast matches the holder's class.
        int type = holder.getItemViewType();
        if(type==0){

            LinearLayoutManager manager1 = new LinearLayoutManager(context);
            ((Holde_1) holder).rec1.setLayoutManager(manager1);
            // Each bind builds a new layout manager and a new inner adapter over the same full
            // records list. The adapter1 field keeps only the latest one.
            adapter1 = new Adapter1(context, records);
            ((Holde_1) holder).rec1.setAdapter(adapter1);


            // Ids from Adapter1 go to inter2, and ids from Adapter2 go to inter1. Each receiver
            // must be registered before its inner tap, or the call throws NullPointerException.
            adapter1.getData(new Adapter1.MyInter() {
                @Override
                public void setData(int id) {

                    //调用接口方法
                    inter2.setData2(id);



                }
            });

            adapter1.getData1(new Adapter1.MyInter1() {
                @Override
                public void setData1(int fuwuid,int Serviceid,double price) {

                     inter22.setData22(fuwuid,Serviceid,price);
                }
            });

        }else if(type==1){

            LinearLayoutManager manager2 = new LinearLayoutManager(context);
            ((Holde_2) holder).rec2.setLayoutManager(manager2);
            adapter2 = new Adapter2(context, records);
            ((Holde_2) holder).rec2.setAdapter(adapter2);


            adapter2.getData(new Adapter2.MyInter() {
                @Override
                public void setData(int id) {

                    inter1.setData1(id);
                }
            });

            adapter2.getData1(new Adapter2.MyInter1() {
                @Override
                public void setData1(int fuwuid,int Serviceid,double price) {

                    inter222.setData222(fuwuid,Serviceid,price);
                }
            });


        }else if(type==2){

            LinearLayoutManager manager3 = new LinearLayoutManager(context);
            ((Holde_3) holder).rec3.setLayoutManager(manager3);
            adapter3= new Adapter3(context, records);
            ((Holde_3) holder).rec3.setAdapter(adapter3);
            adapter3.getData(new Adapter3.MyInter() {
                @Override
                public void setData(int id) {

                    inter3.setData3(id);
                }
            });

            // Adapter3 reports afprice, orderId and price in that order, and they are forwarded
            // unchanged.
            adapter3.getData1(new Adapter3.MyInter1() {
                @Override
                public void setData1(double afprice,int orderId,double price) {

                     inter333.setData333(afprice,orderId,price);
                }
            });

        }
    }

     int type=0;
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 give types 0, 1 and 2.
        if(position==0){
            type=0;
            return type;
        }else if (position==1){
            type=1;
            return type;
        }else {
            type=2;
            return type;
        }



    }
    @Override
    public int getItemCount() {
        // One row per order type; each inner adapter draws only the records of its type.
        return 3;
    }






    private MyInter1 inter1;
    private Adapter1 adapter1;
    /**
     * getData is overloaded. The interface type of the argument picks which receiver is set:
     * MyInter1 here, MyInter2 below.
     */
    public void getData(MyInter1 inter1){
        this.inter1=inter1;
    }
    private MyInter3 inter3;
    private Adapter3 adapter3;
    public void getData3(MyInter3 inter3){
        this.inter3=inter3;
    }
    public interface MyInter3{
        void setData3(int id);
    }

    public interface MyInter1{
        void setData1(int id);
    }
    private MyInter2 inter2;
    private Adapter2 adapter2;
    public void getData(MyInter2 inter2){
        this.inter2=inter2;
    }
    public interface MyInter2{
        void setData2(int id);
    }


    private MyInter22 inter22;
    /**
     * getData22 is likewise overloaded, for MyInter22 and MyInter222.
     */
    public void  getData22(MyInter22 inter22){
        this.inter22=inter22;
    }
    public interface MyInter22{
        void setData22(int fuwuid,int orderId,double price);
    }

    private MyInter222 inter222;
    public void  getData22(MyInter222 inter222){
        this.inter222=inter222;
    }
    public interface MyInter222{
        void setData222(int fuwuid,int orderId,double price);
    }


    private MyInter333 inter333;
    public void  getData333(MyInter333 inter333){
        this.inter333=inter333;
    }
    public interface MyInter333{
        void setData333(double afprice,int orderId,double price);
    }


    public class Holde_3 extends RecyclerView.ViewHolder {
        private final RecyclerView rec3;
        public Holde_3(View itemView) {
            super(itemView);
            rec3=itemView.findViewById(R.id.rec3);

        }
    }

    public class Holde_2 extends RecyclerView.ViewHolder {
        private final RecyclerView rec2;

        public Holde_2(View itemView) {
            super(itemView);
            rec2=itemView.findViewById(R.id.rec2);
        }
    }

    public class Holde_1 extends RecyclerView.ViewHolder {
        private final RecyclerView rec1;
        public Holde_1(View itemView) {
            super(itemView);
            rec1 = itemView.findViewById(R.id.rec1);

        }
    }
}
