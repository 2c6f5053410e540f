/*
 * Android service that runs grouped downloads one at a time and samples the app's receive speed
 * each second. Its binder loads saved groups on creation, queues a DownloadTask per group and acts
 * as every task's listener. Each status report is posted on the event bus, and a finish is saved
 * with its time and group id through CourseDao. A pause or finish drops the task and starts the
 * next one in the queue. On mobile data without permission, the queue is cleared and a dialog is
 * shown.
 */
package com.fenvenor.yhdc.download;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.IBinder;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.bean.DownloadSortBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.ui.DialogActivity;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util2.NetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadService extends Service {

    /**
     * Static, so the flag is shared; start commands set it and destroy clears it.
     */
    private static boolean running;
    private DownloadBinder binder;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creating the binder registers it as the tasks' listener and loads saved groups, so the
        // first group may start here.
        binder = new DownloadBinder(this);
        timer = new Timer();
        // Speed is sampled at once and then every 1000 ms.
        timer.schedule(new TrafficSpeedTask(), 0, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setRunning(true);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clearing the static listener stops tasks that are still running from reporting into this
        // binder.
        DownloadTask.setListener(null);
        setRunning(false);
        super.onDestroy();
    }

    public static synchronized void setRunning(boolean running) {
        DownloadService.running = running;
    }

    public static class DownloadBinder extends Binder implements DownloadListener {

        private List<DownloadTask> taskList = Collections.synchronizedList(new ArrayList<>());

        private DownloadService service;
        private DownloadTask currentTask;

        public DownloadBinder(DownloadService service) {
            this.service = service;
            DownloadTask.setListener(this);
            loadTasks();
        }

        public void loadTasks() {
            List<List<DownloadInfo>> listList = CourseDao.findGroupedDownloads();
            for (List<DownloadInfo> list : listList) {
                addTask(list);
            }
        }

        /**
         * The group is keyed by its last record's target id, and a task already queued under that
         * id is reused. A new task queued behind a different running one is marked 4, which the
         * status helper shows as downloading. Empty or null lists are ignored.
         */
        public synchronized void addTask(List<DownloadInfo> list) {
            if (list == null) {
                return;
            }
            int size = list.size();
            if (size >= 1) {
                String targetId = list.get(size - 1).getTarg_id();
                DownloadTask task = findTask(targetId);
                if (task == null) {
                    task = new DownloadTask(list);
                    taskList.add(task);
                }
                if (hasOtherTaskRunning(targetId)) {
                    task.applyStatus(4);
                }
                startNextTask();
            }
        }

        /**
         * Matches against each task's current file and returns null when none matches.
         */
        DownloadTask findTask(String targetId) {
            for (DownloadTask task : taskList) {
                if (task.getCurrentTargetId().equals(targetId)) {
                    return task;
                }
            }
            return null;
        }

        /**
         * Status comes from the copy of a task's last record, so 5 arrives only when the whole
         * group is done. On 3 or 5 the task leaves the queue; if it was already removed,
         * remove(null) changes nothing.
         */
        @Override
        public synchronized void onDownloadInfoChanged(DownloadInfo info) {
            int status = info.getStatus();
            String targetId = info.getTarg_id();
            if (5 == status) {
                CourseDao.saveSortIfExists(new DownloadSortBean(System.currentTimeMillis(), info.group_id));
            }
            EventBusUtil.EventBus.post(new CourseEvents.DownloadInfoEvent(info));
            // This call may clear the queue, after which the branch below finds no task and starts
            // nothing.
            showDialogIfNeeded();
            if (status == 3 || status == 5) {
                DownloadTask task = findTask(targetId);
                taskList.remove(task);
                if (currentTask != null && targetId.equals(currentTask.getCurrentTargetId())) {
                    currentTask = null;
                }
                startNextTask();
            }
        }


        /**
         * Callers hold the binder lock. Tasks start in the order they were queued, head first.
         */
        private void startNextTask() {
            if (currentTask == null && taskList.size() > 0) {
                currentTask = taskList.get(0);
                currentTask.start();
            }
        }

        /**
         * The removed task's pause reports status 3, which clears currentTask in
         * onDownloadInfoChanged if that task was running.
         */
        public synchronized void removeTask(String targetId) {
            if (targetId == null) {
                return;
            }
            for (int i = 0; i < taskList.size(); i++) {
                if (targetId.equals(taskList.get(i).getCurrentTargetId())) {
                    DownloadTask task = taskList.remove(i);
                    task.pause();
                    break;
                }
            }
        }

        public synchronized void clearTasks() {
            // Removing from the end keeps the indexes still to visit valid.
            for (int i = taskList.size() - 1; i >= 0; i--) {
                DownloadTask task = taskList.remove(i);
                task.pause();
            }
            currentTask = null;
        }

        /**
         * Only cancels requests: tasks stay queued with their statuses, and clearing currentTask
         * lets the next startNextTask call start the head again.
         */
        public synchronized void pauseAll() {
            for (DownloadTask task : taskList) {
                task.cancelDownload();
            }
            currentTask = null;
        }

        public boolean hasOtherTaskRunning(String targetId) {
            return currentTask != null && !currentTask.getCurrentTargetId().equals(targetId);
        }

        /**
         * On mobile data without permission, the queue is cleared and dialog type 502 opens once.
         * The showing flag stops it from opening again.
         */
        public void showDialogIfNeeded() {
            if (isOnMobileData()) {
                clearTasks();
                if (!DialogActivity.isShowing()) {
                    DialogActivity.setShowing(true);
                    Intent intent = new Intent(service, DialogActivity.class);
                    // A service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 502);
                    service.startActivity(intent);
                }
            }
        }

        boolean isOnMobileData() {
            AppHelper appHelper = AppHelper.getInstance();
            boolean isMobileDownload = false;
            if (appHelper != null) {
                isMobileDownload = appHelper.isMobileDownloadEnabled();
            }
            // Network type 2 blocks downloads unless the user allowed mobile downloads; without an
            // AppHelper, downloads count as not allowed.
            return NetManager.getNetworkType() == 2 && !isMobileDownload;
        }
    }

    public static class TrafficSpeedTask extends TimerTask {

        /**
         * Latest speed in KB per second, public and static so it can be read without the task.
         */
        public static long speed = 0;

        private long lastBytes = 0;
        private long lastTime = 0;

        @Override
        public void run() {
            long curBytes = getRxKilobytes();
            long curTime = System.currentTimeMillis();
            // two runs in the same millisecond would otherwise divide by zero
            long divTime = curTime == lastTime ? curTime : curTime - lastTime;
            // The speed is 1000 times the KB gained, divided by the elapsed ms: 512 KB in 1000 ms
            // gives 512. On the first run, or when the clock repeats, the divisor is the whole
            // clock value, so the result is near 0.
            speed = 1000 * (curBytes - lastBytes) / divTime;
            lastTime = curTime;
            lastBytes = curBytes;
            EventBusUtil.EventBus.post(new CourseEvents.SpeedEvent(speed));
        }

        private long getRxKilobytes() {
            ApplicationInfo info = MyApplication.getAppContext().getApplicationInfo();
            // Integer division by 1024 gives whole KB, and an unsupported counter reports 0.
            return TrafficStats.getUidRxBytes(info.uid) == TrafficStats.UNSUPPORTED
                    ? 0 : (TrafficStats.getUidRxBytes(info.uid) / 1024);
        }
    }
}
