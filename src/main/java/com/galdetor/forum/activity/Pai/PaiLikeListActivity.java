/*
 * Shows a paged list of liked entries for sideId, fetched from either the photo-side or the
 * forum-side like list, with swipe refresh and loading on scroll. initData picks the list type
 * from the Intent, binds the views, builds the adapter and listeners, and requests the first page.
 * getData sends the request through PageLoader or HttpRequest, and both callbacks route through
 * the same static helpers. canLoadMore is cleared before each request and set again after it, so
 * scroll loads never overlap. Responses go to handleFirstPage until the first one is handled and
 * to handleNextPage after that, and page advances only when 10 or more items come back.
 */
package com.galdetor.forum.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.adapter.PaiParticipateAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.pai.PaiParticipateActivityEntity;
import com.galdetor.forum.wedgit.LoadingView;

import app.forum.api.PageLoader;
import app.net.http.HttpRequest;
import app.config.BaseResultCallback;
import app.state.WindowState;

import java.util.List;

/**
 * 有赞赏过的活动的列表
 */
public class PaiLikeListActivity extends BaseActivity {
	/**
	 * 拍的赞赏过的List
	 */
	public static final int TYPE_PAI = 1;
	/**
	 * 论坛的赞赏过的List
	 */
	public static final int TYPE_FORUM = 2;
	/**
	 * Message code handled by handler, which refetches the current page and resets the footer to
	 * state 5; onDestroy removes any such messages still queued.
	 */
	public static final int FootView_GET_DATA_AGAIN = 1204;
	public static final String TARGET_ID = "side_id";
	public static final String LIST_TYPE = "list_type";
	public RelativeLayout rl_finish;
	public RecyclerView recyclerView;
	public SwipeRefreshLayout swiperefreshlayout;
	public String sideId;
	/**
	 * True until the first successful response is handled. It decides whether results go to
	 * handleFirstPage or handleNextPage, and whether errors cover the loading view or only the
	 * footer.
	 */
	public boolean firstPage = true;
	/**
	 * Next page to request, starting at 1. It advances only after a response of at least 10 items
	 * and is reset to 1 by swipe refresh.
	 */
	public int page = 1;
	public LinearLayoutManager layoutManager;
	public PaiParticipateAdapter adapter;
	public PageLoader<PaiParticipateActivityEntity> pairRequester;
	public HttpRequest<PaiParticipateActivityEntity> forumRequester;
	public List<PaiParticipateActivityEntity.DataEntity> dataList;
	/**
	 * Cleared by startLoading before each request and set again by stopRefresh after it, so a
	 * scroll can start a load only while none is running.
	 */
	public boolean canLoadMore = true;
	public int listType;//从拍或论坛的赞赏过的List

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pai_participate_list);
		// Binding must run after setContentView and before initView, which uses the RecyclerView,
		// SwipeRefreshLayout and finish-button fields it fills.
		ButterKnife.bind(this);
		setSlidrCanBack();
		// Registered here and unregistered in onDestroy, so onEvent receives WindowState events
		// only while this screen exists.
		MyApplication.getBus().register(this);

		// Any list type other than TYPE_FORUM, including a missing extra, is treated as TYPE_PAI.
		if (getIntent().getIntExtra(LIST_TYPE, TYPE_PAI) == TYPE_FORUM) {
			this.listType = TYPE_FORUM;
		} else {
			this.listType = TYPE_PAI;
		}

		this.sideId = getIntent().getStringExtra(TARGET_ID);

		pairRequester = new PageLoader<>();
		forumRequester = new HttpRequest<>();


		initView();
		getData();
	}

	@Override
	public void initViews() {
	}


	public final void getData() {
		if (listType == TYPE_PAI) {
			pairRequester.getPaiLikeList(sideId, "" + page, new BaseResultCallback<PaiParticipateActivityEntity>() {

				@Override
				public void onSuccess(PaiParticipateActivityEntity response) {
					super.onSuccess(response);
					dispatchResult(PaiLikeListActivity.this, response);
				}

				@Override
				public void onAfter() {
					super.onAfter();
					onLoadAfter(PaiLikeListActivity.this);
				}

				@Override
				public void onBefore(HttpRequest request) {
					super.onBefore(request);
					onLoadBefore(PaiLikeListActivity.this);
				}

				@Override
				public void onError(HttpRequest request, Exception e, int errorCode) {
					super.onError(request, e, errorCode);
					onError2(PaiLikeListActivity.this, errorCode);
				}
			});
		} else {
			// On the forum path sideId must be a decimal integer string, or Integer.parseInt
			// throws NumberFormatException.
			forumRequester.getForumLikeList(Integer.parseInt(sideId), page, new BaseResultCallback<PaiParticipateActivityEntity>() {

				@Override
				public void onSuccess(PaiParticipateActivityEntity response) {
					super.onSuccess(response);
					dispatchResult(PaiLikeListActivity.this, response);
				}

				@Override
				public void onAfter() {
					super.onAfter();
					onLoadAfter(PaiLikeListActivity.this);
				}

				@Override
				public void onBefore(HttpRequest request) {
					super.onBefore(request);
					onLoadBefore(PaiLikeListActivity.this);
				}

				@Override
				public void onError(HttpRequest request, Exception e, int errorCode) {
					super.onError(request, e, errorCode);
					onError2(PaiLikeListActivity.this, errorCode);
				}
			});
		}
	}


	public final void initListener() {

		swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts from page 1. Once the first page has been handled, the response
				// goes to handleNextPage, which clears the adapter because page is 1, so the list
				// is replaced rather than appended to.
				adapter.setFooterState(5);
				page = 1;
				fetchData(PaiLikeListActivity.this);
			}
		});


		rl_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(RecyclerView rV, int newState) {
				super.onScrollStateChanged(rV, newState);
				try {
					// The last visible position plus one is compared with the item count, so
					// loading triggers only when the adapter's last item is visible; for example,
					// position 10 with 11 items gives 11 == 11.
					int lastVisibleItem = getLayoutManager(PaiLikeListActivity.this).findLastVisibleItemPosition() + 1;
					if (lastVisibleItem == getAdapter(PaiLikeListActivity.this).getItemCount()) {
						if (newState == RecyclerView.SCROLL_STATE_IDLE) {
							// Loads only when the footer is in state 5 and no request is running.
							// After states 7 or 8 are set, scrolling loads nothing until a refresh
							// or a handler message sets state 5 again.
							if (getAdapter(PaiLikeListActivity.this).getFooterState() == 5
									&& isCanLoadMore(PaiLikeListActivity.this)) {
								fetchData(PaiLikeListActivity.this);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public final void stopRefresh() {
		try {
			canLoadMore = true;
			if (swiperefreshlayout.isRefreshing()) {
				swiperefreshlayout.setRefreshing(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void startLoading() {
		canLoadMore = false;
		// The full-screen loading logo appears only for the first page; later page loads show
		// nothing here.
		if (firstPage) {
			loadingView.showLoadingLogo(false);
		}
	}

	public final void initView() {
		swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setSmoothScrollbarEnabled(true);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(layoutManager);
		adapter = new PaiParticipateAdapter(this, handler, 21);
		recyclerView.setAdapter(adapter);

		initListener();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(FootView_GET_DATA_AGAIN);
		MyApplication.getBus().unregister(this);
	}

	public void onEvent(WindowState event) {
		// Inactive events are ignored; otherwise the event's high and low values go to the adapter
		// as an id and a follow state.
		if (!event.isActive()) {
			return;
		}
		int id = event.getHigh();
		int state = event.getLow();

		adapter.setFollowState(id, state);
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case FootView_GET_DATA_AGAIN :
					fetchData(PaiLikeListActivity.this);
					getAdapter(PaiLikeListActivity.this).setFooterState(5);
					break;
			}
		}
	};

	public static void onError2(PaiLikeListActivity context, int errorCode) {
		context.showError(errorCode);
	}

	public final void handleResult(PaiParticipateActivityEntity response) {
		if (this.firstPage) {
			handleFirstPage(response);
		} else {
			handleNextPage(response);
		}
	}

	public static void dispatchResult(PaiLikeListActivity context, PaiParticipateActivityEntity response) {
		context.handleResult(response);
	}

	public final void handleNextPage(PaiParticipateActivityEntity response) {
		// While page is still 1, as after a swipe refresh, the first page was fetched again, so
		// the existing items are cleared before the new ones are added.
		if (page == 1) {
			adapter.clear();
			adapter.addData(response.getData());
		} else {
			adapter.addData(response.getData());
		}
		// A null or short page of fewer than 10 items sets footer state 7 and leaves page
		// unchanged. For example, 4 items stop further loading, while 10 items move page from 2 to
		// 3.
		if (response.getData() == null || response.getData().size() < 10) {
			adapter.setFooterState(7);
		} else {
			page++;
		}
	}

	public static PaiParticipateAdapter getAdapter(PaiLikeListActivity context) {
		return context.adapter;
	}

	public static void fetchData(PaiLikeListActivity context) {
		context.getData();
	}

	public final void handleFirstPage(PaiParticipateActivityEntity response) {
		// Set before the ret check; the failure retry below restores it so the retried result is
		// handled as the first page.
		this.firstPage = false;
		// A ret of 0 counts as success; any other value is shown on the loading view as a failure
		// code.
		if (response.getRet() == 0) {
			if (response.getData() == null || response.getData().size() == 0) {
				loadingView.showEmptyDefault(false);
			} else {
				loadingView.reset();
				//第一页的数据
				dataList = response.getData();
				adapter.addData(dataList);
				// Uses the same page-size rule as handleNextPage: 10 or more items move page from
				// 1 to 2, and fewer set footer state 7.
				if (response.getData().size() >= 10) {
					page++;
				} else {
					adapter.setFooterState(7);
				}
			}
		} else {
			loadingView.showFailedCode(response.getRet());
			loadingView.setOnFailedClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					firstPage = true;
					fetchData(PaiLikeListActivity.this);
				}
			});
		}
	}

	public final void showError(int errorCode) {

		try {
			// firstPage is still true only if no response has been handled yet. In that case the
			// error covers the screen, and its retry refetches without needing to reset firstPage;
			// later failures use footer state 8.
			if (firstPage) {
				loadingView.showFailedCode(errorCode);
				loadingView.setOnFailedClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getLoadingView(PaiLikeListActivity.this).showLogoLoading();
						fetchData(PaiLikeListActivity.this);
					}
				});
			} else {
				adapter.setFooterState(8);
			}
			adapter.setFooterState(8);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static LoadingView getLoadingView(PaiLikeListActivity context) {
		return context.loadingView;
	}

	public static LinearLayoutManager getLayoutManager(PaiLikeListActivity context) {
		return context.layoutManager;
	}

	public static boolean isCanLoadMore(PaiLikeListActivity context) {
		return context.canLoadMore;
	}

	public static void onLoadBefore(PaiLikeListActivity context) {
		context.startLoading();
	}

	public static void onLoadAfter(PaiLikeListActivity context) {
		context.stopRefresh();
	}
}
