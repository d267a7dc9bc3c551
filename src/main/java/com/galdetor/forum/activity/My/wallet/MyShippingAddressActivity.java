/*
 * Keeps the addresses in one in-memory list that the adapter reads directly, so every server
 * change (add, update, delete, set default) ends in loadAddresses, which clears, refills and
 * redraws that list. The edit form is a layout shown in place. edit fills the form and the area
 * array, AreaCallback chains up to three pick dialogs that fill that array level by level, and
 * save reads both back into a new entity. select sets picked before calling finish, so the
 * overridden finish posts the cancel event only when the user leaves without a choice.
 */
package com.galdetor.forum.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.reward.AddressCancelEvent;
import com.galdetor.forum.entity.wallet.AddressAreaEntity.AddressAreaData;
import com.galdetor.forum.entity.wallet.MyShippingAddressEntity.MyShippingAddressData;

import app.forum.common.event.AddressChangeEvent;
import app.forum.core.api.WalletApi;
import common.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Lists the user's shipping addresses and adds, edits, deletes and sets the default one (province,
 * city and area picked from the server's lists); tapping one returns it to the caller (result code
 * 107, extra "address_detail"). An edited address is posted as AddressChangeEvent; leaving without
 * picking posts AddressCancelEvent, telling whether no address is left.
 */
public class MyShippingAddressActivity extends BaseActivity {

    /**
     * The adapter's backing list. Only loadAddresses replaces its contents, and finish reads
     * whether it is empty for the cancel event.
     */
    private final List<MyShippingAddressData> addresses = new ArrayList<>();
    private RecyclerView recyclerView;
    private View editLayout;
    private EditText nameEdit;
    private EditText mobileEdit;
    private TextView areaText;
    private EditText detailEdit;
    private CheckBox defaultCheck;
    /**
     * The address being edited, or null while adding. save reads it to choose between update and
     * add, and to decide whether to post AddressChangeEvent.
     */
    private MyShippingAddressData editing;
    /**
     * Province, city and area of the form, indexed by AreaCallback level. All are null for a new
     * address, and a level cleared by a pick above it holds an empty string.
     */
    private final String[] area = new String[3];
    /**
     * Set only by select, so finish can tell a pick apart from leaving.
     */
    private boolean picked;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_shipping_address);
        setToolbarTitleAndBack((Toolbar) findViewById(R.id.tool_bar), getString(R.string.address_title), false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        editLayout = findViewById(R.id.ll_edit);
        nameEdit = findViewById(R.id.et_name);
        mobileEdit = findViewById(R.id.et_mobile);
        areaText = findViewById(R.id.tv_area);
        detailEdit = findViewById(R.id.et_detail);
        defaultCheck = findViewById(R.id.cb_default);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has no list of its own and reads addresses, so every change to that list
        // must be followed by notifyDataSetChanged.
        recyclerView.setAdapter(new AddressAdapter());
        findViewById(R.id.btn_add).setOnClickListener(v -> edit(null));
        // Each tap starts again at level 0; the callbacks chain on from there.
        areaText.setOnClickListener(v -> new WalletApi<Object>().getAddressAreas(new AreaCallback(0)));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        loadAddresses();
    }

    private void loadAddresses() {
        loadingView.showLoading(true);
        new WalletApi<Object>().getShippingAddressList(new QfCallback<BaseEntity<List<MyShippingAddressData>>>() {
            @Override
            public void onSuc(BaseEntity<List<MyShippingAddressData>> entity) {
                // The list is cleared before refilling, so a reload after a save or delete never
                // duplicates rows. A null data list leaves it empty.
                addresses.clear();
                if (entity.getData() != null) {
                    addresses.addAll(entity.getData());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // With no addresses, tapping the empty view opens a blank form.
                if (addresses.isEmpty()) {
                    loadingView.showEmpty(getString(R.string.address_empty), true);
                    loadingView.setOnEmptyClickListener(v -> edit(null));
                } else {
                    loadingView.reset();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<MyShippingAddressData>> entity, int code) {
                showFailure(code);
            }

            @Override
            public void onFail(Call<BaseEntity<List<MyShippingAddressData>>> call, Throwable throwable, int code) {
                showFailure(code);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    private void showFailure(int code) {
        loadingView.showFailedCode(code);
        // Tapping the failure view repeats the same load.
        loadingView.setOnFailedClickListener(v -> loadAddresses());
    }

    /** Opens the form for a new address (null) or for one of the list. */
    private void edit(MyShippingAddressData address) {
        editing = address;
        // Hides any empty or failed view so it does not cover the form.
        loadingView.reset();
        editLayout.setVisibility(View.VISIBLE);
        nameEdit.setText(address == null ? "" : address.getName());
        mobileEdit.setText(address == null ? "" : address.getMobile());
        detailEdit.setText(address == null ? "" : address.getDetail());
        // Only an is_default of exactly 1 checks the box.
        defaultCheck.setChecked(address != null && address.getIs_default() == 1);
        area[0] = address == null ? null : address.getProvince();
        area[1] = address == null ? null : address.getCity();
        area[2] = address == null ? null : address.getArea();
        showArea();
    }

    private void showArea() {
        // Shows nothing until a province is set. Otherwise it joins province and city with a space
        // and adds the area only when it is not empty, so {"A","B",""} shows "A B".
        areaText.setText(area[0] == null ? "" : area[0] + " " + area[1] + (TextUtils.isEmpty(area[2]) ? "" : " " + area[2]));
    }

    /** Lists one level of areas (0 provinces, 1 cities, 2 areas) to pick from, then asks the next. */
    private class AreaCallback extends QfCallback<BaseEntity<List<AddressAreaData>>> {

        /**
         * Also the index in area that a pick at this level writes.
         */
        private final int level;

        AreaCallback(int level) {
            this.level = level;
        }

        @Override
        public void onSuc(BaseEntity<List<AddressAreaData>> entity) {
            // A null list is handled the same as an empty one.
            final List<AddressAreaData> list = entity.getData() == null ? new ArrayList<>() : entity.getData();
            // A level with no entries ends the chain, and the text shows what has been picked so
            // far.
            if (list.isEmpty()) {
                showArea();
                return;
            }
            String[] names = new String[list.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = list.get(i).getName();
            }
            new AlertDialog.Builder(MyShippingAddressActivity.this).setItems(names, (dialog, which) -> {
                // A pick overwrites its own slot and clears every lower slot. Changing the
                // province on a complete address therefore leaves city and area empty until they
                // are picked again, and save refuses an empty city.
                area[level] = list.get(which).getName();
                for (int i = level + 1; i < area.length; i++) {
                    area[i] = "";
                }
                // The chosen entry's id requests the next level; a pick at level 2 ends the chain
                // and only refreshes the text.
                if (level == 0) {
                    new WalletApi<Object>().getAddressAreaList(list.get(which).getId(), new AreaCallback(1));
                } else if (level == 1) {
                    new WalletApi<Object>().getAddressAreaById(list.get(which).getId(), new AreaCallback(2));
                } else {
                    showArea();
                }
            }).show();
        }

        @Override
        public void onOtherRet(BaseEntity<List<AddressAreaData>> entity, int code) {
        }

        @Override
        public void onFail(Call<BaseEntity<List<AddressAreaData>>> call, Throwable throwable, int code) {
        }

        @Override
        public void onAfter() {
        }
    }

    private void save() {
        // A fresh entity is built from the form instead of changing editing, so the list row stays
        // as it was until the reload.
        final MyShippingAddressData address = new MyShippingAddressData();
        // An aid of 0 marks a new address; the aid is only sent when updating.
        address.setAid(editing == null ? 0 : editing.getAid());
        address.setName(nameEdit.getText().toString().trim());
        address.setMobile(mobileEdit.getText().toString().trim());
        address.setProvince(area[0]);
        address.setCity(area[1]);
        address.setArea(area[2]);
        address.setDetail(detailEdit.getText().toString().trim());
        address.setIs_default(defaultCheck.isChecked() ? 1 : 0);
        // Name, mobile, province, city and detail must all be filled. Area may stay empty, which
        // matches the empty-list case in AreaCallback.
        if (address.getName().isEmpty() || address.getMobile().isEmpty() || TextUtils.isEmpty(address.getProvince())
                || TextUtils.isEmpty(address.getCity()) || address.getDetail().isEmpty()) {
            Toast.makeText(this, R.string.address_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        // Overrides only Done's success: it closes the form, announces an edit on the bus, and
        // reloads the list.
        QfCallback<BaseEntity<String>> callback = new Done() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                editLayout.setVisibility(View.GONE);
                Toast.makeText(MyShippingAddressActivity.this, R.string.address_saved, Toast.LENGTH_SHORT).show();
                // Only edits are posted, and they carry the newly built entity; adding an address
                // posts nothing.
                if (editing != null) {
                    MyApplication.getBus().post(new AddressChangeEvent(address));
                }
                loadAddresses();
            }
        };
        if (editing == null) {
            // In both calls is_default is passed right after province, not in the entity's field
            // order.
            new WalletApi<Object>().addShippingAddress(address.getName(), address.getMobile(), address.getProvince(), address.getIs_default(),
                    address.getCity(), address.getArea(), address.getDetail(), callback);
        } else {
            new WalletApi<Object>().updateShippingAddress(address.getAid(), address.getName(), address.getMobile(), address.getProvince(),
                    address.getIs_default(), address.getCity(), address.getArea(), address.getDetail(), callback);
        }
    }

    private void delete(MyShippingAddressData address) {
        // Sends only the aid; Done reloads the list once the server accepts the change.
        RetrofitClient.create(app.network.api.WalletApi.class).deleteAddress(byId(address)).enqueue(new Done());
    }

    private void setDefault(MyShippingAddressData address) {
        RetrofitClient.create(app.network.api.WalletApi.class).setDefaultAddress(byId(address)).enqueue(new Done());
    }

    /**
     * Delete and set default both identify the address by its aid alone.
     */
    private static Map<String, Object> byId(MyShippingAddressData address) {
        Map<String, Object> map = new HashMap<>();
        map.put("aid", address.getAid());
        return map;
    }

    /** A change of the list: once done, the list is loaded again; a refusal shows the server's text. */
    private class Done extends QfCallback<BaseEntity<String>> {

        @Override
        public void onSuc(BaseEntity<String> entity) {
            // Reloads the whole list instead of changing one row, so what is shown follows the
            // server's state after the change.
            loadAddresses();
        }

        @Override
        public void onOtherRet(BaseEntity<String> entity, int code) {
        }

        @Override
        public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
        }

        @Override
        public void onAfter() {
        }
    }

    private void select(MyShippingAddressData address) {
        Intent data = new Intent();
        data.putExtra("address_detail", address);
        setResult(107, data);
        // Must be set before finish, because the overridden finish checks it.
        picked = true;
        finish();
    }

    @Override
    public void finish() {
        // Any finish without a pick posts AddressCancelEvent, carrying true when the last loaded
        // list was empty.
        if (!picked) {
            MyApplication.getBus().post(new AddressCancelEvent(addresses.isEmpty()));
        }
        super.finish();
    }

    private class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_address, parent, false);
            // An anonymous holder is enough, because views are looked up by id on every bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // position indexes addresses directly, so it stays valid only while
            // notifyDataSetChanged keeps the adapter in step with the list.
            final MyShippingAddressData address = addresses.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(address.getName() + "  " + address.getMobile());
            ((TextView) holder.itemView.findViewById(R.id.tv_address)).setText(address.getProvince() + address.getCity()
                    + (address.getArea() == null ? "" : address.getArea()) + address.getDetail());
            TextView defaultText = holder.itemView.findViewById(R.id.tv_default);
            // Uses the same rule of 1 as the form. The label says it is the default or offers to
            // make it so, and tapping it always calls setDefault, even on the default row.
            defaultText.setText(address.getIs_default() == 1 ? R.string.address_is_default : R.string.address_set_default);
            defaultText.setOnClickListener(v -> setDefault(address));
            holder.itemView.findViewById(R.id.tv_edit).setOnClickListener(v -> edit(address));
            holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(v -> delete(address));
            // Tapping the row anywhere outside its three actions returns this address to the
            // caller.
            holder.itemView.setOnClickListener(v -> select(address));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
