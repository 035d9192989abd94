// Stand-in for the rubikstudio LuckyWheel library (not served here): one segment of a
// LuckyWheelView, its text and colour, plus the unit the app attaches to it.
package rubikstudio.library.model;

public class LuckyItem {
    public String secondaryText;
    public int color;
    public int unitId;
    public String unit;
}
