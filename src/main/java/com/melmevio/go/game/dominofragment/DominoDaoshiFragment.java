/*
 * Loads the tutor list with a GET to HttpConfig.DMN_TUTOR each time the fragment's view is created
 * and shows it in a three-column grid. The callback builds a fresh adapter from the response and
 * attaches it. A tap looks up that row's uuid in the same list and opens TutorDetailsActivity with
 * type "1". DominoYirenFragment opens the same activity with type "2".
 */
package com.melmevio.go.game.dominofragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.adapter.DominoDaoshiAdapter;
import com.melmevio.go.game.bean.DominoDaoshiBean;
import com.melmevio.go.game.dominoactivity.TutorDetailsActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class DominoDaoshiFragment extends Fragment {
    private RecyclerView domino_daoshi_rec;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_domino_daoshi,container,false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        domino_daoshi_rec = v.findViewById(R.id.domino_daoshi_rec);
        // The request starts as soon as the RecyclerView is found, so it runs again whenever the
        // view is recreated.
        initData();
    }

    private void initData() {
        OkGo.<String>get(HttpConfig.DMN_TUTOR)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // String.valueOf turns a null body into "null", because Log.d rejects a
                        // null message.
                        Log.d("DominoDaoshiFragment",String.valueOf(response.body()));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("DominoDaoshiFragment",response.body());
                        Gson gson=new Gson();
                        DominoDaoshiBean dominoDaoshiBean = gson.fromJson(response.body(), DominoDaoshiBean.class);
                        // Only a code of 200 fills the grid; on other codes or on error the
                        // RecyclerView stays without an adapter.
                        if(dominoDaoshiBean.getCode()==200){
                            setRequestBean(dominoDaoshiBean);
                        }
                    }
                });
    }

    private void setRequestBean(DominoDaoshiBean dominoDaoshiBean) {
        // The list is captured final so the click callback indexes the same rows the adapter was
        // built from; position 0 is the first tutor shown.
        final List<DominoDaoshiBean.DataBean.TutorBean> tutors = dominoDaoshiBean.getData().getTutor();

        DominoDaoshiAdapter dominoDaoshiAdapter=new DominoDaoshiAdapter(tutors,getContext());
        // Three columns: for example, seven tutors fill rows of 3, 3 and 1.
        domino_daoshi_rec.setLayoutManager(new GridLayoutManager(getContext(),3));
        domino_daoshi_rec.setAdapter(dominoDaoshiAdapter);
        dominoDaoshiAdapter.setOnClickListener(new DominoDaoshiAdapter.OnClick() {
            @Override
            public void setOnClick(View view, int position) {
                String uuid = tutors.get(position).getUuid();
                Intent intent=new Intent(getContext(),TutorDetailsActivity.class);
                // Type "1" tells TutorDetailsActivity the uuid belongs to the tutor list, where
                // DominoYirenFragment passes "2".
                intent.putExtra("type","1");
                intent.putExtra("uuid",uuid);
                startActivity(intent);

            }
        });
    }
}
