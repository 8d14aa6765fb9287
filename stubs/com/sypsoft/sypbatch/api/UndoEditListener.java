// Stand-in for the host program's plug-in API: the host is not part of this project.
package com.sypsoft.sypbatch.api;

import javax.swing.undo.UndoManager;

/**
 * What the host hands to a panel's addUndoableEditListener; the host undoes edits with it.
 */
public class UndoEditListener extends UndoManager {
}// class
