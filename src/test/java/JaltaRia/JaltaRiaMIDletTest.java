/*
 * Drives the psychrometric MIDlet end to end inside a headless MicroEmulator. start launches it
 * and waits for its first Form, type sets a text field and notifies the form as its item-state
 * listener, and press finds a command by label on the current UI and passes it to the display's
 * commandAction. Each test then reads the field labels joined by '|' and the last item's text to
 * check which inputs are shown and what gets computed. The exit test uses file record stores under
 * the temporary home, so ticks saved on Exit carry over to the next start.
 */
package JaltaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

// The jobs of the MIDlet, run in MicroEmulator with no window, acting as its keys do
public class JaltaRiaMIDletTest {

	/**
	 * Runs once, before any test, so every file-store start in this class shares one fresh
	 * directory.
	 */
	@BeforeClass
	public static void temporaryHome() throws Exception {
		// file record stores go under user.home
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
	}

	@Test
	public void startShowsDryBulbFlexibleFieldsAndResult() throws Exception {
		Form form = start();
		assertEquals("Psychrometric Calc", form.getTitle());
		assertEquals("DryBulb (°C)|RH (%)|w (kg/kg)|WebBulb (°C)|Dewpoint (°C)|pv (kPa)|Properties:", labels(form));
	}

	@Test
	public void computesFromDryBulbAndLastTypedInput() throws Exception {
		Form form = start();
		type(form, 0, "25");
		type(form, 1, "50");
		assertTrue(result(form).startsWith("TD = 25.0 °C\nRH = 50.0 %\nTW = 17.92 °C\nDP = 13.79 °C\n"
				+ "g  = 0.009871 kg/kg\nPv = 1.5759 kPa\nPs = 3.1664 kPa\nH  = 50.2907 kJ/kg\nVOL= 0.8579 m3/kg"));
		// A dewpoint of 20 becomes the latest input and blanks the RH typed before it, so the next
		// dry-bulb change works from dewpoint and gives RH 55.0 at 30 °C.
		type(form, 4, "20");
		assertEquals("", ((TextField) form.get(1)).getString());
		type(form, 0, "30");
		assertTrue(result(form).startsWith("TD = 30.0 °C\nRH = 55.0 %\nTW = 22.95 °C\nDP = 20."));
		assertTrue(result(form).contains("g  = 0.014682 kg/kg\n") && result(form).contains("H  = 67.7063 kJ/kg\n"));
		// An empty dry bulb, or a lone minus sign, clears the result instead of failing.
		type(form, 0, "");
		assertEquals("", result(form));
		type(form, 0, "-");
		assertEquals("", result(form));
	}

	@Test
	public void selectParamsRebuildsFormWithTickedFields() throws Exception {
		Form form = start();
		List list = (List) press(form, "Select Params", List.class);
		assertEquals("Select Input Params", list.getTitle());
		for (int i = 0; i < 5; i++) assertTrue(list.isSelected(i));
		// Ticks only w and dewpoint, so the rebuilt form keeps dry bulb first and puts w at index
		// 1 and dewpoint at index 2.
		list.setSelectedFlags(new boolean[] {false, true, false, true, false});
		form = (Form) press(list, "Accept", Form.class);
		assertEquals("DryBulb (°C)|w (kg/kg)|Dewpoint (°C)|Properties:", labels(form));
		type(form, 0, "30");
		type(form, 2, "20");
		assertTrue(result(form).contains("RH = 55.0 %\nTW = 22.95 °C\n"));
		// w typed after dewpoint now drives the result, and 0.009871 gives the dewpoint found for
		// 25 °C and 50 % above.
		type(form, 1, "0.009871");
		assertTrue(result(form).contains("DP = 13.7"));
	}

	@Test
	public void aboutShowsAlert() throws Exception {
		Alert about = (Alert) press(start(), "About", Alert.class);
		assertEquals("About", about.getTitle());
		assertTrue(about.getString().contains("Version 1.0"));
	}

	@Test
	public void exitSavesTicksForNextStart() throws Exception {
		List list = (List) press(start("--rms", "file"), "Select Params", List.class);
		list.setSelectedFlags(new boolean[] {true, false, false, true, true});
		press(press(list, "Accept", Form.class), "Exit", null);
		Form form = start("--rms", "file");
		assertEquals("DryBulb (°C)|RH (%)|Dewpoint (°C)|pv (kPa)|Properties:", labels(form));
		press(form, "Exit", null);
		// a stored list shorter than Flexible overwrites only the leading ticks
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The record holds a count followed by that many booleans.
		out.writeInt(2);
		out.writeBoolean(false);
		out.writeBoolean(true);
		// The store is opened without creating it, so it must already exist from the Exit above;
		// record 1 holds the ticks.
		RecordStore store = RecordStore.openRecordStore("ConverterData", false);
		store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
		store.closeRecordStore();
		// RH is off and w is on from the two stored flags, while WebBulb, Dewpoint and pv are
		// ticked as at a first start.
		assertEquals("DryBulb (°C)|w (kg/kg)|WebBulb (°C)|Dewpoint (°C)|pv (kPa)|Properties:", labels(start("--rms", "file")));
	}

	private static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	// Waits until the display shows a new screen of the given type
	private static Displayable await(Displayable before, Class<?> type) throws InterruptedException {
		// 200 tries at 25 ms each gives up after about five seconds.
		for (int i = 0; i < 200; i++) {
			// After Exit there is no current MIDlet, so current() is not called.
			Displayable now = MIDletBridge.getCurrentMIDlet() == null ? null : current();
			// Identity against the earlier screen keeps a screen that was already shown from
			// counting as the new one.
			if (now != before && type.isInstance(now)) return now;
			Thread.sleep(25);
		}
		fail("no " + type.getSimpleName() + " shown");
		return null;
	}

	private static Form start(String... options) throws Exception {
		// The screen left by an earlier start is remembered, so await does not return it.
		Displayable before = MIDletBridge.getCurrentMIDlet() == null ? null : current();
		String[] args = new String[options.length + 1];
		System.arraycopy(options, 0, args, 0, options.length);
		// Emulator options come first and the MIDlet class name comes last.
		args[options.length] = "JaltaRia.JaltaRiaMIDlet";
		Headless.main(args);
		return (Form) await(before, Form.class);
	}

	// A soft key: the displayable's own command goes to its listener
	private static Displayable press(Displayable screen, String label, Class<?> shows) throws Exception {
		// Commands are read from the UI currently on show, not from screen, so screen must be the
		// displayable now shown.
		for (Object ui : MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getLabel().equals(label)) {
				MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, screen);
				// A null type means no new screen is awaited, as with Exit.
				return shows == null ? null : await(screen, shows);
			}
		}
		fail("no command " + label);
		return null;
	}

	// A key press: the field's text changes and the form hears of it
	private static void type(Form form, int index, String text) {
		TextField field = (TextField) form.get(index);
		field.setString(text);
		((ItemStateListener) form).itemStateChanged(field);
	}

	private static String result(Form form) {
		// The form's last item is the results StringItem.
		return ((StringItem) form.get(form.size() - 1)).getText();
	}

	private static String labels(Form form) {
		// Assumes the form has at least one item.
		StringBuffer sb = new StringBuffer(form.get(0).getLabel());
		for (int i = 1; i < form.size(); i++) sb.append('|').append(form.get(i).getLabel());
		return sb.toString();
	}
}
