/*
 * Walks a group's object tree depth-first, visiting the root first and each parent before its
 * children. Each goNext moves to the first child, else to the next sibling. Otherwise it climbs to
 * the parent with drillDown off, so that parent's children are not entered again. reset restarts
 * from before the root.
 */
package net.lorrelin.jdatapanel;

public class JDataPanelObjectIterator
{
	protected JDataPanelObject current;
	protected JDataPanelGroup root;
	protected boolean drillDown;

	public void reset()
	{
		current = null;
		drillDown = true;
	}
	public boolean goNext()
	{
		if( root == null )	
			return( false );
		else
		if( current == null )	
		{
			current = root;
			return( true );
		}
		else
		if( ( drillDown ) && ( current.size() > 0 ) )
		{
			current = ( (IJDataPanelGroup)current ).get( 0 );
			return( true );
		}
		else
		{
			drillDown = true;
			IJDataPanelGroup container = current.getContainer();
			// Stops at the root, so the root's own siblings are never visited.
			if( ( container == null ) || ( current == root ) )
				return( false );
			else
			{
				int idx = container.indexOf( current );
				if( ( idx + 1 ) < container.size() )
				{	
					current = container.get( idx + 1 );
					return( true );
				}
				else
				{	// Drill Up
					if( container == root )
						return( false );
					else
					{
						current = (JDataPanelObject)container;
						drillDown = false;
						return( goNext() );
					}	// Drill Up
				}
			}
		}
	}
	public JDataPanelObject getCurrent()
	{
		return( current );
	}

	public JDataPanelObjectIterator( JDataPanelGroup rootGroup )
	{
		root = rootGroup;
		reset();
	}
};
