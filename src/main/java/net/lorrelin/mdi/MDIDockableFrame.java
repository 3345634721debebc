/*
 * Provides an internal frame that slides open and shut along the left or right edge of its parent
 * MDIFrame's desktop pane. dockedShow and dockedHide each start a FrameResizer thread, which
 * widens or narrows the frame in ten steps on the event thread. The frame listens to its own
 * focus, internal-frame and component events: losing focus, deactivation, iconifying or closing
 * hides it. Clicks from other components it is registered on toggle it. declaredWidth records the
 * open width; the user's resizes update it only while manualResize is true, which the resizer
 * clears for the length of a slide.
 */
package net.lorrelin.mdi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import net.lorrelin.util.swing.TitlelessInternalFrameUI;

public class MDIDockableFrame extends JInternalFrame 
  implements InternalFrameListener, FocusListener, MouseListener, ComponentListener
{              
  //  IMPLEMENTING THE  InternalFrameListener INTERFACE
  public void internalFrameClosing( InternalFrameEvent e ) 
  {
  }

  public void internalFrameClosed( InternalFrameEvent e ) 
  {
    deactivate();
    close();
  }

  public void internalFrameOpened( InternalFrameEvent e ) 
  {
  }

  public void internalFrameIconified( InternalFrameEvent e ) 
  {
    deactivate();
  }

  public void internalFrameDeiconified( InternalFrameEvent e ) 
  {
    activate();
  }

  public void internalFrameActivated( InternalFrameEvent e ) 
  {
    activate();
  }

  public void internalFrameDeactivated( InternalFrameEvent e ) 
  {
    deactivate();
  }


  //  IMPLEMENTING THE FocusListener INTERFACE
  public void focusGained( FocusEvent e ) 
  {
    activate();
  }

  public void focusLost( FocusEvent e ) 
  {
    deactivate();
  }

  //  IMPLEMENTING THE MouseListener INTERFACE
  public void mouseClicked( MouseEvent e )
  {
    // Clicks on the frame itself are ignored; only clicks from other components toggle the panel.
    if ( e.getSource() == this ) return;
    if ( isVisible() )
      dockedHide();
    else
      dockedShow();
  }

  public void mousePressed( MouseEvent e ) 
  {
  }

  public void mouseReleased( MouseEvent e ) 
  {
  }

  public void mouseEntered( MouseEvent e ) 
  {
  }

  public void mouseExited( MouseEvent e ) 
  {
  }

  //  IMPLEMENTING THE ComponentListener INTERFACE
  public void componentResized( ComponentEvent e ) 
  {
    // Only resizes made while no slide is running change the remembered open width.
    if (e.getSource() != this) return;
    if ( manualResize ) 
    {
      declaredWidth = getWidth();
    }
  }

  public void componentMoved( ComponentEvent e ) 
  {
  }

  public void componentShown( ComponentEvent e ) 
  {
  }

  public void componentHidden( ComponentEvent e ) 
  {
  }

  //  MDI DOCKABLE FRAME CONSTANTS
  public static final int TOP = 1;
  public static final int BOTTOM = 2;
  public static final int LEFT = 3;
  public static final int RIGHT = 4;


  //  MDI DOCKABLE FRAME FIELDS
  protected MDIFrame parentFrame;
  protected int position;
  /**
   * The target open width used by the slide; it starts at 300 and follows manual resizes.
   */
  protected int declaredWidth;
  protected boolean manualResize;
  protected final Object resizeLock = new Object();
  protected JLabel titleLabel;
  protected JPanel titlePanel;
  protected JPanel infoPanel;

  protected static Border defaultBorder = BorderFactory.createEtchedBorder();
  protected static Border emptyBorder   = BorderFactory.createEmptyBorder();


  protected class FrameResizer extends Thread 
  {
    protected MDIFrame appFrame;
    protected MDIDockableFrame frame;
    protected boolean collapse;
    public void setCollapse( boolean b ) 
    {
      this.collapse = b;
    }
    public void run() 
    {
      // One slide at a time: a resizer started while another runs waits here until it has ended.
      synchronized ( frame.resizeLock )
      {
        JDesktopPane desktop = appFrame.getDesktopPane();
        int x,y;
        x = y = 0;
        int height = desktop.getHeight();
        int containerWidth = desktop.getWidth();
        int iterations = 10;
        // Integer steps: with declaredWidth 300, dx is 30, so opening sets widths 30, 60, ... 300
        // and closing 270, ... 0. A width under 10 gives dx 0 and the slide is skipped. With 305
        // the steps end at 300 when opening or 5 when closing.
        int dx = frame.declaredWidth/iterations;
        if ( dx <= 0 ) 
        {
          return;
        }
      
        frame.manualResize = false;

        int w = 0;
        if ( !collapse ) 
        {
          // When opening, the frame is shown at zero width over the full desktop height before
          // growing.
          onEventThread( () -> { frame.setSize( 0, height ); frame.setVisible(true); } );
          w = 0;
        } 
        else 
        {
          w = frame.declaredWidth;
        }
        for ( int i = 0; i < iterations; i += 1) 
        {
          if ( collapse ) 
          {
            w = w - dx;
          } 
          else 
          {
            w = w + dx;
          }
          if ( frame.position == RIGHT ) 
          {
            // Keeps the right edge pinned to the desktop's right edge: width 60 in a 1000-wide
            // desktop gives x = 940.
            x = containerWidth - w;
          }
          final int toX = x, toW = w;
          onEventThread( () -> { frame.setLocation( toX, y ); frame.setSize( toW, height ); } );
          try 
          { 
            // The 20 ms pauses make each slide take about 200 ms.
            sleep(20);
          } 
          catch (Exception e) 
          {
          }
        }
        // Set on the event thread after the slide's resize events, so none of them sets declaredWidth.
        onEventThread( () -> { frame.setVisible( !collapse ); frame.manualResize = true; } );
      }
    }

    // Runs the Swing calls of a step on the event thread and waits until they are done.
    protected void onEventThread( Runnable step )
    {
      try 
      {
        SwingUtilities.invokeAndWait( step );
      } 
      catch (Exception e) 
      {
        // Any failure of invokeAndWait is rethrown unchecked and ends the resizer thread.
        throw new RuntimeException( e );
      }
    }


    public FrameResizer( MDIFrame appFrame, MDIDockableFrame aFrame ) 
    {
      super();
      this.appFrame = appFrame;
      this.frame = aFrame;
      this.collapse = false;
    }
  }

  /**
   * Registers the frame as its own listener, so focus, frame-state and size changes drive the show
   * and hide logic above.
   */
  protected void init()
  {
    setDefaultCloseOperation( JInternalFrame.DISPOSE_ON_CLOSE );
    addFocusListener(this);
    addInternalFrameListener(this);
    setBorder(emptyBorder);
    setBackground(Color.lightGray);
    setOpaque(true);
    getContentPane().setBackground(Color.white);
    addComponentListener(this);
    addMouseListener(this);
    // Minimal default size...
    declaredWidth = 300;
    setSize(300, 100);

    createComponents();
  }

  public void createComponents()
  {
    // The title is shown in this label inside the content pane rather than in a title bar.
    titleLabel = new JLabel(getTitle());
    titleLabel.setFont( new Font("Arial", Font.PLAIN, 11) );
    titleLabel.setPreferredSize( new Dimension( 16,16 ) );

    titlePanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    titlePanel.setPreferredSize( new Dimension( 300, 16 ) );
    titlePanel.add(titleLabel);

    infoPanel = new JPanel();
    infoPanel.setBackground(Color.white);
    infoPanel.setBorder(emptyBorder);

    JScrollPane scrollPane = new JScrollPane(infoPanel);
    scrollPane.setBorder(emptyBorder);
    // Add the subcomponents 
    Container content = getContentPane();
    content.setLayout(new BorderLayout());

    content.add(titlePanel, BorderLayout.NORTH);
    content.add(scrollPane, BorderLayout.CENTER);

    setUI( new TitlelessInternalFrameUI(this) );         
  }

  /**
   * Callers fill this panel; it sits inside a scroll pane below the title row.
   */
  public JPanel getInfoPanel()
  {
    return infoPanel;
  }

  public void setParent( MDIFrame pframe )
  {
    this.parentFrame = pframe;
  }

  public void open()
  {
  }
  
  public void close()
  {
  }
  
  /**
   * Does nothing when already visible or when there is no parent; on first show it adds the frame
   * to the parent's desktop pane.
   */
  public void dockedShow()
  {
    if ( isVisible() ) 
      return;

    if ( parentFrame == null ) 
      return;

    JDesktopPane desktop = parentFrame.getDesktopPane();
    if ( !parentFrame.containsComponent(this) )
      desktop.add(this);

    FrameResizer resizer = new FrameResizer( parentFrame, this);
    resizer.setCollapse(false);
    resizer.start();
  }

  /**
   * The visibility checks in dockedShow and dockedHide run before the thread starts, so quick
   * repeated calls can queue several slides, which resizeLock then runs one after another.
   */
  public void dockedHide()
  {
    if ( !isVisible() ) return;
    
    FrameResizer resizer = new FrameResizer( parentFrame, this);
    resizer.setCollapse(true);
    resizer.start();
  }

  protected void activate()
  {

  }
  
  /**
   * Losing focus or being deactivated collapses the panel.
   */
  protected void deactivate()
  {  
    dockedHide();
  }

  /**
   * The first two constructors make the frame non-resizable; those taking a parent make it
   * resizable but not closable, maximizable or iconifiable.
   */
  public MDIDockableFrame()
  {                             
    super("MDIDockableFrame", false, false, false, false);
    initFields();
    position = LEFT;
    init();
  }

  public MDIDockableFrame( String title )
  {                             
    super( title, false, false, false, false );
    initFields();
    position = LEFT;
    init();
  }

  public MDIDockableFrame( String title, MDIFrame pFrame )
  {
    super( title, true, false, false, false );
    initFields();
    setParent(pFrame);
    position = LEFT;
    init();
  }

  /**
   * side is stored as given; only RIGHT is treated specially when sliding.
   */
  public MDIDockableFrame( String title, MDIFrame pFrame, int side )
  {
    super( title, true, false, false, false );
    initFields();
    setParent(pFrame);
    this.position = side;
    init();
  }

  /**
   * Runs right after super in each constructor, before init, so user resizes count from the start.
   */
  private final void initFields()
  {
    manualResize = true;
  }

};
