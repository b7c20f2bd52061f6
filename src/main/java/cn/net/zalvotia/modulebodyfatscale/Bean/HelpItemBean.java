/*
 * Holds one help entry's title, answer text and picture resource id, set through the constructor
 * or the setters.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * One question of a help screen, its answer and its picture (0: none).
 */
public class HelpItemBean {
    private String title;
    private String content;
    private int imgResId;

    /**
     * The no-argument constructor leaves title and content null and imgResId at 0, which is the
     * no-picture value.
     */
    public HelpItemBean() {
    }

    public HelpItemBean(String title, String content, int imgResId) {
        this.title = title;
        this.content = content;
        this.imgResId = imgResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

}
