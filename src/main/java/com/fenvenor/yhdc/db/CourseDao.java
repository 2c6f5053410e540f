/*
 * Static data-access helpers over LitePal tables for trainings, courses, chapters, per-chapter
 * study time and download records. Most methods map to one LitePal where, find or deleteAll call
 * with their values bound as text. Download rows are selected by targ_id, group_id, type and a
 * numeric status; findDownloadInfos is the only synchronized method, and the class holds no state
 * of its own. Courses are replaced by deleting matching rows and then running a raw SQL insert,
 * and chapters by deleting a course's rows and then saving the list in one batch.
 */
package com.fenvenor.yhdc.db;

import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.DownloadSortBean;
import com.fenvenor.yhdc.bean.StudyDataBean;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CourseDao {
    public static void saveTraining(UserCreditBean.TrainingsBean trainingsBean) {
        // The row is written through the bean's own LitePal save().
        trainingsBean.save();
    }

    public static void deleteAllTrainings() {
        // Removes every training row, with no filter.
        LitePal.deleteAll(UserCreditBean.TrainingsBean.class);
    }

    /**
     * type is bound as text, for example 0 becomes "0". Results are ordered by targ_id_deputy.
     */
    public static synchronized List<DownloadInfo> findDownloadInfos(String targId, String groupId, int type) {
        return LitePal.where("type = ? and targ_id = ? and group_id = ?", type + "", targId, groupId).order("targ_id_deputy").find(DownloadInfo.class);
    }

    public static void deleteDownloadInfos(String targId, String groupId, int type) {
        // Uses the same filter as findDownloadInfos, so it removes exactly the rows that method
        // returns for the same arguments.
        LitePal.deleteAll(DownloadInfo.class, "type = ? and targ_id = ? and group_id = ?", type + "", targId, groupId);
    }

    public static void saveSortIfExists(DownloadSortBean downloadSortBean) {
        // Saves only when a row with the same course_no already exists; otherwise nothing is
        // written.
        if (LitePal.where("course_no = ?", downloadSortBean.course_no).findFirst(DownloadSortBean.class) != null) {
            downloadSortBean.save();
        }
    }

    public static List<List<DownloadInfo>> findGroupedDownloads() {
        ArrayList groups = new ArrayList();
        // Picks download rows with status 1, 2 or 4; grouping by targ_id leaves one row per
        // targ_id, ordered by targ_id, and that row's group_id is used for the inner query.
        for (DownloadInfo downloadInfo : LitePal.where("status = ? or status = ? or status = ? group by targ_id", "2", "1", "4").order("targ_id").find(DownloadInfo.class)) {
            // Each inner list holds every row sharing that targ_id and group_id, whatever its
            // status, ordered by targ_id_deputy; one query runs per group.
            groups.add(LitePal.where("targ_id = ? and group_id = ?", downloadInfo.getTarg_id(), downloadInfo.group_id).order("targ_id_deputy").find(DownloadInfo.class));
        }
        return groups;
    }

    public static void saveChapter(CourseChaptersBean.CourseChapterBean courseChapterBean) {
        courseChapterBean.save();
    }

    /**
     * type is not used.
     */
    public static void saveDownloadInfo(DownloadInfo downloadInfo, int type) {
        downloadInfo.save();
    }

    public static void replaceChapters(List<CourseChaptersBean.CourseChapterBean> list) {
        // Only the first element's course_id is cleared, so the list must hold chapters of one
        // course; an empty list throws IndexOutOfBoundsException before anything is deleted.
        LitePal.deleteAll(CourseChaptersBean.CourseChapterBean.class, "course_id = ?", list.get(0).course_id);
        LitePal.saveAll(list);
    }

    public static void saveCourse(CoursesBean coursesBean) {
        // Any earlier row for the same course_id and user_course_id is removed first, so the
        // insert below leaves one row for that pair.
        if (LitePal.where("course_id = ? and user_course_id = ?", coursesBean.course_id, coursesBean.user_course_id).findFirst(CoursesBean.class) != null) {
            LitePal.deleteAll(CoursesBean.class, "course_id = ? and user_course_id = ? ", coursesBean.course_id, coursesBean.user_course_id);
        }
        // Values are bound as text, the same way the quoted literals were stored. A null text
        // field is bound as NULL.
        LitePal.getDatabase().execSQL("insert into coursesbean(course_id, user_course_id, course_no, course_name, category_name, category_path, introduction, lecturer, duration, credit, period, status, interview, img, url, training_id, study_times, study_duration, completed, keyword, category_id, category1, category2, course_type, course_heat, isElective, is_course_test, is_course_drag) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                coursesBean.course_id, coursesBean.user_course_id, coursesBean.course_no, coursesBean.course_name,
                coursesBean.category_name, coursesBean.category_path, coursesBean.introduction, coursesBean.lecturer,
                coursesBean.duration, coursesBean.credit, coursesBean.period, coursesBean.status,
                coursesBean.interview, coursesBean.img, coursesBean.url, String.valueOf(coursesBean.training_id),
                String.valueOf(coursesBean.study_times), String.valueOf(coursesBean.study_duration), String.valueOf(coursesBean.completed), coursesBean.keyword,
                coursesBean.category_id, coursesBean.category1, coursesBean.category2, String.valueOf(coursesBean.course_type),
                coursesBean.course_heat, String.valueOf(coursesBean.isElective), String.valueOf(coursesBean.is_course_test), String.valueOf(coursesBean.is_course_drag)});
    }

    public static void saveStudyData(StudyDataBean studyDataBean) {
        studyDataBean.save();
    }

    public static StudyDataBean findStudyData(String chapterNo, String userCourseId) {
        // Returns the first matching row, or null when there is none.
        return LitePal.where("chapter_no= ? and user_course_id = ?", chapterNo, userCourseId).findFirst(StudyDataBean.class);
    }

    public static void updateStudyData(StudyDataBean studyDataBean) {
        // Same call as saveStudyData; the bean's save() writes the changed fields.
        studyDataBean.save();
    }

    public static List<StudyDataBean> findStudiedData() {
        // Only rows with some recorded study time, that is my_study_duration above 0, are
        // returned.
        return LitePal.where("my_study_duration > ?", "0").find(StudyDataBean.class);
    }

    public static List<UserCreditBean.TrainingsBean> findAllTrainings() {
        return LitePal.findAll(UserCreditBean.TrainingsBean.class);
    }

    public static int getDownloadStatus(String targId, String groupId) {
        // type is fixed at 0 here; concatenation with "" turns a null groupId into the text
        // "null". With no row the result is 0.
        DownloadInfo downloadInfo = LitePal.where("targ_id= ? and group_id = ? and type = 0 ", targId, "" + groupId).findFirst(DownloadInfo.class);
        if (downloadInfo != null) {
            return downloadInfo.status;
        }
        return 0;
    }

    public static List<CoursesBean> findCoursesByTraining(String trainingId) {
        return LitePal.where("training_id = ?", trainingId).find(CoursesBean.class);
    }

    public static List<DownloadInfo> findCompletedByGroup(String groupId) {
        // Status 5 is the only status matched.
        return LitePal.where("group_id = ? and status = 5", groupId).find(DownloadInfo.class);
    }

    public static int countChaptersByCourse(String courseId) {
        List chapters = LitePal.where("course_id = ?", courseId).find(CourseChaptersBean.CourseChapterBean.class);
        // The count is at least 1: a course with 3 chapters gives 3, one with none gives 1.
        if (chapters != null && chapters.size() > 0) {
            return chapters.size();
        }
        return 1;
    }

    public static int countCompletedByGroup(String groupId) {
        List completed = LitePal.where("group_id = ? and status = 5", groupId).find(DownloadInfo.class);
        // Like countChaptersByCourse, a group with no rows at status 5 gives 1, not 0.
        if (completed != null && completed.size() > 0) {
            return completed.size();
        }
        return 1;
    }

    public static List<CourseChaptersBean.CourseChapterBean> findChaptersByCourse(String courseId) {
        return LitePal.where("course_id = ?", courseId).find(CourseChaptersBean.CourseChapterBean.class);
    }

    public static DownloadInfo findDownloadInfo(String targId, String groupId) {
        // Unlike getDownloadStatus, any type matches and the first row found is returned, or null.
        return LitePal.where("targ_id= ? and group_id = ? ", targId, "" + groupId).findFirst(DownloadInfo.class);
    }

    public static void deleteByGroup(String groupId) {
        // Removes every download row in the group, whatever its targ_id, type or status.
        LitePal.deleteAll(DownloadInfo.class, "group_id = ?", groupId);
    }

    public static void deleteByGroupAndTarg(String groupId, String targId) {
        LitePal.deleteAll(DownloadInfo.class, "group_id = ? and targ_id = ? ", groupId, targId);
    }

    public static int getStudyDuration(String userCourseId, String chapterNo) {
        // Returns 0 when no study row exists for this course and chapter.
        StudyDataBean studyDataBean = LitePal.where("user_course_id = ? and chapter_no = ? ", userCourseId, chapterNo).findFirst(StudyDataBean.class);
        if (studyDataBean != null) {
            return studyDataBean.study_duration;
        }
        return 0;
    }

    public static CourseChaptersBean.CourseChapterBean findChapter(String courseId, String chapterId) {
        // Returns null when the chapter is not stored for this course.
        return LitePal.where("course_id = ? and chapter_id = ?", courseId, chapterId).findFirst(CourseChaptersBean.CourseChapterBean.class);
    }
}
