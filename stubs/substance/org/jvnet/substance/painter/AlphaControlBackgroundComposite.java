// Stand-in for the Substance look and feel's translucent control background: it only carries
// the alpha that MovieFinder asks for, the Metal-based stand-in draws plain backgrounds.
package org.jvnet.substance.painter;

public class AlphaControlBackgroundComposite {

   public final float alpha;

   public AlphaControlBackgroundComposite(float alpha) {
      this.alpha = alpha;
   }
}
