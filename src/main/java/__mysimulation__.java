/*
 * Sets up the simulation by registering six depiction images, closing registration, then placing
 * four starting agents in the gallery.
 */
import uAgentsheets.AgentsheetsSubstrate;

public class __mysimulation__ extends AgentsheetsSubstrate
{   
  public void init()
  {
    initializeApplet(1, 10, 8, 8);
    // The array size matches the six registerDepiction calls below, so adding an image needs this
    // raised.
    setDepictArraySize(6);

    registerDepiction("background.gif", 0, 0, (byte) 0);
    registerDepiction("counter.gif", 1, 1, (byte) 0);
    registerDepiction("doctor.gif", 2, 2, (byte) 0);
    registerDepiction("healthy.gif", 3, 5, (byte) 0);
    registerDepiction("sick.gif", 3, 5, (byte) 0);
    registerDepiction("recovered.gif", 3, 5, (byte) 0);

    // Registration has to be complete before gallery agents are added.
    registrationComplete();      

    // The last argument of each addGalleryAgent matches the second argument of that agent's
    // registerDepiction.
    addGalleryAgent("counter", 0, 0, 1);
    addGalleryAgent("doctor", 0, 1, 2);
    addGalleryAgent("background", 0, 2, 0);
    addGalleryAgent("healthy", 0, 3, 3);
  }
}
