/*
 * Stand-in for the se.vitamin.ui UI library, which no registry serves: the base of the elements
 * that a Window holds.
 */
package se.vitamin.ui;

public class Widget{
	protected Window _parent;
	protected int _id;
	protected int _x, _w, _h;
	/** Where the element was last painted. */
	protected int _screenX, _screenY;

	public Widget(Window parent, int id){
		_parent = parent;
		_id = id;
	}

	public int getHeight(){
		return _h;
	}
}
