package com.galdetor.forum.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.wallet.MyShippingAddressEntity.MyShippingAddressData;

import app.forum.core.api.WalletApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Lists the user's shipping addresses; tapping one returns it to the caller (result code 107,
 * extra "address_detail").
 */
public class MyShippingAddressActivity extends BaseActivity {

    private final List<MyShippingAddressData> addresses = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_shipping_address);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AddressAdapter());
        new WalletApi<Object>().getShippingAddressList(new QfCallback<BaseEntity<List<MyShippingAddressData>>>() {
            @Override
            public void onSuc(BaseEntity<List<MyShippingAddressData>> entity) {
                addresses.clear();
                if (entity.getData() != null) {
                    addresses.addAll(entity.getData());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onOtherRet(BaseEntity<List<MyShippingAddressData>> entity, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<List<MyShippingAddressData>>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    private void select(MyShippingAddressData address) {
        Intent data = new Intent();
        data.putExtra("address_detail", address);
        setResult(107, data);
        finish();
    }

    private class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final MyShippingAddressData address = addresses.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(address.getName() + "  " + address.getMobile());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(address.getProvince() + address.getCity() + address.getDetail());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(address);
                }
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
