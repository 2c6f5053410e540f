/*
 * Keeps a local record of study time and playback position for one chapter of one user course, and
 * uploads all studied records to the server. The constructor loads the record, or creates and
 * saves a new one. addStudyDuration only grows an in-memory counter and stamps the last study
 * time, and saveStudyData adds that counter to the stored my_study_duration. The static
 * syncStudyData runs on RxJava's io scheduler; a static flag and a class lock make overlapping
 * calls return early. After a successful upload, the server's values are written back, the
 * uploaded time is taken off each local counter, and a course-list-updated event is posted.
 */
package com.fenvenor.yhdc.util;

import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.StudyDataBean;
import com.fenvenor.yhdc.bean.appCourseStudyBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudySyncManager {

    private final CoursesBean course;
    private final CourseChaptersBean.CourseChapterBean chapter;
    private StudyDataBean studyData;
    /**
     * Duration added since the last save.
     */
    private int unsavedDuration;
    /**
     * This flag is shared by every instance and is changed only while holding the class lock. The
     * unlocked read in subscribe is just a quick early exit.
     */
    private static boolean syncing;


    public StudySyncManager(CoursesBean course, CourseChaptersBean.CourseChapterBean chapter) {
        this.course = course;
        this.chapter = chapter;
        // Records are keyed by chapter_no together with user_course_id.
        studyData = CourseDao.findStudyData(chapter.chapter_no, course.user_course_id);
        if (studyData == null) {
            studyData = createStudyData();
            // A new record is saved at once, so it exists in storage even if no study time is ever
            // added.
            saveStudyData();
        }
    }

    StudyDataBean createStudyData() {
        StudyDataBean bean = new StudyDataBean();
        bean.chapter_no = chapter.chapter_no;
        bean.user_course_id = course.user_course_id;
        return bean;
    }

    public void addStudyDuration(int duration) {
        // The added time is held only in memory until saveStudyData runs.
        unsavedDuration = unsavedDuration + duration;
        SimpleDateFormat format = createDateFormat();
        studyData.last_study = format.format(new Date());
    }


    public static SimpleDateFormat createDateFormat() {
        // Each call gets a new instance because SimpleDateFormat is not thread-safe; the date is
        // formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 记录学习位置
     * @param lession_location 毫秒数
     */
    public void setLessonLocation(int lession_location) {
        // Milliseconds are stored as whole seconds, so the sub-second part is dropped. For
        // example, 12345 ms is stored as 12.
        studyData.lession_location = lession_location / 1000;
    }

    /**
     * 获取学习位置
     * @return 毫秒数
     */
    public int getLessonLocation(){

        // The stored seconds are cut to a whole number and then turned back to milliseconds. For
        // example, 12 gives 12000.
        return new Double(studyData.lession_location).intValue() * 1000;
    }

    public void saveStudyData() {
        // A sync may have stored the server's duration and reset the counter since this record was
        // read, so both are read back and only the duration added since the last save goes on top.
        StudyDataBean stored = CourseDao.findStudyData(chapter.chapter_no, course.user_course_id);
        if (stored != null) {
            studyData.study_duration = stored.study_duration;
            studyData.my_study_duration = stored.my_study_duration;
        }
        // Example: if the stored my_study_duration is 30 and 15 was added since the last save, 45
        // is saved.
        studyData.my_study_duration = studyData.my_study_duration + unsavedDuration;
        // Resetting the counter keeps the same time from being added again on the next save.
        unsavedDuration = 0;
        CourseDao.saveStudyData(this.studyData);

    }

    public static void syncStudyData() {
        // The Observable emits nothing and has no observer; it exists only to run the sync on an
        // io thread. Errors are caught inside, so the stream never fails.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                if (syncing) return;
                synchronized (StudySyncManager.class) {
                    try {
                        if (syncing) return;
                        syncing = true;
                        doSync();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Logger.log("同步失败！" + e.getMessage());
                    } finally {
                        // The flag is cleared on every way out, including an exception or an early
                        // return from doSync.
                        syncing = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private static void doSync() throws Throwable {
        // Without a network, the sync ends quietly and the local counters are kept for the next
        // attempt.
        if (!NetManager.isNetworkAvailable()) {
            return;
        }
        List<StudyDataBean> list = CourseDao.findStudiedData();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                // The upload carries each record's local counter in its study_duration field.
                list.get(i).study_duration = list.get(i).my_study_duration;
            }
            String json = JsonUtil.getGson().toJson(list);

            // This is a blocking call, which is acceptable here because it runs on the io
            // scheduler.
            String result = NetManager.getInstance().getHttpManager().postSync(ApiRequests.createStudyDataUploadRequest(ApiUrls.getInstance().app_course_study, json), String.class);

            Logger.log("学习同步Json", json, "返回结果：", result);
            appCourseStudyBean resultBean = JsonUtil.getGson().fromJson(result, appCourseStudyBean.class);
            // If the server returns a non-zero code or no success list, nothing changes locally,
            // so the unsent time is kept for the next sync.
            if (resultBean.return_code != 0) {
                return;
            }
            if(resultBean.success_list == null) {
                return;
            }
            for (int i = 0; i < resultBean.success_list.size(); i++) {
                // Each record is read again from storage, rather than reusing the uploaded copy,
                // so time saved after the list was read is kept.
                StudyDataBean stored = CourseDao.findStudyData(resultBean.success_list.get(i).chapter_no, resultBean.success_list.get(i).user_course_id);
                stored.study_duration = resultBean.success_list.get(i).study_duration;
                stored.lession_location = resultBean.success_list.get(i).lession_location;
                stored.last_study = resultBean.success_list.get(i).last_study;
                // The server's values replace the local ones, and the time sent is taken off the
                // local counter, so it is not uploaded twice and time added meanwhile stays.
                for (StudyDataBean sent : list) {
                    if (stored.chapter_no.equals(sent.chapter_no) && stored.user_course_id.equals(sent.user_course_id)) {
                        // Example: the counter was 40 when uploaded, and a save added 10
                        // meanwhile, so the stored value is 50; subtracting 40 leaves 10 for the
                        // next sync.
                        stored.my_study_duration = stored.my_study_duration - sent.my_study_duration;
                    }
                }
                CourseDao.saveStudyData(stored);
            }

            // The event is posted only after the server's accepted records have been written back.
            EventBusUtil.EventBus.post(new CourseEvents.CourseListUpdatedEvent());
        }
    }
}
