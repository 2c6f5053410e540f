/*
 * Drives one download target. It loads the stored rows for the source's target id, parent id and
 * type, and folds them into a single current info. It then turns status codes into add, remove or
 * delete actions on the shared download service. refresh() and resume() both run loadInfos(),
 * which reports status 0 first, reads the database on an io thread, then returns to the main
 * thread. currentInfo and currentStatus are shared by the stream callbacks, handleStatus() and the
 * event subscriber.
 */
package com.fenvenor.yhdc.download;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.FileUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载控制器
 *
 */
public class DownloadController {

    /**
     * Supplies the ids, type and file path for every query and delete, plus the fallback list used
     * when nothing is stored.
     */
    private final DownloadSource source;

    /**
     * Rows last read by loadInfos(), or the source's list once resolveCurrentInfo() falls back to
     * it; passed whole to addTask.
     */
    private List<DownloadInfo> downloadInfos;

    private int currentStatus;
    /**
     * Built from the last stored row, with its progress replaced by the sum over all rows; null
     * until a load finds rows.
     */
    private DownloadInfo currentInfo;

    private DownloadStatusListener statusListener;

    public DownloadController(DownloadSource source, DownloadStatusListener statusListener) {
        this.source = source;
        this.statusListener = statusListener;
        // Registering here lets onEventRefreshUi receive DownloadInfoEvents for as long as the
        // controller exists.
        EventBusUtil.register(this);
    }

    public void refresh() {
        // Only loads that found rows get past the filter; with no rows the chain stops after
        // loadInfos() has already reported status 0.
        loadInfos()
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean o) {
                        return o;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean o) {
                        if (currentInfo != null) {
                            setCurrentStatus(currentInfo.getStatus());
                            notifyListener(currentInfo.getStatus());
                        }
                        return o;
                    }
                }).subscribe();
    }

    /**
     * No subscribeOn is set, so the first map runs on the subscribing thread before the switch to
     * io.
     */
    Observable<Boolean> loadInfos() {
        return Observable.just(0)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) {
                        setCurrentStatus(0);
                        // With status 0, notifyListener calls only onRefresh and not
                        // onInfoChanged.
                        notifyListener(0);
                        return integer;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) {
                        currentInfo = null;
                        downloadInfos = CourseDao.findDownloadInfos(getTargetId(), source.getParentId(), source.getDownloadType());
                        int size = downloadInfos.size();
                        int progress = 0;
                        DownloadInfo info = null;
                        for (int i = 0; i < size; i++) {
                            info = downloadInfos.get(i);
                            progress += info.getProgress();
                        }
                        // Example: two rows with progress 30 and 50 give a clone of the second row
                        // carrying progress 80.
                        if (info != null) {
                            currentInfo = info.clone();
                            currentInfo.setProgress(progress);
                        }
                        // False when the query returned no rows, since info then stays null.
                        return currentInfo != null;
                    }
                });
    }


    public void notifyCurrentStatus() {
        handleStatus(currentStatus);
    }

    /**
     * 处理各种状态
     */
    private synchronized void handleStatus(int downloadStatus) {
        if (statusListener != null) {
            // A true answer means the listener takes over this status, so the controller does
            // nothing.
            boolean shouldHandle = statusListener.shouldHandle(downloadStatus);
            if (shouldHandle) {
                return;
            }
        }
        switch (downloadStatus) {
            case 0:
            case 3:
                // Keeps an already loaded aggregate; otherwise takes the first of the source's
                // infos.
                currentInfo = resolveCurrentInfo();
                if (downloadInfos != null) {
                    getDownloadService().addTask(downloadInfos);
                }
                break;
            case 1:
            case 2:
            case 4:
                // Removal and deletion happen only when the current info's type is 0.
                if (currentInfo.getType() == 0) {
                    getDownloadService().removeTask(getTargetId());
                    deleteDownload();
                }
                break;
            case 5:
                deleteDownload();
                break;

        }
    }

    public void deleteDownload() {
        FileUtils.deleteFile(new File(source.getFilePath()));
        CourseDao.deleteDownloadInfos(source.getTargetId(), source.getParentId(), source.getDownloadType());
        // Posting lets every subscriber see the change before refresh() reloads from the database;
        // that includes this controller when the ids match.
        EventBusUtil.EventBus.post(new CourseEvents.DownloadInfoEvent(currentInfo));
        refresh();
    }

    void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * 当前状态改变回调回去
     */
    void notifyListener(int downloadStatus) {
        if (statusListener != null) {
            statusListener.onRefresh();
        }
        // onInfoChanged is called only for a non-zero status.
        if (downloadStatus != 0
                && statusListener != null) {
            statusListener.onInfoChanged(currentInfo);
        }
    }

    /**
     * 获取当前的下载信息
     */
    DownloadInfo resolveCurrentInfo() {
        if (currentInfo != null) {
            return currentInfo;
        }
        downloadInfos = source.getDownloadInfos();
        // Requires the source to return at least one info.
        return downloadInfos.get(0);
    }

    DownloadService.DownloadBinder getDownloadService() {
        return MyApplication.getDownloadService();
    }

    public void resume() {
        loadInfos()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean have) {
                        // With rows, only a stored status of 3 is acted on, by dispatching status
                        // 0. Without rows, the 0 set by loadInfos() is dispatched, which adds a
                        // task from the source's infos unless the listener takes it over.
                        if (have) {
                            int status = currentInfo.getStatus();
                            if (status == 3) {
                                handleStatus(0);
                            }

                        } else {
                            notifyCurrentStatus();
                        }
                        return have;
                    }
                }).subscribe();
    }

    public void cancel() {
        // Stops the service task for this target but leaves files and stored rows in place.
        getDownloadService()
                .removeTask(getTargetId());
    }

    public String getTargetId() {
        return source.getTargetId();
    }

    /**
     * Priority 100 delivers this before lower-priority subscribers; synchronized shares the lock
     * with handleStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public synchronized void onEventRefreshUi(CourseEvents.DownloadInfoEvent event) {
        // Events for other targets are ignored; a matching event becomes the new current info and
        // status.
        if (event.downloadInfo.getTarg_id().equals(getTargetId())) {
            this.currentInfo = event.downloadInfo;
            this.setCurrentStatus(currentInfo.getStatus());
            this.notifyListener(currentInfo.getStatus());
        }
    }
}
