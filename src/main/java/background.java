/*
 * Background cells diffuse scent: on each tasks pass, a cell replaces its scent with the mean of
 * four neighbouring cells' scent values.
 */
import uAgentsheets.ActiveAgent;
import uAgentsheets.Agentsheet;

public class background extends ActiveAgent
{
  public background()
  {
    this(0, 0, null);
  }

  public background(int x, int y, Agentsheet agentsheet)
  {
    super(x, y, agentsheet);
  }

  /**
   * Example: neighbours holding 20, 0, 0 and 0 give 5, so a sick agent's scent of 20 spreads out
   * and fades over the ticks.
   */
  public synchronized void tasks()
  {
    //dac:(tasks), scent is the average of four neighbours
    set("scent", (getFloatAttribute((byte) 3, "scent") + getFloatAttribute((byte) 5, "scent") + getFloatAttribute((byte) 1, "scent") + getFloatAttribute((byte) 7, "scent")) / 4);
  }

 public synchronized void on(String context)
  {
    
    if (context.compareTo("tasks") == 0)
    {
      tasks();
      return;
    }
    
    super.on(context);
  }
}
