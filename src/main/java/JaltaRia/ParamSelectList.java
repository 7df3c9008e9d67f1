/*
 * Lets the user tick which Flexible parameters appear as inputs, starting from the current flags.
 * Accept copies the ticks back into the MIDlet's shared selected array and rebuilds the main form
 * from them.
 */
package JaltaRia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ParamSelectList extends List implements CommandListener {
	private JaltaRiaMIDlet midlet;
	public ParamSelectList(JaltaRiaMIDlet midlet) {
		super("Select Input Params", List.MULTIPLE, midlet.Flexible, null );
		this.midlet = midlet;
		
		// Mark the selected parameters
		setSelectedFlags(midlet.selected);
		try {
			setCommandListener(this);
			addCommand(new Command("Accept", Command.OK, 1));
		}
		catch (Exception ex) {ex.printStackTrace();}
	}
	
	public final void commandAction(Command cmd, Displayable disp) {
		if (cmd.getCommandType() == Command.OK) {
			// Writes into the shared array, which must be at least as long as the list.
			getSelectedFlags(midlet.selected);
			midlet.notifySettingsChanged();
		}
	}
}
