package app.mcat.model;

/**
 * A side-menu row: icon, title, or a divider line.
 */
public class SlideMenu {
    private int icon;
    private String title;
    private boolean divider;

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDivider() {
        return divider;
    }
}
