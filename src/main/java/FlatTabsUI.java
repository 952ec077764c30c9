import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat tabs for the main window: plain filled tabs with a thin outline, the selected one in
 * the theme's selection colour, no raised edges or focus ring.
 */
public class FlatTabsUI extends BasicTabbedPaneUI {

	
		protected void paintTabBackground(Graphics g, int placement, int index, int x, int y, int w, int h, boolean selected){
			Color fill = UIManager.getColor(selected ? "TabbedPane.selected" : "TabbedPane.background");
			if(fill == null)
				fill = tabPane.getBackground();
			g.setColor(selected ? fill.brighter() : fill);
			g.fillRect(x, y, w, h);
		}
		
		
		protected void paintTabBorder(Graphics g, int placement, int index, int x, int y, int w, int h, boolean selected){
			g.setColor(darkShadow);
			g.drawRect(x, y, w - 1, h - 1);
		}
		
		
		protected void paintFocusIndicator(Graphics g, int placement, Rectangle[] rects, int index, Rectangle icon, Rectangle text, boolean selected){
		}
		
		
		protected void paintContentBorder(Graphics g, int placement, int selected){
			Rectangle r = tabPane.getBounds();
			int top = calculateTabAreaHeight(placement, runCount, maxTabHeight);
			g.setColor(darkShadow);
			g.drawLine(0, top - 1, r.width - 1, top - 1);
		}
}
