/*
 * Shows news items in a vertical RecyclerView with swipe-to-refresh, and a placeholder text when
 * there are none. Two view model LiveData streams drive the screen. The news list goes to
 * updateUI, which either submits the list to the adapter or starts a refresh when it is empty. The
 * update status ends the refresh spinner once a status other than LOADING arrives. Tapping an item
 * opens its URL in another app, and sharing sends it through a chooser. A screen-view event is
 * tracked on every resume.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.NewsModel;
import com.elrodex.presentation.adapter.NewsAdapter;
import com.elrodex.presentation.listener.NewsClickListener;
import com.elrodex.presentation.listener.RefreshListener;
import com.elrodex.view.model.NewsViewModel;

import java.util.List;

public class NewsFragment extends BaseFragment implements NewsClickListener, RefreshListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * MIME type of the share intent, so receiving apps treat the URL as plain text.
     */
    private static final String CONTENT_TYPE = "text/plain";

    private RecyclerView newsList;
    private NewsAdapter adapter;
    private TextView placeHolder;
    private SwipeRefreshLayout refreshLayout;

    private NewsViewModel viewModel;

    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped while detached, since tracking needs the activity.
        if (getActivity() != null) {
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.NEWS);
        }
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.fragment_news_screen_title);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.fragment_news_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        placeHolder = view.findViewById(R.id.fragment_news_place_holder);
        newsList = view.findViewById(R.id.fragment_news_news_list);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        newsList.setLayoutManager(layoutManager);

        adapter = new NewsAdapter(this);
        newsList.setAdapter(adapter);
    }

    @Override
    public void onNewsClick(@NonNull String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (getContext() != null && intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onShareClick(@NonNull String url) {
        // Shares the URL as plain text through a chooser, so the user picks the target each
        // time.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(CONTENT_TYPE);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, getString(R.string.fragment_news_share_dialog_title)));
    }

    @Override
    public void onRefresh() {
        if (viewModel.isOnline()) {
            onRefreshStarted();
            updateNews();

        } else {
            onRefreshEnded();
        }
    }

    @Override
    public void onRefreshStarted() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefreshEnded() {
        refreshLayout.setRefreshing(false);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(NewsViewModel.class);
        viewModel.getUpdateStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer updateStatus) {
                // Null and LOADING are ignored; any other status value stops the spinner.
                if (updateStatus == null || ResponseStatus.LOADING == updateStatus) return;

                onRefreshEnded();
            }
        });
        viewModel.getNews().observe(this, new Observer<List<NewsModel>>() {
            @Override
            public void onChanged(@Nullable List<NewsModel> news) {
                updateUI(news);
            }
        });
    }

    private void updateNews() {
        viewModel.updateNews();
    }

    /**
     * Null and empty lists are treated alike: the placeholder is shown and onRefresh runs, so an
     * empty result starts another update when online and only stops the spinner when offline.
     */
    private void updateUI(@Nullable List<NewsModel> news) {
        final boolean isAbsent = news == null || news.isEmpty();

        newsList.setVisibility(isAbsent ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(isAbsent ? View.VISIBLE : View.GONE);

        if (isAbsent) {
            onRefresh();
        } else {
            adapter.submitList(news);
        }
    }
}
