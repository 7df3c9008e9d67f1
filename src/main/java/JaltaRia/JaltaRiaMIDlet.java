/*
 * Runs the application's life cycle and switches the screen between the main form, the parameter
 * list and the about alert. The public selected flags are the shared state: the parameter list
 * writes them, the main form reads them to decide which Flexible fields to build, and they persist
 * across runs in one record holding an int count followed by one boolean per flag. startApp loads
 * that record and shows the main form, while destroyApp writes it back, closes the store and ends
 * the application.
 */
package JaltaRia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Main MIDlet controller
public class JaltaRiaMIDlet extends MIDlet {
	
	/**
	 * Same store name on every run, so the saved record is found again next time.
	 */
	private static String storeName = "ConverterData";
	// Fixed and flexible parameters
	public String[] Fixed = {"DryBulb (°C)"};
	/**
	 * Order matters: MainForm gives entry i the input code i + Fixed.length, which PsychroState
	 * reads as 1 RH, 2 humidity ratio, 3 wet bulb, 4 dew point, 5 vapour pressure.
	 */
	public String[] Flexible = {"RH (%)", "w (kg/kg)", "WebBulb (°C)", "Dewpoint (°C)", "pv (kPa)"};
	// Default selections
	public boolean[] selected = {true, true, true, true, true};
		
	/**
	 * Opened lazily in startApp and closed in destroyApp.
	 */
	private RecordStore recordStore;
	
	@Override
	public void startApp() {
		try {
			//load settings from flash memory recordStore
			// Opened once and closed in destroyApp, as startApp runs again on each resume.
			if (recordStore == null) recordStore = RecordStore.openRecordStore(storeName, true);
			if (recordStore.getNumRecords() > 0) {
				// Record id 1 is the first record the store assigns, the one addRecord creates on
				// first exit.
				final DataInputStream inputStream = new DataInputStream ( new ByteArrayInputStream(recordStore.getRecord(1)));
				try {
					int length = inputStream.readInt();
					// A longer saved count grows the array, while a shorter one leaves the tail at
					// its defaults; saving 3 flags keeps entries 3 and 4 true.
					if (length > selected.length) selected = new boolean[length];
					for (int i = 0; i < length; i++)
						selected[i] = inputStream.readBoolean();
					inputStream.close();
				}
				catch (IOException e) {
					//keep the default selection
				}
			}
		}
		catch (RecordStoreException e) {
			//keep the default selection
		}
		// Reached even when loading fails, so the form always appears, with default flags if
		// needed.
		notifySettingsChanged(); //show main form
	}
	
	@Override
	public void pauseApp() {
	}
	
	@Override
	public void destroyApp(boolean unCond) {
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final DataOutputStream outputStream = new DataOutputStream(bytes);
			try {
				// The count prefix lets startApp know how many booleans to read back.
				outputStream.writeInt(selected.length);
				for (int i = 0; i < selected.length; i++) {
					outputStream.writeBoolean(selected[i]);
				}
				outputStream.close();
				// Overwrite the existing record, or add it when nothing has been saved yet.
				if (recordStore.getNumRecords() > 0) {
					//write settings to flash memory
					recordStore.setRecord(1, bytes.toByteArray(), 0, bytes.size());
				} else {
					//first time
					recordStore.addRecord(bytes.toByteArray(),0,bytes.size());
				}
				recordStore.closeRecordStore();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		} catch (final RecordStoreException e) {
			e.printStackTrace();
		}
		// Called after failed saves too, so Exit always ends the application.
		notifyDestroyed();
	}
	
	public void showSettings() {
		Display.getDisplay(this).setCurrent(new ParamSelectList(this));
	}
	
	public void showAbout() {
		Display.getDisplay(this).setCurrent(new AboutAlert(this));
	}
	
	public void notifySettingsChanged() {
		// A fresh form is built each time so it matches the current flags; values typed earlier
		// are not carried over.
		Display.getDisplay(this).setCurrent(new MainForm(this));
	}
	
	public PsychroState calcAll(double db, int from, double val) {
		return new PsychroState(db, from, val);
	}
}
