/*
 * Builds the input and result screen and recomputes the air state whenever a field changes. Items
 * are laid out as fixed fields first, then one field per selected Flexible parameter, then a final
 * text item for results. paramIndexes maps each item position to the input code PsychroState
 * expects, and selectedIndex remembers which flexible field was last edited so a new dry bulb can
 * be combined with it. Commands hand control back to the MIDlet for settings, about or exit.
 */
package JaltaRia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

//Main Form for user's input and results output
public final class MainForm extends Form implements CommandListener, ItemStateListener {

	private JaltaRiaMIDlet midlet;
	private int[] paramIndexes;
	private int selectedIndex = 0;
	
	public MainForm(JaltaRiaMIDlet midlet) {
		super("Psychrometric Calc");
		this.midlet = midlet;
		// selected is indexed by Flexible position and must be at least flexibleCount long.
		int fixedCount = midlet.Fixed.length;
		int flexibleCount = midlet.Flexible.length;
			
		// Indexed by item position; the slots for fixed fields stay 0 and are never read.
		paramIndexes = new int[fixedCount+flexibleCount];
		//Enter fixed temperture 
		for (int i = 0; i < fixedCount; i++) {
			append(new TextField(midlet.Fixed[i], "", 12, TextField.DECIMAL));
		}
		//Enter the flexible parameter
		for (int i = 0, j = fixedCount; i < flexibleCount; i++)
			if (midlet.selected[i]) {
				// Skipping unselected entries shifts positions: with RH off, humidity ratio
				// becomes item 1 and still gets code 2.
				paramIndexes[j++] = i+fixedCount;
				append(new TextField(midlet.Flexible[i], "", 12, TextField.DECIMAL));
			}
		
		// Results output
		append(new StringItem("Properties:", "T = \nw = \nRH = \npv = \n"));

		try {
			setCommandListener(this);
			setItemStateListener(this);
			addCommand(new Command("Select Params", Command.OK, 1));
			addCommand(new Command("Exit", Command.EXIT, 1));
			addCommand(new Command("About", Command.HELP, 1));
		}
		catch (Exception ex) {ex.printStackTrace();}
	}
	
	public final void commandAction(Command cmd, Displayable disp) {
		if (cmd.getCommandType() == Command.EXIT) {
			// Saves the selection flags and ends the application.
			midlet.destroyApp(true);
		}
		else if (cmd.getCommandType() == Command.OK) {
			midlet.showSettings();
		}
		else if (cmd.getCommandType() == Command.HELP) {
			midlet.showAbout();
		}
	}
	
	public final void itemStateChanged(Item item) {
		try {
			// Item 0 is the dry bulb; an empty or non-numeric field throws NumberFormatException,
			// which blanks the results.
			double db = Double.parseDouble(((TextField)get(0)).getString());
			
			double val = Double.parseDouble(((TextField)item).getString());
			int n;
			// Finds the edited item's position by identity.
			for (n = 0; get(n) != item; n++);

			// A dry bulb edit reuses the value of the last edited flexible field.
			if (n == 0) {
				//Dry Bulb Input
				val = Double.parseDouble(((TextField) get(selectedIndex)).getString());
			}
			else if (n > 0) {				
				selectedIndex = n;
				 
				//clear other selected items
				for (int i = 1; i < (size()-1); i++) {				
					// Bounds skip the dry bulb and the result item, leaving only one flexible
					// input filled.
					if (n != i)  ((TextField) get(i)).setString("");				
				}
			}
			// No result until some flexible field has been edited.
			if (selectedIndex > 0) {
				PsychroState results = new PsychroState(db, paramIndexes[selectedIndex], val);			
				((StringItem) get(size()-1)).setText(results.toString());
			}
		} 	
		catch (NumberFormatException nfe) {
			((StringItem) get(size()-1)).setText("");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}		
	}
}
