/*
 * Turns the action commands of buttons, keys and menus into work on the editor, the output area,
 * the result field and the status line. actionPerformed splits a command into an event name and,
 * for LOAD, a path; every other event goes to perform, which handles each event in its own case.
 * open and iSave move text between files and the editor and update the recent list, the window
 * title and the status. iExec runs the code on a background process and iStop ends it, both
 * through the shared runningApp and runningThread fields. setPanel must be called before the first
 * event, since perform and open read the panel at once.
 */
package org.dortedor.ide.swing.action;

import de.mn77.base.error.Err;
import de.mn77.base.thread.A_ParallelProcess;
import de.mn77.lib.swing.DIALOG_TYPE;
import de.mn77.lib.swing.Lib_SwingDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.dortedor.core.App;
import org.dortedor.error.ErrorBaseDebug;
import org.dortedor.ide.swing.App_IDE_Swing;
import org.dortedor.ide.swing.defs.FileEditor;
import org.dortedor.ide.swing.defs.TextOutput;
import org.dortedor.ide.swing.defs.ToolbarPanel;
import org.dortedor.ide.swing.lib.RecentFiles;
import org.dortedor.ide.swing.refactor.JayMo_Refactor;
import org.dortedor.parser.Parser_App;

/**
 * Carries out the IDE's events on the editor, the output and the status line of the ToolbarPanel.
 */
public class JayMo_Actions implements ActionListener {

	private final App_IDE_Swing app;
	private final JFrame        frame;
	/**
	 * Filled by open and by a successful SAVE_AS; the RECENT event shows it at the panel's recent
	 * button.
	 */
	private final RecentFiles   recent        = new RecentFiles();
	/**
	 * Stays null until the ToolbarPanel hands itself in, so no event may be handled before that.
	 */
	private ToolbarPanel        panel         = null;
	/**
	 * Set by the background process only once parsing has succeeded and cleared in onFinished;
	 * iStop reads it from the event thread to terminate the program.
	 */
	private App                 runningApp    = null;
	/**
	 * Keeps the last process even after it has ended, so iExec tests isAlive and not just null.
	 */
	private Thread              runningThread = null;


	public JayMo_Actions(final App_IDE_Swing app, final JFrame frame) {
		this.app = app;
		this.frame = frame;
		this.recent.init(this);
	}

	public App_IDE_Swing getApp() {
		return this.app;
	}

	/**
	 * The ToolbarPanel is built after the actions and hands itself in here.
	 */
	public void setPanel(final ToolbarPanel panel) {
		this.panel = panel;
	}

	/**
	 * The command is an event name. LOAD is followed by a space and the path of the file.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The limit of two keeps a path with spaces whole: "LOAD /tmp/my file.jmo" gives "LOAD"
		// and "/tmp/my file.jmo", while a bare event name gives one element.
		final String[] command = e.getActionCommand().split(" ", 2);
		// valueOf throws IllegalArgumentException for a name that is no constant of EVENTS.
		final EVENTS event = EVENTS.valueOf(command[0]);
		if(event == EVENTS.LOAD)
			this.open(new File(command[1]));
		else
			this.perform(event);
	}

	public void perform(final EVENTS event) {
		// Read before the switch, so every event, even one that needs no editor, requires the
		// panel to be set.
		final FileEditor editor = this.panel.getEditor();
		switch(event) {
			case OPEN -> {
				final JFileChooser chooser = new JFileChooser();
				if(chooser.showOpenDialog(this.frame) == JFileChooser.APPROVE_OPTION)
					this.open(chooser.getSelectedFile());
			}
			case SAVE -> {
				// A text that was never saved has no file yet, so SAVE falls back to SAVE_AS and
				// its dialog.
				if(editor.getCurrentFile() == null)
					this.perform(EVENTS.SAVE_AS);
				else
					this.iSave(editor.getCurrentFile());
			}
			case SAVE_AS -> {
				final JFileChooser chooser = new JFileChooser();
				// The && keeps the order: a cancelled dialog writes nothing, and the recent list
				// changes only when the write succeeded.
				if(chooser.showSaveDialog(this.frame) == JFileChooser.APPROVE_OPTION && this.iSave(chooser.getSelectedFile()))
					this.recent.add(chooser.getSelectedFile());
			}
			case RECENT -> this.recent.show(this.panel.getRecentButton());
			case EXEC -> this.iExec(false);
			case WEB -> this.iExec(true);
			case STOP -> this.iStop();
			case INFO -> Lib_SwingDialog.okay(this.frame, DIALOG_TYPE.INFO, "Info", "JM°-IDE  " + App_IDE_Swing.VERSION.toFormat("%1.%2.%3%D") + "\nJM°  " + new Parser_App().getVersionString(false, true));
			case SLIDER -> {
				// The output side is hidden when the divider stands at the right edge.
				final JSplitPane split = this.panel.getSplitPane();
				// With a width of 800 and a divider size of 10 the output counts as hidden from
				// location 790 on; then 0.5 brings the divider to 395, and otherwise 1.0 moves it
				// to 790.
				final boolean hidden = split.getDividerLocation() >= split.getWidth() - split.getDividerSize();
				split.setDividerLocation(hidden ? 0.5 : 1.0);
			}
			case FIND -> {
				final String find = Lib_SwingDialog.input(this.frame, "Find", "Text to find", null);
				// A cancelled dialog gives null and an empty text is ignored, so the marks of the
				// last search stay as they were.
				if(find != null && find.length() > 0)
					editor.getStyler().paintFind(find);
			}
			// Setting the caret to its own place drops the selection and leaves the caret where it
			// stands.
			case SELECT_NONE -> editor.setCaretPosition(editor.getCaretPosition());
			case RENAME -> {
				final int caret = editor.getCaretPosition();
				final String text = JayMo_Refactor.rename(this.frame, editor.getText(), caret);
				if(text != null) {
					editor.setText(text);
					// The renamed text may be shorter, so the caret is clamped: caret 20 in a new
					// text of 12 characters lands on 12.
					editor.setCaretPosition(Math.min(caret, text.length()));
					editor.getHistory().add();
				}
			}
			case EXIT -> {
				// The running program is ended before the window goes, so no background process
				// outlives the IDE.
				this.iStop();
				this.app.dispose();
			}
			default -> {}
		}
	}

	/**
	 * The file's text (UTF-8) in the editor, with no unsaved changes and a fresh undo history.
	 */
	public void open(final File file) {
		final FileEditor editor = this.panel.getEditor();
		try {
			// Files.readString decodes UTF-8 and reports malformed bytes as an IOException too; on
			// any error the editor keeps its old text and file.
			editor.setText(Files.readString(file.toPath()));
		}
		catch(final IOException e) {
			this.iFileError(e);
			return;
		}
		editor.setCaretPosition(0);
		editor.setCurrentFile(file);
		editor.setChanged(false);
		// The history is emptied so that undo can't bring back the text of the previous file.
		editor.getHistory().clear();
		this.recent.add(file);
		this.app.setStatus("Opened: " + file.getAbsolutePath());
	}

	private boolean iSave(final File file) {
		final FileEditor editor = this.panel.getEditor();
		try {
			// Files.writeString writes UTF-8 and creates the file or replaces its content.
			Files.writeString(file.toPath(), editor.getText());
		}
		catch(final IOException e) {
			this.iFileError(e);
			return false;
		}
		// The file is taken over only after the write succeeded, so a failed SAVE_AS keeps the
		// editor bound to its former file.
		editor.setCurrentFile(file);
		editor.setChanged(false);
		this.app.setStatus("Saved: " + file.getAbsolutePath());
		return true;
	}

	private void iFileError(final IOException e) {
		Err.show(e);
		// The exception is reported through Err and then in a modal error dialog showing its text.
		Lib_SwingDialog.okay(this.frame, DIALOG_TYPE.ERROR, "File error", e.toString());
	}

	/**
	 * Runs the code on a background process, one run at a time; the output, result and status are
	 * set on the event thread. WEB parses the ">strictWebstart" header first, as the web demo does.
	 */
	private void iExec(final boolean web) {
		// One run at a time: an EXEC or WEB while a run is still alive is ignored.
		if(this.runningThread != null && this.runningThread.isAlive())
			return;
		final String source = this.panel.getEditor().getText();
		final TextOutput output = this.panel.getOutput();
		// Output and result are emptied first, so both show only what this run produces.
		output.setText("");
		this.panel.getResult().setText("");
		this.app.setStatus("Running ...");

		this.runningThread = new A_ParallelProcess(){

			@Override
			protected void process() {
				try {
					final Parser_App parser = new Parser_App();
					// For WEB the header is parsed into a new App and the source is then parsed
					// into that same App.
					final App app = parser.parseText(web ? ">strictWebstart" : source);
					if(web)
						parser.parseText(app, source);
					JayMo_Actions.this.runningApp = app;
					// Each piece of output is appended on the event thread, never from the
					// background process.
					app.setOutputRedirection(s -> SwingUtilities.invokeLater(() -> output.append(s)));
					app.setNoHardExit();
					final String result = app.exec(null);
					// A run that was stopped leaves the result field empty.
					if(!app.toBeTerminated())
						SwingUtilities.invokeLater(() -> JayMo_Actions.this.panel.getResult().setText(result));
				}
				catch(final ErrorBaseDebug e) {
					// A parse or run error replaces the whole output with its info text, dropping
					// what was printed before.
					SwingUtilities.invokeLater(() -> output.setText(e.toInfo()));
				}
			}

			@Override
			protected void onFinished() {
				// Cleared here so that a later STOP finds no program to terminate.
				JayMo_Actions.this.runningApp = null;
				SwingUtilities.invokeLater(() -> JayMo_Actions.this.app.setStatus("Finished"));
			}
		};
	}

	private void iStop() {
		// Both steps are guarded against null, so STOP before any run does nothing.
		if(this.runningApp != null)
			this.runningApp.terminate();
		if(this.runningThread != null)
			this.runningThread.interrupt();
	}
}
