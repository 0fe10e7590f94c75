/*
 * A console command that browses a MenuGroup tree. Each argument is a slash-separated path: a
 * group is listed and a leaf is selected. The session then reads lines, where ".." moves up and
 * other text moves into a child of the current group. After each step, doCommand lists or selects
 * the current item again.
 */
package com.ixraren.base.menu;

import com.ixraren.base.debug.Console;
import com.ixraren.base.util.getopt.Getopt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

public class MenuCommand extends Console.Command {
	MenuGroup mGroup;

	public MenuCommand(MenuGroup group) {
		mGroup = group;
	}

	@Override
	public void run(Getopt opt, BufferedReader reader, PrintWriter writer) {
		String[] path = {};
		MenuItem item = mGroup;
		// With no arguments the root is listed. With arguments, the position left by the last one
		// is where the interactive loop starts.
		if (opt.getArgv().isEmpty()) {
			doCommand(writer, path, mGroup);
		}
		
		for (String p : opt.getArgv()) {
			path = p.split("/");
			item = mGroup.getItem(path);
			doCommand(writer, path, item);
		}
		try {
			while (true) {
				String cmd = reader.readLine();
				if (cmd != null) {
					if (".."
							.equals(cmd)) {
						if (path.length > 0) {
							path = Arrays.copyOfRange(path, 0, path.length - 1);
						}
						// Re-resolving from the root works for an empty path too, since
						// getItem(String[]) returns the root for it.
						item = mGroup.getItem(path);
					} else if (item instanceof MenuGroup) {
						// exact name match wins; a single partial match is accepted, two are ambiguous
						MenuItem r = null;
						for (MenuItem i : ((MenuGroup) item).items) {
							if (i.name.equalsIgnoreCase(cmd)) {
								r = i;
								path = Arrays.copyOfRange(path, 0, path.length + 1);
								path[path.length - 1] = i.name;
								item = r;
								r = null;
								break;
							} else if (i.name.contains(cmd)) {
								if (r != null) {
									// Two partial matches seen before any exact one end the
									// search. The choices are printed without a newline and the
									// position is kept, so the group is listed again. For example,
									// children "wifi" and "wired" with input "wi".
									writer.printf("do you mean %s or %s?", r.name, i.name);
									r = null;
									break;
								} else {
									r = i;
								}
							}
						}
						if (r != null) {
							path = Arrays.copyOfRange(path, 0, path.length + 1);
							path[path.length - 1] = r.name;
							item = r;
						}
					}
					doCommand(writer, path, item);
				}else{
					return;
				}

			}
		} catch (IOException e) {
			return;
		}
	}

	private void doCommand(PrintWriter writer, String[] path, MenuItem item) {
		if (item instanceof MenuGroup) {
			for (MenuItem i : ((MenuGroup) item).items) {
				writer.write(i.name);
				writer.write(':');
				writer.write(i.title);
				writer.write('\n');
			}
		} else {
			// A leaf, or a path that resolved to null, goes to setSelection, and its true or false
			// result is printed.
			writer.println(mGroup.setSelection(path));
		}
	}

}
