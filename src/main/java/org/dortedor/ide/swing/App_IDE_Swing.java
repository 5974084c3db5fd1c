/*
 * Starts and hosts the IDE window: main checks the command line, then builds the frame on the
 * Swing event thread. The constructor creates the frame, then the action handler, which receives
 * this object and the frame, then the toolbar panel, which receives the handler. It then registers
 * version data, the input dialog for running programs and the title, and opens a start file if one
 * was given. Most keyboard shortcuts and the close button become EVENTS values handed to the
 * action handler.
 */
package org.dortedor.ide.swing;

import de.mn77.base.data.Lib_Array;
import de.mn77.base.data.Lib_Random;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.MOut;
import de.mn77.base.version.Lib_Version;
import de.mn77.base.version.VersionData_ABC;
import de.mn77.lib.swing.DIALOG_TYPE;
import de.mn77.lib.swing.Lib_SwingDialog;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.dortedor.ide.swing.action.EVENTS;
import org.dortedor.ide.swing.action.JayMo_Actions;
import org.dortedor.ide.swing.defs.FileEditor;
import org.dortedor.ide.swing.defs.ToolbarPanel;
import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Dec;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.Str;
import org.dortedor.object.sys.JMo_Input;

public class App_IDE_Swing {

	static public final VersionData_ABC VERSION = new VersionData_ABC(0, 4, 0);

	public static final int DEFAULT_WIDTH  = 970;
	public static final int DEFAULT_HEIGHT = 600;

	public static void main(final String[] args) {
		// A null array means --version was handled and nothing starts; otherwise it holds zero or
		// one file name.
		final String[] args2 = App_IDE_Swing.args(args);
		if(args2 != null) {
			final File initFile = args2.length == 1 ? new File(args2[0]) : null;
			// A missing start file ends with a message instead of opening the window.
			if(initFile != null && !initFile.exists())
				MOut.print("File does not exist: " + initFile.getAbsolutePath());
			else
				SwingUtilities.invokeLater(() -> new App_IDE_Swing(initFile).createAndShowGUI());
		}
	}


	private final JFrame         frame;
	private final ToolbarPanel   panel;
	private final JayMo_Actions actions;


	public App_IDE_Swing(final File initFile) {
		this.styleUI();
		this.frame = new JFrame();
		this.actions = new JayMo_Actions(this, this.frame);
		this.panel = new ToolbarPanel(this.actions);

		try {
			// A failure here is only shown; the IDE still starts.
			Lib_Version.init(VERSION, false);
		} catch(final Err_FileSys e) {
			Err.show(e);
		}

		this.initInputSource();
		this.updateTitle(null);

		if(initFile != null)
			this.actions.open(initFile);
	}


	public void dispose() {
		frame.dispose();
	}


	public void setStatus(String s) {
		panel.setStatus(s);
	}


	/**
	 * Example: with current file /home/u/a.jmo and unsaved changes the title is "JM° - IDE Light -
	 * /home/u/a.jmo *"; with no editor it is just the base text.
	 */
	public void updateTitle(final FileEditor editor) {
		String title = "JM° - IDE Light";
		if(editor != null) {
			if(editor.getCurrentFile() != null)
				title += " - " + editor.getCurrentFile().getAbsolutePath();
			if(editor.hasUnsavedChanges())
				title += " *";
		}
		frame.setTitle(title);
	}


	private void addKeyEvents(final JayMo_Actions actions) {
		// Modifiers are compared with ==, so a shortcut matches only with exactly those keys held,
		// e.g. Ctrl+Shift+S is SAVE_AS and never SAVE; adding the masks works because they are
		// distinct bits. Returning true consumes the key, and unmatched keys return false and
		// reach the focused component.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
			if(KeyEvent.KEY_PRESSED != e.getID())
				return false;

			final int key = e.getKeyCode();
			final int mod = e.getModifiersEx();
			final int CTRL = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
			final int ALT = KeyEvent.ALT_DOWN_MASK;
			final int SHIFT = KeyEvent.SHIFT_DOWN_MASK;

			if(key == KeyEvent.VK_Q && mod == CTRL)
				actions.perform(EVENTS.EXIT);
			else if(key == KeyEvent.VK_O && mod == CTRL)
				actions.perform(EVENTS.OPEN);
			else if(key == KeyEvent.VK_S && mod == CTRL)
				actions.perform(EVENTS.SAVE);
			else if(key == KeyEvent.VK_S && mod == CTRL + SHIFT)
				actions.perform(EVENTS.SAVE_AS);
			else
			if(key == KeyEvent.VK_ENTER && mod == CTRL)
				actions.perform(EVENTS.EXEC);
			else if(key == KeyEvent.VK_LESS && mod == CTRL)
				actions.perform(EVENTS.EXEC);
			else if(key == KeyEvent.VK_F1 && mod == 0)
				actions.perform(EVENTS.INFO);
			else if(key == KeyEvent.VK_F4 && mod == 0)
				actions.perform(EVENTS.SLIDER);
			else if(key == KeyEvent.VK_F9 && mod == 0)
				actions.perform(EVENTS.EXEC);
			else if(key == KeyEvent.VK_F10 && mod == 0)
				actions.perform(EVENTS.STOP);
			else if(key == KeyEvent.VK_F11 && mod == 0 || key == KeyEvent.VK_ENTER && mod == ALT) {
				// Any state other than fully maximized, such as maximized in one direction, goes
				// to fully maximized.
				final boolean isMax = frame.getExtendedState() == JFrame.MAXIMIZED_BOTH;
				frame.setExtendedState(isMax ? JFrame.NORMAL : JFrame.MAXIMIZED_BOTH);
			}
			else if(key == KeyEvent.VK_F12 && mod == 0)
				actions.perform(EVENTS.WEB);
			else if(key == KeyEvent.VK_F && mod == CTRL)
				actions.perform(EVENTS.FIND);
			else if(e.getKeyCode() == KeyEvent.VK_H && mod == CTRL) {
				Lib_SwingDialog.okay(frame, DIALOG_TYPE.INFO, "Find & Replace", "Replace-Feature is comming soon.");
			}
			else if(key == KeyEvent.VK_A && mod == CTRL + SHIFT)
				actions.perform(EVENTS.SELECT_NONE);
			else
				return false;

			return true;
		});
	}


	private void createAndShowGUI() {
		// JFrame passes windowClosing to its listeners before applying this close operation, so
		// the EXIT action below runs before the exit.
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		frame.add(panel);

		frame.pack();
		// setSize after pack replaces the packed size with 970 by 600.
		frame.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		frame.setVisible(true);
		final ImageIcon img = new ImageIcon(this.getClass().getClassLoader().getResource("jar/logo/jmo256.png"));
		this.frame.setIconImage(img.getImage());

		// Windows-Event zum Schließen
		frame.addWindowListener(new WindowListener() {

			@Override public void windowActivated(final WindowEvent e) {}
			@Override public void windowClosed(final WindowEvent e) {}
			@Override public void windowDeactivated(final WindowEvent e) {}
			@Override public void windowDeiconified(final WindowEvent e) {}
			@Override public void windowIconified(final WindowEvent e) {}
			@Override
			public void windowOpened(final WindowEvent e) {}

			@Override
			public void windowClosing(final WindowEvent e) {
				// Routes the close button into the action handler with the EXIT name as action
				// command; the event id is random.
				actions.actionPerformed(new ActionEvent(this, Lib_Random.getInt(), EVENTS.EXIT.name()));
			}
		});

		this.addKeyEvents(this.actions);
		panel.setFocus();
	}


	/**
	 * Each iteration ends in a return or a throw, so only the first argument decides: without a
	 * leading dash it starts the file list, which throws if it has more than one entry; --version
	 * prints the version and returns null; any other dash argument throws; no arguments give an
	 * empty array. Example: ["--version", "x"] prints the version and ignores "x".
	 */
	private static String[] args(final String[] args) {
		for(int i = 0; i < args.length; i++) {
			final String s = args[i].trim();
			if(!s.startsWith("-")) {
				final String[] args2 = Lib_Array.cutFrom(args, i);
				if(args2.length > 1)
					throw new Err_Runtime("Invalid amount of arguments");
				return args2;
			}
			switch(s) {
				case "--version":
					final String format = "%1.%2.%3%D";
					MOut.print("JM°-IDE  " + VERSION.toFormat(format));
					return null;
			}
			throw new Err_Runtime("Unknown argument for JM°-IDE", s);
		}
		return new String[0];
	}


	private void initInputSource() {
		// Running programs ask for input through this callback; the requested type picks the
		// prompt, e.g. Dec.class gives "Please input a decimal number", other types keep "Please
		// input", and the dialog has no preset value.
		JMo_Input.setSource(type -> {
			String message = "Please input";
			if(type == Str.class) message += " a string";
			else if(type == Int.class) message += " a integer";
			else if(type == Dec.class) message += " a decimal number";
			else if(type == Bool.class) message += " true or false";
			return Lib_SwingDialog.input(frame, "Input", message, null);
		});
	}


	private void styleUI() {}
}
