package zalvotia.net.modulebletoothbrush;

/**
 * One tab of the main screen: title and icon.
 */
public class TabLayoutBean {
    private final String title;
    private final int img;

    public TabLayoutBean(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
