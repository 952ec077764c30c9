/*
 * Every event is dispatched as usual first; after that, a popup-trigger mouse event over a showing
 * text component gets a new three-item menu that acts on that component. Cut is enabled only for
 * editable text with a selection, Copy only for a selection, and Paste only for editable text.
 */
import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The program's event queue: a right click (on a Mac also a control click) in any text field
 * brings up a Cut / Copy / Paste menu for it.
 */
public class RightClickCopyPaster extends EventQueue {

	boolean mac;
	
	
	
	
		public RightClickCopyPaster(boolean mac){
			this.mac = mac;
		}
		
		
		
		
		protected void dispatchEvent(AWTEvent event){
			// Dispatched first, so the component handles the click normally before the menu opens.
			super.dispatchEvent(event);
			
			if(!(event instanceof MouseEvent))
				return;
			MouseEvent e = (MouseEvent)event;
			// Only the press of a left-button control click counts, so its release and click
			// events open no second menu.
			boolean controlClick = mac && e.getID() == MouseEvent.MOUSE_PRESSED && e.isControlDown() && SwingUtilities.isLeftMouseButton(e);
			if(!e.isPopupTrigger() && !controlClick)
				return;
			
			// The deepest component under the pointer, since the event's own component may be a
			// container that holds the field.
			Object source = SwingUtilities.getDeepestComponentAt(e.getComponent(), e.getX(), e.getY());
			if(!(source instanceof JTextComponent) || !((JTextComponent)source).isShowing())
				return;
			
			final JTextComponent field = (JTextComponent)source;
			boolean selection = field.getSelectionStart() != field.getSelectionEnd();
			
			JPopupMenu menu = new JPopupMenu();
			menu.add(item("Cut", field, field.isEditable() && selection));
			menu.add(item("Copy", field, selection));
			menu.add(item("Paste", field, field.isEditable()));
			
			// The click point is moved into the field's coordinates so the menu opens at the
			// pointer.
			MouseEvent at = SwingUtilities.convertMouseEvent(e.getComponent(), e, field);
			menu.show(field, at.getX(), at.getY());
		}
		
		
		JMenuItem item(final String action, final JTextComponent field, boolean enabled){
			JMenuItem item = new JMenuItem(action);
			item.setEnabled(enabled);
			item.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(action.equals("Cut"))
						field.cut();
					else if(action.equals("Copy"))
						field.copy();
					else
						field.paste();
				}
			});
			return item;
		}
}
