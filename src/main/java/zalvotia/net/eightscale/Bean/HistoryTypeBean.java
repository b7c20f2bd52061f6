package zalvotia.net.eightscale.Bean;

/**
 * A metric tile of the History tab: which metric (typeId), its name, the latest value with its
 * unit and the status colour of that value.
 */
public class HistoryTypeBean {
    private final int typeId;
    private final String title;
    private final String value;
    private final String unit;
    private final int color;

    public HistoryTypeBean(int typeId, String title, String value, String unit, int color) {
        this.typeId = typeId;
        this.title = title;
        this.value = value;
        this.unit = unit;
        this.color = color;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public int getColor() {
        return color;
    }
}
