/*
 * Groups the payload classes posted on the shared bus. Subscribers choose an event by its class,
 * so each nested class is a separate channel and the field-less ones are bare signals. Every
 * subscriber of a class receives the same posted instance, so a change one makes to a mutable
 * field is seen by those after it.
 */
package com.fenvenor.yhdc.util.event;

import com.fenvenor.yhdc.bean.CardBean;
import com.fenvenor.yhdc.bean.CcjsBean;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.GoodsListBean;
import com.fenvenor.yhdc.bean.OrderBean;
import com.fenvenor.yhdc.bean.TrainingCoursesBean;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.download.DownloadInfo;

import java.util.List;

/**
 * The events posted on EventBusUtil's bus.
 */
public class CourseEvents {

    /** A chapter is picked: play it now or only select it. */
    public static class ChapterPlayEvent {
        /**
         * position is an index that the poster and the subscriber must count over the same chapter
         * list.
         */
        public final int position;
        public final boolean autoPlay;

        public ChapterPlayEvent(int position, boolean autoPlay) {
            this.position = position;
            this.autoPlay = autoPlay;
        }
    }

    /**
     * course is fixed at construction, while chapters is not set by the constructor and stays null
     * until assigned.
     */
    public static class CourseDetailEvent {
        public final CoursesBean course;
        /**
         * This field is not final, so subscribers must allow it to be null or changed after the
         * post.
         */
        public List<CourseChaptersBean.CourseChapterBean> chapters;

        public CourseDetailEvent(CoursesBean course) {
            this.course = course;
        }
    }

    /**
     * Carries the chapter list alone, without the course it belongs to.
     */
    public static class CourseChaptersEvent {
        public final List<CourseChaptersBean.CourseChapterBean> chapters;

        public CourseChaptersEvent(List<CourseChaptersBean.CourseChapterBean> chapters) {
            this.chapters = chapters;
        }
    }

    /**
     * Carries one textbook entry of a chapter.
     */
    public static class TextbookEvent {
        public final CourseChaptersBean.CourseChapterBean.TextbookUrlsBean textbook;

        public TextbookEvent(CourseChaptersBean.CourseChapterBean.TextbookUrlsBean textbook) {
            this.textbook = textbook;
        }
    }

    /** The face was collected and uploaded. */
    public static class FaceCollectedEvent {
    }

    /**
     * Carries the chapter whose download was tapped.
     */
    public static class ChapterDownloadClickEvent {
        public final CourseChaptersBean.CourseChapterBean chapter;

        public ChapterDownloadClickEvent(CourseChaptersBean.CourseChapterBean chapter) {
            this.chapter = chapter;
        }
    }

    /**
     * A bare signal with no payload; anything it concerns must be read by the subscriber itself.
     */
    public static class DownloadStateEvent {
    }

    /**
     * All subscribers share this DownloadInfo instance. DownloadInfo.clone gives a detached copy
     * where one needs to change it.
     */
    public static class DownloadInfoEvent {
        public final DownloadInfo downloadInfo;

        public DownloadInfoEvent(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }
    }

    /**
     * speed is a raw long with no unit attached, so the poster and the subscriber must agree on
     * what it counts.
     */
    public static class SpeedEvent {
        public final long speed;

        public SpeedEvent(long speed) {
            this.speed = speed;
        }
    }

    public static class CourseListUpdatedEvent {
    }

    /**
     * position is the row of bean in the poster's list.
     */
    public static class CategoryClickEvent {
        public final CcjsBean bean;
        public final int position;

        public CategoryClickEvent(CcjsBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }
    }

    /**
     * Carries the training course that was picked.
     */
    public static class CourseSelectedEvent {
        public final TrainingCoursesBean course;

        public CourseSelectedEvent(TrainingCoursesBean course) {
            this.course = course;
        }
    }

    /** Downloaded chapters changed. */
    public static class AreaDataEvent {
    }

    /** A city or county tapped in the area tree. */
    public static class AreaPickedEvent {
        /**
         * AreaPostEvent carries the same pair on, with name as its areaName.
         */
        public final String name;
        public final String hostName;

        public AreaPickedEvent(String name, String hostName) {
            this.name = name;
            this.hostName = hostName;
        }
    }

    /** The area picked, handed on to the screens that show it. */
    public static class AreaPostEvent {
        public final String areaName;
        public final String hostName;

        public AreaPostEvent(String areaName, String hostName) {
            this.areaName = areaName;
            this.hostName = hostName;
        }
    }

    /**
     * Carries the training tapped on a card.
     */
    public static class CardTrainingClickEvent {
        public final CardBean.TrainingsBean training;

        public CardTrainingClickEvent(CardBean.TrainingsBean training) {
            this.training = training;
        }
    }

    public static class CardGoodsEditEvent {
    }

    public static class GoodClickEvent {
        public final GoodsListBean.GoodsBean goods;

        public GoodClickEvent(GoodsListBean.GoodsBean goods) {
            this.goods = goods;
        }
    }

    /**
     * credit is a String, so a subscriber has to parse it before any arithmetic.
     */
    public static class CreditChangeEvent {
        public final GoodsListBean.GoodsBean goods;
        public final String credit;

        public CreditChangeEvent(GoodsListBean.GoodsBean goods, String credit) {
            this.goods = goods;
            this.credit = credit;
        }
    }

    /**
     * Carries the order to cancel, with the OrxdersBean type as it is named.
     */
    public static class CancelOrderEvent {
        public final OrderBean.OrxdersBean order;

        public CancelOrderEvent(OrderBean.OrxdersBean order) {
            this.order = order;
        }
    }

    /**
     * The category is passed as a plain String.
     */
    public static class CourseCategoryEvent {
        public final String category;

        public CourseCategoryEvent(String category) {
            this.category = category;
        }
    }

    /** The home grid's "contact us". */
    public static class ItemActionEvent {
    }

    /** The home grid's "coming soon". */
    public static class ItemRefreshEvent {
    }

    /**
     * Carries the training whose certificate is asked for.
     */
    public static class TrainingCertificateEvent {
        public final UserCreditBean.TrainingsBean training;

        public TrainingCertificateEvent(UserCreditBean.TrainingsBean training) {
            this.training = training;
        }
    }
}
