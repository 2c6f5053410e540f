/*
 * Describes one chapter video as a type 0 download, with the chapter id as target and the course
 * id as group. buildInfos makes a single record, chosen by the default clarity when three URLs
 * exist, and saves the chapter together with its course.
 */
package com.fenvenor.yhdc.download;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ChapterDownloadSource extends BaseDownloadSource {

    private CourseChaptersBean.CourseChapterBean chapter;
    private CoursesBean course;

    public ChapterDownloadSource( CoursesBean course,CourseChaptersBean.CourseChapterBean chapter) {
        this.chapter = chapter;
        this.course = course;
    }

    @Override
    public String getTargetId() {
        return chapter.chapter_id;
    }

    @Override
    public String getParentId() {
        return "" + chapter.course_id;
    }

    @Override
    public String getFilePath() {
        // Each chapter gets its own folder under the course's download directory, ending with a
        // slash so a file name can be appended.
        return MyApplication.getDownloadDir(course.course_no).getAbsolutePath()
                + "/" + getTargetId() + "/";
    }

    @Override
    public int getDownloadType() {
        // Type 0 decides how DownloadTask handles a failed request: it pauses with status 3
        // instead of deleting.
        return 0;
    }

    @Override
    public List<DownloadInfo> buildInfos() {
        List<DownloadInfo> infos = new ArrayList<>();
        // clarityArr must hold at least one URL. With all three, the default clarity picks the
        // file name and URL. Otherwise the first URL and <chapter_id>.mp4 are used.
        Integer clarityCount = chapter.clarityArr.size();
        String fileName = chapter.chapter_id + ".mp4";
        String downloadUrl = chapter.clarityArr.get(0);
        // With three URLs and default clarity 3 for course C1, the file is C1_H.mp4 and the URL is
        // the third entry; clarity 2 gives C1.mp4 and the second URL.
        if (clarityCount == 3) {
            Integer defaultClarity = AppHelper.getInstance().getDefaultClarity();
            fileName = getVideoPath(course.course_no, defaultClarity);
            downloadUrl = getClarityUrl(chapter, defaultClarity);
        }
        // Percentage 100 gives this single file the group's full progress share.
        infos.add(createInfo(fileName, downloadUrl, 100));
        chapter.courseBean = course;
        // The chapter is saved linked to its course before the records are returned.
        CourseDao.saveChapter(chapter);
        return infos;
    }

    /**
     * Builds one record under this chapter's folder, with the course and chapter names as JSON
     * extras and the course id as group. The percentage is clamped to 0 through 100, so -5 becomes
     * 0.
     */
    DownloadInfo createInfo(String fileName, String downUrl, int percentage) {
        String targetId = getTargetId();
        DownloadInfo info = new DownloadInfo();
        info.setType(getDownloadType());
        info.setFile_path(getFilePath() + fileName);
        info.setDownload_url(downUrl);
        info.setTarg_id(targetId);
        DownloadExtra extra = new DownloadExtra();
        extra.courseName = course.course_name;
        extra.chapterName = chapter.chapter_name;
        info.objectJson = JsonUtil.getGson().toJson(extra);
        info.group_id = getParentId();
        if (percentage < 0) {
            percentage = 0;
        } else if (percentage > 100) {
            percentage = 100;
        }
        info.setPercentage(percentage);
        return info;
    }

    /**
     * Clarity 1 adds _L, clarity 3 adds _H, and any other value keeps the plain course number.
     */
    private String getVideoPath(String courseNo, int type) {
        String fileName = courseNo + ".mp4";
        switch (type) {
            case 1:
                fileName = courseNo + "_L.mp4";
                break;
            case 3:
                fileName = courseNo + "_H.mp4";
                break;
        }
        return fileName;
    }

    /**
     * Clarity 1, 2 and 3 pick entries 0, 1 and 2; any other value falls back to entry 0.
     */
    private String getClarityUrl(CourseChaptersBean.CourseChapterBean bean, int type) {
        String courseUrl = bean.clarityArr.get(0);
        switch (type) {
            case 1:
                courseUrl = bean.clarityArr.get(0);
                break;
            case 2:
                courseUrl = bean.clarityArr.get(1);
                break;
            case 3:
                courseUrl = bean.clarityArr.get(2);
                break;
        }
        return courseUrl;
    }


    /**
     * Only these two names are written into the record's JSON extras.
     */
    public class DownloadExtra {
        public String courseName;
        public String chapterName;
    }

}
