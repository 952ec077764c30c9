// Stand-in for the Substance look and feel (the version these files use is served by no registry).
// A plain Metal look and feel; setCurrentTheme takes a MetalTheme (see theme.SubstanceTheme)
// and, as Substance's did, applies it at once to every window.
// Like Substance, it decorates frames itself, and its title pane carries the mouse motion
// listener that drags the window (MovieGUI takes it as getLayeredPane().getComponent(1)).
package org.jvnet.substance;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalRootPaneUI;
import javax.swing.plaf.metal.MetalTheme;

public class SubstanceLookAndFeel extends MetalLookAndFeel {

   public String getName() {
      return "Substance";
   }

   public String getID() {
      return "Substance";
   }

   public boolean getSupportsWindowDecorations() {
      return true;
   }

   public static void setCurrentTheme(MetalTheme theme) {
      MetalLookAndFeel.setCurrentTheme(theme);
      if (!(UIManager.getLookAndFeel() instanceof SubstanceLookAndFeel))
         return;
      try {
         UIManager.setLookAndFeel(new SubstanceLookAndFeel());
      } catch (UnsupportedLookAndFeelException e) {
         throw new IllegalStateException(e);
      }
      for (Window w : Window.getWindows())
         SwingUtilities.updateComponentTreeUI(w);
   }

   protected void initClassDefaults(UIDefaults table) {
      super.initClassDefaults(table);
      table.put("RootPaneUI", RootPaneUI.class.getName());
   }

   // Substance's plain fonts and narrow button margins, which MovieFinder's button labels are spaced for
   protected void initComponentDefaults(UIDefaults table) {
      UIManager.put("swing.boldMetal", Boolean.FALSE);
      super.initComponentDefaults(table);
      table.put("Button.margin", new InsetsUIResource(2, 4, 2, 4));
   }

   public static class RootPaneUI extends MetalRootPaneUI {

      public static ComponentUI createUI(JComponent c) {
         return new RootPaneUI();
      }

      public void propertyChange(java.beans.PropertyChangeEvent e) {
         super.propertyChange(e);
         if ("windowDecorationStyle".equals(e.getPropertyName()) || "ancestor".equals(e.getPropertyName()))
            addDragger((JRootPane) e.getSource());
      }

      public void installUI(JComponent c) {
         super.installUI(c);
         addDragger((JRootPane) c);
      }

      static void addDragger(JRootPane root) {
         if (root.getWindowDecorationStyle() == JRootPane.NONE || root.getLayeredPane().getComponentCount() < 2)
            return;
         Component titlePane = root.getLayeredPane().getComponent(1);
         if (titlePane.getMouseMotionListeners().length == 0) {
            TitleDragger dragger = new TitleDragger();
            titlePane.addMouseListener(dragger);
            titlePane.addMouseMotionListener(dragger);
         }
      }
   }

   static class TitleDragger extends MouseAdapter {

      Point grab;

      public void mousePressed(MouseEvent e) {
         grab = e.getPoint();
      }

      public void mouseDragged(MouseEvent e) {
         Window w = SwingUtilities.getWindowAncestor(e.getComponent());
         if (w == null || grab == null)
            return;
         Point p = e.getLocationOnScreen();
         w.setLocation(p.x - grab.x - e.getComponent().getX(), p.y - grab.y - e.getComponent().getY());
      }
   }
}
