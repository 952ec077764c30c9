import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A GridBag panel laid out line by line: addNewLine starts a row, addSameLine continues it.
 */
public class ConstraintedJPanel extends JPanel {

	GridBagConstraints constraints = new GridBagConstraints();
	int row = -1, column = 0;
	
	
	
	
		public ConstraintedJPanel(){
			super(new GridBagLayout());
			constraints.anchor = GridBagConstraints.CENTER;
		}
		
		
		public ConstraintedJPanel(Dimension d){
			this();
			setPreferredSize(d);
		}
		
		
		
		
		//starts a new row: c spans w columns with weight x (its share of spare width), top pixels above it
		void addNewLine(Component c, int w, int x, int top){
			row++;
			column = 0;
			place(c, w, x, top);
		}
		
		
		void addSameLine(Component c, int w, int x){
			place(c, w, x, 0);
		}
		
		
		void place(Component c, int w, int x, int top){
			constraints.gridx = column;
			constraints.gridy = row;
			constraints.gridwidth = w;
			constraints.weightx = x;
			constraints.insets = new Insets(top, 0, 0, 0);
			add(c, constraints);
			column += w;
		}
		
		
		void verticalSpace(int n){
			JLabel space = new JLabel();
			space.setPreferredSize(new Dimension(1, n));
			addNewLine(space, 1, 0, 0);
		}
		
		
		//a blank label n spaces wide
		static JLabel customSpaces(int n){
			String s = "";
			for(int i = 0; i < n; i++)
				s += " ";
			return new JLabel(s);
		}
}
