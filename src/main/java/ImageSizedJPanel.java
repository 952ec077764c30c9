import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

/**
 * Shows an image file at its own size, so a scroll pane around it scrolls a large image. With fit
 * set it takes the scroll pane's size instead and shrinks the image into it. A file that can't be
 * read (no cover, "none") shows a blank cover-sized placeholder.
 */
public class ImageSizedJPanel extends JPanel implements Scrollable {

	String file = "";
	Image pic;
	boolean fit;
	
	
	
	
		void setFile(String path){
			file = path;
			try{
				pic = ImageIO.read(new File(path));
			}catch(Exception e){
				pic = null;
			}
			if(pic == null)
				setPreferredSize(new Dimension(300, 450));
			else
				setPreferredSize(new Dimension(pic.getWidth(this), pic.getHeight(this)));
			revalidate();
			repaint();
		}
		
		
		
		
		public void paintComponent(Graphics g){
			super.paintComponent(g);
			int w = getPreferredSize().width, h = getPreferredSize().height;
			if(w > getWidth() || h > getHeight()){	// only when fit: shrink, keeping the shape
				double scale = Math.min((double)getWidth() / w, (double)getHeight() / h);
				w = (int)(w * scale);
				h = (int)(h * scale);
			}
			int x = (getWidth() - w) / 2, y = (getHeight() - h) / 2;
			
			if(pic == null){
				g.setColor(Color.GRAY);
				g.drawRect(x, y, w - 1, h - 1);
				String s = "No Cover Image";
				g.drawString(s, x + (w - g.getFontMetrics().stringWidth(s)) / 2, y + h / 2);
			}else{
				((Graphics2D)g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g.drawImage(pic, x, y, w, h, this);
			}
		}
		
		
		
		
		//in a scroll pane: follow the window's size when fit, or when the image is smaller than it
		public boolean getScrollableTracksViewportWidth(){
			return fit || (getParent() instanceof JViewport && getParent().getWidth() > getPreferredSize().width);
		}
		
		
		public boolean getScrollableTracksViewportHeight(){
			return fit || (getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height);
		}
		
		
		public Dimension getPreferredScrollableViewportSize(){
			return getPreferredSize();
		}
		
		
		public int getScrollableUnitIncrement(Rectangle r, int orientation, int direction){
			return 20;
		}
		
		
		public int getScrollableBlockIncrement(Rectangle r, int orientation, int direction){
			return 200;
		}
}
