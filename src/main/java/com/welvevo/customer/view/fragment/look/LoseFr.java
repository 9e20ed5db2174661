/*
 * Shows AchieveBean rows from LosePresenter in a vertical list through an AchieveAdapter. initData
 * attaches the fragment, prepares loserec and sends one getLoserec request with the fixed
 * arguments 1, 1 and 10. onAchieve fills the list from the reply, while onFailed drops errors
 * without changing the screen.
 */
package com.welvevo.customer.view.fragment.look;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.AchieveAdapter;
import com.welvevo.customer.bean.AchieveBean;
import com.welvevo.customer.presenter.LosePresenter;
import com.welvevo.customer.view.fragment.BaseFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

public class LoseFr extends BaseFragment<LosePresenter> implements IHomeView.ILoseView {


    private RecyclerView loserec;

    @Override
    protected void initData( View inflate) {
        // Attaching comes before the request, and loserec gets its layout manager before onAchieve
        // can assign an adapter to it.
        presenter.attach(this);
        loserec = inflate.findViewById(R.id.loserec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loserec.setLayoutManager(linearLayoutManager);
        presenter.getLoserec(token,1,1,10);
    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected LosePresenter setPresenter() {
        return new LosePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.losefr;
    }

    @Override
    public void onFailed(String err) {

    }

    @Override
    public void onAchieve(AchieveBean achieveBean) {
        List<AchieveBean.DataBean> data = achieveBean.getData();
        // Only a non-null list replaces the adapter; a null list leaves loserec as it was.
        if (null!=data){
            loserec.setAdapter(new AchieveAdapter(getActivity(), data));
        }

    }
}
