package net.lorrelin.util.tokenizer;

/***************************************************************************
 *  The Iterator class that walks through the ParseItem
 *  structure one step at a time returning a reference
 *  to the current object being built.
 *
***************************************************************************/
public class ParseIterator {

protected ParseItem root;
protected ParseItem current;
protected boolean drillDown;

public void reset(){
	current = null;
	drillDown = true;
	}

/**
 * Walks the tree in pre-order: first the root, then children before the next sibling.
 */
public boolean goNext(){

	if (root == null) return false;
	if (current == null){	// First build call
		current = root;
		return true;
		}

		// Can we drill down ?
	if (drillDown){
		// drillDown is false right after stepping back up, which stops a parent's children from
		// being visited twice.
		if (current.size() > 0){
			current = current.getSubItem(0);
			return true;
			}
		}
	else drillDown = true;	// reset after report

		// Nothing to drill down into
		// so increment within parent if possible
	ParseItem parent = current.parent;
	if (parent == null) return false;
	// Relies on every visited node below the root having its parent set, as add does.
	int i = parent.indexOf(current);
	i++;
	if (i < parent.size()){
			// Move on to the next sibling
		current = parent.getSubItem(i);
		return true;
		}

		// Cannot drill down and no sibling
		// Check if back to top

	if (parent == root) return false;

		// Move to the parent without drilling down again
	current = parent;
	drillDown = false;

	return goNext();

	}

public ParseItem getCurrent(){
	return current;
	}


public ParseIterator(ParseItem root){
	this.root = root;
	drillDown = true;

	}


}
