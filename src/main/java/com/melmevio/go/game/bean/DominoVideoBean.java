/*
 * Holds a reply whose data lists video records, each with thirty-one fields covering ids,
 * category, counters, status strings, links, timestamps and flags. Every field has a plain getter
 * and setter with no logic, so values stay exactly as a converter fills them. Fields the sample
 * showed as null are typed Object. What they contain once a real value is sent depends on the
 * converter, so callers must check the runtime type before using them.
 */
package com.melmevio.go.game.bean;

import java.util.List;

public class DominoVideoBean {

    /**
     * code : 200
     * data : {"videoList":[{"cate_id":4,"cate_name":"我的视频","censor_status":"pass","comment_count":0,"cover_url":"https://vod.example/3cbed41ae1fc4662b1d54723a5df78b2/be1ad658d832404289d7788a87ddc2fe.jpg","created_at":"2019-04-18 16:27:44","deleted_at":"","description":"","duration":null,"id":4,"is_competition":0,"is_recommend":0,"job_id":"","love_count":1,"narrow_transcode_status":"","read_count":3,"report_count":0,"share_url":null,"size":4460047,"snapshot_status":null,"status":"success","tags":"","title":"这人不要脸的","transcode_status":null,"type":"NORMAL","updated_at":"2019-04-18 16:27:44","user_id":"5cb79753b297e","uuid":"9b38e10b-c718-446f-87ba-8564f2c63bc5","video_id":"dbed8ce400ed4d51a7dc7274a54f72ad","video_type":0,"video_url":"https://vod.example/3cbed41ae1fc4662b1d54723a5df78b2/2959472d7a4e4183934c4ad5d64934f0-0611d85bc0ae033fe6cb9b5d553e8781-sd.mp4"}]}
     * tips : 获取成功
     */

    private int code;
    /**
     * Null until set; the video list is reached through it.
     */
    private DataBean data;
    private String tips;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public static class DataBean {
        /**
         * Stays null if never set; the sample holds one entry.
         */
        private List<VideoListBean> videoList;

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoListBean> videoList) {
            this.videoList = videoList;
        }

        /**
         * One video record; field names follow the sample's keys.
         */
        public static class VideoListBean {
            /**
             * cate_id : 4
             * cate_name : 我的视频
             * censor_status : pass
             * comment_count : 0
             * cover_url : https://vod.example/3cbed41ae1fc4662b1d54723a5df78b2/be1ad658d832404289d7788a87ddc2fe.jpg
             * created_at : 2019-04-18 16:27:44
             * deleted_at :
             * description :
             * duration : null
             * id : 4
             * is_competition : 0
             * is_recommend : 0
             * job_id :
             * love_count : 1
             * narrow_transcode_status :
             * read_count : 3
             * report_count : 0
             * share_url : null
             * size : 4460047
             * snapshot_status : null
             * status : success
             * tags :
             * title : 这人不要脸的
             * transcode_status : null
             * type : NORMAL
             * updated_at : 2019-04-18 16:27:44
             * user_id : 5cb79753b297e
             * uuid : 9b38e10b-c718-446f-87ba-8564f2c63bc5
             * video_id : dbed8ce400ed4d51a7dc7274a54f72ad
             * video_type : 0
             * video_url : https://vod.example/3cbed41ae1fc4662b1d54723a5df78b2/2959472d7a4e4183934c4ad5d64934f0-0611d85bc0ae033fe6cb9b5d553e8781-sd.mp4
             */

            private int cate_id;
            /**
             * Paired with cate_id: the sample gives both a numeric category and its display name.
             */
            private String cate_name;
            /**
             * A text status, "pass" in the sample, compared as a string rather than an enum.
             */
            private String censor_status;
            /**
             * Counters are primitive ints, so 0 when never set, which cannot be told apart from a
             * real zero.
             */
            private int comment_count;
            /**
             * A full link in the sample, unlike the token-style image fields in the other beans.
             */
            private String cover_url;
            /**
             * Kept as text in yyyy-MM-dd HH:mm:ss shape, like updated_at; convert both before
             * comparing times.
             */
            private String created_at;
            /**
             * Empty in the sample rather than null, so test for both empty and null.
             */
            private String deleted_at;
            private String description;
            /**
             * Typed Object because the sample value was null. A number or text sent later lands
             * here as whatever the converter builds, so check it with instanceof before casting.
             */
            private Object duration;
            /**
             * Numeric id, separate from uuid and video_id; one record carries three different
             * identifiers.
             */
            private int id;
            /**
             * 0 in the sample and kept as an int rather than a boolean, so any other value passes
             * through unchecked; is_recommend works the same way.
             */
            private int is_competition;
            private int is_recommend;
            /**
             * Empty string in the sample.
             */
            private String job_id;
            private int love_count;
            private String narrow_transcode_status;
            /**
             * Primitive int like love_count; 3 in the sample.
             */
            private int read_count;
            private int report_count;
            /**
             * Object for the same reason as duration: the sample sent null.
             */
            private Object share_url;
            /**
             * A signed int, so values above 2147483647 will not fit; the sample's 4460047 is well
             * within range.
             */
            private int size;
            /**
             * Object because the sample value was null.
             */
            private Object snapshot_status;
            /**
             * "success" in the sample, and separate from censor_status and the transcode fields.
             */
            private String status;
            private String tags;
            private String title;
            /**
             * Object because the sample value was null, unlike narrow_transcode_status, which is a
             * String and empty in the sample.
             */
            private Object transcode_status;
            /**
             * "NORMAL" in the sample, kept as plain text.
             */
            private String type;
            private String updated_at;
            /**
             * A short token in the sample, not numeric, so it cannot be compared with id.
             */
            private String user_id;
            private String uuid;
            /**
             * Distinct from uuid: the sample shows a hex string without dashes here and a dashed
             * uuid above.
             */
            private String video_id;
            /**
             * An int code, 0 in the sample; no values are defined here.
             */
            private int video_type;
            /**
             * A full link in the sample, held unchanged.
             */
            private String video_url;

            public int getCate_id() {
                return cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getCensor_status() {
                return censor_status;
            }

            public int getComment_count() {
                return comment_count;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getDeleted_at() {
                return deleted_at;
            }

            public String getDescription() {
                return description;
            }

            /**
             * Returns the raw Object, so callers check its type before casting.
             */
            public Object getDuration() {
                return duration;
            }

            public int getId() {
                return id;
            }

            public int getIs_competition() {
                return is_competition;
            }

            public int getIs_recommend() {
                return is_recommend;
            }

            public String getJob_id() {
                return job_id;
            }

            public int getLove_count() {
                return love_count;
            }

            public String getNarrow_transcode_status() {
                return narrow_transcode_status;
            }

            public int getRead_count() {
                return read_count;
            }

            public int getReport_count() {
                return report_count;
            }

            public Object getShare_url() {
                return share_url;
            }

            /**
             * Returns the int as stored; no unit conversion is done here.
             */
            public int getSize() {
                return size;
            }

            public Object getSnapshot_status() {
                return snapshot_status;
            }

            public String getStatus() {
                return status;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public Object getTranscode_status() {
                return transcode_status;
            }

            public String getType() {
                return type;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUuid() {
                return uuid;
            }

            public String getVideo_id() {
                return video_id;
            }

            public int getVideo_type() {
                return video_type;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setCate_id(int cate_id) {
                this.cate_id = cate_id;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public void setCensor_status(String censor_status) {
                this.censor_status = censor_status;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDeleted_at(String deleted_at) {
                this.deleted_at = deleted_at;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Accepts any object without checking its type.
             */
            public void setDuration(Object duration) {
                this.duration = duration;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_competition(int is_competition) {
                this.is_competition = is_competition;
            }

            public void setIs_recommend(int is_recommend) {
                this.is_recommend = is_recommend;
            }

            public void setJob_id(String job_id) {
                this.job_id = job_id;
            }

            public void setLove_count(int love_count) {
                this.love_count = love_count;
            }

            public void setNarrow_transcode_status(String narrow_transcode_status) {
                this.narrow_transcode_status = narrow_transcode_status;
            }

            public void setRead_count(int read_count) {
                this.read_count = read_count;
            }

            public void setReport_count(int report_count) {
                this.report_count = report_count;
            }

            /**
             * Accepts any object, as with duration.
             */
            public void setShare_url(Object share_url) {
                this.share_url = share_url;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setSnapshot_status(Object snapshot_status) {
                this.snapshot_status = snapshot_status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTranscode_status(Object transcode_status) {
                this.transcode_status = transcode_status;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public void setVideo_type(int video_type) {
                this.video_type = video_type;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
