/*
 * Builds a vlayout DelegateAdapter out of feed "modules" and adds one load-state footer row after
 * them. Each ModuleItemEntity coming from the server carries a numeric type and raw JSON data.
 * buildModules parses that data into a typed entity, wraps it in the matching QfModuleAdapter and
 * appends it to the shared modules list, and then lets subclasses add their own types through
 * appendModule. After a batch is added, refreshAdapters hands a copy of modules to the
 * DelegateAdapter and notifyDataSetChanged redraws the list, so add, replace and remove calls
 * always end with that pair. The footer's look is driven by footerState and reported back through
 * FooterClickListener.
 */
package com.galdetor.forum.base.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.infoflowmodule.AbovePictureAdapter;
import com.galdetor.forum.activity.infoflowmodule.ContentGridAdapter;
import com.galdetor.forum.activity.infoflowmodule.ContentListAdapter;
import com.galdetor.forum.activity.infoflowmodule.EventCalendarAdapter;
import com.galdetor.forum.activity.infoflowmodule.HeadlineAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowBaiduInfoAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowBannerAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowBigPicBannerAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowCardAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowCountDownAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowFriendRecommendAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowFriendRecommendEmptyAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowGdtAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowGoodsAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowHotVideoAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowIconEntranceAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowMakeFriendAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowMasterAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowNoImageAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowOneImageAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowPaiHotAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowPicNavigationAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowPictureMixAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowPictureMixGridAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowPictureSlipAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowRollNoticeAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowSectionRecommendAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowSmallPicCardAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowSpecialFootAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowSpecialTopAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowTasksAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowTextGridAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowThreeImageAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowTopicRecommendAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowTxtEntranceAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowViewpagerAdMainAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowViewpagerAdPaiAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowWeatherAdapter;
import com.galdetor.forum.activity.infoflowmodule.LeftPictureAdapter;
import com.galdetor.forum.activity.infoflowmodule.TextTopicAdapter;
import com.galdetor.forum.entity.BaiduInfolEntity;
import com.galdetor.forum.entity.GdtAdEntity;
import com.galdetor.forum.entity.infoflowmodule.AbovePictureEntiy;
import com.galdetor.forum.entity.infoflowmodule.ContentListEntiy;
import com.galdetor.forum.entity.infoflowmodule.EventCalendarEntiy;
import com.galdetor.forum.entity.infoflowmodule.HeadlineBannerEntiy;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowBigPicBannerEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowCardEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowCountDownEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowHotVideoEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowListEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowMakeFriendEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowMasterEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPicNavigationEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowSmallPicCardEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowTasksEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowTextGridEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.galdetor.forum.entity.infoflowmodule.TextTopicEntiy;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemBaseData;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.entity.weather.HomeWeatherEntity;

import app.forum.core.util.StringUtils;
import app.js.upload.AppUtils;

import java.util.ArrayList;
import java.util.List;

//这是所有模块adapter的基类,实现了一些公共的功能
public abstract class BaseQfDelegateAdapter extends DelegateAdapter {

    /**
     * Used both for inflating the footer and as the context handed to every module adapter built
     * in buildModules.
     */
    public Context context;
    /**
     * Ordered list of module adapters that is the single source of truth for the list contents;
     * the DelegateAdapter only sees a copy of it made in refreshAdapters, so changing it directly
     * has no visible effect until update or refreshAdapters runs.
     */
    public List<QfModuleAdapter> modules = new ArrayList<>();
    /**
     * Pool shared by the nested lists inside several module types; buildModules raises the
     * per-view-type cap on it before creating each such module.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Starts in the "hide everything" state, so a fresh adapter shows an empty footer until
     * setFooterState or updateFooterState is called.
     */
    public int footerState = 1107;
    /**
     * Optional replacement text for the "no more" footer; null or empty leaves the layout's
     * current text in place.
     */
    public String footerText;

    /**
     * Only empties the list; the DelegateAdapter keeps its old sub-adapters until update,
     * refreshAdapters or a later add call rebuilds them.
     */
    public void clearModules() {
        modules.clear();
    }

    /**
     * Appends each entity in order through addItem and then rebuilds once, so a batch costs a
     * single refresh; a null list still triggers the refresh and redraw.
     */
    public void addItems(List<ModuleItemEntity> moduleItemEntity) {
        if (moduleItemEntity != null)
            for (int i = 0; i < moduleItemEntity.size(); i++) {
                addItem(moduleItemEntity.get(i));
            }
        refreshAdapters(modules);
        notifyDataSetChanged();
    }

    /**
     * Replace rather than append: clearing first means the result holds only the modules built
     * from this list, and an empty or null list leaves just the footer row.
     */
    public void setItems(List<ModuleItemEntity> moduleItemEntity) {
        modules.clear();
        addItems(moduleItemEntity);
    }

    /**
     * One extra position is reserved for the footer, so an adapter with no modules still reports a
     * count of 1.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    /**
     * The last position always gets view type 9999, which onCreateViewHolder uses to build the
     * footer; no module may use that number as its own view type. For example, with 5 module rows
     * the count is 6 and position 5 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 9999 : super.getItemViewType(position);
    }

    /**
     * Removes every current sub-adapter and installs a fresh list; the copy into a List<Adapter>
     * is needed because setAdapters does not take the QfModuleAdapter-typed list, and it also
     * keeps later edits to modules from reaching the DelegateAdapter on their own.
     */
    public void refreshAdapters(List<QfModuleAdapter> adapters) {
        clear();
        List<Adapter> newAdapters = new ArrayList<>();
        newAdapters.addAll(adapters);
        setAdapters(newAdapters);
    }

    /**
     * Subclass hook that runs after the built-in type switch for every non-null entity, including
     * types the switch ignores, so subclasses can add further modules to the given list.
     */
    public abstract void appendModule(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity);

    /**
     * Stores the new state and calls notifyDataSetChanged on the last module adapter only, not on
     * this whole adapter; with no modules nothing is notified.
     */
    public void setFooterState(int state) {
        footerState = state;
        if (modules.size() > 0) {
            modules.get(modules.size() - 1).notifyDataSetChanged();
        }
    }

    /**
     * The second argument true is DelegateAdapter's hasConsistItemType flag, under which the view
     * types reported by the module adapters are used as given for the whole list; the fixed view
     * type numbers in buildModules and the footer's 9999 rely on that.
     */
    public BaseQfDelegateAdapter(final Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(layoutManager, true);
        this.context = context;
        this.recycledViewPool = recycledViewPool;

    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    /**
     * Footer holders are bound here from footerState; all other holders go to the superclass,
     * which passes them to the module that owns the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // Every state sets the visibility of all six footer views, so a recycled footer never
        // keeps a view from an earlier state; an unknown state changes nothing.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            switch (getFooterState()) {
                case 1103:
                    //加载中
                    footerViewHolder.progressView.setVisibility(View.VISIBLE);
                    footerViewHolder.retryView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    footerViewHolder.emptyView.setVisibility(View.GONE);
                    footerViewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1104:
                    //加载更多
                    footerViewHolder.progressView.setVisibility(View.GONE);
                    footerViewHolder.retryView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.VISIBLE);
                    footerViewHolder.emptyView.setVisibility(View.GONE);
                    footerViewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1105:
                    //没有更多
                    footerViewHolder.progressView.setVisibility(View.GONE);
                    footerViewHolder.retryView.setVisibility(View.GONE);
                    // The custom text is only applied when non-empty, so clearing footerText does
                    // not restore the layout's default text on a holder that already shows a
                    // custom one.
                    if (!TextUtils.isEmpty(footerText)) {
                        footerViewHolder.noMoreView.setText(footerText);
                    }
                    footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    footerViewHolder.emptyView.setVisibility(View.GONE);
                    footerViewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1106:
                    //重新加载
                    footerViewHolder.progressView.setVisibility(View.GONE);
                    footerViewHolder.retryView.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    footerViewHolder.emptyView.setVisibility(View.GONE);
                    footerViewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1107:
                    //全部隐藏
                    footerViewHolder.progressView.setVisibility(View.GONE);
                    footerViewHolder.retryView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadAllView.setVisibility(View.GONE);
                    footerViewHolder.emptyView.setVisibility(View.GONE);
                    break;
                case 1108:
                    //空视图
                    footerViewHolder.emptyView.setVisibility(View.VISIBLE);
                    footerViewHolder.progressView.setVisibility(View.GONE);
                    footerViewHolder.retryView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1109:
                    //加载全部
                    footerViewHolder.loadAllView.setVisibility(View.VISIBLE);
                    footerViewHolder.emptyView.setVisibility(View.GONE);
                    footerViewHolder.progressView.setVisibility(View.GONE);
                    footerViewHolder.retryView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The listeners are attached again on every bind. Each one reports a fixed state code
            // (retry 1106, load all 1109, empty 1108, no more 1105) whatever footerState is now,
            // and reads the listener at click time, so a listener set after binding still receives
            // clicks.
            footerViewHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getFooterListenerOf(BaseQfDelegateAdapter.this) != null) {
                        getFooterListenerOf(BaseQfDelegateAdapter.this).onFooterClick(1106);
                    }
                }
            });

            footerViewHolder.loadAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getFooterListenerOf(BaseQfDelegateAdapter.this) != null) {
                        getFooterListenerOf(BaseQfDelegateAdapter.this).onFooterClick(1109);
                    }
                }
            });

            footerViewHolder.emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getFooterListenerOf(BaseQfDelegateAdapter.this) != null) {
                        getFooterListenerOf(BaseQfDelegateAdapter.this).onFooterClick(1108);
                    }
                }
            });
            footerViewHolder.noMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getFooterListenerOf(BaseQfDelegateAdapter.this) != null) {
                        getFooterListenerOf(BaseQfDelegateAdapter.this).onFooterClick(1105);
                    }
                }
            });

        } else {
            // The payloads are dropped here: the two-argument superclass bind is called, so
            // modules always get a full bind.
            super.onBindViewHolder(holder, position);
            // The long-click listener is only attached when a listener exists at bind time. The
            // click passes the entry at index position in the module list, together with that same
            // position, to the listener.
            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        getItemLongClickListenerOf(BaseQfDelegateAdapter.this).onItemLongClick((QfModuleAdapter) getModulesOf(BaseQfDelegateAdapter.this).get(position), position);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Footer holders are created here from item_footer for view type 9999; every other type is
     * created by the superclass through the module that reports it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 9999) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * The footer was not created by any module, so it is kept away from the superclass, which
     * routes these callbacks to the module that owns the position.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {
        } else {
            super.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Same footer exclusion as attach. Any exception from the superclass detach is caught and only
     * printed, so one module's failure there does not stop the list.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {
        } else {
            try {
                super.onViewDetachedFromWindow(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Footer holders are not passed on when recycled, for the same reason as in attach and detach.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {
        } else {
            super.onViewRecycled(holder);
        }
    }

    /**
     * Holds the footer's six state views, looked up once when the holder is created so that
     * binding only toggles their visibility.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView noMoreView;
        public TextView retryView;
        public TextView loadMoreView;
        public TextView loadAllView;
        public ProgressBar progressView;
        public RelativeLayout emptyView;

        public FooterViewHolder(View view) {
            super(view);
            noMoreView = view.findViewById(R.id.tv_footer_nomore);
            retryView = view.findViewById(R.id.tv_footer_again);
            loadMoreView = view.findViewById(R.id.tv_footer_loadmore);
            loadAllView = view.findViewById(R.id.tv_footer_load_all);
            progressView = view.findViewById(R.id.pro_footer);
            LinearLayout linearLayout = view.findViewById(R.id.ll_footer);
            emptyView = view.findViewById(R.id.rl_pai_reply_empty);
        }
    }

    /**
     * Rebuilds the DelegateAdapter from the current modules list and redraws everything; call it
     * after changing modules directly, as the countdown removal in buildModules does.
     */
    public void update() {
        refreshAdapters(modules);
        notifyDataSetChanged();
    }

    /**
     * Appends modules in a fixed order: only the first entry of the top list, then all head
     * entries, then all feed entries. Null or empty lists are skipped, and a single refresh
     * follows at the end.
     */
    public void appendDataEntity(ModuleDataEntity.DataEntity dataEntity) {
        List<ModuleItemEntity> topModuleItemEntityList = dataEntity.getTop();
        List<ModuleItemEntity> headModuleItemEntityList = dataEntity.getHead();
        List<ModuleItemEntity> footModuleItemEntityList = dataEntity.getFeed();

        if (topModuleItemEntityList != null && topModuleItemEntityList.size() > 0) {
            ModuleItemEntity topModuleItemEntity = topModuleItemEntityList.get(0);
            addItem(topModuleItemEntity);
        }
        if (headModuleItemEntityList != null)
            for (int i = 0; i < headModuleItemEntityList.size(); i++) {
                addItem(headModuleItemEntityList.get(i));
            }
        if (footModuleItemEntityList != null)
            for (int i = 0; i < footModuleItemEntityList.size(); i++) {
                addItem(footModuleItemEntityList.get(i));
            }


        refreshAdapters(modules);
        notifyDataSetChanged();
    }

    /**
     * Same as appendDataEntity but starting from an empty module list, so the result shows only
     * this response.
     */
    public void replaceDataEntity(ModuleDataEntity.DataEntity dataEntity) {
        modules.clear();
        appendDataEntity(dataEntity);
    }

    /**
     * Returns the live list, not a copy; edits through it change what the next refresh shows.
     */
    public List<QfModuleAdapter> getModuleList() {
        return modules;
    }

    /**
     * Builds zero or more module adapters for one entity and appends them to adapters. In most
     * cases, when the data fails to parse into the expected entity type, or fails a size check,
     * nothing is added for the core types, but appendModule still runs afterwards. A null entity
     * returns at once, without calling appendModule.
     */
    public void buildModules(List<QfModuleAdapter> adapters, ModuleItemEntity moduleItemEntity) {
        if (moduleItemEntity == null) {
            return;
        }
        switch (moduleItemEntity.getType()) {
            // Each case below follows the same pattern: parse the raw data with parseEntity, skip
            // on null, wrap the entity in its module adapter and copy the entity's line value onto
            // it with setLine.
            case 111:
                InfoFlowListEntity noimgEntity = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (noimgEntity != null) {
                    adapters.add(new InfoFlowNoImageAdapter(context, noimgEntity)
                            .setLine(moduleItemEntity.getLine()));
                }
                break;
            case 112:
                InfoFlowListEntity oneImgEntity = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (oneImgEntity != null) {
                    adapters.add(new InfoFlowOneImageAdapter(context, oneImgEntity, this, adapters)
                            .setLine(moduleItemEntity.getLine()));
                }
                break;
            case 113:
                InfoFlowListEntity threeImgEntity = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (threeImgEntity != null) {
                    adapters.add(new InfoFlowThreeImageAdapter(context, threeImgEntity)
                            .setLine(moduleItemEntity.getLine()));

                }
                break;
            case 114:
                InfoFlowListEntity bannerEntity = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (bannerEntity != null) {
                    modules.add(new InfoFlowBannerAdapter(context, bannerEntity, this, modules, null)
                            .setLine(moduleItemEntity.getLine()));
                }
                break;
            case 115:
                InfoFlowSpecialEntity specialEntity = parseEntity(moduleItemEntity.getData(), InfoFlowSpecialEntity.class);
                if (specialEntity != null) {
                    adapters.add(new InfoFlowSpecialTopAdapter(context, specialEntity).setLine(1));
                    List<ModuleItemEntity> specialItems = specialEntity.getItems();
                    for (ModuleItemEntity item : specialItems) {
                        addItem(item);
                    }
                    adapters.add(new InfoFlowSpecialFootAdapter(context, specialEntity).setLine(3));
                }
                break;
            // The empty-state adapter is added only when the list holds none yet, so several
            // recommend entities share one empty adapter placed before the first of them.
            case 122:
                InfoFlowFriendRecommendEntity recEntity = parseEntity(moduleItemEntity.getData(), InfoFlowFriendRecommendEntity.class);
                if (recEntity != null) {
                    if (findAdaptersByClass(adapters, InfoFlowFriendRecommendEmptyAdapter.class).isEmpty())
                        adapters.add(new InfoFlowFriendRecommendEmptyAdapter(context).setLine(moduleItemEntity.getLine()));
                    adapters.add(new InfoFlowFriendRecommendAdapter(context, recEntity).setLine(moduleItemEntity.getLine()));
                }
                break;

            // Type 124 is accepted but produces no built-in module; only appendModule may act on
            // it.
            case 124:
                break;

            // The ad module is added only when the open_gdt boolean resource is true; otherwise
            // the parsed entity is discarded.
            case 501:
                GdtAdEntity gdtAdEntity = parseEntity(moduleItemEntity.getData(), GdtAdEntity.class);
                if (gdtAdEntity != null && AppUtils.getBoolean(R.bool.open_gdt))
                    adapters.add(new InfoFlowGdtAdapter(context, gdtAdEntity, "5_5", moduleItemEntity.getLine(), gdtListener).setLine(moduleItemEntity.getLine()));
                break;
            // Before building a module that uses the shared pool, its view type's cap is raised
            // (first argument is the view type, second the number of holders kept), so its nested
            // rows can be reused across scrolls.
            case 201:
                InfoFlowIconEntranceEntity iconEntity = parseEntity(moduleItemEntity.getData(), InfoFlowIconEntranceEntity.class);
                if (iconEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1000, 30);
                    adapters.add(new InfoFlowIconEntranceAdapter(context, iconEntity, recycledViewPool)
                            .setLine(moduleItemEntity.getLine()));
                }
                break;
            case 202:
                InfoFlowPictureSlipEntity infoFlowPictureSlipEntity = parseEntity(moduleItemEntity.getData(), InfoFlowPictureSlipEntity.class);
                if (infoFlowPictureSlipEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1001, 100);
                    adapters.add(new InfoFlowPictureSlipAdapter(context, infoFlowPictureSlipEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 203:
                InfoFlowPictureMixEntity mixEntity = parseEntity(moduleItemEntity.getData(), InfoFlowPictureMixEntity.class);
                // Requires at least 3 items; a mix entity with fewer items, or none, produces no
                // module.
                if (mixEntity != null && mixEntity.getItems() != null && mixEntity.getItems().size() >= 3) {
                    adapters.add(new InfoFlowPictureMixAdapter(context, mixEntity).setLine(moduleItemEntity.getLine()));
                }
                break;

            case 204:
                InfoFlowCardEntity infoFlowCardEntity = parseEntity(moduleItemEntity.getData(), InfoFlowCardEntity.class);
                if (infoFlowCardEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1002, 5);
                    adapters.add(new InfoFlowCardAdapter(context, infoFlowCardEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;

            case 205:
                InfoFlowTxtEntranceEntity infoFlowTxtEntranceEntity = parseEntity(moduleItemEntity.getData(), InfoFlowTxtEntranceEntity.class);
                // Same minimum of 3 items as type 203; below that nothing is added.
                if (infoFlowTxtEntranceEntity != null && infoFlowTxtEntranceEntity.getItems() != null && infoFlowTxtEntranceEntity.getItems().size() >= 3)
                    adapters.add(new InfoFlowTxtEntranceAdapter(context, infoFlowTxtEntranceEntity).setLine(moduleItemEntity.getLine()));
                break;
            case 206:
                InfoFlowRollNoticeEntity infoFlowRollNoticeEntity = parseEntity(moduleItemEntity.getData(), InfoFlowRollNoticeEntity.class);
                if (infoFlowRollNoticeEntity != null) {
                    adapters.add(new InfoFlowRollNoticeAdapter(context, infoFlowRollNoticeEntity).setLine(moduleItemEntity.getLine()));
                }
                break;

            case 207:
                InfoFlowWeatherEntity infoFlowWeatherEntity = parseEntity(moduleItemEntity.getData(), InfoFlowWeatherEntity.class);
                if (infoFlowWeatherEntity != null) {
                    InfoFlowWeatherAdapter weatherAdapter = new InfoFlowWeatherAdapter(context, infoFlowWeatherEntity);
                    weatherAdapter.setLine(moduleItemEntity.getLine());
                    adapters.add(weatherAdapter);
                }
                break;

            // Parsed with a TypeReference instead of parseEntity because the target is a generic
            // type, whose item class a plain Class argument cannot carry; the data goes to a JSON
            // string and back.
            case 210:
            {
                ModuleItemBaseData<InfoFlowPictureMixEntity.ItemsBean> entity =
                        JSON.parseObject(JSON.toJSONString(moduleItemEntity.getData()), new TypeReference<ModuleItemBaseData<InfoFlowPictureMixEntity.ItemsBean>>() {
                        });
                if (entity != null) {
                    adapters.add(new InfoFlowPictureMixGridAdapter(context, entity).setLine(moduleItemEntity.getLine()));
                }
                break;
            }

            case 211:
                InfoFlowMasterEntity infoFlowMasterEntity = parseEntity(moduleItemEntity.getData(), InfoFlowMasterEntity.class);
                if (infoFlowMasterEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1003, 5);
                    adapters.add(new InfoFlowMasterAdapter(context, infoFlowMasterEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 212:
                InfoFlowTopicRecommendEntity infoFlowTopicRecommendEntity = parseEntity(moduleItemEntity.getData(), InfoFlowTopicRecommendEntity.class);
                if (infoFlowTopicRecommendEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1004, 5);
                    adapters.add(new InfoFlowTopicRecommendAdapter(context, infoFlowTopicRecommendEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 218:
                InfoFlowMakeFriendEntity infoFlowMakeFriendEntity = parseEntity(moduleItemEntity.getData(), InfoFlowMakeFriendEntity.class);
                if (infoFlowMakeFriendEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1033, 100);
                    adapters.add(new InfoFlowMakeFriendAdapter(context, infoFlowMakeFriendEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 213:
                InfoFlowPaiHotEntity infoFlowPaiHotEntity = parseEntity(moduleItemEntity.getData(), InfoFlowPaiHotEntity.class);
                if (infoFlowPaiHotEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1011, 10);
                    adapters.add(new InfoFlowPaiHotAdapter(context, infoFlowPaiHotEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 214:
                InfoFlowSectionRecommendEntity infoFlowSectionRecommendEntity = parseEntity(moduleItemEntity.getData(), InfoFlowSectionRecommendEntity.class);
                // Needs at least 3 items before the module is built and before the pool cap is
                // raised.
                if (infoFlowSectionRecommendEntity != null && infoFlowSectionRecommendEntity.getItems() != null && infoFlowSectionRecommendEntity.getItems().size() >= 3) {
                    recycledViewPool.setMaxRecycledViews(1005, 7);
                    adapters.add(new InfoFlowSectionRecommendAdapter(context, infoFlowSectionRecommendEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 2041:
                AbovePictureEntiy abovePictureEntiy = parseEntity(moduleItemEntity.getData(), AbovePictureEntiy.class);
                if (abovePictureEntiy != null) {
                    recycledViewPool.setMaxRecycledViews(1025, 5);
                    adapters.add(new AbovePictureAdapter(context, abovePictureEntiy, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 217:
                TextTopicEntiy textTopicEntiy = parseEntity(moduleItemEntity.getData(), TextTopicEntiy.class);
                if (textTopicEntiy != null) {
                    recycledViewPool.setMaxRecycledViews(1026, 5);
                    adapters.add(new TextTopicAdapter(context, textTopicEntiy, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 2042:
                InfoFlowSmallPicCardEntity infoFlowSmallPicCardEntity = parseEntity(moduleItemEntity.getData(), InfoFlowSmallPicCardEntity.class);
                if (infoFlowSmallPicCardEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1032, 100);
                    adapters.add(new InfoFlowSmallPicCardAdapter(context, infoFlowSmallPicCardEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 101:
                InfoFlowViewPagerAdEntity infoFlowViewPagerAdEntity = parseEntity(moduleItemEntity.getData(), InfoFlowViewPagerAdEntity.class);
                // Needs at least one item. Inner types 1, 4 and 5 use the main pager adapter, 2
                // and 3 use the other one, and any other inner type adds nothing.
                if (infoFlowViewPagerAdEntity != null && infoFlowViewPagerAdEntity.getItems().size() > 0) {
                    if (infoFlowViewPagerAdEntity.getType() == 1 || infoFlowViewPagerAdEntity.getType() == 4 || infoFlowViewPagerAdEntity.getType() == 5) {
                        adapters.add(new InfoFlowViewpagerAdMainAdapter(context, infoFlowViewPagerAdEntity, this, modules).setLine(moduleItemEntity.getLine()));
                    } else if (infoFlowViewPagerAdEntity.getType() == 2) {
                        // The size argument is screen width divided by 3.3023 and truncated; for
                        // example a 1080 pixel wide screen gives 1080 / 3.3023 ≈ 327.04, so 327 is
                        // passed.
                        adapters.add(new InfoFlowViewpagerAdPaiAdapter(context,
                                infoFlowViewPagerAdEntity, (int) (AppUtils.getScreenWidth(context) / 3.3023), this, modules).setLine(moduleItemEntity.getLine()));
                    } else if (infoFlowViewPagerAdEntity.getType() == 3) {
                        adapters.add(new InfoFlowViewpagerAdPaiAdapter(context,
                                infoFlowViewPagerAdEntity, (int) (AppUtils.getScreenWidth(context) / 3.3023), this, modules).setLine(moduleItemEntity.getLine()));
                    }
                }
                break;
            case 109:
                InfoFlowListEntity leftImgEntity = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (leftImgEntity != null) {
                    adapters.add(new LeftPictureAdapter(context, leftImgEntity)
                            .setLine(moduleItemEntity.getLine()));
                }
                break;
            case 2101:
                InfoFlowPicNavigationEntity photoNEntity = parseEntity(moduleItemEntity.getData(), InfoFlowPicNavigationEntity.class);
                if (photoNEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1031, 100);
                    adapters.add(new InfoFlowPicNavigationAdapter(context, photoNEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            // Style 1 gives a grid module and style 2 a list module, each with its own pool cap;
            // any other style adds nothing.
            case 2201:
                ContentListEntiy contentListEntiy = parseEntity(moduleItemEntity.getData(), ContentListEntiy.class);
                if (contentListEntiy != null) {
                    if (contentListEntiy.getStyle() == 1) {
                        recycledViewPool.setMaxRecycledViews(1028, 5);
                        adapters.add(new ContentGridAdapter(context, contentListEntiy, recycledViewPool).setLine(moduleItemEntity.getLine()));
                    } else if (contentListEntiy.getStyle() == 2) {
                        recycledViewPool.setMaxRecycledViews(1027, 5);
                        adapters.add(new ContentListAdapter(context, contentListEntiy, recycledViewPool).setLine(moduleItemEntity.getLine()));
                    }
                }
                break;
            case 2202:
                BaiduInfolEntity baiduInfolEntity = parseEntity(moduleItemEntity.getData(), BaiduInfolEntity.class);
                if (baiduInfolEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1036, 10);
                    adapters.add(new InfoFlowBaiduInfoAdapter(context, baiduInfolEntity, recycledViewPool, this).setLine(moduleItemEntity.getLine()));
                }
                break;

            case 215:
                InfoFlowGoodsEntity infoFlowGoodsEntity = parseEntity(moduleItemEntity.getData(), InfoFlowGoodsEntity.class);
                if (infoFlowGoodsEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1006, 7);
                    adapters.add(new InfoFlowGoodsAdapter(context, infoFlowGoodsEntity, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 216:
                InfoFlowTasksEntity infoFlowTasksEntity = parseEntity(moduleItemEntity.getData(), InfoFlowTasksEntity.class);
                if (infoFlowTasksEntity != null) {
                    adapters.add(new InfoFlowTasksAdapter(context, infoFlowTasksEntity).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 219:
                InfoFlowHotVideoEntity hotVideoEntity = parseEntity(moduleItemEntity.getData(), InfoFlowHotVideoEntity.class);
                if (hotVideoEntity != null) {
                    adapters.add(new InfoFlowHotVideoAdapter(context, hotVideoEntity).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 2102:
                HeadlineBannerEntiy headlineBannerEntiy = parseEntity(moduleItemEntity.getData(), HeadlineBannerEntiy.class);
                if (headlineBannerEntiy != null) {
                    adapters.add(new HeadlineAdapter(context, headlineBannerEntiy).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 2103:
                InfoFlowBigPicBannerEntity infoFlowBigPicBannerEntity = parseEntity(moduleItemEntity.getData(), InfoFlowBigPicBannerEntity.class);
                if (infoFlowBigPicBannerEntity != null) {
                    adapters.add(new InfoFlowBigPicBannerAdapter(context, infoFlowBigPicBannerEntity).setLine(moduleItemEntity.getLine()));
                }
                break;
            // The countdown module can drop itself: its remove callback deletes it from modules
            // and calls update, which rebuilds the DelegateAdapter without it.
            case 2104:
                InfoFlowCountDownEntity infoFlowCountDownEntity = parseEntity(moduleItemEntity.getData(), InfoFlowCountDownEntity.class);
                if (infoFlowCountDownEntity != null) {
                    adapters.add(new InfoFlowCountDownAdapter(context, infoFlowCountDownEntity, new InfoFlowCountDownAdapter.OnRemoveListener() {
                        @Override
                        public void onRemove(Adapter adapter) {
                            getModulesOf(BaseQfDelegateAdapter.this).remove(adapter);
                            update();
                        }
                    }).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 2105:
                EventCalendarEntiy eventCalendarEntiy = parseEntity(moduleItemEntity.getData(), EventCalendarEntiy.class);
                if (eventCalendarEntiy != null) {
                    recycledViewPool.setMaxRecycledViews(1029, 5);
                    adapters.add(new EventCalendarAdapter(context, eventCalendarEntiy, recycledViewPool).setLine(moduleItemEntity.getLine()));
                }
                break;
            case 2106:
                InfoFlowTextGridEntity textGridEntity = parseEntity(moduleItemEntity.getData(), InfoFlowTextGridEntity.class);
                if (textGridEntity != null) {
                    adapters.add(new InfoFlowTextGridAdapter(context, textGridEntity).setLine(moduleItemEntity.getLine()));
                }
                break;
            default:
                break;
        }
        // Runs for every non-null entity after the switch, so subclass modules come after any
        // built-in ones for the same entity.
        appendModule(adapters, moduleItemEntity);
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * Leaves only the footer row: modules is emptied and the DelegateAdapter is rebuilt from the
     * empty list.
     */
    public void clearAndRefresh() {
        modules.clear();
        refreshAdapters(modules);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the module list; on success the whole
     * list is rebuilt and redrawn.
     */
    public void removeModuleAt(int index) {
        getModuleList().remove(index);
        refreshAdapters(getModuleList());
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Always builds into the shared module list, so every public add path and the nested special
     * items end up in modules.
     */
    public void addItem(ModuleItemEntity moduleItemEntity) {
        buildModules(getModuleList(), moduleItemEntity);

    }

    /**
     * Updates only the first weather module found; with none present it returns without notifying.
     */
    public void updateWeather(HomeWeatherEntity weatherEntity) {
        List<InfoFlowWeatherAdapter> weatherAdapters = getAdaptersOfClass(InfoFlowWeatherAdapter.class);
        if (weatherAdapters == null || weatherAdapters.isEmpty()) return;
        InfoFlowWeatherAdapter weatherAdapter = weatherAdapters.get(0);
        InfoFlowWeatherEntity entity = weatherAdapter.getEntity();
        // Fields are copied into the entity the module already holds, so no new adapter is needed;
        // the tips line is kept when the new weather text is empty, while city, type and icon are
        // always overwritten.
        if (weatherEntity != null && entity != null) {
            if (!StringUtils.isEmpty(weatherEntity.getWeather()))
                entity.setTips(weatherEntity.getWeather());
            entity.setCity(weatherEntity.getCity_name());
            entity.setWeather_type(weatherEntity.getWeather_type());
            entity.setIcon(weatherEntity.getWeather_pic());
        }
        // The module's index in the module list is passed as the item position to notify.
        notifyItemChanged(modules.indexOf(weatherAdapter));
    }

    /**
     * A null response or an empty feed means no further pages, giving the "no more" state 1105;
     * any feed items give the "load more" state 1104.
     */
    public void updateFooterState(ModuleDataEntity entity) {
        if (entity == null) {
            setFooterState(1105);
        } else {
            ModuleDataEntity.DataEntity dataEntity = entity.getData();
            if (dataEntity.getFeed() == null || dataEntity.getFeed().size() == 0) {
                setFooterState(1105);
            } else {
                setFooterState(1104);
            }
        }
    }

    /**
     * Takes effect the next time the footer is bound in the "no more" state.
     */
    public void setFooterText(String text) {
        footerText = text;
    }

    public interface FooterClickListener {
        void onFooterClick(int state);
    }

    /**
     * Both listeners are optional; the footer click path checks for null at click time, and the
     * long-click path only attaches when one is set at bind time.
     */
    public FooterClickListener footerClickListener;
    public ItemLongClickListener itemLongClickListener;

    public void setFooterListener(FooterClickListener listener) {
        footerClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Matches by exact runtime class, so subclasses of clazz are not returned; the result keeps
     * the source order and is a new list.
     */
    public <E extends QfModuleAdapter> List<E> findAdaptersByClass(List<QfModuleAdapter> source, Class<E> clazz) {
        List<E> list = new ArrayList<>();
        for (QfModuleAdapter o : source) {
            if (o.getClass().equals(clazz))
                list.add((E) o);
        }
        return list;
    }

    /**
     * Returns the first matching index, or 0 when no module matches, so a result of 0 cannot tell
     * "first module" from "not found".
     */
    public int indexOfAdapterClass(Class clazz) {
        for (int i = 0; i < getModuleList().size(); i++) {
            if (getModuleList().get(i).getClass().equals(clazz)) return i;
        }
        return 0;
    }

    /**
     * Static accessors that take the adapter explicitly; the anonymous listeners in this class use
     * them to reach the shared fields.
     */
    public static List getModulesOf(BaseQfDelegateAdapter qfDelegateAdapter) {
        return qfDelegateAdapter.modules;
    }

    public static FooterClickListener getFooterListenerOf(BaseQfDelegateAdapter qfDelegateAdapter) {
        return qfDelegateAdapter.footerClickListener;
    }

    public static ItemLongClickListener getItemLongClickListenerOf(BaseQfDelegateAdapter qfDelegateAdapter) {
        return qfDelegateAdapter.itemLongClickListener;
    }

    /**
     * True only in state 1104, the state updateFooterState sets when the last response had feed
     * items.
     */
    public boolean isLoadMoreState() {
        return footerState == 1104;
    }

    public interface ItemLongClickListener {
        void onItemLongClick(QfModuleAdapter v, int p);
    }

    /**
     * Re-serializes a fastjson JSONObject and parses it into clazz. Data of any other runtime type
     * causes a ClassCastException, which is turned into null, and that is why every case in
     * buildModules checks for null.
     */
    public static <T> T parseEntity(Object data, Class clazz) {
        try {
            JSONObject object = (JSONObject) data;
            return (T) JSON.parseObject(object.toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Shortcut for findAdaptersByClass over the live module list, with the same exact-class
     * matching.
     */
    public <E extends QfModuleAdapter> List<E> getAdaptersOfClass(Class<E> clazz) {
        return (findAdaptersByClass(getModuleList(), clazz));
    }

    /**
     * Empty listener handed to every ad module; as a field initializer it is set before the
     * constructor body runs, so it is never null when buildModules uses it.
     */
    public InfoFlowGdtAdapter.AdListener gdtListener = new InfoFlowGdtAdapter.AdListener() {

    };
}
