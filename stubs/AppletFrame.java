// Stands in for an applet viewer, and does only the host's part: make the applet, init, start, show, and stop on close.
import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletFrame
{
  public static void main(String[] args) throws Exception
  {
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    Frame frame = new Frame(args[0]);
    frame.add(applet);
    // Unlike an applet viewer, sets no AppletStub.
    applet.init();
    applet.start();
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    frame.pack();
    frame.setVisible(true);
  }
}
