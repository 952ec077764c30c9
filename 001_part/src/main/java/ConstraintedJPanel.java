import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConstraintedJPanel extends JPanel {

	public ConstraintedJPanel(){
		super(new GridBagLayout());
	}

	public ConstraintedJPanel(Dimension d){
		this();
		setPreferredSize(d);
	}

	void addNewLine(Component c, int w, int x, int top){ add(c); }
	void addSameLine(Component c, int w, int x){ add(c); }
	void verticalSpace(int n){}
	static JLabel customSpaces(int n){ return new JLabel(); }
}
