/*
 * Fetches the artist list with a GET to HttpConfig.ARTIST when the view is created and shows it in
 * a three-column grid. A successful reply builds an adapter from the artist list and registers a
 * click listener. Each tap opens TutorDetailsActivity with type "2" and the tapped artist's uuid,
 * the same screen DominoDaoshiFragment opens with type "1".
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
import com.melmevio.go.game.adapter.DominoYiRenAdapter;
import com.melmevio.go.game.bean.DominoYrBean;
import com.melmevio.go.game.dominoactivity.TutorDetailsActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class DominoYirenFragment extends Fragment {

    private RecyclerView dmn_yiren_rec;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_domino_yiren, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        dmn_yiren_rec = v.findViewById(R.id.dmn_yiren_rec);
        // The request is sent once the RecyclerView is bound, because setResponse needs that field
        // when the reply arrives.
        initData();
    }

    private void initData() {
        OkGo.<String>get(HttpConfig.ARTIST)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // A failure does nothing beyond the base callback, so the grid stays empty
                        // and nothing is logged.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("DominoYirenFragment",response.body());
                        Gson gson=new Gson();
                        DominoYrBean dominoYrBean = gson.fromJson(response.body(), DominoYrBean.class);
                        // Only a code of 200 fills the grid; on other codes the RecyclerView keeps
                        // no adapter.
                        if(dominoYrBean.getCode()==200){
                            setResponse(dominoYrBean);
                        }
                    }
                });

    }

    private void setResponse(final DominoYrBean dominoYrBean) {
        final List<DominoYrBean.DataBean.ArtistBean> artists = dominoYrBean.getData().getArtist();
        // The adapter gets its own getArtist() call, while clicks use the artists reference, so
        // the two match only while getArtist returns the same list.
        DominoYiRenAdapter dominoYiRenAdapter=new DominoYiRenAdapter(dominoYrBean.getData().getArtist(),getContext());
        // Three columns: for example, five artists fill rows of 3 and 2.
        dmn_yiren_rec.setLayoutManager(new GridLayoutManager(getContext(),3));
        dmn_yiren_rec.setAdapter(dominoYiRenAdapter);
        dominoYiRenAdapter.setOnClickListener(new DominoYiRenAdapter.OnClick() {
            @Override
            public void setOnClick(View view, int position) {
                String uuid = artists.get(position).getUuid();
                Intent intent=new Intent(getContext(),TutorDetailsActivity.class);
                // Type "2" tells TutorDetailsActivity that the uuid comes from the artist list
                // rather than the tutor list.
                intent.putExtra("type","2");
                intent.putExtra("uuid",uuid);
                startActivity(intent);
            }
        });
    }
}
