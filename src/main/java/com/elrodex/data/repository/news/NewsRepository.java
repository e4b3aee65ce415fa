/*
 * Keeps the local news table in step with the server and serves it as LiveData models.
 * getLastUpdate checks the server value for the "news" key against the one kept in settings and
 * calls updateAllNews only when the server's value is strictly greater. The download is mapped to
 * DTOs and handed to one shared observer, which writes the table and the new value through
 * runInBackground. Every stage reports into one status LiveData.
 */
package com.elrodex.data.repository.news;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.local.news.NewsLocalAPI;
import com.elrodex.data.net.news.NewsNetAPI;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.update.LastUpdateRepository;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.dto.NewsDTO;
import com.elrodex.entity.entry.NewsEntry;
import com.elrodex.entity.mapper.dto.NewsDTOMapper;
import com.elrodex.entity.mapper.model.NewsModelMapper;
import com.elrodex.entity.model.NewsModel;
import com.elrodex.util.LiveDataUtil;

import java.util.List;
import java.util.Map;

public class NewsRepository extends LastUpdateRepository implements NewsDataSource {
    @NonNull
    private final NewsLocalAPI newsLocalAPI;
    @NonNull
    private final NewsNetAPI newsNetAPI;
    @NonNull
    private final SettingsDataSource settingsRepository;
    /**
     * The status stream is shared by the check, the download and the write. Only the background
     * write uses postValue, because setValue needs the main thread.
     */
    @NonNull
    private final MutableLiveData<Integer> updateStatusLiveData = new MutableLiveData<>();

    public NewsRepository(@NonNull ThreadExecutor threadExecutor,
                          @NonNull NewsLocalAPI newsLocalAPI,
                          @NonNull NewsNetAPI newsNetAPI,
                          @NonNull SettingsDataSource settingsRepository) {
        super(threadExecutor);
        this.newsLocalAPI = newsLocalAPI;
        this.newsNetAPI = newsNetAPI;
        this.settingsRepository = settingsRepository;
    }

    @Override
    public void getLastUpdate() {
        getLastUpdate(newsNetAPI, new OnUpdateListener() {
            @Override
            public void onLoading(int status) {
                updateStatusLiveData.setValue(status);
            }

            @Override
            public void onFinished(@NonNull Map<String, Long> lastUpdate) {
                // A missing key counts as 0. The strict < means equal values do not refresh:
                // stored 0 with server 0, or with a missing key, just reports DONE, while stored
                // 1500 with server 1600 reloads.
                long lastUpdateFromServer = lastUpdate.containsKey("news") ? lastUpdate.get("news") : 0;
                long lastTableUpdate = settingsRepository.getLastTableUpdate("news");
                if (lastTableUpdate < lastUpdateFromServer) {
                    updateAllNews();
                } else {
                    updateStatusLiveData.setValue(ResponseStatus.DONE);
                }
            }
        }, "news");
    }

    @NonNull
    @Override
    public LiveData<List<NewsModel>> getAllNews() {
        // One mapper is made per call and reused for every emission of the local query. The
        // mapping runs on the main thread, and only while the result is observed.
        final NewsModelMapper mapper = new NewsModelMapper();
        return Transformations.map(newsLocalAPI.findAll(), new Function<List<NewsDTO>, List<NewsModel>>() {
            @Override
            public List<NewsModel> apply(@NonNull List<NewsDTO> input) {
                return mapper.map(input);
            }
        });
    }

    @NonNull
    @Override
    public LiveData<Integer> getUpdateStatus() {
        return updateStatusLiveData;
    }

    @Override
    public void updateAllNews() {
        final NewsDTOMapper mapper = new NewsDTOMapper();
        // Each call makes a new request but shares newsObserver and updateStatusLiveData with
        // earlier calls.
        final LiveData<Response<List<NewsEntry>>> request = newsNetAPI.getNews();
        final LiveData<List<NewsDTO>> netResponse = Transformations.map(request, new Function<Response<List<NewsEntry>>, List<NewsDTO>>() {
            @Override
            public List<NewsDTO> apply(@NonNull Response<List<NewsEntry>> input) {
                // Non-DONE responses pass their status on and become null, which newsObserver
                // skips.
                if (input.status == ResponseStatus.DONE) {
                    return mapper.map(input.data);
                } else {
                    updateStatusLiveData.setValue(input.status);
                    return null;
                }
            }
        });
        // netResponse only pulls from request while it is observed, so this call is what makes the
        // mapping and newsObserver run.
        LiveDataUtil.observeUntilDone(request, netResponse, newsObserver);
    }

    @NonNull
    private final Observer<List<NewsDTO>> newsObserver = new Observer<List<NewsDTO>>() {
        @Override
        public void onChanged(@Nullable final List<NewsDTO> news) {
            // Null or empty results skip the write; an empty one still ends the request with
            // status 1.
            if (news != null && !news.isEmpty()) {
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // The table is written first, then the timestamp. If updateAll throws, the
                        // old stored value remains and the next check can refresh again.
                        newsLocalAPI.updateAll(news);
                        // Takes the server value from the inherited lastUpdate map. The "news" key
                        // must be there, because the Long is unboxed into a long.
                        settingsRepository.setLastTableUpdate("news", lastUpdate.get("news"));
                        updateStatusLiveData.postValue(ResponseStatus.DONE);
                    }
                });
            } else if (news != null) {
                updateStatusLiveData.setValue(ResponseStatus.DONE);
            }
        }
    };
}
