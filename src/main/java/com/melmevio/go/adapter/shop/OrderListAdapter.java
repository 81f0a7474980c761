/*
 * Shows a list of shop orders, one row per OrderListBean, each with a store header, a status, a
 * grid of the order's products, a total and up to two action buttons. getView reuses rows through
 * ViewHolder, fills them in setData, and then binds every click handler again. Those handlers read
 * the list at tap time and either open a scheme URI with ACTION_VIEW or pass the row position and
 * uuid to the OrderListener. The text that setData puts on each button is the state that links
 * binding to the click handlers.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.OrderListBean;
import com.melmevio.go.listener.OrderListener;
import com.melmevio.go.view.CircleImageView;
import com.melmevio.go.view.MyGridView;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Set only through setList and kept as the same reference, so later changes to the caller's
     * list show at the next bind; while it is null the adapter reports zero rows.
     */
    private List<OrderListBean> list;
    /**
     * Receives the share, confirm, hasten and delete actions; it is assigned only through
     * setOrderListener.
     */
    private OrderListener orderListener;

    public OrderListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not follow an order if the list is
        // reordered.
        return position;
    }

    public List<OrderListBean> getList() {
        return list;
    }

    public OrderListener getOrderListener() {
        return orderListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when the list view offers no recycled one; the holder is kept in
        // the view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dingdan, null);
            convertView.setTag(holder);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_item_order);
            holder.storeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_store);
            holder.storeImage = (CircleImageView) convertView.findViewById(R.id.iv_command_store);
            holder.storeName = (TextView) convertView.findViewById(R.id.tv_command_store);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_command_state);
            holder.commandGrid = (MyGridView) convertView.findViewById(R.id.gv_command);
            // The product grid is made non-clickable, unpressed and disabled so it does not take
            // taps or show a pressed state itself.
            holder.commandGrid.setClickable(false);
            holder.commandGrid.setPressed(false);
            holder.commandGrid.setEnabled(false);
            holder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_zongjia);
            holder.rightButton = (TextView) convertView.findViewById(R.id.tv_right);
            holder.middleButton = (TextView) convertView.findViewById(R.id.tv_zhongjian);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Data is bound before the listeners, so the button labels the click handlers compare
        // against already belong to this position.
        setData(holder, position);
        //整个item点击事件
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are replaced on every bind so the captured final position matches the
                // item now in this row; the scheme itself is read when the tap happens.
                String scheme = list.get(position).getScheme();
                Log.i("schemescheme", scheme);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                mContext.startActivity(intent);
            }
        });
        holder.storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders without a shop ignore taps on the store header.
                if (list.get(position).getShop() == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getShop().getScheme()));
                mContext.startActivity(intent);
            }
        });
        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status text opens the same order scheme as tapping the whole row.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getScheme()));
                mContext.startActivity(intent);
            }
        });
        holder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is picked by comparing the button's current label with the strings
                // setData sets, so each string here must match the one set there exactly; only one
                // can match, since the button shows one label.
                if (holder.rightButton.getText().toString().equals("立即支付")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getPay_center_scheme()));
                    mContext.startActivity(intent);
                }
                if (holder.rightButton.getText().toString().equals("邀请好友拼单")) {
                    // Sharing and confirming go to the listener, which gets the row position and,
                    // for confirmation, the order uuid.
                    orderListener.shareOrder(position);
                }
                if (holder.rightButton.getText().toString().equals("再次购买")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getBuy_again_scheme()));
                    mContext.startActivity(intent);
                }
                if (holder.rightButton.getText().toString().equals("确认收货")) {
                    orderListener.confirmOrder(position, list.get(position).getUuid());
                }
            }
        });
        holder.middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The middle button uses the same label dispatch: hastening and deleting go to the
                // listener with position and uuid, while evaluation and logistics open their
                // schemes.
                if (holder.middleButton.getText().toString().equals("催发货")) {
                    orderListener.hastenOrder(position, list.get(position).getUuid());
                }
                if (holder.middleButton.getText().toString().equals("删除订单")) {
                    orderListener.deleteOrder(position, list.get(position).getUuid());
                }
                if (holder.middleButton.getText().toString().equals("去评价")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getTo_evaluate_scheme()));
                    mContext.startActivity(intent);
                }
                if (holder.middleButton.getText().toString().equals("查看物流")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getLook_logistics_scheme()));
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Fills one row from the order at position, using a holder that getView has already built and
     * tagged.
     */
    public void setData(ViewHolder holder, int position) {
        // A missing shop or a missing logo falls back to the bundled head drawable, and a missing
        // shop also clears the name so a recycled row does not keep the previous store's name.
        if (list.get(position).getShop() != null) {
            if (list.get(position).getShop().getLogo() == null) {
                Glide.with(mContext).load(R.drawable.head).into(holder.storeImage);
            } else
                Glide.with(mContext).load(list.get(position).getShop().getLogo()).into(holder.storeImage);
            holder.storeName.setText(list.get(position).getShop().getName());

        } else {
            Glide.with(mContext).load(R.drawable.head).into(holder.storeImage);
            holder.storeName.setText("");
        }
        holder.statusText.setText(list.get(position).getStatus());
        if (list.get(position).getProducts() != null) {
            // A new product adapter is made on every bind; with no products the grid adapter is
            // set to null so products from a recycled row do not remain.
            holder.commandGrid.setAdapter(new OrderListCommandAdapter(mContext, list.get(position).getProducts()));
        } else {
            holder.commandGrid.setAdapter(null);
        }
        holder.totalPriceText.setText(list.get(position).getPay_amount());
        //右侧立即支付  邀请好友拼单 再次购买
        if (list.get(position).getPay_center_scheme() != null)
            holder.rightButton.setText("立即支付");
        // The checks run in order and each later match overwrites the text, so the priority is
        // confirm, then buy again, then invite, then pay. For example, an order with a pay scheme
        // that is also confirmable shows the confirm label.
        if (list.get(position).getInviting_friends_info() != null)
            holder.rightButton.setText("邀请好友拼单");
        if (list.get(position).getBuy_again_scheme() != null)
            holder.rightButton.setText("再次购买");
        if (list.get(position).isConfirmable())
            holder.rightButton.setText("确认收货");
        // The button is hidden only when none of the four conditions holds, and it is made visible
        // in every other case because a recycled row may have been hidden.
        if (list.get(position).getPay_center_scheme() == null && list.get(position).getInviting_friends_info() == null &&
                list.get(position).getBuy_again_scheme() == null && !list.get(position).isConfirmable())
            holder.rightButton.setVisibility(View.GONE);
        else holder.rightButton.setVisibility(View.VISIBLE);
        // The same overwrite order applies here: logistics beats evaluate, evaluate beats delete,
        // and delete beats hasten.
        if (list.get(position).isCan_be_hasten())
            holder.middleButton.setText("催发货");
        if (list.get(position).isRemoveable())
            holder.middleButton.setText("删除订单");
        if (list.get(position).getTo_evaluate_scheme() != null)
            holder.middleButton.setText("去评价");
        if (list.get(position).getLook_logistics_scheme() != null)
            holder.middleButton.setText("查看物流");
        // Hidden only when no middle action applies, and shown again otherwise so a previously
        // hidden recycled row reappears.
        if (list.get(position).getTo_evaluate_scheme() == null && list.get(position).getLook_logistics_scheme() == null
                && !list.get(position).isCan_be_hasten() && !list.get(position).isRemoveable())
            holder.middleButton.setVisibility(View.GONE);
        else holder.middleButton.setVisibility(View.VISIBLE);
    }

    /**
     * Caches one row's child views; one instance lives in the tag of each inflated row.
     */
    class ViewHolder {
        LinearLayout layout;
        RelativeLayout storeLayout;
        CircleImageView storeImage;
        TextView storeName;
        TextView statusText;
        GridView commandGrid;
        TextView totalPriceText;
        TextView rightButton;
        TextView middleButton;
    }

    /**
     * Nothing here calls notifyDataSetChanged, so the new list appears only when the caller
     * notifies the adapter or the list view redraws.
     */
    public void setList(List<OrderListBean> list) {
        this.list = list;
    }

    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }
}
