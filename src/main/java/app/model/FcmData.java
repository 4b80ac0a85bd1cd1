/*
 * Holds the five text fields of one push message. Each field starts as an empty string, so an
 * unset field reads as empty instead of null, though the setters do accept null. The fields are
 * public, so they can be set directly or through the setters.
 */
package app.model;

public final class FcmData {
    public String imgUrl = "";

    public String link = "";

    public String title = "";

    public String content = "";

    public String category = "";

    public final String getCategory() {
        return category;
    }

    public final String getContent() {
        return content;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getLink() {
        return link;
    }

    public final String getTitle() {
        return title;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * For a fresh object this prints FCMData(imgUrl='', link='', title='', content='',
     * category=''), labelled FCMData, not FcmData.
     */
    @Override
    public String toString() {
        return "FCMData(imgUrl='" + imgUrl + "', link='" + link + "', title='" + title + "', content='" + content
                + "', category='" + category + "')";
    }

}
