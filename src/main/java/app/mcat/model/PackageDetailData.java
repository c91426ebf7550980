/*
 * Keeps the title, price, id, report and description of one pack. price, report and description
 * can be replaced through setters, while title and id stay as constructed.
 */
package app.mcat.model;

/**
 * A purchasable pack as shown in the membership list.
 */
public class PackageDetailData {
    private String title;
    private String price;
    private String id;
    private String report;
    private String description;

    /** subTitle, extra and selected are passed by the callers but never read. */
    public PackageDetailData(String title, String price, String subTitle, String id, String extra,
                             String report, String description, boolean selected) {
        this.title = title;
        this.price = price;
        // id is the fourth constructor argument, after subTitle, so callers must pass the
        // arguments in that order or the fields get swapped values.
        this.id = id;
        this.report = report;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }
}
