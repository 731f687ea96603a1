/*
 * Holds one news article for display and sharing. The text fields carry the article itself. The
 * share fields are kept apart, so the shared title and text can differ from what is shown. Two
 * lists carry the hot comments as HotComment objects and the related articles as NewsListBean
 * objects. Both lists are stored and returned by reference and read null until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A news article with its share text, its hot comments and related reading.
 */
public class HouseNewsDetail {
    private String title;
    private String source;
    private String inputTime;
    /**
     * content is stored as given, with no escaping or trimming here, so whatever renders it must
     * handle its format.
     */
    private String content;
    /**
     * The four share fields are independent of title and content; leaving one unset makes it null,
     * and it does not fall back to the article's own value.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String sharePic;
    /**
     * hotComment and relatedRead are returned exactly as set, so an article without comments or
     * related reading may give null here rather than an empty list.
     */
    private List<HotComment> hotComment;
    private List<NewsListBean> relatedRead;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public List<HotComment> getHotComment() {
        return hotComment;
    }

    public void setHotComment(List<HotComment> hotComment) {
        this.hotComment = hotComment;
    }

    public List<NewsListBean> getRelatedRead() {
        return relatedRead;
    }

    public void setRelatedRead(List<NewsListBean> relatedRead) {
        this.relatedRead = relatedRead;
    }
}
