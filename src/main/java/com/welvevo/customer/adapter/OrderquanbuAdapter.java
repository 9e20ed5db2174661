/*
 * Shows a fixed list of three rows, each holding a nested vertical RecyclerView that is fed the
 * same records list through a different inner adapter. getItemViewType maps the row position to a
 * type and stores it in a shared field, and onCreateViewHolder then reads that field to pick the
 * layout and holder class. On each bind a fresh inner adapter is built and given two callbacks.
 * These forward cancel and pay taps to six outer listeners, one pair per inner adapter. The host
 * registers those listeners through the setters.
 */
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
    /**
     * The same list goes to all three inner adapters; it is stored as passed in and not changed
     * here.
     */
    private List<OderrBean.DataBean.RecordsBean> records;

    public OrderquanbuAdapter(Context context,List<OderrBean.DataBean.RecordsBean> records) {
        this.context = context;
        this.records=records;
    }

    /**
     * Reads the shared type field rather than the viewType argument, so it relies on
     * getItemViewType having just run for the position being created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(type==0){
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

            // Each bind gives the nested list a new LinearLayoutManager and a new Adapter1, so
            // rebinding row 0 drops the previous inner adapter and its callbacks.
            LinearLayoutManager manager1 = new LinearLayoutManager(context);
            ((Holde_1) holder).rec1.setLayoutManager(manager1);
            adapter1 = new Adapter1(context, records);
            ((Holde_1) holder).rec1.setAdapter(adapter1);


            // Ids from Adapter1 go to groupCancelListener, and ids from Adapter2 go to
            // oneToOneCancelListener. Each receiver must be registered before its inner tap, or the
            // call throws NullPointerException.
            adapter1.setInter(new Adapter1.MyInter() {
                @Override
                public void setData(int id) {

                    //调用接口方法
                    groupCancelListener.onGroupCancel(id);



                }
            });

            // Pay taps from Adapter1 go to groupPayListener with category id, price id and price
            // passed on unchanged.
            adapter1.setInter1(new Adapter1.MyInter1() {
                @Override
                public void setData1(int professionalCategoryId,int lawyerServicePriceId,double price) {

                     groupPayListener.onGroupPay(professionalCategoryId,lawyerServicePriceId,price);
                }
            });

        }else if(type==1){

            // Same steps as row 0, but with Adapter2 and the one-to-one listeners.
            LinearLayoutManager manager2 = new LinearLayoutManager(context);
            ((Holde_2) holder).rec2.setLayoutManager(manager2);
            adapter2 = new Adapter2(context, records);
            ((Holde_2) holder).rec2.setAdapter(adapter2);


            adapter2.setInter(new Adapter2.MyInter() {
                @Override
                public void setData(int id) {

                    oneToOneCancelListener.onOneToOneCancel(id);
                }
            });

            // Pay taps from Adapter2 go to oneToOnePayListener in the same argument order.
            adapter2.setInter1(new Adapter2.MyInter1() {
                @Override
                public void setData1(int professionalCategoryId,int lawyerServicePriceId,double price) {

                    oneToOnePayListener.onOneToOnePay(professionalCategoryId,lawyerServicePriceId,price);
                }
            });


        }else if(type==2){

            LinearLayoutManager manager3 = new LinearLayoutManager(context);
            ((Holde_3) holder).rec3.setLayoutManager(manager3);
            // Adapter3's callbacks carry different data from the other two: cancel passes an id,
            // while pay passes afprice, orderId and price.
            adapter3= new Adapter3(context, records);
            ((Holde_3) holder).rec3.setAdapter(adapter3);
            adapter3.setInter(new Adapter3.MyInter() {
                @Override
                public void setData(int id) {

                    caseCancelListener.onCaseCancel(id);
                }
            });

            adapter3.setInter1(new Adapter3.MyInter1() {
                @Override
                public void setData1(double afprice,int orderId,double price) {

                     // Values pass straight through in the same order; a tap before
                     // setOnCasePayListener has run throws NullPointerException.
                     casePayListener.onCasePay(afprice,orderId,price);
                }
            });

        }
    }

     /**
      * Written by getItemViewType and read by onCreateViewHolder. It is one field for all rows, so
      * it holds only the type of the position asked for last, for example 2 after position 2 was
      * queried.
      */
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






    private OnOneToOneCancelListener oneToOneCancelListener;
    /**
     * Most recent inner adapter for row 0, replaced on every bind of that row; adapter2 and
     * adapter3 work the same way for rows 1 and 2.
     */
    private Adapter1 adapter1;
    public void setOnOneToOneCancelListener(OnOneToOneCancelListener oneToOneCancelListener){
        this.oneToOneCancelListener=oneToOneCancelListener;
    }
    private OnCaseCancelListener caseCancelListener;
    private Adapter3 adapter3;
    public void setOnCaseCancelListener(OnCaseCancelListener caseCancelListener){
        this.caseCancelListener=caseCancelListener;
    }
    /**
     * Receives the id from a cancel tap inside Adapter3.
     */
    public interface OnCaseCancelListener{
        void onCaseCancel(int id);
    }

    /**
     * Receives the id from a cancel tap inside Adapter2.
     */
    public interface OnOneToOneCancelListener{
        void onOneToOneCancel(int id);
    }
    private OnGroupCancelListener groupCancelListener;
    private Adapter2 adapter2;
    public void setOnGroupCancelListener(OnGroupCancelListener groupCancelListener){
        this.groupCancelListener=groupCancelListener;
    }
    /**
     * Receives the id from a cancel tap inside Adapter1.
     */
    public interface OnGroupCancelListener{
        void onGroupCancel(int id);
    }


    private OnGroupPayListener groupPayListener;
    public void  setOnGroupPayListener(OnGroupPayListener groupPayListener){
        this.groupPayListener=groupPayListener;
    }
    /**
     * Fed from Adapter1's pay callback.
     */
    public interface OnGroupPayListener{
        void onGroupPay(int professionalCategoryId,int lawyerServicePriceId,double price);
    }

    private OnOneToOnePayListener oneToOnePayListener;
    public void  setOnOneToOnePayListener(OnOneToOnePayListener oneToOnePayListener){
        this.oneToOnePayListener=oneToOnePayListener;
    }
    /**
     * Fed from Adapter2's pay callback.
     */
    public interface OnOneToOnePayListener{
        void onOneToOnePay(int professionalCategoryId,int lawyerServicePriceId,double price);
    }


    private OnCasePayListener casePayListener;
    public void  setOnCasePayListener(OnCasePayListener casePayListener){
        this.casePayListener=casePayListener;
    }
    /**
     * Fed from Adapter3's pay callback; afprice comes first and orderId sits between the two
     * amounts.
     */
    public interface OnCasePayListener{
        void onCasePay(double afprice,int orderId,double price);
    }


    /**
     * Holder for row 2; rec3 is looked up once and reused on each bind.
     */
    public class Holde_3 extends RecyclerView.ViewHolder {
        private final RecyclerView rec3;
        public Holde_3(View itemView) {
            super(itemView);
            rec3=itemView.findViewById(R.id.rec3);

        }
    }

    /**
     * Holder for row 1, holding the nested list that Adapter2 fills.
     */
    public class Holde_2 extends RecyclerView.ViewHolder {
        private final RecyclerView rec2;

        public Holde_2(View itemView) {
            super(itemView);
            rec2=itemView.findViewById(R.id.rec2);
        }
    }

    /**
     * Holder for row 0, holding the nested list that Adapter1 fills.
     */
    public class Holde_1 extends RecyclerView.ViewHolder {
        private final RecyclerView rec1;
        public Holde_1(View itemView) {
            super(itemView);
            rec1 = itemView.findViewById(R.id.rec1);

        }
    }
}
