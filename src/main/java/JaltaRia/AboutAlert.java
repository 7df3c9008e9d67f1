/*
 * Builds the fixed informational alert, with title, text and no image, that the controller shows
 * for About.
 */
package JaltaRia;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

//A simple About info alert
public final class AboutAlert extends Alert {
	
	public AboutAlert(JaltaRiaMIDlet midlet) {
		super("About", "Psychrometic Calculator\nVersion 1.0\n(C)2008, Pat Doe\npat.doe@mail.example", null, AlertType.INFO);
	}
}
