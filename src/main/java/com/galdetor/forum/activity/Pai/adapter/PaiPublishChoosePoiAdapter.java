/*
 * Lists nearby places to choose from, with a fixed header row at position 0 and places at
 * positions 1 onward, each mapped to pois[position - 1]. Tapping any row puts an Intent with
 * poi_name, latitude, "lontitude" and jsCallbackName on the owning activity as a RESULT_OK result
 * and finishes it. The header returns empty coordinates, while place rows return the coordinates
 * most recently passed to addPois. The caller fills the list through addPois and empties it with
 * clear.
 */
package com.galdetor.forum.activity.Pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiPublishChoosePoiActivity;
import com.galdetor.forum.entity.pai.PaiLocationPoiEntity;

import java.util.List;

public class PaiPublishChoosePoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois;
    public PaiPublishChoosePoiActivity activity;
    /**
     * Shared by all place rows; they start empty and are overwritten by each addPois call.
     */
    public String latitude="";
    public String longitude="";
    /**
     * Passed back unchanged in every result Intent.
     */
    public String jsCallbackName;

    public PaiPublishChoosePoiAdapter( List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois, Context context, PaiPublishChoosePoiActivity activity, String jsCallbackName) {
        inflater = LayoutInflater.from(context);
        // The caller's list is stored, not copied, so addPois and clear change that same list
        // object.
        this.pois = pois;
        this.activity = activity;
        this.jsCallbackName = jsCallbackName;
    }

    @Override
    public int getItemCount() {
        // One extra position for the header; an empty list still shows the header.
        return pois.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position ) {

        if(holder instanceof PoiViewHolder){
            // Place rows start at position 1, so position 1 reads pois[0].
            final PaiLocationPoiEntity.ResultEntity.PoisEntity poi = pois.get(position-1);
            PoiViewHolder poiViewHolder = (PoiViewHolder) holder;

            String sub_addr = null;
            // Addresses longer than 18 characters keep the first 17 plus "...", e.g. a
            // 25-character address becomes 20 characters.
            if(poi.getAddr().length()<=18)
                sub_addr = poi.getAddr();
            else
                sub_addr = poi.getAddr().substring(0,17)+"...";

            poiViewHolder.locationText.setText(sub_addr);

            String sub_name = null;
            // Names longer than 12 characters keep the first 11 plus "...".
            if(poi.getName().length()<=12)
                sub_name = poi.getName();
            else
                sub_name = poi.getName().substring(0,11)+"...";
            poiViewHolder.infoText.setText(sub_name);

            // The click sends this row's name but the adapter's current latitude and longitude,
            // read when tapped, not when bound.
            poiViewHolder.poiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent data = new Intent();
                    data.putExtra("poi_name", poi.getName());
                    data.putExtra("latitude","" + latitude);
                    data.putExtra("lontitude","" + longitude);
                    data.putExtra("jsCallbackName", jsCallbackName);

                    // The result is set before finish() so the calling activity receives it.
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });

        }else if(holder instanceof HeadViewHolder){
            // The header reuses the place row views, restyled blue with its divider hidden and its
            // choose icon shown.
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.infoText.setText("不显示位置");
            headViewHolder.infoText.setTextColor(activity.getResources().getColor(R.color.blue_53BCF5));
            headViewHolder.divider.setVisibility(View.GONE);
            headViewHolder.chooseIcon.setVisibility(View.VISIBLE);

            headViewHolder.poiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent data = new Intent();
                    // Empty coordinate strings are sent with this fixed name.
                    data.putExtra("poi_name", "显示位置");
                    data.putExtra("latitude","");
                    data.putExtra("lontitude","");
                    data.putExtra("jsCallbackName", jsCallbackName);

                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes only from position 0, the header.
        if(viewType == 1){
            View view =  inflater.inflate(R.layout.item_choosepoi_head, parent, false);
            return new PaiPublishChoosePoiAdapter.HeadViewHolder(view);
        }

        View view =  inflater.inflate(R.layout.item_choosepoi, parent, false);
        return new PaiPublishChoosePoiAdapter.PoiViewHolder(view);
    }

    /**
     * The added rows are reported from the count passed in, the adapter position of the first of
     * them, which the caller chooses.
     */
    public void addPois(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois, int count, String latitude, String longitude){

        // Example: with 5 places shown and 10 added, the new rows sit at adapter positions 6 to
        // 15, after the header and the earlier five.
        this.latitude = latitude;
        this.longitude = longitude;
        // A null list throws NullPointerException here, before any notification is sent.
        this.pois.addAll(pois);
        this.notifyItemRangeInserted(count, pois.size());
    }
    public void clear(){
        // Only the header row remains; the stored coordinates keep their last values.
        pois.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0)
            return 1;
        return 0;
    }


    /**
     * Views are looked up directly with findViewById; the choose icon is read but not kept in a
     * field.
     */
    public static class PoiViewHolder extends RecyclerView.ViewHolder {
        public TextView infoText;
        public TextView locationText;
        public RelativeLayout poiLayout;

        public PoiViewHolder(View itemView) {
            super(itemView);

            infoText = (TextView) itemView.findViewById(R.id.poi_info);
            poiLayout = (RelativeLayout) itemView.findViewById(R.id.poi_ll);
            locationText =  (TextView) itemView.findViewById(R.id.poi_location);
            ImageView chooseIcon = (ImageView) itemView.findViewById(R.id.ic_choose);
        }
    }
    /**
     * Uses the same view ids as a place row plus the divider with id line, which the header
     * binding hides.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView infoText;
        public RelativeLayout poiLayout;
        public View divider;
        public ImageView chooseIcon;

        public HeadViewHolder(View itemView) {
            super(itemView);

            infoText = (TextView) itemView.findViewById(R.id.poi_info);
            poiLayout = (RelativeLayout) itemView.findViewById(R.id.poi_ll);
            divider = itemView.findViewById(R.id.line);
            chooseIcon = (ImageView) itemView.findViewById(R.id.ic_choose);
        }
    }
}
