import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Prints a component on one page, scaled to fit the page. The print dialog's choices (printer,
 * paper, copies) are kept for the pages printed after it without a dialog.
 */
public class ComponentPrinter implements Printable {

	MovieGUI gui;
	Component component;
	PrintService printer;
	PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
	
	
	
	
	public ComponentPrinter(MovieGUI gui){
		this.gui = gui;
	}
	
	
	
	
	//answers whether to go on printing: false if there is no printer, the user cancelled or printing failed
	boolean print(Component c, boolean showDialog){
		component = c;
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setJobName("MovieFinder");
		job.setPrintable(this);
		
		try{
			if(printer != null)
				job.setPrintService(printer);
			if(job.getPrintService() == null){
				MovieList.popUpAlert(gui, "Unable to Print", "No printer was found. Please install a printer and try again.");
				return false;
			}
			if(showDialog && !job.printDialog(attributes))
				return false;
			printer = job.getPrintService();
			job.print(attributes);
		}catch(PrinterException e){
			MovieList.popUpAlert(gui, "Unable to Print", "MovieFinder failed to print." + MovieList.getStackTrace(e));
			return false;
		}
		return true;
	}
	
	
	public int print(Graphics g, PageFormat format, int pageIndex){
		if(pageIndex > 0)
			return NO_SUCH_PAGE;
		
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(format.getImageableX(), format.getImageableY());
		double scale = Math.min(format.getImageableWidth() / component.getWidth(), format.getImageableHeight() / component.getHeight());
		g2.scale(scale, scale);
		component.printAll(g2);
		return PAGE_EXISTS;
	}
}
