/*
 * Lets the user search for places by keyword around the city passed in the intent, and returns the
 * chosen place to the caller over the app's event bus. initData reads the city. Then initView
 * inflates and binds the layout and creates the Baidu PoiSearch and the list adapter, and only
 * after that does initListener wire the callbacks, because the listeners dereference those
 * objects. Each text change clears the list and, if the text is non-empty, starts a search.
 * Results arrive asynchronously in onGetPoiResult, are converted to PoisEntity items and are shown
 * with the current keyword. Tapping an item posts a GeoLocation and finishes the activity.
 */
package com.galdetor.forum.activity.Chat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.MapSeachAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.pai.PaiLocationPoiEntity;
import com.galdetor.forum.wedgit.SearchForumBar;

import app.chat.model.GeoLocation;
import app.forum.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图地点搜索
 * 在当前城市内搜索地点，选中后发送位置信息
 */
public class MapAddrSearchActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    /**
     * searchForumBar and recyclerView are filled by the ButterKnife binding in initView, and the
     * other fields are set in initView or initData, so all of them are null before those run.
     */
    public SearchForumBar searchForumBar;
    public RecyclerView recyclerView;
    /**
     * Created in initView and released in onDestroy; its answers come back to this activity
     * through the OnGetPoiSearchResultListener methods below.
     */
    public PoiSearch poiSearch;
    public MapSeachAdapter adapter;
    /**
     * Read from the CURRENT_CITY intent extra; while it is empty, onTextChanged shows a toast and
     * starts no search.
     */
    public String city;
    /**
     * Last non-empty text sent to searchPoi; it is handed to the adapter together with the
     * results.
     */
    public String keyword;

    /**
     * Empty; inflation and binding are done by initView, which initData calls.
     */
    @Override
    public void initViews() {

    }

    /**
     * Must run after initView, because it dereferences searchForumBar, poiSearch and adapter,
     * which are null until then.
     */
    public final void initListener() {
        searchForumBar.setOnSearchListener(new SearchForumBar.SearchListener() {
            @Override
            public void onInputClick() {
                // Tapping the input shows the list and scrolls it back to the top; any exception
                // from these calls is swallowed.
                try {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSearchClick(String key) {
                hideKeyboard(recyclerView);
                // Only checks the input: a key that is blank after trim shows a hint. The search
                // itself is started by onTextChanged.
                if (key.trim().isEmpty()) {
                    Toast.makeText(MapAddrSearchActivity.this, "请输入搜索内容……", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChanged(String content) {
                // Without a city there is nothing to pass to PoiCitySearchOption.city, so the list
                // is left as it is and no request is made.
                if (StringUtils.isEmpty(city)) {
                    Toast.makeText(activityContext, "未获取到当前定位的城市", Toast.LENGTH_LONG).show();
                    return;
                }
                // The list is cleared before the empty check, so deleting all text empties it;
                // results for non-empty text arrive later in onGetPoiResult.
                adapter.clear();
                if (!StringUtils.isEmpty(content)) {
                    // keyword is stored before the request so that onGetPoiResult can pass it to
                    // the adapter along with the results.
                    keyword = content;
                    searchPoi(content);
                }
            }
        });
        poiSearch.setOnGetPoiSearchResultListener(this);
        adapter.setOnItemClickListener(new MapSeachAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items come from the list built in onGetPoiResult, where point X holds latitude
                // and Y holds longitude, which is why getX feeds setLatitude here.
                PaiLocationPoiEntity.ResultEntity.PoisEntity poiInfo = adapter.getData().get(position);
                if (poiInfo != null && poiInfo.getPoint() != null) {
                    GeoLocation location = new GeoLocation();
                    location.setAddress(poiInfo.getAddr());
                    location.setLatitude(poiInfo.getPoint().getX());
                    location.setLongitude(poiInfo.getPoint().getY());
                    // The activity finishes only when the item has a point; tapping an item
                    // without one does nothing.
                    MyApplication.getBus().post(location);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the PoiSearch created in initView; the null check covers a destroy that happens
        // before initView has run.
        if (poiSearch != null)
            poiSearch.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onGetPoiResult(final PoiResult result) {
        // A null result and RESULT_NOT_FOUND both show the not-found toast. Any other error code
        // falls past the NO_ERROR check below and leaves the list unchanged.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(activityContext, "未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // A NO_ERROR result with a null or empty POI list also leaves the list unchanged.
            final List<PoiInfo> results = result.getAllPoi();
            if (results != null && results.size() > 0) {
                List<PaiLocationPoiEntity.ResultEntity.PoisEntity> poisEntityList = new ArrayList<>();
                // Each PoiInfo is copied into the PoisEntity shape that MapSeachAdapter displays:
                // name, address, latitude into X and longitude into Y.
                for (PoiInfo index:results){
                    PaiLocationPoiEntity.ResultEntity.PoisEntity entity=new PaiLocationPoiEntity.ResultEntity.PoisEntity();
                    entity.setName(index.getName());
                    entity.setAddr(index.getAddress());
                    PaiLocationPoiEntity.ResultEntity.PoisEntity.PointEntity pointEntity=new PaiLocationPoiEntity.ResultEntity.PoisEntity.PointEntity();
                    pointEntity.setX(index.getLocation().latitude);
                    pointEntity.setY(index.getLocation().longitude);
                    entity.setPoint(pointEntity);
                    poisEntityList.add(entity);
                }
                adapter.setData(poisEntityList, keyword);
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets a translucent window format and, on Honeycomb and later, hardware acceleration. It
        // then reads the city, builds the views, and only after that attaches the listeners.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (getIntent() != null) {
            // A missing CURRENT_CITY extra leaves city null.
            city = getIntent().getStringExtra("CURRENT_CITY");
        }
        initView();
        initListener();
    }

    public final void initView() {
        // setContentView must come before ButterKnife.bind, which fills searchForumBar and
        // recyclerView. The adapter is attached before any search so that clear and setData always
        // have a list to act on.
        setContentView(R.layout.activity_addr_search);
        ButterKnife.bind(this);
        setSlidrCanBack();
        poiSearch = PoiSearch.newInstance();
        adapter = new MapSeachAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        searchForumBar.setActivity(this);
        // Focus goes to the search field so the user can type at once; a null edit text is
        // skipped.
        EditText editText = searchForumBar.getSearchEditText();
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view 提供窗口令牌的控件
     */
    public final void hideKeyboard(View view) {
        // Hides the soft keyboard that belongs to the window of the given view.
        InputMethodManager imm = (InputMethodManager) activityContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void searchPoi(String key) {
        // Asks for the first page (pageNum 0) of up to 20 results for the key in city;
        // cityLimit(false) does not restrict results to that city. The answer is delivered
        // asynchronously to onGetPoiResult.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(key)
                .pageCapacity(20).cityLimit(false)
                .pageNum(0));
    }
}
