/*
 * Fetches the venue list with a GET to HttpConfig.DMN_VENUE when the view is created and shows it
 * as a vertical list. On a code of 200 the callback builds an adapter from the venue list and
 * attaches it together with a click listener. Tapping a row reads that row's uuid and opens
 * JcDetailsActivity with it.
 */
package com.melmevio.go.game.dominofragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.adapter.DominoJcAdapter;
import com.melmevio.go.game.bean.DominoJcBean;
import com.melmevio.go.game.dominoactivity.JcDetailsActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class DominoJuchangFragment extends Fragment {
    private RecyclerView domino_changguan_rec;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_domino_juchang, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        domino_changguan_rec = v.findViewById(R.id.domino_changguan_rec);
        // The request is sent right after the RecyclerView is bound, because setRequestJc needs
        // that field when the response arrives.
        initData();
    }

    private void initData() {
        OkGo.<String>get(HttpConfig.DMN_VENUE)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // String.valueOf turns a null error body into "null", because Log.d
                        // rejects a null message.
                        Log.d("DominoJuchangFragment", String.valueOf(response.body()));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("DominoJuchangFragment", response.body());
                        Gson gson = new Gson();
                        DominoJcBean dominoJcBean = gson.fromJson(response.body(), DominoJcBean.class);
                        if (dominoJcBean.getCode() == 200) {
                            setRequestJc(dominoJcBean);
                        }
                    }
                });

    }

    /**
     * A new adapter and layout manager are set on each successful response, replacing any earlier
     * ones.
     */
    private void setRequestJc(final DominoJcBean dominJcBean) {

        DominoJcAdapter dominoJcAdapter=new DominoJcAdapter(dominJcBean.getData().getVenue(),getContext());
        domino_changguan_rec.setLayoutManager(new LinearLayoutManager(getContext()));
        domino_changguan_rec.setAdapter(dominoJcAdapter);
        dominoJcAdapter.setOnClickListener(new DominoJcAdapter.OnClick() {
            @Override
            public void setOnClick(View view, int position) {

                // Calls getVenue() again at click time instead of keeping a reference, so the
                // index matches the shown rows only while that call yields the list the adapter
                // was built from.
                String uuid = dominJcBean.getData().getVenue().get(position).getUuid();
                Intent intent=new Intent(getContext(),JcDetailsActivity.class);
                intent.putExtra("uuid",uuid);
                startActivity(intent);

            }
        });
    }
}
