import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class FlatTabsUI extends BasicTabbedPaneUI {
}
