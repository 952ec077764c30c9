// Stand-in for the Substance look and feel's colour themes and skins (the version MovieFinder
// uses is served by no registry): a Metal theme in one colour per theme or skin name, tinting
// title bars, selections and the window background. A name it does not know gets a colour
// made from the name.
package org.jvnet.substance.theme;

import java.awt.Color;
import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Builds a Metal theme from a single colour. colorOf takes the COLORS entry at the index where the
 * name appears in NAMES, and otherwise derives a hue from the low 16 bits of the name's hash. The
 * primary and secondary getters then darken, lighten or tint grey with that colour through mix,
 * and every text font is one shared 11 point font.
 */
public class SubstanceTheme extends DefaultMetalTheme {

   static final String[] NAMES = { "Aqua", "Barbie Pink", "Bottle Green", "Brown", "Light Aqua", "Lime Green",
         "Orange", "Purple", "Raspberry", "Sun Glare", "Sunset", "Olive", "Sepia", "Steel Blue", "Terracotta",
         "Burnt Charcoal", "Dark Violet", "Ebony", "Jade Forest", "Ultra Marine", "Business Black", "Business Blue",
         "Business Silver", "Challenger Deep", "Creme", "Mango", "Emerald Dusk", "Finding Nemo", "Green Magic",
         "Magma", "Mist Aqua", "Mist Silver", "Nebula Orange", "Nebula Silver", "Office Blue 2007",
         "Office Silver 2007", "Raven Graphite", "Raven", "Sahara" };

   static final int[] COLORS = { 0x3DB0D6, 0xE75AA8, 0x2E7A4A, 0x8B5A2B, 0x8FD8E8, 0x8CC63F, 0xF28C28, 0x8A4FBF,
         0xC2185B, 0xF5D547, 0xE8673C, 0x808A3A, 0xA4825A, 0x4682B4, 0xC8643C, 0x4A4440, 0x5B2C83, 0x3A3A3A,
         0x2F7F64, 0x3F51B5, 0x5A5F66, 0x7A9CC8, 0xB8BEC6, 0x2A3C78, 0xE8DDBE, 0xF2A93B, 0x2E6B5A, 0xF08A24,
         0x4CAF50, 0xB03A2E, 0x9FD3D8, 0xC9CED3, 0xE59A4E, 0xA9B1BA, 0x9EBEE5, 0xC5CAD1, 0x3C3F44, 0x2B2B2B,
         0xD9C08C };

   // Substance's 11 point plain font, which MovieFinder's tabs are laid out for
   static final FontUIResource FONT = new FontUIResource(Font.DIALOG, Font.PLAIN, 11);

   final String name;
   final Color color;

   public SubstanceTheme(String name) {
      this(name, colorOf(name));
   }

   public SubstanceTheme(String name, Color color) {
      this.name = name;
      this.color = color;
   }

   static Color colorOf(String name) {
      for (int i = 0; i < NAMES.length; i++)
         if (NAMES[i].equals(name))
            return new Color(COLORS[i]);
      return Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.7f);
   }

   public String getName() {
      return name;
   }

   static ColorUIResource mix(Color a, Color b, double t) {
      return new ColorUIResource((int) (a.getRed() * (1 - t) + b.getRed() * t),
            (int) (a.getGreen() * (1 - t) + b.getGreen() * t), (int) (a.getBlue() * (1 - t) + b.getBlue() * t));
   }

   protected ColorUIResource getPrimary1() {
      return mix(color, Color.BLACK, 0.35);
   }

   protected ColorUIResource getPrimary2() {
      return new ColorUIResource(color);
   }

   protected ColorUIResource getPrimary3() {
      return mix(color, Color.WHITE, 0.55);
   }

   protected ColorUIResource getSecondary1() {
      return mix(new Color(102, 102, 102), color, 0.25);
   }

   protected ColorUIResource getSecondary2() {
      return mix(new Color(153, 153, 153), color, 0.3);
   }

   protected ColorUIResource getSecondary3() {
      return mix(new Color(238, 238, 238), color, 0.22);
   }

   public FontUIResource getControlTextFont() {
      return FONT;
   }

   public FontUIResource getSystemTextFont() {
      return FONT;
   }

   public FontUIResource getUserTextFont() {
      return FONT;
   }

   public FontUIResource getMenuTextFont() {
      return FONT;
   }
}
