/*
 * Keeps up to 20 recently used files, stored in a properties file in a cache directory under the
 * key "files" for the count and "file1" to "fileN", oldest first. init loads the list and drops
 * entries whose file no longer exists. add moves a file to the newest end and writes the list
 * back. show lists the files newest first in a popup whose items send a LOAD action to the handler
 * given to init, so init must run before show.
 */
package org.dortedor.ide.swing.lib;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.file.I_Directory;
import de.mn77.base.sys.file.MFileSys;
import de.mn77.lib.config.PropertiesFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.dortedor.ide.swing.action.EVENTS;
import org.dortedor.ide.swing.action.JayMo_Actions;

public class RecentFiles {

	private static final int	MAX_ITEMS	= 20;

	private PropertiesFile		prop		= null;
	private JayMo_Actions		actions		= null;
	private ArrayList<File>		files		= new ArrayList<>();


	public void init(final JayMo_Actions actions) {
		this.actions = actions;
		try {
			final I_Directory dir = MFileSys.dirCache_MN77("JayMo");
			this.prop = new PropertiesFile("", dir.fileFlex("recent", "list"));
			this.prop.read(false);
			// A missing count reads as 0, so an absent or empty properties file yields an empty
			// list.
			final int amount = this.prop.getIntegerStd("files", 0);
			this.files = new ArrayList<>(amount);
			for(int i = 1; i <= amount; i++) {
				final String s = this.prop.getStringStd("file" + i, null);
				if(s != null) {
					final File f = new File(s);
					if(f.exists())
						this.files.add(f);
				}
			}
		}
		catch(final Err_FileSys e) {
			Err.show(e);
		}
	}

	/**
	 * Matching uses File.equals, so the same file reached through a different path string is kept
	 * as a separate entry.
	 */
	public void add(final File f) {
		// Remove existing item
		if(this.files.contains(f))
			this.files.remove(f);
		// Add new item
		this.files.add(f);
		// Remove oldest item if too much
		while(this.files.size() > MAX_ITEMS)
			this.files.remove(0);
		// Save changes, unless the cache folder could not be had
		if(this.prop == null)
			return;
		try {
			this.prop.setInteger("files", this.files.size());
			// Keys beyond the new count from an earlier, longer list stay in the file but are
			// never read, because init stops at the stored count.
			for(int i = this.files.size(); i > 0; i--)
				this.prop.setString("file" + i, this.files.get(i - 1).getAbsolutePath());
			this.prop.write();
		}
		catch(final Err_FileSys e) {
			Err.show(e);
		}
	}


	public void show(final JComponent comp) {
		final JPopupMenu menu = new JPopupMenu();
		for(int i = this.files.size() - 1; i >= 0; i--) {
			final File f = this.files.get(i);
			String name = f.getName();
			// Drops the ".jmo" extension for display, e.g. "demo.jmo" shows as "demo".
			if(name.endsWith(".jmo"))
				name = name.substring(0, name.length() - 4);
			final JMenuItem item = new JMenuItem(name);
			// The command string is the LOAD event name, one space, then the absolute path.
			item.addActionListener(e -> this.actions.actionPerformed(new ActionEvent(e.getSource(), e.getID(), EVENTS.LOAD.name() + " " + f.getAbsolutePath())));
			menu.add(item);
		}
		menu.show(comp, 0, comp.getHeight());
	}
}
