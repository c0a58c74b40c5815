/*
 * On each tick the counter stops the run once the sick_count test against 0 passes. Otherwise it
 * advances ticks, updates the peak, zeroes the three tallies and asks every healthy agent to
 * recount.
 */
import uAgentsheets.ActiveAgent;
import uAgentsheets.Agentsheet;

public class counter extends ActiveAgent
{
  public counter()
  {
    this(0, 0, null);
  }

  public counter(int x, int y, Agentsheet agentsheet)
  {
    super(x, y, agentsheet);
  }

  public synchronized void tasks()
  {
    //dac:(tasks)
    if(test(getProperty("sick_count"), (byte) 1, 0.0f)) {
      stopSimulation();
    }
    else {
    set("@ticks", getProperty("ticks") + 1);
    // peak is issued before the tallies are zeroed, so if make runs it at once, it compares the
    // previous count.
    make((byte) 4, "peak");
    set("@healthy_count", 0.0f);
    set("@sick_count", 0.0f);
    set("@recoverd_count", 0.0f);
    // The broadcast refills the tallies that were just set to 0, and each healthy agent adds to
    // one of them.
    broadcast("healthy", "count");
    }
  }

  public synchronized void dac_peak()
  {
    // Copies sick_count into peak_infected only when the comparison against the current peak
    // passes.
    if(test(getProperty("sick_count"), (byte) 2, getProperty("peak_infected"))) {
    set("@peak_infected", getProperty("sick_count"));
    }
  }

  public synchronized void on(String context)
  {
    if (context.compareTo("peak") == 0)
    {
      dac_peak();
      return;
    }
    if (context.compareTo("tasks") == 0)
    {
      tasks();
      return;
    }
    
    super.on(context);
  }
}
