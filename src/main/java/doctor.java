/*
 * A doctor wanders randomly and spends vaccines on healthy neighbours. On each tasks pass it
 * checks the vaccines test and whether a depiction-3 agent is adjacent; if both hold, it triggers
 * innoculate and updates the global vaccines and inoculations properties. In either case it then
 * resets its own step_count and starts move, which reissues itself until the step test against
 * move_step_num fails.
 */
import uAgentsheets.ActiveAgent;
import uAgentsheets.Agentsheet;

public class doctor extends ActiveAgent
{
  public doctor()
  {
    this(0, 0, null);
  }

  public doctor(int x, int y, Agentsheet agentsheet)
  {
    super(x, y, agentsheet);
  }

  public synchronized void tasks()
  {
    //dac:(tasks), vaccines left and next to a healthy agent
    if((test(getProperty("vaccines"), (byte) 2, 0.0f)) && (next_to((byte) 2, 0, 3))) {
    // vaccines and inoculations are updated here rather than in dac_innoculate, so they change
    // whether or not that method matches a neighbour.
    make((byte) 4, "innoculate");
    set("@vaccines", getProperty("vaccines") - 1);
    set("@inoculations", getProperty("inoculations") + 1);
    set("step_count", 0.0f);
    make((byte) 4, "move");
    
    }
    else {
    set("step_count", 0.0f);
    make((byte) 4, "move");
    }
  }

  public synchronized void dac_move()
  {
    // This is a self-repeating loop: each pass takes one random step, adds 1 to step_count and
    // reissues move, until step_count no longer passes the test against move_step_num.
    if(test(getMyFloatAttribute("step_count"), (byte) 4, getProperty("move_step_num"))) {
    move_randomly_on(0);
    set("step_count", getMyFloatAttribute("step_count") + 1);
    make((byte) 4, "move");
    }
  }

  public synchronized void dac_innoculate()
  {
    // Checks eight neighbour codes in a fixed order and changes only the first one showing
    // depiction 3 to depiction 5, so this order decides which neighbour is chosen when several
    // qualify.
    if (see((byte) 1, 3))
    {
      change((byte) 1, 5);
      set("scent", 0.0f);
    } else if (see((byte) 8, 3))
    {
      change((byte) 8, 5);
      set("scent", 0.0f);
    } else if (see((byte) 3, 3))
    {
      change((byte) 3, 5);
      set("scent", 0.0f);
    } else if (see((byte) 2, 3))
    {
      change((byte) 2, 5);
      set("scent", 0.0f);
    } else if (see((byte) 7, 3))
    {
      change((byte) 7, 5);
      set("scent", 0.0f);
    } else if (see((byte) 0, 3))
    {
      change((byte) 0, 5);
      set("scent", 0.0f);
    } else if (see((byte) 5, 3))
    {
      change((byte) 5, 5);
      set("scent", 0.0f);
    } else if (see((byte) 6, 3))
    {
      change((byte) 6, 5);
      set("scent", 0.0f);
    }
    
  }

  public synchronized void on(String context)
  {
    if (context.compareTo("move") == 0)
    {
      dac_move();
      return;
    }
    if (context.compareTo("innoculate") == 0)
    {
      dac_innoculate();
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
