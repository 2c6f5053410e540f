/*
 * Downloads one group of files in order, one request at a time, keeping the index of the file in
 * progress. Request callbacks turn each event into a status, and applyStatus spreads it over the
 * list on one background thread. It saves the records through CourseDao, sums each file's share of
 * progress and, after a finish, starts the next file. The total goes to the static listener as a
 * copy of the last file's record. A lock keeps starting, cancelling and the status walk from
 * overlapping.
 */
package com.fenvenor.yhdc.download;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.FileUtils;

/**
 * 每一组课程的下载子任务
 */

public class DownloadTask {

    /**
     * Shared by all tasks; while it is null, progress reports are dropped.
     */
    private static DownloadListener listener;

    /**
     * A copy of the list, though its records are the caller's own objects.
     */
    private List<DownloadInfo> infos = new ArrayList<>();
    private Callback.Cancelable cancelable;
    private int currentIndex = -1;
    /**
     * Guards the status walk, start and cancel against each other.
     */
    private Lock lock = new ReentrantLock();

    /**
     * With three records whose first file exists, the first is marked 5 at its full share and
     * currentIndex becomes 1. If every file exists, the last record becomes current and the whole
     * group is marked done.
     */
    public DownloadTask(List<DownloadInfo> infos) {
        this.infos.addAll(infos);
        int size = this.infos.size();
        for (int i = 0; i < size; i++) {
            DownloadInfo info = this.infos.get(i);
            info.setTarg_id_deputy(info.getTarg_id() + "_" + i);
            File file = new File(info.getFile_path());
            if (file.exists()) {
                info.setProgress(info.getPercentage());
                info.setStatus(5);
            }
            if (currentIndex == -1 && info.getStatus() != 5) {
                currentIndex = i;
            }
        }
        if (currentIndex == -1) {
            currentIndex = size - 1;
            applyStatus(5);
        }
    }

    /**
     * Moves past the finished file when asked; beyond the last index nothing starts.
     */
    private synchronized void advanceAndStart(boolean isForward) {
        if (isForward) {
            currentIndex++;
        }
        if (currentIndex < infos.size()) {
            cancelable = startDownload(infos.get(currentIndex));
        }
    }

    private Callback.Cancelable startDownload(DownloadInfo info) {
        DownloadTaskCallback callback = new DownloadTaskCallback(this);
        RequestParams params = new RequestParams(info.getDownload_url());
        params.setAutoResume(true);
        params.setSaveFilePath(info.getFile_path());
        // The request is stored on its callback so stale events can be recognised. A callback that
        // fires before this assignment sees null and is treated as live.
        return callback.request = x.http().get(params, callback);

    }

    /**
     * Runs on one background thread, so statuses are saved in the order they are applied. Sets
     * the current info and every later one to status, and forces earlier infos to done at their
     * full share. The total sums every info's progress.
     */
    public void applyStatus(int status) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // The lock is held through the walk and the saves, then released before reporting.
                lock.lock();
                // A finished file stays finished: a pause or a queued mark that comes after its
                // finish changes nothing.
                if (status != 5 && infos.get(currentIndex).getStatus() == 5) {
                    lock.unlock();
                    return;
                }
                infos.get(currentIndex).setStatus(status);
                int size = infos.size();
                int totalProgress = 0;
                for (int i = 0; i < size; i++) {
                    DownloadInfo info = infos.get(i);
                    // Status 5 at index 1 of 3 leaves record 1 done, marks record 2 as 2 and
                    // forces record 0 to done. A pause at index 1 marks records 1 and 2 as 3.
                    if (i >= currentIndex) {
                        if (status == 5) {
                            if (i != currentIndex) {
                                info.setStatus(2);
                            }
                        } else {
                            info.setStatus(status);
                        }
                    } else {
                        info.setProgress(info.getPercentage());
                        info.setStatus(5);
                    }
                    totalProgress += info.getProgress();
                    CourseDao.saveDownloadInfo(info, info.type);
                }
                lock.unlock();
                notifyProgress(totalProgress);
                // After a finish that is not the last file, the next file starts from this same
                // thread.
                if (status == 5) {
                    if (size != currentIndex + 1) {
                        advanceAndStart(true);
                    }
                }
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    /**
     * Works like applyStatus but without the finished-file guard, and the current record is
     * neither saved nor counted; later records change only on status 5. A pause at index 1 of 3,
     * with record 0 done at 50, reports 50.
     */
    public void applyStatusFromCurrent(int status) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                lock.lock();
                infos.get(currentIndex).setStatus(status);
                int size = infos.size();
                int totalProgress = 0;
                for (int i = 0; i < size; i++) {
                    DownloadInfo info = infos.get(i);
                    if (i >= currentIndex) {
                        if (status == 5) {
                            if (i != currentIndex) {
                                info.setStatus(2);
                                totalProgress += info.getProgress();
                                CourseDao.saveDownloadInfo(info, info.type);
                            }
                        }
                    } else {
                        info.setProgress(info.getPercentage());
                        info.setStatus(5);
                        totalProgress += info.getProgress();
                        CourseDao.saveDownloadInfo(info, info.type);
                    }
                }
                lock.unlock();
                notifyProgress(totalProgress);
                if (status == 5) {
                    if (size != currentIndex + 1) {
                        advanceAndStart(true);
                    }
                }
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    void notifyProgress(int progress) {
        if (listener != null) {
            // A copy of the last record carries the group's ids and its status, so the listener
            // sees 5 only once the last file is done. The records themselves keep their own
            // progress.
            DownloadInfo info = infos.get(infos.size() - 1).clone();
            info.setProgress(progress);
            listener.onDownloadInfoChanged(info);
        }
    }


    public void start() {
        // If the lock is busy, the start is skipped, not queued; otherwise the file at
        // currentIndex is requested without advancing.
        if (lock.tryLock()) {
            advanceAndStart(false);
            lock.unlock();
        }
    }

    public void pause() {
        // Cancelling first keeps the old request from reporting after status 3 is set.
        cancelDownload();
        applyStatus(3);
    }

    public void cancelDownload() {
        // Waits for a start or status walk in progress before cancelling the stored request.
        lock.lock();
        if (cancelable != null) {
            cancelable.cancel();
        }
        lock.unlock();
    }

    public String getCurrentTargetId() {
        return infos.get(currentIndex).getTarg_id();
    }

    public static void setListener(DownloadListener newListener) {
        listener = newListener;
    }

    /**
     * Static, so each callback holds its task explicitly; a new one is made for each request.
     */
    private static class DownloadTaskCallback implements Callback.ProgressCallback<File> {

        private DownloadTask task;
        /**
         * The request this callback belongs to. Once it is cancelled, the progress that it had
         * already posted reports nothing, so the pause's status 3 stays the last one saved.
         */
        private Callback.Cancelable request;

        public DownloadTaskCallback(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void onWaiting() {
            if (request != null && request.isCancelled()) {
                return;
            }
            task.applyStatus(2);
        }

        @Override
        public void onStarted() {
            // Posts a state event without changing any status; onFinished does the same.
            EventBusUtil.EventBus.post(new CourseEvents.DownloadStateEvent());
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (request != null && request.isCancelled()) {
                return;
            }
            DownloadInfo info = task.infos.get(task.currentIndex);
            info.max_size = total;
            info.cur_size = current;
            // Progress is scaled to this info's share. With percentage 100, 30 of 60 MB gives 50.
            // Only onSuccess reports the finish (5), once per file.
            info.setProgress((int) (info.getPercentage() * current / total));
            task.applyStatus(2);
        }

        @Override
        public void onSuccess(File result) {
            // Not checked for cancellation: a finish always marks the file done and may start the
            // next one.
            DownloadInfo info = task.infos.get(task.currentIndex);
            info.setProgress(info.getPercentage());
            task.applyStatus(5);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            DownloadInfo info = task.infos.get(task.currentIndex);
            // Type 0 pauses with status 3, which makes the binder drop the task. Type 1 deletes
            // the file and its stored records, posts the record, then sets 3 from the current one.
            // Other types are ignored.
            if (info.getType() == 0) {
                task.applyStatus(3);
            } else if (info.getType() == 1) {
                FileUtils.deleteFile(new File(info.file_path));
                CourseDao.deleteDownloadInfos(info.getTarg_id(), info.group_id, info.getType());
                EventBusUtil.EventBus.post(new CourseEvents.DownloadInfoEvent(info));
                task.applyStatusFromCurrent(3);
            }

        }

        @Override
        public void onFinished() {
            EventBusUtil.EventBus.post(new CourseEvents.DownloadStateEvent());
        }

        /**
         * Cancelling changes nothing here: pause sets its own status, and pauseAll leaves statuses
         * as they were.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }
    }
}
