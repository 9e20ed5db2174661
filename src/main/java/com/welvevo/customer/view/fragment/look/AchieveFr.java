/*
 * Shows AchieveBean rows in a vertical list. initData attaches the fragment to its presenter,
 * prepares the RecyclerView, then sends one request with the fixed arguments 2, 1 and 10.
 * onAchieve turns the reply into a fresh AchieveAdapter. Errors reaching onFailed are ignored.
 */
package com.welvevo.customer.view.fragment.look;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.AchieveAdapter;
import com.welvevo.customer.bean.AchieveBean;
import com.welvevo.customer.presenter.AchievePresenter;
import com.welvevo.customer.view.fragment.BaseFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import java.util.List;

public class AchieveFr extends BaseFragment<AchievePresenter> implements IHomeView.IAchieveView {


    private RecyclerView achirec;

    @Override
    protected void initData( View inflate) {
        // Attaching first means the presenter already holds this view before the request goes out.
        presenter.attach(this);
        achirec = inflate.findViewById(R.id.achirec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        achirec.setLayoutManager(linearLayoutManager);
        presenter.getAchieverec(token,2,1,10);
    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected AchievePresenter setPresenter() {
        return new AchievePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.achievefr;
    }

    @Override
    public void onFailed(String err) {

    }

    @Override
    public void onAchieve(AchieveBean achieveBean) {
        List<AchieveBean.DataBean> data = achieveBean.getData();
        // A null list keeps whatever adapter is already set; any non-null list, even an empty one,
        // replaces it with a new adapter.
        if (null!=data){
            achirec.setAdapter(new AchieveAdapter(getActivity(), data));
        }

    }
}
