/*
 * Offers spaces(n) as a static shortcut to ConstraintedJPanel.customSpaces(n).
 */
import javax.swing.JLabel;

public class MediaFormater {

	static JLabel spaces(int n){
		return ConstraintedJPanel.customSpaces(n);
	}
}
